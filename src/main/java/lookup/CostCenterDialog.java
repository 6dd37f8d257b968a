/*
 * Lookup dialog listing cost centers with status 'A' by ID and name. entityClass lets BaseLookup
 * load the chosen Costcenter by its primary key.
 */
package lookup;

import entity.Costcenter;

import java.awt.Frame;

import javax.persistence.EntityManager;

public class CostCenterDialog extends LookupDialog {
	/**
	 * Creates new form CostCenterDialog
	 */
	public CostCenterDialog(Frame parent, String filter, EntityManager entityManager) {
		super(parent, entityManager);
		setTitle("Cost Center List");
		query.append("SELECT CostCenterID 'ID' ");
		query.append(",CostCenterName 'Name' ");
		query.append("FROM costcenter ");
		query.append("WHERE Status = 'A' ");
		entityClass = Costcenter.class;
	}

	@Override
	protected void format() {
		// Only the ID column is given a preferred width.
		table.getColumnModel().getColumn(0).setPreferredWidth(80);
	}
}

/*
 * Builds the unit of measure lookup: the code and description of unitofmeasure rows whose Status
 * is 'A', ordered by code and mapped to Unitofmeasure, with the first (code) column given a
 * preferred width of 80 pixels.
 */
package lookup;

import entity.Unitofmeasure;

import java.awt.Frame;

import javax.persistence.EntityManager;

public class UnitofmeasureDialog extends LookupDialog {
	/**
	 * Creates new form UnitofmeasureDialog
	 */
	public UnitofmeasureDialog(Frame parent, String filter, EntityManager entityManager) {
		super(parent, entityManager);
		setTitle("Unit of Measure List");
		query.append("SELECT UnitOfMeasureCode 'Code' ");
		query.append(",UnitOfMeasureDesc 'Description' ");
		query.append("FROM unitofmeasure ");
		query.append("WHERE Status = 'A' ");
		query.append("ORDER BY UnitOfMeasureCode ");
		entityClass = Unitofmeasure.class;
	}

	@Override
	protected void format() {
		table.getColumnModel().getColumn(0).setPreferredWidth(80);
	}
}

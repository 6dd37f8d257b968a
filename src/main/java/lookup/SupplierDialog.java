/*
 * Builds the supplier lookup: the code and name of supplier rows whose Status is 'A', ordered by
 * name and mapped to Supplier, with the first (code) column preferred at 80 pixels wide.
 */
package lookup;

import entity.Supplier;

import java.awt.Frame;

import javax.persistence.EntityManager;

public class SupplierDialog extends LookupDialog {
	/**
	 * Creates new form SupplierDialog
	 */
	public SupplierDialog(Frame parent, String filter, EntityManager entityManager) {
		super(parent, entityManager);
		setTitle("Supplier List");
		query.append("SELECT SupplierCode 'Code' ");
		query.append(",SupplierName 'Name' ");
		query.append("FROM supplier ");
		query.append("WHERE Status = 'A' ");
		query.append("ORDER BY SupplierName ");
		entityClass = Supplier.class;
	}

	@Override
	protected void format() {
		table.getColumnModel().getColumn(0).setPreferredWidth(80);
	}
}

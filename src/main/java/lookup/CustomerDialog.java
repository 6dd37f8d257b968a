/*
 * Lookup dialog listing customers with status 'A' by code, name and address, sorted by name. A
 * non-null filter keeps customers in that area code plus those with no area code.
 */
package lookup;

import entity.Customer;

import java.awt.Frame;

import javax.persistence.EntityManager;

public class CustomerDialog extends LookupDialog {
	/**
	 * Creates new form CustomerDialog
	 */
	public CustomerDialog(Frame parent, String filter, EntityManager entityManager) {
		super(parent, entityManager);
		setTitle("Customer List");
		query.append("SELECT CustomerCode 'Code' ");
		query.append(",CustomerName 'Name' ");
		query.append(",Address 'Address' ");
		query.append("FROM customer ");
		query.append("WHERE Status = 'A' ");
		if (filter != null) {
			// The filter is escaped before it is placed between quotes. For example, a'b becomes
			// a''b, so the quote cannot end the literal early.
			query.append("AND (AreaCode = '").append(escape(filter)).append("' ");
			query.append("OR AreaCode IS NULL) ");
		}
		query.append("ORDER BY CustomerName ");
		entityClass = Customer.class;
	}

	// Escapes a value for use inside a quoted SQL literal
	private static String escape(String value) {
		// Null is returned unchanged.
		return value == null ? null : value.replace("\\", "\\\\").replace("'", "''");
	}

	@Override
	protected void format() {
		table.getColumnModel().getColumn(0).setPreferredWidth(80);
	}
}

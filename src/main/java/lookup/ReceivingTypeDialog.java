/*
 * Builds the receiving-type lookup from transactiontype rows whose code starts with RR or equals
 * ADJ, ordered by code and mapped to Transactiontype; for example, codes RR01 and ADJ are listed,
 * while WD01 is not.
 */
package lookup;

import entity.Transactiontype;

import java.awt.Frame;

import javax.persistence.EntityManager;

public class ReceivingTypeDialog extends LookupDialog {
	/**
	 * Creates new form ReceivingTypeDialog
	 */
	public ReceivingTypeDialog(Frame parent, String filter, EntityManager entityManager) {
		super(parent, entityManager);
		setTitle("Receiving Type List");
		query.append("SELECT TypeCode 'Code' ");
		query.append(",TypeDesc 'Description' ");
		query.append("FROM transactiontype ");
		query.append("WHERE LEFT(TypeCode, 2) = 'RR' OR TypeCode = 'ADJ' ");
		query.append("ORDER BY TypeCode ");
		entityClass = Transactiontype.class;
	}

	@Override
	protected void format() {
		table.getColumnModel().getColumn(0).setPreferredWidth(80);
	}
}

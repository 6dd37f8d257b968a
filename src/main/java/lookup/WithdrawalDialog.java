/*
 * Builds the SQL for a lookup of withdrawn item lines from active withdrawal documents, showing
 * each line's document numbers, date and item description, and names Withdrawal as the entity of a
 * chosen row.
 */
package lookup;

import entity.Withdrawal;

import java.awt.Frame;

import javax.persistence.EntityManager;

import renderer.DateRenderer;
import renderer.QuantityRenderer;

public class WithdrawalDialog extends LookupDialog {
	/**
	 * Creates new form WithdrawalDialog; BaseLookup passes its filter (a raw SQL fragment) three times
	 */
	public WithdrawalDialog(Frame parent, String filter, boolean all, String filter2, String filter3, EntityManager entityManager) {
		super(parent, entityManager);
		setTitle("Withdrawn Item List");
		query.append("SELECT WithdrawalID 'ID' ");
		query.append(",withdrawal.WithdrawalNo 'System #' ");
		query.append(",withdrawalsummary.DocumentNo 'Invoice #' ");
		query.append(",withdrawalsummary.DeliveryDate 'Date' ");
		query.append(",ItemDesc 'Description' ");
		query.append(",withdrawal.ReceivedQuantity 'Quantity' ");
		query.append("FROM withdrawal ");
		query.append("JOIN withdrawalsummary ON withdrawalsummary.WithdrawalNo = withdrawal.WithdrawalNo ");
		query.append("JOIN item ON item.ItemCode = withdrawal.ItemCode ");
		query.append("WHERE withdrawalsummary.Status = 'A' ");
		// The fragment is spliced after the status condition and before ORDER BY, so it must open
		// with AND and end with a space.
		if (filter != null)
			query.append(filter);
		query.append("ORDER BY WithdrawalID ");
		entityClass = Withdrawal.class;
	}

	@Override
	protected void format() {
		// Indexes follow this query's SELECT order, which has an extra Invoice # column: Date is
		// 3, Description 4 and Quantity 5.
		table.getColumnModel().getColumn(4).setPreferredWidth(300);
		table.getColumnModel().getColumn(3).setCellRenderer(new DateRenderer());
		table.getColumnModel().getColumn(5).setCellRenderer(new QuantityRenderer());
	}
}

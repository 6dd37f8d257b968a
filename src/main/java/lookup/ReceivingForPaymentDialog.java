/*
 * Builds the SQL for a lookup of receiving documents that still have an unpaid balance, with one
 * row per document that sums its lines, for choosing a Receivingsummary.
 */
package lookup;

import entity.Receivingsummary;

import java.awt.Frame;

import javax.persistence.EntityManager;

import renderer.AmountRenderer;
import renderer.DateRenderer;

public class ReceivingForPaymentDialog extends LookupDialog {
	/**
	 * Creates new form ReceivingForPaymentDialog; BaseLookup passes its filter (a raw SQL fragment) twice
	 */
	public ReceivingForPaymentDialog(Frame parent, String filter, String filter2, EntityManager entityManager) {
		super(parent, entityManager);
		setTitle("Unpaid Receiving List");
		query.append("SELECT receivingsummary.ReceivingNo 'System #' ");
		query.append(",ReceiptNo 'Invoice #' ");
		query.append(",receivingsummary.DeliveryDate 'Date' ");
		query.append(",SUM(receiving.Amount - receiving.PaidAmount) 'Balance' ");
		query.append("FROM receivingsummary ");
		query.append("JOIN receiving ON receiving.ReceivingNo = receivingsummary.ReceivingNo ");
		query.append("WHERE receivingsummary.Status = 'A' AND LEFT(TypeCode, 2) = 'RR' ");
		// The fragment is added before GROUP BY, so it filters single lines rather than document
		// totals, and it needs a leading AND and a trailing space.
		if (filter != null)
			query.append(filter);
		query.append("GROUP BY receivingsummary.ReceivingNo ");
		// Rounding to cents keeps out documents whose leftover is only a fraction of a cent, such
		// as 0.004, which rounds to 0.00.
		query.append("HAVING ROUND(SUM(receiving.Amount - receiving.PaidAmount), 2) > 0 ");
		query.append("ORDER BY receivingsummary.DeliveryDate ");
		entityClass = Receivingsummary.class;
	}

	@Override
	protected void format() {
		table.getColumnModel().getColumn(2).setCellRenderer(new DateRenderer());
		// Column 3 is the summed balance, so it gets the amount renderer.
		table.getColumnModel().getColumn(3).setCellRenderer(new AmountRenderer());
	}
}

/*
 * Builds the SQL for a lookup of active receiving documents, one row per document with the total
 * of its lines, sorted by delivery date, for choosing a Receivingsummary.
 */
package lookup;

import entity.Receivingsummary;

import java.awt.Frame;

import javax.persistence.EntityManager;

import renderer.AmountRenderer;
import renderer.DateRenderer;

public class ReceivingsummaryDialog extends LookupDialog {
	/**
	 * Creates new form ReceivingsummaryDialog; BaseLookup passes no site or supplier
	 */
	public ReceivingsummaryDialog(Frame parent, String siteCode, String supplierCode, String filter, EntityManager entityManager) {
		super(parent, entityManager);
		setTitle("Receiving List");
		query.append("SELECT receivingsummary.ReceivingNo 'System #' ");
		query.append(",ReceiptNo 'Invoice #' ");
		query.append(",receivingsummary.DeliveryDate 'Date' ");
		// SUM works with the GROUP BY below: a document with lines of 100 and 50 shows as one row
		// of 150.
		query.append(",SUM(receiving.Amount) 'Amount' ");
		query.append("FROM receivingsummary ");
		query.append("JOIN receiving ON receiving.ReceivingNo = receivingsummary.ReceivingNo ");
		query.append("WHERE receivingsummary.Status = 'A' ");
		// The fragment comes before GROUP BY, so it filters lines and needs a leading AND and a
		// trailing space.
		if (filter != null)
			query.append(filter);
		query.append("GROUP BY receivingsummary.ReceivingNo ");
		query.append("ORDER BY receivingsummary.DeliveryDate ");
		entityClass = Receivingsummary.class;
	}

	@Override
	protected void format() {
		table.getColumnModel().getColumn(2).setCellRenderer(new DateRenderer());
		table.getColumnModel().getColumn(3).setCellRenderer(new AmountRenderer());
	}
}

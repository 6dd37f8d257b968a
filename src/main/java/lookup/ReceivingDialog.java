/*
 * Builds the SQL for a lookup of received item lines, joined to their receiving document for its
 * date and to the item for its description, and names Receiving as the entity a chosen row maps
 * to.
 */
package lookup;

import entity.Receiving;

import java.awt.Frame;

import javax.persistence.EntityManager;

import renderer.DateRenderer;
import renderer.QuantityRenderer;

public class ReceivingDialog extends LookupDialog {
	/**
	 * Creates new form ReceivingDialog; BaseLookup passes its filter (a raw SQL fragment) twice
	 */
	public ReceivingDialog(Frame parent, String filter, String filter2, EntityManager entityManager) {
		super(parent, entityManager);
		setTitle("Received Item List");
		query.append("SELECT ReceivingID 'ID' ");
		query.append(",receiving.ReceivingNo 'System #' ");
		query.append(",receivingsummary.DeliveryDate 'Date' ");
		query.append(",ItemDesc 'Description' ");
		query.append(",receiving.ReceivedQuantity 'Quantity' ");
		query.append("FROM receiving ");
		query.append("JOIN receivingsummary ON receivingsummary.ReceivingNo = receiving.ReceivingNo ");
		query.append("JOIN item ON item.ItemCode = receiving.ItemCode ");
		// Only lines whose receiving document has status 'A' are listed; the appended fragment
		// extends this condition, so it needs a leading AND and a trailing space before ORDER BY.
		query.append("WHERE receivingsummary.Status = 'A' ");
		if (filter != null)
			query.append(filter);
		query.append("ORDER BY ReceivingID ");
		entityClass = Receiving.class;
	}

	@Override
	protected void format() {
		// In SELECT order, column 2 is the document date and column 4 the received quantity.
		table.getColumnModel().getColumn(3).setPreferredWidth(300);
		table.getColumnModel().getColumn(2).setCellRenderer(new DateRenderer());
		table.getColumnModel().getColumn(4).setCellRenderer(new QuantityRenderer());
	}
}

/*
 * Builds the SQL for a purchase-order lookup that lists only orders with quantity still open,
 * names Purchasing as the entity a picked row maps to, and sets how its columns are drawn.
 */
package lookup;

import entity.Purchasing;

import java.awt.Frame;

import javax.persistence.EntityManager;

import renderer.DateRenderer;
import renderer.QuantityRenderer;

public class PurchasingDialog extends LookupDialog {
	/**
	 * Creates new form PurchasingDialog; BaseLookup passes its filter (a raw SQL fragment) twice
	 */
	public PurchasingDialog(Frame parent, String filter, String filter2, EntityManager entityManager) {
		super(parent, entityManager);
		setTitle("Purchase Order List");
		query.append("SELECT PurchasingID 'ID' ");
		query.append(",PurchasingNo 'PO #' ");
		query.append(",DeliveryDate 'Date' ");
		query.append(",ItemDesc 'Description' ");
		// Balance is ordered minus received: 10 ordered and 4 received gives 6, and the WHERE
		// below drops rows where it reaches 0.
		query.append(",OrderQuantity - ReceivedQuantity 'Balance' ");
		query.append("FROM purchasing ");
		query.append("JOIN item ON item.ItemCode = purchasing.ItemCode ");
		query.append("WHERE OrderQuantity - ReceivedQuantity > 0 ");
		// The fragment lands between the WHERE conditions and ORDER BY, so it must start with a
		// connector such as AND and end with a space.
		if (filter != null)
			query.append(filter);
		query.append("ORDER BY PurchasingID ");
		entityClass = Purchasing.class;
	}

	@Override
	protected void format() {
		// Indexes follow the SELECT order: 2 is Date, 3 Description and 4 Balance.
		table.getColumnModel().getColumn(3).setPreferredWidth(300);
		table.getColumnModel().getColumn(2).setCellRenderer(new DateRenderer());
		table.getColumnModel().getColumn(4).setCellRenderer(new QuantityRenderer());
	}
}

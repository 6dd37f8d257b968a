/*
 * Lookup dialog showing, for one item, the quantity held at each site with status 'A' before a
 * given date, sorted by site name. The quantity is built in SQL from received stock, minus
 * withdrawals, plus returns, plus or minus transfers. The item code and date are escaped before
 * being inlined as quoted literals.
 */
package lookup;

import form.BaseForm;

import javax.persistence.EntityManager;

import renderer.QuantityRenderer;

public class InventoryDialog extends LookupDialog {
	/**
	 * Creates a dialog listing the quantity of an item per site before the given date
	 */
	public InventoryDialog(BaseForm parent, String itemCode, String itemDesc, String date, EntityManager entityManager) {
		super(parent, entityManager);
		setTitle(itemDesc);
		// Both values are inlined between quotes, so they are escaped first. A null value stays
		// null and is appended as the text null.
		date = escape(date);
		itemCode = escape(itemCode);
		query.append("  SELECT SiteName 'Site' ");
		// Adds the received quantities for this item and site. Each IFNULL turns an empty sum into
		// 0, so a site with no movements shows 0 rather than NULL.
		query.append("        ,IFNULL((SELECT SUM(ReceivedQuantity) FROM receiving JOIN receivingsummary ON receivingsummary.ReceivingNo = receiving.ReceivingNo WHERE receiving.ItemCode = item.ItemCode AND SiteCode = site.SiteCode AND DATE(ActualReceivedDate) < '").append(date).append("'), 0) ");
		// Subtracts withdrawals of any type other than 'IS', dated by DeliveryDate.
		query.append("        -IFNULL((SELECT SUM(ReceivedQuantity) FROM withdrawal JOIN withdrawalsummary ON withdrawalsummary.WithdrawalNo = withdrawal.WithdrawalNo WHERE withdrawal.ItemCode = item.ItemCode AND SiteCodeDetail = site.SiteCode AND DATE(DeliveryDate) < '").append(date).append("' AND TypeCode <> 'IS'), 0) ");
		// For type 'IS', Quantity1 to Quantity3 are subtracted separately. Each uses its own date
		// and falls back to DeliveryDate when that date is null.
		query.append("        -IFNULL((SELECT SUM(Quantity1) FROM withdrawal JOIN withdrawalsummary ON withdrawalsummary.WithdrawalNo = withdrawal.WithdrawalNo WHERE withdrawal.ItemCode = item.ItemCode AND SiteCodeDetail = site.SiteCode AND IFNULL(Date1, DeliveryDate) < '").append(date).append("' AND TypeCode = 'IS' AND Quantity1 IS NOT NULL), 0) ");
		query.append("        -IFNULL((SELECT SUM(Quantity2) FROM withdrawal JOIN withdrawalsummary ON withdrawalsummary.WithdrawalNo = withdrawal.WithdrawalNo WHERE withdrawal.ItemCode = item.ItemCode AND SiteCodeDetail = site.SiteCode AND IFNULL(Date2, DeliveryDate) < '").append(date).append("' AND TypeCode = 'IS' AND Quantity2 IS NOT NULL), 0) ");
		query.append("        -IFNULL((SELECT SUM(Quantity3) FROM withdrawal JOIN withdrawalsummary ON withdrawalsummary.WithdrawalNo = withdrawal.WithdrawalNo WHERE withdrawal.ItemCode = item.ItemCode AND SiteCodeDetail = site.SiteCode AND IFNULL(Date3, DeliveryDate) < '").append(date).append("' AND TypeCode = 'IS' AND Quantity3 IS NOT NULL), 0) ");
		// Adds back returned quantities, matched to the item through the original withdrawal.
		query.append("        +IFNULL((SELECT SUM(Quantity) FROM withdrawalreturndetail JOIN withdrawal ON withdrawal.WithdrawalID = withdrawalreturndetail.WithdrawalID JOIN withdrawalreturn ON withdrawalreturn.ReturnNo = withdrawalreturndetail.ReturnNo WHERE withdrawal.ItemCode = item.ItemCode AND SiteCode = site.SiteCode AND DATE(ReturnDate) < '").append(date).append("'), 0) ");
		// A transfer counts as negative at SiteCode1 and positive at the other site. For example,
		// 10 units moved from site A to site B give -10 at A and +10 at B. Only transfer summaries
		// with status 'A' are counted.
		query.append("        +IFNULL((SELECT SUM(Quantity * CASE WHEN SiteCode1 = site.SiteCode THEN -1 ELSE 1 END) FROM transfer JOIN transfersummary ON transfersummary.TransferNo = transfer.TransferNo WHERE ItemCode = item.ItemCode and transfersummary.Status = 'A' AND (SiteCode1 = site.SiteCode OR SiteCode2 = site.SiteCode)").append(" AND DATE(TransferDate) < '").append(date).append("'), 0) 'Quantity' ");
		query.append("    FROM site ");
		query.append("    JOIN item ");
		query.append("      ON item.ItemCode = '").append(itemCode).append("' ");
		query.append("    JOIN system ");
		query.append("      ON 1 = 1 ");
		query.append("   WHERE site.Status = 'A' ");
		query.append("ORDER BY 1 ");
	}

	// Escapes a value for use inside a quoted SQL literal
	private static String escape(String value) {
		return value == null ? null : value.replace("\\", "\\\\").replace("'", "''");
	}

	@Override
	protected void format() {
		// The computed Quantity column is drawn with QuantityRenderer.
		table.getColumnModel().getColumn(1).setCellRenderer(new QuantityRenderer());
	}
}

/*
 * Builds a stock card for one item at one site by joining receipts, withdrawals and transfers into
 * a single date-ordered list, then computes a running balance once the rows are in the table. The
 * constructor assembles six UNION ALL branches that share one column layout: In and Out quantities
 * go to separate columns and Balance starts as NULL. Each ? placeholder is followed at once by its
 * value in parameters, so placeholders and values stay in order. format() then sets renderers and
 * fills Balance row by row.
 */
package lookup;

import java.awt.Frame;

import javax.persistence.EntityManager;

import renderer.AmountRenderer;
import renderer.DateRenderer;

@SuppressWarnings("serial")
public class StockCardDialog extends LookupDialog {

    /**
     * Both codes are bound twice to every branch, once as the item and once as the site condition,
     * which gives twelve parameters in all.
     */
    public StockCardDialog(Frame parent, String siteCode, String itemCode, EntityManager entityManager) {
        super(parent, entityManager);
        setTitle("Stock Card");

        query.append("   SELECT receiving.ReceivingNo 'System #' ");
        query.append("         ,ActualReceivedDate 'Date' ");
        query.append("         ,SupplierName 'Supplier / Customer' ");
        query.append("         ,ReceiptNo 'Document #' ");
        query.append("         ,ReceivedQuantity 'In' ");
        // NULL columns keep each branch at eight columns so UNION ALL lines them up; the first
        // branch's aliases name the columns for all branches.
        query.append("         ,NULL 'Out' ");
        query.append("         ,NULL 'Balance' ");
        query.append("         ,PreparedBy 'User' ");
        query.append("     FROM receivingsummary ");
        query.append("     JOIN receiving ");
        query.append("       ON receiving.ReceivingNo = receivingsummary.ReceivingNo ");
        query.append("     JOIN supplier ");
        query.append("       ON supplier.SupplierCode = receivingsummary.SupplierCode ");
        query.append("    WHERE ItemCode = ? ");
        parameters.add(itemCode);
        query.append("      AND SiteCode = ? ");
        parameters.add(siteCode);
        // Withdrawals of any type except IS count as Out using their ReceivedQuantity and show the
        // document number in the Supplier / Customer column.
        query.append("    UNION ALL ");
        query.append("   SELECT withdrawal.WithdrawalNo ");
        query.append("         ,DeliveryDate ");
        query.append("        ,DocumentNo");
        query.append("         ,DocumentNo ");
        query.append("         ,NULL ");
        query.append("         ,ReceivedQuantity ");
        query.append("         ,NULL ");
        query.append("         ,PreparedBy ");
        query.append("     FROM withdrawalsummary ");
        query.append("     JOIN withdrawal ");
        query.append("       ON withdrawal.WithdrawalNo = withdrawalsummary.WithdrawalNo ");
        query.append("    WHERE withdrawal.ItemCode = ? ");
        parameters.add(itemCode);
        query.append("      AND SiteCodeDetail = ? ");
        parameters.add(siteCode);
        query.append("      AND TypeCode <> 'IS' ");
        // An IS withdrawal can appear as up to three rows, one per non-null Quantity1/2/3, each
        // dated by its own Date1/2/3 or by the delivery date when that date is NULL.
        query.append("    UNION ALL ");
        query.append("   SELECT withdrawal.WithdrawalNo ");
        // IFNULL falls back to DeliveryDate, so a row with a missing Date1 still sorts by the
        // delivery date.
        query.append("         ,IFNULL(Date1, DeliveryDate) ");
        query.append("         ,DocumentNo as Customer ");
        query.append("         ,DocumentNo ");
        query.append("         ,NULL ");
        query.append("         ,Quantity1 ");
        query.append("         ,NULL ");
        query.append("         ,PreparedBy ");
        query.append("     FROM withdrawalsummary ");
        query.append("     JOIN withdrawal ");
        query.append("       ON withdrawal.WithdrawalNo = withdrawalsummary.WithdrawalNo ");
        query.append("    WHERE withdrawal.ItemCode = ? ");
        parameters.add(itemCode);
        query.append("      AND SiteCodeDetail = ? ");
        parameters.add(siteCode);
        query.append("      AND TypeCode = 'IS' ");
        query.append("      AND Quantity1 IS NOT NULL ");
        query.append("    UNION ALL ");
        query.append("   SELECT withdrawal.WithdrawalNo ");
        query.append("         ,IFNULL(Date2, DeliveryDate) ");
        // The second and third IS branches join customer to show the customer name, while the
        // first shows the document number instead.
        query.append("         ,CustomerName ");
        query.append("         ,DocumentNo ");
        query.append("         ,NULL ");
        query.append("         ,Quantity2 ");
        query.append("         ,NULL ");
        query.append("         ,PreparedBy ");
        query.append("     FROM withdrawalsummary ");
        query.append("     JOIN withdrawal ");
        query.append("       ON withdrawal.WithdrawalNo = withdrawalsummary.WithdrawalNo ");
        query.append("     JOIN customer ");
        query.append("       ON customer.CustomerCode = withdrawalsummary.CustomerCode ");
        query.append("    WHERE withdrawal.ItemCode = ? ");
        parameters.add(itemCode);
        query.append("      AND SiteCodeDetail = ? ");
        parameters.add(siteCode);
        query.append("      AND TypeCode = 'IS' ");
        query.append("      AND Quantity2 IS NOT NULL ");
        query.append("    UNION ALL ");
        query.append("   SELECT withdrawal.WithdrawalNo ");
        query.append("         ,IFNULL(Date3, DeliveryDate) ");
        query.append("         ,CustomerName ");
        query.append("         ,DocumentNo ");
        query.append("         ,NULL ");
        query.append("         ,Quantity3 ");
        query.append("         ,NULL ");
        query.append("         ,PreparedBy ");
        query.append("     FROM withdrawalsummary ");
        query.append("     JOIN withdrawal ");
        query.append("       ON withdrawal.WithdrawalNo = withdrawalsummary.WithdrawalNo ");
        query.append("     JOIN customer ");
        query.append("       ON customer.CustomerCode = withdrawalsummary.CustomerCode ");
        query.append("    WHERE withdrawal.ItemCode = ? ");
        parameters.add(itemCode);
        query.append("      AND SiteCodeDetail = ? ");
        parameters.add(siteCode);
        query.append("      AND TypeCode = 'IS' ");
        query.append("      AND Quantity3 IS NOT NULL ");
        query.append("    UNION ALL ");
        // A transfer whose SiteCode1 is this site counts as Out; only transfers with Status 'A'
        // are listed.
        query.append("   SELECT transfersummary.TransferNo ");
        query.append("         ,TransferDate ");
        query.append("         ,SiteName ");
        query.append("         ,transfersummary.Remarks ");
        query.append("         ,NULL ");
        query.append("         ,Quantity ");
        query.append("         ,NULL ");
        query.append("         ,PreparedBy ");
        query.append("     FROM transfersummary ");
        query.append("     JOIN transfer ");
        query.append("       ON transfer.TransferNo = transfersummary.TransferNo ");
        query.append("     JOIN site ");
        query.append("       ON site.SiteCode = SiteCode1 ");
        query.append("    WHERE ItemCode = ? ");
        parameters.add(itemCode);
        query.append("      AND SiteCode1 = ? ");
        parameters.add(siteCode);
        query.append("      AND transfersummary.Status = 'A' ");
        query.append("    UNION ALL ");
        // A transfer whose SiteCode2 is this site counts as In, with the quantity in column 4
        // instead of column 5.
        query.append("   SELECT transfersummary.TransferNo ");
        query.append("         ,TransferDate ");
        query.append("         ,SiteName ");
        query.append("         ,transfersummary.Remarks ");
        query.append("         ,Quantity ");
        query.append("         ,NULL ");
        query.append("         ,NULL ");
        query.append("         ,PreparedBy ");
        query.append("     FROM transfersummary ");
        query.append("     JOIN transfer ");
        query.append("       ON transfer.TransferNo = transfersummary.TransferNo ");
        query.append("     JOIN site ");
        query.append("       ON site.SiteCode = SiteCode2 ");
        query.append("    WHERE ItemCode = ? ");
        parameters.add(itemCode);
        query.append("      AND SiteCode2 = ? ");
        parameters.add(siteCode);
        query.append("      AND transfersummary.Status = 'A' ");
        // Sorting by the second column (the date) puts movements in time order, which the running
        // balance in format() depends on.
        query.append(" ORDER BY 2 ");
    }

    /**
     * Column indices follow the select list: 1 is Date, 4 In, 5 Out, 6 Balance.
     */
    @Override
    protected void format() {
        AmountRenderer amountRenderer = new AmountRenderer();

        table.getColumnModel().getColumn(1).setCellRenderer(new DateRenderer());
        table.getColumnModel().getColumn(4).setCellRenderer(amountRenderer);
        table.getColumnModel().getColumn(5).setCellRenderer(amountRenderer);
        table.getColumnModel().getColumn(6).setCellRenderer(amountRenderer);

        // Fill the balance column with the running total of in minus out
        double running = 0;
        // The balance is computed over the rows in the table at the time of the call, in their
        // displayed order; for rows In 10, Out 3, In 5 the balances are 10, 7, 12.
        for (int i = 0; i < table.getRowCount(); i++) {
            if (table.getValueAt(i, 4) != null) {
                // Going through toString() lets the value parse whatever numeric type the column
                // holds; a null cell adds nothing.
                running += Double.valueOf(table.getValueAt(i, 4).toString());
            }
            if (table.getValueAt(i, 5) != null) {
                running -= Double.valueOf(table.getValueAt(i, 5).toString());
            }
            // This overwrites the NULL placeholder the query put in the Balance column.
            table.setValueAt(running, i, 6);
        }
    }

}

/*
 * Lists purchase request lines that still have an unordered balance, with cost center, requestor
 * and item description joined in, ordered by ID. The request ID in column 0 is the key returned by
 * default, and format() sizes and renders the date and balance columns.
 */
package lookup;

import entity.Purchaserequest;

import java.awt.Frame;

import javax.persistence.EntityManager;

import renderer.DateRenderer;
import renderer.QuantityRenderer;

public class PurchaserequestDialog extends LookupDialog {
    public PurchaserequestDialog(Frame parent, String filter, EntityManager entityManager) {
        super(parent, entityManager);
        this.setTitle("Request List");
        query.append("  SELECT RequestID 'ID' ");
        query.append("        ,RequestNo 'Request #' ");
        query.append("        ,RequestDate 'Date' ");
        query.append("        ,CostCenterName 'Cost Center' ");
        query.append("        ,RequestorName 'Requestor' ");
        query.append("        ,ItemDesc 'Description' ");
        // Balance is what is left to order: 10 requested and 4 ordered shows 6.
        query.append("        ,Quantity - Ordered 'Balance' ");
        query.append("    FROM purchaserequest ");
        query.append("    JOIN item ");
        query.append("      ON item.ItemCode = purchaserequest.ItemCode ");
        query.append("    JOIN costcenter ");
        query.append("      ON costcenter.costcenterID = purchaserequest.costcenterID ");
        query.append("    JOIN requestor ");
        query.append("      ON requestor.requestorID = purchaserequest.requestorID ");
        // Only positive balances are listed; a line with 10 requested and 10 ordered is left out.
        query.append("   WHERE Quantity - Ordered > 0 ");
        query.append("ORDER BY RequestID ");

        entityClass = Purchaserequest.class;
    }

    @Override
    protected void format() {
        // Indices follow the select list: 0 ID, 2 Date, 5 Description, 6 Balance.
        table.getColumnModel().getColumn(0).setPreferredWidth(50);
        table.getColumnModel().getColumn(5).setPreferredWidth(300);
        table.getColumnModel().getColumn(2).setCellRenderer(new DateRenderer());
        table.getColumnModel().getColumn(6).setCellRenderer(new QuantityRenderer());
    }
}

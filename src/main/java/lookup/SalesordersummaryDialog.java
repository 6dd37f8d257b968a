/*
 * Builds a lookup dialog listing sales orders with their customer names, optionally narrowed to
 * one customer and by a caller-supplied SQL fragment, and ties the result to the Salesordersummary
 * entity; the constructor only fills the query, parameters and entityClass it inherits from
 * LookupDialog.
 */
package lookup;

import entity.Salesordersummary;

import java.awt.Frame;

import javax.persistence.EntityManager;

@SuppressWarnings("serial")
public class SalesordersummaryDialog extends LookupDialog {

    public SalesordersummaryDialog(Frame parent, String customerCode, String filter, EntityManager entityManager) {
        super(parent, entityManager);
        setTitle("DR List");

        query.append("   SELECT salesorder.SalesOrderNo 'System #' ");
        query.append("         ,CustomerName AS 'Customer' ");
        query.append("     FROM salesordersummary ");
        query.append("     JOIN customer ");
        query.append("       ON salesordersummary.CustomerCode = customer.CustomerCode ");
        query.append("     JOIN salesorder ");
        query.append("       ON salesorder.SalesOrderNo = salesordersummary.SalesOrderNo ");
        query.append("    WHERE 1 = 1 "); // lets the optional conditions below start with AND
        // A null customer code leaves every customer in the list; otherwise the placeholder and
        // the value added to parameters must stay in the same order.
        if (customerCode != null) {
            query.append("      AND salesordersummary.CustomerCode = ? ");
            parameters.add(customerCode);
        }
        // The fragment is appended as raw SQL right after a condition, so it needs its own leading
        // AND (or similar) to form a valid query.
        if (filter != null) {
            query.append(filter);
        }
        // Grouping collapses the several summary rows of one order into a single line.
        query.append("GROUP BY salesorder.SalesOrderNo ");
        query.append("ORDER BY OrderDate ");

        entityClass = Salesordersummary.class;
    }

}

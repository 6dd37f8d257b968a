/*
 * Computes the on-hand balance of one item at one site as of today, using a single SQL statement
 * run on the JDBC connection behind the given EntityManager. The balance is receipts, minus
 * ordinary withdrawals, minus up to three dated issue quantities per IS withdrawal, plus
 * withdrawal returns, plus approved transfers signed by direction. If no transaction is active,
 * one is opened for the query and rolled back afterwards. A caller's transaction is left
 * untouched.
 */
package common;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceException;

public class Inventory {
    
    public static Double getAvailableQuantity(String itemCode, String siteCode,
            EntityManager entityManager) {
        // Records whether this method opened the transaction, so that the finally block rolls back
        // only a transaction begun here.
        boolean start = false;
        
        if (!entityManager.getTransaction().isActive()) {
            entityManager.getTransaction().begin();
            start = true;
        }
        
        // Today's date as yyyy-MM-dd text; every subquery counts only rows dated on or before it.
        String date = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        StringBuilder inventoryQuery = new StringBuilder();
        // Each subquery is wrapped in IFNULL(..., 0), so a table with no matching rows adds 0
        // rather than turning the whole balance NULL.
        inventoryQuery.append("  SELECT IFNULL((SELECT SUM(ReceivedQuantity) ")
                .append("FROM receiving ")
                .append("JOIN receivingsummary ")
                .append("ON receivingsummary.ReceivingNo = receiving.ReceivingNo ")
                .append("WHERE receiving.ItemCode = ?")
                .append(" AND SiteCode = ?")
                .append(" AND DATE(ActualReceivedDate) <= ?")
                .append("), 0) ");
        // Non-IS withdrawals are subtracted in full by delivery date; IS withdrawals are left to
        // the three subqueries below.
        inventoryQuery.append("        -IFNULL((SELECT SUM(ReceivedQuantity) ")
                .append("FROM withdrawal ")
                .append("JOIN withdrawalsummary ")
                .append("ON withdrawalsummary.WithdrawalNo = withdrawal.WithdrawalNo ")
                .append("WHERE withdrawal.ItemCode = ?")
                .append(" AND SiteCodeDetail = ?")
                .append(" AND DATE(DeliveryDate) <= ?")
                .append(" AND TypeCode <> 'IS'), 0) ");
        // An IS withdrawal can hold up to three quantities, each with its own date that falls back
        // to DeliveryDate when empty, so each part is subtracted only once its date is reached.
        inventoryQuery.append("        -IFNULL((SELECT SUM(Quantity1) ")
                .append("FROM withdrawal ")
                .append("JOIN withdrawalsummary ")
                .append("ON withdrawalsummary.WithdrawalNo = withdrawal.WithdrawalNo ")
                .append("WHERE withdrawal.ItemCode = ?")
                .append(" AND SiteCodeDetail = ?")
                .append(" AND IFNULL(Date1, DeliveryDate) <= ?")
                .append(" AND TypeCode = 'IS' AND Quantity1 IS NOT NULL), 0) ");
        inventoryQuery.append("        -IFNULL((SELECT SUM(Quantity2) ")
                .append("FROM withdrawal ")
                .append("JOIN withdrawalsummary ")
                .append("ON withdrawalsummary.WithdrawalNo = withdrawal.WithdrawalNo ")
                .append("WHERE withdrawal.ItemCode = ?")
                .append(" AND SiteCodeDetail = ?")
                .append(" AND IFNULL(Date2, DeliveryDate) <= ?")
                .append(" AND TypeCode = 'IS' AND Quantity2 IS NOT NULL), 0) ");
        inventoryQuery.append("        -IFNULL((SELECT SUM(Quantity3) ")
                .append("FROM withdrawal ")
                .append("JOIN withdrawalsummary ")
                .append("ON withdrawalsummary.WithdrawalNo = withdrawal.WithdrawalNo ")
                .append("WHERE withdrawal.ItemCode = ?")
                .append(" AND SiteCodeDetail = ?")
                .append(" AND IFNULL(Date3, DeliveryDate) <= ?")
                .append(" AND TypeCode = 'IS' AND Quantity3 IS NOT NULL), 0) ");
        inventoryQuery.append("        +IFNULL((SELECT SUM(Quantity) ")
                .append("FROM withdrawalreturndetail ")
                .append("JOIN withdrawal ")
                .append("ON withdrawal.WithdrawalID = withdrawalreturndetail.WithdrawalID ")
                .append("JOIN withdrawalreturn ")
                .append("ON withdrawalreturn.ReturnNo = withdrawalreturndetail.ReturnNo ")
                .append("WHERE withdrawal.ItemCode = ?")
                .append(" AND SiteCode = ?")
                .append(" AND DATE(ReturnDate) <= ?")
                .append("), 0) ");
        // transfers out of the site count negative, transfers into it positive
        inventoryQuery.append("        +IFNULL((SELECT SUM(Quantity * ")
                .append("CASE WHEN SiteCode1 = ?")
                .append(" THEN -1 ELSE 1 END) ")
                .append("FROM transfer ")
                .append("JOIN transfersummary ")
                .append("ON transfersummary.TransferNo = transfer.TransferNo ")
                .append("WHERE transfersummary.Status = 'A' ")
                .append("AND ItemCode = ?")
                .append(" AND (SiteCode1 = ?")
                .append(" OR SiteCode2 = ?")
                .append(")")
                .append(" AND DATE(TransferDate) <= ?")
                .append("), 0) 'Balance' ");
        
        Connection connection = entityManager.unwrap(
                java.sql.Connection.class);
        
        try (PreparedStatement statement = connection.prepareStatement(
                    inventoryQuery.toString(),
                    ResultSet.TYPE_SCROLL_SENSITIVE,
                    ResultSet.CONCUR_READ_ONLY)) {
            // the first six subqueries each take item, site and date
            int index = 1;
            // Indices 1 to 18 cover the six subqueries in the order they were appended.
            for (int i = 0; i < 6; i++) {
                statement.setString(index++, itemCode);
                statement.setString(index++, siteCode);
                statement.setString(index++, date);
            }
            // the transfer subquery
            statement.setString(index++, siteCode);
            // Indices 19 to 23 follow the transfer placeholders in order: the site for the sign
            // test, the item, the site for either end, and the date.
            statement.setString(index++, itemCode);
            statement.setString(index++, siteCode);
            statement.setString(index++, siteCode);
            statement.setString(index, date);
            ResultSet rs = statement.executeQuery();
            // A SELECT with no FROM yields exactly one row, so the cursor is advanced without
            // checking.
            rs.next();
            
            // Example: received 100, ordinary withdrawals 20, IS parts 5 and 3, returns 2,
            // transferred out 10 and in 4 gives 100 - 20 - 5 - 3 + 2 - 10 + 4 = 68.
            return rs.getDouble("Balance");
        }
        catch (SQLException ex) {
            // SQL errors become the unchecked PersistenceException, keeping the message and cause.
            throw new PersistenceException(ex.getMessage(), ex);
        }
        finally {
            if (start) {
                // Nothing is written, so rolling back only ends the transaction opened here.
                entityManager.getTransaction().rollback();
            }
        }
    }
}

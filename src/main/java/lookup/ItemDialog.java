/*
 * Builds the SQL for an item picker on top of LookupDialog. The shorter constructors chain down to
 * the five-argument one, which appends columns, joins, conditions and an ORDER BY to the inherited
 * query. As it goes, it pushes each placeholder value into parameters in the same order the
 * question marks appear in the text. When a site is given, an on-hand quantity for that site is
 * both shown as an extra column and required to be above zero. After loading, format() sizes
 * columns and turns on the brand selector, preselecting GOOD so the list opens narrowed to it.
 */
package lookup;

import entity.Item;

import java.awt.Frame;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;

import javax.persistence.EntityManager;

import renderer.QuantityRenderer;

public class ItemDialog extends LookupDialog {
    /**
     * Lists active items with no site stock figure and no extra SQL condition; type is either
     * NORMAL or one item group code.
     */
    public ItemDialog(Frame parent, String type, EntityManager entityManager) {
        this(parent, null, type, entityManager);
    }
    
    public ItemDialog(Frame parent, String site, String type, EntityManager entityManager) {
        this(parent, site, null, type, entityManager);
    }
    
    /**
     * type must be non-null because equals is called on it. A null site drops both the stock
     * column and the stock condition, and a null filter adds nothing.
     */
    public ItemDialog(Frame parent, String site, String filter, String type, EntityManager entityManager) {
        super(parent, entityManager);
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DATE, 1);
        new SimpleDateFormat("yyyy-MM-dd").format(cal.getTime());
        
        this.setTitle("Item List");
        query.append("SELECT ItemCode 'Code' ");
        query.append(",BrandName 'Type' ");
        query.append(",ItemDesc 'Description' ");
        query.append(",ItemSpecs 'Specs' ");
        query.append(",Color ");
        query.append(",Len 'Length' ");
        if (site != null) {
            // Stock at the site is worked out as: received, minus non-IS withdrawals, minus the
            // Quantity1, Quantity2 and Quantity3 of IS withdrawals, plus returns, plus active
            // transfers. A transfer counts negative when the site is SiteCode1 and positive when
            // it is SiteCode2. For example, 100 received, 30 withdrawn, 5 returned and 20
            // transferred out gives 100 - 30 + 5 - 20 = 55. Each IFNULL turns a sum with no rows
            // into 0.
            query.append("        ,IFNULL((SELECT SUM(ReceivedQuantity) FROM receiving JOIN receivingsummary ON receivingsummary.ReceivingNo = receiving.ReceivingNo WHERE ItemCode = item.ItemCode AND SiteCode = ?")
                    .append("), 0) - IFNULL((SELECT SUM(ReceivedQuantity) FROM withdrawal JOIN withdrawalsummary ON withdrawalsummary.WithdrawalNo = withdrawal.WithdrawalNo WHERE withdrawal.ItemCode = item.ItemCode AND SiteCodeDetail = ?")
                    .append(" AND TypeCode <> 'IS'), 0) ")
                    .append("        -IFNULL((SELECT SUM(Quantity1) FROM withdrawal JOIN withdrawalsummary ON withdrawalsummary.WithdrawalNo = withdrawal.WithdrawalNo WHERE withdrawal.ItemCode = item.ItemCode AND SiteCodeDetail = ?")
                    .append(" AND TypeCode = 'IS' AND Quantity1 IS NOT NULL), 0) ")
                    .append("        -IFNULL((SELECT SUM(Quantity2) FROM withdrawal JOIN withdrawalsummary ON withdrawalsummary.WithdrawalNo = withdrawal.WithdrawalNo WHERE withdrawal.ItemCode = item.ItemCode AND SiteCodeDetail = ?")
                    .append(" AND TypeCode = 'IS' AND Quantity2 IS NOT NULL), 0) ")
                    .append("        -IFNULL((SELECT SUM(Quantity3) FROM withdrawal JOIN withdrawalsummary ON withdrawalsummary.WithdrawalNo = withdrawal.WithdrawalNo WHERE withdrawal.ItemCode = item.ItemCode AND SiteCodeDetail = ?")
                    .append(" AND TypeCode = 'IS' AND Quantity3 IS NOT NULL), 0) ")
                    .append("        +IFNULL((SELECT SUM(Quantity) FROM withdrawalreturndetail JOIN withdrawal ON withdrawal.WithdrawalID = withdrawalreturndetail.WithdrawalID JOIN withdrawalreturn ON withdrawalreturn.ReturnNo = withdrawalreturndetail.ReturnNo WHERE withdrawal.ItemCode = item.ItemCode AND SiteCode = ?")
                    .append("), 0) ")
                    .append("        +IFNULL((SELECT SUM(Quantity * CASE WHEN SiteCode1 = ? THEN -1 ELSE 1 END) FROM transfer JOIN transfersummary ON transfersummary.TransferNo = transfer.TransferNo ")
                    .append("                        WHERE transfersummary.Status = 'A' ")
                    .append("                        AND ItemCode = item.ItemCode ")
                    .append("                        AND (SiteCode1 = ? OR SiteCode2 = ?)), 0) ")
                    .append("'Available'");
            // One copy of site for each of the nine placeholders in the expression above; these
            // come first in parameters because they come first in the SQL text.
            parameters.addAll(Collections.nCopies(9, site));
        }
        query.append("FROM item ");
        query.append("JOIN unitofmeasure ");
        query.append("ON item.BuyUnit = unitofmeasure.UnitOfMeasureCode ");
        query.append("JOIN itemgroup ");
        query.append("ON itemgroup.ItemGroupCode = item.ItemGroupCode ");
        query.append("JOIN brand ");
        query.append("ON brand.BrandCode = item.Type ");
        query.append("WHERE item.Status = 'A' ");
        // NORMAL excludes the MEMO and DISCOUNT groups. Any other value is taken as the exact
        // group code and bound after the select-list parameters.
        if (type.equals("NORMAL"))
            query.append(" AND itemgroup.ItemGroupCode NOT IN ('MEMO', 'DISCOUNT') ");
        else
        {
            query.append(" AND itemgroup.ItemGroupCode = ? ");
            parameters.add(type);
        }
        if (site != null) {
            // Repeats the same stock expression so only items with more than zero available at the
            // site are listed; an item at 0 or below is left out.
            query.append(" AND    (IFNULL((SELECT SUM(ReceivedQuantity) FROM receiving JOIN receivingsummary ON receivingsummary.ReceivingNo = receiving.ReceivingNo WHERE ItemCode = item.ItemCode AND SiteCode = ?")
                    .append("), 0) - IFNULL((SELECT SUM(ReceivedQuantity) FROM withdrawal JOIN withdrawalsummary ON withdrawalsummary.WithdrawalNo = withdrawal.WithdrawalNo WHERE withdrawal.ItemCode = item.ItemCode AND SiteCodeDetail = ?")
                    .append(" AND TypeCode <> 'IS'), 0) ")
                    .append("        -IFNULL((SELECT SUM(Quantity1) FROM withdrawal JOIN withdrawalsummary ON withdrawalsummary.WithdrawalNo = withdrawal.WithdrawalNo WHERE withdrawal.ItemCode = item.ItemCode AND SiteCodeDetail = ?")
                    .append(" AND TypeCode = 'IS' AND Quantity1 IS NOT NULL), 0) ")
                    .append("        -IFNULL((SELECT SUM(Quantity2) FROM withdrawal JOIN withdrawalsummary ON withdrawalsummary.WithdrawalNo = withdrawal.WithdrawalNo WHERE withdrawal.ItemCode = item.ItemCode AND SiteCodeDetail = ?")
                    .append(" AND TypeCode = 'IS' AND Quantity2 IS NOT NULL), 0) ")
                    .append("        -IFNULL((SELECT SUM(Quantity3) FROM withdrawal JOIN withdrawalsummary ON withdrawalsummary.WithdrawalNo = withdrawal.WithdrawalNo WHERE withdrawal.ItemCode = item.ItemCode AND SiteCodeDetail = ?")
                    .append(" AND TypeCode = 'IS' AND Quantity3 IS NOT NULL), 0) ")
                    .append("        +IFNULL((SELECT SUM(Quantity) FROM withdrawalreturndetail JOIN withdrawal ON withdrawal.WithdrawalID = withdrawalreturndetail.WithdrawalID JOIN withdrawalreturn ON withdrawalreturn.ReturnNo = withdrawalreturndetail.ReturnNo WHERE withdrawal.ItemCode = item.ItemCode AND SiteCode = ?")
                    .append("), 0) ")
                    .append("        +IFNULL((SELECT SUM(Quantity * CASE WHEN SiteCode1 = ? THEN -1 ELSE 1 END) FROM transfer JOIN transfersummary ON transfersummary.TransferNo = transfer.TransferNo ")
                    .append("                        WHERE transfersummary.Status = 'A' ")
                    .append("                        AND ItemCode = item.ItemCode ")
                    .append("                        AND (SiteCode1 = ? OR SiteCode2 = ?)), 0)) > 0 ");
            // Nine more copies, added after the group code so they line up with the placeholders
            // in this WHERE condition.
            parameters.addAll(Collections.nCopies(9, site));
        }
        // filter is raw SQL placed after the last condition and before ORDER BY, so it must
        // continue the WHERE clause (for example by starting with AND), and it has no bound values
        // of its own.
        if (filter != null)
            query.append(filter);
        query.append("ORDER BY ItemDesc, ItemSpecs, Color, Len ");

        // Recorded for getEntityClass; the key read back by default is the item code in column 0.
        this.entityClass = Item.class;
    }

    @Override
    protected void format() {
        // Indices follow the select list: 2 Description, 3 Specs, 4 Color, 5 Length, 6 Available.
        table.getColumnModel().getColumn(2).setPreferredWidth(250);
        table.getColumnModel().getColumn(3).setPreferredWidth(250);
        table.getColumnModel().getColumn(4).setPreferredWidth(150);
        // Column 6 exists only when a site was given, because only then is Available selected.
        if (table.getColumnModel().getColumnCount() > 6)
            table.getColumnModel().getColumn(6).setCellRenderer(new QuantityRenderer());
        // Once the brand combo is visible, its selection becomes one more AND term in filter(), so
        // choosing GOOD keeps only rows with that text in a searched column.
        showBrand();
        setBrand("GOOD");
    }
}

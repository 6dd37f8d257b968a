/*
 * Shows stock on hand for one site as of a chosen day, using one SQL query that nets receipts,
 * withdrawals, returns and approved transfers for each active item. Changing the site or group
 * lookup, toggling the below-MOQ box or pressing Refresh runs loadData. It rebuilds the query,
 * loads the table, styles columns by fixed index and reapplies the inherited text filter. The
 * filter override then recomputes the quantity and amount totals. Row actions read the item code
 * from column 0 of the selected row to open the stock card, image and all-site stock dialogs.
 * Print passes the filtered model to one of four report variants, chosen by the two check boxes.
 */
package form.report;

import common.ImageDialog;
import common.LoginInfo;

import entity.Image;
import entity.Item;
import entity.Itemgroup;
import entity.Site;

import java.awt.Color;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import javax.persistence.EntityManager;
import javax.swing.JOptionPane;
import javax.swing.table.DefaultTableModel;

import lookup.InventoryDialog;
import lookup.StockCardDialog;

import renderer.BelowMinimumRenderer;

import report.ReportLoader;

/**
 * Extends BaseReport, which receives the table, entity manager, filter button and filter field in
 * the constructor. getResultSet, copyToClipboard, performFilter, amountRenderer, baseSorter and
 * dateFormat used below are inherited from it.
 */
public class Inventory extends BaseReport {
    
    /**
     * Created in initComponents and null at design time. It is handed to the base report and to
     * the stock card and all-site dialogs, and the item and image lookups use it directly.
     */
    private EntityManager entityManager;

    /**
     * initComponents must run first: it creates every component and the entity manager that the
     * following setBase calls pass to the base report. Called before it, those calls would pass
     * null.
     */
    public Inventory() {
        initComponents();
        setBaseTable(resultTable);
        setBaseEntityManager(entityManager);
        setBaseFilterButton(filterButton);
        setBaseFilterField(filterField);
        // One listener serves both lookups. Only an "entity" change reloads the data; any other
        // property name a lookup reports is ignored.
        PropertyChangeListener pcs = new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                if (evt.getPropertyName().equals("entity")) {
                    loadData();
                }
            }
        };
        siteCodeField.addPropertyChangeListener(pcs);
        itemGroupCodeField.addPropertyChangeListener(pcs);
        
        
        resultTable.setGridColor(Color.BLACK);
        resultTable.setShowHorizontalLines(true);
        resultTable.setShowVerticalLines(true);
        // The user's site is preset only after the listener is attached. If it were set earlier,
        // any "entity" change it fires would reach no listener and the first load would not
        // happen.
        siteCodeField.setEntity(LoginInfo.getUser().getSiteCode());
        
        setFieldProperties(dateField);
    }
    
    private void copyButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_copyButtonActionPerformed
        copyToClipboard();
    }//GEN-LAST:event_copyButtonActionPerformed

    /**
     * Picks one of four layouts from the two check boxes: below-MOQ with or without zero
     * quantities, or full inventory with or without them. Every branch passes the same as-of date,
     * which is today when the chooser is empty, and the table's filtered model. Any exception from
     * building or showing the report appears as a message dialog showing only its message.
     */
    private void printButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_printButtonActionPerformed
        try {
            if (moqField.isSelected() && !IncludeZeroField.isSelected()) {
                ReportLoader.showMoqReport(dateField.getDate() == null ? new Date() : dateField.getDate(), resultTable.getFilteredModel());
            } else if (moqField.isSelected() && IncludeZeroField.isSelected()) {
                ReportLoader.showMoqWithZeroReport(dateField.getDate() == null ? new Date() : dateField.getDate(), resultTable.getFilteredModel());
            }  
            else if ( IncludeZeroField.isSelected()) {
                ReportLoader.showInventoryWithZeroReport(dateField.getDate() == null ? new Date() : dateField.getDate(), resultTable.getFilteredModel());
            }
            else {
                ReportLoader.showInventoryReport(dateField.getDate() == null ? new Date() : dateField.getDate(), resultTable.getFilteredModel());
            }
        } catch (Exception e) {
            JOptionPane.showMessageDialog(this, e.getMessage());
        }
    }//GEN-LAST:event_printButtonActionPerformed

    /**
     * Needs both a selected row and a chosen site; otherwise the click does nothing. The item code
     * comes from column 0 of the selected row, and the site code from the site lookup's entity.
     * Data is loaded into the dialog before it is made visible.
     */
    private void viewStockCardButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_viewStockCardButtonActionPerformed
        if (resultTable.getSelectedRow() != -1 && siteCodeField.getEntity() != null) {
            String itemCode = resultTable.getValueAt(resultTable.getSelectedRow(), 0).toString();
            String siteCode = ((Site)siteCodeField.getEntity()).getSiteCode();
            
            StockCardDialog dialog = new StockCardDialog(this, siteCode, itemCode, entityManager);
            // Moving up by the dialog's height plus 5 puts the dialog's bottom edge 5 pixels above
            // the button. For example, a button at y=600 and a dialog 400 high give y=195.
            Point p = viewStockCardButton.getLocationOnScreen();
            p.move(p.x, p.y - dialog.getHeight() - 5);
            dialog.setLocation(p);
            dialog.loadData();
            dialog.setVisible(true);
        }
    }//GEN-LAST:event_viewStockCardButtonActionPerformed

    /**
     * A double-click works as a shortcut for the stock card button. That handler never reads its
     * event, so null is passed.
     */
    private void resultTableMouseClicked(MouseEvent evt) {//GEN-FIRST:event_resultTableMouseClicked
        if (evt.getClickCount() == 2)
            viewStockCardButtonActionPerformed(null);
    }//GEN-LAST:event_resultTableMouseClicked

    /**
     * No listener is registered on the date chooser here, so after the as-of date changes, Refresh
     * is what reruns the query.
     */
    private void refreshButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_refreshButtonActionPerformed
        loadData();
    }//GEN-LAST:event_refreshButtonActionPerformed

    /**
     * Finds the Item by the code in column 0, then the Image stored under that item's code. When
     * no image exists, nothing is shown. With no selected row, it returns at once.
     */
    private void viewImageButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_viewImageButtonActionPerformed
        if (resultTable.getSelectedRow() == -1)
            return;
        Item item = entityManager.find(Item.class, resultTable.getValueAt(resultTable.getSelectedRow(), 0).toString());
        Image image = entityManager.find(Image.class, item.getItemCode());
        if (image != null) {
            ImageDialog imageDialog = new ImageDialog(null, true);
            imageDialog.setImage(image.getImageIcon().getImage());
            imageDialog.setLocationRelativeTo(this);
            imageDialog.setVisible(true);
        }
    }//GEN-LAST:event_viewImageButtonActionPerformed

    /**
     * Opens the all-site stock dialog for the selected item. The description falls back to an
     * empty string when no Item has that code.
     */
    private void viewTotalStocksActionPerformed(ActionEvent evt) {
        if (resultTable.getSelectedRow() != -1) {
            String itemCode = resultTable.getValueAt(resultTable.getSelectedRow(), 0).toString();
            String itemDesc = "";
            Item item = entityManager.find(Item.class, itemCode);
            if (item != null)
                itemDesc = item.toString();
            
            // Unlike loadData, no day is added. The chooser date, or today when it is empty, is
            // passed as it is, formatted as yyyy-MM-dd.
            Date date = dateField.getDate();
            if (date == null)
                date = new Date();

            
            InventoryDialog dialog = new InventoryDialog(this, itemCode, itemDesc, new SimpleDateFormat("yyyy-MM-dd").format(date), entityManager);
            // The dialog is placed above the stock card button with the same 5-pixel gap as the
            // stock card dialog.
            Point p = viewStockCardButton.getLocationOnScreen();
            p.move(p.x, p.y - dialog.getHeight() - 5);
            dialog.setLocation(p);
            dialog.loadData();
            dialog.setVisible(true);
        }
    }

    /**
     * The below-MOQ box adds or removes a WHERE condition, so toggling it reloads at once.
     */
    private void moqFieldActionPerformed(ActionEvent evt) {//GEN-FIRST:event_moqFieldActionPerformed
        loadData();
    }//GEN-LAST:event_moqFieldActionPerformed

    /**
     * Index of the Quantity column, set to 7 by loadData; the Amount column is read at this index
     * plus 4, that is 11. It stays -1 until the first load, and refreshTotal never reads it then,
     * because the starting model has no rows.
     */
    int totalColIndex = -1;
    /**
     * Sums Quantity and Amount over the rows the table currently reports. Amount cells are skipped
     * when null, which is what the query returns without the cost right, so the amount total is
     * then 0. Both cells are cast to Double, so the query's numeric columns must come back as
     * Double. Example: quantities 3 and 5 with amounts 30 and null give total 8 and amount 30.
     */
    private void refreshTotal() {
        double total = 0;
        double amount = 0;
        if (resultTable.getRowCount() > 0) {
            for (int i = 0; i < resultTable.getRowCount(); i++) {
                total += (Double)resultTable.getValueAt(i, totalColIndex);
                if (resultTable.getValueAt(i, totalColIndex + 4) != null)
                    amount += (Double)resultTable.getValueAt(i, totalColIndex + 4);
            }
        }
        
        totalField.setValue(total);
        amountField.setValue(amount);
    }
    /**
     * The inherited filter runs first, so the totals are summed after the filter has been applied.
     */
    @Override
    protected void performFilter(ActionEvent evt) {
        super.performFilter(evt);
        refreshTotal();
    }
    
    /**
     * Builds and runs the report query only when a site is chosen; with no site the table keeps
     * whatever it last showed. The stock expression appears three times: as the Quantity column,
     * inside Amount and in the below-MOQ condition. Any change to how stock is netted must be made
     * in all three copies, or the columns and the filter will disagree.
     */
    private void loadData() {
        Calendar cal = Calendar.getInstance();
        if (dateField.getDate() != null)
            cal.setTime(dateField.getDate());
        // the query compares with '<', so move to the next day to include the selected date
        cal.add(Calendar.DATE, 1);
        // With the chooser empty, the cutoff is tomorrow, so everything up to and including today
        // counts. Calendar.add rolls over months and years, so the last day of a month becomes the
        // first of the next.
        String date = new SimpleDateFormat("yyyy-MM-dd").format(cal.getTime());

        if (siteCodeField.getEntity() != null) {
            String site = ((Site)siteCodeField.getEntity()).getSiteCode();
            
            StringBuilder sb = new StringBuilder();
            
            // Quantity starts from all receipts before the cutoff. It subtracts withdrawals whose
            // type code is not 'IS', by delivery date. It subtracts the three split quantities of
            // 'IS' withdrawals, each by its own date, or by the delivery date when that date is
            // null. It then adds returns by return date and transfers with status 'A'. A transfer
            // counts as minus its quantity when this site is SiteCode1, and plus it otherwise: 10
            // out and 4 in give -6. IFNULL turns each empty SUM into 0, so one source without rows
            // does not make the whole total null.
            sb.append("  SELECT item.ItemCode AS 'Code' ")
            .append("        ,SiteName 'Site' ")
            .append("        ,ItemGroupDesc 'Group' ")
            .append("        ,ItemDesc 'Description' ")
            .append("        ,ItemSpecs 'Specs' ")
            .append("        ,Color ")        
            .append("        ,Len 'Length' ")            
            .append("        ,IFNULL((SELECT SUM(ReceivedQuantity) FROM receiving JOIN receivingsummary ON receivingsummary.ReceivingNo = receiving.ReceivingNo WHERE receiving.ItemCode = item.ItemCode AND SiteCode = '").append(site).append("' AND DATE(ActualReceivedDate) < '").append(date).append("'), 0) ")
            .append("        -IFNULL((SELECT SUM(ReceivedQuantity) FROM withdrawal JOIN withdrawalsummary ON withdrawalsummary.WithdrawalNo = withdrawal.WithdrawalNo WHERE withdrawal.ItemCode = item.ItemCode AND SiteCodeDetail = '").append(site).append("' AND DATE(DeliveryDate) < '").append(date).append("' AND TypeCode <> 'IS'), 0) ")
            .append("        -IFNULL((SELECT SUM(Quantity1) FROM withdrawal JOIN withdrawalsummary ON withdrawalsummary.WithdrawalNo = withdrawal.WithdrawalNo WHERE withdrawal.ItemCode = item.ItemCode AND SiteCodeDetail = '").append(site).append("' AND IFNULL(Date1, DeliveryDate) < '").append(date).append("' AND TypeCode = 'IS' AND Quantity1 IS NOT NULL), 0) ")
            .append("        -IFNULL((SELECT SUM(Quantity2) FROM withdrawal JOIN withdrawalsummary ON withdrawalsummary.WithdrawalNo = withdrawal.WithdrawalNo WHERE withdrawal.ItemCode = item.ItemCode AND SiteCodeDetail = '").append(site).append("' AND IFNULL(Date2, DeliveryDate) < '").append(date).append("' AND TypeCode = 'IS' AND Quantity2 IS NOT NULL), 0) ")
            .append("        -IFNULL((SELECT SUM(Quantity3) FROM withdrawal JOIN withdrawalsummary ON withdrawalsummary.WithdrawalNo = withdrawal.WithdrawalNo WHERE withdrawal.ItemCode = item.ItemCode AND SiteCodeDetail = '").append(site).append("' AND IFNULL(Date3, DeliveryDate) < '").append(date).append("' AND TypeCode = 'IS' AND Quantity3 IS NOT NULL), 0) ")
            .append("        +IFNULL((SELECT SUM(Quantity) FROM withdrawalreturndetail JOIN withdrawal ON withdrawal.WithdrawalID = withdrawalreturndetail.WithdrawalID JOIN withdrawalreturn ON withdrawalreturn.ReturnNo = withdrawalreturndetail.ReturnNo WHERE withdrawal.ItemCode = item.ItemCode AND SiteCode = '").append(site).append("' AND DATE(ReturnDate) < '").append(date).append("'), 0) ")
            .append("        +IFNULL((SELECT SUM(Quantity * CASE WHEN SiteCode1 = '").append(site).append("' THEN -1 ELSE 1 END) FROM transfer JOIN transfersummary ON transfersummary.TransferNo = transfer.TransferNo WHERE ItemCode = item.ItemCode "
                    + "and transfersummary.Status = 'A' AND (SiteCode1 = '").append(site).append("' OR SiteCode2 = '").append(site).append("')")
                     .append(" AND DATE(TransferDate) < '").append(date).append("'), 0) 'Quantity' ")
             .append("        ,BuyUnit 'Unit' ")
            .append("        ,Safety 'Moq' ");
            // Without the "Item - View Cost" right, Cost and Amount are selected as NULL instead
            // of being left out. This keeps the result at twelve columns, so the fixed indices 10
            // and 11 below, and the Amount index in refreshTotal, still exist.
            if (LoginInfo.hasRights("Item - View Cost")) {
                // Cost shows SellingPrice, and Amount multiplies the same netted quantity by it: 6
                // on hand at 2.50 gives 15.00.
                sb.append("        ,SellingPrice AS 'Cost' ")
                .append("        ,(IFNULL((SELECT SUM(ReceivedQuantity) FROM receiving JOIN receivingsummary ON receivingsummary.ReceivingNo = receiving.ReceivingNo WHERE receiving.ItemCode = item.ItemCode AND SiteCode = '").append(site).append("' AND DATE(ActualReceivedDate) < '").append(date).append("'), 0) ")
                .append("        -IFNULL((SELECT SUM(ReceivedQuantity) FROM withdrawal JOIN withdrawalsummary ON withdrawalsummary.WithdrawalNo = withdrawal.WithdrawalNo WHERE withdrawal.ItemCode = item.ItemCode AND SiteCodeDetail = '").append(site).append("' AND DATE(DeliveryDate) < '").append(date).append("' AND TypeCode <> 'IS'), 0) ")
                .append("        -IFNULL((SELECT SUM(Quantity1) FROM withdrawal JOIN withdrawalsummary ON withdrawalsummary.WithdrawalNo = withdrawal.WithdrawalNo WHERE withdrawal.ItemCode = item.ItemCode AND SiteCodeDetail = '").append(site).append("' AND IFNULL(Date1, DeliveryDate) < '").append(date).append("' AND TypeCode = 'IS' AND Quantity1 IS NOT NULL), 0) ")
                .append("        -IFNULL((SELECT SUM(Quantity2) FROM withdrawal JOIN withdrawalsummary ON withdrawalsummary.WithdrawalNo = withdrawal.WithdrawalNo WHERE withdrawal.ItemCode = item.ItemCode AND SiteCodeDetail = '").append(site).append("' AND IFNULL(Date2, DeliveryDate) < '").append(date).append("' AND TypeCode = 'IS' AND Quantity2 IS NOT NULL), 0) ")
                .append("        -IFNULL((SELECT SUM(Quantity3) FROM withdrawal JOIN withdrawalsummary ON withdrawalsummary.WithdrawalNo = withdrawal.WithdrawalNo WHERE withdrawal.ItemCode = item.ItemCode AND SiteCodeDetail = '").append(site).append("' AND IFNULL(Date3, DeliveryDate) < '").append(date).append("' AND TypeCode = 'IS' AND Quantity3 IS NOT NULL), 0) ")
                .append("        +IFNULL((SELECT SUM(Quantity) FROM withdrawalreturndetail JOIN withdrawal ON withdrawal.WithdrawalID = withdrawalreturndetail.WithdrawalID JOIN withdrawalreturn ON withdrawalreturn.ReturnNo = withdrawalreturndetail.ReturnNo WHERE withdrawal.ItemCode = item.ItemCode AND SiteCode = '").append(site).append("' AND DATE(ReturnDate) < '").append(date).append("'), 0) ")
                .append("        +IFNULL((SELECT SUM(Quantity * CASE WHEN SiteCode1 = '").append(site).append("' THEN -1 ELSE 1 END) FROM transfer JOIN transfersummary ON transfersummary.TransferNo = transfer.TransferNo WHERE ItemCode = item.ItemCode "
                        + "and transfersummary.Status = 'A' AND (SiteCode1 = '").append(site).append("' OR SiteCode2 = '").append(site).append("')")
                        .append(" AND DATE(TransferDate) < '").append(date).append("'), 0)) * SellingPrice AS 'Amount' ");
            } else {
                sb.append("        ,NULL AS 'Cost' ")
                .append("        ,NULL AS 'Amount' ");
            }
            // The site join matches on the chosen code as a constant, so every item row pairs with
            // that one site to fill the Site column. itemsite and image are left joins, so items
            // without a matching row there are kept. WHERE 1=1 lets each optional condition below
            // start with AND.
            sb.append("    FROM item ")
            .append("    JOIN itemgroup ")
            .append("      ON itemgroup.ItemGroupCode = item.ItemGroupCode ")
            .append("   LEFT JOIN image ")
            .append("      ON image.ItemCode = item.ItemCode ")
            .append("     AND Inventory = 1 ")
            .append("    JOIN site ")
            .append("      ON site.SiteCode = '").append(site).append("' ")
            .append("LEFT JOIN itemsite ")
            .append("       ON itemsite.ItemCode = item.ItemCode ")
            .append("      AND itemsite.SiteCode = site.SiteCode ")
            .append("     WHERE 1=1 ");
            // Narrows the list to the chosen item group when one is set; with none, all groups are
            // listed.
            if (itemGroupCodeField.getEntity() != null) {
            sb.append("   AND itemgroup.ItemGroupCode = '").append(((Itemgroup)itemGroupCodeField.getEntity()).getItemGroupCode()).append("' ");
            } 
            // Keeps only items whose netted stock is under Safety. This copy of the expression
            // must stay in step with the Quantity column. A NULL Safety makes the SQL comparison
            // NULL, so such items are left out.
            if (moqField.isSelected()) {
            sb.append("   AND       (IFNULL((SELECT SUM(ReceivedQuantity) FROM receiving JOIN receivingsummary ON receivingsummary.ReceivingNo = receiving.ReceivingNo WHERE receiving.ItemCode = item.ItemCode AND SiteCode = '").append(site).append("' AND DATE(ActualReceivedDate) < '").append(date).append("'), 0) ")
            .append("             -IFNULL((SELECT SUM(ReceivedQuantity) FROM withdrawal JOIN withdrawalsummary ON withdrawalsummary.WithdrawalNo = withdrawal.WithdrawalNo WHERE withdrawal.ItemCode = item.ItemCode AND SiteCodeDetail = '").append(site).append("' AND DATE(DeliveryDate) < '").append(date).append("' AND TypeCode <> 'IS'), 0) ")
            .append("             -IFNULL((SELECT SUM(Quantity1) FROM withdrawal JOIN withdrawalsummary ON withdrawalsummary.WithdrawalNo = withdrawal.WithdrawalNo WHERE withdrawal.ItemCode = item.ItemCode AND SiteCodeDetail = '").append(site).append("' AND IFNULL(Date1, DeliveryDate) < '").append(date).append("' AND TypeCode = 'IS' AND Quantity1 IS NOT NULL), 0) ")
            .append("             -IFNULL((SELECT SUM(Quantity2) FROM withdrawal JOIN withdrawalsummary ON withdrawalsummary.WithdrawalNo = withdrawal.WithdrawalNo WHERE withdrawal.ItemCode = item.ItemCode AND SiteCodeDetail = '").append(site).append("' AND IFNULL(Date2, DeliveryDate) < '").append(date).append("' AND TypeCode = 'IS' AND Quantity2 IS NOT NULL), 0) ")
            .append("             -IFNULL((SELECT SUM(Quantity3) FROM withdrawal JOIN withdrawalsummary ON withdrawalsummary.WithdrawalNo = withdrawal.WithdrawalNo WHERE withdrawal.ItemCode = item.ItemCode AND SiteCodeDetail = '").append(site).append("' AND IFNULL(Date3, DeliveryDate) < '").append(date).append("' AND TypeCode = 'IS' AND Quantity3 IS NOT NULL), 0) ")
            .append("             +IFNULL((SELECT SUM(Quantity) FROM withdrawalreturndetail JOIN withdrawal ON withdrawal.WithdrawalID = withdrawalreturndetail.WithdrawalID JOIN withdrawalreturn ON withdrawalreturn.ReturnNo = withdrawalreturndetail.ReturnNo WHERE withdrawal.ItemCode = item.ItemCode AND SiteCode = '").append(site).append("' AND DATE(ReturnDate) < '").append(date).append("'), 0) ")
            .append("             +IFNULL((SELECT SUM(Quantity * CASE WHEN SiteCode1 = '").append(site).append("' THEN -1 ELSE 1 END) FROM transfer JOIN transfersummary ON transfersummary.TransferNo = transfer.TransferNo WHERE transfersummary.Status = 'A' AND ItemCode = item.ItemCode AND (SiteCode1 = '").append(site).append("' OR SiteCode2 = '").append(site).append("')")
                    .append(" AND DATE(TransferDate) < '").append(date).append("'), 0))  < Safety  ");       
            }
            // Only items with status 'A' are listed, ordered by Site, Group, Description, Specs
            // and Color, which are select positions 2 to 6.
            sb.append("       AND item.Status = 'A' ")
            .append("ORDER BY 2, 3, 4, 5, 6 "); 
            
            // Columns are addressed by their SELECT order: 0 Code, 3 Description, 4 Specs, 5
            // Color, 7 Quantity, 10 Cost, 11 Amount. Adding or reordering select columns shifts
            // all of these and totalColIndex. Renderers and widths are set here, after each load,
            // because the starting model has no columns to style.
            resultTable.loadResultSet(getResultSet(sb.toString()));
             resultTable.getColumnModel().getColumn(7).setCellRenderer(new BelowMinimumRenderer());              
            resultTable.getColumnModel().getColumn(10).setCellRenderer(amountRenderer);
            resultTable.getColumnModel().getColumn(11).setCellRenderer(amountRenderer);
            resultTable.getColumnModel().getColumn(3).setPreferredWidth(250);
            resultTable.getColumnModel().getColumn(4).setPreferredWidth(250);
            resultTable.getColumnModel().getColumn(5).setPreferredWidth(120);
             resultTable.getColumnModel().getColumn(0).setPreferredWidth(80);
            // Must match the Quantity column position used for the renderer above; refreshTotal
            // reads this column and the one four places to its right.
            totalColIndex = 7;
            // Clears the inherited sorter field before filtering runs on the new result.
            // performFilter, through the override above, then also refreshes both totals.
            baseSorter = null;
            performFilter(null);
        }
    }
    
    /**
     * Creates every component, connects their listeners to the handlers above and lays them out.
     * It also builds the entity manager from the persistence unit "PU", except at design time,
     * when Beans.isDesignTime returns true and it stays null.
     */
    private void initComponents() {//GEN-BEGIN:initComponents

        entityManager = java.beans.Beans.isDesignTime() ? null : javax.persistence.Persistence.createEntityManagerFactory("PU").createEntityManager();
        summaryOrDetail = new javax.swing.ButtonGroup();
        meatOrSupplies = new javax.swing.ButtonGroup();
        jScrollPane1 = new javax.swing.JScrollPane();
        resultTable = new control.ResultSetTable();
        copyButton = new javax.swing.JButton();
        printButton = new javax.swing.JButton();
        filterField = new javax.swing.JTextField();
        filterButton = new javax.swing.JButton();
        totalField = new javax.swing.JFormattedTextField();
        jLabel1 = new javax.swing.JLabel();
        siteCodeField = new lookup.BaseLookup();
        jLabel2 = new javax.swing.JLabel();
        viewStockCardButton = new javax.swing.JButton();
        itemGroupCodeField = new lookup.BaseLookup();
        jLabel3 = new javax.swing.JLabel();
        refreshButton = new javax.swing.JButton();
        dateField = new com.toedter.calendar.JDateChooser();
        jLabel4 = new javax.swing.JLabel();
        viewImageButton = new javax.swing.JButton();
        viewTotalStocks = new javax.swing.JButton();
        moqField = new javax.swing.JCheckBox();
        IncludeZeroField = new javax.swing.JCheckBox();
        amountField = new javax.swing.JFormattedTextField();
        jLabel5 = new javax.swing.JLabel();

        jScrollPane1.setName("jScrollPane1"); // NOI18N

        // The table starts with an empty model that has no columns; loadData later fills it from
        // the query result.
        resultTable.setAutoCreateRowSorter(true);
        resultTable.setModel(new DefaultTableModel(
            new Object[][] {

            },
            new String [] {

            }
        ));
        resultTable.setName("resultTable"); // NOI18N
        resultTable.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                resultTableMouseClicked(evt);
            }
        });
        jScrollPane1.setViewportView(resultTable);

        copyButton.setMnemonic('C');
        copyButton.setText("Copy");
        copyButton.setName("copyButton"); // NOI18N
        copyButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                copyButtonActionPerformed(evt);
            }
        });

        printButton.setMnemonic('P');
        printButton.setText("Print");
        printButton.setName("printButton"); // NOI18N
        printButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                printButtonActionPerformed(evt);
            }
        });

        filterField.setName("filterField"); // NOI18N

        filterButton.setMnemonic('F');
        filterButton.setText("Filter");
        filterButton.setName("filterButton"); // NOI18N

        totalField.setEditable(false);
        totalField.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(new javax.swing.text.NumberFormatter(new java.text.DecimalFormat("#,##0.00"))));
        totalField.setName("totalField"); // NOI18N

        jLabel1.setText("Total Quantity:");
        jLabel1.setName("jLabel1"); // NOI18N

        // The site lookup is given the logged-in user's area code as its filter.
        siteCodeField.setFilter(LoginInfo.getUser().getAreaCode().getAreaCode());
        siteCodeField.setLookupType(lookup.BaseLookup.LookupType.Site);
        siteCodeField.setName("siteCodeField"); // NOI18N

        jLabel2.setText("Site:");
        jLabel2.setName("jLabel2"); // NOI18N

        viewStockCardButton.setMnemonic('V');
        viewStockCardButton.setText("View Stock Card");
        viewStockCardButton.setName("viewStockCardButton"); // NOI18N
        viewStockCardButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                viewStockCardButtonActionPerformed(evt);
            }
        });

        itemGroupCodeField.setLookupType(lookup.BaseLookup.LookupType.Itemgroup);
        itemGroupCodeField.setName("itemGroupCodeField"); // NOI18N

        jLabel3.setText("Group:");
        jLabel3.setName("jLabel3"); // NOI18N

        refreshButton.setMnemonic('R');
        refreshButton.setText("Refresh");
        refreshButton.setName("refreshButton"); // NOI18N
        refreshButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                refreshButtonActionPerformed(evt);
            }
        });

        // The chooser uses the date format string inherited from the base report.
        dateField.setDateFormatString(dateFormat);
        dateField.setName("dateField"); // NOI18N

        jLabel4.setText("as of:");
        jLabel4.setName("jLabel4"); // NOI18N

        viewImageButton.setMnemonic('i');
        viewImageButton.setText("View Image");
        viewImageButton.setName("viewImageButton"); // NOI18N
        viewImageButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                viewImageButtonActionPerformed(evt);
            }
        });

        viewTotalStocks.setMnemonic('t');
        viewTotalStocks.setText("View Total Stocks (All Warehouse)");
        viewTotalStocks.setName("viewTotalStocks"); // NOI18N
        viewTotalStocks.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                viewTotalStocksActionPerformed(evt);
            }
        });

        // Both boxes start checked. The first load therefore lists only below-MOQ items, and Print
        // starts on the MOQ variant that includes zero quantities.
        moqField.setSelected(true);
        moqField.setText("Below MOQ");
        moqField.setName("moqField"); // NOI18N
        moqField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                moqFieldActionPerformed(evt);
            }
        });

        IncludeZeroField.setSelected(true);
        IncludeZeroField.setText("Include 0 Qty");
        IncludeZeroField.setName("IncludeZeroField"); // NOI18N

        amountField.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(new javax.swing.text.NumberFormatter(new java.text.DecimalFormat("#,##0.00"))));
        amountField.setName("amountField"); // NOI18N

        jLabel5.setText("Total Amount:");
        jLabel5.setName("jLabel5"); // NOI18N

        // Rows from the top are: site lookup beside the check boxes and the Refresh, Copy and
        // Print buttons; group lookup beside the as-of date; the filter field; the table, which
        // takes the extra height; and the row buttons with the two totals.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(viewStockCardButton)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(viewImageButton)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(viewTotalStocks)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(jLabel1)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(totalField, javax.swing.GroupLayout.PREFERRED_SIZE, 100, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addGap(34, 34, 34)
                        .addComponent(jLabel5)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(amountField, javax.swing.GroupLayout.PREFERRED_SIZE, 120, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(filterField)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(filterButton))
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                            .addComponent(jLabel3)
                            .addComponent(jLabel2))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                            .addComponent(siteCodeField, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(itemGroupCodeField, javax.swing.GroupLayout.DEFAULT_SIZE, 477, Short.MAX_VALUE))
                        .addGap(46, 46, 46)
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                                .addComponent(jLabel4)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(dateField, javax.swing.GroupLayout.PREFERRED_SIZE, 286, javax.swing.GroupLayout.PREFERRED_SIZE))
                            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                                .addComponent(moqField)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(IncludeZeroField)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(refreshButton)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(copyButton)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(printButton))))
                    .addComponent(jScrollPane1))
                .addContainerGap())
        );

        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                        .addComponent(copyButton)
                        .addComponent(printButton)
                        .addComponent(refreshButton)
                        .addComponent(moqField)
                        .addComponent(IncludeZeroField))
                    .addComponent(siteCodeField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel2))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addComponent(jLabel3, javax.swing.GroupLayout.PREFERRED_SIZE, 21, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(dateField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(itemGroupCodeField, javax.swing.GroupLayout.PREFERRED_SIZE, 27, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addComponent(jLabel4))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(filterField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(filterButton))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 346, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(totalField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel1)
                    .addComponent(viewStockCardButton)
                    .addComponent(viewImageButton)
                    .addComponent(viewTotalStocks)
                    .addComponent(amountField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel5))
                .addContainerGap())
        );

        // Each label is given the same height as the field beside it, so the pairs line up.
        layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {jLabel2, siteCodeField});

        layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {itemGroupCodeField, jLabel3});

        layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {dateField, jLabel4});

        pack();
    }//GEN-END:initComponents

    /**
     * Read only by printButtonActionPerformed; it picks the report variant and never changes the
     * query.
     */
    private javax.swing.JCheckBox IncludeZeroField;
    private com.toedter.calendar.JDateChooser dateField;
    private javax.swing.JButton copyButton;
    /**
     * Shows the summed Amount column, which is 0 without the cost right.
     */
    private javax.swing.JFormattedTextField amountField;
    private javax.swing.JButton filterButton;
    private javax.swing.JTextField filterField;
    private lookup.BaseLookup itemGroupCodeField;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.ButtonGroup meatOrSupplies;
    /**
     * Adds the below-Safety condition to the query and selects the MOQ print variants.
     */
    private javax.swing.JCheckBox moqField;
    private javax.swing.JButton printButton;
    private javax.swing.JButton refreshButton;
    /**
     * Its columns come from the query, and their order fixes the indices used in loadData and
     * refreshTotal.
     */
    private control.ResultSetTable resultTable;
    private lookup.BaseLookup siteCodeField;
    private javax.swing.ButtonGroup summaryOrDetail;
    /**
     * Read-only display of the summed Quantity column, formatted as #,##0.00.
     */
    private javax.swing.JFormattedTextField totalField;
    private javax.swing.JButton viewImageButton;
    private javax.swing.JButton viewStockCardButton;
    private javax.swing.JButton viewTotalStocks;
    // End of variables declaration//GEN-END:variables

}

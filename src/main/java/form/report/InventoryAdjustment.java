/*
 * Runs an SQL report of inventory adjustment lines, receivings of type ADJ, and shows them in a
 * result-set table. loadData builds the query from whichever of the site and date fields are
 * filled, loads the rows, then sets a renderer and a width and calls the base performFilter. Load
 * and formLoad both call loadData, and Print sends the table's filtered model to the
 * "InventoryAdjustment" report as a PDF. The site lookup starts at the logged-in user's site and
 * is filtered by that user's area code.
 */
package form.report;

import common.LoginInfo;

import control.ResultSetTable;

import entity.Site;

import com.toedter.calendar.JDateChooser;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.SimpleDateFormat;

import javax.persistence.EntityManager;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.table.DefaultTableModel;

import lookup.BaseLookup;

import net.sf.jasperreports.engine.JRException;

import report.ReportLoader;

/** Adjusted lines (ADJ receivings) of a site between two dates */
public class InventoryAdjustment extends BaseReport {

    private JDateChooser dateFromField;
    private JDateChooser dateToField;
    private EntityManager entityManager;
    private JButton filterButton;
    private JTextField filterField;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JScrollPane jScrollPane1;
    private JButton loadButton;
    private JButton printButton;
    private ResultSetTable resultTable;
    /**
     * Site lookup; when it holds no entity, the query drops the site condition and covers every
     * site.
     */
    private BaseLookup siteCodeField;

    /**
     * Builds the components first, then registers the table, filter controls and entity manager
     * with the base class and presets the site to the logged-in user's site.
     */
    public InventoryAdjustment() {
        initComponents();
        setBaseTable(resultTable);
        setBaseEntityManager(entityManager);
        setBaseFilterButton(filterButton);
        setBaseFilterField(filterField);
        siteCodeField.setEntity(LoginInfo.getUser().getSiteCode());
        setFieldProperties(dateFromField);
        setFieldProperties(dateToField);
    }

    private void initComponents() {
        // In a design tool no entity manager is created; at run time one comes from the "PU" unit
        // and goes to the base class.
        entityManager = java.beans.Beans.isDesignTime()?null:javax.persistence.Persistence.createEntityManagerFactory("PU").createEntityManager();
        jScrollPane1 = new JScrollPane();
        resultTable = new ResultSetTable();
        jLabel1 = new JLabel();
        siteCodeField = new BaseLookup();
        jLabel2 = new JLabel();
        dateFromField = new JDateChooser();
        jLabel3 = new JLabel();
        dateToField = new JDateChooser();
        loadButton = new JButton();
        printButton = new JButton();
        filterField = new JTextField();
        filterButton = new JButton();

        jScrollPane1.setName("jScrollPane1"); // NOI18N

        resultTable.setAutoCreateRowSorter(true);
        // Starts with no rows or columns; loadData replaces the content with the query result.
        resultTable.setModel(new DefaultTableModel(
            new Object [][] {

            },
            new String [] {

            }
        ));
        resultTable.setName("resultTable"); // NOI18N
        jScrollPane1.setViewportView(resultTable);

        jLabel1.setText("Site:");
        jLabel1.setName("jLabel1"); // NOI18N

        // Passes the logged-in user's area code as the lookup filter, and the user's site is
        // preset in the constructor.
        siteCodeField.setFilter(LoginInfo.getUser().getAreaCode().getAreaCode());
        siteCodeField.setLookupType(BaseLookup.LookupType.Site);
        siteCodeField.setName("siteCodeField"); // NOI18N

        jLabel2.setText("From:");
        jLabel2.setName("jLabel2"); // NOI18N

        dateFromField.setDateFormatString(dateFormat);
        dateFromField.setName("dateFromField"); // NOI18N

        jLabel3.setText("To:");
        jLabel3.setName("jLabel3"); // NOI18N

        dateToField.setDateFormatString(dateFormat);
        dateToField.setName("dateToField"); // NOI18N

        loadButton.setMnemonic('L');
        loadButton.setText("Load");
        loadButton.setName("loadButton"); // NOI18N
        loadButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                loadButtonActionPerformed(evt);
            }
        });

        printButton.setMnemonic('P');
        printButton.setText("Print");
        printButton.setName("printButton"); // NOI18N
        printButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                printButtonActionPerformed(evt);
            }
        });

        filterField.setName("filterField"); // NOI18N

        filterButton.setMnemonic('F');
        filterButton.setText("Filter");
        filterButton.setName("filterButton"); // NOI18N

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 800, Short.MAX_VALUE)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jLabel1)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(siteCodeField, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE))
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jLabel2)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(dateFromField, GroupLayout.PREFERRED_SIZE, 140, GroupLayout.PREFERRED_SIZE)
                        .addGap(18, 18, 18)
                        .addComponent(jLabel3)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(dateToField, GroupLayout.PREFERRED_SIZE, 140, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(loadButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(printButton))
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(filterField)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(filterButton)))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(jLabel1)
                    .addComponent(siteCodeField, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(jLabel2)
                    .addComponent(dateFromField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel3)
                    .addComponent(dateToField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(loadButton)
                    .addComponent(printButton))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(filterField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(filterButton))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 346, Short.MAX_VALUE)
                .addContainerGap())
        );

        pack();
    }

    /**
     * Reloads from the database with the current site and dates, which replaces every row.
     */
    private void loadButtonActionPerformed(ActionEvent evt) {
        loadData();
    }

    private void printButtonActionPerformed(ActionEvent evt) {
        try {
            // Prints the filtered model, so rows hidden by the text filter stay out of the PDF.
            ReportLoader.loadReportAsPDF("InventoryAdjustment", resultTable.getFilteredModel());
        } catch (JRException ex) {
            // A report failure only shows its message; the table keeps its rows.
            JOptionPane.showMessageDialog(this, ex.getMessage());
        }
    }

    private void loadData() {
        // Dates are written as yyyy-MM-dd to compare as plain dates with DATE(ActualReceivedDate).
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        StringBuilder sb = new StringBuilder();

        // Seven columns, in the order the indices below rely on: 0 Adjustment #, 1 Date, 2
        // Remarks, 3 Code, 4 Description, 5 Quantity, 6 Unit; the unit shown is the item's
        // BuyUnit.
        sb.append("    SELECT receivingsummary.ReceivingNo 'Adjustment #' ");
        sb.append("          ,DATE(ActualReceivedDate) 'Date' ");
        sb.append("          ,receivingsummary.Remarks 'Remarks' ");
        sb.append("          ,item.ItemCode 'Code' ");
        sb.append("          ,ItemDesc 'Description' ");
        sb.append("          ,ReceivedQuantity 'Quantity' ");
        sb.append("          ,BuyUnit 'Unit' ");
        sb.append("      FROM receiving ");
        sb.append("      JOIN receivingsummary ");
        sb.append("        ON receivingsummary.ReceivingNo = receiving.ReceivingNo ");
        sb.append("      JOIN item ");
        sb.append("        ON item.ItemCode = receiving.ItemCode ");
        // Only receivings of type ADJ are listed; each condition below is appended only when its
        // field has a value.
        sb.append("     WHERE TypeCode = 'ADJ' ");
        if (siteCodeField.getEntity() != null) {
            sb.append("       AND receivingsummary.SiteCode = '").append(((Site)siteCodeField.getEntity()).getSiteCode()).append("' ");
        }
        if (dateFromField.getDate() != null) {
            // DATE() drops the time of day, so both ends of the range are inclusive: a record late
            // on the To date is still included.
            sb.append("       AND DATE(ActualReceivedDate) >= '").append(format.format(dateFromField.getDate())).append("' ");
        }
        if (dateToField.getDate() != null) {
            sb.append("       AND DATE(ActualReceivedDate) <= '").append(format.format(dateToField.getDate())).append("' ");
        }
        // Sorts by the second, first and fourth select columns, that is by date, then adjustment
        // number, then item code.
        sb.append("  ORDER BY 2, 1, 4 ");

        resultTable.loadResultSet(getResultSet(sb.toString()));

        // Set after each load, once the result has produced its columns: Quantity takes the amount
        // renderer and Description gets more room.
        resultTable.getColumnModel().getColumn(5).setCellRenderer(amountRenderer);
        resultTable.getColumnModel().getColumn(4).setPreferredWidth(250);

        // The base sorter reference is reset before the base filter is run for the new rows.
        baseSorter = null;
        performFilter(null);
    }

    @Override
    protected void formLoad() {
        // The base form load runs first, then the report loads at once with the preset site and
        // whatever dates the fields hold.
        super.formLoad();

        loadData();
    }
}

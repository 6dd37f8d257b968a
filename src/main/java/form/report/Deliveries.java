/*
 * Runs an SQL report of delivered withdrawal lines and shows the result in a table, with a total
 * of the Amount column under it. loadData builds the query from whichever of the site, customer
 * and date fields are filled, loads the rows, sets renderers and a width, then calls
 * performFilter. That override applies the base filter and then recomputes the total over the rows
 * left in the table. The Load button and formLoad both reach loadData, and Print sends the table's
 * filtered model to the "Deliveries" report as a PDF. The site lookup starts at the logged-in
 * user's site and is filtered by that user's area code.
 */
package form.report;

import common.LoginInfo;

import control.ResultSetTable;

import entity.Site;
import entity.Customer;

import com.toedter.calendar.JDateChooser;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;

import javax.persistence.EntityManager;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableModel;
import javax.swing.text.DefaultFormatterFactory;
import javax.swing.text.NumberFormatter;

import lookup.BaseLookup;

import net.sf.jasperreports.engine.JRException;

import report.ReportLoader;

/** Delivered lines (DR withdrawals) of a site, optionally of one customer, between two dates */
public class Deliveries extends BaseReport {

    /**
     * Read-only total of the Amount column, refreshed by refreshTotal after each filter.
     */
    private JFormattedTextField amountField;
    private JDateChooser dateFromField;
    private JDateChooser dateToField;
    private EntityManager entityManager;
    private JButton filterButton;
    private JTextField filterField;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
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
     * Customer lookup; left empty, the report includes all customers.
     */
    private BaseLookup customerCodeField;

    /**
     * Builds the components first, then registers the table, filter controls and entity manager
     * with the base class and presets the site to the logged-in user's site.
     */
    public Deliveries() {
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
        customerCodeField = new BaseLookup();
        jLabel3 = new JLabel();
        dateFromField = new JDateChooser();
        jLabel4 = new JLabel();
        dateToField = new JDateChooser();
        loadButton = new JButton();
        printButton = new JButton();
        filterField = new JTextField();
        filterButton = new JButton();
        jLabel5 = new JLabel();
        amountField = new JFormattedTextField();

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

        jLabel2.setText("Customer:");
        jLabel2.setName("jLabel2"); // NOI18N

        customerCodeField.setLookupType(BaseLookup.LookupType.Customer);
        customerCodeField.setName("customerCodeField"); // NOI18N

        jLabel3.setText("From:");
        jLabel3.setName("jLabel3"); // NOI18N

        dateFromField.setDateFormatString(dateFormat);
        dateFromField.setName("dateFromField"); // NOI18N

        jLabel4.setText("To:");
        jLabel4.setName("jLabel4"); // NOI18N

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

        jLabel5.setText("Total Amount:");
        jLabel5.setName("jLabel5"); // NOI18N

        amountField.setEditable(false);
        // Shows the total with thousands separators and two decimals: 12345.6 displays as
        // 12,345.60.
        amountField.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("#,##0.00"))));
        amountField.setHorizontalAlignment(SwingConstants.RIGHT);
        amountField.setName("amountField"); // NOI18N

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
                        .addComponent(siteCodeField, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE)
                        .addGap(18, 18, 18)
                        .addComponent(jLabel2)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(customerCodeField, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE))
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jLabel3)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(dateFromField, GroupLayout.PREFERRED_SIZE, 140, GroupLayout.PREFERRED_SIZE)
                        .addGap(18, 18, 18)
                        .addComponent(jLabel4)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(dateToField, GroupLayout.PREFERRED_SIZE, 140, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(loadButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(printButton))
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(filterField)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(filterButton))
                    .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addComponent(jLabel5)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(amountField, GroupLayout.PREFERRED_SIZE, 122, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(jLabel1)
                    .addComponent(siteCodeField, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel2)
                    .addComponent(customerCodeField, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(jLabel3)
                    .addComponent(dateFromField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel4)
                    .addComponent(dateToField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(loadButton)
                    .addComponent(printButton))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(filterField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(filterButton))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 346, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel5)
                    .addComponent(amountField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );

        pack();
    }

    /**
     * Reloads from the database with the current field values, which replaces the rows and
     * recomputes the total.
     */
    private void loadButtonActionPerformed(ActionEvent evt) {
        loadData();
    }

    private void printButtonActionPerformed(ActionEvent evt) {
        try {
            // Prints what the filtered model holds, so rows hidden by the text filter stay out of
            // the PDF.
            ReportLoader.loadReportAsPDF("Deliveries", resultTable.getFilteredModel());
        } catch (JRException ex) {
            // A report failure only shows its message; the table and its data are not touched.
            JOptionPane.showMessageDialog(this, ex.getMessage());
        }
    }

    /**
     * Sums column 8, the Amount column of the query, over the rows the table reports, skipping
     * null cells; amounts 100.5, null and 20 give 120.5, and an empty table gives 0.
     */
    private void refreshTotal() {
        double amount = 0;
        for (int i = 0; i < resultTable.getRowCount(); i++) {
            if (resultTable.getValueAt(i, 8) != null)
                amount += (Double)resultTable.getValueAt(i, 8);
        }
        amountField.setValue(amount);
    }

    @Override
    protected void performFilter(ActionEvent evt) {
        // The base filter runs first so the total below counts only the rows still in the table
        // afterwards.
        super.performFilter(evt);
        refreshTotal();
    }

    private void loadData() {
        // Dates are written as yyyy-MM-dd to compare as plain dates with DATE(DeliveryDate).
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        StringBuilder sb = new StringBuilder();

        // Nine columns, in the order the column indices below rely on: 0 DR #, 1 Date, 2 Customer,
        // 3 Code, 4 Description, 5 Quantity, 6 Unit, 7 Price, 8 Amount.
        sb.append("    SELECT withdrawalsummary.WithdrawalNo 'DR #' ");
        sb.append("          ,DATE(DeliveryDate) 'Date' ");
        sb.append("          ,CustomerName 'Customer' ");
        sb.append("          ,item.ItemCode 'Code' ");
        sb.append("          ,ItemDesc 'Description' ");
        sb.append("          ,ReceivedQuantity 'Quantity' ");
        sb.append("          ,UseUnit 'Unit' ");
        sb.append("          ,withdrawal.Price 'Price' ");
        sb.append("          ,withdrawal.Amount 'Amount' ");
        sb.append("      FROM withdrawal ");
        sb.append("      JOIN withdrawalsummary ");
        sb.append("        ON withdrawalsummary.WithdrawalNo = withdrawal.WithdrawalNo ");
        sb.append("      JOIN customer ");
        sb.append("        ON customer.CustomerCode = withdrawalsummary.CustomerCode ");
        sb.append("      JOIN item ");
        sb.append("        ON item.ItemCode = withdrawal.ItemCode ");
        // Only DR type withdrawals count as deliveries; each condition below is appended only when
        // its field has a value.
        sb.append("     WHERE TypeCode = 'DR' ");
        if (siteCodeField.getEntity() != null) {
            sb.append("       AND withdrawalsummary.SiteCode = '").append(((Site)siteCodeField.getEntity()).getSiteCode()).append("' ");
        }
        if (customerCodeField.getEntity() != null) {
            sb.append("       AND customer.CustomerCode = '").append(((Customer)customerCodeField.getEntity()).getCustomerCode()).append("' ");
        }
        if (dateFromField.getDate() != null) {
            // DATE() drops the time of day, so both ends of the range are inclusive: a delivery
            // late on the To date is still included.
            sb.append("       AND DATE(DeliveryDate) >= '").append(format.format(dateFromField.getDate())).append("' ");
        }
        if (dateToField.getDate() != null) {
            sb.append("       AND DATE(DeliveryDate) <= '").append(format.format(dateToField.getDate())).append("' ");
        }
        // Sorts by the second, first and fourth select columns, that is by date, then DR number,
        // then item code.
        sb.append("  ORDER BY 2, 1, 4 ");

        resultTable.loadResultSet(getResultSet(sb.toString()));

        // Renderers are set after every load, once the result has produced its columns: Quantity,
        // Price and Amount take the amount renderer, and Description gets more room.
        resultTable.getColumnModel().getColumn(5).setCellRenderer(amountRenderer);
        resultTable.getColumnModel().getColumn(7).setCellRenderer(amountRenderer);
        resultTable.getColumnModel().getColumn(8).setCellRenderer(amountRenderer);
        resultTable.getColumnModel().getColumn(4).setPreferredWidth(250);

        // The base sorter reference is reset before the filter is run for the new rows, which also
        // brings the total in line with the new data.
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

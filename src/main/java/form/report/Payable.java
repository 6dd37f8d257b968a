/*
 * Shows a window that lists, for each site and supplier pair, the unpaid balance on receiving
 * records and the sum of uncleared payment details, with totals for both under the table. The
 * constructor builds the widgets and then passes the table, entity manager and filter controls to
 * BaseReport. formLoad calls loadData, which builds and runs the SQL, fills the table, rebuilds
 * the filter combo, and calls performFilter; the override of performFilter runs the base filter
 * and then recomputes the totals. The Load button and both radio buttons reload the data, and a
 * new credit value reloads it only in "Credit Less Than" mode. Print sends the table's filtered
 * model to ReportLoader as a PDF.
 */
package form.report;

import control.ResultSetTable;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.DecimalFormat;

import javax.persistence.EntityManager;
import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableModel;
import javax.swing.text.DefaultFormatterFactory;
import javax.swing.text.NumberFormatter;

import net.sf.jasperreports.engine.JRException;

import report.ReportLoader;

public class Payable extends BaseReport {

    int totalColIndex = -1;
    private ButtonGroup buttonGroup;
    private JRadioButton allRadioButton;
    private JFormattedTextField creditField;
    private EntityManager entityManager;
    private JButton filterButton;
    private JComboBox filterComboBox;
    private JTextField filterField;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JScrollPane jScrollPane1;
    private JRadioButton lessRadioButton;
    private JButton loadButton;
    private JButton printButton;
    private ResultSetTable resultTable;
    private JFormattedTextField unclearedField;
    private JFormattedTextField unpaidField;
    
    /**
     * initComponents must run first, because the setters below pass the fields it creates and
     * those fields are null until then.
     */
    public Payable() {
        initComponents();
        super.setBaseTable(resultTable);
        super.setBaseEntityManager(entityManager);
        super.setBaseFilterButton(filterButton);
        super.setBaseFilterCombo(filterComboBox);
        super.setBaseFilterField(filterField);
    }

    private void initComponents() {
        // At design time no entity manager is created and the field stays null, so a GUI builder
        // can create the form without opening the "PU" persistence unit.
        entityManager = java.beans.Beans.isDesignTime()?null:javax.persistence.Persistence.createEntityManagerFactory("PU").createEntityManager();
        buttonGroup = new ButtonGroup();
        jScrollPane1 = new JScrollPane();
        resultTable = new ResultSetTable();
        printButton = new JButton();
        filterComboBox = new JComboBox();
        filterField = new JTextField();
        filterButton = new JButton();
        unpaidField = new JFormattedTextField();
        jLabel1 = new JLabel();
        unclearedField = new JFormattedTextField();
        jLabel2 = new JLabel();
        loadButton = new JButton();
        allRadioButton = new JRadioButton();
        lessRadioButton = new JRadioButton();
        creditField = new JFormattedTextField();

        jScrollPane1.setName("jScrollPane1"); // NOI18N

        resultTable.setAutoCreateRowSorter(true);
        // The table starts with no rows and no columns; loadResultSet supplies the columns that
        // later code reads by index.
        resultTable.setModel(new DefaultTableModel(
            new Object [][] {

            },
            new String [] {

            }
        ));
        resultTable.setName("resultTable"); // NOI18N
        jScrollPane1.setViewportView(resultTable);

        printButton.setMnemonic('P');
        printButton.setText("Print");
        printButton.setName("printButton"); // NOI18N
        printButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                printButtonActionPerformed(evt);
            }
        });

        filterComboBox.setName("filterComboBox"); // NOI18N

        filterField.setName("filterField"); // NOI18N

        filterButton.setMnemonic('F');
        filterButton.setText("Filter");
        filterButton.setName("filterButton"); // NOI18N

        unpaidField.setEditable(false);
        // The amount formatters show two decimals with thousands grouping, so 12345.5 displays as
        // 12,345.50.
        unpaidField.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("#,##0.00"))));
        unpaidField.setHorizontalAlignment(SwingConstants.RIGHT);
        unpaidField.setName("unpaidField"); // NOI18N

        jLabel1.setText("Total Balance:");
        jLabel1.setName("jLabel1"); // NOI18N

        unclearedField.setEditable(false);
        unclearedField.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("#,##0.00"))));
        unclearedField.setHorizontalAlignment(SwingConstants.RIGHT);
        unclearedField.setName("unclearedField"); // NOI18N

        jLabel2.setText("Total Uncleared:");
        jLabel2.setName("jLabel2"); // NOI18N

        loadButton.setText("Load");
        loadButton.setName("loadButton"); // NOI18N
        loadButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                loadButtonActionPerformed(evt);
            }
        });

        buttonGroup.add(allRadioButton);
        allRadioButton.setSelected(true);
        allRadioButton.setText("All");
        allRadioButton.setName("allRadioButton"); // NOI18N
        // Both radio buttons call the same handler as Load, so switching between All and credit
        // mode rebuilds the query at once.
        allRadioButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                loadButtonActionPerformed(evt);
            }
        });

        buttonGroup.add(lessRadioButton);
        lessRadioButton.setText("Credit Less Than:");
        lessRadioButton.setName("lessRadioButton"); // NOI18N
        lessRadioButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                loadButtonActionPerformed(evt);
            }
        });

        creditField.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("#,##0.00"))));
        creditField.setName("creditField"); // NOI18N
        // The starting value of 0 gives credit mode a value from the first load. With 0, a row is
        // kept only when the credit limit minus the balance is negative, that is, when the balance
        // is above the limit.
        creditField.setValue(0);
        // This listener hears every bound property of the field, so the handler below keeps only
        // the "value" changes.
        creditField.addPropertyChangeListener(new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent evt) {
                creditFieldPropertyChange(evt);
            }
        });

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addGap(0, 0, Short.MAX_VALUE)
                        .addComponent(jLabel1)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(unpaidField, GroupLayout.PREFERRED_SIZE, 122, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jLabel2)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(unclearedField, GroupLayout.PREFERRED_SIZE, 122, GroupLayout.PREFERRED_SIZE))
                    .addComponent(jScrollPane1)
                    .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(layout.createSequentialGroup()
                                .addComponent(filterComboBox, GroupLayout.PREFERRED_SIZE, 195, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(filterField)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED))
                            .addGroup(layout.createSequentialGroup()
                                .addComponent(loadButton)
                                .addGap(18, 18, 18)
                                .addComponent(allRadioButton)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(lessRadioButton)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(creditField, GroupLayout.PREFERRED_SIZE, 139, GroupLayout.PREFERRED_SIZE)
                                .addGap(228, 228, 228)))
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                            .addComponent(printButton, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(filterButton, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(filterComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(filterField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(filterButton))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(printButton)
                    .addComponent(loadButton)
                    .addComponent(allRadioButton)
                    .addComponent(lessRadioButton)
                    .addComponent(creditField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 371, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(unpaidField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel1)
                    .addComponent(unclearedField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel2))
                .addContainerGap())
        );

        pack();
    }

    /**
     * The PDF is built from the filtered model, so it holds the rows left after filtering. A
     * JRException is shown to the user as a dialog with its message.
     */
    private void printButtonActionPerformed(ActionEvent evt) {
        try {
            ReportLoader.loadReportAsPDF("Payable", resultTable.getFilteredModel());
        } catch (JRException ex) {
            JOptionPane.showMessageDialog(this, ex.getMessage());
        }
    }

    private void loadButtonActionPerformed(ActionEvent evt) {
        loadData();
    }

    private void creditFieldPropertyChange(PropertyChangeEvent evt) {
        // Changes to "value" are ignored in All mode, because the query only uses the credit value
        // when lessRadioButton is selected.
        if (lessRadioButton.isSelected() && evt.getPropertyName().equals("value")) {
            loadData();
        }
    }

    /**
     * Sums column 3 (Balance) and column 4 (Uncleared) over the table's rows, reading by view
     * index, and writes the two totals to the read-only fields. For example, balances of 100.00
     * and 250.50 give a total of 350.50. Each cell must hold a Double, since the cast from Object
     * unboxes it.
     */
    private void refreshTotal() {
        double unpaid = 0;
        double uncleared = 0;

        if (resultTable.getRowCount() > 0) {
            for (int i = 0; i < resultTable.getRowCount(); i++) {
                unpaid = unpaid + (double)resultTable.getValueAt(i, 3);
                uncleared = uncleared + (double)resultTable.getValueAt(i, 4);
            }
        }

        unpaidField.setValue(unpaid);
        unclearedField.setValue(uncleared);
    }

    /**
     * The totals are recomputed after every filter so that they match the rows the table shows.
     */
    @Override
    protected void performFilter(java.awt.event.ActionEvent evt) {
        super.performFilter(evt);
        refreshTotal();
    }
    
    /**
     * Builds the SQL as a string, loads the result into the table, and then resets the parts of
     * the form that depend on the columns. The order of the SELECT columns (Area, Site, Supplier,
     * Balance, Uncleared) gives indexes 0 to 4, which refreshTotal and the renderer lines depend
     * on.
     */
    private void loadData() {
        
        StringBuilder sb = new StringBuilder();
        
        sb.append("    SELECT CONCAT(area.AreaCode, ' - ', AreaName) 'Area' ");
        sb.append("          ,CONCAT(site.SiteCode, ' - ', SiteName) 'Site' ");
        sb.append("          ,SupplierName 'Supplier' ");
        // The balance is the sum of Amount minus PaidAmount over all matching receiving lines of
        // the group.
        sb.append("          ,SUM(Amount - PaidAmount) 'Balance' ");
        // A correlated subquery sums payment details with Status 'N' for this supplier, limited to
        // payments whose receiving summary belongs to the same site. IFNULL turns "no match" into
        // 0, so the Uncleared column never holds a null.
        sb.append("          ,IFNULL((SELECT SUM(paymentdetails.Amount) ");
        sb.append("                     FROM paymentdetails ");
        sb.append("                     JOIN paymentsummary ");
        sb.append("                       ON paymentsummary.PaymentNo = paymentdetails.PaymentNo ");
        sb.append("                    WHERE SupplierCode = supplier.SupplierCode ");
        sb.append("                      AND paymentdetails.Status = 'N' ");
        sb.append("                      AND paymentsummary.PaymentNo IN (SELECT payment.PaymentNo FROM payment JOIN receivingsummary paid ");
        sb.append("                            ON paid.ReceivingNo = payment.ReceivingNo WHERE paid.SiteCode = site.SiteCode)), 0) 'Uncleared' ");
        sb.append("      FROM supplier ");
        sb.append("      JOIN receivingsummary ");
        sb.append("        ON receivingsummary.SupplierCode = supplier.SupplierCode ");
        sb.append("      JOIN receiving ");
        sb.append("        ON receiving.ReceivingNo = receivingsummary.ReceivingNo ");
        sb.append("      JOIN site ");
        sb.append("        ON site.SiteCode = receivingsummary.SiteCode ");
        sb.append("      JOIN area ");
        sb.append("        ON site.AreaCode = area.AreaCode ");
        // Only rows whose TypeCode begins with 'RR' count toward the balance.
        sb.append("     WHERE LEFT(TypeCode, 2) = 'RR' ");
        // Grouping by site code and supplier name gives one row per pair; the Area text follows
        // from the site.
        sb.append("  GROUP BY site.SiteCode ");
        sb.append("          ,SupplierName ");
        // Pairs whose balance rounds to 0.00 or less are dropped. For example, a leftover balance
        // of 0.004 rounds to 0.00 and does not appear.
        sb.append("   HAVING ROUND(SUM(Amount - PaidAmount), 2) > 0 ");
        
        // This condition is joined to the HAVING clause with AND, so it must come after the HAVING
        // line and before ORDER BY. The field's value goes into the SQL as its toString text. For
        // example, with 5000, a credit limit of 20000 and a balance of 16000 leave 4000, which is
        // below 5000, so the row is kept. A null value skips the condition and lists all pairs.
        if (lessRadioButton.isSelected() && creditField.getValue() != null) {
            sb.append("      AND ROUND(MAX(CreditLimit) - SUM(Amount - PaidAmount), 2) < ").append(creditField.getValue().toString()).append(" ");
        }
        // The positional ORDER BY sorts by Area, then Site, then Supplier.
        sb.append("  ORDER BY 1, 2, 3 ");

        resultTable.loadResultSet(getResultSet(sb.toString()));

        // The renderer is set again on each load, after loadResultSet has filled the column model,
        // for Balance and Uncleared.
        resultTable.getColumnModel().getColumn(3).setCellRenderer(amountRenderer);
        resultTable.getColumnModel().getColumn(4).setCellRenderer(amountRenderer);
        
        // The combo is refilled with the new column names, in column order, so it lists the
        // columns of the current result.
        baseFilterCombo.removeAllItems();
        for (int i = 0; i < baseTable.getColumnModel().getColumnCount(); i++) {
            baseFilterCombo.addItem(baseTable.getColumnName(i));
        }
        
        // Clearing baseSorter and calling performFilter with a null event filters the newly loaded
        // rows again, and through the override it also refreshes the totals.
        baseSorter = null;
        performFilter(null);
    }
    
    @Override
    protected void formLoad() {
        // The base setup runs before the first load, which starts in All mode with a credit value
        // of 0.
        super.formLoad();
        
        loadData();
    }
    
    
}

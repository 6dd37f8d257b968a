/*
 * Runs the sales delivery (DR) screen. The left side holds a filter panel and a summary table of
 * Withdrawalsummary headers of one transaction type, and the right side edits the selected header
 * and its Withdrawal lines. The constructor registers the buttons, tables, lists, entity manager
 * and bindings with the base class through the setBase calls, and the overrides below are the
 * hooks that class calls back. Selecting a header copies its lines into withdrawalList, which
 * backs the lines table. canSave checks stock per inventory item and credits back what
 * deliveredBeforeEdit recorded when the edit began. Approve and delete run inside the transaction
 * that performEdit(entityManager, ...) leaves open, and each one ends it with a commit or a
 * rollback.
 */
package form.transaction;

import common.Inventory;
import common.LoginInfo;

import entity.Item;
import entity.Transactiontype;
import entity.Withdrawal;
import entity.Withdrawalsummary;

import java.awt.event.ActionEvent;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JOptionPane;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

import lookup.ItemDialog;

import net.sf.jasperreports.engine.JRException;

import report.ReportLoader;

/** Sales: deliveries (DR) of items to a customer */
public class SalesEntry extends BaseTransaction {

    /**
     * Transaction type this screen was opened for. It fixes which headers performFilter loads, it
     * is stamped on each new header in performAdd, and it supplies the series code that customSave
     * uses to number a new DR.
     */
    private final Transactiontype typeCode;
    /** Quantity of each item this DR had delivered when its edit began, still counted in the stock */
    private final Map<Item, Double> deliveredBeforeEdit = new HashMap<Item, Double>();

    /**
     * Order matters here. initComponents must run first so the components exist before they are
     * registered with the base class. The site filter is also set before the first performFilter,
     * so the initial load is limited to the user's site.
     */
    public SalesEntry(Transactiontype typeCode) {
        this.typeCode = typeCode;

        initComponents();
        // These calls give the base class the buttons, summary table, summary list, entity class,
        // entity manager and binding group. Later calls to its methods, such as
        // fetchEntityFromList and performEdit, work against these registered objects.
        setBaseFilterButton(filterButton);
        setBaseTable(summaryTable);
        setBaseList(withdrawalsummaryList);
        setBaseClass(Withdrawalsummary.class);
        setBaseEntityManager(entityManager);
        setBaseBindingGroup(bindingGroup);
        setBaseAddButton(addButton);
        setBaseSaveButton(saveButton);
        setBaseCancelButton(cancelButton);
        setBaseEditButton(editButton);
        setBaseDeleteButton(deleteButton);
        setBasePrintButton(printButton);
        // The site is the only field registered through addBaseEditableOnAdd. Every other header
        // field and the four line buttons are registered through addBaseEditableAlways.
        addBaseEditableOnAdd(siteCodeField);
        addBaseEditableAlways(customerCodeField);
        addBaseEditableAlways(termCodeField);
        addBaseEditableAlways(salesManCodeField);
        addBaseEditableAlways(deliveryDateField);
        addBaseEditableAlways(documentNoField);
        addBaseEditableAlways(remarksField);
        addBaseEditableAlways(ewtCheckBox);
        addBaseEditableAlways(addDetailButton);
        addBaseEditableAlways(addDiscountButton);
        addBaseEditableAlways(addMemoButton);
        addBaseEditableAlways(deleteDetailButton);
        setFieldProperties(deliveryDateField);
        setFieldProperties(fromDateFilter);
        setFieldProperties(toDateFilter);
        addWindowListener();
        // a DR delivers what it releases: the received quantity follows the Qty column
        withdrawalTable.getModel().addTableModelListener(new TableModelListener() {
            public void tableChanged(TableModelEvent e) {
                // Only UPDATE events on model column 2 (Qty, the third column binding in
                // initComponents) act. A whole-row update reports column -1 and a header change
                // reports row -1, so both are skipped. The upper bound keeps a stale event from
                // indexing past withdrawalList. Event rows are model indices, which match
                // withdrawalList positions even when the table is sorted. Only the first row of a
                // multi-row event is recomputed.
                if (e.getType() == TableModelEvent.UPDATE && e.getColumn() == 2 && e.getFirstRow() >= 0 && e.getFirstRow() < withdrawalList.size()) {
                    withdrawalList.get(e.getFirstRow()).recomputeReceivedQuantity();
                }
            }
        });
        // Preselects the logged-in user's site in the filter, so the load on the next line is
        // limited to that site.
        siteCodeFilter.setEntity(LoginInfo.getUser().getSiteCode());
        // Loads the summary list once at start-up. performFilter never reads its event argument,
        // so passing null is accepted.
        performFilter(null);
    }

    /**
     * Builds the whole form: the entity manager, the two observable lists, the header fields bound
     * to the selected summary row, the two tables with their column bindings, and the layouts. The
     * index-based editor and renderer setup, the Qty listener in the constructor and the column
     * names in updateButtonState all rely on the column order fixed here.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        bindingGroup = new org.jdesktop.beansbinding.BindingGroup();

        // At design time there is no entity manager or query, and the lists fall back to an empty
        // list. At run time, one entity manager from the PU persistence unit serves every query,
        // find, merge, remove and commit on this screen.
        entityManager = java.beans.Beans.isDesignTime() ? null : javax.persistence.Persistence.createEntityManagerFactory("PU").createEntityManager();
        // The condition 0 = 1 matches no row, so both observable lists start empty. performFilter
        // later replaces this query and refills the summary list, and rowSelectionChanged refills
        // the line list.
        withdrawalsummaryQuery = java.beans.Beans.isDesignTime() ? null : entityManager.createQuery("SELECT w FROM Withdrawalsummary w WHERE 0 = 1");
        // The observable list lets the table binding see the later clear, add and addAll calls and
        // redraw the table rows.
        withdrawalsummaryList = java.beans.Beans.isDesignTime() ? java.util.Collections.emptyList() : org.jdesktop.observablecollections.ObservableCollections.observableList(withdrawalsummaryQuery.getResultList());
        withdrawalQuery = java.beans.Beans.isDesignTime() ? null : entityManager.createQuery("SELECT w FROM Withdrawal w WHERE 0 = 1");
        // withdrawalList is a separate list from the header's own getWithdrawalList. Any code that
        // adds or removes a line must change both lists.
        withdrawalList = java.beans.Beans.isDesignTime() ? java.util.Collections.emptyList() : org.jdesktop.observablecollections.ObservableCollections.observableList(withdrawalQuery.getResultList());
        jSplitPane1 = new javax.swing.JSplitPane();
        rightPanel = new javax.swing.JPanel();
        withdrawalNoLabel = new javax.swing.JLabel();
        withdrawalNoField = new javax.swing.JTextField();
        jLabel19 = new javax.swing.JLabel();
        siteCodeField = new lookup.BaseLookup();
        jLabel20 = new javax.swing.JLabel();
        customerCodeField = new lookup.BaseLookup();
        jLabel2 = new javax.swing.JLabel();
        termCodeField = new lookup.BaseLookup();
        jLabel3 = new javax.swing.JLabel();
        salesManCodeField = new lookup.BaseLookup();
        jLabel21 = new javax.swing.JLabel();
        remarksField = new javax.swing.JTextField();
        jLabel12 = new javax.swing.JLabel();
        documentDateField = new com.toedter.calendar.JDateChooser();
        deliveryDateLabel = new javax.swing.JLabel();
        deliveryDateField = new com.toedter.calendar.JDateChooser();
        jLabel22 = new javax.swing.JLabel();
        documentNoField = new javax.swing.JTextField();
        jLabel4 = new javax.swing.JLabel();
        discountField = new javax.swing.JFormattedTextField();
        jLabel5 = new javax.swing.JLabel();
        totalAmountField = new javax.swing.JFormattedTextField();
        ewtCheckBox = new javax.swing.JCheckBox();
        approveButton = new javax.swing.JButton();
        addButton = new javax.swing.JButton();
        editButton = new javax.swing.JButton();
        deleteButton = new javax.swing.JButton();
        saveButton = new javax.swing.JButton();
        cancelButton = new javax.swing.JButton();
        printButton = new javax.swing.JButton();
        jSeparator1 = new javax.swing.JSeparator();
        jScrollPane2 = new javax.swing.JScrollPane();
        withdrawalTable = new javax.swing.JTable();
        addMemoButton = new javax.swing.JButton();
        addDiscountButton = new javax.swing.JButton();
        addDetailButton = new javax.swing.JButton();
        deleteDetailButton = new javax.swing.JButton();
        leftPanel = new javax.swing.JPanel();
        jPanel2 = new javax.swing.JPanel();
        jLabel6 = new javax.swing.JLabel();
        customerCodeFilter = new lookup.BaseLookup();
        jLabel14 = new javax.swing.JLabel();
        siteCodeFilter = new lookup.BaseLookup();
        jLabel10 = new javax.swing.JLabel();
        itemCodeFilter = new lookup.BaseLookup();
        jLabel17 = new javax.swing.JLabel();
        documentNoFilter = new javax.swing.JTextField();
        jLabel18 = new javax.swing.JLabel();
        statusFilter = new javax.swing.JComboBox<>();
        jLabel15 = new javax.swing.JLabel();
        fromDateFilter = new com.toedter.calendar.JDateChooser();
        jLabel16 = new javax.swing.JLabel();
        toDateFilter = new com.toedter.calendar.JDateChooser();
        printListButton = new javax.swing.JButton();
        filterButton = new javax.swing.JButton();
        jScrollPane1 = new javax.swing.JScrollPane();
        summaryTable = new javax.swing.JTable();

        // The split pane puts the filter panel and summary table on the left and the DR editor on
        // the right, with the divider starting 550 pixels in.
        jSplitPane1.setDividerLocation(550);
        jSplitPane1.setName("jSplitPane1"); // NOI18N

        rightPanel.setName("rightPanel"); // NOI18N

        withdrawalNoLabel.setText("DR No:");
        withdrawalNoLabel.setName("withdrawalNoLabel"); // NOI18N

        // The DR number cannot be typed. customSave assigns it when a new record is saved.
        withdrawalNoField.setEnabled(false);
        withdrawalNoField.setName("withdrawalNoField"); // NOI18N

        // Header fields use READ_WRITE bindings on the summary table's selected element. Typing in
        // a field writes straight into the selected Withdrawalsummary, and changing the selection
        // reloads every field. With no selection, or a null property, a text field shows an empty
        // string.
        org.jdesktop.beansbinding.Binding binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.withdrawalNo}"), withdrawalNoField, org.jdesktop.beansbinding.BeanProperty.create("text"), "withdrawalNoFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jLabel19.setText("Site:");
        jLabel19.setName("jLabel19"); // NOI18N

        // The site lookup is filtered by the logged-in user's area code.
        siteCodeField.setFilter(LoginInfo.getUser().getAreaCode().getAreaCode());
        siteCodeField.setLookupType(lookup.BaseLookup.LookupType.Site);
        siteCodeField.setName("siteCodeField"); // NOI18N

        // Lookup fields bind their entity property, so the header holds the chosen entity itself,
        // and a null source clears the lookup.
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.siteCode}"), siteCodeField, org.jdesktop.beansbinding.BeanProperty.create("entity"), "siteCodeFieldEntity");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel20.setText("Customer:");
        jLabel20.setName("jLabel20"); // NOI18N

        customerCodeField.setLookupType(lookup.BaseLookup.LookupType.Customer);
        customerCodeField.setName("customerCodeField"); // NOI18N

        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.customerCode}"), customerCodeField, org.jdesktop.beansbinding.BeanProperty.create("entity"), "customerCodeFieldEntity");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel2.setText("Terms:");
        jLabel2.setName("jLabel2"); // NOI18N

        termCodeField.setLookupType(lookup.BaseLookup.LookupType.Terms);
        termCodeField.setName("termCodeField"); // NOI18N

        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.termCode}"), termCodeField, org.jdesktop.beansbinding.BeanProperty.create("entity"), "termCodeFieldEntity");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel3.setText("Sales Agent:");
        jLabel3.setName("jLabel3"); // NOI18N

        salesManCodeField.setLookupType(lookup.BaseLookup.LookupType.Salesman);
        salesManCodeField.setName("salesManCodeField"); // NOI18N

        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.salesManCode}"), salesManCodeField, org.jdesktop.beansbinding.BeanProperty.create("entity"), "salesManCodeFieldEntity");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel21.setText("Remarks:");
        jLabel21.setName("jLabel21"); // NOI18N

        remarksField.setName("remarksField"); // NOI18N

        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.remarks}"), remarksField, org.jdesktop.beansbinding.BeanProperty.create("text"), "remarksFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jLabel12.setText("DR Date:");
        jLabel12.setName("jLabel12"); // NOI18N

        // The DR date is disabled and only displayed. Its binding is still READ_WRITE like the
        // other header fields.
        documentDateField.setDateFormatString(dateFormat);
        documentDateField.setEnabled(false);
        documentDateField.setName("documentDateField"); // NOI18N

        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.documentDate}"), documentDateField, org.jdesktop.beansbinding.BeanProperty.create("date"), "documentDateFieldDate");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        deliveryDateLabel.setText("Invoice Date:");
        deliveryDateLabel.setName("deliveryDateLabel"); // NOI18N

        deliveryDateField.setDateFormatString(dateFormat);
        deliveryDateField.setName("deliveryDateField"); // NOI18N

        // Although labelled Invoice Date, this field is bound to deliveryDate. That is the
        // property performFilter's date range and sort order use, and performAdd sets it to today.
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.deliveryDate}"), deliveryDateField, org.jdesktop.beansbinding.BeanProperty.create("date"), "deliveryDateFieldDate");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel22.setText("Invoice #:");
        jLabel22.setName("jLabel22"); // NOI18N

        documentNoField.setName("documentNoField"); // NOI18N

        // Although labelled Invoice #, this field is bound to documentNo, one of the three
        // properties the search box matches in performFilter.
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.documentNo}"), documentNoField, org.jdesktop.beansbinding.BeanProperty.create("text"), "documentNoFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jLabel4.setText("Discount:");
        jLabel4.setName("jLabel4"); // NOI18N

        // Discount and amount are disabled fields with READ bindings. They only show values read
        // from the header, with two decimals and grouping; for example, 1234.5 shows as 1,234.50.
        discountField.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(new javax.swing.text.NumberFormatter(new java.text.DecimalFormat("#,##0.00"))));
        discountField.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        discountField.setEnabled(false);
        discountField.setName("discountField"); // NOI18N

        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.discount}"), discountField, org.jdesktop.beansbinding.BeanProperty.create("value"), "discountFieldValue");
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel5.setText("Amount:");
        jLabel5.setName("jLabel5"); // NOI18N

        totalAmountField.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(new javax.swing.text.NumberFormatter(new java.text.DecimalFormat("#,##0.00"))));
        totalAmountField.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        totalAmountField.setEnabled(false);
        totalAmountField.setName("totalAmountField"); // NOI18N

        // Because this binding is READ-only, it never writes back.
        // deleteDetailButtonActionPerformed fires a totalAmount change after removing a line so
        // that this field can show the new total.
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.totalAmount}"), totalAmountField, org.jdesktop.beansbinding.BeanProperty.create("value"), "totalAmountFieldValue");
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        ewtCheckBox.setText("EWT");
        ewtCheckBox.setName("ewtCheckBox"); // NOI18N

        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.ewt}"), ewtCheckBox, org.jdesktop.beansbinding.BeanProperty.create("selected"), "ewtCheckBoxSelected");
        // When the selection has no readable ewt value, the box shows unchecked.
        binding.setSourceUnreadableValue(false);
        bindingGroup.addBinding(binding);

        approveButton.setMnemonic('v');
        approveButton.setText("Approve");
        approveButton.setName("approveButton"); // NOI18N
        // Approve is wired here and not in the base class. It works on the selected record without
        // entering edit mode.
        approveButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                approveButtonActionPerformed(evt);
            }
        });

        // Add, Edit, Delete, Save and Cancel get no listener here. The constructor hands them to
        // the base class through the setBase calls.
        addButton.setMnemonic('A');
        addButton.setText("Add");
        addButton.setName("addButton"); // NOI18N

        editButton.setMnemonic('E');
        editButton.setText("Edit");
        editButton.setName("editButton"); // NOI18N

        deleteButton.setText("Delete");
        deleteButton.setName("deleteButton"); // NOI18N

        saveButton.setMnemonic('S');
        saveButton.setText("Save");
        saveButton.setName("saveButton"); // NOI18N

        cancelButton.setText("Cancel");
        cancelButton.setName("cancelButton"); // NOI18N

        printButton.setMnemonic('P');
        printButton.setText("Print");
        printButton.setName("printButton"); // NOI18N
        printButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                printButtonActionPerformed(evt);
            }
        });

        jSeparator1.setName("jSeparator1"); // NOI18N

        jScrollPane2.setName("jScrollPane2"); // NOI18N

        // Auto row sorting lets view rows differ from model rows. This is why
        // deleteDetailButtonActionPerformed converts selected indices with convertRowIndexToModel.
        withdrawalTable.setAutoCreateRowSorter(true);
        withdrawalTable.setName("withdrawalTable"); // NOI18N
        withdrawalTable.setRowHeight(20);

        // The lines table shows withdrawalList. Its column order is Item 0, Description 1, Qty 2,
        // Unit 3, Price 4, %1 to %5 at 5 to 9, and Amount 10. The index-based editors below and
        // the Qty listener in the constructor depend on these positions, and updateButtonState
        // depends on the column names.
        org.jdesktop.swingbinding.JTableBinding jTableBinding = org.jdesktop.swingbinding.SwingBindings.createJTableBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, withdrawalList, withdrawalTable, "withdrawalTableElements");
        org.jdesktop.swingbinding.JTableBinding.ColumnBinding columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${itemCode.itemCode}"));
        columnBinding.setColumnName("Item");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${itemDesc}"));
        columnBinding.setColumnName("Description");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        // Qty shows releasedQuantity. An edit to it fires the constructor's listener, which
        // recomputes the received quantity that canSave and performEdit read.
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${releasedQuantity}"));
        columnBinding.setColumnName("Qty");
        columnBinding.setColumnClass(Double.class);
        // Every column binding is created read-only. updateButtonState then passes the editable
        // column names to enableColumn together with the form state.
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${itemCode.useUnit.unitOfMeasureDesc}"));
        columnBinding.setColumnName("Unit");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${price}"));
        columnBinding.setColumnName("Price");
        columnBinding.setColumnClass(Double.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${percentage1}"));
        columnBinding.setColumnName("%1");
        columnBinding.setColumnClass(Float.class);
        // Each of the five percentage columns goes through a FloatConverter between the entity
        // property and the Float column class.
        columnBinding.setConverter(new converter.FloatConverter());
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${percentage2}"));
        columnBinding.setColumnName("%2");
        columnBinding.setColumnClass(Float.class);
        columnBinding.setConverter(new converter.FloatConverter());
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${percentage3}"));
        columnBinding.setColumnName("%3");
        columnBinding.setColumnClass(Float.class);
        columnBinding.setConverter(new converter.FloatConverter());
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${percentage4}"));
        columnBinding.setColumnName("%4");
        columnBinding.setColumnClass(Float.class);
        columnBinding.setConverter(new converter.FloatConverter());
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${percentage5}"));
        columnBinding.setColumnName("%5");
        columnBinding.setColumnClass(Float.class);
        columnBinding.setConverter(new converter.FloatConverter());
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${amount}"));
        columnBinding.setColumnName("Amount");
        columnBinding.setColumnClass(Double.class);
        columnBinding.setEditable(false);
        bindingGroup.addBinding(jTableBinding);
        jTableBinding.bind();
        jScrollPane2.setViewportView(withdrawalTable);
        // Editors and renderers are set by index, so they must follow the binding order above. Qty
        // (2) gets a whole-number editor and the quantity renderer. Price (4) and the five
        // percentages (5 to 9) get two-decimal editors. Amount (10) gets only the amount renderer.
        if (withdrawalTable.getColumnModel().getColumnCount() > 0) {
            withdrawalTable.getColumnModel().getColumn(1).setPreferredWidth(200);
            withdrawalTable.getColumnModel().getColumn(2).setCellEditor(new editor.DoubleEditor("#,##0"));
            withdrawalTable.getColumnModel().getColumn(2).setCellRenderer(quantityRenderer);
            withdrawalTable.getColumnModel().getColumn(4).setCellEditor(new editor.DoubleEditor("#,##0.00"));
            withdrawalTable.getColumnModel().getColumn(4).setCellRenderer(amountRenderer);
            withdrawalTable.getColumnModel().getColumn(5).setCellEditor(new editor.DoubleEditor("#,##0.00"));
            withdrawalTable.getColumnModel().getColumn(6).setCellEditor(new editor.DoubleEditor("#,##0.00"));
            withdrawalTable.getColumnModel().getColumn(7).setCellEditor(new editor.DoubleEditor("#,##0.00"));
            withdrawalTable.getColumnModel().getColumn(8).setCellEditor(new editor.DoubleEditor("#,##0.00"));
            withdrawalTable.getColumnModel().getColumn(9).setCellEditor(new editor.DoubleEditor("#,##0.00"));
            withdrawalTable.getColumnModel().getColumn(10).setCellRenderer(amountRenderer);
        }

        addMemoButton.setText("Add Memo");
        addMemoButton.setName("addMemoButton"); // NOI18N
        // The three add buttons share addDetail and differ only in the type passed. Only Add Item
        // passes true, which gives the item dialog the header's site code.
        addMemoButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                addDetail("MEMO", false);
            }
        });

        addDiscountButton.setText("Add Discount");
        addDiscountButton.setName("addDiscountButton"); // NOI18N
        addDiscountButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                // Discount lines are added with no site restriction on the item dialog.
                addDetail("DISCOUNT", false);
            }
        });

        addDetailButton.setMnemonic('t');
        addDetailButton.setText("Add Item");
        addDetailButton.setName("addDetailButton"); // NOI18N
        addDetailButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                // NORMAL lines are the only ones limited to items the dialog finds at the header's
                // site.
                addDetail("NORMAL", true);
            }
        });

        deleteDetailButton.setText("Remove Item");
        deleteDetailButton.setName("deleteDetailButton"); // NOI18N
        // Removes the selected lines, subject to the payment and return checks in the handler.
        deleteDetailButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                deleteDetailButtonActionPerformed(evt);
            }
        });

        // The header labels and fields sit in two label-and-field column pairs. Below them come
        // the action buttons, a separator, the lines table and the line buttons.
        javax.swing.GroupLayout rightPanelLayout = new javax.swing.GroupLayout(rightPanel);
        rightPanel.setLayout(rightPanelLayout);
        rightPanelLayout.setHorizontalGroup(
            rightPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(rightPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(rightPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(rightPanelLayout.createSequentialGroup()
                        .addGroup(rightPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                            .addComponent(withdrawalNoLabel)
                            .addComponent(jLabel19)
                            .addComponent(jLabel20)
                            .addComponent(jLabel2)
                            .addComponent(jLabel3)
                            .addComponent(jLabel21))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(rightPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(withdrawalNoField)
                            .addComponent(siteCodeField, javax.swing.GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE)
                            .addComponent(customerCodeField, javax.swing.GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE)
                            .addComponent(termCodeField, javax.swing.GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE)
                            .addComponent(salesManCodeField, javax.swing.GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE)
                            .addComponent(remarksField))
                        .addGap(18, 18, 18)
                        .addGroup(rightPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                            .addComponent(jLabel12)
                            .addComponent(deliveryDateLabel)
                            .addComponent(jLabel22)
                            .addComponent(jLabel4)
                            .addComponent(jLabel5))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(rightPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                            .addComponent(documentDateField, javax.swing.GroupLayout.DEFAULT_SIZE, 160, Short.MAX_VALUE)
                            .addComponent(deliveryDateField, javax.swing.GroupLayout.DEFAULT_SIZE, 160, Short.MAX_VALUE)
                            .addComponent(documentNoField)
                            .addComponent(discountField)
                            .addComponent(totalAmountField)
                            .addComponent(ewtCheckBox)))
                    .addComponent(jSeparator1)
                    .addComponent(jScrollPane2, javax.swing.GroupLayout.DEFAULT_SIZE, 700, Short.MAX_VALUE)
                    .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, rightPanelLayout.createSequentialGroup()
                        .addComponent(approveButton)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(addButton)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(editButton)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(deleteButton)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(saveButton)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(cancelButton)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(printButton))
                    .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, rightPanelLayout.createSequentialGroup()
                        .addComponent(addMemoButton)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(addDiscountButton)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(addDetailButton)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(deleteDetailButton)))
                .addContainerGap())
        );
        rightPanelLayout.setVerticalGroup(
            rightPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(rightPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(rightPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER)
                    .addComponent(withdrawalNoLabel)
                    .addComponent(withdrawalNoField, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel12)
                    .addComponent(documentDateField, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(rightPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER)
                    .addComponent(jLabel19)
                    .addComponent(siteCodeField, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(deliveryDateLabel)
                    .addComponent(deliveryDateField, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(rightPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER)
                    .addComponent(jLabel20)
                    .addComponent(customerCodeField, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel22)
                    .addComponent(documentNoField, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(rightPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER)
                    .addComponent(jLabel2)
                    .addComponent(termCodeField, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel4)
                    .addComponent(discountField, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(rightPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER)
                    .addComponent(jLabel3)
                    .addComponent(salesManCodeField, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel5)
                    .addComponent(totalAmountField, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(rightPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel21)
                    .addComponent(remarksField, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(ewtCheckBox))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(rightPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(approveButton)
                    .addComponent(addButton)
                    .addComponent(editButton)
                    .addComponent(deleteButton)
                    .addComponent(saveButton)
                    .addComponent(cancelButton)
                    .addComponent(printButton))
                .addGap(7, 7, 7)
                .addComponent(jSeparator1, javax.swing.GroupLayout.PREFERRED_SIZE, 2, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane2, javax.swing.GroupLayout.DEFAULT_SIZE, 287, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(rightPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(addMemoButton)
                    .addComponent(addDiscountButton)
                    .addComponent(addDetailButton)
                    .addComponent(deleteDetailButton))
                .addContainerGap())
        );

        // The DR editor goes on the right side of the split pane.
        jSplitPane1.setRightComponent(rightPanel);

        leftPanel.setName("leftPanel"); // NOI18N

        jPanel2.setName("jPanel2"); // NOI18N

        jLabel6.setText("Customer:");
        jLabel6.setName("jLabel6"); // NOI18N

        // The left filter panel holds optional customer, site and item lookups, a search box, a
        // status choice and a date range. Each one left empty adds no condition in performFilter.
        customerCodeFilter.setLookupType(lookup.BaseLookup.LookupType.Customer);
        customerCodeFilter.setName("customerCodeFilter"); // NOI18N

        jLabel14.setText("Site:");
        jLabel14.setName("jLabel14"); // NOI18N

        siteCodeFilter.setLookupType(lookup.BaseLookup.LookupType.Site);
        siteCodeFilter.setName("siteCodeFilter"); // NOI18N

        jLabel10.setText("Item:");
        jLabel10.setName("jLabel10"); // NOI18N

        itemCodeFilter.setLookupType(lookup.BaseLookup.LookupType.Item);
        itemCodeFilter.setName("itemCodeFilter"); // NOI18N

        jLabel17.setText("Search:");
        jLabel17.setName("jLabel17"); // NOI18N

        documentNoFilter.setName("documentNoFilter"); // NOI18N

        jLabel18.setText("Status:");
        jLabel18.setName("jLabel18"); // NOI18N

        // The first letters of these choices, N and A, are the status codes performFilter filters
        // on. All adds no status condition.
        statusFilter.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "New", "Approved", "All" }));
        statusFilter.setName("statusFilter"); // NOI18N

        jLabel15.setText("Date:");
        jLabel15.setName("jLabel15"); // NOI18N

        fromDateFilter.setDateFormatString(dateFormat);
        fromDateFilter.setName("fromDateFilter"); // NOI18N

        jLabel16.setText("To:");
        jLabel16.setName("jLabel16"); // NOI18N

        toDateFilter.setDateFormatString(dateFormat);
        toDateFilter.setName("toDateFilter"); // NOI18N

        printListButton.setText("Print");
        printListButton.setName("printListButton"); // NOI18N
        printListButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                printListButtonActionPerformed(evt);
            }
        });

        // Load gets no listener here. It is registered with the base class as the filter button.
        filterButton.setMnemonic('L');
        filterButton.setText("Load");
        filterButton.setName("filterButton"); // NOI18N

        javax.swing.GroupLayout jPanel2Layout = new javax.swing.GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addGap(7, 7, 7)
                .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel6)
                    .addComponent(jLabel14)
                    .addComponent(jLabel10)
                    .addComponent(jLabel17))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(customerCodeFilter, javax.swing.GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE)
                    .addComponent(siteCodeFilter, javax.swing.GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE)
                    .addComponent(itemCodeFilter, javax.swing.GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE)
                    .addComponent(documentNoFilter))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel18)
                    .addComponent(jLabel15)
                    .addComponent(jLabel16))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                    .addComponent(statusFilter, 0, 121, Short.MAX_VALUE)
                    .addComponent(fromDateFilter, javax.swing.GroupLayout.DEFAULT_SIZE, 121, Short.MAX_VALUE)
                    .addComponent(toDateFilter, javax.swing.GroupLayout.DEFAULT_SIZE, 121, Short.MAX_VALUE)
                    .addGroup(jPanel2Layout.createSequentialGroup()
                        .addComponent(printListButton)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(filterButton)))
                .addContainerGap())
        );
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER)
                    .addComponent(jLabel6)
                    .addComponent(customerCodeFilter, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel18)
                    .addComponent(statusFilter, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER)
                    .addComponent(jLabel14)
                    .addComponent(siteCodeFilter, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel15)
                    .addComponent(fromDateFilter, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER)
                    .addComponent(jLabel10)
                    .addComponent(itemCodeFilter, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel16)
                    .addComponent(toDateFilter, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel17)
                    .addComponent(documentNoFilter, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(printListButton)
                    .addComponent(filterButton))
                .addGap(2, 2, 2))
        );

        jScrollPane1.setName("jScrollPane1"); // NOI18N

        summaryTable.setAutoCreateRowSorter(true);
        summaryTable.setName("summaryTable"); // NOI18N

        // This table is the master list: its selected element is the source of every header field
        // binding above. Both tables are bound READ_WRITE, but all of this table's columns are
        // read-only.
        jTableBinding = org.jdesktop.swingbinding.SwingBindings.createJTableBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, withdrawalsummaryList, summaryTable, "summaryTableElements");
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${withdrawalNo}"));
        columnBinding.setColumnName("DR #");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${customerCode.customerName}"));
        columnBinding.setColumnName("Customer");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${documentNo}"));
        columnBinding.setColumnName("Invoice #");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${deliveryDate}"));
        columnBinding.setColumnName("Date");
        columnBinding.setColumnClass(java.util.Date.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${status}"));
        columnBinding.setColumnName("Status");
        columnBinding.setColumnClass(Character.class);
        columnBinding.setEditable(false);
        bindingGroup.addBinding(jTableBinding);
        jTableBinding.bind();
        jScrollPane1.setViewportView(summaryTable);
        // Indices follow the column order above. Date is column 3 and uses the date renderer.
        // Status is column 4, kept narrow, with its own renderer.
        if (summaryTable.getColumnModel().getColumnCount() > 0) {
            summaryTable.getColumnModel().getColumn(1).setPreferredWidth(150);
            summaryTable.getColumnModel().getColumn(3).setCellRenderer(dateRenderer);
            summaryTable.getColumnModel().getColumn(4).setPreferredWidth(5);
            summaryTable.getColumnModel().getColumn(4).setCellRenderer(statusRenderer);
        }

        javax.swing.GroupLayout leftPanelLayout = new javax.swing.GroupLayout(leftPanel);
        leftPanel.setLayout(leftPanelLayout);
        leftPanelLayout.setHorizontalGroup(
            leftPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jPanel2, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(jScrollPane1)
        );
        leftPanelLayout.setVerticalGroup(
            leftPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(leftPanelLayout.createSequentialGroup()
                .addComponent(jPanel2, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 378, Short.MAX_VALUE))
        );

        // The filter panel and summary table go on the left side of the split pane.
        jSplitPane1.setLeftComponent(leftPanel);

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jSplitPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 1312, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jSplitPane1)
        );

        // Binds the whole group once every binding has been added, so the header fields start in
        // step with the initial, empty selection.
        bindingGroup.bind();

        pack();
    }// </editor-fold>//GEN-END:initComponents

    /** Adds lines of items of the type (NORMAL: those in stock at the site, DISCOUNT, MEMO) */
    private void addDetail(String type, boolean inStock) {
        // Lines can only be added once the header has both a site and a customer, because the site
        // also bounds the dialog for stock items.
        Withdrawalsummary withdrawalsummary = (Withdrawalsummary) fetchEntityFromList();

        if (withdrawalsummary.getSiteCode() == null) {
            JOptionPane.showMessageDialog(this, "No Site selected.");
        } else if (withdrawalsummary.getCustomerCode() == null) {
            JOptionPane.showMessageDialog(this, "No Customer selected.");
        } else {
            // For NORMAL lines, the dialog gets the header's site code. For DISCOUNT and MEMO
            // lines, it gets null. Its query runs through the base entity manager.
            ItemDialog itemDialog = new ItemDialog(this, inStock ? withdrawalsummary.getSiteCode().getSiteCode() : null, type, getBaseEntityManager());
            itemDialog.setLocationRelativeTo(null);
            itemDialog.loadData();
            itemDialog.setVisible(true);

            // The selection is read after setVisible returns. Each selected key becomes one new
            // line, and an empty selection adds nothing.
            for (Object primaryKey : itemDialog.getPrimaryKeyList()) {
                // Each key is resolved through this screen's entity manager, so the line refers to
                // the managed Item.
                Item item = entityManager.find(Item.class, primaryKey);
                Withdrawal withdrawal = new Withdrawal();
                withdrawal.setWithdrawalNo(withdrawalsummary);
                withdrawal.setItemCode(item);
                // A missing selling price defaults to 0.0, so a new line never holds a null price.
                withdrawal.setPrice(item.getSellingPrice() != null ? item.getSellingPrice() : 0.0);
                // New lines start at zero quantity, and the received quantity is derived from
                // that. A fresh line therefore adds no stock demand in canSave until its Qty is
                // edited.
                withdrawal.setReleasedQuantity(0.0);
                withdrawal.recomputeReceivedQuantity();
                // Sequence numbers continue from the table's row count. For example, with 3 lines
                // shown, two picked items get 4 and then 5, because each add grows the list first.
                withdrawal.setSeq(withdrawalList.size() + 1);
                // The line goes into both the header's own list, which customSave and
                // rowSelectionChanged read, and the table's withdrawalList.
                withdrawalsummary.getWithdrawalList().add(withdrawal);
                withdrawalList.add(withdrawal);
                // Each new row is selected in turn, so the last line added ends up selected.
                selectRow(withdrawalTable, withdrawalList.size() - 1);
            }
        }
    }

    /**
     * Removes the selected lines from the DR on screen. A line with payments or returns against it
     * is left in place.
     */
    private void deleteDetailButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_deleteDetailButtonActionPerformed
        Withdrawalsummary withdrawalsummary = (Withdrawalsummary) fetchEntityFromList();
        // Selected rows are gathered into a separate list first, each converted from view to model
        // index because the table can be sorted. Removing lines while still reading selection
        // indices would shift the remaining indices.
        List<Withdrawal> list = new ArrayList<Withdrawal>();

        for (int row : withdrawalTable.getSelectedRows()) {
            list.add(withdrawalList.get(withdrawalTable.convertRowIndexToModel(row)));
        }

        for (Withdrawal withdrawal : list) {
            // A blocked line is reported and kept, and the loop goes on with the others. A mixed
            // selection therefore removes only the free lines and shows one message per blocked
            // line.
            if (withdrawal.getPaidAmount() > 0) {
                JOptionPane.showMessageDialog(this, "Cannot delete the withdrawal due to dependency of payments.");
            } else if (!withdrawal.getWithdrawalreturndetailList().isEmpty()) {
                JOptionPane.showMessageDialog(this, "Cannot delete the withdrawal due to dependency of returns.");
            } else {
                // A removed line leaves all three places: the table's list, the persistence
                // context and the header's own list.
                withdrawalList.remove(withdrawal);
                entityManager.remove(withdrawal);
                withdrawalsummary.getWithdrawalList().remove(withdrawal);
                // Fires a totalAmount change after each removal, so the read-only Amount field
                // bound to the header can show the reduced total.
                withdrawalsummary.firePropertyChange("totalAmount", null, withdrawalsummary.getTotalAmount());
            }
        }
    }//GEN-LAST:event_deleteDetailButtonActionPerformed

    /**
     * Approves the selected DR in a transaction of its own, without entering edit mode.
     */
    private void approveButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_approveButtonActionPerformed
        // This is the base overload taking the entity manager, table and list, and it returns a
        // boolean. When it returns true, the code below commits or rolls back the entity manager's
        // transaction in every branch.
        if (performEdit(entityManager, summaryTable, withdrawalsummaryList)) {
            Withdrawalsummary w = (Withdrawalsummary) fetchEntityFromList();

            // Only a New (N) record can be approved. Approval sets status A and stamps the
            // approver and the current time. Any other status is reported and its transaction
            // rolled back.
            if (w.getStatus() == 'N') {
                w.setStatus('A');
                // merge returns the managed copy of the logged-in user, so the approver reference
                // belongs to this entity manager.
                w.setApprovedBy(entityManager.merge(LoginInfo.getUser()));
                w.setApprovedDate(new Date());
                entityManager.getTransaction().commit();
                JOptionPane.showMessageDialog(this, w.getWithdrawalNo() + " has been approved.");
            } else {
                JOptionPane.showMessageDialog(this, "This record is already approved.");
                entityManager.getTransaction().rollback();
            }

            // Reloads the lines and the button states, so Approve turns off once the status is A.
            rowSelectionChanged();
        }
    }//GEN-LAST:event_approveButtonActionPerformed

    /**
     * Shows the delivery receipt for the selected DR, looked up by its number through this
     * screen's entity manager. An IOException is only logged.
     */
    private void printButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_printButtonActionPerformed
        Withdrawalsummary withdrawalsummary = (Withdrawalsummary) fetchEntityFromList();

        try {
            ReportLoader.showDeliveryReceipt(withdrawalsummary.getWithdrawalNo(), entityManager);
        } catch (IOException ex) {
            Logger.getLogger(SalesEntry.class.getName()).log(Level.SEVERE, null, ex);
        }
    }//GEN-LAST:event_printButtonActionPerformed

    /**
     * Prints the rows the summary table model holds, which are the result of the last load, as the
     * SalesList PDF report. A JRException is shown to the user.
     */
    private void printListButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_printListButtonActionPerformed
        try {
            ReportLoader.loadReportAsPDF("SalesList", summaryTable.getModel());
        } catch (JRException ex) {
            JOptionPane.showMessageDialog(this, ex.getMessage());
        }
    }//GEN-LAST:event_printListButtonActionPerformed

    /** The inventory items may not exceed the stock on hand at the site */
    @Override
    protected boolean canSave() {
        // Works on the lines in withdrawalList and the header's site. The result decides whether
        // the base save goes ahead.
        Withdrawalsummary withdrawalsummary = (Withdrawalsummary) fetchEntityFromList();
        Map<Item, Double> quantity = new HashMap<Item, Double>();

        for (Withdrawal withdrawal : withdrawalList) {
            // Only items whose item group is marked as inventory are checked. Lines of other items
            // are left out of the totals.
            if (withdrawal.getItemCode().getItemGroupCode().isInventory()) {
                // merge stores the first line's quantity for an item and adds each later line's
                // quantity to it. An item on several lines is therefore checked once, against its
                // total.
                quantity.merge(withdrawal.getItemCode(), withdrawal.getReceivedQuantity(), Double::sum);
            }
        }

        for (Map.Entry<Item, Double> entry : quantity.entrySet()) {
            // The limit is the available balance at the header's site plus what this DR had
            // delivered of the item when the edit began. Example: balance 5, edit began with 4
            // delivered, lines now ask for 8; 8 does not exceed 9, so the save passes, while 10
            // would fail. For a new DR, performAdd has emptied the map, so the credit is 0.
            double available = Inventory.getAvailableQuantity(entry.getKey().getItemCode(), withdrawalsummary.getSiteCode().getSiteCode(), entityManager)
                    + deliveredBeforeEdit.getOrDefault(entry.getKey(), 0.0);

            // The first item over its limit stops the save with a message. A total equal to the
            // limit is allowed.
            if (entry.getValue() > available) {
                JOptionPane.showMessageDialog(this, "Cannot deliver more than available balance of " + entry.getKey() + " (" + available + ").");
                return false;
            }
        }

        return true;
    }

    /**
     * Keeps the lines table in step with the summary selection.
     */
    @Override
    protected void rowSelectionChanged() {
        Withdrawalsummary withdrawalsummary = (Withdrawalsummary) fetchEntityFromList();

        // Clears the list first, so that with no selection the lines table ends up empty.
        // Otherwise, the table gets the selected header's own lines.
        withdrawalList.clear();

        if (withdrawalsummary != null) {
            withdrawalList.addAll(withdrawalsummary.getWithdrawalList());
        }

        // The buttons are updated before the base class runs its own selection handling.
        updateButtonState();
        super.rowSelectionChanged();
    }

    /**
     * Sets Approve, Edit and Delete, and the editable line columns, from the form state, the
     * selected record's status and the user's rights.
     */
    private void updateButtonState() {
        // All three buttons start disabled, so none stays on from an earlier record when there is
        // no selection or the form is not in NORMAL state.
        approveButton.setEnabled(false);
        editButton.setEnabled(false);
        deleteButton.setEnabled(false);

        // Line columns can be edited only in a state other than NORMAL. Item, Unit and Amount are
        // not in this list and never take enableColumn.
        for (String column : new String[] {"Description", "Qty", "Price", "%1", "%2", "%3", "%4", "%5"}) {
            enableColumn(withdrawalTable, column, formState != FormState.NORMAL);
        }

        Withdrawalsummary w = (Withdrawalsummary) fetchEntityFromList();

        if (w != null && formState == FormState.NORMAL) {
            // Rights are looked up by the screen title plus a suffix. Example: for a record with
            // status A, a user with the Edit Approved right gets Edit, while Approve stays off
            // because it needs status N.
            approveButton.setEnabled(w.getStatus() == 'N' && LoginInfo.hasRights(baseTitle + " - Approve"));
            editButton.setEnabled(w.getStatus() == 'N' && LoginInfo.hasRights(baseTitle + " - Edit")
                    || w.getStatus() == 'A' && LoginInfo.hasRights(baseTitle + " - Edit Approved"));
            // Delete follows the same pattern as Edit, with separate rights for New and Approved
            // records.
            deleteButton.setEnabled(w.getStatus() == 'N' && LoginInfo.hasRights(baseTitle + " - Delete")
                    || w.getStatus() == 'A' && LoginInfo.hasRights(baseTitle + " - Delete Approved"));
        }
    }

    /**
     * Adds a new header through the base class and prepares it for this screen.
     */
    @Override
    protected Object performAdd(ActionEvent evt) {
        // The base class creates the header. It then gets this screen's transaction type and today
        // as its delivery date.
        Withdrawalsummary withdrawalsummary = (Withdrawalsummary) super.performAdd(evt);
        withdrawalsummary.setTypeCode(typeCode);
        withdrawalsummary.setDeliveryDate(new Date());
        // Clears the edit snapshot, so a new DR gets no stock credit in canSave from a record
        // edited earlier.
        deliveredBeforeEdit.clear();
        return withdrawalsummary;
    }

    /**
     * Starts editing the selected DR and records the quantities its lines held at the start.
     */
    @Override
    protected void performEdit(ActionEvent evt) {
        // The selected line row is saved before super.performEdit and reselected afterwards, so
        // the user's line selection survives the base edit.
        int row = withdrawalTable.getSelectedRow();

        super.performEdit(evt);

        selectRow(withdrawalTable, row);

        Withdrawalsummary withdrawalsummary = (Withdrawalsummary) fetchEntityFromList();
        // Takes the snapshot that canSave credits back: received quantity summed per item over the
        // lines at the start of the edit. For example, two lines of one item with 3 and 2 record
        // 5. Items of every group are recorded, but canSave only reads inventory items.
        deliveredBeforeEdit.clear();

        for (Withdrawal withdrawal : withdrawalList) {
            deliveredBeforeEdit.merge(withdrawal.getItemCode(), withdrawal.getReceivedQuantity(), Double::sum);
        }

        // Editing an approved record re-stamps its approval with the current time and the current
        // user.
        if (withdrawalsummary.getStatus() == 'A') {
            withdrawalsummary.setApprovedDate(new Date());
            withdrawalsummary.setApprovedBy(entityManager.merge(LoginInfo.getUser()));
        }
    }

    /**
     * Fills in the values a header and its lines need just before they are saved.
     */
    @Override
    protected void customSave() {
        Withdrawalsummary withdrawalsummary = (Withdrawalsummary) fetchEntityFromList();

        // The DR number is assigned only when adding, from the type's series code and the header's
        // site code.
        if (formState == FormState.ADD) {
            withdrawalsummary.setWithdrawalNo(generateTransactionSeries(typeCode.getSeriesCode(), withdrawalsummary.getSiteCode().getSiteCode()));
        }

        // Copies the header's site onto every line of the header's own list.
        for (Withdrawal withdrawal : withdrawalsummary.getWithdrawalList()) {
            withdrawal.setSiteCodeDetail(withdrawalsummary.getSiteCode());
        }
    }

    /**
     * Rebuilds the summary list from the filter panel.
     */
    @Override
    protected void performFilter(ActionEvent evt) {
        // Clears the list first, so a query that finds nothing, or that fails, leaves the table
        // empty.
        withdrawalsummaryList.clear();
        HashMap param = new HashMap();
        StringBuilder query = new StringBuilder();
        // The query runs through the lines, so that the item filter can match any line of a
        // header. DISTINCT then collapses a header with several lines into one row. Because this
        // is an inner JOIN, a header with no lines has no row to join and is not listed.
        query.append(" SELECT DISTINCT withdrawalsummary ");
        query.append("   FROM Withdrawal withdrawal ");
        query.append("   JOIN withdrawal.withdrawalNo withdrawalsummary ");
        query.append("  WHERE withdrawalsummary.typeCode.typeCode = :typeCode ");
        // The type condition is always present, so each optional condition below can start with
        // AND.
        param.put("typeCode", typeCode.getTypeCode());

        if (customerCodeFilter.getEntity() != null) {
            query.append("AND withdrawalsummary.customerCode = :customer ");
            param.put("customer", customerCodeFilter.getEntity());
        }

        if (itemCodeFilter.getEntity() != null) {
            query.append("AND withdrawal.itemCode = :item ");
            param.put("item", itemCodeFilter.getEntity());
        }

        if (siteCodeFilter.getEntity() != null) {
            query.append("AND withdrawalsummary.siteCode = :site ");
            param.put("site", siteCodeFilter.getEntity());
        }

        // The search text is wrapped in %, so it matches anywhere in the DR number, invoice number
        // or remarks; for example, 123 matches a DR number ending in 01234.
        if (!documentNoFilter.getText().isEmpty()) {
            query.append("AND (withdrawalsummary.withdrawalNo LIKE :filter OR withdrawalsummary.documentNo LIKE :filter OR withdrawalsummary.remarks LIKE :filter) ");
            param.put("filter", "%" + documentNoFilter.getText() + "%");
        }

        // Each date bound is optional, and both bounds are inclusive.
        if (fromDateFilter.getDate() != null) {
            query.append("AND withdrawalsummary.deliveryDate >= :fromDate ");
            param.put("fromDate", fromDateFilter.getDate());
        }

        if (toDateFilter.getDate() != null) {
            query.append("AND withdrawalsummary.deliveryDate <= :toDate ");
            param.put("toDate", toDateFilter.getDate());
        }

        // New and Approved filter by their first letter, N or A. All skips the condition.
        if (!statusFilter.getSelectedItem().toString().equals("All")) {
            query.append("AND withdrawalsummary.status = :status ");
            param.put("status", statusFilter.getSelectedItem().toString().charAt(0));
        }

        // Lists the newest delivery dates first, with ties ordered by DR number.
        query.append("ORDER BY withdrawalsummary.deliveryDate DESC,withdrawalsummary.withdrawalNo ");
        // Replaces the query field each time, so the placeholder query from initComponents is no
        // longer used after the first load.
        withdrawalsummaryQuery = entityManager.createQuery(query.toString());

        // Sets every collected parameter by name. Each key was added together with its condition,
        // so no parameter is left unbound.
        for (Iterator<String> keys = param.keySet().iterator(); keys.hasNext();) {
            String key = keys.next();
            withdrawalsummaryQuery.setParameter(key, param.get(key));
        }

        withdrawalsummaryList.addAll(withdrawalsummaryQuery.getResultList());
        // Refreshes the buttons, because the previous selection may be gone after the list is
        // reloaded.
        updateButtonState();
    }

    /**
     * Every change of form state refreshes the buttons and the editability of the line columns.
     */
    @Override
    protected void setFormState(FormState formState) {
        super.setFormState(formState);
        updateButtonState();
    }

    /**
     * Deletes the selected DR after checking for payments and returns.
     */
    @Override
    protected void performDelete(ActionEvent evt) {
        // This runs inside the same kind of open transaction as approve. After a true result,
        // every exit path either commits or rolls back.
        if (performEdit(entityManager, summaryTable, withdrawalsummaryList)) {
            Withdrawalsummary withdrawalsummary = (Withdrawalsummary) fetchEntityFromList();

            // Any payment on the header blocks the delete, and the message names the first payment
            // in its list.
            if (!withdrawalsummary.getPaymentList().isEmpty()) {
                JOptionPane.showMessageDialog(this, "Cannot delete the withdrawal due to dependency of payment #: " + withdrawalsummary.getPaymentList().get(0).getPaymentNo().getPaymentNo());
                entityManager.getTransaction().rollback();
                return;
            }

            // A return against any line also blocks the delete.
            for (Withdrawal withdrawal : withdrawalList) {
                if (!withdrawal.getWithdrawalreturndetailList().isEmpty()) {
                    JOptionPane.showMessageDialog(this, "Cannot delete the withdrawal due to dependency of returns.");
                    entityManager.getTransaction().rollback();
                    return;
                }
            }

            if (JOptionPane.showConfirmDialog(this, "Are you sure you want to delete this record?", "Delete Confirmation", JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE) == JOptionPane.YES_OPTION) {
                // Only the lines are removed. The header is kept with its line lists emptied,
                // update() called on it, and its status set to C, and then the change is
                // committed.
                for (Withdrawal withdrawal : withdrawalList) {
                    entityManager.remove(withdrawal);
                }

                withdrawalsummary.getWithdrawalList().clear();
                withdrawalList.clear();
                withdrawalsummary.update();
                withdrawalsummary.setStatus('C');
                entityManager.getTransaction().commit();
                JOptionPane.showMessageDialog(this, "Record deleted.");
            } else {
                entityManager.getTransaction().rollback();
            }
        }

        // Runs whether or not the delete went ahead, so the buttons match the record's new status.
        updateButtonState();
    }
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton addButton;
    private javax.swing.JButton addDetailButton;
    private javax.swing.JButton addDiscountButton;
    private javax.swing.JButton addMemoButton;
    private javax.swing.JButton approveButton;
    private javax.swing.JButton cancelButton;
    private lookup.BaseLookup customerCodeField;
    private lookup.BaseLookup customerCodeFilter;
    private javax.swing.JButton deleteButton;
    private javax.swing.JButton deleteDetailButton;
    private com.toedter.calendar.JDateChooser deliveryDateField;
    private javax.swing.JLabel deliveryDateLabel;
    private javax.swing.JFormattedTextField discountField;
    private com.toedter.calendar.JDateChooser documentDateField;
    private javax.swing.JTextField documentNoField;
    private javax.swing.JTextField documentNoFilter;
    private javax.swing.JButton editButton;
    /**
     * Single entity manager for this screen. Every query, find, merge, remove and transaction here
     * goes through it.
     */
    private javax.persistence.EntityManager entityManager;
    private javax.swing.JCheckBox ewtCheckBox;
    private javax.swing.JButton filterButton;
    private com.toedter.calendar.JDateChooser fromDateFilter;
    private lookup.BaseLookup itemCodeFilter;
    private javax.swing.JLabel jLabel10;
    private javax.swing.JLabel jLabel12;
    private javax.swing.JLabel jLabel14;
    private javax.swing.JLabel jLabel15;
    private javax.swing.JLabel jLabel16;
    private javax.swing.JLabel jLabel17;
    private javax.swing.JLabel jLabel18;
    private javax.swing.JLabel jLabel19;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel20;
    private javax.swing.JLabel jLabel21;
    private javax.swing.JLabel jLabel22;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JScrollPane jScrollPane2;
    private javax.swing.JSeparator jSeparator1;
    private javax.swing.JSplitPane jSplitPane1;
    private javax.swing.JPanel leftPanel;
    private javax.swing.JButton printButton;
    private javax.swing.JButton printListButton;
    private javax.swing.JTextField remarksField;
    private javax.swing.JPanel rightPanel;
    private lookup.BaseLookup salesManCodeField;
    private javax.swing.JButton saveButton;
    private lookup.BaseLookup siteCodeField;
    private lookup.BaseLookup siteCodeFilter;
    /**
     * Its choices New, Approved and All drive the status condition in performFilter by their first
     * letter.
     */
    private javax.swing.JComboBox<String> statusFilter;
    private javax.swing.JTable summaryTable;
    private lookup.BaseLookup termCodeField;
    private com.toedter.calendar.JDateChooser toDateFilter;
    private javax.swing.JFormattedTextField totalAmountField;
    /**
     * Lines of the selected header, shown in the lines table. rowSelectionChanged refills it, and
     * addDetail and the delete handlers change it together with the header's own list.
     */
    private java.util.List<entity.Withdrawal> withdrawalList;
    private javax.swing.JTextField withdrawalNoField;
    private javax.swing.JLabel withdrawalNoLabel;
    /**
     * Used only in initComponents to give withdrawalList its empty starting contents.
     */
    private javax.persistence.Query withdrawalQuery;
    private javax.swing.JTable withdrawalTable;
    /**
     * Headers returned by the last load. Its selected element feeds every header field binding.
     */
    private java.util.List<entity.Withdrawalsummary> withdrawalsummaryList;
    /**
     * Replaced by each performFilter call with the newly built query.
     */
    private javax.persistence.Query withdrawalsummaryQuery;
    /**
     * Holds the header field bindings and both table bindings, and is bound once at the end of
     * initComponents.
     */
    private org.jdesktop.beansbinding.BindingGroup bindingGroup;
    // End of variables declaration//GEN-END:variables
}

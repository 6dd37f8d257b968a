/*
 * A Swing form for entering, approving, picking and soft-deleting sales orders. The left side
 * loads order headers (Salesordersummary) through the JPQL query that performFilter builds.
 * Selecting a header fills salesorderList with that header's lines through rowSelectionChanged,
 * and the header fields follow the summary table's selected element through bindingGroup. Add,
 * edit, save, cancel and delete are run by BaseTransaction using the components and hooks handed
 * over in the constructor. Picklist, approve and delete change the status character ('N', 'P',
 * 'A', 'C'), and updateButtonState turns buttons on or off by that status. One entityManager
 * serves the header list, the detail list, every commit and rollback, and the item dialogs.
 */
package form.transaction;

import com.toedter.calendar.JDateChooser;

import common.LoginInfo;

import editor.DoubleEditor;

import entity.Customer;
import entity.Item;
import entity.Requestsummary;
import entity.Salesorder;
import entity.Salesordersummary;
import entity.Transactiontype;
import entity.Withdrawal;
import entity.Withdrawalsummary;

import form.BaseForm;

import java.awt.Component;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.Query;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SwingConstants;
import javax.swing.table.TableRowSorter;

import lookup.BaseLookup;
import lookup.BaseLookup.LookupType;
import lookup.ItemDialog;

import net.sf.jasperreports.engine.JRException;

import org.jdesktop.beansbinding.BindingGroup;
import org.jdesktop.beansbinding.ELProperty;
import org.jdesktop.swingbinding.JTableBinding;
import org.jdesktop.swingbinding.SwingBindings;

import panel.EntityContainer;

import renderer.SalesorderStatusRenderer;

import report.ReportLoader;

/**
 * Supplies BaseTransaction with this form's widgets, lists and entity manager, and overrides its
 * hooks (performAdd, performEdit, customSave, canSave, canDelete, performDelete, performFilter,
 * setFormState, rowSelectionChanged) to add sales-order rules.
 */
public class SalesOrderEntry extends BaseTransaction {

    /**
     * Maps an item code String to the summed received quantity (Double) of the current order's
     * lines for that item. performEdit rebuilds it from salesorderList, and performAdd resets it
     * to an empty map for a new order.
     */
    HashMap receivedBeforeEdit;

    /**
     * Wires the widgets into the base form and leaves the approve button off until a header is
     * selected.
     */
    public SalesOrderEntry() {
        // Must run first: every setter below passes a component or list that initComponents
        // creates, so calling them earlier would hand null to the base class.
        initComponents();

        setBaseFilterButton(filterButton);

        setBaseTable(summaryTable);
        setBaseList(salesordersummaryList);
        setBaseClass(Salesordersummary.class);
        setBaseEntityManager(entityManager);

        setBaseBindingGroup(bindingGroup);

        setBaseAddButton(addButton);
        setBaseSaveButton(saveButton);
        setBaseCancelButton(cancelButton);
        setBaseEditButton(editButton);
        setBaseDeleteButton(deleteButton);

        // These header fields and detail buttons are given to the base class through
        // addBaseEditableAlways. Several of them, such as siteCodeField and remarksField, start
        // disabled in initComponents.
        addBaseEditableAlways(siteCodeField);
        addBaseEditableAlways(customerCodeField);
        addBaseEditableAlways(orderDateField);
        addBaseEditableAlways(remarksField);
        addBaseEditableAlways(documentNoField);
        addBaseEditableAlways(installerField);
        addBaseEditableAlways(addDiscountButton);
        addBaseEditableAlways(addDetailButton);
        addBaseEditableAlways(deleteDetailButton);
        addBaseEditableAlways(changeItemButton);

        // The two date filters get the base class's common field setup. They are not bound to any
        // entity, and performFilter reads them directly.
        setFieldProperties(fromDateFilter);
        setFieldProperties(toDateFilter);

        // Stays disabled until updateButtonState finds a selected header with status 'N' or 'P'
        // and the user has the Approve right.
        approveButton.setEnabled(false);
    }

    /**
     * Builds the entity manager, the placeholder queries and observable lists, every widget, the
     * bindings from the summary table's selection to the header fields, and the panel layouts,
     * then activates all bindings at once. In design time (Beans.isDesignTime) the entity manager
     * and queries are null and the lists are empty, so the form can be drawn without a database.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {
        bindingGroup = new org.jdesktop.beansbinding.BindingGroup();

        // Creates an entity manager factory from the persistence unit "PU" and takes one
        // EntityManager from it. That manager is used for every query, merge, commit and rollback
        // in this form.
        entityManager = java.beans.Beans.isDesignTime() ? null : javax.persistence.Persistence.createEntityManagerFactory("PU").createEntityManager();
        // "WHERE 0 = 1" matches no row, so the header list starts empty. performFilter later
        // replaces this query with the real one.
        salesordersummaryQuery = java.beans.Beans.isDesignTime() ? null : entityManager.createQuery("SELECT s FROM Salesordersummary s WHERE 0 = 1");
        // Wrapped in an observable list so the JTableBinding on summaryTable sees the clear and
        // addAll calls in performFilter and redraws.
        salesordersummaryList = java.beans.Beans.isDesignTime() ? java.util.Collections.emptyList() : org.jdesktop.observablecollections.ObservableCollections.observableList(salesordersummaryQuery.getResultList());
        // Same empty-start pattern for the detail lines. salesorderList is filled by
        // rowSelectionChanged rather than by this query.
        salesorderQuery = java.beans.Beans.isDesignTime() ? null : entityManager.createQuery("SELECT s FROM Salesorder s Where 0 = 1");
        salesorderList = java.beans.Beans.isDesignTime() ? java.util.Collections.emptyList() : org.jdesktop.observablecollections.ObservableCollections.observableList(salesorderQuery.getResultList());
        requestMonitoringQuery = java.beans.Beans.isDesignTime() ? null : entityManager.createQuery("SELECT r FROM Requestsummary r WHERE 0 =1");
        requestMonitoringList = java.beans.Beans.isDesignTime() ? java.util.Collections.emptyList() : org.jdesktop.observablecollections.ObservableCollections.observableList(requestMonitoringQuery.getResultList());
        entityContainer = new EntityContainer();

        jSplitPane1 = new JSplitPane();
        rightPanel = new JPanel();
        jLabel2 = new JLabel();
        saveButton = new JButton();
        jLabel5 = new JLabel();
        addDetailButton = new JButton();
        salesOrderNoField = new JTextField();
        orderDateField = new JDateChooser();
        approvedDateField = new JDateChooser();
        editButton = new JButton();
        addButton = new JButton();
        withdrawalNoLabel = new JLabel();
        jScrollPane2 = new JScrollPane();
        salesOrderTable = new JTable();
        deleteDetailButton = new JButton();
        jLabel4 = new JLabel();
        picklistButton = new JButton();
        approvedByField = new BaseLookup();
        siteCodeField = new BaseLookup();
        numberOfItemsField = new JFormattedTextField();
        cancelButton = new JButton();
        deleteButton = new JButton();
        jLabel19 = new JLabel();
        jLabel22 = new JLabel();
        addDiscountButton = new JButton();
        remarksField = new JTextField();
        jLabel20 = new JLabel();
        changeItemButton = new JButton();
        amountField = new JFormattedTextField();
        jLabel21 = new JLabel();
        customerLabel = new JLabel();
        jLabel23 = new JLabel();
        documentDateField = new JDateChooser();
        preparedByField = new BaseLookup();
        jLabel7 = new JLabel();
        printButton = new JButton();
        customerCodeField = new JTextField();
        jLabel24 = new JLabel();
        jLabel25 = new JLabel();
        installerField = new JTextField();
        documentNoField = new JTextField();
        printButton1 = new JButton();
        approveButton = new JButton();
        leftPanel = new JPanel();
        jPanel2 = new JPanel();
        jLabel14 = new JLabel();
        toDateFilter = new JDateChooser();
        customerCodeFilter = new BaseLookup();
        siteCodeFilter = new BaseLookup();
        jLabel16 = new JLabel();
        jLabel10 = new JLabel();
        jLabel15 = new JLabel();
        itemCodeFilter = new BaseLookup();
        fromDateFilter = new JDateChooser();
        jLabel6 = new JLabel();
        filterButton = new JButton();
        jLabel17 = new JLabel();
        documentNoFilter = new JTextField();
        jLabel18 = new JLabel();
        statusFilter = new JComboBox<>();
        printListButton = new JButton();
        salesmanFilterField = new BaseLookup();
        jLabel9 = new JLabel();
        jScrollPane1 = new JScrollPane();
        summaryTable = new JTable();

        // A divider at 500 pixels leaves the left side about as wide as its 502-pixel summary
        // scroll pane.
        jSplitPane1.setDividerLocation(500);
        jSplitPane1.setName("jSplitPane1"); // NOI18N

        rightPanel.setName("rightPanel"); // NOI18N
        rightPanel.setPreferredSize(new java.awt.Dimension(723, 500));

        jLabel2.setHorizontalAlignment(SwingConstants.TRAILING);
        jLabel2.setText("Site:");
        jLabel2.setName("jLabel2"); // NOI18N

        saveButton.setMnemonic('S');
        saveButton.setText("Save");
        saveButton.setName("saveButton"); // NOI18N

        jLabel5.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel5.setText("Approved Date:");
        jLabel5.setName("jLabel5"); // NOI18N

        addDetailButton.setMnemonic('t');
        addDetailButton.setText("Add Item");
        addDetailButton.setName("addDetailButton"); // NOI18N
        addDetailButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                addDetailButtonActionPerformed(evt);
            }
        });

        salesOrderNoField.setEnabled(false);
        salesOrderNoField.setName("salesOrderNoField"); // NOI18N

        // Binds the order number field to the selected header. A null or unreadable source shows
        // "", so the field is blank when no row is selected. READ_WRITE sends text typed into the
        // field back to the selected entity.
        org.jdesktop.beansbinding.Binding binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.salesOrderNo}"), salesOrderNoField, org.jdesktop.beansbinding.BeanProperty.create("text"), "salesOrderNoFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        orderDateField.setDateFormatString(dateFormat);
        orderDateField.setEnabled(false);
        orderDateField.setName("orderDateField"); // NOI18N

        // The date pickers map null to null, so with no selection or a header without a date the
        // picker is cleared instead of keeping the previous row's date.
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.orderDate}"), orderDateField, org.jdesktop.beansbinding.BeanProperty.create("date"), "orderDateFieldDate");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        approvedDateField.setDateFormatString(dateFormat);
        approvedDateField.setEnabled(false);
        approvedDateField.setName("approvedDateField"); // NOI18N

        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.approvedDate}"), approvedDateField, org.jdesktop.beansbinding.BeanProperty.create("date"), "approvedDateFieldDate");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        editButton.setMnemonic('E');
        editButton.setText("Edit");
        editButton.setName("editButton"); // NOI18N

        addButton.setMnemonic('A');
        addButton.setText("Add");
        addButton.setName("addButton"); // NOI18N

        withdrawalNoLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        withdrawalNoLabel.setText("Sales Order No:");
        withdrawalNoLabel.setName("withdrawalNoLabel"); // NOI18N

        jScrollPane2.setName("jScrollPane2"); // NOI18N

        // Auto-created sorting means view rows differ from model rows. The handlers therefore call
        // convertRowIndexToModel before indexing salesorderList.
        salesOrderTable.setAutoCreateRowSorter(true);
        salesOrderTable.setName("salesOrderTable"); // NOI18N
        salesOrderTable.setRowHeight(20);

        // The detail grid shows salesorderList, the lines of the selected header, in four columns:
        // Item, Request (orderQuantity), Unit (taken from the item's use unit) and Issue
        // (receivedQuantity). Each column binding is marked not editable here.
        JTableBinding jTableBinding = SwingBindings.createJTableBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, salesorderList, salesOrderTable, "salesOrderTableElements");
        JTableBinding.ColumnBinding jTableColumnBinding = jTableBinding.addColumnBinding(ELProperty.create("${itemCode}"));
        jTableColumnBinding.setColumnName("Item");
        jTableColumnBinding.setColumnClass(entity.Item.class);
        jTableColumnBinding.setEditable(false);
        jTableColumnBinding = jTableBinding.addColumnBinding(ELProperty.create("${orderQuantity}"));
        jTableColumnBinding.setColumnName("Request");
        jTableColumnBinding.setColumnClass(Double.class);
        jTableColumnBinding.setEditable(false);
        jTableColumnBinding = jTableBinding.addColumnBinding(ELProperty.create("${itemCode.useUnit.unitOfMeasureDesc}"));
        jTableColumnBinding.setColumnName("Unit");
        jTableColumnBinding.setColumnClass(String.class);
        jTableColumnBinding.setEditable(false);
        jTableColumnBinding = jTableBinding.addColumnBinding(ELProperty.create("${receivedQuantity}"));
        jTableColumnBinding.setColumnName("Issue");
        jTableColumnBinding.setColumnClass(Double.class);
        jTableColumnBinding.setEditable(false);
        bindingGroup.addBinding(jTableBinding);
        jTableBinding.bind();
        jScrollPane2.setViewportView(salesOrderTable);
        // Columns are set up by index (0 = Item, 1 = Request, 3 = Issue). The guard skips this
        // when the binding has produced no columns. Both quantity columns use a "#,##0.00" editor
        // and the shared quantityRenderer, so 1234.5 shows as 1,234.50.
        if (salesOrderTable.getColumnModel().getColumnCount() > 0) {
            salesOrderTable.getColumnModel().getColumn(0).setPreferredWidth(300);
            salesOrderTable.getColumnModel().getColumn(1).setPreferredWidth(50);
            salesOrderTable.getColumnModel().getColumn(1).setCellEditor(new DoubleEditor("#,##0.00"));
            salesOrderTable.getColumnModel().getColumn(1).setCellRenderer(quantityRenderer);
            salesOrderTable.getColumnModel().getColumn(3).setPreferredWidth(50);
            salesOrderTable.getColumnModel().getColumn(3).setCellEditor(new DoubleEditor("#,##0.00"));
            salesOrderTable.getColumnModel().getColumn(3).setCellRenderer(quantityRenderer);
        }

        deleteDetailButton.setText("Remove Item");
        deleteDetailButton.setName("deleteDetailButton"); // NOI18N
        deleteDetailButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                deleteDetailButtonActionPerformed(evt);
            }
        });

        jLabel4.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel4.setText("Approved By:");
        jLabel4.setName("jLabel4"); // NOI18N

        picklistButton.setText("Picklist");
        picklistButton.setName("picklistButton"); // NOI18N
        picklistButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                picklistButtonActionPerformed(evt);
            }
        });

        approvedByField.setEnabled(false);
        approvedByField.setLookupType(LookupType.User);
        approvedByField.setName("approvedByField"); // NOI18N

        // The approver lookup is bound to the selected header's approvedBy user. performEdit sets
        // that property when an approved order is edited, and this binding then shows the new
        // value.
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.approvedBy}"), approvedByField, org.jdesktop.beansbinding.BeanProperty.create("entity"), "approvedByFieldEntity"); // NOI18N
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        siteCodeField.setEnabled(false);
        // Limits site lookups to the logged-in user's area code. LoginInfo.getUser() and its area
        // must already be set when the form is built, or this line throws.
        siteCodeField.setFilter(LoginInfo.getUser().getAreaCode().getAreaCode());
        siteCodeField.setLookupType(LookupType.Site);
        siteCodeField.setName("siteCodeField"); // NOI18N

        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.siteCode}"), siteCodeField, org.jdesktop.beansbinding.BeanProperty.create("entity"), "siteCodeFieldEntity"); // NOI18N
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        numberOfItemsField.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(new javax.swing.text.NumberFormatter(new java.text.DecimalFormat("#,##0"))));
        numberOfItemsField.setEnabled(false);
        numberOfItemsField.setName("numberOfItemsField"); // NOI18N

        // READ only: the item count is displayed and never written back. Handlers that add or
        // remove lines fire "numberOfItems" so this field refreshes.
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.numberOfItems}"), numberOfItemsField, org.jdesktop.beansbinding.BeanProperty.create("value"), "numberOfItemsFieldValue"); // NOI18N
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        cancelButton.setMnemonic('C');
        cancelButton.setText("Cancel");
        cancelButton.setName("cancelButton"); // NOI18N

        deleteButton.setText("Delete");
        deleteButton.setName("deleteButton"); // NOI18N

        jLabel19.setText("Order Date:");
        jLabel19.setName("jLabel19"); // NOI18N

        jLabel22.setText("No of Items:");
        jLabel22.setName("jLabel22"); // NOI18N

        addDiscountButton.setText("Add Discount");
        addDiscountButton.setName("addDiscountButton"); // NOI18N
        addDiscountButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                addDiscountButtonActionPerformed(evt);
            }
        });

        remarksField.setEnabled(false);
        remarksField.setName("remarksField"); // NOI18N

        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.remarks}"), remarksField, org.jdesktop.beansbinding.BeanProperty.create("text"), "remarksFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jLabel20.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel20.setText("Remarks:");
        jLabel20.setName("jLabel20"); // NOI18N

        changeItemButton.setText("Change Item");
        changeItemButton.setName("changeItemButton"); // NOI18N
        changeItemButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                changeItemButtonActionPerformed(evt);
            }
        });

        amountField.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(new javax.swing.text.NumberFormatter(new java.text.DecimalFormat("#,##0.00"))));
        amountField.setHorizontalAlignment(SwingConstants.RIGHT);
        amountField.setEnabled(false);
        amountField.setName("amountField"); // NOI18N

        // Displays the EL product unitCost × assumedQuantity of the selected header. For example,
        // 12.50 × 8 shows 100.00 through the "#,##0.00" formatter. Null or unreadable operands
        // show an empty value.
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.unitCost * selectedElement.assumedQuantity}"), amountField, org.jdesktop.beansbinding.BeanProperty.create("value"), "amountFieldValue"); // NOI18N
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel21.setText("Amount:");
        jLabel21.setName("jLabel21"); // NOI18N

        customerLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        customerLabel.setText("Customer:");
        customerLabel.setName("customerLabel"); // NOI18N

        jLabel23.setText("System Date:");
        jLabel23.setName("jLabel23"); // NOI18N

        documentDateField.setDateFormatString(dateFormat);
        documentDateField.setEnabled(false);
        documentDateField.setName("documentDateField"); // NOI18N

        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.documentDate}"), documentDateField, org.jdesktop.beansbinding.BeanProperty.create("date"), "documentDateFieldDate");
        bindingGroup.addBinding(binding);

        preparedByField.setEnabled(false);
        preparedByField.setLookupType(LookupType.User);
        preparedByField.setName("preparedByField"); // NOI18N

        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.preparedBy}"), preparedByField, org.jdesktop.beansbinding.BeanProperty.create("entity"), "preparedByFieldEntity");
        bindingGroup.addBinding(binding);

        jLabel7.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel7.setText("Prepared By:");
        jLabel7.setName("jLabel7"); // NOI18N

        printButton.setMnemonic('P');
        printButton.setText("Reprint Pick List");
        printButton.setName("printButton"); // NOI18N
        printButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                printButtonActionPerformed(evt);
            }
        });

        customerCodeField.setEnabled(false);
        customerCodeField.setName("customerCodeField"); // NOI18N

        // The customer field is bound as plain text to the header's customerCode. performFilter
        // compares that same property against the customer code String taken from the filter
        // lookup.
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.customerCode}"), customerCodeField, org.jdesktop.beansbinding.BeanProperty.create("text"));
        bindingGroup.addBinding(binding);

        jLabel24.setText("Document No:");
        jLabel24.setName("jLabel24"); // NOI18N

        jLabel25.setText("Installer:");
        jLabel25.setName("jLabel25"); // NOI18N

        installerField.setEnabled(false);
        installerField.setName("installerField"); // NOI18N

        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.installer}"), installerField, org.jdesktop.beansbinding.BeanProperty.create("text"));
        bindingGroup.addBinding(binding);

        documentNoField.setEnabled(false);
        documentNoField.setName("documentNoField"); // NOI18N

        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.documentNo}"), documentNoField, org.jdesktop.beansbinding.BeanProperty.create("text"));
        bindingGroup.addBinding(binding);

        printButton1.setMnemonic('P');
        printButton1.setText("Print MIS");
        printButton1.setName("printButton1"); // NOI18N
        printButton1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                printButton1ActionPerformed(evt);
            }
        });

        approveButton.setMnemonic('v');
        approveButton.setText("Approve");
        approveButton.setName("approveButton"); // NOI18N
        approveButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                approveButtonActionPerformed(evt);
            }
        });

        GroupLayout rightPanelLayout = new GroupLayout(rightPanel);
        rightPanel.setLayout(rightPanelLayout);
        rightPanelLayout.setHorizontalGroup(rightPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(rightPanelLayout.createSequentialGroup()
                .addGap(0, 501, Short.MAX_VALUE)
                .addComponent(changeItemButton)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(addDiscountButton)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(addDetailButton)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(deleteDetailButton))
            .addGroup(rightPanelLayout.createSequentialGroup()
                .addGroup(rightPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(GroupLayout.Alignment.TRAILING, rightPanelLayout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(jScrollPane2))
                    .addGroup(GroupLayout.Alignment.TRAILING, rightPanelLayout.createSequentialGroup()
                        .addGroup(rightPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(rightPanelLayout.createSequentialGroup()
                                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(jLabel19))
                            .addGroup(rightPanelLayout.createSequentialGroup()
                                .addGap(13, 13, 13)
                                .addGroup(rightPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                    .addComponent(jLabel7, GroupLayout.PREFERRED_SIZE, 88, GroupLayout.PREFERRED_SIZE)
                                    .addComponent(withdrawalNoLabel)
                                    .addComponent(jLabel2)
                                    .addComponent(customerLabel)
                                    .addComponent(jLabel25)
                                    .addComponent(jLabel20, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addGroup(rightPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                                    .addComponent(siteCodeField, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 330, Short.MAX_VALUE)
                                    .addComponent(customerCodeField)
                                    .addComponent(installerField)
                                    .addComponent(preparedByField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                    .addComponent(remarksField)
                                    .addComponent(salesOrderNoField))
                                .addPreferredGap(ComponentPlacement.UNRELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addGroup(rightPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                    .addComponent(jLabel22)
                                    .addComponent(jLabel23)
                                    .addComponent(jLabel4, GroupLayout.PREFERRED_SIZE, 88, GroupLayout.PREFERRED_SIZE)
                                    .addComponent(jLabel5)
                                    .addComponent(jLabel21)
                                    .addComponent(jLabel24))))
                            .addPreferredGap(ComponentPlacement.RELATED)
                            .addGroup(rightPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                .addComponent(documentDateField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(orderDateField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(numberOfItemsField)
                                .addComponent(approvedByField, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 317, Short.MAX_VALUE)
                                .addComponent(approvedDateField, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 336, Short.MAX_VALUE)
                                .addComponent(amountField, GroupLayout.Alignment.LEADING)
                                .addComponent(documentNoField, GroupLayout.Alignment.LEADING)))
                    .addGroup(GroupLayout.Alignment.TRAILING, rightPanelLayout.createSequentialGroup()
                        .addGap(0, 220, Short.MAX_VALUE)
                        .addComponent(approveButton)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(addButton)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(editButton)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(deleteButton)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(saveButton)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(cancelButton)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(picklistButton)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(printButton, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(printButton1)))
                .addContainerGap())
        );
        rightPanelLayout.setVerticalGroup(rightPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(rightPanelLayout.createSequentialGroup()
                .addGroup(rightPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(rightPanelLayout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(rightPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(documentDateField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addGroup(rightPanelLayout.createSequentialGroup()
                                .addGroup(rightPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                    .addComponent(jLabel23, GroupLayout.Alignment.TRAILING)
                                    .addGroup(rightPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(withdrawalNoLabel)
                                        .addComponent(salesOrderNoField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addComponent(jLabel2, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE))))
                    .addGroup(rightPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(rightPanelLayout.createSequentialGroup()
                            .addGap(42, 42, 42)
                            .addGroup(rightPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                .addComponent(jLabel19)
                                .addComponent(orderDateField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                        .addGroup(GroupLayout.Alignment.TRAILING, rightPanelLayout.createSequentialGroup()
                            .addContainerGap()
                            .addComponent(siteCodeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(rightPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(customerCodeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(customerLabel)
                    .addComponent(jLabel24)
                    .addComponent(documentNoField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(rightPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(rightPanelLayout.createSequentialGroup()
                        .addGroup(rightPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(jLabel25)
                            .addComponent(installerField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addGroup(rightPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(preparedByField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel7))
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addGroup(rightPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(jLabel20)
                            .addComponent(remarksField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                    .addGroup(rightPanelLayout.createSequentialGroup()
                        .addGroup(rightPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                            .addComponent(jLabel4)
                            .addComponent(approvedByField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addGroup(rightPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(GroupLayout.Alignment.TRAILING, rightPanelLayout.createSequentialGroup()
                                .addGap(2, 2, 2)
                                .addComponent(jLabel5, GroupLayout.PREFERRED_SIZE, 18, GroupLayout.PREFERRED_SIZE))
                            .addComponent(approvedDateField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addGroup(rightPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(jLabel22)
                            .addComponent(numberOfItemsField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(rightPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel21)
                    .addComponent(amountField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(18, 18, 18)
                .addGroup(rightPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(addButton)
                    .addComponent(saveButton)
                    .addComponent(cancelButton)
                    .addComponent(editButton)
                    .addComponent(picklistButton)
                    .addComponent(deleteButton)
                    .addComponent(printButton)
                    .addComponent(printButton1)
                    .addComponent(approveButton))
                .addPreferredGap(ComponentPlacement.UNRELATED)
                .addComponent(jScrollPane2, GroupLayout.DEFAULT_SIZE, 307, Short.MAX_VALUE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(rightPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(deleteDetailButton)
                    .addComponent(addDetailButton)
                    .addComponent(addDiscountButton)
                    .addComponent(changeItemButton))
                .addContainerGap())
        );

        rightPanelLayout.linkSize(SwingConstants.VERTICAL, new Component[] {orderDateField, salesOrderNoField, withdrawalNoLabel});

        rightPanelLayout.linkSize(SwingConstants.VERTICAL, new Component[] {approvedDateField, jLabel4});

        jSplitPane1.setRightComponent(rightPanel);

        leftPanel.setName("leftPanel"); // NOI18N

        jPanel2.setName("jPanel2"); // NOI18N

        jLabel14.setText("Site:");
        jLabel14.setName("jLabel14"); // NOI18N

        toDateFilter.setDateFormatString(dateFormat);
        toDateFilter.setName("toDateFilter"); // NOI18N

        customerCodeFilter.setLookupType(LookupType.Customer);
        customerCodeFilter.setName("customerCodeFilter"); // NOI18N

        // Unlike siteCodeField, the site filter is given a null filter, so its lookup is not
        // narrowed to the user's area code.
        siteCodeFilter.setFilter(null);
        siteCodeFilter.setLookupType(LookupType.Site);
        siteCodeFilter.setName("siteCodeFilter"); // NOI18N

        jLabel16.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel16.setText("To:");
        jLabel16.setName("jLabel16"); // NOI18N

        jLabel10.setText("Item:");
        jLabel10.setName("jLabel10"); // NOI18N

        jLabel15.setText("Date:");
        jLabel15.setName("jLabel15"); // NOI18N

        itemCodeFilter.setLookupType(LookupType.Item);
        itemCodeFilter.setName("itemCodeFilter"); // NOI18N

        fromDateFilter.setDateFormatString(dateFormat);
        fromDateFilter.setName("fromDateFilter"); // NOI18N

        jLabel6.setText("Project:");
        jLabel6.setName("jLabel6"); // NOI18N

        filterButton.setMnemonic('L');
        filterButton.setText("Load");
        filterButton.setName("filterButton"); // NOI18N

        jLabel17.setText("Search:");
        jLabel17.setName("jLabel17"); // NOI18N

        documentNoFilter.setName("documentNoFilter"); // NOI18N

        jLabel18.setText("Status:");
        jLabel18.setName("jLabel18"); // NOI18N

        // The first letter of each entry is the status code performFilter queries for: "New" →
        // 'N', "Approved" → 'A', "Picklist" → 'P'. "All" adds no status condition.
        statusFilter.setModel(new DefaultComboBoxModel<>(new String[] {
            "All", "New", "Approved", "Picklist"
        }));
        statusFilter.setName("statusFilter"); // NOI18N

        printListButton.setText("Print");
        printListButton.setName("printListButton"); // NOI18N
        printListButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                printListButtonActionPerformed(evt);
            }
        });

        salesmanFilterField.setLookupType(LookupType.Salesman);
        salesmanFilterField.setName("salesmanFilterField"); // NOI18N

        jLabel9.setText("Salesman:");
        jLabel9.setName("jLabel9"); // NOI18N

        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel14)
                    .addComponent(jLabel6)
                    .addComponent(jLabel10)
                    .addComponent(jLabel17)
                    .addComponent(jLabel9))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                    .addComponent(salesmanFilterField, GroupLayout.DEFAULT_SIZE, 208, Short.MAX_VALUE)
                    .addComponent(itemCodeFilter, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(siteCodeFilter, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(customerCodeFilter, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(documentNoFilter))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(GroupLayout.Alignment.TRAILING, jPanel2Layout.createSequentialGroup()
                        .addComponent(jLabel16, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(toDateFilter, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .addGroup(GroupLayout.Alignment.TRAILING, jPanel2Layout.createSequentialGroup()
                        .addComponent(printListButton)
                        .addPreferredGap(ComponentPlacement.UNRELATED)
                        .addComponent(filterButton))
                    .addGroup(GroupLayout.Alignment.TRAILING, jPanel2Layout.createSequentialGroup()
                        .addComponent(jLabel15)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(fromDateFilter, GroupLayout.DEFAULT_SIZE, 121, Short.MAX_VALUE))
                    .addGroup(GroupLayout.Alignment.TRAILING, jPanel2Layout.createSequentialGroup()
                        .addComponent(jLabel18)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(statusFilter, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                .addContainerGap())
        );

        // Gives the two date pickers and the status combo the same width so their column lines up.
        jPanel2Layout.linkSize(SwingConstants.HORIZONTAL, new Component[] {fromDateFilter, statusFilter, toDateFilter});

        jPanel2Layout.setVerticalGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(customerCodeFilter, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel6)
                    .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(jLabel18)
                        .addComponent(statusFilter, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel2Layout.createSequentialGroup()
                        .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jLabel14)
                            .addComponent(siteCodeFilter, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(jPanel2Layout.createSequentialGroup()
                                .addComponent(jLabel10)
                                .addPreferredGap(ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(jLabel9))
                            .addGroup(jPanel2Layout.createSequentialGroup()
                                .addComponent(itemCodeFilter, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(salesmanFilterField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))))
                    .addGroup(jPanel2Layout.createSequentialGroup()
                        .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(fromDateFilter, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel15))
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(toDateFilter, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel16))))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(documentNoFilter, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel17, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)
                    .addComponent(filterButton)
                    .addComponent(printListButton))
                .addGap(2, 2, 2))
        );

        // Each vertical link gives a filter label the same height as its field, so the label text
        // lines up with the field.
        jPanel2Layout.linkSize(SwingConstants.VERTICAL, new Component[] {customerCodeFilter, jLabel6});

        jPanel2Layout.linkSize(SwingConstants.VERTICAL, new Component[] {itemCodeFilter, jLabel10});

        jPanel2Layout.linkSize(SwingConstants.VERTICAL, new Component[] {jLabel14, siteCodeFilter});

        jPanel2Layout.linkSize(SwingConstants.VERTICAL, new Component[] {fromDateFilter, jLabel15});

        jPanel2Layout.linkSize(SwingConstants.VERTICAL, new Component[] {jLabel16, toDateFilter});

        jPanel2Layout.linkSize(SwingConstants.VERTICAL, new Component[] {jLabel9, salesmanFilterField});

        jScrollPane1.setName("jScrollPane1"); // NOI18N

        summaryTable.setAutoCreateRowSorter(true);
        summaryTable.setName("summaryTable"); // NOI18N

        // The left table lists salesordersummaryList. Its selected element is the source for every
        // header binding above and is the row fetchEntityFromList is expected to return.
        jTableBinding = SwingBindings.createJTableBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, salesordersummaryList, summaryTable, "summaryTableElements");
        jTableColumnBinding = jTableBinding.addColumnBinding(ELProperty.create("${salesOrderNo}"));
        jTableColumnBinding.setColumnName("Order No");
        jTableColumnBinding.setColumnClass(String.class);
        jTableColumnBinding.setEditable(false);
        jTableColumnBinding = jTableBinding.addColumnBinding(ELProperty.create("${customerCode}"));
        jTableColumnBinding.setColumnName("Project");
        jTableColumnBinding.setColumnClass(String.class);
        jTableColumnBinding.setEditable(false);
        jTableColumnBinding = jTableBinding.addColumnBinding(ELProperty.create("${orderDate}"));
        jTableColumnBinding.setColumnName("Order Date");
        jTableColumnBinding.setColumnClass(java.util.Date.class);
        jTableColumnBinding.setEditable(false);
        jTableColumnBinding = jTableBinding.addColumnBinding(ELProperty.create("${status}"));
        jTableColumnBinding.setColumnName("Status");
        jTableColumnBinding.setColumnClass(Character.class);
        jTableColumnBinding.setEditable(false);
        bindingGroup.addBinding(jTableBinding);
        jTableBinding.bind();
        jScrollPane1.setViewportView(summaryTable);
        // Column 2 uses the inherited date renderer and column 3 decodes the status character with
        // SalesorderStatusRenderer. The index-based setup depends on the column order fixed just
        // above.
        if (summaryTable.getColumnModel().getColumnCount() > 0) {
            summaryTable.getColumnModel().getColumn(0).setPreferredWidth(40);
            summaryTable.getColumnModel().getColumn(2).setPreferredWidth(15);
            summaryTable.getColumnModel().getColumn(2).setCellRenderer(dateRenderer);
            summaryTable.getColumnModel().getColumn(3).setPreferredWidth(10);
            summaryTable.getColumnModel().getColumn(3).setCellRenderer(new SalesorderStatusRenderer());
        }

        // Places the filter panel above the order list, with the list taking any extra height.
        GroupLayout leftPanelLayout = new GroupLayout(leftPanel);
        leftPanel.setLayout(leftPanelLayout);
        leftPanelLayout.setHorizontalGroup(leftPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(leftPanelLayout.createSequentialGroup()
                .addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, 502, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
            .addGroup(leftPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
        leftPanelLayout.setVerticalGroup(leftPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(leftPanelLayout.createSequentialGroup()
                .addGap(0, 0, 0)
                .addComponent(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 419, Short.MAX_VALUE)
                .addGap(0, 0, 0))
        );

        jSplitPane1.setLeftComponent(leftPanel);

        // The split pane fills the whole window, with no gaps on any side.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(0, 0, 0)
                .addComponent(jSplitPane1, GroupLayout.DEFAULT_SIZE, 1402, Short.MAX_VALUE)
                .addGap(0, 0, 0))
        );
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(jSplitPane1));

        // Activates every binding added to the group at once, after all widgets exist, so each
        // bound field shows the current selection from the start.
        bindingGroup.bind();

        pack();
    }
    // </editor-fold>//GEN-END:initComponents

    private void addDetailButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_addDetailButtonActionPerformed
        // Gets the header currently being worked on from the base class. The checks below need a
        // site and a customer before the item dialog opens, because the dialog is scoped to the
        // header's site code.
        Salesordersummary w = (Salesordersummary) fetchEntityFromList();

        if (w.getSiteCode() == null) {
            JOptionPane.showMessageDialog(this, "No Site selected.");
        } else if (w.getCustomerCode() == null) {
            JOptionPane.showMessageDialog(this, "No Customer selected.");
        } else {
            ItemDialog dialog = new ItemDialog(this,
                    w.getSiteCode().getSiteCode(),
                    "NORMAL",
                    getBaseEntityManager());

            // Places the dialog so its right edge lines up with the button's right edge and its
            // bottom sits 5 pixels above the button. For example, a button at (900, 600) that is
            // 80 wide and a 400×300 dialog give (900 − 400 + 80, 600 − 300 − 5) = (580, 295).
            Point p = addDetailButton.getLocationOnScreen();
            p.move(p.x - dialog.getWidth() + addDetailButton.getWidth(),
                    p.y - dialog.getHeight() - 5);

            dialog.setLocation(p);
            dialog.loadData();
            // The chosen items are read from getPrimaryKeyList once setVisible returns. An empty
            // list makes the loop below do nothing.
            dialog.setVisible(true);

            // Adds one new line per selected item key. Each line is handled in its own try block,
            // so a failure on one key runs the recovery below and the loop goes on with the next
            // key.
            for (int k = 0; k < dialog.getPrimaryKeyList().size(); k++) {
                try {
                    Item item = entityManager.find(Item.class, dialog.getPrimaryKeyList().get(k));

                    Salesorder salesorder = new Salesorder();
                    salesorder.setSalesOrderNo(w);

                    // The count is read before the line is added so the property change carries
                    // before and after values, e.g. 3 → 4. That event is what refreshes the
                    // read-only item-count field.
                    int oldNumberOfItems = w.getNumberOfItems();
                    w.getSalesorderList().add(salesorder);
                    w.firePropertyChange("numberOfItems", oldNumberOfItems, w.getNumberOfItems());

                    salesorder.setItemCode(item);
                    // Copies the item's selling price only when it has one. Otherwise the line
                    // keeps whatever price the new Salesorder starts with.
                    if (item.getSellingPrice() != null) {
                        salesorder.setPrice(item.getSellingPrice());
                    }
                    // The quantity starts at 0 so the user types it in the Request column, which
                    // is selected and focused just below.
                    salesorder.setOrderQuantity(0d);

                    // salesorderList is a separate observable list from the header's own
                    // salesorderList. That is why the line is added to both: the header for
                    // saving, this list for the grid.
                    salesorderList.add(salesorder);
                    selectRow(salesOrderTable, salesorderList.size() - 1);
                    salesOrderTable.requestFocusInWindow();
                    // Column 1 is Request, so the cursor lands on the quantity of the new row.
                    salesOrderTable.setColumnSelectionInterval(1, 1);
                } catch (Exception e) {
                    JOptionPane.showMessageDialog(this, "Record is currently being used by another user.");
                    // Rolls back the failed transaction and begins a fresh one at once, so the
                    // form keeps an active transaction for the rest of the edit.
                    entityManager.getTransaction().rollback();
                    entityManager.getTransaction().begin();

                    // In JPA, a rollback detaches every entity that was managed. Merging the
                    // header and each line gives managed copies, and putting them back at the same
                    // list positions keeps the tables pointing at those copies.
                    salesordersummaryList.set(salesordersummaryList.indexOf(fetchEntityFromList()),
                            (Salesordersummary) entityManager.merge(fetchEntityFromList()));

                    for (int i = 0; i < salesorderList.size(); i++) {
                        salesorderList.set(i, entityManager.merge(salesorderList.get(i)));
                    }
                }
            }
        }
    }//GEN-LAST:event_addDetailButtonActionPerformed

    private void picklistButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_picklistButtonActionPerformed
        // Turns a new order into a pick list: one withdrawal header plus one withdrawal line per
        // order line. The order's status becomes 'P' and the pick list is printed.
        Salesordersummary salesordersummary = (Salesordersummary) fetchEntityFromList();
        // The transaction is opened before the status check, so both branches close it: commit
        // when the pick list is created, rollback when the order is not 'N'.
        entityManager.getTransaction().begin();

        // Only an order still at 'N' can be picked. Any other status gets the "already picked"
        // message.
        if (salesordersummary.getStatus() == 'N') {
            Withdrawalsummary withdrawalsummary = new Withdrawalsummary();
            withdrawalsummary.setDeliveryDate(salesordersummary.getOrderDate());
            withdrawalsummary.setSiteCode(salesordersummary.getSiteCode());
            // The withdrawal number comes from the inherited series generator with prefix "PL-".
            // The transaction type is looked up by the key "PL".
            withdrawalsummary.setWithdrawalNo(generateSeries("PL-"));
            withdrawalsummary.setTypeCode(entityManager.find(Transactiontype.class, "PL"));
            withdrawalsummary.setSalesOrderNo(salesordersummary);

            salesordersummary.setStatus('P');

            // Creates one withdrawal line for each line in salesorderList, which
            // rowSelectionChanged filled from this header.
            for (Salesorder salesorder : salesorderList) {
                Withdrawal withdrawal = new Withdrawal();
                withdrawal.setItemCode(salesorder.getItemCode());
                // Releases only what is still outstanding. For example, ordered 10 and received 4
                // gives a released quantity of 6.
                double quantity = salesorder.getOrderQuantity() - salesorder.getReceivedQuantity();
                withdrawal.setSalesOrderID(salesorder);

                // The withdrawal header is attached before the next line, because that line reads
                // the site back through getWithdrawalNo().
                withdrawal.setWithdrawalNo(withdrawalsummary);
                withdrawal.setSiteCodeDetail(withdrawal.getWithdrawalNo().getSiteCode());
                withdrawal.setReleasedQuantity(quantity);
                withdrawalsummary.getWithdrawalList().add(withdrawal);
            }

            // The withdrawal header is persisted in the same transaction that changes the order
            // status to 'P', so one commit stores both.
            entityManager.persist(withdrawalsummary);
            entityManager.getTransaction().commit();

            ReportLoader.printPickList(salesordersummary.getSalesOrderNo(),
                    salesordersummary.getSiteCode().getSiteCode(),
                    salesordersummary.getOrderDate(),
                    entityManager);
        } else {
            JOptionPane.showMessageDialog(this, "This record is already picked.");
            entityManager.getTransaction().rollback();
        }

        // Reloads the detail lines and recomputes the buttons. After a successful pick the status
        // is 'P', so the Picklist button turns off.
        rowSelectionChanged();
    }//GEN-LAST:event_picklistButtonActionPerformed

    private void deleteDetailButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_deleteDetailButtonActionPerformed
        // Collects the selected line entities before removing any, because each removal shifts the
        // rows. View rows are mapped to model rows since the grid may be sorted.
        List<Salesorder> selectedItems = new ArrayList();
        for (int i = 0; i < salesOrderTable.getSelectedRows().length; i++) {
            selectedItems.add(salesorderList.get(salesOrderTable.convertRowIndexToModel(salesOrderTable.getSelectedRows()[i])));
        }
        for (int i = 0; i < selectedItems.size(); i++) {
            // Checked on every pass while rows are removed. For example, with 3 rows all selected,
            // the first two are removed and the third gets the "last remaining detail" message.
            if (salesOrderTable.getRowCount() <= 1) {
                JOptionPane.showMessageDialog(this, "Cannot delete the last remaining detail. You may delete the header instead.");
            } else {
                Salesorder salesorder = selectedItems.get(i);
                // A line that already has withdrawals stays, and the other selected lines are
                // still handled.
                if (!salesorder.getWithdrawalList().isEmpty()) {
                    JOptionPane.showMessageDialog(this, "Cannot delete the sales order due to dependency of sales.");
                } else {
                    // Removed from the grid's list, marked for removal in the entity manager, and
                    // (below) removed from the header's own list, so all three views agree.
                    salesorderList.remove(salesorder);
                    entityManager.remove(salesorder);

                    Salesordersummary w = (Salesordersummary) fetchEntityFromList();

                    // Both totals are read before the header's list changes so the fired events
                    // carry before and after values for the bound fields.
                    int oldNumberOfItems = w.getNumberOfItems();
                    double oldTotalAmount = w.getTotalAmount();

                    w.getSalesorderList().remove(salesorder);

                    w.firePropertyChange("numberOfItems", oldNumberOfItems, w.getNumberOfItems());
                    w.firePropertyChange("totalAmount", oldTotalAmount, w.getTotalAmount());

                    // Moves the selection to the new last line and puts the cursor on its Request
                    // column.
                    selectRow(salesOrderTable, salesorderList.size() - 1);
                    salesOrderTable.requestFocusInWindow();
                    salesOrderTable.setColumnSelectionInterval(1, 1);
                }
            }
        }
    }//GEN-LAST:event_deleteDetailButtonActionPerformed

    private void addDiscountButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_addDiscountButtonActionPerformed
        // Works like Add Item: same site and customer checks, same dialog and the same recovery on
        // failure. The new lines get no price and no starting quantity.
        Salesordersummary w = (Salesordersummary) fetchEntityFromList();

        if (w.getSiteCode() == null) {
            JOptionPane.showMessageDialog(this, "No Site selected.");
        } else if (w.getCustomerCode() == null) {
            JOptionPane.showMessageDialog(this, "No Customer selected.");
        } else {
            ItemDialog dialog = new ItemDialog(this,
                    w.getSiteCode().getSiteCode(),
                    "NORMAL",
                    getBaseEntityManager());

            // The dialog is positioned against addDetailButton, not addDiscountButton, with the
            // same right-edge and 5-pixel offset.
            Point p = addDetailButton.getLocationOnScreen();
            p.move(p.x - dialog.getWidth() + addDetailButton.getWidth(),
                    p.y - dialog.getHeight() - 5);

            dialog.setLocation(p);
            dialog.loadData();
            dialog.setVisible(true);

            for (int k = 0; k < dialog.getPrimaryKeyList().size(); k++) {
                try {
                    Item item = entityManager.find(Item.class, dialog.getPrimaryKeyList().get(k));

                    Salesorder salesorder = new Salesorder();
                    salesorder.setSalesOrderNo(w);

                    int oldNumberOfItems = w.getNumberOfItems();
                    w.getSalesorderList().add(salesorder);
                    w.firePropertyChange("numberOfItems", oldNumberOfItems, w.getNumberOfItems());

                    salesorder.setItemCode(item);

                    salesorderList.add(salesorder);
                    selectRow(salesOrderTable, salesorderList.size() - 1);
                    salesOrderTable.requestFocusInWindow();
                    salesOrderTable.setColumnSelectionInterval(1, 1);
                } catch (Exception e) {
                    JOptionPane.showMessageDialog(this, "Record is currently being used by another user.");
                    entityManager.getTransaction().rollback();
                    entityManager.getTransaction().begin();

                    salesordersummaryList.set(salesordersummaryList.indexOf(fetchEntityFromList()),
                            (Salesordersummary) entityManager.merge(fetchEntityFromList()));

                    for (int i = 0; i < salesorderList.size(); i++) {
                        salesorderList.set(i, entityManager.merge(salesorderList.get(i)));
                    }
                }
            }
        }
    }//GEN-LAST:event_addDiscountButtonActionPerformed

    private void printListButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_printListButtonActionPerformed
        // Sends the summary table's current model, the rows loaded by the last filter, to the
        // "SalesOrderList" report as a PDF. A JRException is shown in a message box instead of
        // being thrown.
        try {
            ReportLoader.loadReportAsPDF("SalesOrderList", summaryTable.getModel());
        } catch (JRException ex) {
            JOptionPane.showMessageDialog(this, ex.getMessage());
        }
    }//GEN-LAST:event_printListButtonActionPerformed

    private void changeItemButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_changeItemButtonActionPerformed
        // Replaces the item of one selected line. The line keeps its quantities and price. Only a
        // customer and a selected line are required here, not a site.
        Salesordersummary w = (Salesordersummary) fetchEntityFromList();

        if (w.getCustomerCode() == null) {
            JOptionPane.showMessageDialog(this, "No Customer selected.");
        } else if (salesOrderTable.getSelectedRow() == -1) {
            JOptionPane.showMessageDialog(this, "No detail selected.");
        } else {
            // The dialog is opened with a null site code and is read through getPrimaryKey, a
            // single key, instead of the list used when adding lines.
            ItemDialog dialog = new ItemDialog(this,
                    null,
                    "NORMAL",
                    getBaseEntityManager());

            Point p = addDetailButton.getLocationOnScreen();
            p.move(p.x - dialog.getWidth() + addDetailButton.getWidth(),
                    p.y - dialog.getHeight() - 5);

            dialog.setLocation(p);
            dialog.loadData();
            dialog.setVisible(true);

            // A null key, when nothing was chosen, leaves the line unchanged.
            if (dialog.getPrimaryKey() != null) {
                try {
                    // The selected view row is converted to a model index because the detail grid
                    // can be sorted.
                    Salesorder salesorder = salesorderList.get(salesOrderTable.convertRowIndexToModel(salesOrderTable.getSelectedRow()));
                    Item item = entityManager.find(Item.class, dialog.getPrimaryKey());

                    salesorder.setItemCode(item);
                } catch (Exception e) {
                    JOptionPane.showMessageDialog(this, "Record is currently being used by another user.");
                    entityManager.getTransaction().rollback();
                    entityManager.getTransaction().begin();

                    salesordersummaryList.set(salesordersummaryList.indexOf(fetchEntityFromList()),
                            (Salesordersummary) entityManager.merge(fetchEntityFromList()));

                    for (int i = 0; i < salesorderList.size(); i++) {
                        salesorderList.set(i, entityManager.merge(salesorderList.get(i)));
                    }
                }
            }
        }
    }//GEN-LAST:event_changeItemButtonActionPerformed

    private void printButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_printButtonActionPerformed
        // Reprints the pick list for the selected order. The header's siteCode must be non-null,
        // since its code is passed to the report.
        Salesordersummary w = (Salesordersummary) fetchEntityFromList();
        ReportLoader.printPickList(w.getSalesOrderNo(), w.getSiteCode().getSiteCode(), w.getOrderDate(), entityManager);
    }//GEN-LAST:event_printButtonActionPerformed

    private void printButton1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_printButton1ActionPerformed
        Salesordersummary w = (Salesordersummary) fetchEntityFromList();
        // Shows the request-monitoring report for the selected order number.
        ReportLoader.showRequestMonitoring(w.getSalesOrderNo(), entityManager);
    }//GEN-LAST:event_printButton1ActionPerformed

    private void approveButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_approveButtonActionPerformed
        // Sets status 'A' on an order that is 'N' or 'P' and commits. Any other status is merged
        // and committed unchanged.
        Salesordersummary w = (Salesordersummary) fetchEntityFromList();

        entityManager.getTransaction().begin();

        if (w.getStatus() == 'N' || w.getStatus() == 'P') {
            w.setStatus('A');
        }

        entityManager.merge(w);
        entityManager.getTransaction().commit();
    }//GEN-LAST:event_approveButtonActionPerformed

    /**
     * Always allows delete here. The real checks (selection, lines with withdrawals, confirmation)
     * are in performDelete.
     */
    protected boolean canDelete() {
        return true;
    }

    protected boolean canSave() {
        // Asks for confirmation when the order date is more than 7 days (604,800,000 ms) before or
        // after now. For example, 8 days ahead prompts, 6 days back does not. A null order date
        // skips the check, and choosing anything but OK returns false.
        Salesordersummary w = (Salesordersummary) fetchEntityFromList();
        if (w.getOrderDate() != null && (w.getOrderDate().getTime() > (new Date()).getTime() + (7 * 24 * 60 * 60 * 1000)
                || w.getOrderDate().getTime() < (new Date()).getTime() - (7 * 24 * 60 * 60 * 1000))) {
            int option = JOptionPane.showConfirmDialog(this,
                    "Order Date too far from current date. Are you sure you want to save?",
                    null,
                    JOptionPane.OK_CANCEL_OPTION,
                    JOptionPane.WARNING_MESSAGE);
            if (option != JOptionPane.OK_OPTION) {
                return false;
            }
        }
        return true;
    }

    protected void rowSelectionChanged() {

        // Swaps in a fresh sorter over the current model before the lines are reloaded, so no sort
        // order from the previous order is carried over.
        if (salesOrderTable.getRowSorter() != null) {
            salesOrderTable.setRowSorter(new TableRowSorter<>(salesOrderTable.getModel()));
        }

        Salesordersummary w = (Salesordersummary) fetchEntityFromList();
        // Clears the grid's list and refills it from the selected header's lines. With no
        // selection it stays empty.
        salesorderList.clear();
        if (w != null) {
            salesorderList.addAll(w.getSalesorderList());
        }

        // Buttons are recomputed for the new row before the base class runs its own selection
        // handling.
        updateButtonState();

        super.rowSelectionChanged();
    }

    /**
     * Starts from everything off and unlocks the named grid columns. Then, only in NORMAL state
     * with a header selected, it turns buttons on by status and right and locks those columns
     * again. Each right name is baseTitle followed by a suffix such as " - Approve".
     */
    private void updateButtonState() {
        picklistButton.setEnabled(false);
        approveButton.setEnabled(false);
        printButton.setEnabled(false);
        editButton.setEnabled(false);
        deleteButton.setEnabled(false);

        // Columns are looked up by name. Outside NORMAL state, which means adding or editing,
        // these named columns are enabled for editing.
        enableColumn(salesOrderTable, "Seq", true);
        enableColumn(salesOrderTable, "Request", true);
        enableColumn(salesOrderTable, "Price", true);
        enableColumn(salesOrderTable, "%1", true);
        enableColumn(salesOrderTable, "%2", true);
        enableColumn(salesOrderTable, "%3", true);
        enableColumn(salesOrderTable, "%4", true);
        enableColumn(salesOrderTable, "%5", true);

        Salesordersummary w = (Salesordersummary) fetchEntityFromList();
        if (w != null && formState == BaseForm.FormState.NORMAL) {

            // 'N' with the Approve right turns on both Picklist and Approve. 'P' with the same
            // right turns on only Approve.
            if (w.getStatus() == 'N' && LoginInfo.hasRights(baseTitle + " - Approve")) {
                picklistButton.setEnabled(true);
                approveButton.setEnabled(true);
            }

            if (w.getStatus() == 'P' && LoginInfo.hasRights(baseTitle + " - Approve")) {
                approveButton.setEnabled(true);
            }

            // Reprint depends only on the Print right, not on status.
            if (LoginInfo.hasRights(baseTitle + " - Print")) {
                printButton.setEnabled(true);
            }

            // Edit is allowed for 'N' with the Edit right, or for 'A' with the separate Edit
            // Approved right. 'P' and 'C' orders cannot be edited.
            if (w.getStatus() == 'N' && LoginInfo.hasRights(baseTitle + " - Edit")) {
                editButton.setEnabled(true);
            }

            if (w.getStatus() == 'A' && LoginInfo.hasRights(baseTitle + " - Edit Approved")) {
                editButton.setEnabled(true);
            }

            // Any status other than 'C' (already deleted) can be deleted by a user with the Delete
            // right.
            if (w.getStatus() != 'C' && LoginInfo.hasRights(baseTitle + " - Delete")) {
                deleteButton.setEnabled(true);
            }

            enableColumn(salesOrderTable, "Seq", false);
            enableColumn(salesOrderTable, "Request", false);
            enableColumn(salesOrderTable, "Price", false);
            enableColumn(salesOrderTable, "%1", false);
            enableColumn(salesOrderTable, "%2", false);
            enableColumn(salesOrderTable, "%3", false);
            enableColumn(salesOrderTable, "%4", false);
            enableColumn(salesOrderTable, "%5", false);
        }
    }

    /**
     * The base class creates the new header. The received-quantity map starts empty because a new
     * order has no lines yet.
     */
    protected Object performAdd(java.awt.event.ActionEvent evt) {
        Salesordersummary w = (Salesordersummary) super.performAdd(evt);
        receivedBeforeEdit = new HashMap();
        return w;
    }

    protected void performEdit(java.awt.event.ActionEvent evt) {
        // The selected detail row is saved before the base edit and selected again afterwards, so
        // the user stays on the same line.
        int row = salesOrderTable.getSelectedRow();
        super.performEdit(evt);
        selectRow(salesOrderTable, row);

        Salesordersummary salesordersummary = (Salesordersummary) fetchEntityFromList();
        // Editing an approved order stamps a new approval date (now) and the current user as
        // approver. merge gives an instance managed by this form's entity manager.
        if (salesordersummary.getStatus() == 'A') {
            salesordersummary.setApprovedDate(new Date());
            salesordersummary.setApprovedBy(entityManager.merge(LoginInfo.getUser()));
        }

        // Total received quantity per item code
        receivedBeforeEdit = new HashMap();
        // Sums received quantities by item code. For example, two lines of one item with 3 and 2
        // received store 5.0 under that code. Every line must have an item, or getItemCode()
        // fails.
        for (int i = 0; i < salesorderList.size(); i++) {
            String item = salesorderList.get(i).getItemCode().getItemCode();
            double quantity = salesorderList.get(i).getReceivedQuantity();
            if (receivedBeforeEdit.containsKey(item)) {
                quantity += (Double) receivedBeforeEdit.get(item);
                receivedBeforeEdit.remove(item);
            }
            receivedBeforeEdit.put(item, quantity);
        }
    }

    protected void customSave() {
        // Only a new order gets a "DR-" series number at save. Edited orders keep the number they
        // have.
        Salesordersummary w = (Salesordersummary) fetchEntityFromList();
        if (formState == BaseForm.FormState.ADD) {
            w.setSalesOrderNo(generateSeries("DR-"));
        }
    }

    protected void performFilter(java.awt.event.ActionEvent evt) {
        // Builds the header query from the filters. "WHERE 1 = 1" lets each optional condition
        // start with AND. The join to the lines lets the item filter match, and DISTINCT lists a
        // header once even when several lines match.
        salesordersummaryList.clear();

        HashMap param = new HashMap();
        StringBuilder query = new StringBuilder();

        query.append(" SELECT DISTINCT salesordersummary ");
        query.append("   FROM Salesorder salesorder ");
        query.append("   JOIN salesorder.salesOrderNo salesordersummary ");
        query.append("  WHERE 1 = 1 ");

        if (customerCodeFilter.getEntity() != null) {
            // Compares against the customer's code String, because the header's customerCode is
            // shown and bound as text.
            query.append("AND salesordersummary.customerCode = :customer ");
            param.put("customer", ((Customer) customerCodeFilter.getEntity()).getCustomerCode());
        }

        if (itemCodeFilter.getEntity() != null) {
            query.append("AND salesOrder.itemCode = :item ");
            param.put("item", itemCodeFilter.getEntity());
        }

        if (siteCodeFilter.getEntity() != null) {
            query.append("AND salesordersummary.siteCode = :site ");
            param.put("site", siteCodeFilter.getEntity());
        }

        if (!documentNoFilter.getText().isEmpty()) {
            query.append("AND (salesordersummary.salesOrderNo LIKE :filter OR salesOrderSummary.remarks LIKE :filter) ");
            // Wraps the text in % for a contains match on the order number or the remarks. For
            // example, "123" becomes "%123%".
            param.put("filter", "%" + documentNoFilter.getText() + "%");
        }

        if (fromDateFilter.getDate() != null) {
            // Both date bounds are inclusive, and each is applied only when its picker has a date.
            query.append("AND salesordersummary.orderDate >= :fromDate ");
            param.put("fromDate", fromDateFilter.getDate());
        }
        if (toDateFilter.getDate() != null) {
            query.append("AND salesordersummary.orderDate <= :toDate ");
            param.put("toDate", toDateFilter.getDate());
        }

        if (!statusFilter.getSelectedItem().toString().equals("All")) {
            query.append("AND salesordersummary.status = :status ");
            // Uses the first letter of the chosen entry, e.g. "Picklist" → 'P'.
            param.put("status", statusFilter.getSelectedItem().toString().charAt(0));
        }

        // Newest orders come first, and orders on the same date are sorted by number.
        query.append("ORDER BY salesordersummary.orderDate DESC,salesordersummary.salesOrderNo ");

        salesordersummaryQuery = entityManager.createQuery(query.toString());

        // Binds each collected parameter by name, so only the parameters of the conditions
        // actually added are set.
        Iterator keys = param.keySet().iterator();
        while (keys.hasNext()) {
            String key = (String) keys.next();
            salesordersummaryQuery.setParameter(key, param.get(key));
        }
        salesordersummaryList.addAll(salesordersummaryQuery.getResultList());

        // Recomputes the buttons because the new result list may no longer contain a selected
        // header.
        updateButtonState();
    }

    protected void setFormState(BaseForm.FormState newFormState) {
        // The base class changes state first, then the buttons follow. In any state other than
        // NORMAL, updateButtonState leaves the status buttons off.
        super.setFormState(newFormState);
        updateButtonState();
    }

    protected void performDelete(java.awt.event.ActionEvent evt) {
        if (summaryTable.getSelectedRow() == -1) {
            JOptionPane.showMessageDialog(this, "No record selected to delete.");
            return;
        } else if (performEdit(entityManager, summaryTable, salesordersummaryList)) {
            Salesordersummary salesordersummary = (Salesordersummary) fetchEntityFromList();

            // Reloads the lines from the header so the dependency check sees all of them, not only
            // what the grid showed.
            salesorderList.clear();
            salesorderList.addAll(salesordersummary.getSalesorderList());

            for (int i = 0; i < salesorderList.size(); i++) {
                // A single line with withdrawals stops the delete and rolls back before anything
                // is removed.
                if (!salesorderList.get(i).getWithdrawalList().isEmpty()) {
                    JOptionPane.showMessageDialog(this, "Cannot delete the sales order due to dependency of sales.");
                    entityManager.getTransaction().rollback();
                    return;
                }
            }

            if (JOptionPane.showConfirmDialog(this,
                    "Are you sure you want to delete this record?",
                    "Delete Confirmation",
                    JOptionPane.YES_NO_OPTION,
                    JOptionPane.WARNING_MESSAGE) == JOptionPane.YES_OPTION) {
                // The loop has no increment. Each pass removes the line at index 0, found again
                // through the merged instance, so the loop ends when salesorderList is empty.
                for (int i = 0; i < salesorderList.size();) {
                    Salesorder salesorder = entityManager.merge(salesorderList.get(i));
                    salesorderList.remove(salesorder);
                    entityManager.remove(salesorder);
                    salesordersummary.getSalesorderList().remove(salesorder);
                }
                // The header itself is kept, with no lines and status 'C'. updateButtonState then
                // refuses to offer Delete for it again.
                salesordersummary.update();
                salesordersummary.setStatus('C');
                entityManager.getTransaction().commit();

                JOptionPane.showMessageDialog(this, "Record deleted.");
            } else {
                entityManager.getTransaction().rollback();
            }
        }
        // Runs on every path except an empty selection, so the buttons match the header's status
        // after commit or rollback.
        updateButtonState();
    }
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JButton addButton;
    private JButton addDetailButton;
    private JButton addDiscountButton;
    private JFormattedTextField amountField;
    private JButton approveButton;
    private BaseLookup approvedByField;
    private JDateChooser approvedDateField;
    private JButton cancelButton;
    private JButton changeItemButton;
    private JTextField customerCodeField;
    private BaseLookup customerCodeFilter;
    private JLabel customerLabel;
    private JButton deleteButton;
    private JButton deleteDetailButton;
    private JDateChooser documentDateField;
    private JTextField documentNoField;
    private JTextField documentNoFilter;
    private JButton editButton;
    private EntityContainer entityContainer;
    /**
     * The one persistence context for this form. BaseTransaction receives it in the constructor,
     * and the item dialogs get it back through getBaseEntityManager.
     */
    private EntityManager entityManager;
    private JButton filterButton;
    private JDateChooser fromDateFilter;
    private JTextField installerField;
    private BaseLookup itemCodeFilter;
    private JLabel jLabel10;
    private JLabel jLabel14;
    private JLabel jLabel15;
    private JLabel jLabel16;
    private JLabel jLabel17;
    private JLabel jLabel18;
    private JLabel jLabel19;
    private JLabel jLabel2;
    private JLabel jLabel20;
    private JLabel jLabel21;
    private JLabel jLabel22;
    private JLabel jLabel23;
    private JLabel jLabel24;
    private JLabel jLabel25;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JLabel jLabel9;
    private JPanel jPanel2;
    private JScrollPane jScrollPane1;
    private JScrollPane jScrollPane2;
    private JSplitPane jSplitPane1;
    private JPanel leftPanel;
    private JFormattedTextField numberOfItemsField;
    private JDateChooser orderDateField;
    private JButton picklistButton;
    private BaseLookup preparedByField;
    private JButton printButton;
    private JButton printButton1;
    private JButton printListButton;
    private JTextField remarksField;
    private List<Requestsummary> requestMonitoringList;
    private Query requestMonitoringQuery;
    private JPanel rightPanel;
    private JTextField salesOrderNoField;
    private JTable salesOrderTable;
    private BaseLookup salesmanFilterField;
    /**
     * The lines of the selected header as shown in the detail grid. It is kept separately from the
     * header's own list, so the handlers update both.
     */
    private List<Salesorder> salesorderList;
    private Query salesorderQuery;
    /**
     * The headers from the last performFilter, shown in summaryTable and used by
     * fetchEntityFromList for the current order.
     */
    private List<Salesordersummary> salesordersummaryList;
    private Query salesordersummaryQuery;
    private JButton saveButton;
    private BaseLookup siteCodeField;
    private BaseLookup siteCodeFilter;
    /**
     * A raw-typed combo box. performFilter reads its selected item through toString().
     */
    private JComboBox statusFilter;
    private JTable summaryTable;
    private JDateChooser toDateFilter;
    private JLabel withdrawalNoLabel;
    private BindingGroup bindingGroup;
    // End of variables declaration//GEN-END:variables
}

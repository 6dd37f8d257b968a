/*
 * Runs the purchase-order screen, with a searchable list of order headers on the left and the
 * selected header's fields and lines on the right. Selecting a header copies its lines into the
 * detail list behind the lower table. The Approve, Edit and Delete buttons are then recomputed
 * from the header's status code ('N', 'A' or 'C') and the user's rights. New lines come from
 * purchase-request entries picked in a lookup dialog, and each one orders that request's remaining
 * quantity. All finds, merges, removals, queries and transactions go through the one entity
 * manager the form holds. Approve and delete commit or roll back themselves once the base class's
 * performEdit returns true, and delete keeps the header with status 'C' after removing its lines.
 */
package form.transaction;

import com.toedter.calendar.JDateChooser;

import common.LoginInfo;

import editor.DoubleEditor;

import entity.Item;
import entity.Purchaserequest;
import entity.Purchasing;
import entity.Purchasingsummary;
import entity.Supplier;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.Beans;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.Persistence;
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
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.text.DefaultFormatterFactory;
import javax.swing.text.NumberFormatter;

import lookup.BaseLookup;
import lookup.PurchaserequestDialog;

import net.sf.jasperreports.engine.JRException;

import org.jdesktop.beansbinding.AutoBinding;
import org.jdesktop.beansbinding.BeanProperty;
import org.jdesktop.beansbinding.Binding;
import org.jdesktop.beansbinding.BindingGroup;
import org.jdesktop.beansbinding.Bindings;
import org.jdesktop.beansbinding.ELProperty;
import org.jdesktop.observablecollections.ObservableCollections;
import org.jdesktop.swingbinding.JTableBinding;
import org.jdesktop.swingbinding.SwingBindings;

import report.ReportLoader;

/** Purchase orders: a Purchasingsummary header whose Purchasing lines are ordered against open purchase-request lines */
public class PurchaseEntry extends BaseTransaction {

    /**
     * Builds the components first and only then hands the tables, header list, entity class,
     * entity manager, binding group and the five record buttons to the base class, because that
     * registration needs the components to exist. Approve starts disabled; only updateButtonState
     * turns it on, for a header with status 'N' and a user holding the approval right.
     */
    public PurchaseEntry() {
        initComponents();

        setBaseFilterButton(filterButton);

        setBaseTable(summaryTable);
        setBaseList(purchasingsummaryList);
        setBaseClass(Purchasingsummary.class);
        setBaseEntityManager(entityManager);

        setBaseBindingGroup(bindingGroup);

        setBaseAddButton(addButton);
        setBaseSaveButton(saveButton);
        setBaseCancelButton(cancelButton);
        setBaseEditButton(editButton);
        setBaseDeleteButton(deleteButton);

        // Registers the editable header fields and the two line buttons with the base class. The
        // number, prepared-by, approved-by, approved-date and amount fields are not registered
        // here, and initComponents disables them.
        addBaseEditableAlways(supplierCodeField);
        addBaseEditableAlways(termCodeField);
        addBaseEditableAlways(orderDateField);
        addBaseEditableAlways(deliveryDateField);
        addBaseEditableAlways(addDetailButton);
        addBaseEditableAlways(deleteDetailButton);

        // Both header dates and both filter dates get the base class's shared field setup.
        setFieldProperties(orderDateField);
        setFieldProperties(deliveryDateField);
        setFieldProperties(fromDateFilter);
        setFieldProperties(toDateFilter);
        addWindowListener();

        approveButton.setEnabled(false);
    }

    /**
     * Generated layout and binding setup. Header fields are bound to the summary table's selected
     * element, so choosing a row fills them. For the READ_WRITE bindings, a change in a field is
     * written back to that header entity. Both tables are bound to observable lists that the rest
     * of the form clears and refills in place.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        bindingGroup = new BindingGroup();

        // One entity manager serves the whole life of the form, and every operation in this class
        // uses it. At design time no persistence unit is opened and both queries stay null.
        entityManager = Beans.isDesignTime() ? null : Persistence.createEntityManagerFactory("PU").createEntityManager();
        // The 0 = 1 condition makes the start-up query return nothing, so the header table opens
        // empty until Load runs performFilter.
        purchasingsummaryQuery = Beans.isDesignTime() ? null : entityManager.createQuery("SELECT p FROM Purchasingsummary p WHERE 0 = 1");
        // The observable wrapper lets the table binding see later add, addAll, remove and clear
        // calls. For that reason this list instance must be kept and changed in place, not
        // replaced.
        purchasingsummaryList = Beans.isDesignTime() ? Collections.emptyList() : ObservableCollections.observableList(purchasingsummaryQuery.getResultList());
        // Same empty start-up query for the line list, which is filled only by rowSelectionChanged
        // and performDelete.
        purchasingQuery = Beans.isDesignTime() ? null : entityManager.createQuery("SELECT p FROM Purchasing p WHERE 0 = 1");
        purchasingList = Beans.isDesignTime() ? Collections.emptyList() : ObservableCollections.observableList(purchasingQuery.getResultList());
        jSplitPane1 = new JSplitPane();
        rightPanel = new JPanel();
        jLabel1 = new JLabel();
        purchasingNoField = new JTextField();
        jLabel2 = new JLabel();
        supplierCodeField = new BaseLookup();
        jLabel3 = new JLabel();
        termCodeField = new BaseLookup();
        jLabel4 = new JLabel();
        preparedByField = new BaseLookup();
        jLabel5 = new JLabel();
        approvedByField = new BaseLookup();
        jLabel6 = new JLabel();
        orderDateField = new JDateChooser();
        jLabel7 = new JLabel();
        deliveryDateField = new JDateChooser();
        jLabel8 = new JLabel();
        approvedDateField = new JDateChooser();
        jLabel9 = new JLabel();
        amountField = new JFormattedTextField();
        jScrollPane2 = new JScrollPane();
        purchasingTable = new JTable();
        addDetailButton = new JButton();
        deleteDetailButton = new JButton();
        approveButton = new JButton();
        addButton = new JButton();
        editButton = new JButton();
        deleteButton = new JButton();
        saveButton = new JButton();
        cancelButton = new JButton();
        leftPanel = new JPanel();
        jLabel10 = new JLabel();
        supplierFilter = new BaseLookup();
        jLabel11 = new JLabel();
        itemCodeFilter = new BaseLookup();
        jLabel12 = new JLabel();
        documentNoFilter = new JTextField();
        jLabel13 = new JLabel();
        fromDateFilter = new JDateChooser();
        jLabel14 = new JLabel();
        toDateFilter = new JDateChooser();
        jLabel15 = new JLabel();
        statusFilter = new JComboBox<>();
        filterButton = new JButton();
        printListButton = new JButton();
        jScrollPane1 = new JScrollPane();
        summaryTable = new JTable();

        jSplitPane1.setDividerLocation(450);
        jSplitPane1.setName("jSplitPane1"); // NOI18N

        rightPanel.setName("rightPanel"); // NOI18N

        jLabel1.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel1.setText("PO No:");
        jLabel1.setName("jLabel1"); // NOI18N

        purchasingNoField.setEnabled(false);
        purchasingNoField.setName("purchasingNoField"); // NOI18N

        // Null and unreadable source values show as an empty string, so a header without a number
        // yet, or an empty selection, leaves the field blank.
        Binding binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, ELProperty.create("${selectedElement.purchasingNo}"), purchasingNoField, BeanProperty.create("text"), "purchasingNoFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jLabel2.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel2.setText("Supplier:");
        jLabel2.setName("jLabel2"); // NOI18N

        supplierCodeField.setLookupType(BaseLookup.LookupType.Supplier);
        supplierCodeField.setName("supplierCodeField"); // NOI18N

        // Lookup fields bind their entity property. The selected header's supplier entity is
        // shown, a supplier chosen in the field is written back to the header, and a null supplier
        // leaves the lookup empty.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, ELProperty.create("${selectedElement.supplierCode}"), supplierCodeField, BeanProperty.create("entity"), "supplierCodeFieldEntity");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel3.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel3.setText("Terms:");
        jLabel3.setName("jLabel3"); // NOI18N

        termCodeField.setLookupType(BaseLookup.LookupType.Terms);
        termCodeField.setName("termCodeField"); // NOI18N

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, ELProperty.create("${selectedElement.termCode}"), termCodeField, BeanProperty.create("entity"), "termCodeFieldEntity");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel4.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel4.setText("Prepared By:");
        jLabel4.setName("jLabel4"); // NOI18N

        // Prepared-by, approved-by and approved-date are disabled; approved-by and approved-date
        // are set in code by approveButtonActionPerformed and performEdit.
        preparedByField.setEnabled(false);
        preparedByField.setLookupType(BaseLookup.LookupType.User);
        preparedByField.setName("preparedByField"); // NOI18N

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, ELProperty.create("${selectedElement.preparedBy}"), preparedByField, BeanProperty.create("entity"), "preparedByFieldEntity");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel5.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel5.setText("Approved By:");
        jLabel5.setName("jLabel5"); // NOI18N

        approvedByField.setEnabled(false);
        approvedByField.setLookupType(BaseLookup.LookupType.User);
        approvedByField.setName("approvedByField"); // NOI18N

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, ELProperty.create("${selectedElement.approvedBy}"), approvedByField, BeanProperty.create("entity"), "approvedByFieldEntity");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel6.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel6.setText("Order Date:");
        jLabel6.setName("jLabel6"); // NOI18N

        orderDateField.setDateFormatString(dateFormat);
        orderDateField.setName("orderDateField"); // NOI18N

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, ELProperty.create("${selectedElement.orderDate}"), orderDateField, BeanProperty.create("date"), "orderDateFieldDate");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel7.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel7.setText("Delivery Date:");
        jLabel7.setName("jLabel7"); // NOI18N

        deliveryDateField.setDateFormatString(dateFormat);
        deliveryDateField.setName("deliveryDateField"); // NOI18N

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, ELProperty.create("${selectedElement.deliveryDate}"), deliveryDateField, BeanProperty.create("date"), "deliveryDateFieldDate");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel8.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel8.setText("Approved Date:");
        jLabel8.setName("jLabel8"); // NOI18N

        approvedDateField.setDateFormatString(dateFormat);
        approvedDateField.setEnabled(false);
        approvedDateField.setName("approvedDateField"); // NOI18N

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, ELProperty.create("${selectedElement.approvedDate}"), approvedDateField, BeanProperty.create("date"), "approvedDateFieldDate");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel9.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel9.setText("Amount:");
        jLabel9.setName("jLabel9"); // NOI18N

        // Shows the total with thousands separators and two decimals, so 1234.5 appears as
        // 1,234.50.
        amountField.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("#,##0.00"))));
        amountField.setHorizontalAlignment(JTextField.RIGHT);
        amountField.setEnabled(false);
        amountField.setName("amountField"); // NOI18N

        // READ only: the total is displayed but never written back from this field. It refreshes
        // when the selected header fires a totalAmount change, which removeDetail does after each
        // removal.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ, summaryTable, ELProperty.create("${selectedElement.totalAmount}"), amountField, BeanProperty.create("value"), "amountFieldValue");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jScrollPane2.setName("jScrollPane2"); // NOI18N

        purchasingTable.setName("purchasingTable"); // NOI18N
        purchasingTable.setRowHeight(20);

        // The order of the column bindings fixes the indexes used below: 0 request number, 1 item,
        // 2 quantity, 3 price, 4 to 8 the five percentages, 9 amount, 10 received. Request, item,
        // amount and received are never editable, and updateButtonState switches the other seven
        // on and off by column name.
        JTableBinding jTableBinding = SwingBindings.createJTableBinding(AutoBinding.UpdateStrategy.READ_WRITE, purchasingList, purchasingTable, "purchasingTableElements");
        JTableBinding.ColumnBinding columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${requestID.requestNo}"));
        columnBinding.setColumnName("Request #");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${itemCode}"));
        columnBinding.setColumnName("Item");
        columnBinding.setColumnClass(Item.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${orderQuantity}"));
        columnBinding.setColumnName("Quantity");
        columnBinding.setColumnClass(Double.class);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${price}"));
        columnBinding.setColumnName("Price");
        columnBinding.setColumnClass(Double.class);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${percentage1}"));
        columnBinding.setColumnName("%1");
        columnBinding.setColumnClass(Float.class);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${percentage2}"));
        columnBinding.setColumnName("%2");
        columnBinding.setColumnClass(Float.class);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${percentage3}"));
        columnBinding.setColumnName("%3");
        columnBinding.setColumnClass(Float.class);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${percentage4}"));
        columnBinding.setColumnName("%4");
        columnBinding.setColumnClass(Float.class);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${percentage5}"));
        columnBinding.setColumnName("%5");
        columnBinding.setColumnClass(Float.class);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${amount}"));
        columnBinding.setColumnName("Amount");
        columnBinding.setColumnClass(Double.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${receivedQuantity}"));
        columnBinding.setColumnName("Received");
        columnBinding.setColumnClass(Double.class);
        columnBinding.setEditable(false);
        bindingGroup.addBinding(jTableBinding);
        jTableBinding.bind();
        jScrollPane2.setViewportView(purchasingTable);
        // Editors and renderers are assigned by index, so adding or reordering a column binding
        // above would move them onto other columns. Quantity (2) and price (3) get a two-decimal
        // editor, while amount (9) and received (10) get renderers only.
        if (purchasingTable.getColumnModel().getColumnCount() > 0) {
            purchasingTable.getColumnModel().getColumn(1).setPreferredWidth(250);
            purchasingTable.getColumnModel().getColumn(2).setCellEditor(new DoubleEditor("#,##0.00"));
            purchasingTable.getColumnModel().getColumn(2).setCellRenderer(quantityRenderer);
            purchasingTable.getColumnModel().getColumn(3).setCellEditor(new DoubleEditor("#,##0.00"));
            purchasingTable.getColumnModel().getColumn(3).setCellRenderer(amountRenderer);
            purchasingTable.getColumnModel().getColumn(9).setCellRenderer(amountRenderer);
            purchasingTable.getColumnModel().getColumn(10).setCellRenderer(quantityRenderer);
        }

        addDetailButton.setMnemonic('t');
        addDetailButton.setText("Add Request");
        addDetailButton.setName("addDetailButton"); // NOI18N
        addDetailButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                addDetailButtonActionPerformed(evt);
            }
        });

        deleteDetailButton.setText("Remove Item");
        deleteDetailButton.setName("deleteDetailButton"); // NOI18N
        deleteDetailButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                deleteDetailButtonActionPerformed(evt);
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

        addButton.setMnemonic('A');
        addButton.setText("Add");
        addButton.setName("addButton"); // NOI18N

        editButton.setMnemonic('E');
        editButton.setText("Edit");
        editButton.setName("editButton"); // NOI18N

        deleteButton.setMnemonic('D');
        deleteButton.setText("Delete");
        deleteButton.setName("deleteButton"); // NOI18N

        saveButton.setMnemonic('S');
        saveButton.setText("Save");
        saveButton.setName("saveButton"); // NOI18N

        cancelButton.setMnemonic('C');
        cancelButton.setText("Cancel");
        cancelButton.setName("cancelButton"); // NOI18N

        GroupLayout rightPanelLayout = new GroupLayout(rightPanel);
        rightPanel.setLayout(rightPanelLayout);
        rightPanelLayout.setHorizontalGroup(
            rightPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(rightPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(rightPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jScrollPane2, GroupLayout.DEFAULT_SIZE, 700, Short.MAX_VALUE)
                    .addGroup(rightPanelLayout.createSequentialGroup()
                        .addGroup(rightPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                            .addComponent(jLabel1)
                            .addComponent(jLabel2)
                            .addComponent(jLabel3)
                            .addComponent(jLabel4)
                            .addComponent(jLabel5))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(rightPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(purchasingNoField, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE)
                            .addComponent(supplierCodeField, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE)
                            .addComponent(termCodeField, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE)
                            .addComponent(preparedByField, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE)
                            .addComponent(approvedByField, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addGroup(rightPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                            .addComponent(jLabel6)
                            .addComponent(jLabel7)
                            .addComponent(jLabel8)
                            .addComponent(jLabel9))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(rightPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(orderDateField, GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE)
                            .addComponent(deliveryDateField, GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE)
                            .addComponent(approvedDateField, GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE)
                            .addComponent(amountField, GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE)))
                    .addGroup(GroupLayout.Alignment.TRAILING, rightPanelLayout.createSequentialGroup()
                        .addComponent(addDetailButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(deleteDetailButton))
                    .addGroup(GroupLayout.Alignment.TRAILING, rightPanelLayout.createSequentialGroup()
                        .addComponent(approveButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(addButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(editButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(deleteButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(saveButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(cancelButton)))
                .addContainerGap())
        );
        rightPanelLayout.setVerticalGroup(
            rightPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(rightPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(rightPanelLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(jLabel1)
                    .addComponent(purchasingNoField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel6)
                    .addComponent(orderDateField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(rightPanelLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(jLabel2)
                    .addComponent(supplierCodeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel7)
                    .addComponent(deliveryDateField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(rightPanelLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(jLabel3)
                    .addComponent(termCodeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel8)
                    .addComponent(approvedDateField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(rightPanelLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(jLabel4)
                    .addComponent(preparedByField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel9)
                    .addComponent(amountField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(rightPanelLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(jLabel5)
                    .addComponent(approvedByField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane2, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(rightPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(addDetailButton)
                    .addComponent(deleteDetailButton))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(rightPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(approveButton)
                    .addComponent(addButton)
                    .addComponent(editButton)
                    .addComponent(deleteButton)
                    .addComponent(saveButton)
                    .addComponent(cancelButton))
                .addContainerGap())
        );

        jSplitPane1.setRightComponent(rightPanel);

        leftPanel.setName("leftPanel"); // NOI18N

        jLabel10.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel10.setText("Supplier:");
        jLabel10.setName("jLabel10"); // NOI18N

        supplierFilter.setLookupType(BaseLookup.LookupType.Supplier);
        supplierFilter.setName("supplierFilter"); // NOI18N

        jLabel11.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel11.setText("Item:");
        jLabel11.setName("jLabel11"); // NOI18N

        itemCodeFilter.setLookupType(BaseLookup.LookupType.Item);
        itemCodeFilter.setName("itemCodeFilter"); // NOI18N

        jLabel12.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel12.setText("Search:");
        jLabel12.setName("jLabel12"); // NOI18N

        documentNoFilter.setName("documentNoFilter"); // NOI18N

        jLabel13.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel13.setText("Date:");
        jLabel13.setName("jLabel13"); // NOI18N

        fromDateFilter.setDateFormatString(dateFormat);
        fromDateFilter.setName("fromDateFilter"); // NOI18N

        jLabel14.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel14.setText("To:");
        jLabel14.setName("jLabel14"); // NOI18N

        toDateFilter.setDateFormatString(dateFormat);
        toDateFilter.setName("toDateFilter"); // NOI18N

        jLabel15.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel15.setText("Status:");
        jLabel15.setName("jLabel15"); // NOI18N

        // performFilter uses only the first letter of the chosen entry as the status code: New
        // gives 'N', Approved gives 'A', and All adds no status condition at all.
        statusFilter.setModel(new DefaultComboBoxModel<>(new String[] {
            "All", "New", "Approved"
        }));
        statusFilter.setName("statusFilter"); // NOI18N

        filterButton.setMnemonic('L');
        filterButton.setText("Load");
        filterButton.setName("filterButton"); // NOI18N

        printListButton.setText("Print");
        printListButton.setName("printListButton"); // NOI18N
        printListButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                printListButtonActionPerformed(evt);
            }
        });

        jScrollPane1.setName("jScrollPane1"); // NOI18N

        // Clicking a header-table column sorts its view, so view row order need not match
        // positions in purchasingsummaryList.
        summaryTable.setAutoCreateRowSorter(true);
        summaryTable.setName("summaryTable"); // NOI18N

        // Columns are 0 PO number, 1 supplier, 2 order date, 3 total amount and 4 status, and the
        // renderer indexes below depend on that order.
        jTableBinding = SwingBindings.createJTableBinding(AutoBinding.UpdateStrategy.READ_WRITE, purchasingsummaryList, summaryTable, "summaryTableElements");
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${purchasingNo}"));
        columnBinding.setColumnName("PO #");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${supplierCode}"));
        columnBinding.setColumnName("Supplier");
        columnBinding.setColumnClass(Supplier.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${orderDate}"));
        columnBinding.setColumnName("Date");
        columnBinding.setColumnClass(Date.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${totalAmount}"));
        columnBinding.setColumnName("Amount");
        columnBinding.setColumnClass(Double.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${status}"));
        columnBinding.setColumnName("Status");
        columnBinding.setColumnClass(Character.class);
        columnBinding.setEditable(false);
        bindingGroup.addBinding(jTableBinding);
        jTableBinding.bind();
        jScrollPane1.setViewportView(summaryTable);
        if (summaryTable.getColumnModel().getColumnCount() > 0) {
            summaryTable.getColumnModel().getColumn(1).setPreferredWidth(150);
            summaryTable.getColumnModel().getColumn(2).setCellRenderer(dateRenderer);
            summaryTable.getColumnModel().getColumn(3).setCellRenderer(amountRenderer);
            summaryTable.getColumnModel().getColumn(4).setCellRenderer(statusRenderer);
        }

        GroupLayout leftPanelLayout = new GroupLayout(leftPanel);
        leftPanel.setLayout(leftPanelLayout);
        leftPanelLayout.setHorizontalGroup(
            leftPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(leftPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(leftPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel10)
                    .addComponent(jLabel11)
                    .addComponent(jLabel12))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(leftPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(supplierFilter, GroupLayout.DEFAULT_SIZE, 180, Short.MAX_VALUE)
                    .addComponent(itemCodeFilter, GroupLayout.DEFAULT_SIZE, 180, Short.MAX_VALUE)
                    .addComponent(documentNoFilter, GroupLayout.DEFAULT_SIZE, 180, Short.MAX_VALUE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(leftPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel13)
                    .addComponent(jLabel14)
                    .addComponent(jLabel15))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(leftPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(fromDateFilter, GroupLayout.DEFAULT_SIZE, 120, Short.MAX_VALUE)
                    .addComponent(toDateFilter, GroupLayout.DEFAULT_SIZE, 120, Short.MAX_VALUE)
                    .addComponent(statusFilter, 0, 120, Short.MAX_VALUE))
                .addContainerGap())
            .addGroup(GroupLayout.Alignment.TRAILING, leftPanelLayout.createSequentialGroup()
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(filterButton)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(printListButton)
                .addContainerGap())
            .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 450, Short.MAX_VALUE)
        );
        leftPanelLayout.setVerticalGroup(
            leftPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(leftPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(leftPanelLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(jLabel10)
                    .addComponent(supplierFilter, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel13)
                    .addComponent(fromDateFilter, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(leftPanelLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(jLabel11)
                    .addComponent(itemCodeFilter, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel14)
                    .addComponent(toDateFilter, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(leftPanelLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(jLabel12)
                    .addComponent(documentNoFilter, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel15)
                    .addComponent(statusFilter, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(leftPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(filterButton)
                    .addComponent(printListButton))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 400, Short.MAX_VALUE))
        );

        jSplitPane1.setLeftComponent(leftPanel);

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jSplitPane1, GroupLayout.DEFAULT_SIZE, 1200, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jSplitPane1)
        );

        // Every header field gets the same height, and below, every filter field does too.
        rightPanelLayout.linkSize(SwingConstants.VERTICAL, new Component[] {purchasingNoField, supplierCodeField, termCodeField, preparedByField, approvedByField, orderDateField, deliveryDateField, approvedDateField, amountField});

        leftPanelLayout.linkSize(SwingConstants.VERTICAL, new Component[] {supplierFilter, itemCodeFilter, documentNoFilter, fromDateFilter, toDateFilter, statusFilter});

        bindingGroup.bind();

        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void addDetailButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_addDetailButtonActionPerformed
        // The new lines attach to the header currently selected in the summary table.
        Purchasingsummary purchasingsummary = (Purchasingsummary) fetchEntityFromList();

        // The lines are built from the primary keys the dialog reports once setVisible returns. If
        // the list is empty, the loop adds nothing.
        PurchaserequestDialog dialog = new PurchaserequestDialog(this, null, entityManager);
        dialog.setLocationRelativeTo(this);
        dialog.loadData();
        dialog.setVisible(true);

        for (int k = 0; k < dialog.getPrimaryKeyList().size(); k++) {
            // find returns the request as managed by this form's entity manager, and the new line
            // is linked to that instance.
            Purchaserequest purchaserequest = entityManager.find(Purchaserequest.class, dialog.getPrimaryKeyList().get(k));

            Purchasing purchasing = new Purchasing();
            // The line is linked on both sides, to the header's line list and to the request's
            // line list, so code walking either list finds it. removeDetail undoes the same links.
            purchasing.setPurchasingNo(purchasingsummary);
            purchasingsummary.getPurchasingList().add(purchasing);
            purchasing.setRequestID(purchaserequest);
            purchaserequest.getPurchasingList().add(purchasing);
            purchasing.setItemCode(purchaserequest.getItemCode());
            // the balance of the request; Ordered rises with it
            purchasing.setOrderQuantity(purchaserequest.getQuantity() - purchaserequest.getOrdered());

            // Adding to the observable list shows the line in the detail table at once. The
            // header's own list was already updated above.
            purchasingList.add(purchasing);
            // Each new line becomes the selected last row. Column 2 is Quantity, so the focus
            // lands where the user adjusts the proposed amount; for example, a request for 100
            // with 40 already ordered proposes 60.
            selectRow(purchasingTable, purchasingList.size() - 1);
            purchasingTable.requestFocusInWindow();
            purchasingTable.setColumnSelectionInterval(2, 2);
        }
    }//GEN-LAST:event_addDetailButtonActionPerformed

    private void deleteDetailButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_deleteDetailButtonActionPerformed
        // The selected lines are collected before any is removed, because each removal shifts the
        // rows after it and the selection indexes would then point at other lines.
        List<Purchasing> selectedItems = new ArrayList<Purchasing>();
        for (int i = 0; i < purchasingTable.getSelectedRows().length; i++) {
            // Converting each view index to a model index picks the right list element even when
            // the view order differs from the list order.
            selectedItems.add(purchasingList.get(purchasingTable.convertRowIndexToModel(purchasingTable.getSelectedRows()[i])));
        }
        for (Purchasing purchasing : selectedItems) {
            // A line with any received quantity is kept, and the message appears once for each
            // such line. The other selected lines are still removed in the same pass.
            if (purchasing.getReceivedQuantity() > 0) {
                JOptionPane.showMessageDialog(this, "Cannot delete the purchase order due to dependency of receiving.");
            } else {
                removeDetail(purchasing);
            }
        }
    }//GEN-LAST:event_deleteDetailButtonActionPerformed

    private void approveButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_approveButtonActionPerformed
        // Approval goes on only when the base class's performEdit returns true. From then on this
        // method ends the transaction itself, with commit on approval or rollback otherwise.
        if (performEdit(entityManager, summaryTable, purchasingsummaryList)) {
            Purchasingsummary purchasingsummary = (Purchasingsummary) fetchEntityFromList();
            // The button is enabled only for 'N', but the status is read again here from the
            // header inside the edit. Any other code takes the rollback branch.
            if (purchasingsummary.getStatus() == 'N') {
                purchasingsummary.setStatus('A');
                // merge yields the user instance managed by this form's entity manager, and that
                // instance is stored as approver together with the current date.
                purchasingsummary.setApprovedBy(entityManager.merge(LoginInfo.getUser()));
                purchasingsummary.setApprovedDate(new Date());
                entityManager.getTransaction().commit();
                JOptionPane.showMessageDialog(this, purchasingsummary.getPurchasingNo() + " has been approved.");
            } else {
                JOptionPane.showMessageDialog(this, "This record is already approved.");
                entityManager.getTransaction().rollback();
            }
            // Reloads the lines and recomputes the buttons. After a successful approval the status
            // is 'A', so Approve turns off.
            rowSelectionChanged();
        }
    }//GEN-LAST:event_approveButtonActionPerformed

    private void printListButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_printListButtonActionPerformed
        // Prints the rows the summary table's model holds right now, that is, the headers loaded
        // by the last Load. A report error is shown as a message and not rethrown.
        try {
            ReportLoader.loadReportAsPDF("PurchaseList", summaryTable.getModel());
        } catch (JRException ex) {
            JOptionPane.showMessageDialog(this, ex.getMessage());
        }
    }//GEN-LAST:event_printListButtonActionPerformed

    /** Drops a line from its order and its request, and counts the request's Ordered again */
    private void removeDetail(Purchasing purchasing) {
        Purchasingsummary purchasingsummary = purchasing.getPurchasingNo();
        // The total is read before the line goes, so the property change below can carry both the
        // old and the new value.
        double oldTotalAmount = purchasingsummary.getTotalAmount();

        // The line leaves the shown list, its header's list and its request's list. The request's
        // list must lose it before recomputeOrdered runs, so the recount no longer includes this
        // line.
        purchasingList.remove(purchasing);
        purchasingsummary.getPurchasingList().remove(purchasing);
        purchasing.getRequestID().getPurchasingList().remove(purchasing);
        purchasing.getRequestID().recomputeOrdered();
        // The removal goes through the form's entity manager, the same one that created or loaded
        // the line.
        entityManager.remove(purchasing);

        // Without this event the amount field, which is bound read-only to the selected header's
        // totalAmount, would keep showing the old total.
        purchasingsummary.firePropertyChange("totalAmount", oldTotalAmount, purchasingsummary.getTotalAmount());
    }

    /**
     * On each header selection change, the detail list is emptied and refilled from the selected
     * header's lines. The detail table therefore shows only that header's lines, or nothing when
     * no row is selected. The list is changed in place because the table binding holds this
     * instance, and the buttons are recomputed before the base class handles the change.
     */
    @Override
    protected void rowSelectionChanged() {
        Purchasingsummary purchasingsummary = (Purchasingsummary) fetchEntityFromList();
        purchasingList.clear();
        if (purchasingsummary != null) {
            purchasingList.addAll(purchasingsummary.getPurchasingList());
        }

        updateButtonState();

        super.rowSelectionChanged();
    }

    private void updateButtonState() {
        // Approve, Edit and Delete all start off. Each is turned on below only when a header is
        // selected, the form is in normal state and the user holds the matching right, named as
        // the form title plus a suffix.
        approveButton.setEnabled(false);
        editButton.setEnabled(false);
        deleteButton.setEnabled(false);

        // Outside normal state the seven price and quantity columns become editable. enableColumn
        // finds them by the names set in initComponents, so a column renamed there must be renamed
        // here too.
        boolean editable = formState != FormState.NORMAL;
        enableColumn(purchasingTable, "Quantity", editable);
        enableColumn(purchasingTable, "Price", editable);
        enableColumn(purchasingTable, "%1", editable);
        enableColumn(purchasingTable, "%2", editable);
        enableColumn(purchasingTable, "%3", editable);
        enableColumn(purchasingTable, "%4", editable);
        enableColumn(purchasingTable, "%5", editable);

        Purchasingsummary purchasingsummary = (Purchasingsummary) fetchEntityFromList();
        if (purchasingsummary != null && !editable) {
            // With status 'N' and only the Approve and Edit rights, Approve and Edit turn on and
            // Delete stays off. With status 'A', only the "Edit Approved" and "Delete Approved"
            // rights count. A header with status 'C', or any other code, enables none of the
            // three.
            char status = purchasingsummary.getStatus();

            if (status == 'N' && LoginInfo.hasRights(baseTitle + " - Approve")) {
                approveButton.setEnabled(true);
            }

            if (status == 'N' && LoginInfo.hasRights(baseTitle + " - Edit")) {
                editButton.setEnabled(true);
            }

            if (status == 'A' && LoginInfo.hasRights(baseTitle + " - Edit Approved")) {
                editButton.setEnabled(true);
            }

            if (status == 'N' && LoginInfo.hasRights(baseTitle + " - Delete")) {
                deleteButton.setEnabled(true);
            }

            if (status == 'A' && LoginInfo.hasRights(baseTitle + " - Delete Approved")) {
                deleteButton.setEnabled(true);
            }
        }
    }

    /**
     * Records the selected detail row, runs the base edit, then selects that row again. When the
     * header being edited is already approved, its approval date and approver are set again to now
     * and the current user, merged into this form's entity manager.
     */
    @Override
    protected void performEdit(ActionEvent evt) {
        int row = purchasingTable.getSelectedRow();
        super.performEdit(evt);
        selectRow(purchasingTable, row);

        Purchasingsummary purchasingsummary = (Purchasingsummary) fetchEntityFromList();
        if (purchasingsummary.getStatus() == 'A') {
            purchasingsummary.setApprovedDate(new Date());
            purchasingsummary.setApprovedBy(entityManager.merge(LoginInfo.getUser()));
        }
    }

    /**
     * A header in ADD state gets a new number from generateSeries with the "PO-" prefix, while a
     * header in any other state keeps its number. Each line in the detail list then takes the
     * header's delivery date, so the lines carry the date shown in the header field.
     */
    @Override
    protected void customSave() {
        Purchasingsummary purchasingsummary = (Purchasingsummary) fetchEntityFromList();
        if (formState == FormState.ADD) {
            purchasingsummary.setPurchasingNo(generateSeries("PO-"));
        }
        for (Purchasing purchasing : purchasingList) {
            purchasing.setDeliveryDate(purchasingsummary.getDeliveryDate());
        }
    }

    /**
     * Rebuilds the header list from the filter fields. The query starts from the lines and joins
     * each one to its header, so the item filter and the request-number search can test line
     * fields. DISTINCT collapses a header with several matching lines into one row. Because the
     * join is inner, a header without lines never matches.
     */
    @Override
    protected void performFilter(ActionEvent evt) {
        // Clearing first means the table shows only this load's results, and an empty result
        // leaves it empty.
        purchasingsummaryList.clear();

        HashMap param = new HashMap();
        StringBuilder query = new StringBuilder();

        query.append(" SELECT DISTINCT purchasingsummary ");
        query.append("   FROM Purchasing purchasing ");
        query.append("   JOIN purchasing.purchasingNo purchasingsummary ");
        // 1 = 1 lets every optional condition below start with AND, whichever of them end up
        // present.
        query.append("  WHERE 1 = 1 ");

        if (supplierFilter.getEntity() != null) {
            query.append("AND purchasingsummary.supplierCode = :supplier ");
            param.put("supplier", supplierFilter.getEntity());
        }

        if (itemCodeFilter.getEntity() != null) {
            query.append("AND purchasing.itemCode = :item ");
            param.put("item", itemCodeFilter.getEntity());
        }

        if (!documentNoFilter.getText().isEmpty()) {
            query.append("AND (purchasingsummary.purchasingNo LIKE :filter OR purchasing.requestID.requestNo LIKE :filter) ");
            // Typing 12 becomes %12%, which matches any PO number or request number that contains
            // 12. The one parameter serves both LIKE tests.
            param.put("filter", "%" + documentNoFilter.getText() + "%");
        }

        if (fromDateFilter.getDate() != null) {
            query.append("AND purchasingsummary.orderDate >= :fromDate ");
            // Both date bounds are inclusive, and each is compared against the header's order
            // date; an empty chooser leaves that side open.
            param.put("fromDate", fromDateFilter.getDate());
        }

        if (toDateFilter.getDate() != null) {
            query.append("AND purchasingsummary.orderDate <= :toDate ");
            param.put("toDate", toDateFilter.getDate());
        }

        if (!statusFilter.getSelectedItem().toString().equals("All")) {
            query.append("AND purchasingsummary.status = :status ");
            // Choosing Approved binds the character 'A', which matches the status code set by
            // approval.
            param.put("status", statusFilter.getSelectedItem().toString().charAt(0));
        }

        // Newest orders come first; orders with the same date are ordered by PO number.
        query.append("ORDER BY purchasingsummary.orderDate DESC, purchasingsummary.purchasingNo ");

        purchasingsummaryQuery = entityManager.createQuery(query.toString());

        // Each condition added above has exactly one map entry, so every named parameter in the
        // query string gets a value.
        Iterator keys = param.keySet().iterator();
        while (keys.hasNext()) {
            String key = (String) keys.next();
            purchasingsummaryQuery.setParameter(key, param.get(key));
        }
        purchasingsummaryList.addAll(purchasingsummaryQuery.getResultList());

        // The loaded rows replace the earlier ones, so the buttons are recomputed against the new
        // state of the selection.
        updateButtonState();
    }

    @Override
    protected void setFormState(FormState formState) {
        super.setFormState(formState);
        updateButtonState();
    }

    /**
     * Deletion is refused when nothing is selected. After the base edit starts, it is also refused
     * when any line has received quantity; that path rolls back and returns before the buttons are
     * recomputed. On confirmation every line is removed, the header is kept with status 'C' and
     * the transaction commits; answering no rolls back.
     */
    @Override
    protected void performDelete(ActionEvent evt) {
        if (summaryTable.getSelectedRow() == -1) {
            JOptionPane.showMessageDialog(this, "No record selected to delete.");
            return;
        }
        if (performEdit(entityManager, summaryTable, purchasingsummaryList)) {
            Purchasingsummary purchasingsummary = (Purchasingsummary) fetchEntityFromList();

            // The lines are reloaded from the header after the edit starts, so the check and the
            // removals below work on its current lines.
            purchasingList.clear();
            purchasingList.addAll(purchasingsummary.getPurchasingList());

            for (Purchasing purchasing : purchasingList) {
                if (purchasing.getReceivedQuantity() > 0) {
                    JOptionPane.showMessageDialog(this, "Cannot delete the purchase order due to dependency of receiving.");
                    entityManager.getTransaction().rollback();
                    return;
                }
            }

            if (JOptionPane.showConfirmDialog(this, "Are you sure you want to delete this record?", "Delete Confirmation", JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE) == JOptionPane.YES_OPTION) {
                // removeDetail takes each line out of purchasingList, so taking the first element
                // until the list is empty visits every line without iterating over a list that
                // shrinks.
                while (!purchasingList.isEmpty()) {
                    removeDetail(purchasingList.get(0));
                }
                purchasingsummary.update();
                // Status 'C' keeps the header row but drops it from both the New and the Approved
                // filters; only All still lists it.
                purchasingsummary.setStatus('C');
                entityManager.getTransaction().commit();

                JOptionPane.showMessageDialog(this, "Record deleted.");
            } else {
                entityManager.getTransaction().rollback();
            }
        }
        updateButtonState();
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JButton addButton;
    private JButton addDetailButton;
    private JFormattedTextField amountField;
    private JButton approveButton;
    private BaseLookup approvedByField;
    private JDateChooser approvedDateField;
    private JButton cancelButton;
    private JButton deleteButton;
    private JButton deleteDetailButton;
    private JDateChooser deliveryDateField;
    private JTextField documentNoFilter;
    private JButton editButton;
    /**
     * The approve and delete paths commit or roll back this manager's transaction directly, so any
     * new path that opens an edit must end it the same way.
     */
    private EntityManager entityManager;
    private JButton filterButton;
    private JDateChooser fromDateFilter;
    private BaseLookup itemCodeFilter;
    private JLabel jLabel1;
    private JLabel jLabel10;
    private JLabel jLabel11;
    private JLabel jLabel12;
    private JLabel jLabel13;
    private JLabel jLabel14;
    private JLabel jLabel15;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JLabel jLabel8;
    private JLabel jLabel9;
    private JScrollPane jScrollPane1;
    private JScrollPane jScrollPane2;
    private JSplitPane jSplitPane1;
    private JPanel leftPanel;
    private JDateChooser orderDateField;
    private BaseLookup preparedByField;
    private JButton printListButton;
    /**
     * Observable list behind the line table. It holds the lines of the selected header and is
     * cleared and refilled, not replaced.
     */
    private List<Purchasing> purchasingList;
    private JTextField purchasingNoField;
    /**
     * Used only to produce the empty start-up line list.
     */
    private Query purchasingQuery;
    private JTable purchasingTable;
    /**
     * Observable list behind the header table, cleared and refilled by performFilter.
     */
    private List<Purchasingsummary> purchasingsummaryList;
    /**
     * Replaced on every Load by the query that performFilter builds.
     */
    private Query purchasingsummaryQuery;
    private JPanel rightPanel;
    private JButton saveButton;
    private JComboBox<String> statusFilter;
    private BaseLookup supplierCodeField;
    private BaseLookup supplierFilter;
    private JTable summaryTable;
    private BaseLookup termCodeField;
    private JDateChooser toDateFilter;
    private BindingGroup bindingGroup;
    // End of variables declaration//GEN-END:variables
}

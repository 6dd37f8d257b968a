/*
 * Receiving entry form: a filtered list of receiving headers (Receivingsummary) on the left and
 * the selected header's detail lines (Receiving) on the right. The header fields are bound
 * READ_WRITE to summaryTable's selected element, so typing into them writes straight into that
 * entity. Selecting a header refills receivingList from the header's own receivingList. Add, edit,
 * save, filter and delete run through BaseTransaction hooks that this class overrides, while
 * approve, detail add/delete and print are handled here. One entityManager is shared throughout,
 * and updateButtonState re-derives which buttons and detail columns are usable after each state or
 * selection change.
 */
package form.transaction;

import common.LoginInfo;

import editor.DoubleEditor;

import entity.Item;
import entity.Receiving;
import entity.Receivingsummary;
import entity.Terms;
import entity.Transactiontype;

import form.BaseForm;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;

import javax.swing.JOptionPane;
import javax.swing.table.DefaultTableModel;

import lookup.ItemDialog;

import net.sf.jasperreports.engine.JRException;

import org.jdesktop.beansbinding.BindingGroup;

import report.ReportLoader;

/**
 * Behaviour is split with BaseTransaction: the constructor hands it the widgets, list and entity
 * manager, and this class overrides the performX and customSave hooks to supply receiving-specific
 * rules.
 */
public class ReceivingEntry extends BaseTransaction {

    /**
     * Only one constant exists, so every instance is constructed with FormFunction.Receiving.
     */
    public enum FormFunction {
        Receiving;
    }

    /**
     * initComponents must run first because every call below passes in a widget, list, entity
     * manager or binding group that it creates; called earlier, they would all be null.
     */
    public ReceivingEntry(FormFunction formFunction) {
        initComponents();

        // These calls give the base class the Load button, the header table, its backing list, the
        // entity class Receivingsummary, the shared entity manager, the binding group and the six
        // standard action buttons.
        setBaseFilterButton(filterButton);
        setBaseTable(summaryTable);
        setBaseList(receivingsummaryList);
        setBaseClass(Receivingsummary.class);
        setBaseEntityManager(entityManager);
        setBaseBindingGroup(bindingGroup);
        setBaseAddButton(addButton);
        setBaseSaveButton(saveButton);
        setBaseCancelButton(cancelButton);
        setBaseEditButton(editButton);
        setBaseDeleteButton(deleteButton);
        setBasePrintButton(printButton);
        // Type and site go through addBaseEditableOnAdd, while supplier, shipper, terms, receipt
        // number, the three dates and the two detail buttons go through addBaseEditableAlways.
        // receivingNoField, preparedByField, approvedDateField and approvedByField are registered
        // with neither and are disabled in initComponents.
        addBaseEditableOnAdd(typeField);
        addBaseEditableOnAdd(siteField);
        addBaseEditableAlways(supplierField);
        addBaseEditableAlways(shipperField);
        addBaseEditableAlways(termsField);
        addBaseEditableAlways(receiptNoField);
        addBaseEditableAlways(documentDateField);
        addBaseEditableAlways(deliveryDateField);
        addBaseEditableAlways(receivedDateField);
        addBaseEditableAlways(addDetailButton);
        addBaseEditableAlways(deleteDetailButton);
        // Only the two filter date choosers get setFieldProperties; the header panel's date
        // choosers are not passed to it.
        setFieldProperties(fromDateFilter);
        setFieldProperties(toDateFilter);
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        bindingGroup = new BindingGroup();

        // Beans.isDesignTime() is true only inside a visual designer, where the entity manager and
        // queries stay null and the lists empty so nothing reaches the database. At run time each
        // form instance builds its own EntityManagerFactory from the "PU" persistence unit and
        // takes one entity manager from it.
        entityManager = java.beans.Beans.isDesignTime() ? null : javax.persistence.Persistence.createEntityManagerFactory("PU").createEntityManager();
        // WHERE 0 = 1 matches no rows, so both lists start empty; headers arrive later through
        // performFilter and details through rowSelectionChanged.
        receivingsummaryQuery = java.beans.Beans.isDesignTime() ? null : entityManager.createQuery("SELECT r FROM Receivingsummary r WHERE 0 = 1");
        // observableList wraps the result so the JTable bindings see later add, addAll, remove and
        // clear calls on the list and update their rows without rebinding.
        receivingsummaryList = java.beans.Beans.isDesignTime() ? java.util.Collections.emptyList() : org.jdesktop.observablecollections.ObservableCollections.observableList(receivingsummaryQuery.getResultList());
        receivingQuery = java.beans.Beans.isDesignTime() ? null : entityManager.createQuery("SELECT r FROM Receiving r WHERE 0 = 1");
        receivingList = java.beans.Beans.isDesignTime() ? java.util.Collections.emptyList() : org.jdesktop.observablecollections.ObservableCollections.observableList(receivingQuery.getResultList());
        jScrollPane1 = new javax.swing.JScrollPane();
        summaryTable = new javax.swing.JTable();
        jPanel1 = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        receivingNoField = new javax.swing.JTextField();
        jLabel12 = new javax.swing.JLabel();
        documentDateField = new com.toedter.calendar.JDateChooser();
        jLabel2 = new javax.swing.JLabel();
        typeField = new lookup.BaseLookup();
        jLabel3 = new javax.swing.JLabel();
        siteField = new lookup.BaseLookup();
        jLabel4 = new javax.swing.JLabel();
        supplierField = new lookup.BaseLookup();
        jLabel8 = new javax.swing.JLabel();
        termsField = new lookup.BaseLookup();
        jLabel9 = new javax.swing.JLabel();
        shipperField = new lookup.BaseLookup();
        jLabel14 = new javax.swing.JLabel();
        deliveryDateField = new com.toedter.calendar.JDateChooser();
        jLabel6 = new javax.swing.JLabel();
        receiptNoField = new javax.swing.JTextField();
        jLabel11 = new javax.swing.JLabel();
        receivedDateField = new com.toedter.calendar.JDateChooser();
        jLabel13 = new javax.swing.JLabel();
        preparedByField = new lookup.BaseLookup();
        jLabel5 = new javax.swing.JLabel();
        approvedDateField = new com.toedter.calendar.JDateChooser();
        jLabel7 = new javax.swing.JLabel();
        approvedByField = new lookup.BaseLookup();
        approveButton = new javax.swing.JButton();
        addButton = new javax.swing.JButton();
        editButton = new javax.swing.JButton();
        deleteButton = new javax.swing.JButton();
        saveButton = new javax.swing.JButton();
        cancelButton = new javax.swing.JButton();
        printButton = new javax.swing.JButton();
        jSeparator1 = new javax.swing.JSeparator();
        jScrollPane3 = new javax.swing.JScrollPane();
        receivingTable = new javax.swing.JTable();
        addDetailButton = new javax.swing.JButton();
        deleteDetailButton = new javax.swing.JButton();
        jPanel2 = new javax.swing.JPanel();
        toDateFilter = new com.toedter.calendar.JDateChooser();
        jLabel16 = new javax.swing.JLabel();
        jLabel10 = new javax.swing.JLabel();
        jLabel15 = new javax.swing.JLabel();
        itemCodeFilter = new lookup.BaseLookup();
        fromDateFilter = new com.toedter.calendar.JDateChooser();
        filterButton = new javax.swing.JButton();
        jLabel17 = new javax.swing.JLabel();
        searchFilter = new javax.swing.JTextField();

        setPreferredSize(new java.awt.Dimension(1300, 588));

        jScrollPane1.setName("jScrollPane1"); // NOI18N

        summaryTable.setAutoCreateRowSorter(true);
        summaryTable.setName("summaryTable"); // NOI18N

        // READ_WRITE table binding over receivingsummaryList; all four columns are set
        // non-editable, so this table only selects a header and the fields on the right do the
        // editing.
        org.jdesktop.swingbinding.JTableBinding jTableBinding = org.jdesktop.swingbinding.SwingBindings.createJTableBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, receivingsummaryList, summaryTable, "summaryTableElements");
        org.jdesktop.swingbinding.JTableBinding.ColumnBinding columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${receivingNo}"));
        columnBinding.setColumnName("Receiving No.");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${supplierCode}"));
        columnBinding.setColumnName("Supplier");
        columnBinding.setColumnClass(entity.Supplier.class);
        columnBinding.setEditable(false);
        // The Received Date column shows actualReceivedDate, the same property receivedDateField
        // edits and the date filters in performFilter compare against.
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${actualReceivedDate}"));
        columnBinding.setColumnName("Received Date");
        columnBinding.setColumnClass(java.util.Date.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${status}"));
        columnBinding.setColumnName("Status");
        columnBinding.setColumnClass(Character.class);
        columnBinding.setEditable(false);
        bindingGroup.addBinding(jTableBinding);
        jTableBinding.bind();
        jScrollPane1.setViewportView(summaryTable);
        // The guard skips the tweaks if the binding produced no columns; the indexes 0 to 3 follow
        // the order of the addColumnBinding calls above, so reordering those calls moves widths
        // and renderers onto different columns.
        if (summaryTable.getColumnModel().getColumnCount() > 0) {
            summaryTable.getColumnModel().getColumn(0).setPreferredWidth(10);
            summaryTable.getColumnModel().getColumn(1).setPreferredWidth(10);
            summaryTable.getColumnModel().getColumn(2).setPreferredWidth(10);
            summaryTable.getColumnModel().getColumn(2).setCellRenderer(dateRenderer);
            summaryTable.getColumnModel().getColumn(3).setMaxWidth(80);
            summaryTable.getColumnModel().getColumn(3).setCellRenderer(statusRenderer);
        }

        jPanel1.setName("jPanel1"); // NOI18N
        jPanel1.setPreferredSize(new java.awt.Dimension(723, 500));

        jLabel1.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel1.setText("Receiving No.:");
        jLabel1.setName("jLabel1"); // NOI18N

        // Disabled because the receiving number is filled in by customSave when a newly added
        // header is saved, not typed by the user.
        receivingNoField.setEnabled(false);
        receivingNoField.setName("receivingNoField"); // NOI18N

        // Each header field binds to summaryTable's ${selectedElement.x}; with READ_WRITE, edits
        // flow back into the selected Receivingsummary. When no row is selected the source is null
        // or unreadable, so text fields show an empty string and date choosers and lookups show
        // null.
        org.jdesktop.beansbinding.Binding binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.receivingNo}"), receivingNoField, org.jdesktop.beansbinding.BeanProperty.create("text"), "receivingNoFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jLabel12.setText("Document Date:");
        jLabel12.setName("jLabel12"); // NOI18N

        documentDateField.setDateFormatString(dateFormat);
        documentDateField.setName("documentDateField"); // NOI18N

        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.documentDate}"), documentDateField, org.jdesktop.beansbinding.BeanProperty.create("date"), "documentDateFieldDate");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel2.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel2.setText("Type:");
        jLabel2.setName("jLabel2"); // NOI18N

        typeField.setLookupType(lookup.BaseLookup.LookupType.ReceivingType);
        typeField.setName("typeField"); // NOI18N

        // Lookup fields bind their entity property rather than text, so the header holds the
        // referenced entity itself; customSave later reads the series code from this
        // Transactiontype.
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.typeCode}"), typeField, org.jdesktop.beansbinding.BeanProperty.create("entity"), "typeFieldEntity");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel3.setText("Site:");
        jLabel3.setName("jLabel3"); // NOI18N

        siteField.setLookupType(lookup.BaseLookup.LookupType.Site);
        siteField.setName("siteField"); // NOI18N

        // siteField feeds the site code that customSave passes to generateTransactionSeries, so a
        // new header needs a site before it can be saved.
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.siteCode}"), siteField, org.jdesktop.beansbinding.BeanProperty.create("entity"), "siteFieldEntity");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel4.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel4.setText("Supplier:");
        jLabel4.setName("jLabel4"); // NOI18N

        supplierField.setLookupType(lookup.BaseLookup.LookupType.Supplier);
        supplierField.setName("supplierField"); // NOI18N

        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.supplierCode}"), supplierField, org.jdesktop.beansbinding.BeanProperty.create("entity"), "supplierFieldEntity");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel8.setText("Terms:");
        jLabel8.setName("jLabel8"); // NOI18N

        termsField.setLookupType(lookup.BaseLookup.LookupType.Terms);
        termsField.setName("termsField"); // NOI18N

        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.termCode}"), termsField, org.jdesktop.beansbinding.BeanProperty.create("entity"), "termsFieldEntity");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel9.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel9.setText("Shipper:");
        jLabel9.setName("jLabel9"); // NOI18N

        shipperField.setLookupType(lookup.BaseLookup.LookupType.Shipper);
        shipperField.setName("shipperField"); // NOI18N

        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.shipperCode}"), shipperField, org.jdesktop.beansbinding.BeanProperty.create("entity"), "shipperFieldEntity");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel14.setText("Delivery Date:");
        jLabel14.setName("jLabel14"); // NOI18N

        deliveryDateField.setDateFormatString(dateFormat);
        deliveryDateField.setName("deliveryDateField"); // NOI18N

        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.deliveryDate}"), deliveryDateField, org.jdesktop.beansbinding.BeanProperty.create("date"), "deliveryDateFieldDate");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel6.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel6.setText("Receipt No.:");
        jLabel6.setName("jLabel6"); // NOI18N

        receiptNoField.setName("receiptNoField"); // NOI18N

        // The receipt number is one of the two columns the Search filter matches with LIKE.
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.receiptNo}"), receiptNoField, org.jdesktop.beansbinding.BeanProperty.create("text"), "receiptNoFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jLabel11.setText("Received Date:");
        jLabel11.setName("jLabel11"); // NOI18N

        receivedDateField.setDateFormatString(dateFormat);
        receivedDateField.setName("receivedDateField"); // NOI18N

        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.actualReceivedDate}"), receivedDateField, org.jdesktop.beansbinding.BeanProperty.create("date"), "receivedDateFieldDate");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel13.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel13.setText("Prepared By:");
        jLabel13.setName("jLabel13"); // NOI18N

        // Prepared by, approved date and approved by are read-only here; the approved pair is
        // written in code by approveButtonActionPerformed and by performEdit for approved records.
        preparedByField.setEnabled(false);
        preparedByField.setLookupType(lookup.BaseLookup.LookupType.User);
        preparedByField.setName("preparedByField"); // NOI18N

        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.preparedBy}"), preparedByField, org.jdesktop.beansbinding.BeanProperty.create("entity"), "preparedByFieldEntity");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel5.setText("Approved Date:");
        jLabel5.setName("jLabel5"); // NOI18N

        approvedDateField.setDateFormatString(dateFormat);
        approvedDateField.setEnabled(false);
        approvedDateField.setName("approvedDateField"); // NOI18N

        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.approvedDate}"), approvedDateField, org.jdesktop.beansbinding.BeanProperty.create("date"), "approvedDateFieldDate");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel7.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel7.setText("Approved By:");
        jLabel7.setName("jLabel7"); // NOI18N

        approvedByField.setEnabled(false);
        approvedByField.setLookupType(lookup.BaseLookup.LookupType.User);
        approvedByField.setName("approvedByField"); // NOI18N

        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.approvedBy}"), approvedByField, org.jdesktop.beansbinding.BeanProperty.create("entity"), "approvedByFieldEntity");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        // Approve is the one header action with a listener in this class; the add, edit, delete,
        // save and cancel buttons get none here and were handed to the base class in the
        // constructor.
        approveButton.setMnemonic('p');
        approveButton.setText("Approve");
        approveButton.setName("approveButton"); // NOI18N
        approveButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                approveButtonActionPerformed(evt);
            }
        });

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

        printButton.setText("Print");
        printButton.setName("printButton"); // NOI18N
        printButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                printButtonActionPerformed(evt);
            }
        });

        jSeparator1.setName("jSeparator1"); // NOI18N

        jScrollPane3.setName("jScrollPane3"); // NOI18N

        // Row sorting is on, so view and model row indexes can differ;
        // deleteDetailButtonActionPerformed converts with convertRowIndexToModel before indexing
        // receivingList.
        receivingTable.setAutoCreateRowSorter(true);
        receivingTable.setName("receivingTable"); // NOI18N
        receivingTable.setRowHeight(20);

        // All four detail columns are declared non-editable here; updateButtonState later calls
        // enableColumn on Quantity and Price according to the form state.
        jTableBinding = org.jdesktop.swingbinding.SwingBindings.createJTableBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, receivingList, receivingTable, "receivingTableElements");
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${itemCode}"));
        columnBinding.setColumnName("Item");
        columnBinding.setColumnClass(entity.Item.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${receivedQuantity}"));
        columnBinding.setColumnName("Quantity");
        columnBinding.setColumnClass(Double.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${price}"));
        columnBinding.setColumnName("Price");
        columnBinding.setColumnClass(Double.class);
        columnBinding.setEditable(false);
        // Amount is only displayed; nothing in this class computes it, the value is read from each
        // Receiving entity.
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${amount}"));
        columnBinding.setColumnName("Amount");
        columnBinding.setColumnClass(Double.class);
        columnBinding.setEditable(false);
        jTableBinding.setSourceNullValue(null);
        jTableBinding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(jTableBinding);
        jTableBinding.bind();
        jScrollPane3.setViewportView(receivingTable);
        // Column 0 (Item) keeps default sizing. Quantity and Price each get a DoubleEditor built
        // with the pattern #,##0.00 plus a renderer, and Amount gets only a renderer, so it stays
        // display-only even when the column editing is switched on.
        if (receivingTable.getColumnModel().getColumnCount() > 0) {
            receivingTable.getColumnModel().getColumn(1).setPreferredWidth(100);
            receivingTable.getColumnModel().getColumn(1).setMaxWidth(100);
            receivingTable.getColumnModel().getColumn(1).setCellEditor(new DoubleEditor("#,##0.00"));
            receivingTable.getColumnModel().getColumn(1).setCellRenderer(quantityRenderer);
            receivingTable.getColumnModel().getColumn(2).setPreferredWidth(100);
            receivingTable.getColumnModel().getColumn(2).setMaxWidth(100);
            receivingTable.getColumnModel().getColumn(2).setCellEditor(new DoubleEditor("#,##0.00"));
            receivingTable.getColumnModel().getColumn(2).setCellRenderer(amountRenderer);
            receivingTable.getColumnModel().getColumn(3).setPreferredWidth(100);
            receivingTable.getColumnModel().getColumn(3).setMaxWidth(100);
            receivingTable.getColumnModel().getColumn(3).setCellRenderer(amountRenderer);
        }

        // Adding and deleting details is allowed only while the base class enables these buttons,
        // since both are registered through addBaseEditableAlways.
        addDetailButton.setMnemonic('t');
        addDetailButton.setText("Add Detail");
        addDetailButton.setName("addDetailButton"); // NOI18N
        addDetailButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                addDetailButtonActionPerformed(evt);
            }
        });

        deleteDetailButton.setText("Delete Detail");
        deleteDetailButton.setName("deleteDetailButton"); // NOI18N
        deleteDetailButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                deleteDetailButtonActionPerformed(evt);
            }
        });

        // Right-hand panel: two label/field column pairs for the header, the action button row, a
        // separator, the detail table and its two detail buttons underneath.
        javax.swing.GroupLayout jPanel1Layout = new javax.swing.GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(jScrollPane3, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, 591, Short.MAX_VALUE)
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addGap(0, 0, Short.MAX_VALUE)
                        .addComponent(addDetailButton)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(deleteDetailButton))
                    .addComponent(jSeparator1, javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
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
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                            .addComponent(jLabel1)
                            .addComponent(jLabel2)
                            .addComponent(jLabel4)
                            .addComponent(jLabel9)
                            .addComponent(jLabel6)
                            .addComponent(jLabel13)
                            .addComponent(jLabel7))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(receivingNoField)
                            .addComponent(typeField, javax.swing.GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                            .addComponent(supplierField, javax.swing.GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                            .addComponent(shipperField, javax.swing.GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                            .addComponent(receiptNoField)
                            .addComponent(preparedByField, javax.swing.GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                            .addComponent(approvedByField, javax.swing.GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE))
                        .addGap(30, 30, 30)
                        .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                            .addComponent(jLabel12)
                            .addComponent(jLabel3)
                            .addComponent(jLabel8)
                            .addComponent(jLabel14)
                            .addComponent(jLabel11)
                            .addComponent(jLabel5))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                            .addComponent(documentDateField, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(siteField, javax.swing.GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                            .addComponent(termsField, javax.swing.GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                            .addComponent(deliveryDateField, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(receivedDateField, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(approvedDateField, javax.swing.GroupLayout.DEFAULT_SIZE, 220, Short.MAX_VALUE))))
                .addGap(6, 6, 6))
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER)
                    .addComponent(jLabel1)
                    .addComponent(receivingNoField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel12)
                    .addComponent(documentDateField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER)
                    .addComponent(jLabel2)
                    .addComponent(typeField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel3)
                    .addComponent(siteField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER)
                    .addComponent(jLabel4)
                    .addComponent(supplierField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel8)
                    .addComponent(termsField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER)
                    .addComponent(jLabel9)
                    .addComponent(shipperField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel14)
                    .addComponent(deliveryDateField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER)
                    .addComponent(jLabel6)
                    .addComponent(receiptNoField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel11)
                    .addComponent(receivedDateField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER)
                    .addComponent(jLabel13)
                    .addComponent(preparedByField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel5)
                    .addComponent(approvedDateField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER)
                    .addComponent(jLabel7)
                    .addComponent(approvedByField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(approveButton)
                    .addComponent(addButton)
                    .addComponent(editButton)
                    .addComponent(deleteButton)
                    .addComponent(saveButton)
                    .addComponent(cancelButton)
                    .addComponent(printButton))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jSeparator1, javax.swing.GroupLayout.PREFERRED_SIZE, 2, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane3, javax.swing.GroupLayout.DEFAULT_SIZE, 263, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(addDetailButton)
                    .addComponent(deleteDetailButton))
                .addContainerGap())
        );

        // Filter panel above the header table: item lookup, received-date range, free-text search
        // and the Load button.
        jPanel2.setName("jPanel2"); // NOI18N

        toDateFilter.setDateFormatString(dateFormat);
        toDateFilter.setName("toDateFilter"); // NOI18N

        jLabel16.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel16.setText("To:");
        jLabel16.setName("jLabel16"); // NOI18N

        jLabel10.setText("Item:");
        jLabel10.setName("jLabel10"); // NOI18N

        jLabel15.setText("Date:");
        jLabel15.setName("jLabel15"); // NOI18N

        itemCodeFilter.setLookupType(lookup.BaseLookup.LookupType.Item);
        itemCodeFilter.setName("itemCodeFilter"); // NOI18N

        fromDateFilter.setDateFormatString(dateFormat);
        fromDateFilter.setName("fromDateFilter"); // NOI18N

        filterButton.setMnemonic('L');
        filterButton.setText("Load");
        filterButton.setName("filterButton"); // NOI18N

        jLabel17.setText("Search:");
        jLabel17.setName("jLabel17"); // NOI18N

        searchFilter.setName("searchFilter"); // NOI18N

        javax.swing.GroupLayout jPanel2Layout = new javax.swing.GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addGap(10, 10, 10)
                .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel15)
                    .addComponent(jLabel17)
                    .addComponent(jLabel10))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addGroup(jPanel2Layout.createSequentialGroup()
                        .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING, false)
                            .addComponent(fromDateFilter, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, 135, Short.MAX_VALUE)
                            .addComponent(searchFilter))
                        .addGap(17, 17, 17)
                        .addComponent(jLabel16, javax.swing.GroupLayout.PREFERRED_SIZE, 27, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(filterButton, javax.swing.GroupLayout.DEFAULT_SIZE, 136, Short.MAX_VALUE)
                            .addComponent(toDateFilter, javax.swing.GroupLayout.DEFAULT_SIZE, 136, Short.MAX_VALUE)))
                    .addComponent(itemCodeFilter, javax.swing.GroupLayout.DEFAULT_SIZE, 321, Short.MAX_VALUE))
                .addContainerGap())
        );
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel10)
                    .addComponent(itemCodeFilter, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel2Layout.createSequentialGroup()
                        .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(jLabel15)
                            .addComponent(fromDateFilter, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                            .addComponent(jLabel17, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(searchFilter, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)))
                    .addGroup(jPanel2Layout.createSequentialGroup()
                        .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(toDateFilter, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel16))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(filterButton)))
                .addContainerGap())
        );

        // linkSize gives the item lookup and its label one shared height, and the two date
        // choosers with their labels another, so the rows line up.
        jPanel2Layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {itemCodeFilter, jLabel10});

        jPanel2Layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {fromDateFilter, jLabel15, jLabel16, toDateFilter});

        // Content pane: filter panel above the header table on the left, detail panel on the right
        // spanning the full height.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                    .addComponent(jScrollPane1, 0, 0, Short.MAX_VALUE)
                    .addComponent(jPanel2, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanel1, javax.swing.GroupLayout.DEFAULT_SIZE, 597, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jPanel2, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 464, Short.MAX_VALUE)
                .addContainerGap())
            .addComponent(jPanel1, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, 589, Short.MAX_VALUE)
        );

        // Binding the group only after every binding is added makes all field and table bindings
        // go live together, against lists that are still empty at this point.
        bindingGroup.bind();

        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Approves the selected header. Nothing changes unless performEdit(entityManager,
     * summaryTable, receivingsummaryList) returns true, and each branch then ends the entity
     * manager transaction itself: commit on approval, rollback when the record isn't at status
     * 'N'.
     */
    private void approveButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_approveButtonActionPerformed
        if (performEdit(entityManager, summaryTable, receivingsummaryList)) {
            Receivingsummary receivingsummary = (Receivingsummary) fetchEntityFromList();
            // Only status 'N' can be approved; 'A' or 'C' takes the else branch. Example: a header
            // at 'N' becomes 'A' with approvedBy set to the logged-in user and approvedDate to
            // now, all in one commit.
            if (receivingsummary.getStatus() == 'N') {
                receivingsummary.setStatus('A');
                // merge returns the instance managed by this entity manager, so the header
                // references a User attached to it rather than the object held by LoginInfo.
                receivingsummary.setApprovedBy(entityManager.merge(LoginInfo.getUser()));
                receivingsummary.setApprovedDate(new Date());
                entityManager.getTransaction().commit();
                JOptionPane.showMessageDialog(this, receivingsummary.getReceivingNo() + " has been approved.");
            }
            else {
                JOptionPane.showMessageDialog(this, "This record is already approved.");
                entityManager.getTransaction().rollback();
            }
            // Reloads the details and re-runs updateButtonState, so Approve turns off once the
            // status is 'A'.
            rowSelectionChanged();
        }
    }//GEN-LAST:event_approveButtonActionPerformed

    /**
     * Adds one Receiving detail per item picked in ItemDialog to the selected header, persisting
     * each through the shared entity manager without committing here.
     */
    private void addDetailButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_addDetailButtonActionPerformed
        // The header is used in the loop without a null check, so a header must be selected before
        // this runs.
        Receivingsummary receivingsummary = (Receivingsummary) fetchEntityFromList();

        ItemDialog itemDialog = new ItemDialog(this, "NORMAL", entityManager);
        java.awt.Point p = addDetailButton.getLocationOnScreen();
        // Places the dialog's right edge on the button's right edge and its bottom 5 pixels above
        // the button. Example: button at (800, 600) and 100 wide, dialog 400 by 300, gives x = 800
        // - 400 + 100 = 500 and y = 600 - 300 - 5 = 295.
        p.move(p.x - itemDialog.getWidth() + addDetailButton.getWidth(), p.y - itemDialog.getHeight() - 5);
        itemDialog.setLocation(p);
        itemDialog.loadData();
        itemDialog.setVisible(true);

        // Loops over the primary keys the dialog returns; an empty list adds nothing. Each key is
        // resolved with entityManager.find and the row is linked both ways, its receivingNo set to
        // the header and itself added to the header's receivingList, so the header's list matches
        // what rowSelectionChanged reloads later.
        for (int k = 0; k < itemDialog.getPrimaryKeyList().size(); k++) {
            Receiving receiving = new Receiving();
            receiving.setReceivingNo(receivingsummary);
            receiving.setItemCode(entityManager.find(Item.class, itemDialog.getPrimaryKeyList().get(k)));
            receivingsummary.getReceivingList().add(receiving);
            // Persisted before being added to receivingList, which puts it in the table; received
            // quantity and price are left unset here for the user to enter.
            entityManager.persist(receiving);
            receivingList.add(receiving);
            // Selects the newest row and column 1 (Quantity) and focuses the table so the quantity
            // can be typed at once; with several items picked, the last one ends up selected.
            selectRow(receivingTable, receivingList.size() - 1);
            receivingTable.requestFocusInWindow();
            receivingTable.setColumnSelectionInterval(1, 1);
        }
    }//GEN-LAST:event_addDetailButtonActionPerformed

    /**
     * Removes the selected detail, keeping at least one detail per header and refusing rows that
     * have withdrawals.
     */
    private void deleteDetailButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_deleteDetailButtonActionPerformed
        // getRowCount counts view rows; with one or zero rows the delete is refused and the user
        // is pointed to deleting the header instead.
        if (receivingTable.getRowCount() <= 1) {
            JOptionPane.showMessageDialog(this, "Cannot delete the last remaining detail. You may delete the header instead.");
        }
        else if (receivingTable.getSelectedRow() != -1) {
            Receiving receiving = receivingList.get(receivingTable.convertRowIndexToModel(receivingTable.getSelectedRow()));
            // A detail whose withdrawalList is non-empty has issuances against it and is kept.
            if (!receiving.getWithdrawalList().isEmpty()) {
                JOptionPane.showMessageDialog(this, "This item has issuances and cannot be deleted.");
            }
            else {
                // The row is removed from three places in turn: the bound table list, the header's
                // own receivingList and the entity manager; skipping any one leaves the table, the
                // header and the persistence context disagreeing about the detail. No commit
                // happens here.
                receivingList.remove(receiving);
                ((Receivingsummary) fetchEntityFromList()).getReceivingList().remove(receiving);
                entityManager.remove(receiving);
            }
        }
    }//GEN-LAST:event_deleteDetailButtonActionPerformed

    /**
     * Flattens the selected header and its details into a ten-column DefaultTableModel and hands
     * it to ReportLoader under the report name "Receiving".
     */
    private void printButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_printButtonActionPerformed
        Receivingsummary receivingsummary = (Receivingsummary) fetchEntityFromList();
        // The model starts with zero rows and gets one per detail, repeating the header values on
        // each. Example: a header with three details gives three rows carrying the same receiving
        // number, date, supplier and receipt number; a header with no details gives an empty
        // model.
        DefaultTableModel model = new DefaultTableModel(new Object[] {"Receiving #", "Date", "Supplier", "Receipt #", "Code", "Description", "Quantity", "Unit", "Price", "Amount"}, 0);
        for (Receiving receiving : receivingsummary.getReceivingList()) {
            Item item = receiving.getItemCode();
            // Code comes from getItemCode, Description is the Item object itself, and Unit is the
            // item's buy unit; the column order must match the header array above.
            model.addRow(new Object[] {receivingsummary.getReceivingNo(), receivingsummary.getActualReceivedDate(), receivingsummary.getSupplierCode(), receivingsummary.getReceiptNo(),
                item.getItemCode(), item, receiving.getReceivedQuantity(), item.getBuyUnit(), receiving.getPrice(), receiving.getAmount()});
        }

        // A JRException from report loading is shown to the user as a message dialog instead of
        // propagating.
        try {
            ReportLoader.loadReportAsPDF("Receiving", model);
        } catch (JRException ex) {
            JOptionPane.showMessageDialog(this, ex.getMessage());
        }
    }//GEN-LAST:event_printButtonActionPerformed

    /**
     * Reloads receivingList from the newly selected header, or leaves it empty when nothing is
     * selected, then refreshes buttons before handing on to the base class.
     */
    @Override
    protected void rowSelectionChanged() {
        // Clearing first keeps the previous header's details from lingering; addAll adds the same
        // Receiving references, so edits in the detail table act on the header's own entities.
        receivingList.clear();
        Receivingsummary receivingsummary = (Receivingsummary) fetchEntityFromList();
        if (receivingsummary != null) {
            receivingList.addAll(receivingsummary.getReceivingList());
        }
        updateButtonState();
        super.rowSelectionChanged();
    }

    /**
     * Recomputes the Approve, Edit and Delete buttons and the Quantity/Price column editability
     * from the form state, the selected header's status and the user's rights.
     */
    private void updateButtonState() {
        // The three buttons start disabled on every call and only the checks below switch them
        // back on, so no earlier state carries over.
        approveButton.setEnabled(false);
        editButton.setEnabled(false);
        deleteButton.setEnabled(false);
        // Quantity and Price are editable in any form state other than NORMAL and locked in
        // NORMAL.
        enableColumn(receivingTable, "Quantity", formState != BaseForm.FormState.NORMAL);
        enableColumn(receivingTable, "Price", formState != BaseForm.FormState.NORMAL);

        Receivingsummary r = (Receivingsummary) fetchEntityFromList();
        // Buttons only come on in NORMAL state with a header selected; each right is looked up as
        // baseTitle plus a suffix such as " - Approve".
        if (r != null && formState == BaseForm.FormState.NORMAL) {
            if (r.getStatus() == 'N' && LoginInfo.hasRights(baseTitle + " - Approve")) {
                approveButton.setEnabled(true);
            }
            // Edit has two routes: status 'A' needs the Edit Approved right, status 'N' needs
            // Edit. Example: a user holding Edit but not Edit Approved gets Edit on 'N' headers
            // and not on 'A' headers.
            if (r.getStatus() == 'A' && LoginInfo.hasRights(baseTitle + " - Edit Approved")) {
                editButton.setEnabled(true);
            }
            if (r.getStatus() == 'N' && LoginInfo.hasRights(baseTitle + " - Edit")) {
                editButton.setEnabled(true);
            }
            // Delete is offered for any status except 'C', the status performDelete sets, so a
            // deleted header can't be deleted again.
            if (r.getStatus() != 'C' && LoginInfo.hasRights(baseTitle + " - Delete")) {
                deleteButton.setEnabled(true);
            }
        }
    }

    /**
     * Takes the new header from the base class and pre-fills type "RR" and terms "CASH" by primary
     * key; find returns null when no such row exists, leaving that field empty. Site is not
     * defaulted.
     */
    @Override
    protected Object performAdd(java.awt.event.ActionEvent evt) {
        Receivingsummary receivingsummary = (Receivingsummary) super.performAdd(evt);
        receivingsummary.setTypeCode(entityManager.find(Transactiontype.class, "RR"));
        receivingsummary.setTermCode(entityManager.find(Terms.class, "CASH"));
        return receivingsummary;
    }

    /**
     * After the base edit, an already approved header is restamped with the current user and time,
     * so editing an approved record records the editor as approver.
     */
    @Override
    protected void performEdit(java.awt.event.ActionEvent evt) {
        super.performEdit(evt);
        Receivingsummary receivingsummary = (Receivingsummary) fetchEntityFromList();
        if (receivingsummary.getStatus() == 'A') {
            receivingsummary.setApprovedDate(new Date());
            receivingsummary.setApprovedBy(entityManager.merge(LoginInfo.getUser()));
        }
    }

    /**
     * Only a header in ADD state gets a number, built by generateTransactionSeries from the type's
     * series code and the site code; both typeCode and siteCode are dereferenced, so both must be
     * set. Edited headers keep their existing number.
     */
    @Override
    protected void customSave() {
        if (formState == BaseForm.FormState.ADD) {
            Receivingsummary receivingsummary = (Receivingsummary) fetchEntityFromList();
            receivingsummary.setReceivingNo(generateTransactionSeries(receivingsummary.getTypeCode().getSeriesCode(), receivingsummary.getSiteCode().getSiteCode()));
        }
    }

    /**
     * updateButtonState runs after super so it reads the new formState when deciding buttons and
     * Quantity/Price editability.
     */
    @Override
    protected void setFormState(BaseForm.FormState formState) {
        super.setFormState(formState);
        updateButtonState();
    }

    /**
     * Reloads the header list from a JPQL query assembled from whichever filters are filled in.
     */
    @Override
    protected void performFilter(java.awt.event.ActionEvent evt) {
        // The old result is cleared before querying, so if the query fails the header table stays
        // empty.
        receivingsummaryList.clear();

        HashMap param = new HashMap();
        StringBuilder query = new StringBuilder();

        // The query starts from Receiving and joins to its header, so only headers with at least
        // one detail can match, and DISTINCT collapses a header with several matching details into
        // one row.
        query.append(" SELECT DISTINCT receivingsummary ");
        query.append("   FROM Receiving receiving ");
        query.append("   JOIN receiving.receivingNo receivingsummary ");
        // Headers whose type code is TRANS or ADJ are excluded regardless of the other filters.
        query.append("  WHERE receivingsummary.typeCode.typeCode NOT IN ('TRANS', 'ADJ') ");

        // Each filter is optional and appends its own AND clause plus a named parameter; with
        // every filter empty, all remaining headers that have details are returned.
        if (itemCodeFilter.getEntity() != null) {
            query.append("AND receiving.itemCode = :item ");
            param.put("item", itemCodeFilter.getEntity());
        }
        if (!searchFilter.getText().isEmpty()) {
            // One :search parameter serves both LIKE tests; the text is wrapped in %, so "123"
            // matches any receipt or receiving number containing 123.
            query.append("AND (receivingsummary.receiptNo LIKE :search OR receivingsummary.receivingNo LIKE :search) ");
            param.put("search", "%" + searchFilter.getText() + "%");
        }
        if (fromDateFilter.getDate() != null) {
            // Both date bounds are inclusive and compare against actualReceivedDate.
            query.append("AND receivingsummary.actualReceivedDate >= :fromDate ");
            param.put("fromDate", fromDateFilter.getDate());
        }
        if (toDateFilter.getDate() != null) {
            query.append("AND receivingsummary.actualReceivedDate <= :toDate ");
            param.put("toDate", toDateFilter.getDate());
        }
        // The parameter names in param match exactly the clauses appended above; setting a name
        // that isn't in the query text would make setParameter throw IllegalArgumentException.
        receivingsummaryQuery = entityManager.createQuery(query.toString());
        Iterator<String> keys = param.keySet().iterator();
        while (keys.hasNext()) {
            String key = keys.next();
            receivingsummaryQuery.setParameter(key, param.get(key));
        }
        // addAll into the observable list fills summaryTable; updateButtonState follows because
        // the previous selection may be gone.
        receivingsummaryList.addAll(receivingsummaryQuery.getResultList());
        updateButtonState();
    }

    /**
     * Deletes a header by removing all its details and keeping the header with status 'C'. The
     * change is one commit after performEdit returns true, and a refusal or a "No" answer rolls
     * the transaction back.
     */
    @Override
    protected void performDelete(java.awt.event.ActionEvent evt) {
        if (performEdit(entityManager, summaryTable, receivingsummaryList)) {
            Receivingsummary receivingsummary = (Receivingsummary) fetchEntityFromList();

            // receivingList holds the selected header's details as loaded by rowSelectionChanged;
            // all are checked before any is removed, so one issued detail aborts with a rollback
            // and nothing has been touched.
            for (int i = 0; i < receivingList.size(); i++) {
                if (!receivingList.get(i).getWithdrawalList().isEmpty()) {
                    JOptionPane.showMessageDialog(this, "This item has issuances and cannot be deleted.");
                    entityManager.getTransaction().rollback();
                    return;
                }
            }

            if (JOptionPane.showConfirmDialog(this, "Are you sure you want to delete this record?", "Delete Confirmation", JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE) == JOptionPane.YES_OPTION) {
                // Iterates over a copy because each pass removes the element from receivingList,
                // the very list that would otherwise be walked.
                for (Receiving receiving : new ArrayList<>(receivingList)) {
                    receivingList.remove(receiving);
                    receivingsummary.getReceivingList().remove(receiving);
                    entityManager.remove(receiving);
                }
                // update() is called on the header before the status becomes 'C', which also turns
                // Delete off in updateButtonState.
                receivingsummary.update();
                receivingsummary.setStatus('C');
                entityManager.getTransaction().commit();
                JOptionPane.showMessageDialog(this, "Record deleted.");
            }
            else {
                entityManager.getTransaction().rollback();
            }
        }
        // Runs on every path, including when performEdit returned false.
        updateButtonState();
    }
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton addButton;
    private javax.swing.JButton addDetailButton;
    private javax.swing.JButton approveButton;
    private lookup.BaseLookup approvedByField;
    private com.toedter.calendar.JDateChooser approvedDateField;
    private javax.swing.JButton cancelButton;
    private javax.swing.JButton deleteButton;
    private javax.swing.JButton deleteDetailButton;
    private com.toedter.calendar.JDateChooser deliveryDateField;
    private com.toedter.calendar.JDateChooser documentDateField;
    private javax.swing.JButton editButton;
    /**
     * One entity manager per form, shared by every handler; the approve and delete handlers commit
     * or roll back its transaction directly.
     */
    private javax.persistence.EntityManager entityManager;
    private javax.swing.JButton filterButton;
    private com.toedter.calendar.JDateChooser fromDateFilter;
    /**
     * Item filter; when set, only headers having a detail for that item are loaded.
     */
    private lookup.BaseLookup itemCodeFilter;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel10;
    private javax.swing.JLabel jLabel11;
    private javax.swing.JLabel jLabel12;
    private javax.swing.JLabel jLabel13;
    private javax.swing.JLabel jLabel14;
    private javax.swing.JLabel jLabel15;
    private javax.swing.JLabel jLabel16;
    private javax.swing.JLabel jLabel17;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JLabel jLabel7;
    private javax.swing.JLabel jLabel8;
    private javax.swing.JLabel jLabel9;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JScrollPane jScrollPane3;
    private javax.swing.JSeparator jSeparator1;
    private lookup.BaseLookup preparedByField;
    private javax.swing.JButton printButton;
    private javax.swing.JTextField receiptNoField;
    private com.toedter.calendar.JDateChooser receivedDateField;
    /**
     * Details of the selected header and the source of receivingTable; rowSelectionChanged refills
     * it, and the detail handlers add to or remove from it together with the header's own
     * receivingList.
     */
    private java.util.List<entity.Receiving> receivingList;
    private javax.swing.JTextField receivingNoField;
    /**
     * Used only to produce the initial empty detail list.
     */
    private javax.persistence.Query receivingQuery;
    /**
     * Detail table; only Quantity and Price can become editable, through updateButtonState.
     */
    private javax.swing.JTable receivingTable;
    /**
     * Headers shown in summaryTable; performFilter replaces its contents.
     */
    private java.util.List<entity.Receivingsummary> receivingsummaryList;
    /**
     * Starts as the empty-result query and is replaced on each performFilter run.
     */
    private javax.persistence.Query receivingsummaryQuery;
    private javax.swing.JButton saveButton;
    /**
     * Free text matched with LIKE against receipt and receiving numbers.
     */
    private javax.swing.JTextField searchFilter;
    private lookup.BaseLookup shipperField;
    private lookup.BaseLookup siteField;
    /**
     * Header table; its selected element drives every header field binding.
     */
    private javax.swing.JTable summaryTable;
    private lookup.BaseLookup supplierField;
    private lookup.BaseLookup termsField;
    private com.toedter.calendar.JDateChooser toDateFilter;
    private lookup.BaseLookup typeField;
    /**
     * Holds every binding created in initComponents and is also handed to the base class in the
     * constructor.
     */
    private org.jdesktop.beansbinding.BindingGroup bindingGroup;
    // End of variables declaration//GEN-END:variables
}

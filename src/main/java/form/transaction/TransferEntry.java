/*
 * Edits stock transfers between two sites, storing each one as a pair of headers that share one
 * number: a Receivingsummary for the destination, shown in the summary table, and a
 * Withdrawalsummary for the source, kept in entityContainer. performFilter loads the headers.
 * Selecting a row runs rowSelectionChanged, which loads that header's Receiving lines and the
 * Withdrawalsummary found under the same key, plus its Withdrawal lines. The user edits only
 * Withdrawal lines. On save, performSave rebuilds the Receiving lines from them, one per item with
 * the summed quantity. Approve and delete change both headers' status together inside a single
 * entityManager transaction.
 */
package form.transaction;

import common.LoginInfo;

import editor.DoubleEditor;

import entity.Customer;
import entity.Item;
import entity.Receiving;
import entity.Receivingsummary;
import entity.Supplier;
import entity.Transactiontype;
import entity.Withdrawal;
import entity.Withdrawalsummary;

import form.BaseForm;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.table.TableRowSorter;

import lookup.ItemDialog;

import net.sf.jasperreports.engine.JRException;

import org.jdesktop.beansbinding.BindingGroup;

import report.ReportLoader;

/**
 * A Swing form built on BaseTransaction. One shared entityManager supplies the entities for every
 * list, binding and button handler here, so entities read in one handler are the same managed
 * instances that another handler commits or rolls back.
 */
public class TransferEntry extends BaseTransaction {
    
    public enum FormFunction {
        IN, OUT;
    }
    
    FormFunction formFunction;
    
    /**
     * Builds the widgets first, because the base-class registrations below need the button, table,
     * list and binding objects that initComponents creates.
     */
    public TransferEntry(FormFunction formFunction) {
        initComponents();
        this.formFunction = formFunction;

        // These calls hand the summary table, its list, the entity class and the CRUD buttons to
        // the base class, which drives add, edit, save, cancel, delete, print and filter through
        // the overridden perform and can methods further down.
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
        // The source site can be set only on the add path, so an existing transfer keeps the site
        // its number was generated from in customSave. The fields registered below it are editable
        // on both add and edit.
        addBaseEditableOnAdd(fromSiteField);
        addBaseEditableAlways(toSiteField);
        addBaseEditableAlways(receiptNoField);
        addBaseEditableAlways(receivedDateField);
        addBaseEditableAlways(addDetailButton);
        addBaseEditableAlways(deleteDetailButton);
        // Both date filters get the base class's shared field setup, so they read the same way as
        // the other date fields on the form.
        setFieldProperties(fromDateFilter);
        setFieldProperties(toDateFilter);
    }
    
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        bindingGroup = new BindingGroup();

        // At design time there is no persistence unit, so the entity manager, queries and lists
        // fall back to null or empty and the form can still be drawn in the designer.
        entityManager = java.beans.Beans.isDesignTime() ? null : javax.persistence.Persistence.createEntityManagerFactory("PU").createEntityManager();
        // The WHERE 0 = 1 condition matches no row, so each list starts empty and observable. The
        // lists are filled later by performFilter and rowSelectionChanged.
        receivingsummaryQuery = java.beans.Beans.isDesignTime() ? null : entityManager.createQuery("SELECT r FROM Receivingsummary r WHERE 0 = 1");
        receivingsummaryList = java.beans.Beans.isDesignTime() ? java.util.Collections.emptyList() : org.jdesktop.observablecollections.ObservableCollections.observableList(receivingsummaryQuery.getResultList());
        receivingQuery = java.beans.Beans.isDesignTime() ? null : entityManager.createQuery("SELECT r FROM Receiving r WHERE 0 = 1");
        receivingList = java.beans.Beans.isDesignTime() ? java.util.Collections.emptyList() : org.jdesktop.observablecollections.ObservableCollections.observableList(receivingQuery.getResultList());
        entityContainer = new panel.EntityContainer();
        withdrawalQuery = java.beans.Beans.isDesignTime() ? null : entityManager.createQuery("SELECT w FROM Withdrawal w WHERE 0 = 1");
        withdrawalList = java.beans.Beans.isDesignTime() ? java.util.Collections.emptyList() : org.jdesktop.observablecollections.ObservableCollections.observableList(withdrawalQuery.getResultList());
        jScrollPane1 = new javax.swing.JScrollPane();
        summaryTable = new javax.swing.JTable();
        jPanel1 = new javax.swing.JPanel();
        saveButton = new javax.swing.JButton();
        jLabel5 = new javax.swing.JLabel();
        preparedByField = new lookup.BaseLookup();
        receivingNoField = new javax.swing.JTextField();
        documentDateField = new com.toedter.calendar.JDateChooser();
        approvedDateField = new com.toedter.calendar.JDateChooser();
        editButton = new javax.swing.JButton();
        addButton = new javax.swing.JButton();
        jLabel1 = new javax.swing.JLabel();
        approveButton = new javax.swing.JButton();
        approvedByField = new lookup.BaseLookup();
        jLabel11 = new javax.swing.JLabel();
        jSeparator1 = new javax.swing.JSeparator();
        jLabel12 = new javax.swing.JLabel();
        receivedDateField = new com.toedter.calendar.JDateChooser();
        jLabel13 = new javax.swing.JLabel();
        receiptNoField = new javax.swing.JTextField();
        jLabel6 = new javax.swing.JLabel();
        cancelButton = new javax.swing.JButton();
        jLabel7 = new javax.swing.JLabel();
        deleteButton = new javax.swing.JButton();
        jScrollPane3 = new javax.swing.JScrollPane();
        withdrawalTable = new javax.swing.JTable();
        addDetailButton = new javax.swing.JButton();
        deleteDetailButton = new javax.swing.JButton();
        fromSiteField = new lookup.BaseLookup();
        toSiteField = new lookup.BaseLookup();
        jLabel2 = new javax.swing.JLabel();
        jLabel3 = new javax.swing.JLabel();
        printButton = new javax.swing.JButton();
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

        // The summary table shows receivingsummaryList. Every column is read-only, so header
        // values are changed only through the bound detail fields beside the table.
        org.jdesktop.swingbinding.JTableBinding jTableBinding = org.jdesktop.swingbinding.SwingBindings.createJTableBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, receivingsummaryList, summaryTable, "summaryTableElements");
        org.jdesktop.swingbinding.JTableBinding.ColumnBinding columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${receivingNo}"));
        columnBinding.setColumnName("Transfer No.");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${siteCode}"));
        columnBinding.setColumnName("Transfer To");
        columnBinding.setColumnClass(entity.Site.class);
        columnBinding.setEditable(false);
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
        // Column widths and renderers are applied only when the binding has created columns. This
        // check avoids an index error on a table with no columns.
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

        saveButton.setMnemonic('S');
        saveButton.setText("Save");
        saveButton.setName("saveButton"); // NOI18N

        jLabel5.setText("Approved Date:");
        jLabel5.setName("jLabel5"); // NOI18N

        preparedByField.setEnabled(false);
        preparedByField.setLookupType(lookup.BaseLookup.LookupType.User);
        preparedByField.setName("preparedByField"); // NOI18N

        // The header fields on the right each follow ${selectedElement.*} of the summary table, so
        // choosing a row fills them and editing them writes back to that Receivingsummary.
        org.jdesktop.beansbinding.Binding binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.preparedBy}"), preparedByField, org.jdesktop.beansbinding.BeanProperty.create("entity"), "preparedByFieldEntity");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        receivingNoField.setEnabled(false);
        receivingNoField.setName("receivingNoField"); // NOI18N

        // A null or unreadable receiving number appears as an empty string, so the text field
        // never receives null.
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.receivingNo}"), receivingNoField, org.jdesktop.beansbinding.BeanProperty.create("text"), "receivingNoFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        documentDateField.setDateFormatString(dateFormat);
        documentDateField.setEnabled(false);
        documentDateField.setName("documentDateField"); // NOI18N

        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.documentDate}"), documentDateField, org.jdesktop.beansbinding.BeanProperty.create("date"), "documentDateFieldDate");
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

        jLabel1.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel1.setText("Transfer No.:");
        jLabel1.setName("jLabel1"); // NOI18N

        approveButton.setMnemonic('p');
        approveButton.setText("Approve");
        approveButton.setName("approveButton"); // NOI18N
        approveButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                approveButtonActionPerformed(evt);
            }
        });

        approvedByField.setEnabled(false);
        approvedByField.setLookupType(lookup.BaseLookup.LookupType.User);
        approvedByField.setName("approvedByField"); // NOI18N

        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.approvedBy}"), approvedByField, org.jdesktop.beansbinding.BeanProperty.create("entity"), "approvedByFieldEntity");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel11.setText("Transfer Date:");
        jLabel11.setName("jLabel11"); // NOI18N

        jSeparator1.setName("jSeparator1"); // NOI18N

        jLabel12.setText("Document Date:");
        jLabel12.setName("jLabel12"); // NOI18N

        receivedDateField.setDateFormatString(dateFormat);
        receivedDateField.setEnabled(false);
        receivedDateField.setName("receivedDateField"); // NOI18N

        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.actualReceivedDate}"), receivedDateField, org.jdesktop.beansbinding.BeanProperty.create("date"), "receivedDateFieldDate");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel13.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel13.setText("Prepared By:");
        jLabel13.setName("jLabel13"); // NOI18N

        receiptNoField.setEnabled(false);
        receiptNoField.setName("receiptNoField"); // NOI18N

        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.receiptNo}"), receiptNoField, org.jdesktop.beansbinding.BeanProperty.create("text"), "receiptNoFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jLabel6.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel6.setText("Ship Info:");
        jLabel6.setName("jLabel6"); // NOI18N

        cancelButton.setText("Cancel");
        cancelButton.setName("cancelButton"); // NOI18N

        jLabel7.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel7.setText("Approved By:");
        jLabel7.setName("jLabel7"); // NOI18N

        deleteButton.setText("Delete");
        deleteButton.setName("deleteButton"); // NOI18N

        jScrollPane3.setName("jScrollPane3"); // NOI18N

        withdrawalTable.setAutoCreateRowSorter(true);
        withdrawalTable.setName("withdrawalTable"); // NOI18N
        withdrawalTable.setRowHeight(20);

        jTableBinding = org.jdesktop.swingbinding.SwingBindings.createJTableBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, withdrawalList, withdrawalTable, "withdrawalTableElements");
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${itemCode}"));
        columnBinding.setColumnName("Item");
        columnBinding.setColumnClass(entity.Item.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${releasedQuantity}"));
        columnBinding.setColumnName("Transfer Qty");
        columnBinding.setColumnClass(Double.class);
        columnBinding.setEditable(false);
        jTableBinding.setSourceNullValue(null);
        jTableBinding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(jTableBinding);
        jTableBinding.bind();
        jScrollPane3.setViewportView(withdrawalTable);
        if (withdrawalTable.getColumnModel().getColumnCount() > 0) {
            withdrawalTable.getColumnModel().getColumn(1).setPreferredWidth(100);
            withdrawalTable.getColumnModel().getColumn(1).setMaxWidth(100);
            // The quantity column parses and formats values with the #,##0.00 pattern; 1234.5 is
            // shown as 1,234.50. Whether it can be edited is switched at run time by enableColumn
            // in updateButtonState.
            withdrawalTable.getColumnModel().getColumn(1).setCellEditor(new DoubleEditor("#,##0.00"));
            withdrawalTable.getColumnModel().getColumn(1).setCellRenderer(amountRenderer);
        }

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

        fromSiteField.setLookupType(lookup.BaseLookup.LookupType.Site);
        fromSiteField.setName("fromSiteField"); // NOI18N

        // This is the one field bound to entityContainer rather than the table, so the source site
        // is read from and written to the Withdrawalsummary, while the destination site below
        // belongs to the Receivingsummary.
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop.beansbinding.ELProperty.create("${withdrawalsummary.siteCode}"), fromSiteField, org.jdesktop.beansbinding.BeanProperty.create("entity"), "fromSiteFieldEntity");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        toSiteField.setLookupType(lookup.BaseLookup.LookupType.Site);
        toSiteField.setName("toSiteField"); // NOI18N

        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.siteCode}"), toSiteField, org.jdesktop.beansbinding.BeanProperty.create("entity"), "toSiteFieldEntity");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel2.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel2.setText("From:");
        jLabel2.setName("jLabel2"); // NOI18N

        jLabel3.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel3.setText("To:");
        jLabel3.setName("jLabel3"); // NOI18N

        printButton.setText("Print");
        printButton.setName("printButton"); // NOI18N
        printButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                printButtonActionPerformed(evt);
            }
        });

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
                            .addComponent(jLabel7, javax.swing.GroupLayout.PREFERRED_SIZE, 81, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel13, javax.swing.GroupLayout.PREFERRED_SIZE, 81, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel1, javax.swing.GroupLayout.PREFERRED_SIZE, 81, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel6, javax.swing.GroupLayout.PREFERRED_SIZE, 93, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel2))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(fromSiteField, javax.swing.GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                            .addComponent(receiptNoField)
                            .addComponent(approvedByField, javax.swing.GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                            .addComponent(preparedByField, javax.swing.GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                            .addComponent(receivingNoField))
                        .addGap(30, 30, 30)
                        .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                            .addComponent(jLabel11)
                            .addComponent(jLabel12)
                            .addComponent(jLabel5)
                            .addComponent(jLabel3))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                            .addComponent(toSiteField, javax.swing.GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                            .addComponent(documentDateField, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(approvedDateField, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(receivedDateField, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, 168, Short.MAX_VALUE))))
                .addGap(6, 6, 6))
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                        .addComponent(jLabel1)
                        .addComponent(receivingNoField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(jLabel12, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .addComponent(documentDateField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addComponent(toSiteField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(fromSiteField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(jLabel2))
                    .addComponent(jLabel3))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(receivedDateField, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                        .addComponent(receiptNoField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(jLabel6)
                        .addComponent(jLabel11)))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addComponent(jLabel13)
                        .addComponent(preparedByField, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addComponent(jLabel5)
                    .addComponent(approvedDateField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(approvedByField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel7))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(addButton)
                    .addComponent(saveButton)
                    .addComponent(cancelButton)
                    .addComponent(editButton)
                    .addComponent(approveButton)
                    .addComponent(deleteButton)
                    .addComponent(printButton))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jSeparator1, javax.swing.GroupLayout.PREFERRED_SIZE, 2, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane3, javax.swing.GroupLayout.DEFAULT_SIZE, 333, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE, false)
                    .addComponent(deleteDetailButton, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(addDetailButton, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );

        jPanel1Layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {jLabel6, receiptNoField});

        jPanel1Layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {documentDateField, receivingNoField});

        jPanel1Layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {jLabel11, jLabel13, jLabel5, preparedByField, receivedDateField});

        jPanel1Layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {approvedByField, jLabel7});

        jPanel1Layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {fromSiteField, jLabel2});

        jPanel1Layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {jLabel3, toSiteField});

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

        jPanel2Layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {itemCodeFilter, jLabel10});

        jPanel2Layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {fromDateFilter, jLabel15, jLabel16, toDateFilter});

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

        // Activates the bindings collected in the group, after every field and both tables exist,
        // so each binding finds its target in place.
        bindingGroup.bind();

        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Approves the selected transfer by stamping both headers with status 'A', the current user
     * and the current time, then commits them together.
     */
    private void approveButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_approveButtonActionPerformed
        // The handler goes on only when the inherited performEdit returns true. The commit and
        // rollback below show that a transaction on entityManager is open from that point on.
        if (performEdit(entityManager, summaryTable, receivingsummaryList)) {
            Receivingsummary receivingsummary = (Receivingsummary) fetchEntityFromList();
            // The matching Withdrawalsummary comes from the container, which rowSelectionChanged
            // filled for this same row.
            Withdrawalsummary withdrawalsummary = entityContainer.getWithdrawalsummary();
            // Only status 'N' can be approved. Any other status takes the else branch, which rolls
            // back the transaction opened by performEdit so it does not stay open.
            if (receivingsummary.getStatus() == 'N') {
                receivingsummary.setStatus('A');
                // merge returns the managed copy of the logged-in user, and that copy is what gets
                // stored as approver on both headers.
                receivingsummary.setApprovedBy(entityManager.merge(LoginInfo.getUser()));
                receivingsummary.setApprovedDate(new Date());
                withdrawalsummary.setStatus('A');
                withdrawalsummary.setApprovedBy(entityManager.merge(LoginInfo.getUser()));
                withdrawalsummary.setApprovedDate(new Date());
                // A single commit writes both headers, so the receiving and withdrawal sides
                // change status together.
                entityManager.getTransaction().commit();
                JOptionPane.showMessageDialog(this, receivingsummary.getReceivingNo() + " has been approved.");
            }
            else {
                JOptionPane.showMessageDialog(this, "This record is already approved.");
                entityManager.getTransaction().rollback();
            }
            // Re-runs the selection logic so the detail lists and button states show the new
            // status.
            rowSelectionChanged();
        }
    }//GEN-LAST:event_approveButtonActionPerformed

    /**
     * Adds one Withdrawal line to the current Withdrawalsummary for each item the user picks in
     * ItemDialog.
     */
    private void addDetailButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_addDetailButtonActionPerformed
        Withdrawalsummary withdrawalsummary = entityContainer.getWithdrawalsummary();
        // A source site is required first, because its code is passed to ItemDialog below.
        if (withdrawalsummary.getSiteCode() == null) {
            JOptionPane.showMessageDialog(this, "No Site selected.");
            return;
        }

        // ItemDialog receives the source site code, the literal "NORMAL" and the shared entity
        // manager.
        ItemDialog itemDialog = new ItemDialog(this, withdrawalsummary.getSiteCode().getSiteCode(), "NORMAL", getBaseEntityManager());
        java.awt.Point p = addDetailButton.getLocationOnScreen();
        // Places the dialog's bottom-right corner 5 pixels above the button's right edge. For a
        // button at (800, 600) that is 100 wide and a 400 by 300 dialog, the new point is (800 -
        // 400 + 100, 600 - 300 - 5) = (500, 295).
        p.move(p.x - itemDialog.getWidth() + addDetailButton.getWidth(), p.y - itemDialog.getHeight() - 5);
        itemDialog.setLocation(p);
        itemDialog.loadData();
        itemDialog.setVisible(true);

        // Once setVisible returns, each key in the dialog's primary key list is loaded as an Item
        // and becomes one new line. An empty list adds nothing.
        for (int k = 0; k < itemDialog.getPrimaryKeyList().size(); k++) {
            Item item = entityManager.find(Item.class, itemDialog.getPrimaryKeyList().get(k));

            Withdrawal withdrawal = new Withdrawal();
            withdrawal.setWithdrawalNo(withdrawalsummary);
            // The old count is read before the add so the numberOfItems change event carries both
            // the before and after values.
            int oldNumberOfItems = withdrawalsummary.getNumberOfItems();
            withdrawalsummary.getWithdrawalList().add(withdrawal);
            withdrawalsummary.firePropertyChange("numberOfItems", oldNumberOfItems, withdrawalsummary.getNumberOfItems());
            withdrawal.setItemCode(item);
            // Transfer lines start at a price of 0.0; only the quantity is entered here.
            withdrawal.setPrice(0.0);
            withdrawalList.add(withdrawal);
            // Selects the newest row and focuses column 1, the transfer quantity, so the user can
            // type the amount straight away.
            selectRow(withdrawalTable, withdrawalList.size() - 1);
            withdrawalTable.requestFocusInWindow();
            withdrawalTable.setColumnSelectionInterval(1, 1);
        }
    }//GEN-LAST:event_addDetailButtonActionPerformed

    /**
     * Removes the selected Withdrawal line, but only if another line remains and nothing depends
     * on the one chosen.
     */
    private void deleteDetailButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_deleteDetailButtonActionPerformed
        // At least one line must stay. With one row or none, the user is told to delete the whole
        // header instead.
        if (withdrawalTable.getRowCount() <= 1) {
            JOptionPane.showMessageDialog(this, "Cannot delete the last remaining detail. You may delete the header instead.");
        }
        else if (withdrawalTable.getSelectedRow() != -1) {
            // The table can be sorted, so the view index is converted to a model index before
            // indexing withdrawalList. merge then returns the managed instance that the checks and
            // the remove below act on.
            Withdrawal withdrawal = entityManager.merge(withdrawalList.get(withdrawalTable.convertRowIndexToModel(withdrawalTable.getSelectedRow())));
            // A line is kept while it has a paid amount above 0.0 or any return detail. Only a
            // line with neither is removed.
            if (withdrawal.getPaidAmount() > 0.0) {
                JOptionPane.showMessageDialog(this, "Cannot delete the withdrawal due to dependency of payments.");
            }
            else if (!withdrawal.getWithdrawalreturndetailList().isEmpty()) {
                JOptionPane.showMessageDialog(this, "Cannot delete the withdrawal due to dependency of returns.");
            }
            else {
                // The line leaves the displayed list, the persistence context and the header's own
                // list, and the count change is fired just as in addDetailButtonActionPerformed.
                withdrawalList.remove(withdrawal);
                entityManager.remove(withdrawal);

                Withdrawalsummary withdrawalsummary = entityContainer.getWithdrawalsummary();
                int oldNumberOfItems = withdrawalsummary.getNumberOfItems();
                withdrawalsummary.getWithdrawalList().remove(withdrawal);
                withdrawalsummary.firePropertyChange("numberOfItems", oldNumberOfItems, withdrawalsummary.getNumberOfItems());

                // After removal the last remaining row is selected, with the quantity column
                // focused.
                selectRow(withdrawalTable, withdrawalList.size() - 1);
                withdrawalTable.requestFocusInWindow();
                withdrawalTable.setColumnSelectionInterval(1, 1);
            }
        }
    }//GEN-LAST:event_deleteDetailButtonActionPerformed

    /**
     * Prints the selected transfer through ReportLoader, keyed by its receiving number.
     */
    private void printButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_printButtonActionPerformed
        Receivingsummary receivingsummary = (Receivingsummary) fetchEntityFromList();

        try {
            // A report failure is shown to the user in a dialog rather than passed on.
            ReportLoader.showTransfers(receivingsummary.getReceivingNo(), entityManager);
        } catch (JRException ex) {
            JOptionPane.showMessageDialog(this, ex.getMessage());
        }
    }//GEN-LAST:event_printButtonActionPerformed

    /**
     * Deleting is always allowed at this level; performDelete makes its own checks.
     */
    @Override
    protected boolean canDelete() {
        return true;
    }

    /**
     * Blocks saving when the Withdrawalsummary's save error differs from its no-error message, and
     * shows that error text to the user.
     */
    @Override
    protected boolean canSave() {
        Withdrawalsummary withdrawalsummary = entityContainer.getWithdrawalsummary();
        if (!withdrawalsummary.getSaveError().equals(withdrawalsummary.msgNoError())) {
            JOptionPane.showMessageDialog(this, withdrawalsummary.getSaveError());
            return false;
        }
        return true;
    }

    /**
     * Runs whenever the summary selection changes. It rebuilds the detail lists for the new row,
     * or leaves them empty when no row is selected.
     */
    @Override
    protected void rowSelectionChanged() {
        receivingList.clear();
        // A fresh row sorter replaces the old one before the list is cleared, so no old sort
        // mapping is applied to the emptied or reloaded detail model.
        withdrawalTable.setRowSorter(new TableRowSorter<>(withdrawalTable.getModel()));
        withdrawalList.clear();
        withdrawalTable.getTableHeader().resizeAndRepaint();

        if (summaryTable.getSelectedRow() != -1) {
            Receivingsummary receivingsummary = (Receivingsummary) fetchEntityFromList();
            // receivingList is not shown in a table. It holds the selected header's Receiving
            // lines for performSave and performDelete to work on.
            receivingList.addAll(receivingsummary.getReceivingList());

            if (receivingsummary.getReceivingNo() != null) {
                // The Withdrawalsummary is looked up under the same key as the receiving number,
                // because both headers of a transfer share one number.
                Withdrawalsummary withdrawalsummary = entityManager.find(Withdrawalsummary.class, receivingsummary.getReceivingNo());
                withdrawalList.addAll(withdrawalsummary.getWithdrawalList());
                // Storing the header in the container updates fromSiteField through its binding
                // and gives the other handlers their withdrawal side.
                entityContainer.setWithdrawalsummary(withdrawalsummary);
                if (withdrawalTable.getRowCount() > 0) {
                    withdrawalTable.setRowSelectionInterval(0, 0);
                }
            }

            // Button states are refreshed only when a row is selected; the base class's own
            // selection handling runs afterwards either way.
            updateButtonState();
        }

        super.rowSelectionChanged();
    }

    /**
     * Resets then enables the approve, edit and delete buttons for the selected row, based on form
     * state, record status and the user's rights.
     */
    private void updateButtonState() {
        approveButton.setEnabled(false);
        editButton.setEnabled(false);
        deleteButton.setEnabled(false);
        // The quantity column starts editable. It is locked again only in NORMAL state, so it
        // stays editable while adding or editing.
        enableColumn(withdrawalTable, "Transfer Qty", true);

        if (summaryTable.getSelectedRow() != -1) {
            Receivingsummary r = (Receivingsummary) fetchEntityFromList();
            // Outside NORMAL state (while adding or editing) the three buttons stay disabled.
            if (formState == BaseForm.FormState.NORMAL) {
                enableColumn(withdrawalTable, "Transfer Qty", false);
                // Right names are built from baseTitle plus a suffix. Status 'N' needs " -
                // Approve" to approve and " - Edit" to edit, while status 'A' needs " - Edit
                // Approved" to edit.
                if (r.getStatus() == 'N' && LoginInfo.hasRights(baseTitle + " - Approve")) {
                    approveButton.setEnabled(true);
                }
                if (r.getStatus() == 'A' && LoginInfo.hasRights(baseTitle + " - Edit Approved")) {
                    editButton.setEnabled(true);
                }
                if (r.getStatus() == 'N' && LoginInfo.hasRights(baseTitle + " - Edit")) {
                    editButton.setEnabled(true);
                }
                // Any status except 'C' can be deleted by a user with the delete right, so a
                // record already set to 'C' by performDelete cannot be deleted twice.
                if (r.getStatus() != 'C' && LoginInfo.hasRights(baseTitle + " - Delete")) {
                    deleteButton.setEnabled(true);
                }
            }
        }
    }

    /**
     * Extends the base add: the new Receivingsummary gets fixed supplier and type records, and a
     * matching new Withdrawalsummary is prepared in the container.
     */
    @Override
    protected Object performAdd(java.awt.event.ActionEvent evt) {
        Receivingsummary receivingsummary = (Receivingsummary) super.performAdd(evt);
        // Both lookups use literal primary keys. performSave later replaces the supplier with the
        // one keyed by the source site's code.
        receivingsummary.setSupplierCode(entityManager.find(Supplier.class, "S-00000"));
        receivingsummary.setTypeCode(entityManager.find(Transactiontype.class, "TRANS"));
        
        // The new Withdrawalsummary lives only in entityContainer until customSave persists it in
        // ADD state.
        Withdrawalsummary withdrawalsummary = new Withdrawalsummary();
        withdrawalsummary.setCustomerCode(entityManager.find(Customer.class, "C-00000"));
        withdrawalsummary.setTypeCode(entityManager.find(Transactiontype.class, "TRANS"));
        withdrawalsummary.setDocumentNo("TRANS");
        // The empty list must exist before any detail is added, since
        // addDetailButtonActionPerformed and the count calls read and append to it.
        withdrawalsummary.setWithdrawalList(new ArrayList<Withdrawal>());
        entityContainer.setWithdrawalsummary(withdrawalsummary);
        return receivingsummary;
    }
    
    /**
     * Runs the base edit while keeping the same detail row selected, and stamps approval data
     * again when an approved record is edited.
     */
    @Override
    protected void performEdit(java.awt.event.ActionEvent evt) {
        // The detail row is read before the base call and selected again after it.
        int row = withdrawalTable.getSelectedRow();
        super.performEdit(evt);
        selectRow(withdrawalTable, row);
        Receivingsummary receivingsummary = (Receivingsummary) fetchEntityFromList();
        // Editing a record with status 'A' replaces its approver and approval date with the
        // current user and time.
        if (receivingsummary.getStatus() == 'A') {
            receivingsummary.setApprovedDate(new Date());
            receivingsummary.setApprovedBy(entityManager.merge(LoginInfo.getUser()));
        }
    }
    
    /**
     * Before the base save, turns the Withdrawal lines into one Receiving line per item and copies
     * header data across to the withdrawal side.
     */
    @Override
    protected void performSave(java.awt.event.ActionEvent evt) {
        Receivingsummary receivingsummary = (Receivingsummary) fetchEntityFromList();
        // Both the source site on the Withdrawalsummary and the destination site on the
        // Receivingsummary must be set, or the save stops with a message.
        if (entityContainer.getWithdrawalsummary().getSiteCode() == null || receivingsummary.getSiteCode() == null) {
            JOptionPane.showMessageDialog(this, "No Site selected.");
            return;
        }

        // Collects each distinct item among the Withdrawal lines, in first-seen order. Lines for
        // items A, B and A give the list [A, B].
        List<Item> itemList = new ArrayList<>();
        for (int i = 0; i < withdrawalList.size(); i++) {
            if (!itemList.contains(withdrawalList.get(i).getItemCode())) {
                itemList.add(withdrawalList.get(i).getItemCode());
            }
        }

        // Walks backwards because lines are removed by index. Any Receiving line whose item no
        // longer appears among the Withdrawal lines is removed from the header, the list and the
        // persistence context.
        for (int j = receivingList.size() - 1; j >= 0; j--) {
            if (!itemList.contains(receivingList.get(j).getItemCode())) {
                receivingsummary.getReceivingList().remove(receivingList.get(j));
                entityManager.remove(receivingList.remove(j));
            }
        }

        // Sums released quantity per item. Withdrawal lines A = 5, B = 2 and A = 3 give A = 8 and
        // B = 2.
        for (int i = 0; i < itemList.size(); i++) {
            double quantity = 0;
            for (int j = 0; j < withdrawalList.size(); j++) {
                if (itemList.get(i).equals(withdrawalList.get(j).getItemCode())) {
                    quantity += withdrawalList.get(j).getReleasedQuantity();
                }
            }
            // An existing Receiving line for the item takes the summed quantity. Otherwise a new
            // line is created at price 0.0, added to both lists and persisted.
            boolean existing = false;
            for (int j = 0; j < receivingList.size(); j++) {
                if (receivingList.get(j).getItemCode().equals(itemList.get(i))) {
                    receivingList.get(j).setReceivedQuantity(quantity);
                    existing = true;
                }
            }
            if (!existing) {
                Receiving receiving = new Receiving();
                receiving.setReceivingNo(receivingsummary);
                receiving.setItemCode(itemList.get(i));
                receiving.setReceivedQuantity(quantity);
                receiving.setPrice(0.0);
                receivingList.add(receiving);
                receivingsummary.getReceivingList().add(receiving);
                entityManager.persist(receiving);
            }
        }
        
        // The withdrawal header takes the receiving header's number, delivery date and preparer.
        // In ADD state customSave assigns the number again once it has been generated.
        Withdrawalsummary withdrawalsummary = entityContainer.getWithdrawalsummary();
        withdrawalsummary.setWithdrawalNo(receivingsummary.getReceivingNo());
        withdrawalsummary.setDeliveryDate(receivingsummary.getDeliveryDate());
        withdrawalsummary.setPreparedBy(receivingsummary.getPreparedBy());
        // The receiving side's supplier is the Supplier keyed by the source site's code, and the
        // withdrawal side's customer is the Customer keyed by the destination site's code.
        receivingsummary.setSupplierCode(entityManager.find(Supplier.class, withdrawalsummary.getSiteCode().getSiteCode()));
        withdrawalsummary.setCustomerCode(entityManager.find(Customer.class, receivingsummary.getSiteCode().getSiteCode()));
        // Each Withdrawal line is tied to the source site, and its received quantity is set equal
        // to its released quantity.
        for (Withdrawal withdrawal : withdrawalList) {
            withdrawal.setSiteCodeDetail(withdrawalsummary.getSiteCode());
            withdrawal.setReceivedQuantity(withdrawal.getReleasedQuantity());
        }
        super.performSave(evt);
    }
    
    /**
     * Runs in ADD state only: generates the transfer number, copies it to the withdrawal header
     * and persists that header.
     */
    @Override
    protected void customSave() {
        if (formState == BaseForm.FormState.ADD) {
            Receivingsummary receivingsummary = (Receivingsummary) fetchEntityFromList();
            Withdrawalsummary withdrawalsummary = entityContainer.getWithdrawalsummary();
            // The number comes from generateTransactionSeries with the "ST" prefix and the source
            // site's code. performFilter selects only numbers starting with ST.
            receivingsummary.setReceivingNo(generateTransactionSeries("ST", withdrawalsummary.getSiteCode().getSiteCode()));
            withdrawalsummary.setWithdrawalNo(receivingsummary.getReceivingNo());
            // Until this point the new Withdrawalsummary exists only in entityContainer.
            // Persisting it here writes it alongside the receiving header under the same number.
            entityManager.persist(withdrawalsummary);
        }
    }

    /**
     * Calls the base state change first, then refreshes the buttons so they match the new state.
     */
    @Override
    protected void setFormState(BaseForm.FormState formState) {
        super.setFormState(formState);
        updateButtonState();
    }
    
    /**
     * Reloads the summary list from a JPQL query built from whichever filters are filled in. Blank
     * filters add no condition.
     */
    @Override
    protected void performFilter(java.awt.event.ActionEvent evt) {
        // The list is emptied first, so a query returning no rows leaves the table empty.
        receivingsummaryList.clear();
        
        HashMap param = new HashMap();
        StringBuilder query = new StringBuilder();

        // The query goes through the Receiving lines so it can filter by item, so DISTINCT is
        // needed. A header with three matching lines is still listed once. Because the join is
        // inner, a header with no Receiving line is never returned.
        query.append(" SELECT DISTINCT receivingsummary ");
        query.append("   FROM Receiving receiving ");
        query.append("   JOIN receiving.receivingNo receivingsummary ");
        // The ST prefix limits results to transfer headers.
        query.append("  WHERE receivingsummary.receivingNo LIKE 'ST%' ");
        
        if (itemCodeFilter.getEntity() != null) {
            query.append("AND receiving.itemCode = :item ");
            param.put("item", itemCodeFilter.getEntity());
        }
        // Both receipt number and receiving number are matched as substrings. Searching for 12
        // becomes %12% and matches ST-0120, for example.
        if (!searchFilter.getText().isEmpty()) {
            query.append("AND (receivingsummary.receiptNo LIKE :search OR receivingsummary.receivingNo LIKE :search) ");
            param.put("search", "%" + searchFilter.getText() + "%");
        }
        // The date bounds are inclusive and compared with actualReceivedDate, and each bound
        // applies only when it is set.
        if (fromDateFilter.getDate() != null) {
            query.append("AND receivingsummary.actualReceivedDate >= :fromDate ");
            param.put("fromDate", fromDateFilter.getDate());
        }
        if (toDateFilter.getDate() != null) {
            query.append("AND receivingsummary.actualReceivedDate <= :toDate ");
            param.put("toDate", toDateFilter.getDate());
        }
        // A new query replaces the field each time. The parameter map holds only the names
        // appended above, so every placeholder in the text gets a value.
        receivingsummaryQuery = entityManager.createQuery(query.toString());
        Iterator<String> keys = param.keySet().iterator();
        while (keys.hasNext()) {
            String key = keys.next();
            receivingsummaryQuery.setParameter(key, param.get(key));
        }
        // Adding to the observable list updates the summary table through its binding.
        receivingsummaryList.addAll(receivingsummaryQuery.getResultList());
    }
    
    /**
     * Deletes the selected transfer by removing all its lines and setting both headers to status
     * 'C'. The headers themselves stay in the database.
     */
    @Override
    protected void performDelete(java.awt.event.ActionEvent evt) {
        if (summaryTable.getSelectedRow() == -1) {
            JOptionPane.showMessageDialog(this, "No record selected to delete.");
            return;
        }

        // As in approve, work goes ahead only when the inherited performEdit returns true. Every
        // path below ends the transaction with a commit or a rollback.
        if (performEdit(entityManager, summaryTable, receivingsummaryList)) {
            Receivingsummary receivingsummary = (Receivingsummary) fetchEntityFromList();
            // merge gives the managed Withdrawalsummary, so the list changes and status set below
            // are written by the commit.
            Withdrawalsummary withdrawalsummary = entityManager.merge(entityContainer.getWithdrawalsummary());

            // Any Receiving line with a non-empty withdrawal list stops the delete and rolls back
            // before the confirmation dialog appears.
            for (int i = 0; i < receivingList.size(); i++) {
                if (receivingList.get(i).getWithdrawalList() != null && !(receivingList.get(i).getWithdrawalList().isEmpty())) {
                    JOptionPane.showMessageDialog(this, "This item has issuances and cannot be deleted.");
                    entityManager.getTransaction().rollback();
                    return;
                }
            }

            if (JOptionPane.showConfirmDialog(this, "Are you sure you want to delete this record?", "Delete Confirmation", JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE) == JOptionPane.YES_OPTION) {
                // The index never advances because each pass removes the item at position 0, so
                // the loop runs until the list is empty.
                for (int i = 0; i < receivingList.size();) {
                    Receiving receiving = receivingList.get(i);
                    receivingList.remove(receiving);
                    entityManager.remove(entityManager.merge(receiving));
                    receivingsummary.getReceivingList().remove(receiving);
                }
                // Withdrawal lines are removed the same way, from the displayed list, the
                // persistence context and the header's own list.
                for (int i = 0; i < withdrawalList.size();) {
                    Withdrawal withdrawal = withdrawalList.get(i);
                    withdrawalList.remove(withdrawal);
                    entityManager.remove(entityManager.merge(withdrawal));
                    withdrawalsummary.getWithdrawalList().remove(withdrawal);
                }
                // update is called on both headers before their status is set to 'C'.
                withdrawalsummary.update();
                withdrawalsummary.setStatus('C');
                receivingsummary.update();
                receivingsummary.setStatus('C');
                // A single commit writes the removed lines and both status changes together.
                entityManager.getTransaction().commit();
                JOptionPane.showMessageDialog(this, "Record deleted.");
            }
            else {
                // Choosing No rolls back the transaction opened by performEdit, leaving everything
                // unchanged.
                entityManager.getTransaction().rollback();
            }
        }
        // Runs on every path, so the buttons show the record's status after a delete, a refusal or
        // a cancel.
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
    private com.toedter.calendar.JDateChooser documentDateField;
    private javax.swing.JButton editButton;
    /**
     * Holds the current Withdrawalsummary: the new one from performAdd, or the one loaded by
     * rowSelectionChanged. fromSiteField and the detail, save and delete handlers all read it.
     */
    private panel.EntityContainer entityContainer;
    private javax.persistence.EntityManager entityManager;
    private javax.swing.JButton filterButton;
    private com.toedter.calendar.JDateChooser fromDateFilter;
    private lookup.BaseLookup fromSiteField;
    private lookup.BaseLookup itemCodeFilter;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel10;
    private javax.swing.JLabel jLabel11;
    private javax.swing.JLabel jLabel12;
    private javax.swing.JLabel jLabel13;
    private javax.swing.JLabel jLabel15;
    private javax.swing.JLabel jLabel16;
    private javax.swing.JLabel jLabel17;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JLabel jLabel7;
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
     * Receiving lines of the selected header. They are not bound to any table; performSave
     * rebuilds them and performDelete clears them.
     */
    private java.util.List<entity.Receiving> receivingList;
    private javax.swing.JTextField receivingNoField;
    private javax.persistence.Query receivingQuery;
    /**
     * Transfer headers shown in the summary table. performFilter refills them, and
     * fetchEntityFromList reads the selected one.
     */
    private java.util.List<entity.Receivingsummary> receivingsummaryList;
    private javax.persistence.Query receivingsummaryQuery;
    private javax.swing.JButton saveButton;
    private javax.swing.JTextField searchFilter;
    private javax.swing.JTable summaryTable;
    private com.toedter.calendar.JDateChooser toDateFilter;
    private lookup.BaseLookup toSiteField;
    /**
     * Withdrawal lines of the current transfer, bound to withdrawalTable. They are the source from
     * which performSave derives the Receiving lines.
     */
    private java.util.List<entity.Withdrawal> withdrawalList;
    private javax.persistence.Query withdrawalQuery;
    private javax.swing.JTable withdrawalTable;
    private org.jdesktop.beansbinding.BindingGroup bindingGroup;
    // End of variables declaration//GEN-END:variables
}

/*
 * Maintains stock requests: each Requestsummary header names a From site (siteCode1), a To site
 * (siteCode2), a date and remarks, and owns a list of Request lines of item and quantity. The
 * header filter panel loads matching headers into the left table, and selecting one copies its
 * lines into requestTable through rowSelectionChanged. Add, edit, delete, save and cancel go
 * through BaseTransaction, with this class adding the detail buttons, approval from 'N' to 'A',
 * the request number given on first save, and the rights-based button states. After a new request
 * is saved, it is rendered to PDF, copied under its request number and passed to EmailSending. One
 * entity manager serves every query and change.
 */
package form.transaction;

import common.EmailSending;
import common.LoginInfo;

import editor.DoubleEditor;

import entity.Item;
import entity.Request;
import entity.Requestsummary;

import form.BaseForm;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import javax.mail.MessagingException;
import javax.swing.JOptionPane;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;

import lookup.ItemDialog;

import net.sf.jasperreports.engine.JRException;

import org.jdesktop.beansbinding.BindingGroup;

import report.ReportLoader;

/** A stock request of one site (From) to another (To), mailed to the users of the site asked when saved */
public class RequestEntry extends BaseTransaction {

    /**
     * Wires the generated widgets into the base class. The two site fields are registered with
     * addBaseEditableOnAdd, while the date, remarks and detail buttons are registered with
     * addBaseEditableAlways.
     */
    public RequestEntry() {
        initComponents();

        setBaseFilterButton(filterButton);
        setBaseTable(summaryTable);
        setBaseList(requestsummaryList);
        setBaseClass(Requestsummary.class);
        setBaseEntityManager(entityManager);
        setBaseBindingGroup(bindingGroup);
        setBaseAddButton(addButton);
        setBaseSaveButton(saveButton);
        setBaseCancelButton(cancelButton);
        setBaseEditButton(editButton);
        setBaseDeleteButton(deleteButton);
        setBasePrintButton(printButton);
        addBaseEditableOnAdd(fromSiteField);
        addBaseEditableOnAdd(toSiteField);
        addBaseEditableAlways(requestDateField);
        addBaseEditableAlways(remarksField);
        addBaseEditableAlways(addDetailButton);
        addBaseEditableAlways(deleteDetailButton);
        // The three date choosers go through setFieldProperties, the form's request date and both
        // filter bounds alike.
        setFieldProperties(requestDateField);
        setFieldProperties(fromDateFilter);
        setFieldProperties(toDateFilter);
        // Unlike the pick list form, nothing is loaded here; the summary list stays empty until
        // Load is pressed.
        addWindowListener();
    }

    /**
     * Builds the panels, bindings and layout. The "WHERE 0 = 1" queries give empty starting lists,
     * and the design-time checks keep the form builder from opening the "PU" persistence unit.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        bindingGroup = new BindingGroup();

        entityManager = java.beans.Beans.isDesignTime() ? null : javax.persistence.Persistence.createEntityManagerFactory("PU").createEntityManager();
        requestsummaryQuery = java.beans.Beans.isDesignTime() ? null : entityManager.createQuery("SELECT r FROM Requestsummary r WHERE 0 = 1");
        // Observable so the summary table follows the clear and addAll done in performFilter.
        requestsummaryList = java.beans.Beans.isDesignTime() ? java.util.Collections.emptyList() : org.jdesktop.observablecollections.ObservableCollections.observableList(requestsummaryQuery.getResultList());
        requestQuery = java.beans.Beans.isDesignTime() ? null : entityManager.createQuery("SELECT r FROM Request r WHERE 0 = 1");
        // Holds the lines of the selected header only; rowSelectionChanged refills it, and the
        // detail buttons add to and remove from it.
        requestList = java.beans.Beans.isDesignTime() ? java.util.Collections.emptyList() : org.jdesktop.observablecollections.ObservableCollections.observableList(requestQuery.getResultList());
        jScrollPane1 = new javax.swing.JScrollPane();
        summaryTable = new javax.swing.JTable();
        jPanel1 = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        requestNoField = new javax.swing.JTextField();
        jLabel2 = new javax.swing.JLabel();
        requestDateField = new com.toedter.calendar.JDateChooser();
        jLabel3 = new javax.swing.JLabel();
        fromSiteField = new lookup.BaseLookup();
        jLabel4 = new javax.swing.JLabel();
        toSiteField = new lookup.BaseLookup();
        jLabel5 = new javax.swing.JLabel();
        preparedByField = new lookup.BaseLookup();
        jLabel6 = new javax.swing.JLabel();
        remarksField = new javax.swing.JTextField();
        approveButton = new javax.swing.JButton();
        addButton = new javax.swing.JButton();
        editButton = new javax.swing.JButton();
        deleteButton = new javax.swing.JButton();
        saveButton = new javax.swing.JButton();
        cancelButton = new javax.swing.JButton();
        printButton = new javax.swing.JButton();
        jSeparator1 = new javax.swing.JSeparator();
        jScrollPane2 = new javax.swing.JScrollPane();
        requestTable = new javax.swing.JTable();
        addDetailButton = new javax.swing.JButton();
        deleteDetailButton = new javax.swing.JButton();
        jPanel2 = new javax.swing.JPanel();
        jLabel7 = new javax.swing.JLabel();
        requestFilter = new lookup.BaseLookup();
        jLabel8 = new javax.swing.JLabel();
        itemCodeFilter = new lookup.BaseLookup();
        jLabel9 = new javax.swing.JLabel();
        fromDateFilter = new com.toedter.calendar.JDateChooser();
        jLabel10 = new javax.swing.JLabel();
        toDateFilter = new com.toedter.calendar.JDateChooser();
        filterButton = new javax.swing.JButton();

        setPreferredSize(new java.awt.Dimension(1100, 560));

        jScrollPane1.setName("jScrollPane1"); // NOI18N

        summaryTable.setAutoCreateRowSorter(true);
        summaryTable.setName("summaryTable"); // NOI18N

        // Columns are Request No., From, To, Date and Status. The site columns render the Site
        // entities themselves, and indices 3 and 4 get the date and status renderers below.
        org.jdesktop.swingbinding.JTableBinding jTableBinding = org.jdesktop.swingbinding.SwingBindings.createJTableBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, requestsummaryList, summaryTable, "summaryTableElements");
        org.jdesktop.swingbinding.JTableBinding.ColumnBinding columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${requestNo}"));
        columnBinding.setColumnName("Request No.");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${siteCode1}"));
        columnBinding.setColumnName("From");
        columnBinding.setColumnClass(entity.Site.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${siteCode2}"));
        columnBinding.setColumnName("To");
        columnBinding.setColumnClass(entity.Site.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${requestDate}"));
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
        if (summaryTable.getColumnModel().getColumnCount() > 0) {
            summaryTable.getColumnModel().getColumn(3).setCellRenderer(dateRenderer);
            summaryTable.getColumnModel().getColumn(4).setMaxWidth(80);
            summaryTable.getColumnModel().getColumn(4).setCellRenderer(statusRenderer);
        }

        jPanel1.setName("jPanel1"); // NOI18N

        jLabel1.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel1.setText("Request No.:");
        jLabel1.setName("jLabel1"); // NOI18N

        requestNoField.setEnabled(false);
        requestNoField.setName("requestNoField"); // NOI18N

        // READ_WRITE header bindings: edits in the fields are written into the selected
        // Requestsummary, which the base save then persists. With no selection the fields show
        // empty text or null.
        org.jdesktop.beansbinding.Binding binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.requestNo}"), requestNoField, org.jdesktop.beansbinding.BeanProperty.create("text"), "requestNoFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jLabel2.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel2.setText("Date:");
        jLabel2.setName("jLabel2"); // NOI18N

        requestDateField.setDateFormatString(dateFormat);
        requestDateField.setName("requestDateField"); // NOI18N

        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.requestDate}"), requestDateField, org.jdesktop.beansbinding.BeanProperty.create("date"), "requestDateFieldDate");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel3.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel3.setText("From:");
        jLabel3.setName("jLabel3"); // NOI18N

        fromSiteField.setLookupType(lookup.BaseLookup.LookupType.Site);
        fromSiteField.setName("fromSiteField"); // NOI18N

        // From is siteCode1 and To is siteCode2, the same mapping that getReportModel uses for its
        // From and To columns.
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.siteCode1}"), fromSiteField, org.jdesktop.beansbinding.BeanProperty.create("entity"), "fromSiteFieldEntity");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel4.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel4.setText("To:");
        jLabel4.setName("jLabel4"); // NOI18N

        toSiteField.setLookupType(lookup.BaseLookup.LookupType.Site);
        toSiteField.setName("toSiteField"); // NOI18N

        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.siteCode2}"), toSiteField, org.jdesktop.beansbinding.BeanProperty.create("entity"), "toSiteFieldEntity");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel5.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel5.setText("Prepared By:");
        jLabel5.setName("jLabel5"); // NOI18N

        // Disabled, so the preparer is only displayed and is never picked here.
        preparedByField.setEnabled(false);
        preparedByField.setLookupType(lookup.BaseLookup.LookupType.User);
        preparedByField.setName("preparedByField"); // NOI18N

        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.preparedBy}"), preparedByField, org.jdesktop.beansbinding.BeanProperty.create("entity"), "preparedByFieldEntity");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel6.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel6.setText("Remarks:");
        jLabel6.setName("jLabel6"); // NOI18N

        remarksField.setName("remarksField"); // NOI18N

        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.remarks}"), remarksField, org.jdesktop.beansbinding.BeanProperty.create("text"), "remarksFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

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

        jScrollPane2.setName("jScrollPane2"); // NOI18N

        requestTable.setName("requestTable"); // NOI18N
        requestTable.setRowHeight(20);

        // Item shows the item code and Description the Item entity itself. Quantity is the one
        // column the binding leaves editable; updateButtonState opens or closes it by name through
        // enableColumn.
        jTableBinding = org.jdesktop.swingbinding.SwingBindings.createJTableBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, requestList, requestTable, "requestTableElements");
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${itemCode.itemCode}"));
        columnBinding.setColumnName("Item");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${itemCode}"));
        columnBinding.setColumnName("Description");
        columnBinding.setColumnClass(entity.Item.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${quantity}"));
        columnBinding.setColumnName("Quantity");
        columnBinding.setColumnClass(Double.class);
        bindingGroup.addBinding(jTableBinding);
        jTableBinding.bind();
        jScrollPane2.setViewportView(requestTable);
        // Quantity at index 2 is limited to 100 pixels and gets a DoubleEditor with the
        // two-decimal "#,##0.00" pattern.
        if (requestTable.getColumnModel().getColumnCount() > 0) {
            requestTable.getColumnModel().getColumn(0).setPreferredWidth(100);
            requestTable.getColumnModel().getColumn(0).setMaxWidth(150);
            requestTable.getColumnModel().getColumn(1).setPreferredWidth(300);
            requestTable.getColumnModel().getColumn(2).setPreferredWidth(100);
            requestTable.getColumnModel().getColumn(2).setMaxWidth(100);
            requestTable.getColumnModel().getColumn(2).setCellEditor(new DoubleEditor("#,##0.00"));
            requestTable.getColumnModel().getColumn(2).setCellRenderer(quantityRenderer);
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

        javax.swing.GroupLayout jPanel1Layout = new javax.swing.GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(jScrollPane2, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, 560, Short.MAX_VALUE)
                    .addComponent(jSeparator1, javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addGap(0, 0, Short.MAX_VALUE)
                        .addComponent(addDetailButton)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(deleteDetailButton))
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addGap(0, 0, Short.MAX_VALUE)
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
                            .addComponent(jLabel3)
                            .addComponent(jLabel5))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(requestNoField)
                            .addComponent(fromSiteField, javax.swing.GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                            .addComponent(preparedByField, javax.swing.GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE))
                        .addGap(30, 30, 30)
                        .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                            .addComponent(jLabel2)
                            .addComponent(jLabel4)
                            .addComponent(jLabel6))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(requestDateField, javax.swing.GroupLayout.DEFAULT_SIZE, 168, Short.MAX_VALUE)
                            .addComponent(toSiteField, javax.swing.GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                            .addComponent(remarksField))))
                .addGap(6, 6, 6))
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER)
                    .addComponent(jLabel1)
                    .addComponent(requestNoField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel2)
                    .addComponent(requestDateField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER)
                    .addComponent(jLabel3)
                    .addComponent(fromSiteField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel4)
                    .addComponent(toSiteField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER)
                    .addComponent(jLabel5)
                    .addComponent(preparedByField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel6)
                    .addComponent(remarksField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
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
                .addComponent(jScrollPane2, javax.swing.GroupLayout.DEFAULT_SIZE, 333, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(addDetailButton)
                    .addComponent(deleteDetailButton))
                .addContainerGap())
        );

        jPanel2.setName("jPanel2"); // NOI18N

        jLabel7.setText("Request:");
        jLabel7.setName("jLabel7"); // NOI18N

        // The lookups select entities; performFilter reads them through getEntity and ignores any
        // that are null.
        requestFilter.setLookupType(lookup.BaseLookup.LookupType.Requestsummary);
        requestFilter.setName("requestFilter"); // NOI18N

        jLabel8.setText("Item:");
        jLabel8.setName("jLabel8"); // NOI18N

        itemCodeFilter.setLookupType(lookup.BaseLookup.LookupType.Item);
        itemCodeFilter.setName("itemCodeFilter"); // NOI18N

        jLabel9.setText("Date:");
        jLabel9.setName("jLabel9"); // NOI18N

        fromDateFilter.setDateFormatString(dateFormat);
        fromDateFilter.setName("fromDateFilter"); // NOI18N

        jLabel10.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel10.setText("To:");
        jLabel10.setName("jLabel10"); // NOI18N

        toDateFilter.setDateFormatString(dateFormat);
        toDateFilter.setName("toDateFilter"); // NOI18N

        filterButton.setMnemonic('L');
        filterButton.setText("Load");
        filterButton.setName("filterButton"); // NOI18N

        javax.swing.GroupLayout jPanel2Layout = new javax.swing.GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addGap(10, 10, 10)
                .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel7)
                    .addComponent(jLabel8)
                    .addComponent(jLabel9))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(requestFilter, javax.swing.GroupLayout.DEFAULT_SIZE, 321, Short.MAX_VALUE)
                    .addComponent(itemCodeFilter, javax.swing.GroupLayout.DEFAULT_SIZE, 321, Short.MAX_VALUE)
                    .addGroup(jPanel2Layout.createSequentialGroup()
                        .addComponent(fromDateFilter, javax.swing.GroupLayout.DEFAULT_SIZE, 135, Short.MAX_VALUE)
                        .addGap(17, 17, 17)
                        .addComponent(jLabel10, javax.swing.GroupLayout.PREFERRED_SIZE, 27, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(toDateFilter, javax.swing.GroupLayout.DEFAULT_SIZE, 136, Short.MAX_VALUE)
                            .addComponent(filterButton, javax.swing.GroupLayout.DEFAULT_SIZE, 136, Short.MAX_VALUE))))
                .addContainerGap())
        );
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER)
                    .addComponent(jLabel7)
                    .addComponent(requestFilter, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER)
                    .addComponent(jLabel8)
                    .addComponent(itemCodeFilter, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER)
                    .addComponent(jLabel9)
                    .addComponent(fromDateFilter, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel10)
                    .addComponent(toDateFilter, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(filterButton)
                .addContainerGap())
        );

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                    .addComponent(jScrollPane1, 0, 0, Short.MAX_VALUE)
                    .addComponent(jPanel2, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanel1, javax.swing.GroupLayout.DEFAULT_SIZE, 566, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jPanel2, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 430, Short.MAX_VALUE)
                .addContainerGap())
            .addComponent(jPanel1, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, 560, Short.MAX_VALUE)
        );

        bindingGroup.bind();

        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void approveButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_approveButtonActionPerformed
        // The commit and rollback below act on the entity manager's transaction, so they rely on
        // performEdit having opened one whenever it returns true.
        if (performEdit(entityManager, summaryTable, requestsummaryList)) {
            Requestsummary requestsummary = (Requestsummary) fetchEntityFromList();
            // Only a header still in 'N' is approved; any other status gets the "already approved"
            // message and the transaction is rolled back.
            if (requestsummary.getStatus() == 'N') {
                requestsummary.update();
                requestsummary.setStatus('A');
                // Announces the change from 'N' to 'A' on the "status" property, which the summary
                // table and the button logic read.
                requestsummary.firePropertyChange("status", 'N', 'A');
                entityManager.getTransaction().commit();
                JOptionPane.showMessageDialog(this, requestsummary.getRequestNo() + " has been approved.");
            }
            else {
                JOptionPane.showMessageDialog(this, "This record is already approved.");
                entityManager.getTransaction().rollback();
            }
            // Recomputes the lines and buttons, so Approve, Edit and Delete follow the new status
            // and the matching rights.
            rowSelectionChanged();
        }
    }//GEN-LAST:event_approveButtonActionPerformed

    private void addDetailButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_addDetailButtonActionPerformed
        // Used below as the owner of every new line, so a header must be selected or being added.
        Requestsummary requestsummary = (Requestsummary) fetchEntityFromList();

        ItemDialog itemDialog = new ItemDialog(this, "NORMAL", getBaseEntityManager());
        java.awt.Point p = addDetailButton.getLocationOnScreen();
        // Places the dialog's right edge on the button's right edge and its bottom 5 pixels above
        // the button. For example, a button at (800, 500) 100 wide and a 400 by 300 dialog give
        // the point (500, 195).
        p.move(p.x - itemDialog.getWidth() + addDetailButton.getWidth(), p.y - itemDialog.getHeight() - 5);
        itemDialog.setLocation(p);
        itemDialog.loadData();
        itemDialog.setVisible(true);

        // One new line per key chosen in the dialog; an empty key list adds nothing. Each line is
        // linked both ways to the header and is also put into requestList so that it shows in the
        // table.
        for (int k = 0; k < itemDialog.getPrimaryKeyList().size(); k++) {
            Request request = new Request();
            request.setRequestNo(requestsummary);
            request.setItemCode(entityManager.find(Item.class, itemDialog.getPrimaryKeyList().get(k)));
            requestsummary.getRequestList().add(request);
            requestList.add(request);
            // Selects the new last row and column 2, Quantity, so the user can type the amount
            // straight away.
            selectRow(requestTable, requestList.size() - 1);
            requestTable.requestFocusInWindow();
            requestTable.setColumnSelectionInterval(2, 2);
        }
    }//GEN-LAST:event_addDetailButtonActionPerformed

    private void deleteDetailButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_deleteDetailButtonActionPerformed
        // Leaves the data untouched when no detail row is selected.
        if (requestTable.getSelectedRow() == -1) {
            JOptionPane.showMessageDialog(this, "No detail selected.");
        }
        else {
            // The view row is converted to a model index before it indexes requestList, so the
            // right line is taken even if the rows are shown in another order.
            Request request = requestList.get(requestTable.convertRowIndexToModel(requestTable.getSelectedRow()));
            requestList.remove(request);
            ((Requestsummary) fetchEntityFromList()).getRequestList().remove(request);
            // The line is removed from all three places: the table's list, the header's list and
            // the persistence context.
            entityManager.remove(request);
            selectRow(requestTable, requestList.size() - 1);
        }
    }//GEN-LAST:event_deleteDetailButtonActionPerformed

    private void printButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_printButtonActionPerformed
        try {
            // The model is built from the selected header. A JRException is shown to the user as a
            // message instead of being thrown on.
            ReportLoader.loadReportAsPDF("Request", getReportModel((Requestsummary) fetchEntityFromList()));
        } catch (JRException ex) {
            JOptionPane.showMessageDialog(this, ex.getMessage());
        }
    }//GEN-LAST:event_printButtonActionPerformed

    /** The lines of the request with its header on every row, the fields of the Request template */
    private TableModel getReportModel(Requestsummary requestsummary) {
        // Worked example: a header with three lines gives three rows, each repeating the request
        // number, site names, date and remarks. A header with no lines gives the column names and
        // no rows.
        DefaultTableModel model = new DefaultTableModel(new Object[] {"Request #", "From", "To", "Date", "Remarks", "Item", "Description", "Quantity"}, 0);
        for (Request request : requestsummary.getRequestList()) {
            model.addRow(new Object[] {requestsummary.getRequestNo(), requestsummary.getSiteCode1().getSiteName(), requestsummary.getSiteCode2().getSiteName(),
                requestsummary.getRequestDate(), requestsummary.getRemarks(), request.getItemCode().getItemCode(), request.getItemCode().toString(), request.getQuantity()});
        }
        return model;
    }

    /**
     * The null check on getRequestList covers a header whose line list is not set. With no
     * selection the lines table is simply emptied.
     */
    @Override
    protected void rowSelectionChanged() {
        requestList.clear();
        Requestsummary requestsummary = (Requestsummary) fetchEntityFromList();
        if (requestsummary != null && requestsummary.getRequestList() != null) {
            requestList.addAll(requestsummary.getRequestList());
        }
        updateButtonState();
        super.rowSelectionChanged();
    }

    /**
     * Everything starts disabled and is then switched on per rule, so a status other than 'N' or
     * 'A' leaves Approve, Edit and Delete off. For example, an 'A' header lets someone with " -
     * Edit Approved" edit, but nobody can approve it again.
     */
    private void updateButtonState() {
        approveButton.setEnabled(false);
        editButton.setEnabled(false);
        deleteButton.setEnabled(false);
        // The Quantity column can be edited in every state except NORMAL.
        enableColumn(requestTable, "Quantity", formState != BaseForm.FormState.NORMAL);

        Requestsummary r = (Requestsummary) fetchEntityFromList();
        // No button is enabled without a selected header, or while the form is in any state other
        // than NORMAL.
        if (r != null && formState == BaseForm.FormState.NORMAL) {
            if (r.getStatus() == 'N' && LoginInfo.hasRights(baseTitle + " - Approve")) {
                approveButton.setEnabled(true);
            }
            if (r.getStatus() == 'N' && LoginInfo.hasRights(baseTitle + " - Edit")) {
                editButton.setEnabled(true);
            }
            if (r.getStatus() == 'A' && LoginInfo.hasRights(baseTitle + " - Edit Approved")) {
                editButton.setEnabled(true);
            }
            if (r.getStatus() == 'N' && LoginInfo.hasRights(baseTitle + " - Delete")) {
                deleteButton.setEnabled(true);
            }
            if (r.getStatus() == 'A' && LoginInfo.hasRights(baseTitle + " - Delete Approved")) {
                deleteButton.setEnabled(true);
            }
        }
    }

    /**
     * A fresh header gets an empty line list, so addDetailButtonActionPerformed can add to it
     * straight away.
     */
    @Override
    protected Object performAdd(java.awt.event.ActionEvent evt) {
        Requestsummary requestsummary = (Requestsummary) super.performAdd(evt);
        requestsummary.setRequestList(new ArrayList<Request>());
        return requestsummary;
    }

    /** A new request, once saved, goes as <RequestNo>.pdf to the users of the site asked */
    @Override
    protected void performSave(java.awt.event.ActionEvent evt) {
        // The state is read before the base save because the save changes it. Reaching NORMAL
        // afterwards is taken as the sign that a new record was saved.
        boolean isNew = formState == BaseForm.FormState.ADD;
        super.performSave(evt);
        if (isNew && formState == BaseForm.FormState.NORMAL) {
            Requestsummary requestsummary = (Requestsummary) fetchEntityFromList();
            try {
                // The report call is expected to leave Request.pdf in the working directory, which
                // is copied to <RequestNo>.pdf, replacing any older file of that name.
                ReportLoader.loadReportAsPDF("Request", getReportModel(requestsummary));
                Files.copy(Paths.get("Request.pdf"), Paths.get(requestsummary.getRequestNo() + ".pdf"), StandardCopyOption.REPLACE_EXISTING);
                // Any report, file or mail failure only shows a message; the request is already
                // saved and stays saved.
                EmailSending.sendRequest(requestsummary, entityManager);
            } catch (JRException | IOException | MessagingException ex) {
                JOptionPane.showMessageDialog(this, ex.getMessage());
            }
        }
    }

    @Override
    protected void customSave() {
        // Only a new header gets a number from generateSeries with the "RQ-" prefix; edits keep
        // their existing number.
        if (formState == BaseForm.FormState.ADD) {
            ((Requestsummary) fetchEntityFromList()).setRequestNo(generateSeries("RQ-"));
        }
    }

    @Override
    protected void setFormState(BaseForm.FormState formState) {
        // Runs on every state change, so buttons and the Quantity column follow add, edit, save
        // and cancel.
        super.setFormState(formState);
        updateButtonState();
    }

    @Override
    protected void performFilter(java.awt.event.ActionEvent evt) {
        // Each clause added below is recorded in param with the key its placeholder uses, so every
        // parameter in the query text gets bound and no other one does.
        requestsummaryList.clear();

        HashMap param = new HashMap();
        StringBuilder query = new StringBuilder();

        // DISTINCT is needed because the join yields one row per line. LEFT keeps headers that
        // have no lines when no item filter is set, while an item filter leaves only headers with
        // at least one line of that item.
        query.append(" SELECT DISTINCT requestsummary ");
        query.append("   FROM Requestsummary requestsummary ");
        query.append("   LEFT JOIN requestsummary.requestList request ");
        // An always-true start, so every optional condition can begin with AND.
        query.append("  WHERE 1 = 1 ");

        if (requestFilter.getEntity() != null) {
            query.append("AND requestsummary = :request ");
            param.put("request", requestFilter.getEntity());
        }
        if (itemCodeFilter.getEntity() != null) {
            query.append("AND request.itemCode = :item ");
            param.put("item", itemCodeFilter.getEntity());
        }
        if (fromDateFilter.getDate() != null) {
            // Both date bounds are inclusive, and either may be left empty. With only a from date,
            // for example, the result runs from that date onward.
            query.append("AND requestsummary.requestDate >= :fromDate ");
            param.put("fromDate", fromDateFilter.getDate());
        }
        if (toDateFilter.getDate() != null) {
            query.append("AND requestsummary.requestDate <= :toDate ");
            param.put("toDate", toDateFilter.getDate());
        }
        // Newest request date first; requests with the same date are ordered by number.
        query.append("ORDER BY requestsummary.requestDate DESC, requestsummary.requestNo ");
        // The field is replaced with the built query, and then every collected key is bound. With
        // no filters set, the query has no parameters.
        requestsummaryQuery = entityManager.createQuery(query.toString());
        Iterator<String> keys = param.keySet().iterator();
        while (keys.hasNext()) {
            String key = keys.next();
            requestsummaryQuery.setParameter(key, param.get(key));
        }
        requestsummaryList.addAll(requestsummaryQuery.getResultList());
        updateButtonState();
    }
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton addButton;
    private javax.swing.JButton addDetailButton;
    private javax.swing.JButton approveButton;
    private javax.swing.JButton cancelButton;
    private javax.swing.JButton deleteButton;
    private javax.swing.JButton deleteDetailButton;
    private javax.swing.JButton editButton;
    private javax.persistence.EntityManager entityManager;
    private javax.swing.JButton filterButton;
    private com.toedter.calendar.JDateChooser fromDateFilter;
    private lookup.BaseLookup fromSiteField;
    private lookup.BaseLookup itemCodeFilter;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel10;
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
    private javax.swing.JScrollPane jScrollPane2;
    private javax.swing.JSeparator jSeparator1;
    private lookup.BaseLookup preparedByField;
    private javax.swing.JButton printButton;
    private com.toedter.calendar.JDateChooser requestDateField;
    private lookup.BaseLookup requestFilter;
    /**
     * The lines of the selected header only, bound to requestTable.
     */
    private java.util.List<entity.Request> requestList;
    private javax.swing.JTextField requestNoField;
    private javax.persistence.Query requestQuery;
    private javax.swing.JTable requestTable;
    private java.util.List<entity.Requestsummary> requestsummaryList;
    /**
     * Reassigned on every Load; the instance built in initComponents serves only to give the list
     * an empty start.
     */
    private javax.persistence.Query requestsummaryQuery;
    private javax.swing.JTextField remarksField;
    private javax.swing.JButton saveButton;
    private javax.swing.JTable summaryTable;
    private com.toedter.calendar.JDateChooser toDateFilter;
    private lookup.BaseLookup toSiteField;
    private org.jdesktop.beansbinding.BindingGroup bindingGroup;
    // End of variables declaration//GEN-END:variables
}

/*
 * Lists pick-list withdrawals (type code PL) in a summary table on the left and shows the lines of
 * the selected one on the right. Users with the right rights can enter picked quantities, approve,
 * and print the pick list. performFilter and the Open dialog fill withdrawalsummaryList, and each
 * selection change reloads withdrawalList from the selected summary and refreshes the buttons.
 * Picking goes through the base edit flow: performEdit moves each line's issued quantity into
 * pickedQty, the user edits the Picked column, and the canSave override writes the picks back into
 * the released and issued quantities. The one entity manager created in initComponents serves
 * every query, find and transaction here.
 */
package form.transaction;

import common.LoginInfo;

import entity.Withdrawal;
import entity.Withdrawalsummary;

import java.awt.event.ActionEvent;
import java.util.Date;

import javax.persistence.Query;
import javax.swing.JOptionPane;

import lookup.WithdrawalsummaryDialogForPicklist;

import report.ReportLoader;

/** Pick List: records what was picked of the pick lists that Requisition generates */
public class PickListEntry extends BaseTransaction {

    /**
     * Hands the generated components to the base class so its shared filter, table, edit, save,
     * cancel and print handling runs on this form's widgets. The Pick button is registered as the
     * base edit button, so picking is an edit of the selected summary.
     */
    public PickListEntry() {
        initComponents();
        setBaseFilterButton(filterButton);
        setBaseTable(summaryTable);
        setBaseList(withdrawalsummaryList);
        setBaseClass(Withdrawalsummary.class);
        setBaseEntityManager(entityManager);
        setBaseBindingGroup(bindingGroup);
        setBaseSaveButton(saveButton);
        setBaseCancelButton(cancelButton);
        setBaseEditButton(pickButton);
        setBasePrintButton(printButton);
        addWindowListener();
        // Loads the list as soon as the form opens. The status combo starts on its first item,
        // "New", so only unapproved pick lists show at first.
        performFilter(null);
    }

    /**
     * Builds the split pane, the bindings and the layout. Both JPQL queries end in "WHERE 0 = 1",
     * so they return nothing and the two observable lists start empty; performFilter,
     * openButtonActionPerformed and rowSelectionChanged fill them later. The Beans.isDesignTime
     * checks keep the form builder from opening a persistence unit.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        bindingGroup = new org.jdesktop.beansbinding.BindingGroup();

        // The single entity manager for the form, built from the "PU" persistence unit and shared
        // by lookups, finds, filters and the approve transaction.
        entityManager = java.beans.Beans.isDesignTime() ? null : javax.persistence.Persistence.createEntityManagerFactory("PU").createEntityManager();
        withdrawalsummaryQuery = java.beans.Beans.isDesignTime() ? null : entityManager.createQuery("SELECT w FROM Withdrawalsummary w WHERE 0 = 1");
        // Observable so the JTableBinding on summaryTable sees adds and clears made later by
        // performFilter and the Open button.
        withdrawalsummaryList = java.beans.Beans.isDesignTime() ? java.util.Collections.emptyList() : org.jdesktop.observablecollections.ObservableCollections.observableList(withdrawalsummaryQuery.getResultList());
        withdrawalQuery = java.beans.Beans.isDesignTime() ? null : entityManager.createQuery("SELECT w FROM Withdrawal w WHERE 0 = 1");
        // Holds only the lines of the currently selected summary; rowSelectionChanged replaces its
        // contents on every selection change.
        withdrawalList = java.beans.Beans.isDesignTime() ? java.util.Collections.emptyList() : org.jdesktop.observablecollections.ObservableCollections.observableList(withdrawalQuery.getResultList());
        jSplitPane1 = new javax.swing.JSplitPane();
        rightPanel = new javax.swing.JPanel();
        withdrawalNoLabel = new javax.swing.JLabel();
        withdrawalNoField = new javax.swing.JTextField();
        jLabel1 = new javax.swing.JLabel();
        salesOrderNoField = new javax.swing.JTextField();
        jLabel19 = new javax.swing.JLabel();
        siteField = new javax.swing.JTextField();
        deliveryDateLabel = new javax.swing.JLabel();
        deliveryDateField = new com.toedter.calendar.JDateChooser();
        approveButton = new javax.swing.JButton();
        pickButton = new javax.swing.JButton();
        saveButton = new javax.swing.JButton();
        cancelButton = new javax.swing.JButton();
        printButton = new javax.swing.JButton();
        jSeparator1 = new javax.swing.JSeparator();
        jScrollPane2 = new javax.swing.JScrollPane();
        withdrawalTable = new javax.swing.JTable();
        leftPanel = new javax.swing.JPanel();
        jLabel17 = new javax.swing.JLabel();
        documentNoFilter = new javax.swing.JTextField();
        jLabel18 = new javax.swing.JLabel();
        statusFilter = new javax.swing.JComboBox<>();
        openButton = new javax.swing.JButton();
        filterButton = new javax.swing.JButton();
        jScrollPane1 = new javax.swing.JScrollPane();
        summaryTable = new javax.swing.JTable();

        jSplitPane1.setDividerLocation(450);
        jSplitPane1.setName("jSplitPane1"); // NOI18N

        rightPanel.setName("rightPanel"); // NOI18N

        withdrawalNoLabel.setText("Pick List No:");
        withdrawalNoLabel.setName("withdrawalNoLabel"); // NOI18N

        withdrawalNoField.setEnabled(false);
        withdrawalNoField.setName("withdrawalNoField"); // NOI18N

        // READ bindings copy values from the selected summary into the header fields and never
        // write back. A missing selection or an unreadable path shows as an empty string, or a
        // null date for the date chooser.
        org.jdesktop.beansbinding.Binding binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.withdrawalNo}"), withdrawalNoField, org.jdesktop.beansbinding.BeanProperty.create("text"), "withdrawalNoFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jLabel1.setText("Requisition #:");
        jLabel1.setName("jLabel1"); // NOI18N

        salesOrderNoField.setEnabled(false);
        salesOrderNoField.setName("salesOrderNoField"); // NOI18N

        // Follows the summary's linked sales order to show its number under the "Requisition #"
        // label.
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.salesOrderNo.salesOrderNo}"), salesOrderNoField, org.jdesktop.beansbinding.BeanProperty.create("text"), "salesOrderNoFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jLabel19.setText("Site:");
        jLabel19.setName("jLabel19"); // NOI18N

        siteField.setEnabled(false);
        siteField.setName("siteField"); // NOI18N

        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.siteCode.siteName}"), siteField, org.jdesktop.beansbinding.BeanProperty.create("text"), "siteFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        deliveryDateLabel.setText("Date:");
        deliveryDateLabel.setName("deliveryDateLabel"); // NOI18N

        deliveryDateField.setDateFormatString(dateFormat);
        deliveryDateField.setEnabled(false);
        deliveryDateField.setName("deliveryDateField"); // NOI18N

        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.deliveryDate}"), deliveryDateField, org.jdesktop.beansbinding.BeanProperty.create("date"), "deliveryDateFieldDate");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        approveButton.setMnemonic('v');
        approveButton.setText("Approve");
        approveButton.setName("approveButton"); // NOI18N
        approveButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                approveButtonActionPerformed(evt);
            }
        });

        pickButton.setMnemonic('k');
        pickButton.setText("Pick");
        pickButton.setName("pickButton"); // NOI18N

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

        withdrawalTable.setAutoCreateRowSorter(true);
        withdrawalTable.setName("withdrawalTable"); // NOI18N
        withdrawalTable.setRowHeight(20);

        // The six columns in order are Item, Unit, Order, Issued, Pick List and Picked. Order and
        // Issued come from the linked sales-order line, while Pick List and Picked come from the
        // withdrawal line itself.
        org.jdesktop.swingbinding.JTableBinding jTableBinding = org.jdesktop.swingbinding.SwingBindings.createJTableBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, withdrawalList, withdrawalTable, "withdrawalTableElements");
        org.jdesktop.swingbinding.JTableBinding.ColumnBinding columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${itemCode}"));
        columnBinding.setColumnName("Item");
        columnBinding.setColumnClass(entity.Item.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${itemCode.useUnit.unitOfMeasureDesc}"));
        columnBinding.setColumnName("Unit");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${salesOrderID.orderQuantity}"));
        columnBinding.setColumnName("Order");
        columnBinding.setColumnClass(Double.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${salesOrderID.receivedQuantity}"));
        columnBinding.setColumnName("Issued");
        columnBinding.setColumnClass(Double.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${releasedQuantity}"));
        columnBinding.setColumnName("Pick List");
        columnBinding.setColumnClass(Double.class);
        columnBinding.setEditable(false);
        // Bound as not editable here; updateButtonState passes this column by its name "Picked" to
        // enableColumn, switching it on whenever the form leaves NORMAL state.
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${pickedQty}"));
        columnBinding.setColumnName("Picked");
        columnBinding.setColumnClass(Double.class);
        columnBinding.setEditable(false);
        bindingGroup.addBinding(jTableBinding);
        jTableBinding.bind();
        jScrollPane2.setViewportView(withdrawalTable);
        // The indices follow the binding order above: 2 to 4 are Order, Issued and Pick List, and
        // 5 is Picked, which gets a whole-number DoubleEditor with the "#,##0" pattern.
        if (withdrawalTable.getColumnModel().getColumnCount() > 0) {
            withdrawalTable.getColumnModel().getColumn(0).setPreferredWidth(200);
            withdrawalTable.getColumnModel().getColumn(2).setCellRenderer(quantityRenderer);
            withdrawalTable.getColumnModel().getColumn(3).setCellRenderer(quantityRenderer);
            withdrawalTable.getColumnModel().getColumn(4).setCellRenderer(quantityRenderer);
            withdrawalTable.getColumnModel().getColumn(5).setCellEditor(new editor.DoubleEditor("#,##0"));
            withdrawalTable.getColumnModel().getColumn(5).setCellRenderer(quantityRenderer);
        }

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
                            .addComponent(jLabel1))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(rightPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(withdrawalNoField, javax.swing.GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE)
                            .addComponent(salesOrderNoField, javax.swing.GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE))
                        .addGap(18, 18, 18)
                        .addGroup(rightPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                            .addComponent(jLabel19)
                            .addComponent(deliveryDateLabel))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(rightPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(siteField, javax.swing.GroupLayout.DEFAULT_SIZE, 160, Short.MAX_VALUE)
                            .addComponent(deliveryDateField, javax.swing.GroupLayout.DEFAULT_SIZE, 160, Short.MAX_VALUE)))
                    .addComponent(jSeparator1)
                    .addComponent(jScrollPane2, javax.swing.GroupLayout.DEFAULT_SIZE, 600, Short.MAX_VALUE)
                    .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, rightPanelLayout.createSequentialGroup()
                        .addComponent(approveButton)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(pickButton)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(saveButton)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(cancelButton)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(printButton)))
                .addContainerGap())
        );
        rightPanelLayout.setVerticalGroup(
            rightPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(rightPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(rightPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER)
                    .addComponent(withdrawalNoLabel)
                    .addComponent(withdrawalNoField, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel19)
                    .addComponent(siteField, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(rightPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER)
                    .addComponent(jLabel1)
                    .addComponent(salesOrderNoField, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(deliveryDateLabel)
                    .addComponent(deliveryDateField, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(rightPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(approveButton)
                    .addComponent(pickButton)
                    .addComponent(saveButton)
                    .addComponent(cancelButton)
                    .addComponent(printButton))
                .addGap(7, 7, 7)
                .addComponent(jSeparator1, javax.swing.GroupLayout.PREFERRED_SIZE, 2, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane2, javax.swing.GroupLayout.DEFAULT_SIZE, 350, Short.MAX_VALUE)
                .addContainerGap())
        );

        jSplitPane1.setRightComponent(rightPanel);

        leftPanel.setName("leftPanel"); // NOI18N

        jLabel17.setText("Search:");
        jLabel17.setName("jLabel17"); // NOI18N

        documentNoFilter.setName("documentNoFilter"); // NOI18N

        jLabel18.setText("Status:");
        jLabel18.setName("jLabel18"); // NOI18N

        // The first letter of the chosen item becomes the status parameter in performFilter ('N'
        // or 'A'); "All" adds no status condition.
        statusFilter.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "New", "Approved", "All" }));
        statusFilter.setName("statusFilter"); // NOI18N

        openButton.setMnemonic('O');
        openButton.setText("Open");
        openButton.setName("openButton"); // NOI18N
        openButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                openButtonActionPerformed(evt);
            }
        });

        filterButton.setMnemonic('L');
        filterButton.setText("Load");
        filterButton.setName("filterButton"); // NOI18N

        jScrollPane1.setName("jScrollPane1"); // NOI18N

        summaryTable.setAutoCreateRowSorter(true);
        summaryTable.setName("summaryTable"); // NOI18N

        // Columns are Pick List #, Requisition #, Date and Status; index 2 gets the date renderer
        // and index 3 the status renderer below.
        jTableBinding = org.jdesktop.swingbinding.SwingBindings.createJTableBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, withdrawalsummaryList, summaryTable, "summaryTableElements");
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${withdrawalNo}"));
        columnBinding.setColumnName("Pick List #");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${salesOrderNo.salesOrderNo}"));
        columnBinding.setColumnName("Requisition #");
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
        if (summaryTable.getColumnModel().getColumnCount() > 0) {
            summaryTable.getColumnModel().getColumn(2).setCellRenderer(dateRenderer);
            summaryTable.getColumnModel().getColumn(3).setPreferredWidth(5);
            summaryTable.getColumnModel().getColumn(3).setCellRenderer(statusRenderer);
        }

        javax.swing.GroupLayout leftPanelLayout = new javax.swing.GroupLayout(leftPanel);
        leftPanel.setLayout(leftPanelLayout);
        leftPanelLayout.setHorizontalGroup(
            leftPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(leftPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(leftPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel17)
                    .addComponent(jLabel18))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(leftPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(documentNoFilter, javax.swing.GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE)
                    .addComponent(statusFilter, 0, 200, Short.MAX_VALUE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(leftPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                    .addComponent(openButton, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(filterButton, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
            .addComponent(jScrollPane1)
        );
        leftPanelLayout.setVerticalGroup(
            leftPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(leftPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(leftPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel17)
                    .addComponent(documentNoFilter, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(openButton))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(leftPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel18)
                    .addComponent(statusFilter, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(filterButton))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 378, Short.MAX_VALUE))
        );

        jSplitPane1.setLeftComponent(leftPanel);

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jSplitPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 1100, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jSplitPane1)
        );

        bindingGroup.bind();

        pack();
    }// </editor-fold>//GEN-END:initComponents

    /** Chooses a pick list and shows it in the list */
    private void openButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_openButtonActionPerformed
        // The extra SQL text narrows the lookup to rows whose TypeCode is 'PL', matching the type
        // condition in performFilter.
        WithdrawalsummaryDialogForPicklist dialog = new WithdrawalsummaryDialogForPicklist(this, null, null, "AND withdrawalsummary.TypeCode = 'PL' ", entityManager);
        dialog.setLocationRelativeTo(null);
        dialog.loadData();
        dialog.setVisible(true);

        // getPrimaryKey is read after setVisible returns; null means no pick list was chosen, and
        // the form is left as it was.
        if (dialog.getPrimaryKey() != null) {
            Withdrawalsummary withdrawalsummary = entityManager.find(Withdrawalsummary.class, dialog.getPrimaryKey());

            // The record is added only if missing, so opening one already listed selects its
            // existing row instead of duplicating it.
            if (!withdrawalsummaryList.contains(withdrawalsummary)) {
                withdrawalsummaryList.add(withdrawalsummary);
            }

            summaryTable.clearSelection();
            // The list index is a model index; because summaryTable sorts its rows, it must be
            // converted to the view index before selecting.
            selectRow(summaryTable, summaryTable.convertRowIndexToView(withdrawalsummaryList.indexOf(withdrawalsummary)));
        }
    }//GEN-LAST:event_openButtonActionPerformed

    private void approveButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_approveButtonActionPerformed
        // The commit and rollback below run on the entity manager's transaction, so they rely on
        // performEdit having returned true only after starting one.
        if (performEdit(entityManager, summaryTable, withdrawalsummaryList)) {
            Withdrawalsummary w = (Withdrawalsummary) fetchEntityFromList();
            // Starts at true and is ANDed with every line, so one line with a null issued quantity
            // makes it false. For example, lines with issued 5.0 and null give false, and the
            // approval is refused with "Nothing has been picked yet." canSave gives every line a
            // non-null issued quantity, so a pick list passes this check once it has been saved
            // after picking.
            boolean picked = true;

            for (Withdrawal withdrawal : withdrawalList) {
                picked = picked && withdrawal.getReceivedQuantity() != null;
            }

            // Only status 'N' moves to 'A'. The approver is merged so that the user from LoginInfo
            // becomes an entity managed by this form's entity manager before it is linked.
            if (w.getStatus() == 'N' && picked) {
                w.setStatus('A');
                w.setApprovedBy(entityManager.merge(LoginInfo.getUser()));
                w.setApprovedDate(new Date());
                entityManager.getTransaction().commit();
                JOptionPane.showMessageDialog(this, w.getWithdrawalNo() + " has been approved.");
            } else {
                // Either branch ends the transaction that performEdit opened, so the form never
                // leaves one pending after approving.
                JOptionPane.showMessageDialog(this, w.getStatus() == 'N' ? "Nothing has been picked yet." : "This record is already approved.");
                entityManager.getTransaction().rollback();
            }

            // Re-reads the lines and recomputes the buttons, so Approve and Pick turn off once the
            // status is 'A'.
            rowSelectionChanged();
        }
    }//GEN-LAST:event_approveButtonActionPerformed

    private void printButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_printButtonActionPerformed
        Withdrawalsummary w = (Withdrawalsummary) fetchEntityFromList();
        // The report is keyed on the sales order number, the site code and the sales order's order
        // date, not on the pick list's own number or delivery date.
        ReportLoader.printPickList(w.getSalesOrderNo().getSalesOrderNo(), w.getSiteCode().getSiteCode(), w.getSalesOrderNo().getOrderDate(), entityManager);
    }//GEN-LAST:event_printButtonActionPerformed

    /** The picked quantity becomes what the line released and issued; a line not picked issues nothing */
    @Override
    protected boolean canSave() {
        // Worked example: a line picked 4.0 and released 6.0 ends with released 4.0 and issued
        // 4.0. A line with no pick keeps its released quantity and gets issued 0.0.
        for (Withdrawal withdrawal : withdrawalList) {
            if (withdrawal.getPickedQty() != null) {
                withdrawal.setReleasedQuantity(withdrawal.getPickedQty());
            }

            withdrawal.setReceivedQuantity(withdrawal.getPickedQty() != null ? withdrawal.getPickedQty() : 0.0);
        }

        // Never blocks the save; this override only rewrites the quantities.
        return true;
    }

    /**
     * The lines come from the selected summary's own withdrawal list, not from a new query. With
     * no selection the lines table is left empty.
     */
    @Override
    protected void rowSelectionChanged() {
        Withdrawalsummary withdrawalsummary = (Withdrawalsummary) fetchEntityFromList();

        withdrawalList.clear();

        if (withdrawalsummary != null) {
            withdrawalList.addAll(withdrawalsummary.getWithdrawalList());
        }

        // Buttons are updated before the base handler runs, so they already match the new row's
        // status.
        updateButtonState();
        super.rowSelectionChanged();
    }

    /**
     * Approve and Pick both need NORMAL state, a selected row, status 'N' and the rights named
     * baseTitle plus " - Approve" or " - Edit". Open stays off outside NORMAL so the summary list
     * cannot change during an edit.
     */
    private void updateButtonState() {
        Withdrawalsummary w = (Withdrawalsummary) fetchEntityFromList();
        boolean normal = formState == FormState.NORMAL;

        openButton.setEnabled(normal);
        enableColumn(withdrawalTable, "Picked", !normal);
        approveButton.setEnabled(normal && w != null && w.getStatus() == 'N' && LoginInfo.hasRights(baseTitle + " - Approve"));
        pickButton.setEnabled(normal && w != null && w.getStatus() == 'N' && LoginInfo.hasRights(baseTitle + " - Edit"));
    }

    /** Picking starts from what each line issued, taken out of the order's issued quantity so that the cap counts only the others */
    @Override
    protected void performEdit(ActionEvent evt) {
        // The line handling below runs only if the base edit actually entered EDIT state.
        super.performEdit(evt);

        if (formState == FormState.EDIT) {
            for (Withdrawal withdrawal : withdrawalList) {
                if (!withdrawal.getSalesOrderID().getWithdrawalList().contains(withdrawal)) { // an order cached before its pick list was made lacks the line
                    withdrawal.getSalesOrderID().getWithdrawalList().add(withdrawal);
                }
                // Worked example: a line issued 3.0 gets pickedQty 3.0 and issued null. A line
                // with issued null keeps whatever pickedQty it already had.
                Double issued = withdrawal.getReceivedQuantity();
                withdrawal.setReceivedQuantity(null);

                if (issued != null) {
                    withdrawal.setPickedQty(issued);
                }
            }
        }
    }

    @Override
    protected void performFilter(ActionEvent evt) {
        // The query is rebuilt on each Load so that only the conditions whose filters are set
        // appear, and each appended clause has a matching setParameter further down under the same
        // test.
        withdrawalsummaryList.clear();
        StringBuilder query = new StringBuilder();
        query.append(" SELECT w FROM Withdrawalsummary w ");
        query.append("  WHERE w.typeCode.typeCode = 'PL' ");

        if (!documentNoFilter.getText().isEmpty()) {
            // One text value searches both the pick list number and the requisition number.
            query.append("AND (w.withdrawalNo LIKE :filter OR w.salesOrderNo.salesOrderNo LIKE :filter) ");
        }

        if (!statusFilter.getSelectedItem().toString().equals("All")) {
            query.append("AND w.status = :status ");
        }

        // Newest delivery date first; pick lists with the same date are ordered by number.
        query.append("ORDER BY w.deliveryDate DESC, w.withdrawalNo ");
        Query q = entityManager.createQuery(query.toString());

        if (!documentNoFilter.getText().isEmpty()) {
            // Wrapped in % on both sides so the text may match anywhere: "12" becomes "%12%".
            q.setParameter("filter", "%" + documentNoFilter.getText() + "%");
        }

        if (!statusFilter.getSelectedItem().toString().equals("All")) {
            // Passes a Character, e.g. 'A' for "Approved", to compare with the status field.
            q.setParameter("status", statusFilter.getSelectedItem().toString().charAt(0));
        }

        withdrawalsummaryList.addAll(q.getResultList());
        updateButtonState();
    }

    @Override
    protected void setFormState(FormState formState) {
        // Every state change, such as edit, save or cancel, goes through here, so the buttons and
        // the Picked column editability are recomputed each time.
        super.setFormState(formState);
        updateButtonState();
    }
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton approveButton;
    private javax.swing.JButton cancelButton;
    private com.toedter.calendar.JDateChooser deliveryDateField;
    private javax.swing.JLabel deliveryDateLabel;
    private javax.swing.JTextField documentNoFilter;
    /**
     * Created in initComponents and never replaced; every entity on this form is managed by it.
     */
    private javax.persistence.EntityManager entityManager;
    private javax.swing.JButton filterButton;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel17;
    private javax.swing.JLabel jLabel18;
    private javax.swing.JLabel jLabel19;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JScrollPane jScrollPane2;
    private javax.swing.JSeparator jSeparator1;
    private javax.swing.JSplitPane jSplitPane1;
    private javax.swing.JPanel leftPanel;
    private javax.swing.JButton openButton;
    private javax.swing.JButton pickButton;
    private javax.swing.JButton printButton;
    private javax.swing.JPanel rightPanel;
    private javax.swing.JTextField salesOrderNoField;
    private javax.swing.JButton saveButton;
    private javax.swing.JTextField siteField;
    private javax.swing.JComboBox<String> statusFilter;
    private javax.swing.JTable summaryTable;
    private javax.swing.JTable withdrawalTable;
    /**
     * Contains the lines of the selected summary only; it is the list bound to withdrawalTable.
     */
    private java.util.List<entity.Withdrawal> withdrawalList;
    private javax.swing.JTextField withdrawalNoField;
    private javax.swing.JLabel withdrawalNoLabel;
    private javax.persistence.Query withdrawalQuery;
    /**
     * Bound to summaryTable; performFilter clears and refills it, and the Open button may append
     * to it.
     */
    private java.util.List<entity.Withdrawalsummary> withdrawalsummaryList;
    private javax.persistence.Query withdrawalsummaryQuery;
    private org.jdesktop.beansbinding.BindingGroup bindingGroup;
    // End of variables declaration//GEN-END:variables
}

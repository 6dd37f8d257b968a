/*
 * Lists suppliers in a read-only table above a SupplierPanel editor, and hands the widgets, the
 * list and the entity manager to BaseMaster. initComponents opens an EntityManager and starts with
 * an empty observable list bound to the table. It also binds the table's selected row to the
 * panel's entity property, so choosing a row shows that supplier in the panel. performFilter
 * refills the same list from a LIKE query on code or name, and the table follows the list's
 * changes. The constructor must run initComponents before any base setter, because every field it
 * passes on is assigned there.
 */
package form.master;

import entity.Supplier;

import java.awt.event.ActionEvent;
import java.beans.Beans;
import java.util.Collections;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.Persistence;
import javax.persistence.Query;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;

import org.jdesktop.beansbinding.AutoBinding;
import org.jdesktop.beansbinding.BeanProperty;
import org.jdesktop.beansbinding.Binding;
import org.jdesktop.beansbinding.BindingGroup;
import org.jdesktop.beansbinding.Bindings;
import org.jdesktop.beansbinding.ELProperty;
import org.jdesktop.observablecollections.ObservableCollections;
import org.jdesktop.swingbinding.JTableBinding;
import org.jdesktop.swingbinding.SwingBindings;

import panel.SupplierPanel;

public class SupplierMaster extends BaseMaster {
    private JButton addButton;
    private JButton cancelButton;
    private JButton deleteButton;
    private JButton editButton;
    /**
     * Null at design time; otherwise opened once in initComponents, passed to BaseMaster and
     * reused by every performFilter call to build its query.
     */
    private EntityManager entityManager;
    private JButton filterButton;
    private JLabel jLabel1;
    private JScrollPane jScrollPane1;
    private JButton saveButton;
    private JTextField searchFilter;
    /**
     * The table binding watches this exact list instance, which is also the one given to
     * setBaseList, so performFilter changes its contents in place instead of assigning a new list.
     */
    private List<Supplier> supplierList;
    private SupplierPanel supplierPanel;
    /**
     * Replaced by a new query on each performFilter call; the initial empty query is used only to
     * seed the list.
     */
    private Query supplierQuery;
    private JTable supplierTable;
    private BindingGroup bindingGroup;

    /**
     * initComponents has to come first: until it runs, the buttons, table, list and entity manager
     * passed to the setters below are all null.
     */
    public SupplierMaster() {
        initComponents();

        setBaseFilterButton(filterButton);
        setBaseTable(supplierTable);
        setBaseList(supplierList);
        setBaseClass(Supplier.class);
        setBaseEntityManager(entityManager);

        setBaseAddButton(addButton);
        setBaseSaveButton(saveButton);
        setBaseCancelButton(cancelButton);
        setBaseDeleteButton(deleteButton);
        setBaseEditButton(editButton);

        // Both component groups come from the panel's getters, so this form does not choose which
        // panel fields go in which group.
        addBaseEditableOnAdd(supplierPanel.getBaseEditableOnAdd());
        addBaseEditableAlways(supplierPanel.getBaseEditableAlways());
    }

    /**
     * Silences the warnings from the raw (List) cast and the raw JTableBinding used below.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        bindingGroup = new BindingGroup();

        // Beans.isDesignTime is true inside a GUI builder, so no persistence unit is opened there;
        // entityManager and the query stay null and the list becomes an empty list.
        entityManager = Beans.isDesignTime() ? null : Persistence.createEntityManagerFactory("PU").createEntityManager();
        // 0 = 1 is never true, so this query returns no rows and the table starts empty until
        // performFilter fills the list.
        supplierQuery = Beans.isDesignTime() ? null : entityManager.createQuery("SELECT s FROM Supplier s WHERE 0 = 1");
        // The observable wrapper reports clear and addAll calls to the table binding, which is how
        // later filtering updates the rows without rebinding.
        supplierList = Beans.isDesignTime() ? Collections.emptyList() : (List) ObservableCollections.observableList(supplierQuery.getResultList());
        addButton = new JButton();
        saveButton = new JButton();
        editButton = new JButton();
        filterButton = new JButton();
        cancelButton = new JButton();
        deleteButton = new JButton();
        jScrollPane1 = new JScrollPane();
        supplierTable = new JTable();
        supplierPanel = new SupplierPanel();
        jLabel1 = new JLabel();
        searchFilter = new JTextField();

        // Each mnemonic gives an Alt-key shortcut; the filter button uses L to match its "Load"
        // label.
        addButton.setMnemonic('A');
        addButton.setText("Add");
        saveButton.setMnemonic('S');
        saveButton.setText("Save");
        editButton.setMnemonic('E');
        editButton.setText("Edit");
        filterButton.setMnemonic('L');
        filterButton.setText("Load");
        cancelButton.setMnemonic('C');
        cancelButton.setText("Cancel");
        deleteButton.setMnemonic('D');
        deleteButton.setText("Delete");

        // Each row is one Supplier from supplierList; every column below is set non-editable, so
        // cells cannot be typed into and changes go through the panel instead.
        JTableBinding jTableBinding = SwingBindings.createJTableBinding(AutoBinding.UpdateStrategy.READ_WRITE, supplierList, supplierTable);
        JTableBinding.ColumnBinding columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${supplierCode}"));
        columnBinding.setColumnName("Code");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${supplierName}"));
        columnBinding.setColumnName("Name");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        // Declaring Double as the column class makes the table use its numeric renderer for credit
        // limits rather than showing them as plain text.
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${creditLimit}"));
        columnBinding.setColumnName("Credit Limit");
        columnBinding.setColumnClass(Double.class);
        columnBinding.setEditable(false);
        bindingGroup.addBinding(jTableBinding);
        jTableBinding.bind();
        jScrollPane1.setViewportView(supplierTable);

        // Whenever the table selection changes, the selected Supplier is written into the panel's
        // entity property, which is what keeps the panel showing the chosen row.
        Binding binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, supplierTable, ELProperty.create("${selectedElement}"), supplierPanel, BeanProperty.create("entity"));
        bindingGroup.addBinding(binding);

        jLabel1.setText("Search:");

        // Every row sits in one trailing-aligned column between container gaps; the table
        // (preferred width 600), the search field and the panel stretch with the window width.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 600, Short.MAX_VALUE)
                    .addComponent(supplierPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jLabel1)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(searchFilter)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(filterButton))
                    .addGroup(layout.createSequentialGroup()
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
        // Only the table grows vertically (preferred height 200, no upper limit); the search row,
        // the panel and the button row keep their preferred heights.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel1)
                    .addComponent(searchFilter, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(filterButton))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(supplierPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(saveButton)
                    .addComponent(editButton)
                    .addComponent(addButton)
                    .addComponent(cancelButton)
                    .addComponent(deleteButton))
                .addContainerGap())
        );

        // Activates the selection-to-panel binding added above; the table binding was already
        // bound on its own.
        bindingGroup.bind();

        // Sizes the window to the preferred sizes set up by the layout, which starts the table at
        // about 600 by 200.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Refills the bound list in place. Clearing it first empties the table even if the query then
     * throws, and addAll lets the binding show the new rows in name order.
     */
    @Override
    protected void performFilter(ActionEvent evt) {
        supplierList.clear();
        supplierQuery = entityManager.createQuery("SELECT s FROM Supplier s WHERE s.supplierCode LIKE :filter OR s.supplierName LIKE :filter ORDER BY s.supplierName");
        // The search text is wrapped in % on both sides, so "sup" becomes "%sup%" and matches any
        // code or name containing it. Empty text gives "%%", which matches every supplier whose
        // code or name is non-null. Any % or _ typed into the search field keeps its LIKE meaning.
        supplierQuery.setParameter("filter", "%" + searchFilter.getText() + "%");
        supplierList.addAll(supplierQuery.getResultList());
    }
}

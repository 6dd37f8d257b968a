/*
 * Maintains user groups and the access rights attached to each group, in a Swing window built on
 * the shared master-form base class. The group table and the access table are bound to two
 * observable lists that start empty. performFilter runs a LIKE search that refills the group list,
 * and each change of selected group refills the access list from that group's own collection. The
 * selected group is also bound to a detail panel, and Add Access appends a new access row to both
 * the group and the displayed list. The constructor hands buttons, table, list and entity manager
 * to the base class only after initComponents has created them.
 */
package form.master;

import converter.StatusConverter;

import entity.Access;
import entity.Usergroup;
import entity.Usergroupaccess;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.Beans;
import java.util.Collections;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.Persistence;
import javax.persistence.Query;
import javax.swing.DefaultCellEditor;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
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

import panel.UsergroupPanel;

/**
 * Extends the base master form with a second, dependent table that lists and edits the access rows
 * of whichever group is selected.
 */
public class UsergroupMaster extends BaseMaster {
    private JTable accessTable;
    private JButton addAccessButton;
    private JButton addButton;
    private JButton cancelButton;
    private JButton deleteButton;
    private JButton editButton;
    /**
     * One entity manager from the "PU" unit serves every query in this form; it stays null in a
     * design tool so the designer opens no persistence unit.
     */
    private EntityManager entityManager;
    private JButton filterButton;
    private JLabel jLabel1;
    private JScrollPane jScrollPane1;
    private JScrollPane jScrollPane2;
    private JButton saveButton;
    private JTextField searchFilter;
    /**
     * Observable list behind the group table and also handed to the base class, so performFilter
     * clears and refills this same instance instead of assigning a new list that neither the
     * binding nor the base class would see.
     */
    private List<Usergroup> usergroupList;
    private UsergroupPanel usergroupPanel;
    /**
     * Replaced on every filter; the first query only yields the empty starting list.
     */
    private Query usergroupQuery;
    private JTable usergroupTable;
    /**
     * Display copy of the selected group's access rows, not the group's own collection, so a new
     * row has to be added to both to be kept.
     */
    private List<Usergroupaccess> usergroupaccessList;
    private BindingGroup bindingGroup;

    public UsergroupMaster() {
        // Must run first: every setter below receives a component, list or entity manager that
        // initComponents creates, and would get null otherwise.
        initComponents();

        setBaseFilterButton(filterButton);
        setBaseTable(usergroupTable);
        setBaseList(usergroupList);
        setBaseClass(Usergroup.class);
        setBaseEntityManager(entityManager);

        setBaseAddButton(addButton);
        setBaseSaveButton(saveButton);
        setBaseCancelButton(cancelButton);
        setBaseDeleteButton(deleteButton);
        setBaseEditButton(editButton);

        // The detail panel reports its own components, which are registered with the base class in
        // its add-only and always groups; the access table and Add Access button join the always
        // group.
        addBaseEditableOnAdd(usergroupPanel.getBaseEditableOnAdd());
        addBaseEditableAlways(usergroupPanel.getBaseEditableAlways());
        addBaseEditableAlways(accessTable);
        addBaseEditableAlways(addAccessButton);
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        bindingGroup = new BindingGroup();

        // In a design tool no entity manager is created, and each later query falls back to an
        // empty list or is skipped.
        entityManager = Beans.isDesignTime() ? null : Persistence.createEntityManagerFactory("PU").createEntityManager();
        // The condition 0 = 1 matches no rows, so both tables open empty until a filter or a group
        // selection fills them.
        usergroupQuery = Beans.isDesignTime() ? null : entityManager.createQuery("SELECT u FROM Usergroup u WHERE 0 = 1");
        // Wrapped as an observable list so later add, remove and clear calls reach the bound table
        // without rebinding.
        usergroupList = Beans.isDesignTime() ? Collections.emptyList() : (List) ObservableCollections.observableList(usergroupQuery.getResultList());
        usergroupaccessList = Beans.isDesignTime() ? Collections.emptyList() : (List) ObservableCollections.observableList(entityManager.createQuery("SELECT u FROM Usergroupaccess u WHERE 0 = 1").getResultList());
        addButton = new JButton();
        saveButton = new JButton();
        editButton = new JButton();
        filterButton = new JButton();
        cancelButton = new JButton();
        deleteButton = new JButton();
        jScrollPane1 = new JScrollPane();
        usergroupTable = new JTable();
        usergroupPanel = new UsergroupPanel();
        jLabel1 = new JLabel();
        jScrollPane2 = new JScrollPane();
        accessTable = new JTable();
        addAccessButton = new JButton();
        searchFilter = new JTextField();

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

        // Group columns are read-only; a group is edited through the detail panel that the
        // selection binding below feeds.
        JTableBinding jTableBinding = SwingBindings.createJTableBinding(AutoBinding.UpdateStrategy.READ_WRITE, usergroupList, usergroupTable);
        JTableBinding.ColumnBinding columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${groupCode}"));
        columnBinding.setColumnName("Code");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${groupDesc}"));
        columnBinding.setColumnName("Description");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        bindingGroup.addBinding(jTableBinding);
        jTableBinding.bind();
        jScrollPane1.setViewportView(usergroupTable);

        // Whenever the selected row changes, the selected Usergroup is pushed into the panel's
        // entity property, so the panel always shows the current group.
        Binding binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, usergroupTable, ELProperty.create("${selectedElement}"), usergroupPanel, BeanProperty.create("entity"));
        bindingGroup.addBinding(binding);

        jLabel1.setText("Search:");

        // Access columns keep the default editable state; the Access column holds the entity
        // itself, and status goes through StatusConverter between the stored value and the
        // displayed text.
        jTableBinding = SwingBindings.createJTableBinding(AutoBinding.UpdateStrategy.READ_WRITE, usergroupaccessList, accessTable);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${accessCode}"));
        columnBinding.setColumnName("Access");
        columnBinding.setColumnClass(Access.class);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${status}"));
        columnBinding.setColumnName("Status");
        columnBinding.setColumnClass(String.class);
        columnBinding.setConverter(new StatusConverter());
        bindingGroup.addBinding(jTableBinding);
        jTableBinding.bind();
        jScrollPane2.setViewportView(accessTable);
        // Combo editors are built only at run time because the Access query needs the entity
        // manager, which is null in a design tool.
        if (!Beans.isDesignTime()) {
            // Choices are all Access rows ordered by accessCode, read once when the form is built;
            // Access rows added later appear only in a newly opened form.
            accessTable.getColumnModel().getColumn(0).setCellEditor(new DefaultCellEditor(new JComboBox(entityManager.createQuery("SELECT a FROM Access a ORDER BY a.accessCode").getResultList().toArray())));
            // Status choices come from the converter's model, so the editor offers the same values
            // the converter displays.
            accessTable.getColumnModel().getColumn(1).setCellEditor(new DefaultCellEditor(new JComboBox(new StatusConverter().getModel())));
        }

        addAccessButton.setText("Add Access");
        addAccessButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                addAccessButtonActionPerformed(evt);
            }
        });

        // Search row on top, then the group table, the detail panel, the access table and a row of
        // buttons; both tables stretch with the window.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 600, Short.MAX_VALUE)
                    .addComponent(usergroupPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jScrollPane2, GroupLayout.DEFAULT_SIZE, 600, Short.MAX_VALUE)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jLabel1)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(searchFilter)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(filterButton))
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(addAccessButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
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
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel1)
                    .addComponent(searchFilter, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(filterButton))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 150, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(usergroupPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane2, GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(saveButton)
                    .addComponent(editButton)
                    .addComponent(addButton)
                    .addComponent(cancelButton)
                    .addComponent(deleteButton)
                    .addComponent(addAccessButton))
                .addContainerGap())
        );

        // Activates the whole group, which brings the selection-to-panel binding into effect; the
        // two table bindings were already bound one by one above.
        bindingGroup.bind();

        pack();
    }// </editor-fold>//GEN-END:initComponents

    /** Adds an access row to the selected group: a right is granted by its access code with status Active */
    private void addAccessButtonActionPerformed(ActionEvent evt) {
        // Assumes a group is selected, since the result is used at once.
        Usergroup usergroup = (Usergroup) fetchEntityFromList();
        Usergroupaccess usergroupaccess = new Usergroupaccess();
        // Linking the child to its parent and adding it to the parent's collection lets the row
        // survive the next selection change, which rebuilds the displayed list from that
        // collection.
        usergroupaccess.setGroupCode(usergroup);
        usergroup.getUsergroupaccessList().add(usergroupaccess);
        // Appending to the observable display list adds a table row at the end; with three rows
        // present, the new one lands at index 3, which selectRow then selects.
        usergroupaccessList.add(usergroupaccess);
        selectRow(accessTable, usergroupaccessList.size() - 1);
    }

    @Override
    protected void rowSelectionChanged() {
        super.rowSelectionChanged();
        // Clearing before the null check means a deselection leaves the access table empty instead
        // of still showing the previous group's rows.
        usergroupaccessList.clear();
        if (fetchEntityFromList() != null) {
            usergroupaccessList.addAll(((Usergroup) fetchEntityFromList()).getUsergroupaccessList());
        }
    }

    @Override
    protected void performFilter(ActionEvent evt) {
        // Cleared in place so the table binding and the base class keep tracking the same list
        // instance.
        usergroupList.clear();
        usergroupQuery = entityManager.createQuery("SELECT u FROM Usergroup u WHERE u.groupCode LIKE :filter OR u.groupDesc LIKE :filter ORDER BY u.groupCode");
        // The text is wrapped in % on both sides, so typing ADM matches any code or description
        // containing ADM; an empty field gives %%, which matches every group with a non-null code
        // or description.
        usergroupQuery.setParameter("filter", "%" + searchFilter.getText() + "%");
        usergroupList.addAll(usergroupQuery.getResultList());
    }
}

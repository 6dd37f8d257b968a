/*
 * Lists payment terms in a read-only table above a TermsPanel editor, and gives the table, the
 * list, the entity manager and the five action buttons to BaseMaster. initComponents creates an
 * EntityManager, seeds an empty observable list that drives the table, and binds the selected row
 * to the panel's entity property. performFilter replaces the list's contents with Terms whose code
 * or description match the search text, ordered by code. The constructor depends on initComponents
 * having assigned every field before it calls the base setters.
 */
package form.master;

import entity.Terms;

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

import panel.TermsPanel;

public class TermsMaster extends BaseMaster {
    private JButton addButton;
    private JButton cancelButton;
    private JButton deleteButton;
    private JButton editButton;
    /**
     * Null at design time. Otherwise it is created in initComponents, handed to BaseMaster, and
     * reused for each filter query.
     */
    private EntityManager entityManager;
    private JButton filterButton;
    private JLabel jLabel1;
    private JScrollPane jScrollPane1;
    private JButton saveButton;
    private JTextField searchFilter;
    /**
     * The instance watched by the table binding and passed to setBaseList; it is only ever cleared
     * and refilled, never reassigned, so both keep seeing the same rows.
     */
    private List<Terms> termsList;
    private TermsPanel termsPanel;
    /**
     * Overwritten with a fresh query every time performFilter runs.
     */
    private Query termsQuery;
    private JTable termsTable;
    private BindingGroup bindingGroup;

    /**
     * Calling initComponents first matters, since the setters below would otherwise receive null
     * components, a null list and a null entity manager.
     */
    public TermsMaster() {
        initComponents();

        setBaseFilterButton(filterButton);
        setBaseTable(termsTable);
        setBaseList(termsList);
        setBaseClass(Terms.class);
        setBaseEntityManager(entityManager);

        setBaseAddButton(addButton);
        setBaseSaveButton(saveButton);
        setBaseCancelButton(cancelButton);
        setBaseDeleteButton(deleteButton);
        setBaseEditButton(editButton);

        // Both groups are taken from the panel, so which Terms fields fall into each group is
        // decided there rather than here.
        addBaseEditableOnAdd(termsPanel.getBaseEditableOnAdd());
        addBaseEditableAlways(termsPanel.getBaseEditableAlways());
    }

    /**
     * Covers the unchecked raw (List) cast and the raw JTableBinding type in the generated code.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        bindingGroup = new BindingGroup();

        // When a GUI builder is rendering the form, Beans.isDesignTime is true; no persistence
        // unit is opened, the query stays null and the list is an empty list.
        entityManager = Beans.isDesignTime() ? null : Persistence.createEntityManagerFactory("PU").createEntityManager();
        // The condition 0 = 1 never holds, so the first result list is empty and no terms appear
        // until performFilter loads them.
        termsQuery = Beans.isDesignTime() ? null : entityManager.createQuery("SELECT t FROM Terms t WHERE 0 = 1");
        // Wrapping the results in an observable list makes the table binding react to the clear
        // and addAll calls in performFilter.
        termsList = Beans.isDesignTime() ? Collections.emptyList() : (List) ObservableCollections.observableList(termsQuery.getResultList());
        addButton = new JButton();
        saveButton = new JButton();
        editButton = new JButton();
        filterButton = new JButton();
        cancelButton = new JButton();
        deleteButton = new JButton();
        jScrollPane1 = new JScrollPane();
        termsTable = new JTable();
        termsPanel = new TermsPanel();
        jLabel1 = new JLabel();
        searchFilter = new JTextField();

        // Alt-key shortcuts for the buttons; Load takes L from its label.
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

        // One table row per Terms object in termsList. Both columns are non-editable, so the table
        // is only for picking a row and edits happen in the panel.
        JTableBinding jTableBinding = SwingBindings.createJTableBinding(AutoBinding.UpdateStrategy.READ_WRITE, termsList, termsTable);
        JTableBinding.ColumnBinding columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${termCode}"));
        columnBinding.setColumnName("Code");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${termDesc}"));
        columnBinding.setColumnName("Description");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        bindingGroup.addBinding(jTableBinding);
        jTableBinding.bind();
        jScrollPane1.setViewportView(termsTable);

        // Each time the selection changes, the selected Terms object is pushed into the panel's
        // entity property so the panel displays that record.
        Binding binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, termsTable, ELProperty.create("${selectedElement}"), termsPanel, BeanProperty.create("entity"));
        bindingGroup.addBinding(binding);

        jLabel1.setText("Search:");

        // Horizontally, all rows share one trailing-aligned column that stretches with the window;
        // the table starts at a preferred width of 600.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 600, Short.MAX_VALUE)
                    .addComponent(termsPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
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
        // Vertically, only the table absorbs extra height (preferred 200); the search row, the
        // panel and the buttons stay at their preferred heights.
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
                .addComponent(termsPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(saveButton)
                    .addComponent(editButton)
                    .addComponent(addButton)
                    .addComponent(cancelButton)
                    .addComponent(deleteButton))
                .addContainerGap())
        );

        // Activates the selection binding; the table binding was already bound right after its
        // columns were added.
        bindingGroup.bind();

        // Fits the window to the preferred sizes of the layout above.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Clears the bound list first, so the table empties even if the query fails, then adds the new
     * results, which the binding shows in code order.
     */
    @Override
    protected void performFilter(ActionEvent evt) {
        termsList.clear();
        termsQuery = entityManager.createQuery("SELECT t FROM Terms t WHERE t.termCode LIKE :filter OR t.termDesc LIKE :filter ORDER BY t.termCode");
        // A search for "net" becomes "%net%" and matches any term whose code or description
        // contains it. Empty text becomes "%%", which matches every term with a non-null code or
        // description.
        termsQuery.setParameter("filter", "%" + searchFilter.getText() + "%");
        termsList.addAll(termsQuery.getResultList());
    }
}

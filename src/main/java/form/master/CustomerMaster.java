/*
 * A Swing master form for customers: a search box and a Load button fill a table, and a
 * CustomerPanel edits the customer selected in it. The inherited form receives the table, list,
 * entity manager, buttons and the panel's editable components, and drives add, edit, save, cancel
 * and delete. This class adds the layout, the bindings, the numbering of new customers from the
 * "C-" series in canSave, and the search query. performFilter refills the shared observable list
 * in place, so the table binding and the base form keep the same list.
 */
package form.master;

import entity.Area;
import entity.Customer;
import entity.Series;

import java.awt.event.ActionEvent;
import java.beans.Beans;
import java.util.Collections;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.LockModeType;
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

import panel.CustomerPanel;

public class CustomerMaster extends BaseMaster {
    private JButton addButton;
    private JButton cancelButton;
    private JButton deleteButton;
    private JButton editButton;
    /**
     * One manager per form, used for the search, for the series lookup in canSave and by the base
     * form it is handed to.
     */
    private EntityManager entityManager;
    private JButton filterButton;
    private JLabel jLabel1;
    private JScrollPane jScrollPane1;
    private JButton saveButton;
    private JTextField searchFilter;
    /**
     * Observable, so clearing it or adding to it refreshes the bound table. It must not be
     * replaced by another list.
     */
    private List<Customer> customerList;
    /**
     * Receives the whole selected Customer through its entity property, rather than having one
     * binding per value as the brand form does.
     */
    private CustomerPanel customerPanel;
    private Query customerQuery;
    private JTable customerTable;
    private BindingGroup bindingGroup;

    public CustomerMaster() {
        // Runs before the base setters so that each component passed to them already exists.
        initComponents();

        setBaseFilterButton(filterButton);
        setBaseTable(customerTable);
        setBaseList(customerList);
        setBaseClass(Customer.class);
        setBaseEntityManager(entityManager);

        setBaseAddButton(addButton);
        setBaseSaveButton(saveButton);
        setBaseCancelButton(cancelButton);
        setBaseDeleteButton(deleteButton);
        setBaseEditButton(editButton);

        // The panel decides which of its components are editable on add and which are always
        // editable; this form only forwards both groups.
        addBaseEditableOnAdd(customerPanel.getBaseEditableOnAdd());
        addBaseEditableAlways(customerPanel.getBaseEditableAlways());
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        bindingGroup = new BindingGroup();

        // Skipped at design time so the form can be drawn without a database.
        entityManager = Beans.isDesignTime() ? null : Persistence.createEntityManagerFactory("PU").createEntityManager();
        // Never matches a row, so the form opens with an empty table.
        customerQuery = Beans.isDesignTime() ? null : entityManager.createQuery("SELECT c FROM Customer c WHERE 0 = 1");
        // The observable wrapper is what lets performFilter's clear and addAll reach the table.
        customerList = Beans.isDesignTime() ? Collections.emptyList() : (List) ObservableCollections.observableList(customerQuery.getResultList());
        addButton = new JButton();
        saveButton = new JButton();
        editButton = new JButton();
        filterButton = new JButton();
        cancelButton = new JButton();
        deleteButton = new JButton();
        jScrollPane1 = new JScrollPane();
        customerTable = new JTable();
        customerPanel = new CustomerPanel();
        jLabel1 = new JLabel();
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

        // Four read-only columns of code, name, address and area. Edits go through the panel, not
        // the table.
        JTableBinding jTableBinding = SwingBindings.createJTableBinding(AutoBinding.UpdateStrategy.READ_WRITE, customerList, customerTable);
        JTableBinding.ColumnBinding columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${customerCode}"));
        columnBinding.setColumnName("Code");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${customerName}"));
        columnBinding.setColumnName("Name");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${address}"));
        columnBinding.setColumnName("Address");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${areaCode}"));
        columnBinding.setColumnName("Area");
        // The Area column holds the Area entity itself, so the cell shows the text of its
        // toString.
        columnBinding.setColumnClass(Area.class);
        columnBinding.setEditable(false);
        bindingGroup.addBinding(jTableBinding);
        jTableBinding.bind();
        jScrollPane1.setViewportView(customerTable);

        // Pushes the selected Customer into the panel's entity property, or null when no row is
        // selected.
        Binding binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, customerTable, ELProperty.create("${selectedElement}"), customerPanel, BeanProperty.create("entity"));
        bindingGroup.addBinding(binding);

        jLabel1.setText("Search:");

        // A single-column GroupLayout: the search row, the table, the customer panel, then the
        // buttons.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 600, Short.MAX_VALUE)
                    .addComponent(customerPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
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
        // Only the table has an unbounded maximum height; the panel keeps its preferred height.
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
                .addComponent(customerPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(saveButton)
                    .addComponent(editButton)
                    .addComponent(addButton)
                    .addComponent(cancelButton)
                    .addComponent(deleteButton))
                .addContainerGap())
        );

        // Activates the selection-to-panel binding once all bindings are in the group.
        bindingGroup.bind();

        // Sizes the window from the preferred sizes, such as the 600 by 200 table area.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    /** A new customer takes the next number of the "C-" series */
    @Override
    protected boolean canSave() {
        // Works on the entity the base form fetches from the list, which is the customer about to
        // be saved.
        Customer customer = (Customer) fetchEntityFromList();
        // Only a customer without a code gets a number, so saving an existing customer keeps its
        // code.
        if (customer.getCustomerCode() == null) {
            // Locks the "C-" series row for writing. Under JPA the lock holds until the
            // transaction ends, so a second save waits instead of reading the same last number.
            Series series = entityManager.find(Series.class, "C-", LockModeType.PESSIMISTIC_WRITE);
            // For example, a last series of 41 becomes 42.
            series.setLastSeries(series.getLastSeries() + 1L);
            // %05d pads to at least five digits, so 42 gives C-00042 and 100000 gives C-100000.
            customer.setCustomerCode(String.format("C-%05d", series.getLastSeries()));
        }
        // The save is never refused here; this method's only work is numbering.
        return true;
    }

    @Override
    protected void performFilter(ActionEvent evt) {
        // Empties the bound list in place before the new results arrive.
        customerList.clear();
        // One :filter parameter serves both the code and the name test, and the result is ordered
        // by name.
        customerQuery = entityManager.createQuery("SELECT c FROM Customer c WHERE c.customerCode LIKE :filter OR c.customerName LIKE :filter ORDER BY c.customerName");
        // Searching "00042" binds "%00042%" and finds C-00042 by its code. An empty search matches
        // every customer with a non-null code or name.
        customerQuery.setParameter("filter", "%" + searchFilter.getText() + "%");
        // A single addAll, which the observable list reports to the table.
        customerList.addAll(customerQuery.getResultList());
    }
}

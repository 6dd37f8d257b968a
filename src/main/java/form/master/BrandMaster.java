/*
 * A Swing master form for brands: a search box and a Load button fill a table, and two text fields
 * edit the brand selected in it. The constructor hands the table, list, entity manager, buttons
 * and fields to the inherited form, which drives add, edit, save, cancel and delete. This class
 * supplies only the layout, the bindings and the search query. The list starts empty and is
 * refilled in place on each Load, and the table and the fields follow it through Beans Binding, so
 * the same observable list object has to stay in use for the life of the form.
 */
package form.master;

import entity.Brand;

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

public class BrandMaster extends BaseMaster {
    private JButton addButton;
    private JTextField brandCodeField;
    private JTextField brandNameField;
    private JButton cancelButton;
    private JButton deleteButton;
    private JButton editButton;
    /**
     * Created once per form from the "PU" persistence unit and handed to the base form. Loaded
     * brands belong to this same manager.
     */
    private EntityManager entityManager;
    private JButton filterButton;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JScrollPane jScrollPane1;
    private JButton saveButton;
    private JTextField searchFilter;
    /**
     * An observable list: clearing it or adding to it updates the bound table directly. Assigning
     * a new list to this field would leave the table and the base form holding the old one.
     */
    private List<Brand> brandList;
    /**
     * Replaced by a new query on every Load; the first query only serves to build the empty
     * starting list.
     */
    private Query brandQuery;
    private JTable brandTable;
    private BindingGroup bindingGroup;

    public BrandMaster() {
        // Must run first, because the setters below would otherwise receive null components.
        initComponents();

        setBaseFilterButton(filterButton);
        setBaseTable(brandTable);
        setBaseList(brandList);
        setBaseClass(Brand.class);
        setBaseEntityManager(entityManager);

        setBaseAddButton(addButton);
        setBaseSaveButton(saveButton);
        setBaseCancelButton(cancelButton);
        setBaseDeleteButton(deleteButton);
        setBaseEditButton(editButton);

        // The code field is registered as editable on add only, and the name field as editable
        // always.
        addBaseEditableOnAdd(brandCodeField);
        addBaseEditableAlways(brandNameField);
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        bindingGroup = new BindingGroup();

        // At design time the GUI builder gets no entity manager, query or database list. At run
        // time each form opens its own factory and manager.
        entityManager = Beans.isDesignTime() ? null : Persistence.createEntityManagerFactory("PU").createEntityManager();
        // The condition 0 = 1 is never true, so the query returns no rows and the table opens
        // empty until Load is pressed.
        brandQuery = Beans.isDesignTime() ? null : entityManager.createQuery("SELECT b FROM Brand b WHERE 0 = 1");
        // Wrapping the result in an observable list lets the table binding see the later clear and
        // addAll calls in performFilter.
        brandList = Beans.isDesignTime() ? Collections.emptyList() : (List) ObservableCollections.observableList(brandQuery.getResultList());
        addButton = new JButton();
        saveButton = new JButton();
        editButton = new JButton();
        filterButton = new JButton();
        cancelButton = new JButton();
        deleteButton = new JButton();
        jScrollPane1 = new JScrollPane();
        brandTable = new JTable();
        jLabel2 = new JLabel();
        brandCodeField = new JTextField();
        jLabel3 = new JLabel();
        brandNameField = new JTextField();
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

        // A READ_WRITE binding of the whole list to the table. Both columns are made non-editable,
        // so brand values change only through the text fields below.
        JTableBinding jTableBinding = SwingBindings.createJTableBinding(AutoBinding.UpdateStrategy.READ_WRITE, brandList, brandTable);
        JTableBinding.ColumnBinding columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${brandCode}"));
        columnBinding.setColumnName("Code");
        columnBinding.setColumnClass(Character.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${brandName}"));
        columnBinding.setColumnName("Name");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        bindingGroup.addBinding(jTableBinding);
        jTableBinding.bind();
        jScrollPane1.setViewportView(brandTable);

        jLabel2.setText("Code:");

        // Follows the brand selected in the table: choosing a row shows its code, and because the
        // binding is READ_WRITE, typing writes back into that brand.
        Binding binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, brandTable, ELProperty.create("${selectedElement.brandCode}"), brandCodeField, BeanProperty.create("text"));
        // With no row selected the path can't be read, and a brand without a code gives null. In
        // both cases the field shows an empty string instead of the previous row's text.
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jLabel3.setText("Name:");

        // The same selection binding for the name, with the same empty-string handling for a null
        // or unreadable value.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, brandTable, ELProperty.create("${selectedElement.brandName}"), brandNameField, BeanProperty.create("text"));
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jLabel1.setText("Search:");

        // A GroupLayout on the content pane stacks everything in one column: the search row, the
        // table, the code and name rows, then the button row.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 600, Short.MAX_VALUE)
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                            .addComponent(jLabel2)
                            .addComponent(jLabel3))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(brandCodeField, GroupLayout.PREFERRED_SIZE, 40, GroupLayout.PREFERRED_SIZE)
                            .addComponent(brandNameField)))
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
        // Vertical order: search row, table (preferred height 200, maximum unbounded), code row,
        // name row, then buttons. The fields use their preferred height.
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
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel2)
                    .addComponent(brandCodeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel3)
                    .addComponent(brandNameField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(saveButton)
                    .addComponent(editButton)
                    .addComponent(addButton)
                    .addComponent(cancelButton)
                    .addComponent(deleteButton))
                .addContainerGap())
        );

        // Activates the field bindings collected in the group. This runs after every binding has
        // been added.
        bindingGroup.bind();

        // Sizes the window to the layout's preferred sizes, for example a table area 600 wide and
        // 200 high.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    @Override
    protected void performFilter(ActionEvent evt) {
        // Clears the same observable list instead of replacing it, so the table and the base form
        // keep seeing it.
        brandList.clear();
        // Matches the search text anywhere in the name and sorts the result by name.
        brandQuery = entityManager.createQuery("SELECT b FROM Brand b WHERE b.brandName LIKE :filter ORDER BY b.brandName");
        // Typing "ac" binds "%ac%". An empty search binds "%%", which matches every brand whose
        // name is not null. A % or _ typed by the user acts as a LIKE wildcard.
        brandQuery.setParameter("filter", "%" + searchFilter.getText() + "%");
        // All results are added in one call, and the observable list passes that change on to the
        // table.
        brandList.addAll(brandQuery.getResultList());
    }
}

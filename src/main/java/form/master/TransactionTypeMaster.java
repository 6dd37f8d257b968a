/*
 * Maintains transaction types through a read-only table and three text fields bound directly to
 * the selected row, with no separate panel class. initComponents opens an EntityManager, starts
 * with an empty observable list behind the table, and binds each field to one property of the
 * table's selected element. The constructor hands the table, the list, the buttons and the entity
 * manager to BaseMaster and registers the code field apart from the description and series fields.
 * performFilter refills the list in place from a code or description search, which updates the
 * table. initComponents must run before the base setters, since it assigns every field they
 * receive.
 */
package form.master;

import entity.Transactiontype;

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

public class TransactionTypeMaster extends BaseMaster {
    private JButton addButton;
    /**
     * Text fields bound to the selected row's typeCode, typeDesc and seriesCode; they are the only
     * editors on this form.
     */
    private JTextField typeCodeField;
    private JTextField typeDescField;
    private JTextField seriesCodeField;
    private JButton cancelButton;
    private JButton deleteButton;
    private JButton editButton;
    /**
     * Null at design time; otherwise created once and shared by BaseMaster and performFilter.
     */
    private EntityManager entityManager;
    private JButton filterButton;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JScrollPane jScrollPane1;
    private JButton saveButton;
    private JTextField searchFilter;
    /**
     * The table binding listens to this instance, and it is also passed to setBaseList, so
     * performFilter only clears and refills it.
     */
    private List<Transactiontype> transactiontypeList;
    /**
     * Reassigned by each performFilter call; the first value only seeds the empty list.
     */
    private Query transactiontypeQuery;
    private JTable transactiontypeTable;
    private BindingGroup bindingGroup;

    /**
     * initComponents assigns every component, the list and the entity manager, so it must run
     * before any of the setters below.
     */
    public TransactionTypeMaster() {
        initComponents();

        setBaseFilterButton(filterButton);
        setBaseTable(transactiontypeTable);
        setBaseList(transactiontypeList);
        setBaseClass(Transactiontype.class);
        setBaseEntityManager(entityManager);

        setBaseAddButton(addButton);
        setBaseSaveButton(saveButton);
        setBaseCancelButton(cancelButton);
        setBaseDeleteButton(deleteButton);
        setBaseEditButton(editButton);

        // Unlike the panel-based masters, the groups are built here: typeCodeField goes into the
        // on-add group, while typeDescField and seriesCodeField go into the always group.
        addBaseEditableOnAdd(typeCodeField);
        addBaseEditableAlways(typeDescField);
        addBaseEditableAlways(seriesCodeField);
    }

    /**
     * Needed for the raw (List) cast and the raw JTableBinding type below.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        bindingGroup = new BindingGroup();

        // Beans.isDesignTime is true inside a GUI builder; then no persistence unit is opened, the
        // query is null and the list is an empty list.
        entityManager = Beans.isDesignTime() ? null : Persistence.createEntityManagerFactory("PU").createEntityManager();
        // 0 = 1 never matches, so the list starts empty and the table shows nothing until
        // performFilter runs.
        transactiontypeQuery = Beans.isDesignTime() ? null : entityManager.createQuery("SELECT t FROM Transactiontype t WHERE 0 = 1");
        // The observable wrapper lets the table binding see the later clear and addAll calls and
        // redraw its rows.
        transactiontypeList = Beans.isDesignTime() ? Collections.emptyList() : (List) ObservableCollections.observableList(transactiontypeQuery.getResultList());
        addButton = new JButton();
        saveButton = new JButton();
        editButton = new JButton();
        filterButton = new JButton();
        cancelButton = new JButton();
        deleteButton = new JButton();
        jScrollPane1 = new JScrollPane();
        transactiontypeTable = new JTable();
        jLabel2 = new JLabel();
        typeCodeField = new JTextField();
        jLabel3 = new JLabel();
        typeDescField = new JTextField();
        jLabel4 = new JLabel();
        seriesCodeField = new JTextField();
        jLabel1 = new JLabel();
        searchFilter = new JTextField();

        // Alt-key shortcuts; the filter button's L follows its "Load" label.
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

        // One row per Transactiontype; all three columns are set non-editable, so values change
        // only through the text fields below.
        JTableBinding jTableBinding = SwingBindings.createJTableBinding(AutoBinding.UpdateStrategy.READ_WRITE, transactiontypeList, transactiontypeTable);
        JTableBinding.ColumnBinding columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${typeCode}"));
        columnBinding.setColumnName("Code");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${typeDesc}"));
        columnBinding.setColumnName("Description");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${seriesCode}"));
        columnBinding.setColumnName("Series");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        bindingGroup.addBinding(jTableBinding);
        jTableBinding.bind();
        jScrollPane1.setViewportView(transactiontypeTable);

        jLabel2.setText("Code:");

        // READ_WRITE ties the field to the typeCode of whichever row is selected. Selecting a row
        // fills the field, and text typed into the field is written back to that Transactiontype's
        // typeCode.
        Binding binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, transactiontypeTable, ELProperty.create("${selectedElement.typeCode}"), typeCodeField, BeanProperty.create("text"));
        // A null typeCode shows as an empty field. With no row selected, the path
        // selectedElement.typeCode cannot be read, so the field is also cleared rather than
        // keeping the previous row's text.
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jLabel3.setText("Description:");

        // Same pattern for the description: the field follows the selected row's typeDesc and
        // writes edits back to it, showing empty text when the value is null or no row is
        // selected.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, transactiontypeTable, ELProperty.create("${selectedElement.typeDesc}"), typeDescField, BeanProperty.create("text"));
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jLabel4.setText("Series:");

        // Same pattern for the series code, so all three fields always describe the same selected
        // row or are all blank.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, transactiontypeTable, ELProperty.create("${selectedElement.seriesCode}"), seriesCodeField, BeanProperty.create("text"));
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jLabel1.setText("Search:");

        // Horizontally, the labels sit in a trailing-aligned column and the fields in a
        // leading-aligned column beside them. The code and series fields are fixed at 120 wide,
        // while the description field and the table (preferred 600) stretch with the window.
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
                            .addComponent(jLabel3)
                            .addComponent(jLabel4))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(typeCodeField, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE)
                            .addComponent(typeDescField)
                            .addComponent(seriesCodeField, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE)))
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
        // Vertically, each label sits on the same baseline as its field, and only the table grows
        // (preferred height 200). The search row, the three field rows and the button row keep
        // their preferred heights.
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
                    .addComponent(typeCodeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel3)
                    .addComponent(typeDescField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel4)
                    .addComponent(seriesCodeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(saveButton)
                    .addComponent(editButton)
                    .addComponent(addButton)
                    .addComponent(cancelButton)
                    .addComponent(deleteButton))
                .addContainerGap())
        );

        // Activates the three field bindings; the table binding was already bound after its
        // columns were defined.
        bindingGroup.bind();

        // Sizes the window to the layout's preferred sizes.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Empties the bound list before querying, so the table clears even if the query throws. It
     * then adds the matches, which the binding shows ordered by typeCode.
     */
    @Override
    protected void performFilter(ActionEvent evt) {
        transactiontypeList.clear();
        transactiontypeQuery = entityManager.createQuery("SELECT t FROM Transactiontype t WHERE t.typeCode LIKE :filter OR t.typeDesc LIKE :filter ORDER BY t.typeCode");
        // The search text is wrapped in %, so "rec" becomes "%rec%" and matches any type whose
        // code or description contains it. An empty search gives "%%", which matches every type
        // with a non-null code or description; seriesCode is not searched.
        transactiontypeQuery.setParameter("filter", "%" + searchFilter.getText() + "%");
        transactiontypeList.addAll(transactiontypeQuery.getResultList());
    }
}

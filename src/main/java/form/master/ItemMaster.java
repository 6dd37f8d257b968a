/*
 * A Swing master form for items: an item-group lookup, a search box and a Load button fill a
 * table, and an ItemPanel edits the selected item, including a minimum for each site. The
 * inherited form gets the table, list, entity manager, buttons and the panel's editable groups,
 * and runs add, edit, save, cancel and delete. This class hooks into add and edit to fill in
 * missing sites, into canSave to stop new items that can't be numbered, and into customSave to
 * number new items and tag their image. Users without the "Item - View Cost" right don't see the
 * selling price.
 */
package form.master;

import common.LoginInfo;

import entity.Item;
import entity.Itemgroup;
import entity.Itemsite;
import entity.Series;
import entity.Site;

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
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;

import lookup.BaseLookup;

import org.jdesktop.beansbinding.AutoBinding;
import org.jdesktop.beansbinding.BeanProperty;
import org.jdesktop.beansbinding.Binding;
import org.jdesktop.beansbinding.BindingGroup;
import org.jdesktop.beansbinding.Bindings;
import org.jdesktop.beansbinding.ELProperty;
import org.jdesktop.observablecollections.ObservableCollections;
import org.jdesktop.swingbinding.JTableBinding;
import org.jdesktop.swingbinding.SwingBindings;

import panel.ItemPanel;

public class ItemMaster extends BaseMaster {
    private JButton addButton;
    private JButton cancelButton;
    private JButton deleteButton;
    private JButton editButton;
    /**
     * Also passed to the ItemPanel's constructor, so the panel and this form work through the same
     * manager object.
     */
    private EntityManager entityManager;
    private JButton filterButton;
    /**
     * When a group is chosen here, Load narrows the search to that group; with none chosen, every
     * group is searched.
     */
    private BaseLookup itemGroupFilter;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JScrollPane jScrollPane1;
    private JButton saveButton;
    private JTextField searchFilter;
    /**
     * Observable and shared with the base form and the table, so it is only cleared and refilled,
     * never replaced.
     */
    private List<Item> itemList;
    private ItemPanel itemPanel;
    private Query itemQuery;
    private JTable itemTable;
    private BindingGroup bindingGroup;

    /** MainMDI opens the item master with false; nothing in the tree shows another use of the flag */
    public ItemMaster(Boolean flag) {
        // Builds the components before the base setters receive them.
        initComponents();

        setBaseFilterButton(filterButton);
        setBaseTable(itemTable);
        setBaseList(itemList);
        setBaseClass(Item.class);
        setBaseEntityManager(entityManager);

        setBaseAddButton(addButton);
        setBaseSaveButton(saveButton);
        setBaseCancelButton(cancelButton);
        setBaseDeleteButton(deleteButton);
        setBaseEditButton(editButton);

        addBaseEditableOnAdd(itemPanel.getBaseEditableOnAdd());
        addBaseEditableAlways(itemPanel.getBaseEditableAlways());

        // Without the right, both the price label and the selling price field are hidden.
        if (!LoginInfo.hasRights("Item - View Cost")) {
            itemPanel.getPriceLabel().setVisible(false);
            itemPanel.getSellingPriceField().setVisible(false);
        }
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        bindingGroup = new BindingGroup();

        // There is no manager at design time; at run time the form opens its own.
        entityManager = Beans.isDesignTime() ? null : Persistence.createEntityManagerFactory("PU").createEntityManager();
        // The condition 0 = 1 never holds, so the list starts empty.
        itemQuery = Beans.isDesignTime() ? null : entityManager.createQuery("SELECT i FROM Item i WHERE 0 = 1");
        // The observable wrapper lets later clear and addAll calls refresh the table.
        itemList = Beans.isDesignTime() ? Collections.emptyList() : (List) ObservableCollections.observableList(itemQuery.getResultList());
        addButton = new JButton();
        saveButton = new JButton();
        editButton = new JButton();
        filterButton = new JButton();
        cancelButton = new JButton();
        deleteButton = new JButton();
        jScrollPane1 = new JScrollPane();
        itemTable = new JTable();
        // Built after the manager because it takes the manager as an argument; at design time it
        // receives null.
        itemPanel = new ItemPanel(entityManager);
        jLabel1 = new JLabel();
        jLabel2 = new JLabel();
        itemGroupFilter = new BaseLookup();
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

        // Six read-only columns. Values change only through the panel.
        JTableBinding jTableBinding = SwingBindings.createJTableBinding(AutoBinding.UpdateStrategy.READ_WRITE, itemList, itemTable);
        JTableBinding.ColumnBinding columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${itemCode}"));
        columnBinding.setColumnName("Code");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${itemDesc}"));
        columnBinding.setColumnName("Description");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${itemSpecs}"));
        columnBinding.setColumnName("Specs");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${color}"));
        columnBinding.setColumnName("Color");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${len}"));
        columnBinding.setColumnName("Length");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${itemGroupCode}"));
        columnBinding.setColumnName("Item Group");
        // The group column holds the Itemgroup entity, so the cell shows its toString.
        columnBinding.setColumnClass(Itemgroup.class);
        columnBinding.setEditable(false);
        bindingGroup.addBinding(jTableBinding);
        jTableBinding.bind();
        jScrollPane1.setViewportView(itemTable);

        // Hands the selected Item, or null with no selection, to the panel's entity property.
        Binding binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, itemTable, ELProperty.create("${selectedElement}"), itemPanel, BeanProperty.create("entity"));
        bindingGroup.addBinding(binding);

        jLabel1.setText("Search:");

        jLabel2.setText("Item Group:");

        // Makes the lookup offer item groups; performFilter reads its getEntity().
        itemGroupFilter.setLookupType(BaseLookup.LookupType.Itemgroup);

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 600, Short.MAX_VALUE)
                    .addComponent(itemPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jLabel2)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(itemGroupFilter, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(jLabel1)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(searchFilter, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE)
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
        // The filter row is centre-aligned, and only the table has an unbounded maximum height.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(jLabel2)
                    .addComponent(itemGroupFilter, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel1)
                    .addComponent(searchFilter, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(filterButton))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(itemPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(saveButton)
                    .addComponent(editButton)
                    .addComponent(addButton)
                    .addComponent(cancelButton)
                    .addComponent(deleteButton))
                .addContainerGap())
        );

        // Activates the selection-to-panel binding after all bindings are added.
        bindingGroup.bind();

        // Sizes the window from the preferred sizes.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    @Override
    protected Object performAdd(ActionEvent evt) {
        // The base add returns the new entity, and its site rows are filled in before it is
        // returned.
        Item item = (Item) super.performAdd(evt);
        addSites(item);
        return item;
    }

    @Override
    protected void performEdit(ActionEvent evt) {
        super.performEdit(evt);
        // Adds sites only when the base form actually entered edit mode; otherwise the selected
        // item is left as it is.
        if (formState == FormState.EDIT) {
            addSites((Item) fetchEntityFromList());
        }
    }

    /** Gives the item a minimum of 0 at each site that has none yet, so every site's minimum can be edited */
    private void addSites(Item item) {
        // Loads every site, ordered by code. The sites the item already has are then removed from
        // this list.
        List<Site> sites = entityManager.createQuery("SELECT s FROM Site s ORDER BY s.siteCode").getResultList();
        for (Itemsite itemsite : item.getItemsiteList()) {
            // List.remove(Object) drops the first element equal to the item's site. For example,
            // sites A, B and C with an existing row for B leave A and C to add.
            sites.remove(itemsite.getSiteCode());
        }
        for (Site site : sites) {
            Itemsite itemsite = new Itemsite();
            itemsite.setItemCode(item);
            itemsite.setSiteCode(site);
            itemsite.setSafety(0.0);
            // The row is added to the item's own list so the panel can show it; nothing is
            // persisted in this method.
            item.getItemsiteList().add(itemsite);
        }
        // Sets the item on the panel again so it shows the rows just added.
        itemPanel.setEntity(item);
    }

    @Override
    protected boolean canSave() {
        Item item = (Item) fetchEntityFromList();
        // A new item whose group is set but has no series is stopped here. The message explains
        // why, and false stops the save.
        if (item.getItemCode() == null && item.getItemGroupCode() != null && item.getItemGroupCode().getSeriesCode() == null) {
            JOptionPane.showMessageDialog(this, "The item group has no series to number the item.");
            return false;
        }
        return true;
    }

    /** A new item takes the next number of its item group's series; a loaded image takes the item's code */
    @Override
    protected void customSave() {
        Item item = (Item) fetchEntityFromList();
        // Numbered only when new, so an edit keeps the existing code.
        if (item.getItemCode() == null) {
            // Looks up the group's series row by its code and locks it for writing. Under JPA the
            // lock holds until the transaction ends, so two saves can't take the same number.
            Series series = entityManager.find(Series.class, item.getItemGroupCode().getSeriesCode().getSeriesCode(), LockModeType.PESSIMISTIC_WRITE);
            series.setLastSeries(series.getLastSeries() + 1L);
            // The code is the series code followed by at least five digits. For example, series P
            // with last number 6 becomes 7 and gives P00007.
            item.setItemCode(series.getSeriesCode() + String.format("%05d", series.getLastSeries()));
        }
        // Runs after the numbering above, so a new item's image receives the newly assigned code
        // and not null.
        if (itemPanel.getImage() != null) {
            itemPanel.getImage().setItemCode(item.getItemCode());
        }
    }

    @Override
    protected void performFilter(ActionEvent evt) {
        itemList.clear();
        // The group clause is added only when a group is picked. One :filter parameter covers
        // code, description and specs, and the result is sorted by description, then specs.
        itemQuery = entityManager.createQuery("SELECT i FROM Item i WHERE (i.itemCode LIKE :filter OR i.itemDesc LIKE :filter OR i.itemSpecs LIKE :filter)"
                + (itemGroupFilter.getEntity() == null ? "" : " AND i.itemGroupCode = :itemGroup") + " ORDER BY i.itemDesc, i.itemSpecs");
        // Searching "bolt" binds "%bolt%". An empty search matches every item with a non-null
        // code, description or specs.
        itemQuery.setParameter("filter", "%" + searchFilter.getText() + "%");
        // Bound only when the clause exists, because JPA rejects setting a parameter that the
        // query does not declare.
        if (itemGroupFilter.getEntity() != null) {
            itemQuery.setParameter("itemGroup", itemGroupFilter.getEntity());
        }
        // Refills the same observable list, which updates the table in place.
        itemList.addAll(itemQuery.getResultList());
    }
}

/*
 * Provides a screen for browsing and entering purchase requests: a filter bar, a results table, a
 * detail panel for the selected row and a row of action buttons. The constructor builds the
 * components in initComponents and then registers the table, list, entity class, entity manager
 * and buttons with the inherited BaseMaster setters. Load runs performFilter, which builds a JPQL
 * query from whichever filters are filled in and refills one shared observable list in place, so
 * the bound table updates itself. Selecting a row pushes that entity into the detail panel through
 * a binding, and Copy starts a new record prefilled from the current one.
 */
package form.transaction;

import com.toedter.calendar.JDateChooser;

import entity.Costcenter;
import entity.Item;
import entity.Purchaserequest;
import entity.Requestor;

import form.BaseForm;
import form.master.BaseMaster;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.Beans;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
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
import javax.swing.SwingConstants;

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

import panel.PurchaseRequestPanel;

import renderer.DateRenderer;

public class PurchaseRequestEntry extends BaseMaster {
    private JButton addButton;
    private JButton cancelButton;
    private JButton copyButton;
    /**
     * Lookup whose selected entity, when non-null, limits results to one cost center; a null
     * entity adds no condition.
     */
    private BaseLookup costcenterFilter;
    private JButton deleteButton;
    private JButton editButton;
    /**
     * Created from the "PU" persistence unit and used for the initial empty query, for every
     * filter query, and by the base class through setBaseEntityManager.
     */
    private EntityManager entityManager;
    private JButton filterButton;
    private JDateChooser fromDateFilter;
    private BaseLookup itemFilter;
    private JLabel jLabel16;
    private JLabel jLabel17;
    private JLabel jLabel18;
    private JLabel jLabel19;
    private JLabel jLabel20;
    private JLabel jLabel21;
    private JScrollPane jScrollPane1;
    private PurchaseRequestPanel purchaseRequestPanel;
    private JTable purchaseRequestTable;
    /**
     * The single list instance shared by the table binding, the base class and performFilter; it
     * is only ever cleared and refilled, never reassigned, so all three keep seeing the same rows.
     */
    private List<Purchaserequest> purchaserequestList;
    /**
     * Holds the empty placeholder query at start-up and is replaced by a newly built query on each
     * filter run.
     */
    private Query purchaserequestQuery;
    private JTextField remarksFilter;
    private BaseLookup requestorFilter;
    private JButton saveButton;
    private JDateChooser toDateFilter;
    /**
     * Holds the table binding and the selection-to-panel binding so both are bound together at the
     * end of initComponents.
     */
    private BindingGroup bindingGroup;

    public PurchaseRequestEntry() {
        // Must run first: every field handed to the base class below is null until initComponents
        // creates it.
        initComponents();
        
        setBaseFilterButton(filterButton);
        
        setBaseTable(purchaseRequestTable);
        
        // The list reference passed here stays valid because performFilter changes its contents
        // rather than replacing it.
        setBaseList(purchaserequestList);
        setBaseClass(Purchaserequest.class);
        setBaseEntityManager(entityManager);

        setBaseAddButton(addButton);
        setBaseSaveButton(saveButton);
        setBaseCancelButton(cancelButton);
        setBaseDeleteButton(deleteButton);
        setBaseEditButton(editButton);

        // Registers the panel's two groups of editable components with the base class, one for
        // fields editable only when adding and one for fields editable always.
        addBaseEditableOnAdd(purchaseRequestPanel.getBaseEditableOnAdd());
        addBaseEditableAlways(purchaseRequestPanel.getBaseEditableAlways());

        // Applies the inherited field setup to both date choosers, which initComponents created
        // with the inherited dateFormat pattern.
        setFieldProperties(fromDateFilter);
        setFieldProperties(toDateFilter);
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        bindingGroup = new BindingGroup();

        // Under a GUI builder at design time no persistence is opened; the query is null and the
        // list is a fixed empty list, so the form can be drawn without a database.
        entityManager = Beans.isDesignTime() ? null : Persistence.createEntityManagerFactory("PU").createEntityManager();
        // The condition 0 = 1 matches no row, so the screen opens with an empty table until Load
        // is pressed.
        purchaserequestQuery = Beans.isDesignTime() ? null : entityManager.createQuery("SELECT p FROM Purchaserequest p WHERE 0 = 1");
        // Wrapping the result in an observable list lets the table binding see later clear and
        // addAll calls and repaint the rows.
        purchaserequestList = Beans.isDesignTime() ? Collections.emptyList() : ObservableCollections.observableList(purchaserequestQuery.getResultList());
        addButton = new JButton();
        saveButton = new JButton();
        editButton = new JButton();
        filterButton = new JButton();
        cancelButton = new JButton();
        deleteButton = new JButton();
        jScrollPane1 = new JScrollPane();
        purchaseRequestTable = new JTable();
        purchaseRequestPanel = new PurchaseRequestPanel();
        jLabel16 = new JLabel();
        costcenterFilter = new BaseLookup();
        jLabel20 = new JLabel();
        itemFilter = new BaseLookup();
        jLabel17 = new JLabel();
        remarksFilter = new JTextField();
        jLabel19 = new JLabel();
        toDateFilter = new JDateChooser();
        fromDateFilter = new JDateChooser();
        jLabel18 = new JLabel();
        requestorFilter = new BaseLookup();
        jLabel21 = new JLabel();
        copyButton = new JButton();

        addButton.setMnemonic('A');
        addButton.setText("Add");
        addButton.setName("addButton"); // NOI18N

        saveButton.setMnemonic('S');
        saveButton.setText("Save");
        saveButton.setName("saveButton"); // NOI18N

        editButton.setMnemonic('E');
        editButton.setText("Edit");
        editButton.setName("editButton"); // NOI18N

        filterButton.setMnemonic('L');
        filterButton.setText("Load");
        filterButton.setName("filterButton"); // NOI18N

        cancelButton.setMnemonic('C');
        cancelButton.setText("Cancel");
        cancelButton.setName("cancelButton"); // NOI18N

        deleteButton.setMnemonic('D');
        deleteButton.setText("Delete");
        deleteButton.setName("deleteButton"); // NOI18N

        jScrollPane1.setName("jScrollPane1"); // NOI18N

        purchaseRequestTable.setName("purchaseRequestTable"); // NOI18N

        // Binds each list element to one table row; every column below is marked non-editable, so
        // edits go through the detail panel instead of the grid.
        JTableBinding jTableBinding = SwingBindings.createJTableBinding(AutoBinding.UpdateStrategy.READ_WRITE, purchaserequestList, purchaseRequestTable);
        JTableBinding.ColumnBinding columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${requestNo}"));
        columnBinding.setColumnName("Request No");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${costCenterID}"));
        columnBinding.setColumnName("Cost Center");
        columnBinding.setColumnClass(Costcenter.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${requestorID}"));
        columnBinding.setColumnName("Requestor");
        columnBinding.setColumnClass(Requestor.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${itemCode}"));
        columnBinding.setColumnName("Item");
        columnBinding.setColumnClass(Item.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${quantity}"));
        columnBinding.setColumnName("Quantity");
        columnBinding.setColumnClass(Double.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${ordered}"));
        columnBinding.setColumnName("Ordered");
        columnBinding.setColumnClass(Double.class);
        columnBinding.setEditable(false);
        // Balance is computed by the EL expression for each row rather than stored, for example
        // quantity 10 and ordered 4 display 6.
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${quantity - ordered}"));
        columnBinding.setColumnName("Balance");
        columnBinding.setColumnClass(Double.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${remarks}"));
        columnBinding.setColumnName("Remarks");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${requestDate}"));
        columnBinding.setColumnName("Request Date");
        columnBinding.setColumnClass(Date.class);
        columnBinding.setEditable(false);
        bindingGroup.addBinding(jTableBinding);
        jTableBinding.bind();
        jScrollPane1.setViewportView(purchaseRequestTable);
        // Column index 8 is the ninth binding above, Request Date (indexes 0 to 7 are request no,
        // cost center, requestor, item, quantity, ordered, balance, remarks), so it gets the date
        // renderer; reordering the column bindings would change which column this targets.
        if (purchaseRequestTable.getColumnModel().getColumnCount() > 0) {
            purchaseRequestTable.getColumnModel().getColumn(8).setCellRenderer(new DateRenderer());
        }

        purchaseRequestPanel.setName("purchaseRequestPanel"); // NOI18N
        // Keeps the detail panel showing the row selected in the table: choosing a row sets the
        // panel's entity property, and READ_WRITE lets the binding also write back in the other
        // direction.
        Binding binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, purchaseRequestTable, ELProperty.create("${selectedElement}"), purchaseRequestPanel, BeanProperty.create("entity"));
        bindingGroup.addBinding(binding);

        jLabel16.setText("Cost Center:");
        jLabel16.setName("jLabel16"); // NOI18N

        costcenterFilter.setLookupType(BaseLookup.LookupType.CostCenter);
        costcenterFilter.setName("costcenterFilter"); // NOI18N

        jLabel20.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel20.setText("Item:");
        jLabel20.setName("jLabel20"); // NOI18N

        itemFilter.setLookupType(BaseLookup.LookupType.Item);
        itemFilter.setName("itemFilter"); // NOI18N

        jLabel17.setText("Search:");
        jLabel17.setName("jLabel17"); // NOI18N

        remarksFilter.setName("remarksFilter"); // NOI18N

        jLabel19.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel19.setText("To:");
        jLabel19.setName("jLabel19"); // NOI18N

        // dateFormat is not declared in this class, so it comes from the superclass chain; both
        // date filters share it.
        toDateFilter.setDateFormatString(dateFormat);
        toDateFilter.setName("toDateFilter"); // NOI18N

        fromDateFilter.setDateFormatString(dateFormat);
        fromDateFilter.setName("fromDateFilter"); // NOI18N

        jLabel18.setText("Date:");
        jLabel18.setName("jLabel18"); // NOI18N

        requestorFilter.setLookupType(BaseLookup.LookupType.Requestor);
        requestorFilter.setName("requestorFilter"); // NOI18N

        jLabel21.setText("Requestor:");
        jLabel21.setName("jLabel21"); // NOI18N

        copyButton.setText("Copy");
        copyButton.setName("copyButton"); // NOI18N
        // Copy is the only button wired to a handler here; the other buttons are given to the base
        // class in the constructor.
        copyButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                copyButtonActionPerformed(evt);
            }
        });

        // Lays out filters in two columns (cost center, requestor, item and search text on the
        // left; date range and Load on the right), then the table, the 148-pixel-high detail panel
        // and the button row.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 709, Short.MAX_VALUE)
                        .addContainerGap())
                    .addComponent(purchaseRequestPanel, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)))
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addGap(13, 13, 13)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                            .addComponent(jLabel16)
                            .addComponent(jLabel20)
                            .addComponent(jLabel21)
                            .addComponent(jLabel17))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                            .addComponent(remarksFilter)
                            .addComponent(itemFilter, GroupLayout.DEFAULT_SIZE, 301, Short.MAX_VALUE)
                            .addComponent(requestorFilter, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(costcenterFilter, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                    .addComponent(jLabel19, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE)
                                    .addComponent(jLabel18, GroupLayout.Alignment.TRAILING))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                                    .addComponent(toDateFilter, GroupLayout.DEFAULT_SIZE, 242, Short.MAX_VALUE)
                                    .addComponent(fromDateFilter, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                            .addComponent(filterButton, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 77, GroupLayout.PREFERRED_SIZE)))
                    .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(copyButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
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
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addGap(6, 6, 6)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(layout.createSequentialGroup()
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                    .addComponent(costcenterFilter, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                    .addComponent(jLabel16))
                                .addGap(7, 7, 7)
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                    .addComponent(jLabel21)
                                    .addComponent(requestorFilter, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                .addGap(7, 7, 7)
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                    .addComponent(itemFilter, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                    .addComponent(jLabel20))
                                .addGap(6, 6, 6)
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                    .addComponent(remarksFilter, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                    .addComponent(jLabel17, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)
                                    .addComponent(filterButton)))
                            .addComponent(fromDateFilter, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel18)))
                    .addGroup(layout.createSequentialGroup()
                        .addGap(40, 40, 40)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jLabel19)
                            .addComponent(toDateFilter, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 205, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(purchaseRequestPanel, GroupLayout.PREFERRED_SIZE, 148, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(saveButton)
                    .addComponent(editButton)
                    .addComponent(addButton)
                    .addComponent(cancelButton)
                    .addComponent(deleteButton)
                    .addComponent(copyButton))
                .addContainerGap())
        );

        // Each linkSize call gives a label and its field the same height so they line up on one
        // row.
        layout.linkSize(SwingConstants.VERTICAL, new Component[] {fromDateFilter, jLabel18});

        layout.linkSize(SwingConstants.VERTICAL, new Component[] {jLabel19, toDateFilter});

        layout.linkSize(SwingConstants.VERTICAL, new Component[] {jLabel21, requestorFilter});

        layout.linkSize(SwingConstants.VERTICAL, new Component[] {costcenterFilter, jLabel16});

        layout.linkSize(SwingConstants.VERTICAL, new Component[] {itemFilter, jLabel20});

        layout.linkSize(SwingConstants.VERTICAL, new Component[] {jLabel17, remarksFilter});

        // Activates the bindings in the group, including the selection-to-panel binding, after all
        // components are configured.
        bindingGroup.bind();

        // Sizes the window to the preferred sizes computed by the layout above.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Starts a new request that repeats the header of the current one, so several items can be
     * entered under the same request number, date, cost center, requestor and remarks.
     */
    private void copyButtonActionPerformed(ActionEvent evt) {
        // Read before performAdd so the values still come from the existing record rather than the
        // newly added one.
        Purchaserequest original = (Purchaserequest) fetchEntityFromList();

        // performAdd from the base class returns the new entity, which is cast to Purchaserequest
        // so its setters can be used.
        Purchaserequest copy = (Purchaserequest) super.performAdd(evt);

        // Only header fields are copied; item, quantity and ordered are left as the new entity has
        // them, since the user enters a different item next.
        copy.setRequestNo(original.getRequestNo());
        copy.setRequestDate(original.getRequestDate());
        copy.setCostCenterID(original.getCostCenterID());
        copy.setRequestorID(original.getRequestorID());
        copy.setRemarks(original.getRemarks());

        // set focus in item code
        purchaseRequestPanel.getItemCodeField().requestFocusInWindow();
    }

    /**
     * Overrides the base check so any record may be deleted, with no extra conditions for purchase
     * requests.
     */
    @Override
    protected boolean canDelete() {
        return true;
    }

    /**
     * Overrides the base check so any record may be saved, with no validation added at this level.
     */
    @Override
    protected boolean canSave() {
        return true;
    }

    /**
     * Builds a JPQL query from the filters that have values and replaces the table contents with
     * its results; with every filter empty, all purchase requests are loaded.
     */
    @Override
    protected void performFilter(ActionEvent evt) {
        // Clearing first means each Load replaces the previous results instead of appending to
        // them.
        purchaserequestList.clear();

        // Collects named parameter values alongside the query text, so every placeholder added
        // below has exactly one matching entry.
        HashMap param = new HashMap();

        StringBuilder query = new StringBuilder();
        query.append(" SELECT p ");
        query.append("   FROM Purchaserequest p ");
        // The always-true 1 = 1 lets every optional condition below start with AND, whichever
        // subset is present.
        query.append("  WHERE 1 = 1 ");

        // Lookups are compared as whole entities against the relationship fields, not by key
        // values.
        if (costcenterFilter.getEntity() != null) {
            query.append("AND p.costCenterID = :costcenter ");
            param.put("costcenter", costcenterFilter.getEntity());
        }

        if (requestorFilter.getEntity() != null) {
            query.append("AND p.requestorID = :requestor ");
            param.put("requestor", requestorFilter.getEntity());
        }

        if (itemFilter.getEntity() != null) {
            query.append("AND p.itemCode = :item ");
            param.put("item", itemFilter.getEntity());
        }

        // Search text matches a substring of either remarks or request number; typing PR-01 binds
        // %PR-01% to the single :filter parameter used twice.
        if (!remarksFilter.getText().isEmpty()) {
            query.append("AND (p.remarks LIKE :filter OR p.requestNo LIKE :filter) ");
            param.put("filter", "%" + remarksFilter.getText() + "%");
        }

        // Both date bounds are inclusive, and either may be set alone to get an open-ended range.
        if (fromDateFilter.getDate() != null) {
            query.append("AND p.requestDate >= :fromDate ");
            param.put("fromDate", fromDateFilter.getDate());
        }

        if (toDateFilter.getDate() != null) {
            query.append("AND p.requestDate <= :toDate ");
            param.put("toDate", toDateFilter.getDate());
        }


        // bind query to filter
        purchaserequestQuery = entityManager.createQuery(query.toString());
        // Parameters are bound by name, so the map's iteration order does not matter.
        Iterator<String> keys = param.keySet().iterator();

        while (keys.hasNext()) {
            String key = keys.next();
            purchaserequestQuery.setParameter(key, param.get(key));
        }

        // Adding to the observable list, rather than assigning a new list, notifies the table
        // binding so the new rows appear.
        purchaserequestList.addAll(purchaserequestQuery.getResultList());
    }

    /**
     * Lets the base class set its own buttons first, then allows Copy only in the NORMAL state, so
     * a copy cannot be started while a record is being added or edited.
     */
    @Override
    protected void setFormState(BaseForm.FormState formState) {
        super.setFormState(formState);
        copyButton.setEnabled(formState == BaseForm.FormState.NORMAL);
    }

}

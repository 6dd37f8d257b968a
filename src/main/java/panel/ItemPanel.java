/*
 * Shows and edits one Item in a Swing form: text fields, unit and group lookups, type and status
 * combo boxes, a table of its Itemsite rows and a picture. Every control is bound through Beans
 * Binding to an EntityContainer holding the current item and its Image, so setEntity only swaps
 * what the container holds, and the READ_WRITE bindings refresh the controls and write edits
 * straight back into those entity objects. The EntityManager passed to the constructor has to be
 * set before initComponents runs, because initComponents uses it to build the empty query behind
 * the Itemsite list. setEntity and the image loader then use the same manager to find and persist
 * Image rows. Images are keyed by the item's code: setEntity looks one up, and the Load Image
 * button reads a file and creates the Image row the first time one is needed.
 */
package panel;

import control.ImageLabel;

import entity.Image;
import entity.Item;
import entity.Itemsite;

import form.BaseForm;

import java.awt.Component;
import java.awt.FileDialog;
import java.awt.event.ActionEvent;
import java.io.IOException;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.DecimalFormat;
import java.util.Collections;
import java.util.Comparator;

import javax.persistence.EntityManager;
import javax.persistence.Query;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.text.DefaultFormatterFactory;
import javax.swing.text.NumberFormatter;

import lookup.BaseLookup;

/**
 * Takes baseEntityManager, setBaseEntityManager, addBaseEditableAlways, statusConverter and
 * floatConverter from its supertypes, since none of them is declared here.
 */
public class ItemPanel extends BasePanel {

    private BaseForm.FormState formState;
    private BaseLookup buyUnitField;
    private JTextField colorField;
    private JFormattedTextField conversionField;
    private JLabel conversionLabel;
    /**
     * Binding source for every control: the EL paths ${item.…} and ${image.…} below read from and
     * write to whatever Item and Image it holds at the time.
     */
    private EntityContainer entityContainer;
    /**
     * Copied from baseEntityManager inside initComponents; afterwards used to look up and persist
     * Image rows whose key is the item code.
     */
    private EntityManager entityManager;
    private ImageLabel imageLabel;
    private JTextField itemCodeField;
    private JTextField itemDescField;
    private BaseLookup itemGroupCodeField;
    private JTextField itemSpecsField;
    private JTable itemsiteTable;
    /**
     * Observable list that the Itemsite table is bound to; setEntity clears and refills this same
     * instance, because the table binding keeps a reference to it and would not see a replacement
     * list.
     */
    private java.util.List<Itemsite> itemsiteList;
    /**
     * Its WHERE 0 = 1 can never match, so it only serves to produce an empty result list of
     * Itemsite that can be wrapped as observable.
     */
    private Query itemsiteQuery;
    private JLabel jLabel1;
    private JLabel jLabel10;
    private JLabel jLabel13;
    private JLabel jLabel2;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JLabel jLabel8;
    private JLabel jLabel9;
    private javax.swing.JScrollPane jScrollPane1;
    private JTextField lengthField;
    private JButton loadImage;
    private JLabel priceLabel;
    private JFormattedTextField sellingPriceField;
    private JComboBox statusField;
    private JComboBox typeField;
    private BaseLookup useUnitField;
    /**
     * Collects every binding made in initComponents so that all of them are started together by
     * one bind call at its end.
     */
    private org.jdesktop.beansbinding.BindingGroup bindingGroup;

    /**
     * Skips setBaseEntityManager and the editable-control registration; at design time
     * initComponents builds no query and binds the table to an empty list.
     */
    public ItemPanel() {
        initComponents();
    }
    
    public ItemPanel(EntityManager em) {
        // Must come before initComponents, which copies baseEntityManager into entityManager and
        // calls createQuery on it.
        setBaseEntityManager(em);
        initComponents();
        // Hands the input controls, the Load Image button and the table to addBaseEditableAlways;
        // itemCodeField is not among them, so the item code is never registered this way.
        addBaseEditableAlways(itemGroupCodeField);
        addBaseEditableAlways(itemDescField);
        addBaseEditableAlways(itemSpecsField);
        addBaseEditableAlways(colorField);
        addBaseEditableAlways(lengthField);
        addBaseEditableAlways(buyUnitField);
        addBaseEditableAlways(conversionField);
        addBaseEditableAlways(useUnitField);
        addBaseEditableAlways(sellingPriceField);
        addBaseEditableAlways(typeField);
        addBaseEditableAlways(statusField);
        addBaseEditableAlways(loadImage);
        addBaseEditableAlways(itemsiteTable);
    }

    @Override
    public Object getEntity() {
        return entityContainer.getItem();
    }

    @Override
    public void setEntity(Object item) {
        entityContainer.setItem((Item) item);
        // EntityManager.find rejects a null primary key, so a missing item or an item without a
        // code goes straight to having no image.
        if(entityContainer.getItem() == null || entityContainer.getItem().getItemCode() == null){
            entityContainer.setImage(null);
        } else {
            // The Image's primary key is the item code, so find returns the Image stored under
            // this item's code, or null when no picture has been saved for it yet.
            entityContainer.setImage(entityManager.find(Image.class, entityContainer.getItem().getItemCode()));
        }
        
        // Clearing first means that a null item leaves the table empty instead of still showing
        // the previous item's rows.
        itemsiteList.clear();
        if (entityContainer.getItem() != null) {
            // Sorts the item's own Itemsite list in place by each site's code string, so the item
            // keeps the new order too; for example sites coded B, A, C end up as A, B, C. The
            // comparator calls getSiteCode().getSiteCode() on every entry, so each Itemsite is
            // expected to have a site.
            Collections.sort(entityContainer.getItem().getItemsiteList(), Comparator.comparing((Itemsite itemsite) -> itemsite.getSiteCode().getSiteCode()));
            // Copies the sorted rows into the observable list; its change events redraw the bound
            // table, and table edits then go into these same Itemsite objects.
            itemsiteList.addAll(entityContainer.getItem().getItemsiteList());
        }
    }

    /**
     * Returns the live component, so whatever a caller does to it changes the control shown in
     * this panel.
     */
    public BaseLookup getItemGroupCodeField() {
        return itemGroupCodeField;
    }

    /**
     * Like the other getters here, hands out the actual label instance, so changing its text
     * changes the caption in the panel.
     */
    public JLabel getConversionLabel() {
        return conversionLabel;
    }

    public JLabel getPriceLabel() {
        return priceLabel;
    }

    public JFormattedTextField getSellingPriceField() {
        return sellingPriceField;
    }

    /**
     * Creates each control, binds it to entityContainer or to itemsiteList, lays everything out
     * with GroupLayout and starts the binding group as the very last step.
     */
    private void initComponents() {

        bindingGroup = new org.jdesktop.beansbinding.BindingGroup();

        entityContainer = new EntityContainer();
        // Read at this point, which is why setBaseEntityManager has to run before this method
        // does.
        entityManager = baseEntityManager;
        // At design time no query is created; otherwise the always-false condition makes
        // getResultList return zero rows.
        itemsiteQuery = java.beans.Beans.isDesignTime() ? null : entityManager.createQuery("SELECT i FROM Itemsite i WHERE 0 = 1");
        // Wrapping in an observable list lets the table binding react to the clear and addAll
        // calls in setEntity; the design-time Collections.emptyList is immutable and only gives
        // the binding something to hold.
        itemsiteList = java.beans.Beans.isDesignTime() ? java.util.Collections.emptyList() : org.jdesktop.observablecollections.ObservableCollections.observableList(itemsiteQuery.getResultList());

        itemDescField = new javax.swing.JTextField();
        useUnitField = new BaseLookup();
        jLabel10 = new javax.swing.JLabel();
        imageLabel = new control.ImageLabel();
        jLabel9 = new javax.swing.JLabel();
        jLabel1 = new javax.swing.JLabel();
        buyUnitField = new BaseLookup();
        itemGroupCodeField = new BaseLookup();
        itemCodeField = new javax.swing.JTextField();
        sellingPriceField = new JFormattedTextField();
        lengthField = new javax.swing.JTextField();
        jLabel2 = new javax.swing.JLabel();
        typeField = new javax.swing.JComboBox<>();
        statusField = new javax.swing.JComboBox();
        jScrollPane1 = new javax.swing.JScrollPane();
        itemsiteTable = new javax.swing.JTable();
        jLabel8 = new javax.swing.JLabel();
        conversionField = new JFormattedTextField();
        jLabel5 = new javax.swing.JLabel();
        jLabel4 = new javax.swing.JLabel();
        itemSpecsField = new javax.swing.JTextField();
        jLabel7 = new javax.swing.JLabel();
        conversionLabel = new javax.swing.JLabel();
        colorField = new javax.swing.JTextField();
        jLabel6 = new javax.swing.JLabel();
        priceLabel = new javax.swing.JLabel();
        loadImage = new javax.swing.JButton();
        jLabel13 = new javax.swing.JLabel();

        itemDescField.setEnabled(false);
        itemDescField.setName("itemDescField"); // NOI18N

        // Text bindings turn a null property, or a path made unreadable by a missing item, into an
        // empty string so the field shows blank; READ_WRITE sends typed text back into the item's
        // property.
        org.jdesktop.beansbinding.Binding binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop.beansbinding.ELProperty.create("${item.itemDesc}"), itemDescField, org.jdesktop.beansbinding.BeanProperty.create("text"), "itemDescFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        useUnitField.setFilter("");
        useUnitField.setLookupType(BaseLookup.LookupType.Unitofmeasure);
        useUnitField.setName("useUnitField"); // NOI18N
        // Binds the lookup's selected entity to item.useUnit, so picking a unit of measure in the
        // lookup sets that property on the item and a new item shows its unit.
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop.beansbinding.ELProperty.create("${item.useUnit}"), useUnitField, org.jdesktop.beansbinding.BeanProperty.create("entity"));
        bindingGroup.addBinding(binding);

        jLabel10.setText("Type:");
        jLabel10.setName("jLabel10"); // NOI18N

        imageLabel.setText("imageLabel1");
        imageLabel.setName("imageLabel"); // NOI18N
        // The icon comes from the Image held beside the item, not from the item itself; with no
        // Image the path is unreadable and the icon is set to null.
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop.beansbinding.ELProperty.create("${image.imageIcon}"), imageLabel, org.jdesktop.beansbinding.BeanProperty.create("icon"), "imageLabelIcon");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel9.setText("Length:");
        jLabel9.setName("jLabel9"); // NOI18N

        jLabel1.setText("Code:");
        jLabel1.setName("jLabel1"); // NOI18N

        buyUnitField.setFilter("");
        buyUnitField.setLookupType(BaseLookup.LookupType.Unitofmeasure);
        buyUnitField.setName("buyUnitField"); // NOI18N
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop.beansbinding.ELProperty.create("${item.buyUnit}"), buyUnitField, org.jdesktop.beansbinding.BeanProperty.create("entity"));
        bindingGroup.addBinding(binding);

        itemGroupCodeField.setFilter("");
        itemGroupCodeField.setLookupType(BaseLookup.LookupType.Itemgroup);
        itemGroupCodeField.setName("itemGroupCodeField"); // NOI18N
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop.beansbinding.ELProperty.create("${item.itemGroupCode}"), itemGroupCodeField, org.jdesktop.beansbinding.BeanProperty.create("entity"));
        bindingGroup.addBinding(binding);

        itemCodeField.setEnabled(false);
        itemCodeField.setName("itemCodeField"); // NOI18N
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop.beansbinding.ELProperty.create("${item.itemCode}"), itemCodeField, org.jdesktop.beansbinding.BeanProperty.create("text"), "itemCodeFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        // Shows two fixed decimals with thousands grouping, so a price of 1234.5 appears as
        // 1,234.50 and 0 appears as 0.00.
        sellingPriceField.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("#,##0.00"))));
        sellingPriceField.setEnabled(false);
        sellingPriceField.setName("sellingPriceField"); // NOI18N
        // Bound to value rather than text, so the item receives the parsed number the formatter
        // produced, passed through DoubleConverter.
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop.beansbinding.ELProperty.create("${item.sellingPrice}"), sellingPriceField, org.jdesktop.beansbinding.BeanProperty.create("value"), "sellingPriceFieldValue");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        binding.setConverter(new converter.DoubleConverter());
        bindingGroup.addBinding(binding);

        lengthField.setEnabled(false);
        lengthField.setName("lengthField"); // NOI18N
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop.beansbinding.ELProperty.create("${item.len}"), lengthField, org.jdesktop.beansbinding.BeanProperty.create("text"), "lengthFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);
        lengthField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                lengthFieldActionPerformed(evt);
            }
        });

        jLabel2.setText("Item Group:");
        jLabel2.setName("jLabel2"); // NOI18N

        // The combo box entries are those in this converter's model, and the binding's own
        // ItemTypeConverter translates between item.type and the selected entry in both
        // directions.
        typeField.setModel(new converter.ItemTypeConverter().getModel());
        typeField.setEnabled(false);
        typeField.setName("typeField"); // NOI18N
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop.beansbinding.ELProperty.create("${item.type}"), typeField, org.jdesktop.beansbinding.BeanProperty.create("selectedItem"), "typeFieldSelectedItem");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        binding.setConverter(new converter.ItemTypeConverter());
        bindingGroup.addBinding(binding);

        // statusConverter provides both the combo box entries and the translation between
        // item.status and the selected entry, so choices and conversion come from one object.
        statusField.setModel(statusConverter.getModel());
        statusField.setEnabled(false);
        statusField.setName("statusField"); // NOI18N
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop.beansbinding.ELProperty.create("${item.status}"), statusField, org.jdesktop.beansbinding.BeanProperty.create("selectedItem"), "statusFieldSelectedItem");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        binding.setConverter(statusConverter);
        bindingGroup.addBinding(binding);

        jScrollPane1.setName("jScrollPane1"); // NOI18N

        itemsiteTable.setName("itemsiteTable"); // NOI18N

        // Each Itemsite in itemsiteList becomes one row; the three columns read itemCode, siteCode
        // and safety from that row, and READ_WRITE lets cell edits write back.
        org.jdesktop.swingbinding.JTableBinding jTableBinding = org.jdesktop.swingbinding.SwingBindings.createJTableBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, itemsiteList, itemsiteTable);
        org.jdesktop.swingbinding.JTableBinding.ColumnBinding columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${itemCode}"));
        columnBinding.setColumnName("Item Code");
        columnBinding.setColumnClass(entity.Item.class);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${siteCode}"));
        columnBinding.setColumnName("Site Code");
        columnBinding.setColumnClass(entity.Site.class);
        // The safety value is shown under the heading Minimum, as a Double column.
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${safety}"));
        columnBinding.setColumnName("Minimum");
        columnBinding.setColumnClass(Double.class);
        bindingGroup.addBinding(jTableBinding);
        jTableBinding.bind();
        jScrollPane1.setViewportView(itemsiteTable);

        jLabel8.setText("Color:");
        jLabel8.setName("jLabel8"); // NOI18N

        // Allows up to six decimals and drops trailing zeros, so 2.5 shows as 2.5 and 0.1234567 is
        // rounded to 0.123457.
        conversionField.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("#,##0.######"))));
        conversionField.setEnabled(false);
        conversionField.setName("conversionField"); // NOI18N
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop.beansbinding.ELProperty.create("${item.conversion}"), conversionField, org.jdesktop.beansbinding.BeanProperty.create("value"), "conversionFieldValue");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        // floatConverter translates between the field's number and item.conversion in both
        // directions.
        binding.setConverter(floatConverter);
        bindingGroup.addBinding(binding);

        jLabel5.setText("Buy Unit:");
        jLabel5.setName("jLabel5"); // NOI18N

        jLabel4.setText("Specs:");
        jLabel4.setName("jLabel4"); // NOI18N

        itemSpecsField.setEnabled(false);
        itemSpecsField.setName("itemSpecsField"); // NOI18N
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop.beansbinding.ELProperty.create("${item.itemSpecs}"), itemSpecsField, org.jdesktop.beansbinding.BeanProperty.create("text"), "itemSpecsFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jLabel7.setText("Use Unit:");
        jLabel7.setName("jLabel7"); // NOI18N

        conversionLabel.setText("Conversion:");
        conversionLabel.setName("conversionLabel"); // NOI18N

        colorField.setEnabled(false);
        colorField.setName("colorField"); // NOI18N
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop.beansbinding.ELProperty.create("${item.color}"), colorField, org.jdesktop.beansbinding.BeanProperty.create("text"), "colorFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jLabel6.setText("Status:");
        jLabel6.setName("jLabel6"); // NOI18N

        priceLabel.setText("Cost:");
        priceLabel.setName("priceLabel"); // NOI18N

        loadImage.setText("Load Image");
        loadImage.setName("loadImage"); // NOI18N
        loadImage.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                loadImageActionPerformed(evt);
            }
        });

        jLabel13.setText("Description:");
        jLabel13.setName("jLabel13"); // NOI18N

        // GroupLayout on the panel itself: two label and field columns with the Itemsite table
        // under them on the left, and the picture with the Load Image button on the right.
        GroupLayout jPanel1Layout = new GroupLayout(this);
        this.setLayout(jPanel1Layout);
        // Labels in each label column are right-aligned against their fields; the picture column
        // is fixed at 313 pixels wide and separated from the rest by a 12-pixel gap.
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                            .addComponent(jLabel1)
                            .addComponent(jLabel5)
                            .addComponent(jLabel7)
                            .addComponent(jLabel8)
                            .addComponent(jLabel10)
                            .addComponent(jLabel13))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(itemCodeField)
                            .addComponent(itemDescField)
                            .addComponent(colorField)
                            .addComponent(buyUnitField, GroupLayout.DEFAULT_SIZE, 288, Short.MAX_VALUE)
                            .addComponent(useUnitField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(typeField, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                            .addComponent(jLabel6)
                            .addComponent(priceLabel)
                            .addComponent(conversionLabel)
                            .addComponent(jLabel9)
                            .addComponent(jLabel4)
                            .addComponent(jLabel2))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                            .addComponent(statusField, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(sellingPriceField, GroupLayout.DEFAULT_SIZE, 202, Short.MAX_VALUE)
                            .addComponent(itemGroupCodeField, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(itemSpecsField, GroupLayout.Alignment.LEADING)
                            .addComponent(lengthField)
                            .addComponent(conversionField)))
                    .addComponent(jScrollPane1))
                .addGap(12, 12, 12)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(loadImage, GroupLayout.Alignment.TRAILING)
                    .addComponent(imageLabel, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 313, GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );
        // The left column stacks code, description, color, buy unit, use unit and type beside
        // group, specs, length, conversion, cost and status; the table's preferred height is 0 so
        // it takes the height left below them, beside the picture fixed at 329 pixels tall, with
        // the button underneath.
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                            .addGroup(jPanel1Layout.createSequentialGroup()
                                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                    .addComponent(itemCodeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                    .addComponent(jLabel1))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                    .addComponent(itemDescField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                    .addComponent(jLabel13))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                    .addComponent(colorField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                    .addComponent(jLabel8))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                    .addComponent(jLabel5, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE)
                                    .addComponent(buyUnitField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                    .addComponent(jLabel7)
                                    .addComponent(useUnitField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                .addGap(8, 8, 8)
                                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                    .addComponent(typeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                    .addComponent(jLabel10)))
                            .addGroup(jPanel1Layout.createSequentialGroup()
                                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                    .addComponent(jLabel2, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE)
                                    .addComponent(itemGroupCodeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                    .addComponent(itemSpecsField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                    .addComponent(jLabel4))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                    .addComponent(lengthField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                    .addComponent(jLabel9))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                    .addComponent(conversionField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                    .addComponent(conversionLabel))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                    .addComponent(sellingPriceField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                    .addComponent(priceLabel))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                    .addComponent(statusField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                    .addComponent(jLabel6))
                                .addGap(3, 3, 3)))
                        .addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE))
                    .addComponent(imageLabel, GroupLayout.PREFERRED_SIZE, 329, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(loadImage)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // Each linkSize call forces a label and its field to the same height so the caption lines
        // up with the box beside it.
        jPanel1Layout.linkSize(javax.swing.SwingConstants.VERTICAL, new Component[] {conversionField, conversionLabel});

        jPanel1Layout.linkSize(javax.swing.SwingConstants.VERTICAL, new Component[] {itemCodeField, jLabel1});

        jPanel1Layout.linkSize(javax.swing.SwingConstants.VERTICAL, new Component[] {itemSpecsField, jLabel4});

        jPanel1Layout.linkSize(javax.swing.SwingConstants.VERTICAL, new Component[] {jLabel7, useUnitField});

        // Starts every binding collected above; only from here on do the controls show and write
        // back what entityContainer holds.
        bindingGroup.bind();
    }

    /**
     * Asks for a file, reads all of its bytes and puts them into the current item's Image,
     * creating and persisting that Image when the item has none yet.
     */
    private void loadImageActionPerformed(ActionEvent evt) {//GEN-FIRST:event_loadImageActionPerformed
        // With a null owner frame; FileDialog is modal, so setVisible blocks here until the user
        // picks a file or cancels.
        FileDialog fd = new FileDialog((java.awt.Frame) null, "Load Image", FileDialog.LOAD);
        fd.setVisible(true);
        // dialog was cancelled
        if (fd.getFile() == null) {
            return;
        }
        String image_path = fd.getDirectory() + fd.getFile();
        Path path = FileSystems.getDefault().getPath(image_path);
        try {
            // The file is read before any Image is created, so an unreadable file leaves both the
            // container and the persistence context unchanged; the whole file is held in memory.
            byte[] bytes = Files.readAllBytes(path);
            // First picture for this item: the new Image takes the current item's code as its key,
            // matching the find in setEntity, and persist makes it managed by entityManager. This
            // step reads getItem(), so an item must be set.
            if(entityContainer.getImage() == null){
               entityContainer.setImage(new Image());
               entityContainer.getImage().setItemCode(entityContainer.getItem().getItemCode());
               entityManager.persist(entityContainer.getImage());
            }
            // Replaces any earlier picture bytes on the Image held by the container, whether it
            // was found in setEntity or created just above.
            entityContainer.getImage().setImage(bytes);
        } catch (IOException e) {
            // A read failure is only reported in a message dialog, and the image keeps whatever it
            // held before.
            JOptionPane.showMessageDialog(this, e.getMessage());
        }
    }//GEN-LAST:event_loadImageActionPerformed

    private void lengthFieldActionPerformed(ActionEvent evt) {//GEN-FIRST:event_lengthFieldActionPerformed
    }//GEN-LAST:event_lengthFieldActionPerformed

    /**
     * Returns the container's current Image: null when no item or code is set or none is stored
     * under the code, unless Load Image has since created one.
     */
    public Image getImage(){
        return entityContainer.getImage();
    }

}

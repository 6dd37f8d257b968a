/*
 * Shows one item group in a form with text fields, a checkbox, a series lookup and a status combo,
 * each wired to the group through a READ_WRITE binding on an EntityContainer. setEntity swaps the
 * group in the container, which makes every binding refresh its field, and user edits flow back
 * into that same entity object, which getEntity returns. All fields start disabled and are
 * registered with BasePanel, so a host form decides when they may be edited. The constructor must
 * call initComponents before registering, because the components do not exist until then.
 */
package panel;

import entity.Itemgroup;

import javax.swing.GroupLayout;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;

import lookup.BaseLookup;

import org.jdesktop.beansbinding.AutoBinding;
import org.jdesktop.beansbinding.BeanProperty;
import org.jdesktop.beansbinding.Binding;
import org.jdesktop.beansbinding.BindingGroup;
import org.jdesktop.beansbinding.Bindings;
import org.jdesktop.beansbinding.ELProperty;

public class ItemgroupPanel extends BasePanel
{
    /**
     * Bound to the group's key, and registered as editable only while adding, so an existing
     * group's code stays fixed.
     */
    private JTextField itemGroupCodeField;
    private JTextField itemGroupDescField;
    private JCheckBox inventoryField;
    private BaseLookup seriesCodeField;
    /**
     * It is the single binding source for every field; replacing its itemgroup is how a different
     * group is shown.
     */
    private EntityContainer entityContainer;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel6;
    private JComboBox statusField;
    /**
     * Kept so that all bindings are activated together by one bind call.
     */
    private BindingGroup bindingGroup;

    public ItemgroupPanel()
    {
        initComponents();
        // The code is the only field limited to adding; the other four are editable whenever the
        // host allows edits.
        addBaseEditableOnAdd(itemGroupCodeField);
        addBaseEditableAlways(itemGroupDescField);
        addBaseEditableAlways(inventoryField);
        addBaseEditableAlways(seriesCodeField);
        addBaseEditableAlways(statusField);
    }

    @Override
    public Object getEntity()
    {
        // Returns the very object the bindings write into, so it already holds any edits typed
        // into the fields.
        return entityContainer.getItemgroup();
    }

    @Override
    public void setEntity(Object entity)
    {
        // A value of another type fails this cast with ClassCastException; null clears the form,
        // since every binding then falls back to its null or unreadable value.
        entityContainer.setItemgroup((Itemgroup) entity);
    }

    private void initComponents()
    {
        bindingGroup = new BindingGroup();
        // The container must exist before the createAutoBinding calls below, which take it as
        // their source.
        entityContainer = new EntityContainer();
        itemGroupCodeField = new JTextField();
        itemGroupDescField = new JTextField();
        inventoryField = new JCheckBox();
        seriesCodeField = new BaseLookup();
        jLabel1 = new JLabel();
        jLabel2 = new JLabel();
        jLabel3 = new JLabel();
        statusField = new JComboBox();
        jLabel6 = new JLabel();
        // Starts disabled; it becomes editable only when the host form enables the registered
        // fields.
        itemGroupCodeField.setEnabled(false);
        itemGroupCodeField.setName("itemGroupCodeField");
        // READ_WRITE copies the code into the field and copies typed text back into the entity's
        // itemGroupCode.
        Binding binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${itemgroup.itemGroupCode}"), itemGroupCodeField, BeanProperty.create("text"), "itemGroupCodeFieldText");
        // With no group loaded, or a null code, the field is set to an empty string.
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        itemGroupDescField.setEnabled(false);
        itemGroupDescField.setName("itemGroupDescField");
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${itemgroup.itemGroupDesc}"), itemGroupDescField, BeanProperty.create("text"), "itemGroupDescFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jLabel1.setText("Code:");
        jLabel1.setName("jLabel1");
        jLabel2.setText("Description:");
        jLabel2.setName("jLabel2");

        inventoryField.setText("Inventory");
        inventoryField.setEnabled(false);
        inventoryField.setName("inventoryField");
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${itemgroup.inventory}"), inventoryField, BeanProperty.create("selected"), "inventoryFieldSelected");
        // A missing group or a null inventory flag shows as an unticked box, since the selected
        // property takes a boolean.
        binding.setSourceNullValue(false);
        binding.setSourceUnreadableValue(false);
        bindingGroup.addBinding(binding);

        seriesCodeField.setEnabled(false);
        seriesCodeField.setLookupType(BaseLookup.LookupType.Series);
        seriesCodeField.setName("seriesCodeField");
        // Binds the lookup's entity property, so a whole series object, not its text, moves
        // between the lookup and the group's seriesCode.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${itemgroup.seriesCode}"), seriesCodeField, BeanProperty.create("entity"), "seriesCodeFieldEntity");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel3.setText("Series:");
        jLabel3.setName("jLabel3");

        // The combo model and the binding converter come from the same statusConverter object, so
        // the listed choices and the converted values share one source.
        statusField.setModel(statusConverter.getModel());
        statusField.setEnabled(false);
        statusField.setName("statusField");
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${itemgroup.status}"), statusField, BeanProperty.create("selectedItem"), "statusFieldSelectedItem");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        // The converter translates in both directions between the status stored on the group and
        // the item shown in the combo.
        binding.setConverter(statusConverter);
        bindingGroup.addBinding(binding);

        jLabel6.setText("Status:");
        jLabel6.setName("jLabel6");

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        // Labels form a right-aligned column, and the fields form a left-aligned one with a
        // preferred width of 400 that grows with the panel.
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                        .addComponent(jLabel1)
                                        .addComponent(jLabel2)
                                        .addComponent(jLabel3)
                                        .addComponent(jLabel6))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addComponent(itemGroupCodeField, GroupLayout.DEFAULT_SIZE, 400, Short.MAX_VALUE)
                                        .addComponent(itemGroupDescField, GroupLayout.DEFAULT_SIZE, 400, Short.MAX_VALUE)
                                        .addComponent(inventoryField)
                                        .addComponent(seriesCodeField, GroupLayout.DEFAULT_SIZE, 400, Short.MAX_VALUE)
                                        .addComponent(statusField, 0, 400, Short.MAX_VALUE))
                                .addContainerGap())
        );
        // Rows stack in field order; the series row is centered with its label at a fixed height
        // of 27, while the other rows align on their text baselines.
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(itemGroupCodeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(jLabel1))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(itemGroupDescField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(jLabel2))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(inventoryField)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                                        .addComponent(seriesCodeField, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(jLabel3))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(statusField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(jLabel6))
                                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        // Called last so every binding added above starts together, reading the still-empty
        // container into the fields.
        bindingGroup.bind();
    }
}

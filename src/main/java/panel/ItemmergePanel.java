/*
 * Shows one Itemmerge record as a form with two item lookups, an approving-user lookup and a
 * status combo box, laid out as a label column beside a field column. The constructor builds and
 * binds the widgets in initComponents, then passes the two item lookups to addBaseEditableAlways,
 * which is inherited from BasePanel. Each widget is READ_WRITE bound through Beans Binding to a
 * path under entityContainer. As a result, setEntity only swaps the Itemmerge inside that
 * container, and getEntity reads it back. The fields stay null until initComponents runs, so
 * nothing in the constructor may touch them before that call.
 */
package panel;

import converter.TransactionStatusConverter;

import entity.Itemmerge;

import javax.swing.GroupLayout;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.LayoutStyle;

import lookup.BaseLookup;

import org.jdesktop.beansbinding.AutoBinding;
import org.jdesktop.beansbinding.BeanProperty;
import org.jdesktop.beansbinding.Binding;
import org.jdesktop.beansbinding.BindingGroup;
import org.jdesktop.beansbinding.Bindings;
import org.jdesktop.beansbinding.ELProperty;

public class ItemmergePanel extends BasePanel
{
    private BaseLookup itemCode1Field;
    private BaseLookup itemCode2Field;
    private BaseLookup approvedByField;
    /**
     * Holds the record being edited and is the source object of every binding below. It is the
     * only state shared between the form widgets and getEntity/setEntity.
     */
    private EntityContainer entityContainer;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel6;
    private JComboBox statusField;
    private BindingGroup bindingGroup;

    public ItemmergePanel()
    {
        initComponents();
        // Only the two item lookups are handed to a BasePanel helper. approvedByField and
        // statusField, disabled in initComponents, are passed to neither helper in this class.
        addBaseEditableAlways(itemCode1Field);
        addBaseEditableAlways(itemCode2Field);
    }

    @Override
    public Object getEntity()
    {
        // Reads back through entityContainer, the same object the bindings use as their source.
        return entityContainer.getItemmerge();
    }

    @Override
    public void setEntity(Object entity)
    {
        // The cast throws ClassCastException for any non-null object that is not an Itemmerge.
        // Null passes the cast and goes on to the container.
        entityContainer.setItemmerge((Itemmerge) entity);
    }

    /**
     * Creates each widget, binds it to a path under entityContainer, then lays them out. bind()
     * comes last so it covers all four bindings added before it.
     */
    private void initComponents()
    {
        bindingGroup = new BindingGroup();
        entityContainer = new EntityContainer();
        itemCode1Field = new BaseLookup();
        itemCode2Field = new BaseLookup();
        approvedByField = new BaseLookup();
        jLabel1 = new JLabel();
        jLabel2 = new JLabel();
        jLabel3 = new JLabel();
        statusField = new JComboBox();
        jLabel6 = new JLabel();
        // Every input in this panel starts disabled.
        itemCode1Field.setEnabled(false);
        // Both item fields use LookupType.Item, while approvedByField below uses LookupType.User.
        itemCode1Field.setLookupType(BaseLookup.LookupType.Item);
        itemCode1Field.setName("itemCode1Field");
        // The EL path reads entityContainer.getItemmerge().getItemCode1(). READ_WRITE keeps that
        // value and the lookup's entity property in step in both directions.
        Binding binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${itemmerge.itemCode1}"), itemCode1Field, BeanProperty.create("entity"), "itemCode1FieldEntity");
        // Null serves as both the null and the unreadable value. So a null itemCode1, or a
        // container with no itemmerge where the path cannot be read, clears the lookup instead of
        // leaving the previous record's value.
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        itemCode2Field.setEnabled(false);
        itemCode2Field.setLookupType(BaseLookup.LookupType.Item);
        itemCode2Field.setName("itemCode2Field");
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${itemmerge.itemCode2}"), itemCode2Field, BeanProperty.create("entity"), "itemCode2FieldEntity");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        approvedByField.setEnabled(false);
        approvedByField.setLookupType(BaseLookup.LookupType.User);
        approvedByField.setName("approvedByField");
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${itemmerge.approvedBy}"), approvedByField, BeanProperty.create("entity"), "approvedByFieldEntity");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel1.setText("Item 1:");
        jLabel1.setName("jLabel1");
        jLabel2.setText("Item 2:");
        jLabel2.setName("jLabel2");
        jLabel3.setText("Approved By:");
        jLabel3.setName("jLabel3");

        // The combo's item list comes from one TransactionStatusConverter, and the binding's
        // conversion comes from a second instance created below.
        statusField.setModel(new TransactionStatusConverter().getModel());
        statusField.setEnabled(false);
        statusField.setName("statusField");
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${itemmerge.status}"), statusField, BeanProperty.create("selectedItem"), "statusFieldSelectedItem");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        // The converter translates between itemmerge.status and the combo's selected item, so the
        // two sides need not hold the same type.
        binding.setConverter(new TransactionStatusConverter());
        bindingGroup.addBinding(binding);

        jLabel6.setText("Status:");
        jLabel6.setName("jLabel6");

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        // Labels are right-aligned in the first column and fields left-aligned in the second.
        // Fields have a preferred width of 400 and a maximum of Short.MAX_VALUE, so they take any
        // extra width. statusField's minimum of 0 lets the combo shrink below its preferred width.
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
                                        .addComponent(itemCode1Field, GroupLayout.DEFAULT_SIZE, 400, Short.MAX_VALUE)
                                        .addComponent(itemCode2Field, GroupLayout.DEFAULT_SIZE, 400, Short.MAX_VALUE)
                                        .addComponent(approvedByField, GroupLayout.DEFAULT_SIZE, 400, Short.MAX_VALUE)
                                        .addComponent(statusField, 0, 400, Short.MAX_VALUE))
                                .addContainerGap())
        );
        // Each lookup row is fixed at 27 pixels, because preferred size is used as both minimum
        // and maximum, and is centered on its label. The combo row aligns on the text baseline.
        // The last gap can grow to Short.MAX_VALUE, so spare height collects below the rows.
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                                        .addComponent(itemCode1Field, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(jLabel1))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                                        .addComponent(itemCode2Field, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(jLabel2))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                                        .addComponent(approvedByField, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(jLabel3))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(statusField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(jLabel6))
                                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        // Activates every binding added above and pushes the container's current values into the
        // widgets. Without it, no widget shows or writes back data.
        bindingGroup.bind();
    }
}

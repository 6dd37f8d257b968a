/*
 * Edits a Shipper record with code and name text fields and a status combo box, each READ_WRITE
 * bound to a property under entityContainer.shipper. After initComponents builds and binds the
 * widgets, the constructor passes shipperCodeField to addBaseEditableOnAdd and the name and status
 * fields to addBaseEditableAlways, both inherited from BasePanel. getEntity and setEntity only
 * read or replace the Shipper held in entityContainer.
 */
package panel;

import entity.Shipper;

import javax.swing.GroupLayout;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;

import org.jdesktop.beansbinding.AutoBinding;
import org.jdesktop.beansbinding.BeanProperty;
import org.jdesktop.beansbinding.Binding;
import org.jdesktop.beansbinding.BindingGroup;
import org.jdesktop.beansbinding.Bindings;
import org.jdesktop.beansbinding.ELProperty;

public class ShipperPanel extends BasePanel
{
    private JTextField shipperCodeField;
    private JTextField shipperNameField;
    /**
     * Source object of every binding in initComponents. setEntity changes the record shown by
     * replacing its shipper.
     */
    private EntityContainer entityContainer;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel6;
    private JComboBox statusField;
    private BindingGroup bindingGroup;

    public ShipperPanel()
    {
        initComponents();
        // Only the code field goes to addBaseEditableOnAdd. Name and status go to
        // addBaseEditableAlways.
        addBaseEditableOnAdd(shipperCodeField);
        addBaseEditableAlways(shipperNameField);
        addBaseEditableAlways(statusField);
    }

    @Override
    public Object getEntity()
    {
        // Reads back through entityContainer, the object the bindings write edits into.
        return entityContainer.getShipper();
    }

    @Override
    public void setEntity(Object entity)
    {
        // The cast throws ClassCastException for any non-null object that is not a Shipper. Null
        // passes through to the container.
        entityContainer.setShipper((Shipper) entity);
    }

    private void initComponents()
    {
        bindingGroup = new BindingGroup();
        entityContainer = new EntityContainer();
        shipperCodeField = new JTextField();
        shipperNameField = new JTextField();
        jLabel1 = new JLabel();
        jLabel2 = new JLabel();
        statusField = new JComboBox();
        jLabel6 = new JLabel();
        // All three inputs start disabled.
        shipperCodeField.setEnabled(false);
        shipperCodeField.setName("shipperCodeField");
        Binding binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${shipper.shipperCode}"), shipperCodeField, BeanProperty.create("text"), "shipperCodeFieldText");
        // A null shipperCode, or an unreadable path when the container holds no shipper, shows as
        // empty text.
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        shipperNameField.setEnabled(false);
        shipperNameField.setName("shipperNameField");
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${shipper.shipperName}"), shipperNameField, BeanProperty.create("text"), "shipperNameFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jLabel1.setText("Code:");
        jLabel1.setName("jLabel1");
        jLabel2.setText("Name:");
        jLabel2.setName("jLabel2");

        // statusConverter is not declared in this class, so it is inherited. The same instance
        // supplies the combo's item list and, below, the binding's conversion.
        statusField.setModel(statusConverter.getModel());
        statusField.setEnabled(false);
        statusField.setName("statusField");
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${shipper.status}"), statusField, BeanProperty.create("selectedItem"), "statusFieldSelectedItem");
        // A null or unreadable status sets the combo's selected item to null.
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        binding.setConverter(statusConverter);
        bindingGroup.addBinding(binding);

        jLabel6.setText("Status:");
        jLabel6.setName("jLabel6");

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        // Labels are right-aligned in the first column. The inputs fill the second column from a
        // preferred width of 400 up to Short.MAX_VALUE. The combo's minimum of 0 lets it shrink
        // below that width.
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                        .addComponent(jLabel1)
                                        .addComponent(jLabel2)
                                        .addComponent(jLabel6))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addComponent(shipperCodeField, GroupLayout.DEFAULT_SIZE, 400, Short.MAX_VALUE)
                                        .addComponent(shipperNameField, GroupLayout.DEFAULT_SIZE, 400, Short.MAX_VALUE)
                                        .addComponent(statusField, 0, 400, Short.MAX_VALUE))
                                .addContainerGap())
        );
        // Rows align on the text baseline. The last gap can grow to Short.MAX_VALUE, so extra
        // height collects below the status row.
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(shipperCodeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(jLabel1))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(shipperNameField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(jLabel2))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(statusField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(jLabel6))
                                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        // Activates the three bindings and fills the widgets from the container's current shipper.
        bindingGroup.bind();
    }
}

/*
 * Edits one Unitofmeasure through a code field, a description field and a status combo. Each
 * control is tied by a read-write Beans Binding to a property path under the unitofmeasure of a
 * private EntityContainer. initComponents builds the controls, the bindings and the layout, then
 * binds the group. getEntity and setEntity go through that same container, so the object passed in
 * is the one the bindings read from and write edits back into.
 */
package panel;

import entity.Unitofmeasure;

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

public class UnitofmeasurePanel extends BasePanel
{
    private JTextField unitOfMeasureCodeField;
    private JTextField unitOfMeasureDescField;
    private EntityContainer entityContainer;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel6;
    private JComboBox statusField;
    private BindingGroup bindingGroup;

    public UnitofmeasurePanel()
    {
        // Must run first, because the fields handed to the registration calls below are null until
        // initComponents creates them.
        initComponents();
        addBaseEditableOnAdd(unitOfMeasureCodeField);
        addBaseEditableAlways(unitOfMeasureDescField);
        addBaseEditableAlways(statusField);
    }

    @Override
    public Object getEntity()
    {
        // Returns the container's current object, which the READ_WRITE bindings write typed values
        // back into.
        return entityContainer.getUnitofmeasure();
    }

    @Override
    public void setEntity(Object entity)
    {
        // An argument that is not a Unitofmeasure fails here with ClassCastException, while null
        // passes the cast. Since every binding path starts at the container's unitofmeasure, this
        // is how a new object reaches the fields.
        entityContainer.setUnitofmeasure((Unitofmeasure) entity);
    }

    private void initComponents()
    {
        bindingGroup = new BindingGroup();
        entityContainer = new EntityContainer();
        unitOfMeasureCodeField = new JTextField();
        unitOfMeasureDescField = new JTextField();
        jLabel1 = new JLabel();
        jLabel2 = new JLabel();
        statusField = new JComboBox();
        jLabel6 = new JLabel();
        unitOfMeasureCodeField.setEnabled(false);
        unitOfMeasureCodeField.setName("unitOfMeasureCodeField");
        // READ_WRITE keeps the field text and unitOfMeasureCode in step both ways. The last
        // argument only names the binding.
        Binding binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${unitofmeasure.unitOfMeasureCode}"), unitOfMeasureCodeField, BeanProperty.create("text"), "unitOfMeasureCodeFieldText");
        // A null code, or a path that cannot be read because the container holds no unit, shows in
        // the field as an empty string.
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        unitOfMeasureDescField.setEnabled(false);
        unitOfMeasureDescField.setName("unitOfMeasureDescField");
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${unitofmeasure.unitOfMeasureDesc}"), unitOfMeasureDescField, BeanProperty.create("text"), "unitOfMeasureDescFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jLabel1.setText("Code:");
        jLabel1.setName("jLabel1");
        jLabel2.setText("Description:");
        jLabel2.setName("jLabel2");

        // The combo's items come from statusConverter, the same object set as this binding's
        // converter below, so converted values match entries in the list.
        statusField.setModel(statusConverter.getModel());
        statusField.setEnabled(false);
        statusField.setName("statusField");
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${unitofmeasure.status}"), statusField, BeanProperty.create("selectedItem"), "statusFieldSelectedItem");
        // A null or unreadable status sets the combo's selected item to null, leaving nothing
        // selected.
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        binding.setConverter(statusConverter);
        bindingGroup.addBinding(binding);

        jLabel6.setText("Status:");
        jLabel6.setName("jLabel6");

        // Lays out two columns: labels right-aligned in a trailing group, and fields in a leading
        // group with preferred width 400 and maximum Short.MAX_VALUE so they take any extra width.
        // Only the status combo may shrink to 0.
        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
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
                                        .addComponent(unitOfMeasureCodeField, GroupLayout.DEFAULT_SIZE, 400, Short.MAX_VALUE)
                                        .addComponent(unitOfMeasureDescField, GroupLayout.DEFAULT_SIZE, 400, Short.MAX_VALUE)
                                        .addComponent(statusField, 0, 400, Short.MAX_VALUE))
                                .addContainerGap())
        );
        // Lays out three baseline-aligned label and field rows. The closing container gap can grow
        // to Short.MAX_VALUE, so extra height collects below the rows instead of stretching the
        // fields.
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(unitOfMeasureCodeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(jLabel1))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(unitOfMeasureDescField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(jLabel2))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(statusField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(jLabel6))
                                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        // Binds only after all three bindings are added and the combo's model and converter are
        // set, so the first values pushed into the controls are already converted.
        bindingGroup.bind();
    }
}

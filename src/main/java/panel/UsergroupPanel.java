/*
 * Edits one Usergroup with the same three-control form used for units: a group code, a description
 * and a status combo. Each control is bound READ_WRITE to a path under the usergroup property of a
 * private EntityContainer. setEntity puts a group into that container and getEntity returns it, so
 * edits made in the controls land on the object the caller supplied. Controls start disabled, and
 * enabling them is left to the BasePanel registration calls in the constructor.
 */
package panel;

import entity.Usergroup;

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

public class UsergroupPanel extends BasePanel
{
    private JTextField groupCodeField;
    private JTextField groupDescField;
    private EntityContainer entityContainer;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel6;
    private JComboBox statusField;
    private BindingGroup bindingGroup;

    public UsergroupPanel()
    {
        // Creates the fields before they are passed on; calling the registration methods first
        // would hand them null.
        initComponents();
        addBaseEditableOnAdd(groupCodeField);
        addBaseEditableAlways(groupDescField);
        addBaseEditableAlways(statusField);
    }

    @Override
    public Object getEntity()
    {
        // Returns the container's group, which the bindings keep updated from the controls.
        return entityContainer.getUsergroup();
    }

    @Override
    public void setEntity(Object entity)
    {
        // Throws ClassCastException for anything but a Usergroup. All three binding paths begin at
        // this property, so this is what the controls display and edit.
        entityContainer.setUsergroup((Usergroup) entity);
    }

    private void initComponents()
    {
        bindingGroup = new BindingGroup();
        entityContainer = new EntityContainer();
        groupCodeField = new JTextField();
        groupDescField = new JTextField();
        jLabel1 = new JLabel();
        jLabel2 = new JLabel();
        statusField = new JComboBox();
        jLabel6 = new JLabel();
        groupCodeField.setEnabled(false);
        groupCodeField.setName("groupCodeField");
        // Binds groupCode to the field's text in both directions; the final string is only the
        // binding's name.
        Binding binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${usergroup.groupCode}"), groupCodeField, BeanProperty.create("text"), "groupCodeFieldText");
        // An empty field is shown when groupCode is null or when the path cannot be read, as
        // happens with no group in the container.
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        groupDescField.setEnabled(false);
        groupDescField.setName("groupDescField");
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${usergroup.groupDesc}"), groupDescField, BeanProperty.create("text"), "groupDescFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jLabel1.setText("Code:");
        jLabel1.setName("jLabel1");
        jLabel2.setText("Description:");
        jLabel2.setName("jLabel2");

        // Items come from the same statusConverter that this binding converts with below, so the
        // selected item is always one the model contains.
        statusField.setModel(statusConverter.getModel());
        statusField.setEnabled(false);
        statusField.setName("statusField");
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${usergroup.status}"), statusField, BeanProperty.create("selectedItem"), "statusFieldSelectedItem");
        // With a null or unreadable status the combo gets a null selection rather than a default
        // entry.
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        binding.setConverter(statusConverter);
        bindingGroup.addBinding(binding);

        jLabel6.setText("Status:");
        jLabel6.setName("jLabel6");

        // Labels share a trailing-aligned column. Fields share a leading column that prefers 400
        // pixels and can stretch to Short.MAX_VALUE, and the combo's minimum of 0 lets it shrink
        // fully.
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
                                        .addComponent(groupCodeField, GroupLayout.DEFAULT_SIZE, 400, Short.MAX_VALUE)
                                        .addComponent(groupDescField, GroupLayout.DEFAULT_SIZE, 400, Short.MAX_VALUE)
                                        .addComponent(statusField, 0, 400, Short.MAX_VALUE))
                                .addContainerGap())
        );
        // Each row aligns label and field on their baseline. The growable final gap keeps the rows
        // at preferred height and pushes spare space to the bottom.
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(groupCodeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(jLabel1))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(groupDescField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(jLabel2))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(statusField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(jLabel6))
                                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        // Called once, after every binding is added and the combo is configured, which is when the
        // controls first receive the group's values.
        bindingGroup.bind();
    }
}

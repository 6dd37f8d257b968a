/*
 * Edits one Area through two text fields bound READ_WRITE to an EntityContainer. setEntity puts
 * the Area into the container, the bindings copy areaCode and areaName into the fields and copy
 * typed text back, and getEntity returns the container's Area. Every field starts disabled, and
 * the constructor registers each field with BasePanel so that the host form knows which fields to
 * enable.
 */
package panel;

import entity.Area;

import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;

import org.jdesktop.beansbinding.AutoBinding;
import org.jdesktop.beansbinding.BeanProperty;
import org.jdesktop.beansbinding.Binding;
import org.jdesktop.beansbinding.BindingGroup;
import org.jdesktop.beansbinding.Bindings;
import org.jdesktop.beansbinding.ELProperty;

public class AreaPanel extends BasePanel
{
    private JTextField areaCodeField;
    private JTextField areaNameField;
    /**
     * Source of every binding, so a new Area placed in it changes what both fields show.
     */
    private EntityContainer entityContainer;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private BindingGroup bindingGroup;

    public AreaPanel()
    {
        initComponents();
        // Registration must follow initComponents, which creates the fields; the code field is
        // editable only while adding, the name field while adding and editing.
        addBaseEditableOnAdd(areaCodeField);
        addBaseEditableAlways(areaNameField);
    }

    @Override
    public Object getEntity()
    {
        // Returns the same Area the fields write into, so it already holds any edits the bindings
        // copied back.
        return entityContainer.getArea();
    }

    @Override
    public void setEntity(Object entity)
    {
        // The cast throws ClassCastException for any other type; null passes the cast, leaving the
        // ${area...} paths unreadable, so both fields fall back to the empty string.
        entityContainer.setArea((Area) entity);
    }

    private void initComponents()
    {
        bindingGroup = new BindingGroup();
        entityContainer = new EntityContainer();
        areaCodeField = new JTextField();
        areaNameField = new JTextField();
        jLabel1 = new JLabel();
        jLabel2 = new JLabel();
        // Stays disabled until the host form enables it from the lists in BasePanel.
        areaCodeField.setEnabled(false);
        areaCodeField.setName("areaCodeField");
        Binding binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${area.areaCode}"), areaCodeField, BeanProperty.create("text"), "areaCodeFieldText");
        // A null areaCode shows as an empty field, and the unreadable value covers a container
        // that holds no Area.
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        areaNameField.setEnabled(false);
        areaNameField.setName("areaNameField");
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${area.areaName}"), areaNameField, BeanProperty.create("text"), "areaNameFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jLabel1.setText("Code:");
        jLabel1.setName("jLabel1");
        jLabel2.setText("Name:");
        jLabel2.setName("jLabel2");

        // Labels form a right-aligned column; fields take a preferred width of 400 and a maximum
        // of Short.MAX_VALUE, so they stretch when the panel widens.
        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                        .addComponent(jLabel1)
                                        .addComponent(jLabel2))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addComponent(areaCodeField, GroupLayout.DEFAULT_SIZE, 400, Short.MAX_VALUE)
                                        .addComponent(areaNameField, GroupLayout.DEFAULT_SIZE, 400, Short.MAX_VALUE))
                                .addContainerGap())
        );
        // Each label sits on its field's text baseline. The closing gap can grow to
        // Short.MAX_VALUE, so it absorbs spare height and keeps the rows at the top.
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(areaCodeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(jLabel1))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(areaNameField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(jLabel2))
                                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        // Called last so that every binding added above is active and both fields take their first
        // values from the container.
        bindingGroup.bind();
    }
}

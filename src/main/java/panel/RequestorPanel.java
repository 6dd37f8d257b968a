/*
 * Shows and edits one Requestor in a two-control Swing form: a text field for the name and a combo
 * box for the status, both bound READ_WRITE through entityContainer with Beans Binding. getEntity
 * and setEntity read and replace the Requestor held there. Both controls start disabled and are
 * passed to addBaseEditableAlways once initComponents has built them. The status binding goes
 * through statusConverter, whose model also supplies the combo box's items.
 */
package panel;

import entity.Requestor;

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

public class RequestorPanel extends BasePanel {
    public RequestorPanel() {
        // initComponents must come first, because the fields passed below are null until it has
        // run.
        initComponents();

        addBaseEditableAlways(requestorNameField);
        addBaseEditableAlways(statusField);
    }

    /**
     * Returns the Requestor held in entityContainer, the object that the two bindings write edits
     * into.
     */
    @Override
    public Object getEntity() {
        return entityContainer.getRequestor();
    }

    /**
     * An argument of another type fails the cast with ClassCastException; null passes, and the
     * bindings then treat their paths as unreadable.
     */
    @Override
    public void setEntity(Object entity) {
        entityContainer.setRequestor((Requestor) entity);
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        bindingGroup = new BindingGroup();

        entityContainer = new EntityContainer();
        requestorNameField = new JTextField();
        jLabel2 = new JLabel();
        statusField = new JComboBox<>();
        jLabel6 = new JLabel();

        requestorNameField.setEnabled(false);
        requestorNameField.setName("requestorNameField"); // NOI18N

        // Binds the name text both ways; the last argument is the name given to this binding.
        Binding binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${requestor.requestorName}"), requestorNameField, BeanProperty.create("text"), "costcenterNameFieldText");
        // A null name is shown as an empty field, and an unreadable path, as when no Requestor is
        // set, is also shown as an empty string.
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jLabel2.setText("Name:");
        jLabel2.setName("jLabel2"); // NOI18N

        // The combo box lists the items of statusConverter's model, the same object that converts
        // values for this control's binding below.
        statusField.setModel(statusConverter.getModel());
        statusField.setEnabled(false);
        statusField.setName("statusField"); // NOI18N

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${requestor.status}"), statusField, BeanProperty.create("selectedItem"), "statusFieldSelectedItem");
        // A null status, or no readable Requestor, sets the selected item to null, so the combo
        // box shows no selection.
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        // Translates between the entity's status value and the combo box's selected item, in both
        // directions.
        binding.setConverter(statusConverter);
        bindingGroup.addBinding(binding);

        jLabel6.setText("Status:");
        jLabel6.setName("jLabel6"); // NOI18N

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel6)
                    .addComponent(jLabel2))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(statusField, GroupLayout.Alignment.TRAILING, 0, 476, Short.MAX_VALUE)
                    .addComponent(requestorNameField, GroupLayout.DEFAULT_SIZE, 476, Short.MAX_VALUE))
                .addContainerGap())
        );
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel2)
                    .addComponent(requestorNameField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(statusField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel6))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // Binds both bindings; until this point neither one copies values between the Requestor
        // and the controls.
        bindingGroup.bind();
    }// </editor-fold>//GEN-END:initComponents


    // <editor-fold defaultstate="collapsed" desc="Variables declaration - do not modify">//GEN-BEGIN:variables
    private EntityContainer entityContainer;
    private JLabel jLabel2;
    private JLabel jLabel6;
    private JTextField requestorNameField;
    private JComboBox statusField;
    private BindingGroup bindingGroup;
    // End of variables declaration//GEN-END:variables
}

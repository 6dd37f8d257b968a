/*
 * Edits one Costcenter through two inputs: a name text field and a status combo box, each bound
 * read-write to a property of the costcenter held in an EntityContainer. setEntity puts a
 * Costcenter into that container, and getEntity returns the one it holds. The bindings resolve
 * their paths through the container, so the record stored there is the one the form reads and
 * writes. initComponents must run first, because it creates every component, wires both bindings,
 * lays out the form and activates the bindings in one pass. The constructor then passes both
 * inputs to the editable helpers it inherits.
 */
package panel;

import entity.Costcenter;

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

/**
 * Panel for one cost center; the entity type it accepts is fixed by the cast in setEntity and the
 * getter called in getEntity.
 */
public class CostcenterPanel extends BasePanel
{
    private JTextField costcenterNameField;
    /**
     * Source bean of both bindings; each EL path starts at its costcenter property, so whatever
     * Costcenter is stored here is what the fields show and edit.
     */
    private EntityContainer entityContainer;
    private JLabel jLabel2;
    private JLabel jLabel6;
    /**
     * Offers the status values from statusConverter's model, and its binding converts through that
     * same statusConverter.
     */
    private JComboBox statusField;
    /**
     * Groups both bindings so the single bind call at the end of initComponents activates them
     * together.
     */
    private BindingGroup bindingGroup;

    /**
     * initComponents must come first: the fields are still null until it creates them, so
     * registering them earlier would pass null to addBaseEditableAlways.
     */
    public CostcenterPanel()
    {
        initComponents();
        addBaseEditableAlways(costcenterNameField);
        addBaseEditableAlways(statusField);
    }

    /**
     * Returns the costcenter the container now holds, the same path the READ_WRITE bindings write
     * field edits into.
     */
    @Override
    public Object getEntity()
    {
        return entityContainer.getCostcenter();
    }

    /**
     * The cast throws ClassCastException for any object that is not a Costcenter, before the
     * container is touched; null passes the cast and is stored as it is.
     */
    @Override
    public void setEntity(Object entity)
    {
        entityContainer.setCostcenter((Costcenter) entity);
    }

    /**
     * Order matters here: the group and container exist before any binding refers to them, and
     * each binding gets its null values and converter before the final bind. As a result, the
     * first sync already uses those settings.
     */
    private void initComponents()
    {
        bindingGroup = new BindingGroup();
        entityContainer = new EntityContainer();
        costcenterNameField = new JTextField();
        jLabel2 = new JLabel();
        statusField = new JComboBox();
        jLabel6 = new JLabel();
        // Created disabled, so the name shows but cannot be typed into until something enables it.
        costcenterNameField.setEnabled(false);
        costcenterNameField.setName("costcenterNameField");
        // READ_WRITE copies costcenter.costCenterName into the field's text and writes typed text
        // back to that property; the last argument is the binding's name within the group.
        Binding binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE,
                                                     entityContainer,
                                                     ELProperty.create("${costcenter.costCenterName}"), costcenterNameField,
                         BeanProperty.create("text"), "costcenterNameFieldText");
        // A null name, or a path that cannot be read, is shown as empty text rather than left
        // unset.
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jLabel2.setText("Name:");
        jLabel2.setName("jLabel2");
        // Items come from statusConverter, the same object the status binding below converts
        // through, so the list and the conversion share one source.
        statusField.setModel(statusConverter.getModel());
        statusField.setEnabled(false);
        statusField.setName("statusField");
        // Binds selectedItem rather than text, so the status property reaches the combo as its
        // selection and a chosen item is written back through the same path.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE,
                                             entityContainer,
                                             ELProperty.create("${costcenter.status}"), statusField,
                         BeanProperty.create("selectedItem"), "statusFieldSelectedItem");
        // A null or unreadable status sets the selection to null, and the combo then shows no item
        // selected.
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        // The converter sits between the status property and the combo's selection in both
        // directions.
        binding.setConverter(statusConverter);
        bindingGroup.addBinding(binding);

        jLabel6.setText("Status:");
        jLabel6.setName("jLabel6");
        // GroupLayout on this panel itself; every component is added only through the groups
        // below.
        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        // Horizontally the form has a container gap, then a TRAILING column with both labels so
        // their right edges line up, a related gap, a LEADING column with the two fields, and a
        // closing gap. Each field prefers 476 pixels and can grow to Short.MAX_VALUE as the panel
        // widens, and the combo's minimum of 0 lets it shrink below its natural width.
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addContainerGap().addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING).addComponent(jLabel6).addComponent(jLabel2)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                                                                                                                                                                                                                                                                                                                         .addComponent(statusField,
                                                                                                                                                                                                                                                                                                                                                                       GroupLayout.Alignment.TRAILING,
                                                                                                                                                                                                                                                                                                                                                                       0,
                                                                                                                                                                                                                                                                                                                                                                       476,
                                                                                                                                                                                                                                                                                                                                                                       Short.MAX_VALUE).addComponent(costcenterNameField,
                                                                                                                                                                                                                                                                                                                                                                                                     GroupLayout.DEFAULT_SIZE,
                                                                                                                                                                                                                                                                                                                                                                                                     476,
                                                                                                                                                                                                                                                                                                                                                                                                     Short.MAX_VALUE)).addContainerGap()));
        // Vertically the name row sits above the status row, each aligned on its text baseline
        // with a related gap between them. Both fields stay at their preferred height, and the
        // closing gap can grow to Short.MAX_VALUE, so extra height collects below the status row
        // instead of stretching the inputs.
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addContainerGap().addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(jLabel2).addComponent(costcenterNameField,
                                                                                                                                                                                                                                                                                                                                                                                                                GroupLayout.PREFERRED_SIZE,
                                                                                                                                                                                                                                                                                                                                                                                                                GroupLayout.DEFAULT_SIZE,
                                                                                                                                                                                                                                                                                                                                                                                                                GroupLayout.PREFERRED_SIZE)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(statusField,
                                                                                                                                                                                                                                                                                                                                                                                                                                                                                               GroupLayout.PREFERRED_SIZE,
                                                                                                                                                                                                                                                                                                                                                                                                                                                                                               GroupLayout.DEFAULT_SIZE,
                                                                                                                                                                                                                                                                                                                                                                                                                                                                                               GroupLayout.PREFERRED_SIZE).addComponent(jLabel6)).addContainerGap(GroupLayout.DEFAULT_SIZE,
                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                  Short.MAX_VALUE)));
        // Activates both bindings, which fills the fields from whatever the container holds at
        // this point.
        bindingGroup.bind();
    }
}

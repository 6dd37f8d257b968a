/*
 * Shows one site record as a form of text fields, an area lookup, two copy-count spinners and a
 * status combo box, all bound two-way to the site held by an EntityContainer. The constructor
 * builds and binds the widgets through initComponents. It then registers each editable field with
 * the inherited panel logic, with the site code registered through a separate call from the other
 * fields. The getEntity and setEntity methods read and replace the container's site, and every
 * binding reads its value through the container's site property, so the panel holds no other
 * reference to the record. Every input widget starts disabled here, and nothing in this class
 * enables them.
 */
package panel;

import entity.Site;

import java.awt.Component;

import javax.swing.GroupLayout;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.SpinnerNumberModel;

import lookup.BaseLookup;

import org.jdesktop.beansbinding.AutoBinding;
import org.jdesktop.beansbinding.BeanProperty;
import org.jdesktop.beansbinding.Binding;
import org.jdesktop.beansbinding.BindingGroup;
import org.jdesktop.beansbinding.Bindings;
import org.jdesktop.beansbinding.ELProperty;

public class SitePanel extends BasePanel {

    /**
     * initComponents has to run before the registration calls, because it is what assigns every
     * field; registering first would pass null references to the base class.
     */
    public SitePanel() {
        initComponents();
        // The site code alone goes through addBaseEditableOnAdd, while all nine other inputs use
        // addBaseEditableAlways, so the base class receives it as a separate group from the rest.
        addBaseEditableOnAdd(siteCodeField);
        addBaseEditableAlways(siteNameField);
        addBaseEditableAlways(areaCodeField);
        addBaseEditableAlways(companyNameField);
        addBaseEditableAlways(address1Field);
        addBaseEditableAlways(address2Field);
        addBaseEditableAlways(telephoneNoField);
        addBaseEditableAlways(counterCopyField);
        addBaseEditableAlways(returnCopyField);
        addBaseEditableAlways(statusField);
    }

    /**
     * Returns whatever site the container currently holds, which may be null if none was set; the
     * panel keeps no copy of its own.
     */
    @Override
    public Object getEntity() {
        return entityContainer.getSite();
    }

    /**
     * The cast means any argument that is not a Site (null aside) fails with a ClassCastException
     * before the container is touched; the bound widgets take their values from the container's
     * site.
     */
    @Override
    public void setEntity(Object entity) {
        entityContainer.setSite((Site) entity);
    }

    /**
     * Builds every widget, wires one binding per input into bindingGroup, lays them out, and
     * activates all the bindings at the end; the unchecked warning comes from the raw JComboBox
     * field receiving a model.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {
        bindingGroup = new BindingGroup();

        entityContainer = new EntityContainer();
        siteCodeField = new JTextField();
        siteNameField = new JTextField();
        jLabel2 = new JLabel();
        jLabel1 = new JLabel();
        statusField = new JComboBox<>();
        jLabel6 = new JLabel();
        areaCodeField = new BaseLookup();
        jLabel3 = new JLabel();
        companyNameField = new JTextField();
        address1Field = new JTextField();
        address2Field = new JTextField();
        jLabel4 = new JLabel();
        telephoneNoField = new JTextField();
        jLabel5 = new JLabel();
        jLabel7 = new JLabel();
        jLabel8 = new JLabel();
        counterCopyField = new JSpinner();
        returnCopyField = new JSpinner();
        jLabel9 = new JLabel();
        jLabel10 = new JLabel();

        siteCodeField.setEnabled(false);
        siteCodeField.setName("siteCodeField");

        // READ_WRITE copies the site's value into the field and the edited text back into the
        // site. The null and unreadable values make an absent code, or a path that cannot be
        // resolved (for example, no site at all), show as empty text instead of failing.
        Binding binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${site.siteCode}"), siteCodeField, BeanProperty.create("text"), "siteCodeFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        siteNameField.setEnabled(false);
        siteNameField.setName("siteNameField");

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${site.siteName}"), siteNameField, BeanProperty.create("text"), "siteNameFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jLabel2.setText("Name:");
        jLabel2.setName("jLabel2");

        jLabel1.setText("Code:");
        jLabel1.setName("jLabel1");

        // The same converter supplies both the list of choices and the conversion in the binding
        // below, so the selected item always comes from the set the converter can turn back into a
        // status value.
        statusField.setModel(statusConverter.getModel());
        statusField.setEnabled(false);
        statusField.setName("statusField");

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${site.status}"), statusField, BeanProperty.create("selectedItem"), "statusFieldSelectedItem");
        // Unlike the text fields, a null or unresolvable status leaves the combo box with a null
        // selection rather than an empty string.
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        binding.setConverter(statusConverter);
        bindingGroup.addBinding(binding);

        jLabel6.setText("Status:");
        jLabel6.setName("jLabel6");

        areaCodeField.setEnabled(false);
        // The lookup is told to work on areas, and its binding below targets its entity property
        // rather than text, so the whole bound area value moves between widget and site.
        areaCodeField.setLookupType(BaseLookup.LookupType.Area);
        areaCodeField.setName("areaCodeField");

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${site.areaCode}"), areaCodeField, BeanProperty.create("entity"), "areaCodeFieldEntity");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel3.setText("Area:");
        jLabel3.setName("jLabel3");

        companyNameField.setEnabled(false);
        companyNameField.setName("companyNameField");

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${site.companyName}"), companyNameField, BeanProperty.create("text"), "companyNameFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        address1Field.setEnabled(false);
        address1Field.setName("address1Field");

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${site.address1}"), address1Field, BeanProperty.create("text"), "address1FieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        address2Field.setEnabled(false);
        address2Field.setName("address2Field");

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${site.address2}"), address2Field, BeanProperty.create("text"), "address2FieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jLabel4.setText("Company Name:");
        jLabel4.setName("jLabel4");

        telephoneNoField.setEnabled(false);
        telephoneNoField.setName("telephoneNoField");

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${site.telephoneNo}"), telephoneNoField, BeanProperty.create("text"), "telephoneNoFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jLabel5.setText("Address:");
        jLabel5.setName("jLabel5");

        jLabel7.setText("Fax:");
        jLabel7.setName("jLabel7");

        jLabel8.setText("Telephone:");
        jLabel8.setName("jLabel8");

        // Both spinners count in Short steps of 1 starting at 0, with null minimum and maximum, so
        // the model sets no lower or upper bound of its own.
        counterCopyField.setModel(new SpinnerNumberModel(Short.valueOf((short) 0), null, null, Short.valueOf((short) 1)));
        counterCopyField.setEnabled(false);
        counterCopyField.setName("counterCopyField");

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${site.counterCopy}"), counterCopyField, BeanProperty.create("value"), "counterCopyFieldValue");
        // A missing or unresolvable copy count shows as 0 in the spinner instead of an empty
        // value.
        binding.setSourceNullValue(0);
        binding.setSourceUnreadableValue(0);
        bindingGroup.addBinding(binding);

        returnCopyField.setModel(new SpinnerNumberModel(Short.valueOf((short) 0), null, null, Short.valueOf((short) 1)));
        returnCopyField.setEnabled(false);
        returnCopyField.setName("returnCopyField");

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${site.returnCopy}"), returnCopyField, BeanProperty.create("value"), "returnCopyFieldValue");
        binding.setSourceNullValue(0);
        binding.setSourceUnreadableValue(0);
        bindingGroup.addBinding(binding);

        jLabel9.setText("Counter Copies:");
        jLabel9.setName("jLabel9");

        jLabel10.setText("Return Copies:");
        jLabel10.setName("jLabel10");

        // Horizontally the panel is two columns: labels aligned on their trailing edge, so their
        // right sides line up, and fields aligned on their leading edge.
        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        // The counter-copies row holds its own label and spinner for return copies. The flexible
        // gap between them absorbs spare width, which pushes the return spinner to the right edge.
        // Fields with Short.MAX_VALUE as their maximum stretch with the panel; status, code and
        // name prefer 421 pixels.
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                        .addComponent(jLabel6)
                                        .addComponent(jLabel1)
                                        .addComponent(jLabel2)
                                        .addComponent(jLabel3)
                                        .addComponent(jLabel4)
                                        .addComponent(jLabel5)
                                        .addComponent(jLabel7)
                                        .addComponent(jLabel8)
                                        .addComponent(jLabel9))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addGroup(layout.createSequentialGroup()
                                                .addComponent(counterCopyField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                .addComponent(jLabel10)
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(returnCopyField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                        .addComponent(telephoneNoField)
                                        .addComponent(areaCodeField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addComponent(statusField, GroupLayout.Alignment.TRAILING, 0, 421, Short.MAX_VALUE)
                                        .addComponent(siteCodeField, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 421, Short.MAX_VALUE)
                                        .addComponent(siteNameField, GroupLayout.DEFAULT_SIZE, 421, Short.MAX_VALUE)
                                        .addComponent(address2Field, GroupLayout.Alignment.TRAILING)
                                        .addComponent(companyNameField)
                                        .addComponent(address1Field, GroupLayout.Alignment.TRAILING))
                                .addContainerGap())
        );
        // Vertically each row is a baseline-aligned label and field with a related gap between
        // rows. The area row aligns tops instead, and a growable gap before the copies row sends
        // spare height there, which keeps the copy counts and status at the bottom of the panel.
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(siteCodeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(jLabel1))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(jLabel2)
                                        .addComponent(siteNameField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addComponent(areaCodeField, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(jLabel3, GroupLayout.PREFERRED_SIZE, 10, GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(companyNameField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(jLabel4))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(address1Field, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(jLabel5))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(address2Field, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(jLabel7))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(telephoneNoField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(jLabel8))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(counterCopyField, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(returnCopyField, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(jLabel9)
                                        .addComponent(jLabel10))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(statusField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(jLabel6))
                                .addContainerGap())
        );

        // Linking the vertical sizes makes the area label take the same height as the lookup. With
        // the preferred heights of 27 and 10 set above, both end up 27 pixels tall, so the label
        // sits level with the lookup's box.
        layout.linkSize(SwingConstants.VERTICAL, new Component[]{areaCodeField, jLabel3});

        // Binding must come after every addBinding call; the bindings added before this point are
        // activated together and fill the widgets from the container's current site.
        bindingGroup.bind();
    }

    /**
     * Holds the site that every binding reads and writes through its site property; getEntity and
     * setEntity go through it.
     */
    private EntityContainer entityContainer;
    private JTextField address1Field;
    private JTextField address2Field;
    /**
     * The lookup exchanges the site's area value as an entity rather than plain text.
     */
    private BaseLookup areaCodeField;
    private JTextField companyNameField;
    /**
     * Bound to the site's counterCopy value; it shares the row with the return-copies spinner.
     */
    private JSpinner counterCopyField;
    private JLabel jLabel1;
    private JLabel jLabel10;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JLabel jLabel8;
    private JLabel jLabel9;
    /**
     * Bound to the site's returnCopy value and placed at the right end of the counter-copies row.
     */
    private JSpinner returnCopyField;
    /**
     * The only input registered through addBaseEditableOnAdd; the others are registered through
     * addBaseEditableAlways.
     */
    private JTextField siteCodeField;
    private JTextField siteNameField;
    /**
     * Declared without a type argument, which is why initComponents carries the unchecked
     * suppression; its items come from the status converter's model.
     */
    private JComboBox statusField;
    private JTextField telephoneNoField;
    /**
     * Collects all ten bindings so they can be activated in one bind call.
     */
    private BindingGroup bindingGroup;
}

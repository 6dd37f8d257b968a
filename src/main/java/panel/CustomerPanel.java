/*
 * Edits one Customer through nine inputs, each bound read-write to one property of the customer
 * held in an EntityContainer. setEntity stores a Customer there, and getEntity returns the one the
 * container holds. initComponents creates the components and sets up each binding with its null
 * handling and any converter or number format. It then lays out the rows from code down to status
 * and binds the whole group last. The constructor passes the area lookup to addBaseEditableOnAdd
 * and seven other inputs to addBaseEditableAlways, and leaves the customer code field with neither
 * call.
 */
package panel;

import converter.DoubleConverter;

import entity.Customer;

import java.awt.Component;
import java.text.DecimalFormat;

import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.text.DefaultFormatterFactory;
import javax.swing.text.NumberFormatter;

import lookup.BaseLookup;

import org.jdesktop.beansbinding.AutoBinding;
import org.jdesktop.beansbinding.BeanProperty;
import org.jdesktop.beansbinding.Binding;
import org.jdesktop.beansbinding.BindingGroup;
import org.jdesktop.beansbinding.Bindings;
import org.jdesktop.beansbinding.ELProperty;

public class CustomerPanel extends BasePanel
{
    private JTextField addressField;
    /**
     * Lookup component whose entity property is bound to customer.areaCode; its lookup type is set
     * to Area in initComponents.
     */
    private BaseLookup areaCodeField;
    /**
     * Shows the credit limit with grouping separators and two decimals; its binding adds a
     * DoubleConverter.
     */
    private JFormattedTextField creditLimitField;
    private JTextField customerCodeField;
    private JTextField customerNameField;
    /**
     * Shows the discount as a percentage, so the bound fraction is multiplied by 100 for display.
     */
    private JFormattedTextField discountField;
    /**
     * Source bean of all nine bindings; every EL path starts at its customer property.
     */
    private EntityContainer entityContainer;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JLabel jLabel8;
    private JLabel jLabel9;
    private JTextField phoneNoField;
    private JComboBox statusField;
    /**
     * Fixed three-entry list, bound without a converter, so customer.type is used directly as the
     * selected item.
     */
    private JComboBox typeField;
    private BindingGroup bindingGroup;

    /**
     * initComponents must run before the registrations, because the fields are null until it
     * creates them.
     */
    public CustomerPanel()
    {
        initComponents();

        // The area lookup alone goes to addBaseEditableOnAdd, and customerCodeField is passed to
        // neither call.
        addBaseEditableOnAdd(areaCodeField);
        addBaseEditableAlways(customerNameField);
        addBaseEditableAlways(addressField);
        addBaseEditableAlways(typeField);
        addBaseEditableAlways(discountField);
        addBaseEditableAlways(phoneNoField);
        addBaseEditableAlways(creditLimitField);
        addBaseEditableAlways(statusField);
    }

    /**
     * Returns the customer the container holds, the object whose properties the READ_WRITE
     * bindings write edits into.
     */
    @Override
    public Object getEntity()
    {
        return entityContainer.getCustomer();
    }

    /**
     * A non-Customer argument throws ClassCastException at the cast; null passes the cast and is
     * stored.
     */
    @Override
    public void setEntity(Object entity)
    {
        entityContainer.setCustomer((Customer) entity);
    }

    /**
     * Each block creates a binding, sets its null and unreadable values, adds any converter and
     * then adds it to the group. bind runs only at the end, so no binding syncs before it is fully
     * set up.
     */
    private void initComponents()
    {
        bindingGroup = new BindingGroup();
        entityContainer = new EntityContainer();
        addressField = new JTextField();
        jLabel2 = new JLabel();
        customerCodeField = new JTextField();
        jLabel3 = new JLabel();
        jLabel6 = new JLabel();
        statusField = new JComboBox();
        customerNameField = new JTextField();
        jLabel1 = new JLabel();
        typeField = new JComboBox();
        jLabel7 = new JLabel();
        jLabel8 = new JLabel();
        discountField = new JFormattedTextField();
        creditLimitField = new JFormattedTextField();
        jLabel4 = new JLabel();
        phoneNoField = new JTextField();
        jLabel5 = new JLabel();
        areaCodeField = new BaseLookup();
        jLabel9 = new JLabel();
        addressField.setEnabled(false);
        addressField.setName("addressField");
        Binding binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${customer.address}"), addressField, BeanProperty.create("text"), "addressFieldText");
        // A null or unreadable address passes null to the field, which leaves its text empty.
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel2.setText("Name:");
        jLabel2.setName("jLabel2");
        customerCodeField.setEnabled(false);
        customerCodeField.setName("customerCodeField");
        // Binds the code even though this field is never registered as editable in the
        // constructor.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${customer.customerCode}"), customerCodeField, BeanProperty.create("text"), "customerCodeFieldText");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel3.setText("Address:");
        jLabel3.setName("jLabel3");
        jLabel6.setText("Status:");
        jLabel6.setName("jLabel6");
        // The status items and the status converter come from the same statusConverter object.
        statusField.setModel(statusConverter.getModel());
        statusField.setEnabled(false);
        statusField.setName("statusField");
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${customer.status}"), statusField, BeanProperty.create("selectedItem"), "statusFieldSelectedItem");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        binding.setConverter(statusConverter);
        bindingGroup.addBinding(binding);

        customerNameField.setEnabled(false);
        customerNameField.setName("customerNameField");
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${customer.customerName}"), customerNameField, BeanProperty.create("text"), "customerNameFieldText");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel1.setText("Code:");
        jLabel1.setName("jLabel1");
        // The combo offers exactly these three strings; a type equal to none of them cannot be
        // selected in a non-editable combo box.
        typeField.setModel(new DefaultComboBoxModel<String>(new String[]{
                "Declared", "Undeclared", "Branch"
            }
        ));
        // Clears the selection, so the combo starts blank instead of showing the first entry
        // before a customer is bound.
        typeField.setSelectedIndex(-1);
        typeField.setEnabled(false);
        typeField.setName("typeField");
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${customer.type}"), typeField, BeanProperty.create("selectedItem"), "typeFieldSelectedItem");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel7.setText("Discount:");
        jLabel7.setName("jLabel7");
        jLabel8.setText("Type:");
        jLabel8.setName("jLabel8");
        // The percent pattern scales by 100 both ways: a discount of 0.125 displays as 12.50%, and
        // typing 7% parses back to 0.07.
        discountField.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("#0.00%"))));
        discountField.setEnabled(false);
        discountField.setName("discountField");
        // Binds the field's value rather than its text, so the property receives the parsed number
        // and not the formatted string.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${customer.discount}"), discountField, BeanProperty.create("value"), "discountFieldValue");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        // Grouping pattern with two decimals: 1234567.5 displays as 1,234,567.50.
        creditLimitField.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("#,##0.00"))));
        creditLimitField.setEnabled(false);
        creditLimitField.setName("creditLimitField");
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${customer.creditLimit}"), creditLimitField, BeanProperty.create("value"), "creditLimitFieldValue");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        // DecimalFormat parsing can return a Long for whole amounts (15,000.00 gives 15000) and a
        // Double otherwise. This binding passes the value through a DoubleConverter on its way to
        // and from creditLimit.
        binding.setConverter(new DoubleConverter());
        bindingGroup.addBinding(binding);

        jLabel4.setText("Credit Limit:");
        jLabel4.setName("jLabel4");
        phoneNoField.setEnabled(false);
        phoneNoField.setName("phoneNoField");
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${customer.phoneNo}"), phoneNoField, BeanProperty.create("text"), "phoneNoFieldText");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel5.setText("Tel. No.:");
        jLabel5.setName("jLabel5");
        areaCodeField.setEnabled(false);
        // Sets which kind of record the lookup works with before its binding is created.
        areaCodeField.setLookupType(lookup.BaseLookup.LookupType.Area);
        areaCodeField.setName("areaCodeField");
        // Binds the lookup's entity property, not text, so customer.areaCode is exchanged as an
        // object.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE,
                                             entityContainer,
                                             ELProperty.create("${customer.areaCode}"), areaCodeField,
                         BeanProperty.create("entity"), "areaCodeFieldEntity");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel9.setText("Area:");
        jLabel9.setName("jLabel9");
        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        // Horizontally three stacked sections share one parallel group. The status row is indented
        // 27 pixels and has a fixed 6-pixel gap before its combo. The phone and discount section
        // is indented 15, with the Tel. No. and Discount labels right-aligned and discount beside
        // credit limit at preferred widths of 148 and 143. The top section is indented 18; its
        // labels right-align, except Code and Area, which sit in a nested LEADING group and
        // left-align.
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addGap(27, 27, 27).addComponent(jLabel6).addGap(6, 6, 6).addComponent(statusField, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)).addGroup(layout.createSequentialGroup().addGap(15, 15, 15).addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING).addComponent(jLabel5).addComponent(jLabel7)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addComponent(discountField, GroupLayout.DEFAULT_SIZE, 148, Short.MAX_VALUE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(jLabel4).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(creditLimitField, GroupLayout.DEFAULT_SIZE, 143, Short.MAX_VALUE)).addComponent(phoneNoField))).addGroup(layout.createSequentialGroup().addGap(18, 18, 18).addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING).addComponent(jLabel3).addComponent(jLabel2).addComponent(jLabel8).addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(jLabel1).addComponent(jLabel9))).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(customerCodeField, GroupLayout.Alignment.TRAILING).addComponent(areaCodeField, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(typeField, GroupLayout.Alignment.TRAILING, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(customerNameField, GroupLayout.Alignment.TRAILING).addComponent(addressField)))).addContainerGap()));
        // Vertically the rows run code, area, type, name, address, phone, discount with credit
        // limit, then status. The area row aligns on trailing edges, with the lookup at a
        // preferred height of 27. The gap before the type row is the only one that can stretch
        // (preferred 8, up to Short.MAX_VALUE), so extra height opens there.
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addContainerGap().addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(customerCodeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(jLabel1)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING).addComponent(areaCodeField, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE).addComponent(jLabel9)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 8, Short.MAX_VALUE).addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(typeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(jLabel8)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(customerNameField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(jLabel2)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(addressField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(jLabel3)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(phoneNoField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(jLabel5)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(jLabel7).addComponent(creditLimitField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(jLabel4).addComponent(discountField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(statusField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(jLabel6))));
        // linkSize gives the linked components one common height, the largest of their preferred
        // heights; the Discount label is tied to the status row here.
        layout.linkSize(SwingConstants.VERTICAL, new Component[]{jLabel6, jLabel7, statusField});
        // Gives the Type label and the type combo one shared height.
        layout.linkSize(SwingConstants.VERTICAL, new Component[]{jLabel8, typeField});
        // Gives the Area label the lookup's height, which matches the 27-pixel row set in the
        // vertical group.
        layout.linkSize(SwingConstants.VERTICAL, new Component[]{areaCodeField, jLabel9});
        // Activates all nine bindings together, filling the form from the customer currently in
        // the container.
        bindingGroup.bind();
    }
}

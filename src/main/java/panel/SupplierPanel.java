/*
 * Edits a Supplier record with code and name text fields, a formatted credit-limit field and a
 * status combo box. Each is READ_WRITE bound to a property under entityContainer.supplier. After
 * initComponents builds and binds the widgets, the constructor passes supplierCodeField to
 * addBaseEditableOnAdd and the other three inputs to addBaseEditableAlways, both inherited from
 * BasePanel. getEntity and setEntity only read or replace the Supplier in entityContainer. The
 * credit limit passes through a DoubleConverter, and the status passes through the inherited
 * statusConverter.
 */
package panel;

import converter.DoubleConverter;

import entity.Supplier;

import java.text.DecimalFormat;

import javax.swing.GroupLayout;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.text.DefaultFormatterFactory;
import javax.swing.text.NumberFormatter;

import org.jdesktop.beansbinding.AutoBinding;
import org.jdesktop.beansbinding.BeanProperty;
import org.jdesktop.beansbinding.Binding;
import org.jdesktop.beansbinding.BindingGroup;
import org.jdesktop.beansbinding.Bindings;
import org.jdesktop.beansbinding.ELProperty;

public class SupplierPanel extends BasePanel
{
    private JTextField supplierCodeField;
    private JTextField supplierNameField;
    private JFormattedTextField creditLimitField;
    /**
     * Source object of all four bindings. Swapping its supplier through setEntity changes the
     * record the form shows and edits.
     */
    private EntityContainer entityContainer;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel6;
    private JComboBox statusField;
    private BindingGroup bindingGroup;

    public SupplierPanel()
    {
        initComponents();
        // The code field alone goes to addBaseEditableOnAdd. Name, credit limit and status go to
        // addBaseEditableAlways.
        addBaseEditableOnAdd(supplierCodeField);
        addBaseEditableAlways(supplierNameField);
        addBaseEditableAlways(creditLimitField);
        addBaseEditableAlways(statusField);
    }

    @Override
    public Object getEntity()
    {
        // Reads back through entityContainer, the same object the bindings use as their source.
        return entityContainer.getSupplier();
    }

    @Override
    public void setEntity(Object entity)
    {
        // The cast throws ClassCastException for any non-null object that is not a Supplier. Null
        // passes through to the container.
        entityContainer.setSupplier((Supplier) entity);
    }

    /**
     * Builds, binds and lays out the widgets. bind() runs last so each binding added before it is
     * active.
     */
    private void initComponents()
    {
        bindingGroup = new BindingGroup();
        entityContainer = new EntityContainer();
        supplierCodeField = new JTextField();
        supplierNameField = new JTextField();
        creditLimitField = new JFormattedTextField();
        jLabel1 = new JLabel();
        jLabel2 = new JLabel();
        jLabel3 = new JLabel();
        statusField = new JComboBox();
        jLabel6 = new JLabel();
        // All four inputs start disabled.
        supplierCodeField.setEnabled(false);
        supplierCodeField.setName("supplierCodeField");
        Binding binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${supplier.supplierCode}"), supplierCodeField, BeanProperty.create("text"), "supplierCodeFieldText");
        // A null supplierCode, or an unreadable path when the container holds no supplier, shows
        // as empty text instead of the previous record's value.
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        supplierNameField.setEnabled(false);
        supplierNameField.setName("supplierNameField");
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${supplier.supplierName}"), supplierNameField, BeanProperty.create("text"), "supplierNameFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jLabel1.setText("Code:");
        jLabel1.setName("jLabel1");
        jLabel2.setText("Name:");
        jLabel2.setName("jLabel2");

        // The pattern groups thousands and always shows two decimals, so 1234.5 displays as
        // 1,234.50 and 0 as 0.00. NumberFormatter parses typed text back to a number with the same
        // pattern.
        creditLimitField.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("#,##0.00"))));
        creditLimitField.setEnabled(false);
        creditLimitField.setName("creditLimitField");
        // Binds the formatted field's value property, not its text, so the binding exchanges a
        // parsed number rather than the displayed string.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${supplier.creditLimit}"), creditLimitField, BeanProperty.create("value"), "creditLimitFieldValue");
        // A null or unreadable creditLimit sets the field's value to null, so the field shows
        // empty.
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        // DoubleConverter sits between supplier.creditLimit and the field's value in both
        // directions of the READ_WRITE binding.
        binding.setConverter(new DoubleConverter());
        bindingGroup.addBinding(binding);

        jLabel3.setText("Credit Limit:");
        jLabel3.setName("jLabel3");

        // statusConverter is inherited. One instance gives both the combo's items and, below, the
        // binding's conversion, so the two stay consistent.
        statusField.setModel(statusConverter.getModel());
        statusField.setEnabled(false);
        statusField.setName("statusField");
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${supplier.status}"), statusField, BeanProperty.create("selectedItem"), "statusFieldSelectedItem");
        // A null or unreadable status sets the combo's selected item to null.
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        binding.setConverter(statusConverter);
        bindingGroup.addBinding(binding);

        jLabel6.setText("Status:");
        jLabel6.setName("jLabel6");

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        // Labels are right-aligned in one column. Text, credit and status inputs share a second
        // column with a preferred width of 400 that stretches to Short.MAX_VALUE. The combo's
        // minimum of 0 lets it shrink further.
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
                                        .addComponent(supplierCodeField, GroupLayout.DEFAULT_SIZE, 400, Short.MAX_VALUE)
                                        .addComponent(supplierNameField, GroupLayout.DEFAULT_SIZE, 400, Short.MAX_VALUE)
                                        .addComponent(creditLimitField, GroupLayout.DEFAULT_SIZE, 400, Short.MAX_VALUE)
                                        .addComponent(statusField, 0, 400, Short.MAX_VALUE))
                                .addContainerGap())
        );
        // Each row aligns on the text baseline. The last gap can grow to Short.MAX_VALUE, so extra
        // height collects below the status row.
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(supplierCodeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(jLabel1))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(supplierNameField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(jLabel2))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(creditLimitField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(jLabel3))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(statusField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(jLabel6))
                                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        // Activates all four bindings and fills the widgets from the container's current supplier.
        bindingGroup.bind();
    }
}

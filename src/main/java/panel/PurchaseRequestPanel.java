/*
 * Builds a Swing form that shows and edits one Purchaserequest through Beans Binding. The record
 * lives inside entityContainer, which getEntity and setEntity read and replace. Each input control
 * is bound READ_WRITE to one property path on that container, so edits in a control are written
 * into the record and record values are shown in the control. Every input control is created
 * disabled and is handed to addBaseEditableAlways from BasePanel after initComponents has built
 * it. None of the bindings copies anything until bindingGroup.bind() runs at the end of
 * initComponents.
 */
package panel;

import com.toedter.calendar.JDateChooser;

import entity.Purchaserequest;

import java.awt.Component;

import javax.swing.GroupLayout;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

import lookup.BaseLookup;

import org.jdesktop.beansbinding.AutoBinding;
import org.jdesktop.beansbinding.BeanProperty;
import org.jdesktop.beansbinding.Binding;
import org.jdesktop.beansbinding.BindingGroup;
import org.jdesktop.beansbinding.Bindings;
import org.jdesktop.beansbinding.ELProperty;

public class PurchaseRequestPanel extends BasePanel {
    public PurchaseRequestPanel() {
        // initComponents must run first: it creates the controls registered below, and before it
        // those fields are still null.
        initComponents();

        // Registers all seven input controls, each created disabled, with the inherited
        // addBaseEditableAlways; a control added to the form without such a call is not passed to
        // it.
        addBaseEditableAlways(requestNo);
        addBaseEditableAlways(itemCodeField);
        addBaseEditableAlways(requestorField);
        addBaseEditableAlways(costCenterField);
        addBaseEditableAlways(remarksField);
        addBaseEditableAlways(quantityField);
        addBaseEditableAlways(requestDate);
    }

    /**
     * Returns the Purchaserequest that entityContainer currently holds, which is the object the
     * bound controls write their edits into.
     */
    @Override
    public Object getEntity() {
        return entityContainer.getPurchaserequest();
    }

    /**
     * Stores the record in entityContainer, the source of every binding below; an object of
     * another type fails the cast with ClassCastException, while null passes the cast.
     */
    @Override
    public void setEntity(Object entity) {
        entityContainer.setPurchaserequest((Purchaserequest) entity);
    }

    /**
     * Exposes the item lookup control itself, not its value, so code outside the panel can reach
     * that control directly.
     */
    public BaseLookup getItemCodeField() {
        return itemCodeField;
    }

    /**
     * Creates the container, labels and controls, binds each control to one property path on
     * entityContainer, lays everything out with GroupLayout, and ends with bindingGroup.bind().
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Collects every binding made below so that all of them can be bound together in one call
        // at the end.
        bindingGroup = new BindingGroup();

        // Created before any binding because each binding uses it as its source; every EL path
        // starts at its purchaserequest property.
        entityContainer = new EntityContainer();
        jLabel2 = new JLabel();
        req = new JLabel();
        jLabel6 = new JLabel();
        costCenterField = new BaseLookup();
        jLabel3 = new JLabel();
        jLabel7 = new JLabel();
        requestorField = new BaseLookup();
        itemCodeField = new BaseLookup();
        remarksField = new JTextField();
        quantityField = new JFormattedTextField();
        jLabel4 = new JLabel();
        requestNo = new JTextField();
        requestDate = new JDateChooser();
        jLabel8 = new JLabel();

        jLabel2.setText("Requested by:");
        jLabel2.setName("jLabel2"); // NOI18N

        req.setText("Request No:");
        req.setName("req"); // NOI18N

        jLabel6.setText("Quantity:");
        jLabel6.setName("jLabel6"); // NOI18N

        costCenterField.setEnabled(false);
        // Lookup controls are given a lookup type and exchange their value through an entity
        // property rather than through text.
        costCenterField.setLookupType(BaseLookup.LookupType.CostCenter);
        costCenterField.setName("costCenterField"); // NOI18N

        // READ_WRITE keeps ${purchaserequest.costCenterID} and the lookup's entity property in
        // step in both directions, resolved through entityContainer.
        Binding binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${purchaserequest.costCenterID}"), costCenterField, BeanProperty.create("entity"));
        bindingGroup.addBinding(binding);

        jLabel3.setText("Item:");
        jLabel3.setName("jLabel3"); // NOI18N

        jLabel7.setText("Remarks:");
        jLabel7.setName("jLabel7"); // NOI18N

        requestorField.setEnabled(false);
        requestorField.setLookupType(BaseLookup.LookupType.Requestor);
        requestorField.setName("requestorField"); // NOI18N

        // The same two-way pattern links the requestor lookup to requestorID.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${purchaserequest.requestorID}"), requestorField, BeanProperty.create("entity"));
        bindingGroup.addBinding(binding);

        itemCodeField.setEnabled(false);
        itemCodeField.setLookupType(BaseLookup.LookupType.Item);
        itemCodeField.setName("itemCodeField"); // NOI18N

        // The item lookup is bound to itemCode; this is the control that getItemCodeField returns.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${purchaserequest.itemCode}"), itemCodeField, BeanProperty.create("entity"));
        bindingGroup.addBinding(binding);

        remarksField.setEnabled(false);
        remarksField.setName("remarksField"); // NOI18N

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${purchaserequest.remarks}"), remarksField, BeanProperty.create("text"));
        bindingGroup.addBinding(binding);

        quantityField.setEnabled(false);
        quantityField.setName("quantityField"); // NOI18N

        // The formatted field binds its value property rather than its text, so the record
        // receives the field's parsed value object and not the typed string.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${purchaserequest.quantity}"), quantityField, BeanProperty.create("value"));
        bindingGroup.addBinding(binding);

        jLabel4.setText("Cost Center:");
        jLabel4.setName("jLabel4"); // NOI18N

        requestNo.setEnabled(false);
        requestNo.setName("requestNo"); // NOI18N

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${purchaserequest.requestNo}"), requestNo, BeanProperty.create("text"));
        bindingGroup.addBinding(binding);

        // dateFormat is inherited rather than declared here; it sets how the chooser displays the
        // date bound just below.
        requestDate.setDateFormatString(dateFormat);
        requestDate.setEnabled(false);
        requestDate.setName("requestDate"); // NOI18N

        // JDateChooser exposes the chosen date as its date property, which is bound both ways to
        // requestDate.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${purchaserequest.requestDate}"), requestDate, BeanProperty.create("date"));
        bindingGroup.addBinding(binding);

        jLabel8.setText("Date:");
        jLabel8.setName("jLabel8"); // NOI18N

        // Horizontal layout: a right-aligned label column (Cost Center, Request No, Item) sits
        // before its controls, followed by a fixed 81-pixel gap, a second label column (Quantity,
        // Requested by, Date) and the right-hand control column. The Remarks label is placed in
        // its own sequence and pushed right by a stretchable gap.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addGap(12, 12, 12)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jLabel4, GroupLayout.Alignment.TRAILING)
                            .addComponent(req, GroupLayout.Alignment.TRAILING)
                            .addComponent(jLabel3, GroupLayout.Alignment.TRAILING))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(itemCodeField, GroupLayout.DEFAULT_SIZE, 289, Short.MAX_VALUE)
                            .addComponent(costCenterField, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(requestNo, GroupLayout.Alignment.TRAILING))
                        .addGap(81, 81, 81)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jLabel6, GroupLayout.Alignment.TRAILING)
                            .addComponent(jLabel2, GroupLayout.Alignment.TRAILING)
                            .addComponent(jLabel8, GroupLayout.Alignment.TRAILING)))
                    .addGroup(layout.createSequentialGroup()
                        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(jLabel7)))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                    .addComponent(remarksField)
                    .addComponent(quantityField, GroupLayout.Alignment.TRAILING)
                    .addComponent(requestorField, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 216, Short.MAX_VALUE)
                    .addComponent(requestDate, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        // Vertical layout: request number and date share the first row, and cost center and
        // requestor share the second. Below that, the right side stacks quantity and then remarks
        // while the left side holds the item row, and a stretchable bottom gap takes any extra
        // height.
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                    .addComponent(requestNo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(req)
                    .addComponent(requestDate, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addGroup(layout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(jLabel8, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(costCenterField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel4)
                    .addComponent(requestorField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel2))
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addGap(6, 6, 6)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(quantityField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel6))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(remarksField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel7)))
                    .addGroup(layout.createSequentialGroup()
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                            .addComponent(jLabel3, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE)
                            .addComponent(itemCodeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // linkSize forces the listed components to one common height, the largest among them, so
        // each label matches the height of the control it names.
        layout.linkSize(SwingConstants.VERTICAL, new Component[] {jLabel2, requestorField});

        // These four are linked as one set, so the request-number row and the cost-center row
        // share a single height.
        layout.linkSize(SwingConstants.VERTICAL, new Component[] {costCenterField, jLabel4, req, requestNo});

        layout.linkSize(SwingConstants.VERTICAL, new Component[] {itemCodeField, jLabel3});

        layout.linkSize(SwingConstants.VERTICAL, new Component[] {jLabel6, quantityField});

        layout.linkSize(SwingConstants.VERTICAL, new Component[] {jLabel7, remarksField});

        // Binds every binding collected above in one step; until this call none of them copies
        // values between the record and the controls.
        bindingGroup.bind();
    }// </editor-fold>//GEN-END:initComponents


    // <editor-fold defaultstate="collapsed" desc="Variables declaration - do not modify">//GEN-BEGIN:variables
    private BaseLookup costCenterField;
    /**
     * Holds the current Purchaserequest and is the source object of every binding in this panel.
     */
    private EntityContainer entityContainer;
    private BaseLookup itemCodeField;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JLabel jLabel8;
    private JFormattedTextField quantityField;
    private JTextField remarksField;
    private JLabel req;
    private JDateChooser requestDate;
    private JTextField requestNo;
    private BaseLookup requestorField;
    /**
     * Owns all of the form's bindings, which are bound once at the end of initComponents.
     */
    private BindingGroup bindingGroup;
    // End of variables declaration//GEN-END:variables
}

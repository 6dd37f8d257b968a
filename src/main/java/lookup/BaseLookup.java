/*
 * A Swing field that shows a chosen entity through its toString in a read-only text box, with a
 * button beside it. In Select mode the button opens the lookup dialog for the configured
 * LookupType and loads the chosen row through the EntityManager, with a pessimistic read lock if
 * lockEntity is set. It then stores the row with setEntity, which fires an "entity" property
 * change. In View mode it opens a dialog holding the type's detail panel filled with the current
 * entity. The enclosing BaseForm, BasePanel and MainMDI are found on the first click by walking up
 * the parent containers.
 */
package lookup;

import entity.BaseEntity;

import form.BaseForm;
import form.MainMDI;

import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.persistence.EntityManager;
import javax.persistence.LockModeType;
import javax.persistence.LockTimeoutException;
import javax.persistence.PessimisticLockException;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;

import panel.AreaPanel;
import panel.BankPanel;
import panel.BasePanel;
import panel.CostcenterPanel;
import panel.CustomerPanel;
import panel.ItemPanel;
import panel.ItemgroupPanel;
import panel.ItemmergePanel;
import panel.RequestorPanel;
import panel.SalesmanPanel;
import panel.SeriesPanel;
import panel.ShipperPanel;
import panel.SitePanel;
import panel.SupplierPanel;
import panel.TermsPanel;
import panel.UnitofmeasurePanel;
import panel.UserPanel;
import panel.UsergroupPanel;

public class BaseLookup extends JPanel {
    /**
     * Selects which dialog and panel the button opens. It must be set before the first click,
     * because a switch on a null enum throws a NullPointerException.
     */
    LookupType lookupType;
    /**
     * The current value. Change it only through setEntity so the text box and the property
     * listeners stay in step.
     */
    Object entity;
    public void setEntityManager(EntityManager entityManager) {
        this.entityManager = entityManager;
    }
    public enum LookupType {Area, Bank, CostCenter, Customer, Item, Itemgroup, Itemmerge, Gasoline, Purchasing, Receiving, ReceivingForPayment, Receivingsummary, ReceivingType, Requestor, Requestsummary, Salesman, Series, Shipper, Site, Supplier, Terms, Unitofmeasure, User, Usergroup, Withdrawal, Withdrawalsummary, WithdrawalType};
    /**
     * When true, the chosen row is read with LockModeType.PESSIMISTIC_READ, and a lock conflict
     * aborts the selection.
     */
    boolean lockEntity = false;
    
    /**
     * These three are filled by the parent walk in selectButtonActionPerformed. While baseForm is
     * null the walk runs again on every click.
     */
    BaseForm baseForm = null;
    BasePanel basePanel = null;
    MainMDI mainMDI = null;
    /**
     * If still null at click time, it is taken from the enclosing BaseForm's getBaseEntityManager.
     */
    EntityManager entityManager;
    
    /**
     * Passed unchanged to the dialog constructors, and each dialog decides how to use it. For
     * example, CustomerDialog limits customers by area code.
     */
    String filter = null;

    public boolean isLockEntity() {
        return lockEntity;
    }

    public void setLockEntity(boolean lockEntity) {
        this.lockEntity = lockEntity;
    }


    public String getFilter() {
        return filter;
    }
    public void setFilter(String filter) {
        this.filter = filter;
    }

    public LookupType getLookupType() {
        return lookupType;
    }

    public void setLookupType(LookupType lookupType) {
        this.lookupType = lookupType;
    }

    @Override
    public void setEnabled(boolean enabled) {
        if (enabled) {
            selectButton.setText("Select");
            selectButton.setActionCommand("Select");
        } else {
            selectButton.setText("View");
            selectButton.setActionCommand("View");
        }
    }

    @Override
    public boolean requestFocusInWindow() {
        selectButton.requestFocusInWindow();
        return true;
    }

    /** Getter for property entity.
     * @return Value of property entity.
     *
     */
    public Object getEntity() {
        return entity;
    }

    /** Setter for property entity.
     * @param entity New value of property entity.
     *
     */
    public void setEntity(Object entity) {
        // Null clears the text. Otherwise the caret is set to 0 so the start of a long toString
        // stays visible.
        if (entity == null) {
            textField.setText("");
        } else {
            textField.setText(entity.toString());
            textField.setCaretPosition(0);
        }
        // The old value is kept so listeners receive both values. firePropertyChange sends nothing
        // when old and new are equal and non-null.
        Object oldEntity = this.entity;
        this.entity = entity;
        firePropertyChange("entity", oldEntity, entity);
    }

    /** Creates new form BaseLookup */
    public BaseLookup() {
        initComponents();
    }

    private void initComponents() {
        textField = new JTextField();
        selectButton = new JButton();

        setAlignmentX(0.0F);
        setAlignmentY(0.0F);
        setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        setPreferredSize(new Dimension(200, 27));

        // Display only: the value changes only through the button or setEntity.
        textField.setEnabled(false);
        textField.setName("textField"); // NOI18N

        selectButton.setText("Select");
        selectButton.setAlignmentY(0.0F);
        selectButton.setName("selectButton"); // NOI18N
        selectButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                selectButtonActionPerformed(evt);
            }
        });
        selectButton.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                selectButtonKeyPressed(evt);
            }
        });

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // The text box stretches from a minimum of 132 pixels, and the button keeps its preferred
        // size on the right.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addComponent(textField, GroupLayout.DEFAULT_SIZE, 132, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(selectButton))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(selectButton)
                    .addComponent(textField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );
    }

    private void selectButtonActionPerformed(ActionEvent evt) {
        if (baseForm == null) {
            Container container = this.getParent();
            while (container != null) {
                // The loop does not stop at the first match but climbs to the root, so when types
                // are nested the outermost ancestor of each type is kept.
                if (container instanceof BasePanel) {
                    basePanel = (BasePanel) container;
                }
                if (container instanceof BaseForm) {
                    baseForm = (BaseForm) container;
                    // An EntityManager given through setEntityManager takes priority over the
                    // form's.
                    if (entityManager == null) entityManager = baseForm.getBaseEntityManager();
                }
                if (container instanceof MainMDI) {
                    mainMDI = (MainMDI) container;
                }
                container = container.getParent();
            }
        }
        // The command is "Select" or "View" depending on the last setEnabled call, with "Select"
        // set at construction.
        if (evt.getActionCommand().equals("Select")) {
            LookupDialog dialog = null;
            // Item passes "NORMAL", and the summary dialogs get nulls in place of some arguments.
            // A type with no case here, such as Gasoline, reaches default and returns without
            // opening anything.
            switch (lookupType) {
                case Area: dialog = new AreaDialog(baseForm, filter, entityManager); break;
                case Bank: dialog = new BankDialog(baseForm, filter, entityManager); break;
                case CostCenter: dialog = new CostCenterDialog(baseForm, filter, entityManager); break;
                case Customer: dialog = new CustomerDialog(baseForm, filter, entityManager); break;
                case Item: dialog = new ItemDialog(baseForm, null, filter, "NORMAL", entityManager); break;
                case Itemgroup: dialog = new ItemgroupDialog(baseForm, filter, entityManager); break;
                case Itemmerge: dialog = new ItemmergeDialog(baseForm, filter, entityManager); break;
                case Purchasing: dialog = new PurchasingDialog(baseForm, filter, filter, entityManager); break;
                case Receiving: dialog = new ReceivingDialog(baseForm, filter, filter, entityManager); break;
                case ReceivingForPayment: dialog = new ReceivingForPaymentDialog(baseForm, filter, filter, entityManager); break;
                case Receivingsummary: dialog = new ReceivingsummaryDialog(baseForm, null, null, filter, entityManager); break;
                case ReceivingType: dialog = new ReceivingTypeDialog(baseForm, filter, entityManager); break;
                case Requestor: dialog = new RequestorDialog(baseForm, filter, entityManager); break;
                case Requestsummary: dialog = new RequestsummaryDialog(baseForm, filter, null, entityManager); break;
                case Salesman: dialog = new SalesmanDialog(baseForm, filter, entityManager); break;
                case Series: dialog = new SeriesDialog(baseForm, filter, entityManager); break;
                case Shipper: dialog = new ShipperDialog(baseForm, filter, entityManager); break;
                case Site: dialog = new SiteDialog(baseForm, filter, entityManager); break;
                case Supplier: dialog = new SupplierDialog(baseForm, filter, entityManager); break;
                case Terms: dialog = new TermsDialog(baseForm, filter, entityManager); break;
                case Unitofmeasure: dialog = new UnitofmeasureDialog(baseForm, filter, entityManager); break;
                case User: dialog = new UserDialog(baseForm, filter, entityManager); break;
                case Usergroup: dialog = new UsergroupDialog(baseForm, filter, entityManager); break;
                case Withdrawal: dialog = new WithdrawalDialog(baseForm, filter, false, filter, filter, entityManager); break;
                case Withdrawalsummary: dialog = new WithdrawalsummaryDialog(baseForm, null, null, filter, entityManager); break;
                case WithdrawalType: dialog = new WithdrawalTypeDialog(baseForm, filter, entityManager); break;
                default: return;
            }
            // Rows are loaded before the dialog is shown. The chosen key is read as soon as
            // setVisible returns.
            dialog.loadData();
            dialog.setLocationRelativeTo(baseForm);
            dialog.setVisible(true);
            BaseEntity returnedEntity = null;
            // A null primary key means no row was chosen.
            if (dialog.getPrimaryKey() != null) {
                if (lockEntity) {
                    try {
                        // On a lock conflict the user is told the record is busy. On any other
                        // failure the exception message is shown. In both cases the method returns
                        // and the current entity is left unchanged.
                        returnedEntity = (BaseEntity) entityManager.find(dialog.getEntityClass(), dialog.getPrimaryKey(), LockModeType.PESSIMISTIC_READ);
                    } catch (PessimisticLockException | LockTimeoutException e) {
                        JOptionPane.showMessageDialog(baseForm, "This record is currently being used by another user. Please try again.");
                        return;
                    } catch (Exception e) {
                        JOptionPane.showMessageDialog(baseForm, e.getMessage());
                        return;
                    }
                } else {
                    // The merge and refresh reload the row's state from the database, so a copy
                    // cached in the persistence context is not shown stale. If find returns null,
                    // setEntity(null) clears the field.
                    returnedEntity = (BaseEntity) entityManager.find(dialog.getEntityClass(), dialog.getPrimaryKey());
                    if (returnedEntity != null)
                        entityManager.refresh(entityManager.merge(returnedEntity));
                }
                setEntity(returnedEntity);
            } else {
                // Only clear the value when it is not managed by a beans binding
                boolean bound = false;
                // A listener whose toString contains the beansbinding BeanProperty class name
                // marks the value as bound. The loop checks every listener without breaking early.
                for (int i = 0; i<getPropertyChangeListeners().length; i++) {
                    if (getPropertyChangeListeners()[i].toString().contains("org.jdesktop.beansbinding.BeanProperty")) {
                        bound = true;
                    }
                }
                if (!bound) {
                    setEntity(null);
                }
            }
        } else if (evt.getActionCommand().equals("View")) {
            BaseDialog dialog = new BaseDialog(baseForm, true);
            BasePanel panel = null;
            // Only the types listed here have a detail panel. For any other type, panel stays null
            // and nothing is shown.
            switch (lookupType) {
                case Area: panel = new AreaPanel(); break;
                case Bank: panel = new BankPanel(); break;
                case CostCenter: panel = new CostcenterPanel(); break;
                case Customer: panel = new CustomerPanel(); break;
                // ItemPanel is the only panel that is handed the EntityManager.
                case Item: panel = new ItemPanel(entityManager); break;
                case Itemgroup: panel = new ItemgroupPanel(); break;
                case Itemmerge: panel = new ItemmergePanel(); break;
                case Requestor: panel = new RequestorPanel(); break;
                case Salesman: panel = new SalesmanPanel(); break;
                case Series: panel = new SeriesPanel(); break;
                case Shipper: panel = new ShipperPanel(); break;
                case Site: panel = new SitePanel(); break;
                case Supplier: panel = new SupplierPanel(); break;
                case Terms: panel = new TermsPanel(); break;
                case Unitofmeasure: panel = new UnitofmeasurePanel(); break;
                case User: panel = new UserPanel(); break;
                case Usergroup: panel = new UsergroupPanel(); break;
                default: break;
            }
            if (panel != null) {
                // The panel shows the current entity, which may be null if nothing has been
                // chosen.
                panel.setEntity(entity);
                dialog.getContentPane().add(panel);
                dialog.pack();
                dialog.setLocationRelativeTo(baseForm);
                dialog.setVisible(true);
            }
        }
    }

    private void selectButtonKeyPressed(KeyEvent evt) {
        // Enter on the focused button acts like a mouse click and follows the same Select or View
        // path.
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            selectButton.doClick();
        }
    }

    /**
     * Places the dialog next to this field. In the right half of the owner, the dialog's right
     * edge lines up near the field's right edge. In the lower half it goes above the field,
     * otherwise below it, with a 5-pixel gap. Example: owner 800x600, field at (500,400) sized
     * 200x27, dialog 300x200 gives x = 500-300+200-5 = 395 and y = 400-200-5 = 195.
     */
    private void moveDialog(JDialog dialog) {
        Point p = this.getLocationOnScreen();
        if (p.x > dialog.getOwner().getWidth()/2) p.move(p.x-dialog.getWidth()+this.getWidth()-5, p.y);
        if (p.y > dialog.getOwner().getHeight()/2) p.move(p.x, p.y-dialog.getHeight()-5);
        else p.move(p.x, p.y+this.getHeight()+5);
        dialog.setLocation(p);
    }
    
    /**
     * Lets other code trigger the lookup programmatically, exactly as a user click would.
     */
    public void doClick() {
        selectButton.doClick();
    }
    
    JButton selectButton;
    private JTextField textField;
    
}

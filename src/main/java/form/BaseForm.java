/*
 * Shows a list of entities in a table and runs the Add/Edit/Save/Cancel/Delete cycle against one
 * EntityManager. A subclass hands over its table, list, entity class, EntityManager and buttons
 * through the protected setters, and each setter wires the button to its perform method.
 * setFormState is the one place that switches components and buttons between browsing and editing.
 * performAdd and performEdit open a transaction and enter ADD or EDIT. performSave commits and
 * performCancel rolls back, and both return to NORMAL. The hooks canSave, canDelete, customSave,
 * rowSelectionChanged and performFilter let subclasses step into that cycle.
 */
package form;

import com.toedter.calendar.JDateChooser;

import entity.BaseEntity;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.persistence.EntityManager;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableCellRenderer;
import javax.swing.text.JTextComponent;

import renderer.AmountRenderer;

/** Base of every form: a list of entities in a table, edited through Add/Edit/Save/Cancel/Delete.
 *  NORMAL has no transaction open; ADD and EDIT keep one open until Save or Cancel. */
public class BaseForm extends JFrame {

    public enum FormState {
        NORMAL, ADD, EDIT
    }

    /**
     * Read by setFormState and by both addBase... methods, so that a component registered later
     * starts with the right enabled state.
     */
    protected FormState formState = FormState.NORMAL;
    protected String baseTitle;
    protected String dateFormat = "MM/dd/yyyy";
    protected TableCellRenderer amountRenderer = new AmountRenderer();
    protected JTable baseTable;
    /**
     * Holds the rows by table model index; fetchEntityFromList, reselect and the perform methods
     * all index into it.
     */
    protected List baseList;
    protected Class baseClass;

    private EntityManager baseEntityManager;
    private ResultSet resultSet;
    protected JButton baseFilterButton;
    protected JButton baseAddButton;
    protected JButton baseSaveButton;
    protected JButton baseCancelButton;
    protected JButton baseEditButton;
    protected JButton baseDeleteButton;
    /**
     * Components handed in by subclasses; setFormState toggles them on every state change.
     */
    private final List<Component> baseEditableOnAdd = new ArrayList<Component>();
    private final List<Component> baseEditableAlways = new ArrayList<Component>();

    public BaseForm() {
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
    }

    public String getBaseTitle() {
        return baseTitle;
    }

    public void setBaseTitle(String baseTitle) {
        this.baseTitle = baseTitle;
        setTitle(baseTitle);
    }

    public EntityManager getBaseEntityManager() {
        return baseEntityManager;
    }

    public void setBaseEntityManager(EntityManager baseEntityManager) {
        this.baseEntityManager = baseEntityManager;
    }

    /** Lookup result set cached for this form (LookupDialog) */
    public ResultSet getResultSet() {
        return resultSet;
    }

    public void setResultSet(ResultSet resultSet) {
        this.resultSet = resultSet;
    }

    protected void setBaseTable(JTable baseTable) {
        this.baseTable = baseTable;
        // Adjusting events are skipped, so the hook runs once per completed selection change and
        // not for every step of a drag.
        baseTable.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent e) {
                if (!e.getValueIsAdjusting()) {
                    rowSelectionChanged();
                }
            }
        });
    }

    protected void setBaseList(List baseList) {
        this.baseList = baseList;
    }

    protected void setBaseClass(Class baseClass) {
        this.baseClass = baseClass;
    }

    protected void setBaseFilterButton(JButton button) {
        baseFilterButton = button;
        button.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                performFilter(evt);
            }
        });
    }

    protected void setBaseAddButton(JButton button) {
        baseAddButton = button;
        button.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                performAdd(evt);
            }
        });
    }

    protected void setBaseSaveButton(JButton button) {
        baseSaveButton = button;
        // Save, Cancel, Edit and Delete start disabled, because NORMAL with no selected row allows
        // none of them.
        button.setEnabled(false);
        button.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                performSave(evt);
            }
        });
    }

    protected void setBaseCancelButton(JButton button) {
        baseCancelButton = button;
        button.setEnabled(false);
        button.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                performCancel(evt);
            }
        });
    }

    protected void setBaseEditButton(JButton button) {
        baseEditButton = button;
        button.setEnabled(false);
        button.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                performEdit(evt);
            }
        });
    }

    protected void setBaseDeleteButton(JButton button) {
        baseDeleteButton = button;
        button.setEnabled(false);
        button.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                performDelete(evt);
            }
        });
    }

    /** Enabled in ADD only */
    protected void addBaseEditableOnAdd(Component component) {
        baseEditableOnAdd.add(component);
        // Takes the current state at registration, so a component added while in ADD starts
        // enabled.
        component.setEnabled(formState == FormState.ADD);
    }

    protected void addBaseEditableOnAdd(Collection<? extends Component> components) {
        for (Component component : components) {
            addBaseEditableOnAdd(component);
        }
    }

    /** Enabled in ADD and EDIT */
    protected void addBaseEditableAlways(Component component) {
        baseEditableAlways.add(component);
        component.setEnabled(formState != FormState.NORMAL);
    }

    protected void addBaseEditableAlways(Collection<? extends Component> components) {
        for (Component component : components) {
            addBaseEditableAlways(component);
        }
    }

    /** Date fields select their text on focus, so typing replaces the date */
    protected void setFieldProperties(JDateChooser field) {
        // Assumes the chooser's date editor is a text component; any other editor fails this cast
        // with ClassCastException.
        final JTextComponent editor = (JTextComponent) field.getDateEditor().getUiComponent();
        editor.addFocusListener(new FocusAdapter() {
            @Override
            public void focusGained(FocusEvent e) {
                editor.selectAll();
            }
        });
    }

    /** Entity of the selected row of the base table, null when none is selected */
    protected Object fetchEntityFromList() {
        if (baseTable == null || baseTable.getSelectedRow() == -1) {
            return null;
        }
        // The view row is mapped to the model row, so a sorted or filtered table still gives the
        // right list element.
        int index = baseTable.convertRowIndexToModel(baseTable.getSelectedRow());
        // A model row past the end of the list yields null instead of an
        // IndexOutOfBoundsException.
        return index < baseList.size() ? baseList.get(index) : null;
    }

    /** Selects a view row; -1 or a row past the end is passed over */
    protected void selectRow(JTable table, int row) {
        if (row >= 0 && row < table.getRowCount()) {
            table.setRowSelectionInterval(row, row);
            // Scrolls the first cell of that row into view.
            table.scrollRectToVisible(table.getCellRect(row, 0, true));
        }
    }

    /**
     * Takes a model index and converts it to a view row. Because the selection is cleared first,
     * an index of -1 or one out of range leaves nothing selected.
     */
    private void reselect(int index) {
        baseTable.clearSelection();
        if (index >= 0 && index < baseList.size()) {
            selectRow(baseTable, baseTable.convertRowIndexToView(index));
        }
    }

    protected void setFormState(FormState formState) {
        this.formState = formState;
        boolean normal = formState == FormState.NORMAL;
        for (Component component : baseEditableOnAdd) {
            component.setEnabled(formState == FormState.ADD);
        }
        for (Component component : baseEditableAlways) {
            component.setEnabled(!normal);
        }
        enableButton(baseFilterButton, normal);
        enableButton(baseAddButton, normal);
        // Edit and Delete need NORMAL and a selected row. In ADD or EDIT all four of Filter, Add,
        // Edit and Delete turn off.
        enableButton(baseEditButton, normal && fetchEntityFromList() != null);
        enableButton(baseDeleteButton, normal && fetchEntityFromList() != null);
        enableButton(baseSaveButton, !normal);
        enableButton(baseCancelButton, !normal);
        if (baseTable != null) {
            // The table is locked outside NORMAL, so the selected row, which Save and Cancel read
            // through fetchEntityFromList, cannot move while an edit is open.
            baseTable.setEnabled(normal);
        }
    }

    protected void enableButton(JButton button, boolean enabled) {
        // A null button is skipped, so a form may leave out any of the buttons.
        if (button != null) {
            button.setEnabled(enabled);
        }
    }

    /** Called when the selection of the base table changes */
    protected void rowSelectionChanged() {
    }

    protected boolean canSave() {
        return true;
    }

    protected boolean canDelete() {
        return true;
    }

    /** Hook run inside the save transaction, before the entity is stored */
    protected void customSave() {
    }

    protected void performFilter(ActionEvent evt) {
    }

    /** Adds a new baseClass entity to the list, selects it and opens the transaction */
    protected Object performAdd(ActionEvent evt) {
        Object entity;
        try {
            // baseClass must have an accessible no-argument constructor; any reflection failure is
            // rethrown unchecked.
            entity = baseClass.newInstance();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        if (!baseEntityManager.getTransaction().isActive()) {
            baseEntityManager.getTransaction().begin();
        }
        // The entity is only added to the list here; it is not persisted until performSave.
        baseList.add(entity);
        setFormState(FormState.ADD);
        // The new entity is the last model row. reselect converts that row to its view position,
        // which can differ under sorting.
        reselect(baseList.size() - 1);
        return entity;
    }

    protected void performEdit(ActionEvent evt) {
        if (performEdit(baseEntityManager, baseTable, baseList)) {
            setFormState(FormState.EDIT);
        }
    }

    /** Opens a transaction and reloads the selected entity of the table into the list.
     *  Returns false, with no transaction open, when nothing is selected or the record is gone. */
    protected boolean performEdit(EntityManager entityManager, JTable table, List list) {
        if (table.getSelectedRow() == -1) {
            return false;
        }
        int index = table.convertRowIndexToModel(table.getSelectedRow());
        // The list elements must be BaseEntity, since the primary key is read from them.
        BaseEntity entity = (BaseEntity) list.get(index);
        if (!entityManager.getTransaction().isActive()) {
            entityManager.getTransaction().begin();
        }
        // Looks the record up again by key inside the new transaction, to find out whether it
        // still exists.
        Object current = entityManager.find(entity.getClass(), entity.getPrimarykey());
        if (current == null) {
            // The rollback closes the transaction just opened, so the form stays in NORMAL with
            // none open.
            entityManager.getTransaction().rollback();
            JOptionPane.showMessageDialog(this, "This record no longer exists.");
            return false;
        }
        // refresh reloads the fields from the database, so the edit starts from the stored values
        // and not from stale ones.
        entityManager.refresh(current);
        // The list slot is replaced by the managed instance, so that later edits and the save act
        // on it.
        list.set(index, current);
        reselect(index);
        return true;
    }

    /** Checks canSave and the entity's save error, runs customSave, stores and commits */
    protected void performSave(ActionEvent evt) {
        BaseEntity entity = (BaseEntity) fetchEntityFromList();
        if (!canSave()) {
            return;
        }
        // Any message other than msgNoError() stops the save and is shown to the user; the
        // transaction stays open.
        String error = entity.getSaveError();
        if (!error.equals(entity.msgNoError())) {
            JOptionPane.showMessageDialog(this, error);
            return;
        }
        customSave();
        if (formState == FormState.ADD) {
            // persist is used only for an entity made by performAdd; in EDIT the entity goes
            // through update and merge instead.
            baseEntityManager.persist(entity);
        } else {
            entity.update();
            // a failed commit leaves the entity detached: merge brings it back
            BaseEntity merged = baseEntityManager.merge(entity);
            if (merged != entity) {
                // If merge returns a different instance, that instance replaces the old one in the
                // list, so the table and the reselect below point at the managed copy.
                baseList.set(baseList.indexOf(entity), merged);
                entity = merged;
            }
        }
        try {
            baseEntityManager.getTransaction().commit();
        } catch (RuntimeException e) {
            JOptionPane.showMessageDialog(this, e.getMessage());
            // A new transaction opens after a failed commit, so the form stays in ADD or EDIT and
            // the user can save again or cancel.
            baseEntityManager.getTransaction().begin();
            return;
        }
        setFormState(FormState.NORMAL);
        reselect(baseList.indexOf(entity));
    }

    /** Rolls back; a new entity leaves the list, and the list is read again, since the rollback detached it */
    protected void performCancel(ActionEvent evt) {
        Object entity = fetchEntityFromList();
        // The index is taken before the list changes, so the row can be selected again afterwards.
        int index = baseList.indexOf(entity);
        if (baseEntityManager.getTransaction().isActive()) {
            baseEntityManager.getTransaction().rollback();
        }
        if (formState == FormState.ADD) {
            baseList.remove(entity);
            // A cancelled add leaves nothing to reselect.
            index = -1;
        }
        for (int i = 0; i < baseList.size(); i++) {
            BaseEntity row = (BaseEntity) baseList.get(i);
            // Each row is fetched again by key; the instance find returns replaces the one the
            // rollback left behind.
            Object current = baseEntityManager.find(row.getClass(), row.getPrimarykey());
            if (current != null) {
                baseList.set(i, current);
            } else {
                // deleted by another user meanwhile
                index -= i < index ? 1 : 0;
                baseList.remove(i--);
            }
        }
        setFormState(FormState.NORMAL);
        reselect(index);
    }

    protected void performDelete(ActionEvent evt) {
        Object entity = fetchEntityFromList();
        // Nothing happens without a selected row or when canDelete refuses.
        if (entity == null || !canDelete()) {
            return;
        }
        if (JOptionPane.showConfirmDialog(this, "Are you sure you want to delete this record?", "Delete Confirmation",
                JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE) != JOptionPane.YES_OPTION) {
            return;
        }
        try {
            if (!baseEntityManager.getTransaction().isActive()) {
                baseEntityManager.getTransaction().begin();
            }
            // remove needs a managed instance, so the list element is merged first.
            baseEntityManager.remove(baseEntityManager.merge(entity));
            baseEntityManager.getTransaction().commit();
            // The entity leaves the list only after the commit succeeds; after a failure it stays
            // in the table.
            baseList.remove(entity);
        } catch (RuntimeException e) {
            // The rollback runs only if the transaction is still active, which depends on where
            // the failure occurred.
            if (baseEntityManager.getTransaction().isActive()) {
                baseEntityManager.getTransaction().rollback();
            }
            JOptionPane.showMessageDialog(this, e.getMessage());
        }
    }
}

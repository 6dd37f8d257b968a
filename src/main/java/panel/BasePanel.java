package panel;

import converter.BaseConverter;
import converter.FloatConverter;
import converter.StatusConverter;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.EntityManager;
import javax.swing.JPanel;

import org.jdesktop.beansbinding.Converter;

/** Base of every panel: edits one entity, read-only until its host form enables the registered fields */
public abstract class BasePanel extends JPanel {
    protected BaseConverter statusConverter = new StatusConverter();
    protected Converter floatConverter = new FloatConverter();
    protected String dateFormat = "MM/dd/yyyy";
    protected EntityManager baseEntityManager;

    private final List<Component> baseEditableOnAdd = new ArrayList<Component>();
    private final List<Component> baseEditableAlways = new ArrayList<Component>();

    public abstract Object getEntity();

    public abstract void setEntity(Object entity);

    public void setBaseEntityManager(EntityManager baseEntityManager) {
        this.baseEntityManager = baseEntityManager;
    }

    /** Fields editable only while adding (the key fields) */
    public List<Component> getBaseEditableOnAdd() {
        return baseEditableOnAdd;
    }

    /** Fields editable while adding and editing */
    public List<Component> getBaseEditableAlways() {
        return baseEditableAlways;
    }

    protected void addBaseEditableOnAdd(Component component) {
        baseEditableOnAdd.add(component);
    }

    protected void addBaseEditableAlways(Component component) {
        baseEditableAlways.add(component);
    }
}

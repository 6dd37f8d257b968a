/*
 * Holds what every entity shares: a property change support that the setters fire through, audit
 * stamps for creator and last updater taken from the login user, and the wording of
 * save-validation messages. Subclass constructors call create, and addUpdateListener makes each
 * later property change call update. getSaveError with a list lets a header report the first
 * failing detail row.
 */
package entity;

import common.LoginInfo;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.Date;
import java.util.List;

/** Base of every entity: bound properties, audit stamps and save messages */
public abstract class BaseEntity
{

    /**
     * Transient, so it is not serialized with the entity; the event source is this entity.
     */
    protected transient PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public abstract String getCreatedID();

    public abstract void setCreatedID(String createdID);

    public abstract Date getCreatedDate();

    public abstract void setCreatedDate(Date createdDate);

    public abstract String getUpdatedID();

    public abstract void setUpdatedID(String updatedID);

    public abstract Date getUpdatedDate();

    public abstract void setUpdatedDate(Date updatedDate);

    public abstract Object getPrimarykey();

    public abstract String getSaveError();

    /** Stamps the creator and the creation date */
    protected void create()
    {
        // With no logged-in user the creator ID is set to null.
        setCreatedID(LoginInfo.getUser() != null ? LoginInfo.getUser().getUserCode() : null);
        setCreatedDate(new Date());
    }

    /** Stamps the last updater and the update date */
    public void update()
    {
        setUpdatedID(LoginInfo.getUser() != null ? LoginInfo.getUser().getUserCode() : null);
        setUpdatedDate(new Date());
    }

    /** Stamps the update fields whenever another property changes */
    public void addUpdateListener()
    {
        addPropertyChangeListener(new PropertyChangeListener()
        {
            public void propertyChange(PropertyChangeEvent evt)
            {
                // The two update stamps are skipped because update sets them itself; without this
                // check each new Date would call update again without end. Every other name, the
                // created stamps included, restamps the entity.
                if (!evt.getPropertyName().equals("updatedID") && !evt.getPropertyName().equals("updatedDate"))
                    update();
            }
        });
    }

    public void firePropertyChange(String propertyName, Object oldValue, Object newValue)
    {
        // PropertyChangeSupport sends no event when old and new values are equal and non-null.
        changeSupport.firePropertyChange(propertyName, oldValue, newValue);
    }

    public void addPropertyChangeListener(PropertyChangeListener listener)
    {
        changeSupport.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener)
    {
        changeSupport.removePropertyChangeListener(listener);
    }

    /** First error among the detail rows */
    protected String getSaveError(List<? extends BaseEntity> details)
    {
        if (details != null)
        {
            for (BaseEntity detail : details)
            {
                String error = detail.getSaveError();
                // Each detail must return a non-null message, since it is compared by equals with
                // the empty no-error text; the first non-empty one wins, and a null or empty list
                // gives no error.
                if (!error.equals(msgNoError()))
                    return error;
            }
        }
        return msgNoError();
    }

    public String msgNoError()
    {
        return "";
    }

    public String msgValueRequired(String field)
    {
        // For example msgValueRequired("Item") gives "Item is required."
        return field + " is required.";
    }

    public String msgStringMustBeLessThan(String field, String length)
    {
        // For example ("Name", "45") gives "Name must be less than 45 characters."
        return field + " must be less than " + length + " characters.";
    }

    public String msgStringMustBeAtLeast(String field, String length)
    {
        return field + " must be at least " + length + " characters.";
    }

    public String msgValueCannotBeZero(String field)
    {
        return field + " cannot be zero.";
    }

    public String msgValueCannotBeNegative(String field)
    {
        return field + " cannot be negative.";
    }

    public String msgValueCannotBeLater(String field, String other)
    {
        return field + " cannot be later than " + other + ".";
    }

    protected double round2(double value)
    {
        // Rounds to two decimals: 1.234 times 100 is 123.4, which rounds to 123 and divides back
        // to 1.23.
        return Math.round(value * 100) / 100.0;
    }
}

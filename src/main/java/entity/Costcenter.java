/*
 * Maps a row of the costcenter table to a JPA entity whose key the database generates on insert
 * (identity strategy). Each setter keeps the old value, assigns the new one, then fires a property
 * change through the inherited changeSupport under the field's name. Equality and hashing rest
 * only on the key. getSaveError checks the name before a save and returns either the inherited
 * no-error message or a message for the first problem found.
 */
package entity;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/** Represents Cost Center of items that owned by Organization */
@Entity
@Table(name = "costcenter")
@NamedQueries({@NamedQuery(name = "Costcenter.findAll", query = "SELECT c FROM Costcenter c")})
public class Costcenter extends BaseEntity implements Serializable
{
    
    private static final long serialVersionUID = 1L;

    /** Primary key */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "CostCenterID", nullable = false)
    private Integer costCenterID;
    
    /** Cost Center Description */
    @Basic(optional = false)
    @Column(name = "CostCenterName", nullable = false, length = 45)
    private String costCenterName;
    
    /** Status, 'A' for new records */
    @Basic(optional = false)
    @Column(name = "Status", nullable = false)
    private Character status;
    
    /** UserID who created the record */
    @Basic(optional = false)
    @Column(name = "CreatedID", nullable = false, length = 15)
    private String createdID;
    
    /** Date when the record was created */
    @Basic(optional = false)
    @Column(name = "CreatedDate", nullable = false)
    @Temporal(TemporalType.TIMESTAMP)
    private Date createdDate;

    // Audit column for the user who last changed the row; unlike the created pair it is nullable,
    // so a record that was never edited keeps it null.
    @Column(name = "UpdatedID", length = 15)
    private String updatedID;
    
    // Time of the last change, stored with date and time; null until the record is edited.
    @Column(name = "UpdatedDate")
    @Temporal(TemporalType.TIMESTAMP)
    private Date updatedDate;

    // Default constructor for new records: runs the inherited create() step and sets status to
    // 'A'; the key stays null until the database assigns it on insert.
    public Costcenter()
    {
        create();
        status = 'A';
    }

    // Holds only a key; create() is not called here, and status, name and audit fields all stay
    // null.
    public Costcenter(Integer costCenterID)
    {
        this.costCenterID = costCenterID;
    }

    // Sets the five required columns directly, so no change events fire; the update columns stay
    // null.
    public Costcenter(Integer costCenterID, String costCenterName, Character status, String createdID, Date createdDate)
    {
        this.costCenterID = costCenterID;
        this.costCenterName = costCenterName;
        this.status = status;
        this.createdID = createdID;
        this.createdDate = createdDate;
    }

    public Integer getCostCenterID()
    {
        return costCenterID;
    }

    public void setCostCenterID(Integer costCenterID)
    {
        Integer oldCostCenterID = this.costCenterID;
        this.costCenterID = costCenterID;
        changeSupport.firePropertyChange("costCenterID", oldCostCenterID, costCenterID);
    }

    public String getCostCenterName()
    {
        return costCenterName;
    }

    public void setCostCenterName(String costCenterName)
    {
        String oldCostCenterName = this.costCenterName;
        this.costCenterName = costCenterName;
        changeSupport.firePropertyChange("costCenterName", oldCostCenterName, costCenterName);
    }

    public Character getStatus()
    {
        return status;
    }

    public void setStatus(Character status)
    {
        Character oldStatus = this.status;
        this.status = status;
        changeSupport.firePropertyChange("status", oldStatus, status);
    }

    @Override
    
    public String getCreatedID()
    {
        return createdID;
    }

    @Override
    
    public void setCreatedID(String createdID)
    {
        String oldCreatedID = this.createdID;
        this.createdID = createdID;
        changeSupport.firePropertyChange("createdID", oldCreatedID, createdID);
    }

    @Override
    
    public Date getCreatedDate()
    {
        return createdDate;
    }

    @Override
    
    public void setCreatedDate(Date createdDate)
    {
        Date oldCreatedDate = this.createdDate;
        this.createdDate = createdDate;
        changeSupport.firePropertyChange("createdDate", oldCreatedDate, createdDate);
    }

    @Override
    
    public String getUpdatedID() {
        return updatedID;
    }

    @Override
    
    public void setUpdatedID(String updatedID)
    {
        String oldUpdatedID = this.updatedID;
        this.updatedID = updatedID;
        changeSupport.firePropertyChange("updatedID", oldUpdatedID, updatedID);
    }

    @Override
    
    public Date getUpdatedDate()
    {
        return updatedDate;
    }

    @Override
    
    public void setUpdatedDate(Date updatedDate)
    {
        Date oldUpdatedDate = this.updatedDate;
        this.updatedDate = updatedDate;
        changeSupport.firePropertyChange("updatedDate", oldUpdatedDate, updatedDate);
    }

    // Hash uses only the key, so an unsaved instance with a null key hashes to 0; changing the key
    // while the object sits in a hash-based collection leaves it under the old hash.
    @Override
    public int hashCode()
    {
        int hash = 0;
        hash += (costCenterID != null ? costCenterID.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object)
    {
        if (!(object instanceof Costcenter))
            return false;
        
        Costcenter other = (Costcenter) object;

        // Null-safe key comparison: two null keys count as equal, so two new unsaved cost centers
        // equal each other, while a null key never equals a set one.
        if ((this.costCenterID == null && other.costCenterID != null) ||
            (this.costCenterID != null && !this.costCenterID.equals(other.costCenterID)))
            return false;
        
        return true;
    }

    @Override
    public String toString()
    {
        // Returns the bare name, so the text is null when no name is set.
        return costCenterName;
    }

    @Override
    public Object getPrimarykey()
    {
        return costCenterID;
    }

    @Override
    public String getSaveError() {
        // Checks in order: a null or empty name gives the value-required message, and a name
        // longer than 45 characters (the column length) gives the length message; otherwise there
        // is no error. For example, a 46-character name yields msgStringMustBeLessThan("Name",
        // "45").
        return costCenterName != null && !costCenterName.isEmpty() ? (costCenterName.length() <= 45? msgNoError() : msgStringMustBeLessThan("Name", "45")) : msgValueRequired("Name");
    }

}

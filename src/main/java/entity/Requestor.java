/*
 * Represents a requestor as a JPA entity with a database-generated integer ID, a name, a status
 * character and audit fields. Every setter, including the audit date setters, fires a property
 * change through the inherited change support. The no-argument constructor prepares a new record
 * with status 'A' and calls create(), while the other two constructors only copy the values they
 * are given. getSaveError accepts a record only when its name is non-empty and at most 45
 * characters long.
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
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.xml.bind.annotation.XmlRootElement;

@Entity
@Table(name = "requestor")
@XmlRootElement
public class Requestor extends BaseEntity implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * Assigned by the database identity column on insert, so a new Requestor has a null ID until
     * it is persisted; equals, hashCode and getPrimarykey all depend on it.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "RequestorID")
    private Integer requestorID;
    @Basic(optional = false)
    @Column(name = "RequestorName")
    private String requestorName;
    @Basic(optional = false)
    @Column(name = "Status")
    private Character status;
    @Basic(optional = false)
    @Column(name = "CreatedID")
    private String createdID;
    @Basic(optional = false)
    @Column(name = "CreatedDate")
    @Temporal(TemporalType.TIMESTAMP)
    private Date createdDate;
    @Column(name = "UpdatedID")
    private String updatedID;
    @Column(name = "UpdatedDate")
    @Temporal(TemporalType.TIMESTAMP)
    private Date updatedDate;

    /**
     * Defaults for a record created in the application are status 'A' and the inherited create()
     * step; the ID is left for the database to assign.
     */
    public Requestor() {
        status = 'A';
        create();
    }        

    /**
     * Sets only the ID, leaving the name and status null and skipping create(), so the instance
     * carries only its key.
     */
    public Requestor(Integer requestorID) {
        this.requestorID = requestorID;
    }

    /**
     * Assigns every required column directly, without firing change events or calling create().
     */
    public Requestor(Integer requestorID, String requestorName, Character status, String createdID, Date createdDate) {
        this.requestorID = requestorID;
        this.requestorName = requestorName;
        this.status = status;
        this.createdID = createdID;
        this.createdDate = createdDate;
    }

    public Integer getRequestorID() {
        return requestorID;
    }

    public void setRequestorID(Integer requestorID) {
        Integer oldRequestorID = this.requestorID;
        this.requestorID = requestorID;
        changeSupport.firePropertyChange("requestorID", oldRequestorID, requestorID);
    }

    public String getRequestorName() {
        return requestorName;
    }

    public void setRequestorName(String requestorName) {
        String oldRequestorName = this.requestorName;
        this.requestorName = requestorName;
        changeSupport.firePropertyChange("requestorName", oldRequestorName, requestorName);
    }

    public Character getStatus() {
        return status;
    }

    public void setStatus(Character status) {
        Character oldStatus = this.status;
        this.status = status;
        changeSupport.firePropertyChange("status", oldStatus, status);
    }

    @Override
    public String getCreatedID() {
        return createdID;
    }

    @Override
    public void setCreatedID(String createdID) {
        String oldCreatedID = this.createdID;
        this.createdID = createdID;
        changeSupport.firePropertyChange("createdID", oldCreatedID, createdID);
    }

    @Override
    public Date getCreatedDate() {
        return createdDate;
    }

    @Override
    public void setCreatedDate(Date createdDate) {
        Date oldCreatedDate = this.createdDate;
        this.createdDate = createdDate;
        changeSupport.firePropertyChange("createdDate", oldCreatedDate, createdDate);
    }

    @Override
    public String getUpdatedID() {
        return updatedID;
    }

    @Override
    public void setUpdatedID(String updatedID) {
        String oldUpdatedID = this.updatedID;
        this.updatedID = updatedID;
        changeSupport.firePropertyChange("updatedID", oldUpdatedID, updatedID);
    }

    @Override
    public Date getUpdatedDate() {
        return updatedDate;
    }

    @Override
    public void setUpdatedDate(Date updatedDate) {
        Date oldUpdatedDate = this.updatedDate;
        this.updatedDate = updatedDate;
        changeSupport.firePropertyChange("updatedDate", oldUpdatedDate, updatedDate);
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // A record without an ID hashes to 0.
        hash += (requestorID != null ? requestorID.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Requestor)) {
            return false;
        }
        Requestor other = (Requestor) object;
        // Instances with null IDs, such as several unsaved records, all compare equal to each
        // other.
        if ((this.requestorID == null && other.requestorID != null) || (this.requestorID != null && !this.requestorID.equals(other.requestorID))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Shows the name, which is null for an instance built from an ID alone.
        return requestorName;
    }

    @Override
    public Object getPrimarykey() {
        return requestorID;
    }

    @Override
    public String getSaveError() {
        // The name must first be present and non-empty, then at most 45 characters long. A
        // 45-character name passes, while a 46-character name returns the length message with the
        // limit passed as the string 45.
        if (requestorName == null || requestorName.isEmpty()) {
            return msgValueRequired("Name");
        } else if (requestorName.length() > 45) {
            return msgStringMustBeLessThan("Name", "45");
        }        
        return msgNoError();
    }    
    
}

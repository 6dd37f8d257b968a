/*
 * Maps the system table, which holds the program's database version in a row keyed by a Boolean.
 * Each setter stores the new value and fires a property change through the inherited
 * changeSupport, so bound components refresh. toString returns the version itself. getSaveError
 * refuses a save while the version is null or empty.
 */
package entity;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/** Holds the database version of the program (one row) */
@Entity
@Table(name = "system")
public class System extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    @Id
    @Basic(optional = false)
    @Column(name = "SystemID", nullable = false)
    private Boolean systemID;
    @Basic(optional = false)
    @Column(name = "Version", nullable = false, length = 15)
    private String version;
    /**
     * Unlike the version, the created and updated columns here are nullable, so a row may lack
     * them.
     */
    @Column(name = "CreatedID", length = 15)
    private String createdID;
    @Column(name = "CreatedDate")
    @Temporal(TemporalType.TIMESTAMP)
    private Date createdDate;
    @Column(name = "UpdatedID", length = 15)
    private String updatedID;
    @Column(name = "UpdatedDate")
    @Temporal(TemporalType.TIMESTAMP)
    private Date updatedDate;

    public System() {
        create();
    }

    /**
     * Calls create() before storing the key, so the id given here is the last value written to
     * systemID.
     */
    public System(Boolean systemID) {
        create();
        this.systemID = systemID;
    }

    public Boolean getSystemID() {
        return systemID;
    }

    public void setSystemID(Boolean systemID) {
        Boolean oldSystemID = this.systemID;
        this.systemID = systemID;
        changeSupport.firePropertyChange("systemID", oldSystemID, systemID);
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        String oldVersion = this.version;
        this.version = version;
        changeSupport.firePropertyChange("version", oldVersion, version);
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
        // Only systemID takes part in hashing and equality. Two instances with null ids are
        // therefore equal and both hash to 0.
        hash += (systemID != null ? systemID.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof System)) {
            return false;
        }
        System other = (System) object;
        // A null id matches only another null id; a non-null id is compared with Boolean.equals.
        if ((this.systemID == null && other.systemID != null) || (this.systemID != null && !this.systemID.equals(other.systemID))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // The version string stands for the entity wherever it is shown as text. It is null until
        // a version is set.
        return version;
    }

    @Override
    public Object getPrimarykey() {
        return systemID;
    }

    @Override
    public String getSaveError() {
        // Both null and an empty string are rejected, so a blank version yields
        // msgValueRequired("Version"). A single space passes, because isEmpty only checks the
        // length.
        if (version == null || version.isEmpty()) {
            return msgValueRequired("Version");
        }
        return msgNoError();
    }
}

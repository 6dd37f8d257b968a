/*
 * Maps one row of the area table to an entity with a code, a name and audit columns. Setters store
 * the value and fire a property change with the old and new values through the inherited
 * changeSupport. Equality and hashing use only areaCode, while toString gives areaName. So the
 * object prints as its name but is identified by its code. getSaveError checks the code first and
 * then the name, and reports only the first value that is missing.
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

/** Represents an area that groups sites, customers and users */
@Entity
@Table(name = "area")
public class Area extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * The area code, up to 15 characters, is the key. The name below it has its own limit of 45.
     */
    @Id
    @Basic(optional = false)
    @Column(name = "AreaCode", nullable = false, length = 15)
    private String areaCode;
    @Basic(optional = false)
    @Column(name = "AreaName", nullable = false, length = 45)
    private String areaName;
    @Basic(optional = false)
    @Column(name = "CreatedID", nullable = false, length = 15)
    private String createdID;
    @Basic(optional = false)
    @Column(name = "CreatedDate", nullable = false)
    @Temporal(TemporalType.TIMESTAMP)
    private Date createdDate;
    @Column(name = "UpdatedID", length = 15)
    private String updatedID;
    @Column(name = "UpdatedDate")
    @Temporal(TemporalType.TIMESTAMP)
    private Date updatedDate;

    /**
     * Calls the inherited create(). The code and the name stay null until they are set.
     */
    public Area() {
        create();
    }

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        String oldAreaCode = this.areaCode;
        this.areaCode = areaCode;
        changeSupport.firePropertyChange("areaCode", oldAreaCode, areaCode);
    }

    public String getAreaName() {
        return areaName;
    }

    /**
     * Captures the old name before overwriting it, so listeners receive both sides of the change.
     */
    public void setAreaName(String areaName) {
        String oldAreaName = this.areaName;
        this.areaName = areaName;
        changeSupport.firePropertyChange("areaName", oldAreaName, areaName);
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
        // Hashing on the code alone keeps it consistent with equals. An Area without a code hashes
        // to 0.
        hash += (areaCode != null ? areaCode.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Area)) {
            return false;
        }
        Area other = (Area) object;
        // Names are not compared, so two areas with the same code and different names are equal.
        if ((this.areaCode == null && other.areaCode != null) || (this.areaCode != null && !this.areaCode.equals(other.areaCode))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Returns null while the name is unset, even when the code is filled in.
        return areaName;
    }

    @Override
    public Object getPrimarykey() {
        return areaCode;
    }

    @Override
    public String getSaveError() {
        // For example, code "N1" with name "" fails on the name. Code "" fails on the code, and
        // the name is then not checked at all.
        if (areaCode == null || areaCode.isEmpty()) {
            return msgValueRequired("Area Code");
        } else if (areaName == null || areaName.isEmpty()) {
            return msgValueRequired("Area Name");
        }
        return msgNoError();
    }
}

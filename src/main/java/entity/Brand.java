/*
 * Maps one row of the brand table to an entity keyed by a single Character code, with a name and
 * audit columns. Setters store the value and fire a property change with the old and new values
 * through the inherited changeSupport. Equality, hashing and the primary key use brandCode only,
 * while toString shows brandName. getSaveError requires the code and the name, in that order.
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

/** Represents an item type (brand), coded by one character in Item.type */
@Entity
@Table(name = "brand")
public class Brand extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * The key is a boxed Character in a one-character column, so unlike a primitive char it can be
     * null before it is set.
     */
    @Id
    @Basic(optional = false)
    @Column(name = "BrandCode", nullable = false, length = 1)
    private Character brandCode;
    @Basic(optional = false)
    @Column(name = "BrandName", nullable = false, length = 45)
    private String brandName;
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
     * Calls the inherited create(). The code and the name both stay null until they are set.
     */
    public Brand() {
        create();
    }

    public Character getBrandCode() {
        return brandCode;
    }

    public void setBrandCode(Character brandCode) {
        // Keeps the old code before replacing it, so listeners get the old and the new Character.
        Character oldBrandCode = this.brandCode;
        this.brandCode = brandCode;
        changeSupport.firePropertyChange("brandCode", oldBrandCode, brandCode);
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        String oldBrandName = this.brandName;
        this.brandName = brandName;
        changeSupport.firePropertyChange("brandName", oldBrandName, brandName);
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
        // Character.hashCode is the char value, so code 'A' gives a hash of 65 and a null code
        // gives 0.
        hash += (brandCode != null ? brandCode.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Brand)) {
            return false;
        }
        Brand other = (Brand) object;
        // Character.equals compares char values, so two Brand objects coded 'A' are equal whatever
        // their names.
        if ((this.brandCode == null && other.brandCode != null) || (this.brandCode != null && !this.brandCode.equals(other.brandCode))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Returns null until a name is set.
        return brandName;
    }

    @Override
    public Object getPrimarykey() {
        return brandCode;
    }

    @Override
    public String getSaveError() {
        // A Character has no empty form, so the code check is only for null. Any char that is set,
        // even a space, passes.
        if (brandCode == null) {
            // The field labels passed to msgValueRequired read "Item Type" rather than "Brand".
            return msgValueRequired("Item Type Code");
        } else if (brandName == null || brandName.isEmpty()) {
            return msgValueRequired("Item Type Name");
        }
        return msgNoError();
    }
}

/*
 * Maps one row of the transactiontype table to a bean whose setters each keep the previous value,
 * store the new one and pass both to the inherited changeSupport under the property name. The type
 * code is the key: it alone drives equals, hashCode and getPrimarykey, while toString shows the
 * description. getSaveError checks the code, then the description, then the series code. It
 * returns the message for the first of them that is null or empty, and otherwise the inherited
 * no-error message. The audit fields (created and updated ID and date) override BaseEntity
 * accessors and are stored in their own columns.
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

/** Represents a transaction type (IS, DR, PL, TRANS, ADJ, ...) and the prefix of its document numbers */
@Entity
@Table(name = "transactiontype")
public class Transactiontype extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * Primary key, supplied by the caller rather than generated. The column holds at most 15
     * characters, and getSaveError does not check that length.
     */
    @Id
    @Basic(optional = false)
    @Column(name = "TypeCode", nullable = false, length = 15)
    private String typeCode;
    @Basic(optional = false)
    @Column(name = "TypeDesc", nullable = false, length = 45)
    private String typeDesc;
    @Basic(optional = false)
    @Column(name = "SeriesCode", nullable = false, length = 15)
    private String seriesCode;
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
     * Only the inherited create() runs here. No field of this class gets a default, so code,
     * description and series code start null until set.
     */
    public Transactiontype() {
        create();
    }

    public String getTypeCode() {
        return typeCode;
    }

    public void setTypeCode(String typeCode) {
        // The old value is read before the assignment so that the change event carries both old
        // and new values. Every setter below follows the same pattern.
        String oldTypeCode = this.typeCode;
        this.typeCode = typeCode;
        changeSupport.firePropertyChange("typeCode", oldTypeCode, typeCode);
    }

    public String getTypeDesc() {
        return typeDesc;
    }

    public void setTypeDesc(String typeDesc) {
        String oldTypeDesc = this.typeDesc;
        this.typeDesc = typeDesc;
        changeSupport.firePropertyChange("typeDesc", oldTypeDesc, typeDesc);
    }

    public String getSeriesCode() {
        return seriesCode;
    }

    public void setSeriesCode(String seriesCode) {
        String oldSeriesCode = this.seriesCode;
        this.seriesCode = seriesCode;
        changeSupport.firePropertyChange("seriesCode", oldSeriesCode, seriesCode);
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
        // The hash depends on the key alone, matching equals: a null typeCode hashes to 0, and
        // otherwise the result is the String hash of the code.
        int hash = 0;
        hash += (typeCode != null ? typeCode.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Transactiontype)) {
            return false;
        }
        Transactiontype other = (Transactiontype) object;
        // Fails when exactly one key is null or the keys differ. Two instances with null keys
        // compare equal, as do two with the same code whatever their descriptions.
        if ((this.typeCode == null && other.typeCode != null) || (this.typeCode != null && !this.typeCode.equals(other.typeCode))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Display text is the description, not the code.
        return typeDesc;
    }

    @Override
    public Object getPrimarykey() {
        return typeCode;
    }

    @Override
    public String getSaveError() {
        // Checks run in a fixed order and only the first failing field is reported. For example, a
        // blank description together with a blank series code yields only the Description message.
        if (typeCode == null || typeCode.isEmpty()) {
            return msgValueRequired("Type Code");
        } else if (typeDesc == null || typeDesc.isEmpty()) {
            return msgValueRequired("Description");
        } else if (seriesCode == null || seriesCode.isEmpty()) {
            return msgValueRequired("Series Code");
        }
        return msgNoError();
    }
}

/*
 * Maps one row of the series table, keyed by series code, to an entity holding a description, the
 * last number issued, a series length and created/updated audit fields. The constructor fills
 * lastSeries and seriesLength with 0, so a new record already passes the null checks in
 * getSaveError for those two fields. After storing its value, each setter forwards the property
 * name with the old and new values to the inherited changeSupport. Equality and hashing depend on
 * the code only.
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

/** Represents a document number series and its last number */
@Entity
@Table(name = "series")
public class Series extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * Primary key of up to 45 characters. equals, hashCode and getPrimarykey read only this field.
     */
    @Id
    @Basic(optional = false)
    @Column(name = "SeriesCode", nullable = false, length = 45)
    private String seriesCode;
    @Basic(optional = false)
    @Column(name = "SeriesDesc", nullable = false, length = 45)
    private String seriesDesc;
    /**
     * lastSeries and seriesLength are boxed Long and Integer, so unlike a primitive they can be
     * set to null through their setters. getSaveError rejects null for both before a save.
     */
    @Basic(optional = false)
    @Column(name = "LastSeries", nullable = false)
    private Long lastSeries;
    @Basic(optional = false)
    @Column(name = "SeriesLength", nullable = false)
    private Integer seriesLength;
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
     * Runs the inherited create() first, then sets lastSeries to 0L and seriesLength to 0, so
     * these defaults hold whatever create() does.
     */
    public Series() {
        create();
        lastSeries = 0L;
        seriesLength = 0;
    }

    public String getSeriesCode() {
        return seriesCode;
    }

    public void setSeriesCode(String seriesCode) {
        String oldSeriesCode = this.seriesCode;
        this.seriesCode = seriesCode;
        changeSupport.firePropertyChange("seriesCode", oldSeriesCode, seriesCode);
    }

    public String getSeriesDesc() {
        return seriesDesc;
    }

    public void setSeriesDesc(String seriesDesc) {
        String oldSeriesDesc = this.seriesDesc;
        this.seriesDesc = seriesDesc;
        changeSupport.firePropertyChange("seriesDesc", oldSeriesDesc, seriesDesc);
    }

    public Long getLastSeries() {
        return lastSeries;
    }

    public void setLastSeries(Long lastSeries) {
        // The old value is captured first so the event reports the previous last number; moving
        // from 0 to 1 fires with old 0 and new 1.
        Long oldLastSeries = this.lastSeries;
        this.lastSeries = lastSeries;
        changeSupport.firePropertyChange("lastSeries", oldLastSeries, lastSeries);
    }

    public Integer getSeriesLength() {
        return seriesLength;
    }

    public void setSeriesLength(Integer seriesLength) {
        Integer oldSeriesLength = this.seriesLength;
        this.seriesLength = seriesLength;
        changeSupport.firePropertyChange("seriesLength", oldSeriesLength, seriesLength);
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
        // A null code gives 0; otherwise the result is the String hash of the code, matching
        // equals, which compares codes only.
        int hash = 0;
        hash += (seriesCode != null ? seriesCode.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Series)) {
            return false;
        }
        Series other = (Series) object;
        // Returns false when exactly one code is null or the two codes differ. Two series with
        // null codes are equal, and description, counters and audit fields are not compared.
        if ((this.seriesCode == null && other.seriesCode != null) || (this.seriesCode != null && !this.seriesCode.equals(other.seriesCode))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Shows the description, which is null until one is set.
        return seriesDesc;
    }

    @Override
    public Object getPrimarykey() {
        return seriesCode;
    }

    @Override
    public String getSaveError() {
        // Checks run in the order code, description, last number, length, and the first failure
        // decides the message. A series with an empty code and a null lastSeries reports only
        // Series Code. Only presence is tested; the numbers themselves are not compared against
        // any range.
        if (seriesCode == null || seriesCode.isEmpty()) {
            return msgValueRequired("Series Code");
        } else if (seriesDesc == null || seriesDesc.isEmpty()) {
            return msgValueRequired("Description");
        } else if (lastSeries == null) {
            return msgValueRequired("Last Series");
        } else if (seriesLength == null) {
            return msgValueRequired("Series Length");
        }
        return msgNoError();
    }
}

/*
 * Maps one row of the site table to an entity keyed by site code, with a name, a status, a
 * required link to an Area, optional company, address, telephone and copy-count fields, and
 * created/updated audit fields. Each setter stores the value and then gives the property name, old
 * value and new value to the inherited changeSupport. Identity rests on the site code alone, so
 * the linked area and the contact data never affect equals or hashCode. getSaveError checks the
 * code, then the name, then the area before a save.
 */
package entity;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/** Represents a site (store or warehouse) that holds stock */
@Entity
@Table(name = "site")
public class Site extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * Primary key of up to 15 characters. equals, hashCode and getPrimarykey read only this field.
     */
    @Id
    @Basic(optional = false)
    @Column(name = "SiteCode", nullable = false, length = 15)
    private String siteCode;
    @Basic(optional = false)
    @Column(name = "SiteName", nullable = false, length = 45)
    private String siteName;
    /**
     * A primitive char, never null. The constructor starts it at 'A'.
     */
    @Basic(optional = false)
    @Column(name = "Status", nullable = false)
    private char status;
    /**
     * Required many-to-one link: the AreaCode foreign key column must be non-null and joins to the
     * AreaCode column of the referenced area. The field holds an Area entity, not a code string.
     */
    @JoinColumn(name = "AreaCode", referencedColumnName = "AreaCode", nullable = false)
    @ManyToOne(optional = false)
    private Area areaCode;
    /**
     * Optional text columns that may be null: company name and both address lines take up to 100
     * characters, and the telephone number up to 45.
     */
    @Column(name = "CompanyName", length = 100)
    private String companyName;
    @Column(name = "Address1", length = 100)
    private String address1;
    @Column(name = "Address2", length = 100)
    private String address2;
    @Column(name = "TelephoneNo", length = 45)
    private String telephoneNo;
    /**
     * counterCopy and returnCopy are boxed Short values with no default, so they stay null until
     * set, and getSaveError does not require them.
     */
    @Column(name = "CounterCopy")
    private Short counterCopy;
    @Column(name = "ReturnCopy")
    private Short returnCopy;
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
     * Status is set after the inherited create(), so a new site starts at 'A'. The area stays null
     * until setAreaCode is called.
     */
    public Site() {
        create();
        status = 'A';
    }

    public String getSiteCode() {
        return siteCode;
    }

    public void setSiteCode(String siteCode) {
        // The old code is read before the assignment so the event carries both values.
        String oldSiteCode = this.siteCode;
        this.siteCode = siteCode;
        changeSupport.firePropertyChange("siteCode", oldSiteCode, siteCode);
    }

    public String getSiteName() {
        return siteName;
    }

    public void setSiteName(String siteName) {
        String oldSiteName = this.siteName;
        this.siteName = siteName;
        changeSupport.firePropertyChange("siteName", oldSiteName, siteName);
    }

    public char getStatus() {
        return status;
    }

    public void setStatus(char status) {
        char oldStatus = this.status;
        this.status = status;
        changeSupport.firePropertyChange("status", oldStatus, status);
    }

    public Area getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(Area areaCode) {
        // Passes the previous and new Area objects to changeSupport, so listeners receive entities
        // rather than codes, and either side may be null.
        Area oldAreaCode = this.areaCode;
        this.areaCode = areaCode;
        changeSupport.firePropertyChange("areaCode", oldAreaCode, areaCode);
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        String oldCompanyName = this.companyName;
        this.companyName = companyName;
        changeSupport.firePropertyChange("companyName", oldCompanyName, companyName);
    }

    public String getAddress1() {
        return address1;
    }

    public void setAddress1(String address1) {
        String oldAddress1 = this.address1;
        this.address1 = address1;
        changeSupport.firePropertyChange("address1", oldAddress1, address1);
    }

    public String getAddress2() {
        return address2;
    }

    public void setAddress2(String address2) {
        String oldAddress2 = this.address2;
        this.address2 = address2;
        changeSupport.firePropertyChange("address2", oldAddress2, address2);
    }

    public String getTelephoneNo() {
        return telephoneNo;
    }

    public void setTelephoneNo(String telephoneNo) {
        String oldTelephoneNo = this.telephoneNo;
        this.telephoneNo = telephoneNo;
        changeSupport.firePropertyChange("telephoneNo", oldTelephoneNo, telephoneNo);
    }

    public Short getCounterCopy() {
        return counterCopy;
    }

    public void setCounterCopy(Short counterCopy) {
        Short oldCounterCopy = this.counterCopy;
        this.counterCopy = counterCopy;
        changeSupport.firePropertyChange("counterCopy", oldCounterCopy, counterCopy);
    }

    public Short getReturnCopy() {
        return returnCopy;
    }

    public void setReturnCopy(Short returnCopy) {
        Short oldReturnCopy = this.returnCopy;
        this.returnCopy = returnCopy;
        changeSupport.firePropertyChange("returnCopy", oldReturnCopy, returnCopy);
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
        // Consistent with equals, only the code is hashed. A null code gives 0, and "S01" gives
        // 83*961 + 48*31 + 49 = 81300.
        hash += (siteCode != null ? siteCode.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // A null or non-Site argument returns false. Codes alone decide equality, so two sites
        // with the same code but different areas or names are equal, and two with null codes are
        // equal too.
        if (!(object instanceof Site)) {
            return false;
        }
        Site other = (Site) object;
        if ((this.siteCode == null && other.siteCode != null) || (this.siteCode != null && !this.siteCode.equals(other.siteCode))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Shows the site name, null until set.
        return siteName;
    }

    @Override
    public Object getPrimarykey() {
        return siteCode;
    }

    @Override
    public String getSaveError() {
        // Only the first missing item is reported, checked in the order code, name, area; a site
        // with a name but no code and no area reports Site Code. Only presence is tested, so a
        // name of spaces passes.
        if (siteCode == null || siteCode.isEmpty()) {
            return msgValueRequired("Site Code");
        } else if (siteName == null || siteName.isEmpty()) {
            return msgValueRequired("Site Name");
        } else if (areaCode == null) {
            return msgValueRequired("Area");
        }
        return msgNoError();
    }
}

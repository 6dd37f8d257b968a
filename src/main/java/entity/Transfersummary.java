package entity;

import common.LoginInfo;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import javax.persistence.Basic;
import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * JPA entity for the transfersummary table; its single named query, Transfersummary.findAll, loads
 * every row with no filter or ordering.
 */
@Entity
@Table(name = "transfersummary")
@NamedQueries({
    @NamedQuery(name = "Transfersummary.findAll", query = "SELECT t FROM Transfersummary t")})
public class Transfersummary extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    // The primary key, at most 20 characters; hashCode, equals and getPrimarykey all depend on it
    // alone.
    @Id
    @Basic(optional = false)
    @Column(name = "TransferNo", nullable = false, length = 20)
    private String transferNo;
    @Basic(optional = false)
    @Column(name = "TransferDate", nullable = false)
    @Temporal(TemporalType.DATE)
    private Date transferDate;
    @Column(name = "Remarks", length = 255)
    private String remarks;
    @Column(name = "ShippingInfo", length = 255)
    private String shippingInfo;
    // The constructor starts every new summary at 'N'; setStatus can replace it with any char,
    // since no value is checked here.
    @Column(name = "Status")
    private char status;
    // Mapped as a required join on UserCode, yet the constructor leaves it null and getSaveError
    // does not check it, so callers must set it before the row is written.
    @JoinColumn(name = "ApprovedBy", referencedColumnName = "UserCode", nullable = false)
    @ManyToOne(optional = false)
    private User approvedBy;
    @Column(name = "ApprovedDate", nullable = false)
    @Temporal(TemporalType.DATE)
    private Date approvedDate;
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
    // Sending site, which getSaveError reports as "Sender"; the constructor defaults it to the
    // logged-in user's site.
    @JoinColumn(name = "SiteCode1", referencedColumnName = "SiteCode", nullable = false)
    @ManyToOne(optional = false)
    private Site siteCode1;
    // Receiving site, which getSaveError reports as "Receiver"; it starts null and must differ
    // from siteCode1.
    @JoinColumn(name = "SiteCode2", referencedColumnName = "SiteCode", nullable = false)
    @ManyToOne(optional = false)
    private Site siteCode2;
    @JoinColumn(name = "PreparedBy", referencedColumnName = "UserCode", nullable = false)
    @ManyToOne(optional = false)
    private User preparedBy;
    // Inverse side of the relationship, owned by the transferNo field on Transfer. Persist, merge
    // and refresh cascade to the detail rows, but remove does not.
    @OneToMany(cascade = {CascadeType.PERSIST, CascadeType.MERGE, CascadeType.REFRESH}, mappedBy = "transferNo")
    private List<Transfer> transferList;

    // Runs create() from BaseEntity first, then fills defaults for a new summary: today's date,
    // the current user as preparer, and status 'N'.
    public Transfersummary() {
        create();
        transferDate = new Date();
        preparedBy = LoginInfo.getUser();
        // Without a logged-in user, preparedBy stays null and siteCode1 is not set, because
        // getSiteCode() cannot be called on null.
        if (LoginInfo.getUser() != null) {
            siteCode1 = LoginInfo.getUser().getSiteCode();
        }
        status = 'N';
    }

    public String getTransferNo() {
        return transferNo;
    }

    public void setTransferNo(String transferNo) {
        String oldTransferNo = this.transferNo;
        this.transferNo = transferNo;
        // changeSupport comes from BaseEntity. The standard PropertyChangeSupport skips the event
        // when old and new values are both non-null and equal, so setting the same number twice
        // notifies listeners only once.
        changeSupport.firePropertyChange("transferNo", oldTransferNo, transferNo);
    }

    public Date getTransferDate() {
        return transferDate;
    }

    public void setTransferDate(Date transferDate) {
        Date oldTransferDate = this.transferDate;
        this.transferDate = transferDate;
        changeSupport.firePropertyChange("transferDate", oldTransferDate, transferDate);
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        String oldRemarks = this.remarks;
        this.remarks = remarks;
        changeSupport.firePropertyChange("remarks", oldRemarks, remarks);
    }

    public String getShippingInfo() {
        return shippingInfo;
    }

    public void setShippingInfo(String shippingInfo) {
        String oldShippingInfo = this.shippingInfo;
        this.shippingInfo = shippingInfo;
        changeSupport.firePropertyChange("shippingInfo", oldShippingInfo, shippingInfo);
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

    public Site getSiteCode1() {
        return siteCode1;
    }

    public void setSiteCode1(Site siteCode1) {
        Site oldSiteCode1 = this.siteCode1;
        this.siteCode1 = siteCode1;
        changeSupport.firePropertyChange("siteCode1", oldSiteCode1, siteCode1);
    }

    public Site getSiteCode2() {
        return siteCode2;
    }

    public void setSiteCode2(Site siteCode2) {
        Site oldSiteCode2 = this.siteCode2;
        this.siteCode2 = siteCode2;
        changeSupport.firePropertyChange("siteCode2", oldSiteCode2, siteCode2);
    }

    public User getPreparedBy() {
        return preparedBy;
    }

    public void setPreparedBy(User preparedBy) {
        User oldPreparedBy = this.preparedBy;
        this.preparedBy = preparedBy;
        changeSupport.firePropertyChange("preparedBy", oldPreparedBy, preparedBy);
    }

    public char getStatus() {
        return status;
    }

    public void setStatus(char status) {
        char oldStatus = this.status;
        this.status = status;
        // The old and new chars are autoboxed to Character, so listeners receive objects, not
        // primitives.
        changeSupport.firePropertyChange("status", oldStatus, status);
    }

    public User getApprovedBy() {
        return approvedBy;
    }

    public void setApprovedBy(User approvedBy) {
        User oldApprovedBy = this.approvedBy;
        this.approvedBy = approvedBy;
        changeSupport.firePropertyChange("approvedBy", oldApprovedBy, approvedBy);
    }

    public Date getApprovedDate() {
        return approvedDate;
    }

    public void setApprovedDate(Date approvedDate) {
        Date oldApprovedDate = this.approvedDate;
        this.approvedDate = approvedDate;
        changeSupport.firePropertyChange("approvedDate", oldApprovedDate, approvedDate);
    }

    public List<Transfer> getTransferList() {
        return transferList;
    }

    public void setTransferList(List<Transfer> transferList) {
        // Unlike the other setters, this one fires no property change, so bound listeners do not
        // see a list replaced here.
        this.transferList = transferList;
    }

    // Returns 0 for a summary with no loaded list, such as a freshly constructed one; otherwise
    // the detail count, for example 3 Transfer rows gives 3.
    public int getNumberOfItems() {
        if (transferList != null) {
            return transferList.size();
        } else {
            return 0;
        }
    }

    @Override
    public int hashCode() {
        // Hashes only the key, and a null key hashes to 0. Changing transferNo while the object is
        // in a HashSet or HashMap leaves it in the wrong bucket.
        int hash = 0;
        hash += (transferNo != null ? transferNo.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Transfersummary)) {
            return false;
        }
        Transfersummary other = (Transfersummary) object;
        // Two summaries whose keys are both null count as equal, so several unsaved instances
        // compare equal to each other. "T001" equals "T001" but not null.
        if ((this.transferNo == null && other.transferNo != null) || (this.transferNo != null && !this.transferNo.equals(other.transferNo))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "entity.Transfersummary[ transferNo=" + transferNo + " ]";
    }

    @Override
    public Object getPrimarykey() {
        return transferNo;
    }

    @Override
    public String getSaveError() {
        // Checks run in a fixed order and only the first failure is returned. A missing sender
        // hides a missing receiver; with both set, equal sites give the same-site message.
        if (siteCode1 == null) {
            return msgValueRequired("Sender");
        } else if (siteCode2 == null) {
            return msgValueRequired("Receiver");
        } else if (siteCode1.equals(siteCode2)) {
            return "Receiver the same as Sender.";
        }
        // Reached only when both sites are present and differ, and returns the base class's
        // no-error result.
        return msgNoError();
    }
}

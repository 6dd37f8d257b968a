/*
 * Maps one row of the requestsummary table: a header keyed by a request number that owns a list of
 * Request lines and links two sites and the preparing user. A new instance is seeded from the
 * logged-in user through LoginInfo, so construct it after login if the prepared-by user and
 * destination site should be filled in. Most setters fire property-change events through
 * changeSupport so bound listeners can follow edits. getSaveError checks the two sites before a
 * save and returns the first problem it finds.
 */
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

@Entity
@Table(name = "requestsummary")
@NamedQueries({
        @NamedQuery(name = "Requestsummary.findAll", query = "SELECT r FROM Requestsummary r")})
public class Requestsummary extends BaseEntity implements Serializable {
    private static final long serialVersionUID = 1L;
    // Primary key supplied by the caller, not generated; it is null until setRequestNo is called,
    // and equals, hashCode and toString all depend on it.
    @Id
    @Basic(optional = false)
    @Column(name = "RequestNo", nullable = false, length = 20)
    private String requestNo;
    @Basic(optional = false)
    @Column(name = "RequestDate", nullable = false)
    @Temporal(TemporalType.DATE)
    private Date requestDate;
    @Column(name = "Remarks", length = 100)
    private String remarks;
    @Column(name = "Status", length = 100)
    private char status;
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
    // siteCode1 and siteCode2 are the two ends of the request, labelled Branch and Destination by
    // getSaveError's messages. Both are required and must differ.
    @JoinColumn(name = "SiteCode1", referencedColumnName = "SiteCode", nullable = false)
    @ManyToOne(optional = false)
    private Site siteCode1;
    @JoinColumn(name = "SiteCode2", referencedColumnName = "SiteCode", nullable = false)
    @ManyToOne(optional = false)
    private Site siteCode2;
    @JoinColumn(name = "PreparedBy", referencedColumnName = "UserCode", nullable = false)
    @ManyToOne(optional = false)
    private User preparedBy;
    // Cascade ALL makes persist, merge, remove and refresh on this summary also apply to each
    // Request in the list; the foreign key is owned by the Request side's requestNo field.
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "requestNo")
    private List<Request> requestList;

    /**
     * Constructor to create a new Requestsummary
     */
    public Requestsummary() {
        this.create();

        // New summaries start with status 'N' and today's date.
        this.status = 'N';
        this.requestDate = new Date();
        // With no one logged in, preparedBy stays null, and the non-nullable join column then
        // needs a later setPreparedBy before saving.
        this.preparedBy = LoginInfo.getUser();

        // Guarded so a missing login leaves siteCode2 null instead of throwing; getSaveError then
        // reports Destination as required.
        if (LoginInfo.getUser() != null) {
            this.siteCode2 = LoginInfo.getUser().getSiteCode();
        }
    }

    public String getRequestNo() {
        return requestNo;
    }

    public void setRequestNo(String requestNo) {
        String oldRequestNo = this.requestNo;
        this.requestNo = requestNo;
        changeSupport.firePropertyChange("requestNo", oldRequestNo, requestNo);
    }

    public Date getRequestDate() {
        return requestDate;
    }
    
    public char getStatus() {
        return status;
    }
    
    // Unlike the other bound setters, this one fires no property-change event, so listeners bound
    // to status are not told of the change.
    public void setStatus(char status) {
        this.status = status;
    }
    

    public void setRequestDate(Date requestDate) {
        Date oldRequestDate = this.requestDate;
        this.requestDate = requestDate;
        changeSupport.firePropertyChange("requestDate", oldRequestDate, requestDate);
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        String oldRemarks = this.remarks;
        this.remarks = remarks;
        changeSupport.firePropertyChange("remarks", oldRemarks, remarks);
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

    public List<Request> getRequestList() {
        return requestList;
    }

    public void setRequestList(List<Request> requestList) {
        // Replaces the list reference without firing a change event.
        this.requestList = requestList;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // Hash uses requestNo alone, or 0 when it is unset, which keeps it consistent with equals,
        // which also compares only requestNo.
        hash += (requestNo != null ? requestNo.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Requestsummary)) {
            return false;
        }
        Requestsummary other = (Requestsummary) object;
        // Two summaries whose requestNo are both null count as equal; a null argument fails the
        // instanceof test above and returns false.
        if ((this.requestNo == null && other.requestNo != null) || (this.requestNo != null && !this.requestNo.equals(other.requestNo))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return requestNo;
    }

    @Override
    public Object getPrimarykey() {
        return requestNo;
    }

    @Override
    public String getSaveError() {
        // Checks run in order and the first failure is returned, so a summary missing both sites
        // reports only Branch.
        if (this.siteCode1 == null) {
            return msgValueRequired("Branch");
        }

        if (this.siteCode2 == null) {
            return msgValueRequired("Destination");
        }
        
        // Sender and receiver are compared with Site.equals; reaching this point guarantees that
        // neither is null.
        if (this.siteCode1.equals(this.siteCode2)) {
            return "Receiver the same as Sender.";
        }

        return msgNoError();
    }
}

/*
 * Represents one receiving document as a JPA entity keyed by its receiving number. It holds header
 * data (dates, site, supplier, shipper, terms, users, remarks) along with its item lines and
 * payments. Most setters record the old value, assign the new one and fire a property change
 * through the inherited change support, so bound views can react. The two list setters and the
 * created/updated date setters do not fire events. Item count, total amount and balance are
 * computed from the item lines on each call. getSaveError checks the header before handing item
 * checks to the inherited list check, and reassignPayments spreads the sum of all payments across
 * the items and then announces the new balance.
 */
package entity;

import common.LoginInfo;

import java.io.Serializable;
import java.util.ArrayList;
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
 * Maps to the receivingsummary table; the single named query loads every row with no filter or
 * ordering.
 */
@Entity
@Table(name = "receivingsummary")
@NamedQueries({
    @NamedQuery(name = "Receivingsummary.findAll", query = "SELECT r FROM Receivingsummary r")})
public class Receivingsummary extends BaseEntity implements Serializable {
    // Required document date; the constructor sets it to the current moment, and getSaveError
    // rejects a null value or one after the current moment.
    @Basic(optional = false)
    @Column(name = "DocumentDate", nullable = false)
    @Temporal(TemporalType.TIMESTAMP)
    private Date documentDate;
    // Also set to the current moment by the constructor; getSaveError requires it and rejects a
    // future value.
    @Column(name = "DeliveryDate")
    @Temporal(TemporalType.TIMESTAMP)
    private Date deliveryDate;
    // The constructor does not set this, so a new document fails getSaveError until a received
    // date no later than now is supplied.
    @Column(name = "ActualReceivedDate")
    @Temporal(TemporalType.TIMESTAMP)
    private Date actualReceivedDate;
    // Optional; getSaveError checks it only when it is present, and then only that it is not in
    // the future.
    @Column(name = "ApprovedDate")
    @Temporal(TemporalType.TIMESTAMP)
    private Date approvedDate;
    @Column(name = "ContainerNo")
    private String containerNo;
    @Column(name = "CreatedDate")
    @Temporal(TemporalType.TIMESTAMP)
    private Date createdDate;
    @Column(name = "UpdatedDate")
    @Temporal(TemporalType.TIMESTAMP)
    private Date updatedDate;
    private static final long serialVersionUID = 1L;
    // Sole basis of equals, hashCode, toString and getPrimarykey; it has no generated-value
    // mapping, so it stays null until setReceivingNo is called.
    @Id
    @Basic(optional = false) 
    @Column(name = "ReceivingNo", nullable = false, length = 45)
    private String receivingNo;
    @JoinColumn(name = "SiteCode", referencedColumnName = "SiteCode", nullable = false)
    @ManyToOne(optional = false)
    private Site siteCode;
    @JoinColumn(name = "TypeCode", referencedColumnName = "TypeCode")
    @ManyToOne
    private Transactiontype typeCode;
    @JoinColumn(name = "TermCode", referencedColumnName = "TermCode", nullable = false)
    @ManyToOne(optional = false)
    private Terms termCode;
    // A new document starts with 'N'; as a primitive char it can never be null.
    @Basic(optional = false)
    @Column(name = "Status", nullable = false)
    private char status;    
    @Column(name = "CreatedID", length =15)
    private String createdID;
    @Column(name = "UpdatedID", length =15)
    private String updatedID;
    @Column(name = "ReceiptNo", length = 45)
    private String receiptNo;
    @JoinColumn(name = "SupplierCode", referencedColumnName = "SupplierCode")
    @ManyToOne
    private Supplier supplierCode;
    @JoinColumn(name = "ReceivedBy", referencedColumnName = "UserCode")
    @ManyToOne
    private User receivedBy;
    // Required join; the constructor fills it from the logged-in user, which can be null when
    // nobody is logged in.
    @JoinColumn(name = "PreparedBy", referencedColumnName = "UserCode", nullable = false)
    @ManyToOne(optional = false)
    private User preparedBy;
    @JoinColumn(name = "ApprovedBy", referencedColumnName = "UserCode")
    @ManyToOne
    private User approvedBy;
    @JoinColumn(name = "ShipperCode", referencedColumnName = "ShipperCode")
    @ManyToOne
    private Shipper shipperCode;
    // Item lines are linked through the receivingNo field of Receiving; persist, merge and refresh
    // cascade to them, but removal does not.
    @OneToMany(cascade = {CascadeType.PERSIST, CascadeType.MERGE, CascadeType.REFRESH}, mappedBy = "receivingNo")
    private List<Receiving> receivingList;
    @Column(name = "Remarks")
    private String remarks;
    
    // Payments cascade for every operation, including removal; the constructor leaves this list
    // unset, unlike the item list.
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "receivingNo")
    private List<Payment> paymentList;

    // create() runs first, so the defaults assigned after it take precedence over anything it set
    // for the same fields. The site is copied from the logged-in user only when one exists;
    // otherwise siteCode stays null.
    public Receivingsummary() {
        create();
        status = 'N';
        preparedBy = LoginInfo.getUser();
        if (LoginInfo.getUser() != null) {
            this.siteCode = LoginInfo.getUser().getSiteCode();
        }
        documentDate = new Date();
        deliveryDate = new Date();
        receivingList = new ArrayList<Receiving>();
    }        

    public String getReceivingNo() {
        return receivingNo;
    }

    public void setReceivingNo(String receivingNo) {
        String oldReceivingNo = this.receivingNo;
        this.receivingNo = receivingNo;
        // Tracked setters capture the old value before assigning, so listeners receive both the
        // previous and the new value.
        changeSupport.firePropertyChange("receivingNo", oldReceivingNo, receivingNo);
    }    

    public Site getSiteCode() {
        return siteCode;
    }

    public void setSiteCode(Site siteCode) {
        Site oldSiteCode = this.siteCode;
        this.siteCode = siteCode;
        changeSupport.firePropertyChange("siteCode", oldSiteCode, siteCode);
    }

    public Transactiontype getTypeCode() {
        return typeCode;
    }

    public void setTypeCode(Transactiontype typeCode) {
        Transactiontype oldTypeCode = this.typeCode;
        this.typeCode = typeCode;
        changeSupport.firePropertyChange("typeCode", oldTypeCode, typeCode);
    }

    public Terms getTermCode() {
        return termCode;
    }

    public void setTermCode(Terms termCode) {
        Terms oldTermCode = this.termCode;
        this.termCode = termCode;
        changeSupport.firePropertyChange("termCode", oldTermCode, termCode);
    }        

    public char getStatus() {
        return status;
    }

    public void setStatus(char status) {
        char oldStatus = this.status;
        this.status = status;
        // The primitive chars are boxed to Character for the event.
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
    public String getUpdatedID() {
        return updatedID;
    }

    @Override
    public void setUpdatedID(String updatedID) {
        String oldUpdatedID = this.updatedID;
        this.updatedID = updatedID;
        changeSupport.firePropertyChange("updatedID", oldUpdatedID, updatedID);
    }    

    public Supplier getSupplierCode() {
        return supplierCode;
    }

    public void setSupplierCode(Supplier supplierCode) {
        Supplier oldSupplierCode = this.supplierCode;
        this.supplierCode = supplierCode;
        changeSupport.firePropertyChange("supplierCode", oldSupplierCode, supplierCode);
    }

    public Shipper getShipperCode() {
        return shipperCode;
    }

    public void setShipperCode(Shipper shipperCode) {
        Shipper oldShipperCode = this.shipperCode;
        this.shipperCode = shipperCode;
        changeSupport.firePropertyChange("shipperCode", oldShipperCode, shipperCode);
    }

    public User getReceivedBy() {
        return receivedBy;
    }

    public void setReceivedBy(User receivedBy) {
        User oldReceivedBy = this.receivedBy;
        this.receivedBy = receivedBy;
        changeSupport.firePropertyChange("receivedBy", oldReceivedBy, receivedBy);
    }

    public User getPreparedBy() {
        return preparedBy;
    }

    public void setPreparedBy(User preparedBy) {
        User oldPreparedBy = this.preparedBy;
        this.preparedBy = preparedBy;
        changeSupport.firePropertyChange("preparedBy", oldPreparedBy, preparedBy);
    }

    public String getReceiptNo() {
        return receiptNo;
    }

    public void setReceiptNo(String receiptNo) {
        String oldReceiptNo = this.receiptNo;
        this.receiptNo = receiptNo;
        changeSupport.firePropertyChange("receiptNo", oldReceiptNo, receiptNo);
    }
    
    public User getApprovedBy() {
        return approvedBy;
    }

    public void setApprovedBy(User approvedBy) {
        User oldApprovedBy = this.approvedBy;
        this.approvedBy = approvedBy;
        changeSupport.firePropertyChange("approvedBy", oldApprovedBy, approvedBy);
    }        

    public List<Receiving> getReceivingList() {
        return receivingList;
    }

    // Replaces the list without firing a change event; getNumberOfItems and the totals read the
    // new list on their next call.
    public void setReceivingList(List<Receiving> receivingList) {
        this.receivingList = receivingList;
    }
  
    // A null list counts as zero items rather than failing.
    public int getNumberOfItems() {
        if (receivingList != null) {
            return receivingList.size();
        }
        return 0;
    }
    
    // Sums item amounts and skips null ones. With items of 10.0, null and 5.5 the result is 15.5,
    // and a null or empty list gives 0.0.
    public Double getTotalAmount() {
        Double totalAmount = 0.00;
        if (receivingList != null) {
            for (int i = 0; i < receivingList.size(); i++) {
                if (receivingList.get(i).getAmount() != null) {
                    totalAmount = totalAmount + receivingList.get(i).getAmount();
                }
            }
        }
        return totalAmount;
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
    public int hashCode() {
        int hash = 0;
        // Uses only receivingNo, matching equals; a document without a number hashes to 0.
        hash += (receivingNo != null ? receivingNo.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Receivingsummary)) {
            return false;
        }
        Receivingsummary other = (Receivingsummary) object;
        // Two documents whose receivingNo is null on both sides fall through to true, so unsaved
        // instances compare equal to each other.
        if ((this.receivingNo == null && other.receivingNo != null) || (this.receivingNo != null && !this.receivingNo.equals(other.receivingNo))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Returns null for a document that has no number yet.
        return receivingNo;
    }
    
    @Override
    public Object getPrimarykey() {
        return receivingNo;
    }

    // Checks run in a fixed order and the first failure's message is returned: supplier, then
    // document, received and delivery dates, each required and not after the current moment, then
    // the optional approved date. For example, a document with a supplier and a document date of
    // tomorrow reports the document date error without looking at the other dates.
    @Override
    public String getSaveError() { 
        if (supplierCode == null) {
            return msgValueRequired("Supplier");          
        } else if (documentDate == null) {
            return msgValueRequired("Document Date");
        } else if (documentDate.after(new Date())) {
            return msgValueCannotBeLater("Document Date", "Today");
        } else if (actualReceivedDate == null) {
            return msgValueRequired("Received Date");
        } else if (actualReceivedDate.after(new Date())) {
            return msgValueCannotBeLater("Received Date", "Today");
        } else if (deliveryDate == null) {
            return msgValueRequired("Delivery Date");
        } else if (deliveryDate.after(new Date())) {
            return msgValueCannotBeLater("Delivery Date", "Today");
        } else if (approvedDate != null) {
            if (approvedDate.after(new Date())) {
                return msgValueCannotBeLater("Approved Date", "Today");
            }
        }
        // Adjustments skip the per-item checks
        if (typeCode != null) {
            // The ADJ test is an exact, case-sensitive match on the transaction type's code; a
            // null typeCode falls through to the item checks.
            if (typeCode.getTypeCode().equals("ADJ")) {
                return msgNoError();
            }
        }        
        // Any other type delegates to the inherited check over the item lines.
        return getSaveError(receivingList);
    }  

    public Date getDocumentDate() {
        return documentDate;
    }

    public void setDocumentDate(Date documentDate) {
        Date oldDocumentDate = this.documentDate;
        this.documentDate = documentDate;
        changeSupport.firePropertyChange("documentDate", oldDocumentDate, documentDate);
    }

    public Date getDeliveryDate() {
        return deliveryDate;
    }

    public void setDeliveryDate(Date deliveryDate) {
        Date oldDeliveryDate = this.deliveryDate;
        this.deliveryDate = deliveryDate;
        changeSupport.firePropertyChange("deliveryDate", oldDeliveryDate, deliveryDate);
    }

    public Date getActualReceivedDate() {
        return actualReceivedDate;
    }

    public void setActualReceivedDate(Date actualReceivedDate) {
        Date oldActualReceivedDate = this.actualReceivedDate;
        this.actualReceivedDate = actualReceivedDate;
        changeSupport.firePropertyChange("actualReceivedDate", oldActualReceivedDate, actualReceivedDate);
    }

    public Date getApprovedDate() {
        return approvedDate;
    }

    public void setApprovedDate(Date approvedDate) {
        Date oldApprovedDate = this.approvedDate;
        this.approvedDate = approvedDate;
        changeSupport.firePropertyChange("approvedDate", oldApprovedDate, approvedDate);
    }

    public String getContainerNo() {
        return containerNo;
    }

    public void setContainerNo(String containerNo) {
        String oldContainerNo = this.containerNo;
        this.containerNo = containerNo;
        changeSupport.firePropertyChange("containerNo", oldContainerNo, containerNo);
    }

    @Override
    public Date getCreatedDate() {
        return createdDate;
    }

    @Override
    public void setCreatedDate(Date createdDate) {
        // Unlike the other setters, the audit date setters assign without firing a change event.
        this.createdDate = createdDate;
    }

    @Override
    public Date getUpdatedDate() {
        return updatedDate;
    }

    @Override
    public void setUpdatedDate(Date updatedDate) {
        this.updatedDate = updatedDate;
    }

    public List<Payment> getPaymentList() {
        return paymentList;
    }

    public void setPaymentList(List<Payment> paymentList) {
        this.paymentList = paymentList;
    }

    // Registers the inherited update listener on this document and then on each item line present
    // at call time; lines added later are not covered by this call.
    @Override
    public void addUpdateListener() {
        super.addUpdateListener();
        if (receivingList != null) {
            for (int i = 0; i < receivingList.size(); i++) {
                receivingList.get(i).addUpdateListener();
            }
        }
    }            
    
    // Adds up each item line's own getBalance over the current list; an empty list gives 0.
    public double getBalance() {
        double amount = 0;
        for (int i = 0; i < receivingList.size(); i++) {            
            amount = amount + receivingList.get(i).getBalance();
        }
        return amount;
    }
    
    // Spreads the total paid amount over the items in order; any excess goes to the last item.
    public void reassignPayments() {
        // Captured before any item is changed, so the fired event carries the balance from before
        // redistribution.
        double oldBalance = getBalance();
        double balance = 0;
        double amount = 0;
        // The total paid across all payments becomes the pool to distribute.
        for (int i = 0; i < paymentList.size(); i++) {
            amount = amount + paymentList.get(i).getPaidAmount();
        }        
        for (int i = 0; i < receivingList.size(); i++) {      
            // Each item is cleared first so its earlier paid amount never carries over.
            receivingList.get(i).setPaidAmount(0.0);
            // Items are filled in list order. An item is paid in full while the pool covers it;
            // otherwise it receives whatever remains and the pool drops to zero, leaving later
            // items at zero. With payments of 30 and 20 and items of 40 and 25, the first item
            // gets 40 and the second gets 10.
            if (amount >= receivingList.get(i).getAmount() && amount > 0) {
                receivingList.get(i).setPaidAmount(receivingList.get(i).getAmount());
                amount = amount - receivingList.get(i).getAmount();
            } else {
                receivingList.get(i).setPaidAmount(amount);
                amount = 0;
            }
            // Each item's balance is added after its paid amount has been set.
            balance = balance + receivingList.get(i).getBalance();
        }
        // A leftover pool means the payments exceed the item amounts. It is added to the last item
        // and subtracted from the tracked balance. With a pool of 100 and items of 40 and 25, the
        // last item ends with 60 paid and 35 is taken off the balance.
        if (amount > 0) {
            Receiving receiving = receivingList.get(receivingList.size() -1);
            receiving.setPaidAmount(receiving.getPaidAmount() + amount);
            balance = balance - amount;
        }
        // Fires under the name balance so bindings to getBalance refresh; the locally computed
        // balance is passed as the new value.
        changeSupport.firePropertyChange("balance", oldBalance, balance);
    }

}

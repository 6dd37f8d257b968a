/*
 * Maps a purchase request: a requested quantity of one item for a requestor and a cost center,
 * plus the running total already ordered against it through its linked Purchasing lines. The
 * database generates requestID on insert and getPrimarykey returns it, while equals and hashCode
 * use the requestNo string instead. Most setters fire property changes through the inherited
 * changeSupport. Purchasing.setOrderQuantity calls recomputeOrdered, which sums the linked lines'
 * order quantities and stores the result through setOrdered, so listeners see the new total.
 * getSaveError checks the three required associations before a save.
 */
package entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.persistence.Basic;
import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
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
@Table(name = "purchaserequest")
@NamedQueries({
    @NamedQuery(name = "Purchaserequest.findAll", query = "SELECT p FROM Purchaserequest p")})
public class Purchaserequest extends BaseEntity implements Serializable {
    private static final long serialVersionUID = 1L;
    // IDENTITY generation leaves requestID null on a new object until the database assigns it at
    // insert.
    @Id
    @GeneratedValue(strategy=GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "RequestID", nullable = false)
    private Integer requestID;
    @Basic(optional = false)
    @Column(name = "RequestNo", nullable = false, length = 15)
    private String requestNo;
    @Basic(optional = false)
    @Column(name = "Quantity")
    private double quantity;
    // A derived total written by recomputeOrdered; any value set directly is replaced the next
    // time recomputeOrdered runs.
    @Basic(optional = false)
    @Column(name = "Ordered")
    private double ordered;
    @Column(name = "RequestDate")
    @Temporal(TemporalType.TIMESTAMP)
    private Date requestDate;
    @Column(name = "Remarks")
    private String remarks;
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
    @JoinColumn(name = "ItemCode", referencedColumnName = "ItemCode")
    @ManyToOne(optional = false)
    private Item itemCode;
    @JoinColumn(name = "RequestorID", referencedColumnName = "RequestorID")
    @ManyToOne(optional = false)
    private Requestor requestorID;
    @JoinColumn(name = "CostCenterID", referencedColumnName = "CostCenterID")
    @ManyToOne(optional = false)
    private Costcenter costCenterID;
    // The Purchasing side owns this link through its requestID field (mappedBy), so adding a line
    // to this list does not by itself set that line's RequestID column; call setRequestID on the
    // line as well. Persist, merge and refresh cascade to the lines, but remove does not.
    @OneToMany(cascade = {CascadeType.PERSIST, CascadeType.MERGE, CascadeType.REFRESH},mappedBy = "requestID")
   
    private List<Purchasing> purchasingList;
    
    // Runs the inherited create() and starts with an empty, mutable list, so lines can be added
    // and recomputeOrdered can sum them before anything is saved.
    public Purchaserequest() {
        create();
        purchasingList = new ArrayList<>();
    }

    public Integer getRequestID() {
        return requestID;
    }

    // Assigns the key without firing a change event; setPurchasingList also fires none.
    public void setRequestID(Integer requestID) {
        this.requestID = requestID;
    }

    public String getRequestNo() {
        return requestNo;
    }

    public void setRequestNo(String requestNo) {
        String oldRequestNo = this.requestNo;
        this.requestNo = requestNo;
        changeSupport.firePropertyChange("requestNo",oldRequestNo,requestNo);
    }

    // Sets only requestNo; this constructor and the next one leave purchasingList null, so a list
    // must be assigned before recomputeOrdered is called.
    public Purchaserequest(String requestNo) {
        this.requestNo = requestNo;
    }

    public Purchaserequest(String requestNo, double quantity, String createdID, Date createdDate) {
        this.requestNo = requestNo;
        this.quantity = quantity;
        this.createdID = createdID;
        this.createdDate = createdDate;
    }

    public double getQuantity() {
        return quantity;
    }

    public void setQuantity(double quantity) {
        double oldQuantity = this.quantity;
        this.quantity = quantity;
        changeSupport.firePropertyChange("quantity",oldQuantity,quantity);
    }

    public double getOrdered() {
        return ordered;
    }

    public void setOrdered(double ordered) {
        double oldOrdered = this.ordered;
        this.ordered = ordered;
        changeSupport.firePropertyChange("ordered",oldOrdered,ordered);
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        String oldRemarks = this.remarks;
        this.remarks = remarks;
        changeSupport.firePropertyChange("remarks",oldRemarks,remarks);
    }

    @Override
    public String getCreatedID() {
        return createdID;
    }

    @Override
    public void setCreatedID(String createdID) {
        String oldCreatedID = this.createdID;
        this.createdID = createdID;
        changeSupport.firePropertyChange("createdID",oldCreatedID,createdID);
    }
    
    @Override
    public Date getCreatedDate() {
        return createdDate;
    }

    public Date getRequestDate() {
        return requestDate;
    }

    public void setRequestDate(Date requestDate) {
        Date oldRequestDate = this.requestDate;
        this.requestDate = requestDate;
        changeSupport.firePropertyChange("requestDate",oldRequestDate,requestDate);
    }
    
    @Override
    public void setCreatedDate(Date createdDate) {
        Date oldCreatedDate = this.createdDate;
        this.createdDate = createdDate;
        changeSupport.firePropertyChange("createdDate",oldCreatedDate,createdDate);
    }

    @Override
    
    public String getUpdatedID() {
        return updatedID;
    }

    @Override
    public void setUpdatedID(String updatedID) {
        String oldUpdatedID = this.updatedID;
        this.updatedID = updatedID;
        changeSupport.firePropertyChange("updatedID",oldUpdatedID,updatedID);
    }

    @Override
    public Date getUpdatedDate() {
        return updatedDate;
    }

    @Override
    public void setUpdatedDate(Date updatedDate) {
        Date oldUpdatedDate = this.updatedDate;
        this.updatedDate = updatedDate;
        changeSupport.firePropertyChange("updatedDate",oldUpdatedDate,updatedDate);
    }

    public Item getItemCode() {
        return itemCode;
    }

    public void setItemCode(Item itemCode) {
        Item oldItemCode = this.itemCode;
        this.itemCode = itemCode;
        changeSupport.firePropertyChange("itemCode",oldItemCode,itemCode);
    }

    public Requestor getRequestorID() {
        return requestorID;
    }

    public void setRequestorID(Requestor requestorID) {
        Requestor oldRequestorID = this.requestorID;
        this.requestorID = requestorID;
        changeSupport.firePropertyChange("requestorID",oldRequestorID,requestorID);
    }

    public Costcenter getCostCenterID() {
        return costCenterID;
    }

    public void setCostCenterID(Costcenter costCenterID) {
        Costcenter oldCostCenterID = this.costCenterID;
        this.costCenterID = costCenterID;
        changeSupport.firePropertyChange("costCenterID",oldCostCenterID,costCenterID);
    }

    public List<Purchasing> getPurchasingList() {
        return purchasingList;
    }

    public void setPurchasingList(List<Purchasing> purchasingList) {
        this.purchasingList = purchasingList;
    }

    // Hash and equality use requestNo only (hash 0 when it is null), not the generated requestID,
    // so the hash stays the same across the insert as long as requestNo does not change.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (requestNo != null ? requestNo.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Purchaserequest)) {
            return false;
        }
        Purchaserequest other = (Purchaserequest) object;
        // Two requests with a null requestNo compare equal; otherwise the strings must match
        // exactly, including case.
        if ((this.requestNo == null && other.requestNo != null) || (this.requestNo != null && !this.requestNo.equals(other.requestNo))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "entity.Purchaserequest[ requestNo=" + requestNo + " ]";
    }

    @Override
    public Object getPrimarykey() {
        // Returns the generated numeric key, not requestNo, so the result is null for an unsaved
        // request.
        return requestID;
    }

    @Override
    public String getSaveError() {
        // The first missing association wins, checked in the order cost center, requestor, item;
        // quantity and requestNo are not checked here.
        if (costCenterID == null) return msgValueRequired("Cost Center");
        if (requestorID == null) return msgValueRequired("Requestor ID");
        if (itemCode == null) return msgValueRequired("Item Code");
        
        return msgNoError();
    }

    // Sums getOrderQuantity over every linked line and goes through setOrdered, so a changed total
    // fires "ordered". For example, lines of 30 and 20 give ordered = 50, and an empty list gives
    // 0. A line whose order quantity is null throws NullPointerException when its Double is
    // unboxed.
    public void recomputeOrdered() {
        double total = 0;
        for (Purchasing purchasing : purchasingList) {
            total += purchasing.getOrderQuantity();
        }
        setOrdered(total);
    }
}

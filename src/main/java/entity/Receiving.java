/*
 * Maps the receiving table: one received item on a receiving report, with quantity, price, amount,
 * paid amount and the withdrawals that draw from it. Setting the quantity or the price recomputes
 * the amount, so an amount event follows each of theirs. The balance and the available stock are
 * derived from stored values. The issued quantity is not persisted and must be rebuilt with
 * recomputeIssuedQuantity before getAvailable is read. Equality uses both the generated ID and the
 * item, while hashing uses the ID alone.
 */
package entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.Transient;

/** A line of a receiving report: one item received */
@Entity
@Table(name = "receiving")
public class Receiving extends BaseEntity implements Serializable {
    private static final long serialVersionUID = 1L;
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "ReceivingID", nullable = false)
    private Long receivingID;
    @Basic(optional = false)
    @Column(name = "ReceivedQuantity", nullable = false)
    private double receivedQuantity;
    @Basic(optional = false)
    @Column(name = "Price", nullable = false)
    private double price;
    @Basic(optional = false)
    @Column(name = "Amount", nullable = false)
    private Double amount;
    @Basic(optional = false)
    @Column(name = "PaidAmount", nullable = false)
    private double paidAmount;
    @Basic(optional = false)
    @Column(name = "CurrentMileage", nullable = false)
    private double currentMileage;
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
    @JoinColumn(name = "ReceivingNo", referencedColumnName = "ReceivingNo", nullable = false)
    @ManyToOne(optional = false)
    private Receivingsummary receivingNo;
    @JoinColumn(name = "ItemCode", referencedColumnName = "ItemCode", nullable = false)
    @ManyToOne(optional = false)
    private Item itemCode;
    @JoinColumn(name = "PurchasingID", referencedColumnName = "PurchasingID")
    @ManyToOne
    private Purchasing purchasingID;
    /**
     * Inverse side of the link; the withdrawal's receivingID field holds it.
     */
    @OneToMany(mappedBy = "receivingID")
    private List<Withdrawal> withdrawalList;
    @Transient
    private double issuedQuantity;

    public Receiving() {
        create();
        amount = 0d;
        // An empty list lets recomputeIssuedQuantity and getWithdrawalList work on a new line.
        withdrawalList = new ArrayList<Withdrawal>();
    }

    public void setReceivingNo(Receivingsummary receivingNo) {
        Receivingsummary oldReceivingNo = this.receivingNo;
        this.receivingNo = receivingNo;
        changeSupport.firePropertyChange("receivingNo", oldReceivingNo, receivingNo);
    }

    public Item getItemCode() {
        return itemCode;
    }

    public void setItemCode(Item itemCode) {
        Item oldItemCode = this.itemCode;
        this.itemCode = itemCode;
        changeSupport.firePropertyChange("itemCode", oldItemCode, itemCode);
    }

    public double getReceivedQuantity() {
        return receivedQuantity;
    }

    public void setReceivedQuantity(double receivedQuantity) {
        double oldReceivedQuantity = this.receivedQuantity;
        this.receivedQuantity = receivedQuantity;
        changeSupport.firePropertyChange("receivedQuantity", oldReceivedQuantity, receivedQuantity);
        // The field is set first so the amount uses the new quantity with the current price; for
        // example quantity 4 at price 12.5 gives 50.0.
        setAmount(receivedQuantity * price);
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        double oldPrice = this.price;
        this.price = price;
        changeSupport.firePropertyChange("price", oldPrice, price);
        // Same order as for the quantity, so the new price is used; the amount is not rounded.
        setAmount(receivedQuantity * price);
    }

    public Double getAmount() {
        return amount;
    }

    public void setAmount(Double amount) {
        Double oldAmount = this.amount;
        this.amount = amount;
        changeSupport.firePropertyChange("amount", oldAmount, amount);
    }

    public double getPaidAmount() {
        return paidAmount;
    }

    public void setPaidAmount(double paidAmount) {
        double oldPaidAmount = this.paidAmount;
        this.paidAmount = paidAmount;
        changeSupport.firePropertyChange("paidAmount", oldPaidAmount, paidAmount);
    }

    public double getBalance() {
        // Unboxes the amount, so the amount must not be null here; for example 50.0 with 20.0 paid
        // leaves 30.0.
        return amount - paidAmount;
    }

    public double getCurrentMileage() {
        return currentMileage;
    }

    public List<Withdrawal> getWithdrawalList() {
        return withdrawalList;
    }

    // Sums what the issues of this line take out
    public void recomputeIssuedQuantity() {
        // Reset first so that repeated calls do not add the same withdrawals twice.
        issuedQuantity = 0d;
        for (int i = 0; i < withdrawalList.size(); i++) {
            // Withdrawals with a null quantity add nothing; for example withdrawals of 3, null and
            // 2 give 5, so 10 received leaves 5 available.
            if (withdrawalList.get(i).getReceivedQuantity() != null)
                issuedQuantity += withdrawalList.get(i).getReceivedQuantity();
        }
    }

    public double getAvailable() {
        // Uses the cached issued quantity, so it is stale if the withdrawals changed since the
        // last recompute.
        return receivedQuantity - issuedQuantity;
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
        // The hash comes from the ID alone and is 0 while the line is unsaved; this agrees with
        // equals, since equal lines share the same ID.
        hash += (receivingID != null ? receivingID.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Receiving)) {
            return false;
        }
        Receiving other = (Receiving) object;
        if ((this.receivingID == null && other.receivingID != null) || (this.receivingID != null && !this.receivingID.equals(other.receivingID))) {
            return false;
        }
        // Besides the ID, the items must match too, so two unsaved lines are equal only when they
        // hold the same item or both hold none.
        if ((this.itemCode == null && other.itemCode != null) || (this.itemCode != null && !this.itemCode.equals(other.itemCode))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "entity.Receiving[ receivingID=" + receivingID + " ]";
    }

    @Override
    public Object getPrimarykey() {
        return receivingID;
    }

    @Override
    public String getSaveError() {
        // Only the item is checked; the quantity, the price and the amounts may be zero.
        if (itemCode == null) {
            return msgValueRequired("Item");
        }
        return msgNoError();
    }
}

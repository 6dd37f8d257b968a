/*
 * Maps one purchase-order line: an item bought under a Purchasingsummary header against a
 * Purchaserequest, with order and received quantities, a unit price, five percentage adjustments
 * and the resulting amount. Changing the price, any percentage or the order quantity runs
 * recomputeAmount. That method compounds the percentages onto the price, multiplies by the order
 * quantity, stores the amount and then fires a totalAmount change on the header. Changing the
 * order quantity also makes the linked request recompute its ordered total, and
 * recomputeReceivedQuantity sums the Receiving rows into receivedQuantity. getSaveError validates
 * a line before a save, and compareTo orders lines by creation date.
 */
package entity;

import java.io.Serializable;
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
@Table(name = "purchasing")
@NamedQueries({
    @NamedQuery(name = "Purchasing.findAll", query = "SELECT p FROM Purchasing p")})
public class Purchasing extends BaseEntity implements Serializable,Comparable {
    // A boxed Double, so it can be null, which getSaveError reports; the constructor starts it at
    // 0.
    @Basic(optional = false)
    @Column(name = "OrderQuantity", nullable = false)
    private Double orderQuantity;
    @Basic(optional = false)
    @Column(name = "ReceivedQuantity", nullable = false)
    private Double receivedQuantity;
    @Basic(optional = false)
    @Column(name = "Price", nullable = false)
    private Double price;
    // Each percentage is a fraction applied to the running price in recomputeAmount, so 0.1 adds
    // 10% and a negative value lowers the price.
    @Basic(optional = false)
    @Column(name = "Percentage1", nullable = false)
    private float percentage1;
    @Basic(optional = false)
    @Column(name = "Percentage2", nullable = false)
    private float percentage2;
    @Basic(optional = false)
    @Column(name = "Percentage3", nullable = false)
    private float percentage3;
    @Basic(optional = false)
    @Column(name = "Percentage4", nullable = false)
    private float percentage4;
    @Basic(optional = false)
    @Column(name = "Percentage5", nullable = false)
    private float percentage5;
    // Derived by recomputeAmount from the price, the percentages and the order quantity; a value
    // set through setAmount lasts only until one of those inputs changes.
    @Basic(optional = false)
    @Column(name = "Amount", nullable = false)
    private Double amount;
    
    
    @Column(name = "DeliveryDate")
    @Temporal(TemporalType.TIMESTAMP)
    private Date deliveryDate;
    @Basic(optional = false)
    @Column(name = "CreatedDate", nullable = false)
    @Temporal(TemporalType.TIMESTAMP)
    private Date createdDate;
    
    
    @Column(name = "UpdatedDate")
    @Temporal(TemporalType.TIMESTAMP)
    private Date updatedDate;
    
    
    private static final long serialVersionUID = 1L;
    @Id
    @GeneratedValue(strategy=GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "PurchasingID", nullable = false)
    private Long purchasingID;
    @Basic(optional = false)
    @Column(name = "CreatedID", nullable = false, length = 15)
    private String createdID;
    @Column(name = "UpdatedID", length = 15)
    private String updatedID;
    @JoinColumn(name = "PurchasingNo", referencedColumnName = "PurchasingNo", nullable = false)
    @ManyToOne(optional = false)
    private Purchasingsummary purchasingNo;
    @JoinColumn(name = "ItemCode", referencedColumnName = "ItemCode", nullable = false)
    @ManyToOne(optional = false)
    private Item itemCode;
    // Owned by Receiving.purchasingID (mappedBy), with only REFRESH cascading. The constructor
    // leaves this list null, so recomputeReceivedQuantity needs it assigned through
    // setReceivingList first.
    @OneToMany(cascade = CascadeType.REFRESH, mappedBy = "purchasingID")
    private List<Receiving> receivingList;
    @JoinColumn(name = "RequestID", referencedColumnName = "RequestID", nullable = false)
    @ManyToOne(optional = false)
    private Purchaserequest requestID;

    // Runs the inherited create() and sets the received quantity, order quantity and price to 0,
    // so the arithmetic and getSaveError's received-versus-ordered check start from numbers;
    // amount is not set here.
    public Purchasing() {
        create();
        receivedQuantity = 0d;
        orderQuantity = 0d;
        price = 0d;
    }

    
    public Long getPurchasingID() {
        return purchasingID;
    }

    public void setPurchasingID(Long purchasingID) {
        Long oldPurchasingID = this.purchasingID;
        this.purchasingID = purchasingID;
        changeSupport.firePropertyChange("purchasingID",oldPurchasingID,purchasingID);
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
    public String getUpdatedID() {
        return updatedID;
    }

    @Override
    public void setUpdatedID(String updatedID) {
        String oldUpdatedID = this.updatedID;
        this.updatedID = updatedID;
        changeSupport.firePropertyChange("updatedID",oldUpdatedID,updatedID);
    }

    public Purchasingsummary getPurchasingNo() {
        return purchasingNo;
    }

    public void setPurchasingNo(Purchasingsummary purchasingNo) {
        Purchasingsummary oldPurchasingNo = this.purchasingNo;
        this.purchasingNo = purchasingNo;
        changeSupport.firePropertyChange("purchasingNo",oldPurchasingNo,purchasingNo);
    }

    public Item getItemCode() {
        return itemCode;
    }

    public void setItemCode(Item itemCode) {
        Item oldItemCode = this.itemCode;
        this.itemCode = itemCode;
        changeSupport.firePropertyChange("itemCode",oldItemCode,itemCode);
    }

    public Double getOrderQuantity() {
        return orderQuantity;
    }

    // The order of steps matters: fire the change, then recompute this line's amount and the
    // header total, then refresh the request's ordered total, which reads the new quantity through
    // getOrderQuantity. A null quantity sets the amount to 0, but the request's sum then throws on
    // unboxing if this line is in its list.
    public void setOrderQuantity(Double orderQuantity) {
        Double oldOrderQuantity = this.orderQuantity;
        this.orderQuantity = orderQuantity;
        changeSupport.firePropertyChange("orderQuantity",oldOrderQuantity,orderQuantity);
        
        recomputeAmount();
        if (requestID != null) requestID.recomputeOrdered();
    }

    public Double getReceivedQuantity() {
        return receivedQuantity;
    }

    // Stores the value and fires the change only; nothing else is recomputed. getSaveError later
    // checks that the received quantity does not exceed the order quantity.
    public void setReceivedQuantity(Double receivedQuantity) {
        Double oldReceivedQuantity = this.receivedQuantity;
        this.receivedQuantity = receivedQuantity;
        changeSupport.firePropertyChange("receivedQuantity",oldReceivedQuantity,receivedQuantity);
        
       
    }

    public Double getPrice() {
        return price;
    }

    // Fires no "price" event of its own; listeners learn of the change through the "amount" event
    // from recomputeAmount. The five percentage setters behave the same way.
    public void setPrice(Double price) {
        this.price = price;
        recomputeAmount();
    }

    public float getPercentage1() {
        return percentage1;
    }

    public void setPercentage1(float percentage1) {
        this.percentage1 = percentage1;
        recomputeAmount();
    }

    public float getPercentage2() {
        return percentage2;
    }

    public void setPercentage2(float percentage2) {
        this.percentage2 = percentage2;
        recomputeAmount();
    }

    public float getPercentage3() {
        return percentage3;
    }

    public void setPercentage3(float percentage3) {
        this.percentage3 = percentage3;
        recomputeAmount();
    }

    public float getPercentage4() {
        return percentage4;
    }

    public void setPercentage4(float percentage4) {
        this.percentage4 = percentage4;
        recomputeAmount();
    }

    public float getPercentage5() {
        return percentage5;
    }

    public void setPercentage5(float percentage5) {
        this.percentage5 = percentage5;
        recomputeAmount();
    }

    public Double getAmount() {
        return amount;
    }

    public void setAmount(Double amount) {
        Double oldAmount = this.amount;
        this.amount = amount;
        changeSupport.firePropertyChange("amount",oldAmount,amount);
    }

    //<editor-fold defaultstate="collapsed" desc="accesors">
    public Date getDeliveryDate() {
        return deliveryDate;
    }

    public void setDeliveryDate(Date deliveryDate) {
        Date oldDeliveryDate = this.deliveryDate;
        this.deliveryDate = deliveryDate;
        changeSupport.firePropertyChange("deliveryDate",oldDeliveryDate,deliveryDate);
    }

    public Purchaserequest getRequestID() {
        return requestID;
    }

    public void setRequestID(Purchaserequest requestID) {
        Purchaserequest oldRequestID = this.requestID;
        this.requestID = requestID;
        changeSupport.firePropertyChange("requestID",oldRequestID,requestID);
    }
    //</editor-fold>
    
    @Override
    public Date getCreatedDate() {
        return createdDate;
    }

    @Override
    public void setCreatedDate(Date createdDate) {
        Date oldCreatedDate = this.createdDate;
        this.createdDate = createdDate;
        changeSupport.firePropertyChange("createdDate",oldCreatedDate,createdDate);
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

    // The hash uses purchasingID only, so every unsaved line hashes to 0 and its hash changes once
    // the insert assigns an ID.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (purchasingID != null ? purchasingID.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Purchasing)) return false;
        Purchasing other = (Purchasing) object;
        if ((this.purchasingID == null && other.purchasingID != null) || (this.purchasingID != null && !this.purchasingID.equals(other.purchasingID)))
            return false;
        // Reaching this line means the IDs are both null or equal. Two saved lines are equal by
        // ID. Two unsaved lines are equal only when their createdDate values are equal, which
        // requires this.createdDate to be non-null.
        if ((purchasingID != null && other.purchasingID != null) || this.createdDate.equals(other.createdDate)) return true;
        return false;
    }

    @Override
    public String toString() {
        return String.valueOf(purchasingNo);
    }

    @Override
    public Object getPrimarykey() {
        return purchasingID;
    }

    @Override
    public String getSaveError() {
        // Checks run in order and the first failure wins; the null tests come before the numeric
        // comparisons because those unbox the Doubles. For example, ordered 5 and received 7 gives
        // round2(-2) < 0 and the over-received message, while ordered 0 stops earlier at the zero
        // check.
        if (purchasingNo == null) return msgValueRequired("PO No.");
        if (orderQuantity == null) return msgValueRequired("Order Quantity");
        if (orderQuantity == 0) return msgValueCannotBeZero("Order Quantity");
        if (orderQuantity < 0) return msgValueCannotBeNegative("Order Quantity");
        if (price == null) return msgValueRequired("Price");
        if (price < 0) return msgValueCannotBeNegative("Price");
        if(round2(getOrderQuantity() - getReceivedQuantity()) < 0) return "Order quantity cannot be less than Received Quantity.";

        return msgNoError();
    }
    //<editor-fold defaultstate="collapsed" desc="helper methods">

    private void recomputeAmount() {
        // The header's total is read before setAmount, so the final event carries the totals from
        // before and after this change.
        Double oldTotalAmount = purchasingNo == null ? null : purchasingNo.getTotalAmount();
        
        Double tempPrice = price;
        if (tempPrice != null) {
        // The percentages compound. A price of 100 with percentage1 0.1 and percentage2 0.05
        // becomes 110 and then 115.5, and with an order quantity of 2 the amount is 231. A null
        // price skips the amount update and leaves the previous amount, but the header event still
        // fires.
        tempPrice += (tempPrice * this.percentage1);
        tempPrice += (tempPrice * this.percentage2);
        tempPrice += (tempPrice * this.percentage3);
        tempPrice += (tempPrice * this.percentage4);
        tempPrice += (tempPrice * this.percentage5);
        
            // With a price but a null order quantity, the amount is set to 0.
            if(orderQuantity != null && price != null)setAmount(orderQuantity * tempPrice);
            else setAmount(0D);
        }
        if (purchasingNo != null) purchasingNo.firePropertyChange("totalAmount", oldTotalAmount, purchasingNo.getTotalAmount());
    }

    public void recomputeReceivedQuantity() {
        Double total = 0d;
        // Sums getReceivedQuantity over each Receiving row, for example 4 + 6 gives 10, and stores
        // the result through setReceivedQuantity so "receivedQuantity" fires; an empty list gives
        // 0.
        for (int i = 0; i < receivingList.size(); i++) {
            total += receivingList.get(i).getReceivedQuantity();
        }
        setReceivedQuantity(total);
    }
//</editor-fold>

    public List<Receiving> getReceivingList() {
        return receivingList;
    }

    public void setReceivingList(List<Receiving> receivingList) {
        this.receivingList = receivingList;
    }

    @Override
    public int compareTo(Object o) {

        // Orders lines by createdDate, ascending. The argument is cast to Purchasing, so any other
        // type throws ClassCastException, and a null createdDate on either side throws
        // NullPointerException.
        return createdDate.compareTo(((Purchasing)o).createdDate);
    }
}

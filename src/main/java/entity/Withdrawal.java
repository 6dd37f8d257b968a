/*
 * A persistence entity for one detail line of a withdrawal, mapped to the "withdrawal" table and
 * tied to a summary (withdrawalNo), a receiving record, a sales order, an item and an optional
 * memo. Setters report each change through the inherited changeSupport, and several of them start
 * a chain of recalculations. Setting quantity1..3 recomputes receivedQuantity, which recomputes
 * amount as receivedQuantity times price and refreshes the summary and memo totals. Released or
 * return quantity changes recompute the estimate stored in direct1. getSaveError links the line
 * into its receiving record's withdrawal list before checking that record's available balance.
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
import javax.persistence.Transient;

@Entity
@Table(name = "withdrawal")
@NamedQueries({
    @NamedQuery(name = "Withdrawal.findAll", query = "SELECT w FROM Withdrawal w")})
public class Withdrawal extends BaseEntity implements Serializable, Comparable{
    private static final long serialVersionUID = 1L;
    // Generated by the database identity column, so it stays null until the row is inserted;
    // equals and hashCode depend on it.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "WithdrawalID", nullable = false)
    private Long withdrawalID;
    // Ordering key used by compareTo; the no-arg constructor starts it at 0.
    @Column(name = "Seq")
    private Integer seq;
    @Basic(optional = false)
    @Column(name = "ReleasedQuantity", nullable = false)
    private Double releasedQuantity;
    @Column(name = "ReceivedQuantity", precision = 22)
    private Double receivedQuantity;
    @Column(name = "ReturnQuantity", precision = 22)
    private Double returnQuantity;
    @Column(name = "VariancePercent")
    private Float variancePercent;
    @Basic(optional = false)
    @Column(name = "Price", nullable = false)
    private Double price;
    @Basic(optional = false)
    @Column(name = "PaidAmount", nullable = false)
    private double paidAmount;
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
    // Holds the whole-unit count worked out by recomputeEstimated, and getBasePrice adds it to the
    // price.
    @Basic(optional = false)
    @Column(name = "Direct1", nullable = false)
    private double direct1;
    @Basic(optional = false)
    @Column(name = "Amount", nullable = false)
    private Double amount;
    @Basic(optional = false)
    @Column(name = "CreatedDate", nullable = false)
    @Temporal(TemporalType.TIMESTAMP)
    private Date createdDate;
    @Column(name = "UpdatedDate")
    @Temporal(TemporalType.TIMESTAMP)
    private Date updatedDate;
    @Basic(optional = false)
    @Column(name = "CreatedID", nullable = false, length = 15)
    private String createdID;
    @Column(name = "UpdatedID", length = 15)
    private String updatedID;
    @Column(name = "Memo", length = 100)
    private String memo;
    @JoinColumn(name = "WithdrawalNo", referencedColumnName = "WithdrawalNo", nullable = false)
    @ManyToOne(optional = false)
    private Withdrawalsummary withdrawalNo;
    @JoinColumn(name = "ReceivingID", referencedColumnName = "ReceivingID", nullable = false)
    @ManyToOne(optional = false)
    private Receiving receivingID;
    @JoinColumn(name = "SalesOrderID", referencedColumnName = "SalesOrderID", nullable = false)
    @ManyToOne(optional = false)
    private Salesorder salesOrderID;
    @JoinColumn(name = "ItemCode", referencedColumnName = "ItemCode")
    @ManyToOne
    private Item itemCode;
    @JoinColumn(name = "MemoNo", referencedColumnName = "MemoNo")
    @ManyToOne
    private Memo memoNo;
    // Return details point back to this line through their withdrawalID field, and merge and
    // refresh cascade to them.
    @OneToMany(cascade = {CascadeType.MERGE, CascadeType.REFRESH}, mappedBy = "withdrawalID")
    private List<Withdrawalreturndetail> withdrawalreturndetailList;
    @JoinColumn(name = "SiteCodeDetail", referencedColumnName = "SiteCode")
    @ManyToOne
    private Site siteCodeDetail;
    @Column(name = "Quantity1")
    private Double quantity1;
    @Column(name = "Quantity2")
    private Double quantity2;
    @Column(name = "Quantity3")
    private Double quantity3;
    @Column(name = "RemarksDetail")
    private String remarksDetail;
    @JoinColumn(name = "Product", referencedColumnName = "ItemCode")
    @ManyToOne
    private Item product;
    // Not persisted; setPickedQty limits it to the quantity still open on the sales order.
    @Transient
    private Double pickedQty;

    // Only this constructor calls create() and fills in defaults, including an empty return-detail
    // list, which getReturnDetail iterates over.
    public Withdrawal() {
        create();
        amount = 0.0;
        paidAmount = 0.0;
        price = 0.0;
        seq = 0;
        withdrawalreturndetailList = new ArrayList<Withdrawalreturndetail>();
    }

    // Leaves the other fields at their Java defaults, including a null return-detail list.
    public Withdrawal(Long withdrawalID) {
        this.withdrawalID = withdrawalID;
    }

    public Withdrawal(Long withdrawalID, Double releasedQuantity, Double price, Double amount) {
        this.withdrawalID = withdrawalID;
        this.releasedQuantity = releasedQuantity;
        this.price = price;
        this.amount = amount;
    }

    public Long getWithdrawalID() {
        return withdrawalID;
    }

    public void setWithdrawalID(Long withdrawalID) {
        Long oldWithdrawalID = this.withdrawalID;
        this.withdrawalID = withdrawalID;
        changeSupport.firePropertyChange("withdrawalID", oldWithdrawalID, withdrawalID);
    }

    public Integer getSeq() {
        return seq;
    }

    public void setSeq(Integer seq) {
        Integer oldSeq = this.seq;
        this.seq = seq;
        changeSupport.firePropertyChange("seq", oldSeq, seq);
    }

    public Double getReleasedQuantity() {
        return releasedQuantity;
    }

    public void setReleasedQuantity(Double releasedQuantity) {
        Double oldReleasedQuantity = this.releasedQuantity;
        this.releasedQuantity = releasedQuantity;
        changeSupport.firePropertyChange("releasedQuantity", oldReleasedQuantity, releasedQuantity);
        // Released quantity is the balance counted down in recomputeEstimated, so the estimate is
        // rebuilt on every change.
        recomputeEstimated();
    }

    public Double getReceivedQuantity() {
        return receivedQuantity;
    }

    public void setReceivedQuantity(Double receivedQuantity) {
        Double oldReceivedQuantity = this.receivedQuantity;
        this.receivedQuantity = receivedQuantity;
        changeSupport.firePropertyChange("receivedQuantity", oldReceivedQuantity, receivedQuantity);
        // The sales order's received total is refreshed first, and then this line's amount from
        // the new quantity and price.
        if(salesOrderID!= null) {
            salesOrderID.recomputeReceivedQuantity();
        }
        recomputeAmount();
    }

    public Double getReturnQuantity() {
        return returnQuantity;
    }

    public void setReturnQuantity(Double returnQuantity) {
        Double oldReturnQuantity = this.returnQuantity;
        this.returnQuantity = returnQuantity;
        changeSupport.firePropertyChange("returnQuantity", oldReturnQuantity, returnQuantity);
        // Requires withdrawalNo to be set, because the summary's discount is recomputed without a
        // null check; then the per-piece size used by the estimate is applied.
        withdrawalNo.recomputeDiscount();
        recomputeEstimated();
    }

    public Float getVariancePercent() {
        return variancePercent;
    }

    public void setVariancePercent(Float variancePercent) {
        Float oldVariancePercent = this.variancePercent;
        this.variancePercent = variancePercent;
        changeSupport.firePropertyChange("variancePercent", oldVariancePercent, variancePercent);
    }

    public Double getPrice() {
        return price;
    }

    // Fires no change event of its own; recomputeAmount reports the resulting amount and the
    // summary totals.
    public void setPrice(Double price) {
        this.price = price;
            recomputeAmount();
    }

    public double getPaidAmount() {
        return paidAmount;
    }

    public void setPaidAmount(double paidAmount) {
        double oldPaidAmount = this.paidAmount;
        this.paidAmount = paidAmount;
        changeSupport.firePropertyChange("paidAmount", oldPaidAmount, paidAmount);
    }

    // For a CASH-term summary, any item outside the MEMO group yields the paid amount negated, so
    // amount 100 and paid 40 give -40. Otherwise the balance is 100 - 40 = 60. With no summary the
    // CASH test is skipped.
    public Double getBalance() {
        if (withdrawalNo != null)
            if (withdrawalNo.getTermCode().getTermCode().equals("CASH") && (itemCode == null || !itemCode.getItemGroupCode().getItemGroupCode().equals("MEMO")))
                return paidAmount* -1d;
        return amount - paidAmount;
    }

    public double getDirect1() {
        return direct1;
    }

    public void setDirect1(double direct1) {
        double oldDirect1 = this.direct1;
        this.direct1 = direct1;
        changeSupport.firePropertyChange("direct1", oldDirect1, direct1);
    }

    public float getPercentage1() {
        return percentage1;
    }

    public void setPercentage1(float percentage1) {
        // Each percentage setter recomputes the amount, although recomputeAmount uses only
        // receivedQuantity and price.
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
        changeSupport.firePropertyChange("amount", oldAmount, amount);
    }

    public Withdrawalsummary getWithdrawalNo() {
        return withdrawalNo;
    }

    public void setWithdrawalNo(Withdrawalsummary withdrawalNo) {
        Withdrawalsummary oldWithdrawalNo = this.withdrawalNo;
        this.withdrawalNo = withdrawalNo;
        changeSupport.firePropertyChange("withdrawalNo", oldWithdrawalNo, withdrawalNo);
    }

    public Item getItemCode() {
        return itemCode;
    }

    // The old description is captured before the item changes, because getItemDesc depends on the
    // item, so listeners of "itemDesc" receive both values.
    public void setItemCode(Item itemCode) {
        String oldItemDesc = getItemDesc();
        Item oldItemCode = this.itemCode;
        this.itemCode = itemCode;
        changeSupport.firePropertyChange("itemCode", oldItemCode, itemCode);
        changeSupport.firePropertyChange("itemDesc", oldItemDesc, getItemDesc());
    }

    public Site getSiteCodeDetail() {
        return siteCodeDetail;
    }

    public void setSiteCodeDetail(Site siteCodeDetail) {
        Site oldSiteCodeDetail = this.siteCodeDetail;            
        this.siteCodeDetail = siteCodeDetail;
        changeSupport.firePropertyChange("siteCodeDetail", oldSiteCodeDetail, siteCodeDetail);
    }

    // A MEMO-group item shows the free-text memo as its description; any other item shows its own
    // description, and no item gives null.
    public String getItemDesc() {
        if(itemCode!= null) {
            if (itemCode.getItemGroupCode().getItemGroupCode().equals("MEMO"))
                return  memo;
            return itemCode.getItemDesc();
        }
        return null;
    }

    // Stores the text as the memo only for MEMO-group items; for other items or no item the call
    // does nothing.
    public void setItemDesc(String memo) {
        if (itemCode != null)
            if (itemCode.getItemGroupCode().getItemGroupCode().equals("MEMO"))
                setMemo(memo);
    }

    public Receiving getReceivingID() {
        return receivingID;
    }

    // Only the previous receiving record is updated here, by dropping this line and recomputing
    // its issued quantity; getSaveError adds the line to the new record's list.
    public void setReceivingID(Receiving receivingID) {
        Receiving oldReceivingID = this.receivingID;
        this.receivingID = receivingID;
        changeSupport.firePropertyChange("receivingID", oldReceivingID, receivingID);
        if (oldReceivingID != null) {
            oldReceivingID.getWithdrawalList().remove(this);
            oldReceivingID.recomputeIssuedQuantity();
        }
    }

    public List<Withdrawalreturndetail> getWithdrawalreturndetailList() {
        return withdrawalreturndetailList;
    }

    public void setWithdrawalreturndetailList(List<Withdrawalreturndetail> withdrawalreturndetailList) {
        this.withdrawalreturndetailList = withdrawalreturndetailList;
    }

    public Double getQuantity1() {
        return quantity1;
    }

    // Each of quantity1..3 feeds recomputeReceivedQuantity, so withdrawalNo and its type code must
    // be set before these setters are called.
    public void setQuantity1(Double quantity1) {
        Double oldQuantity1 = this.quantity1;
        this.quantity1 = quantity1;
        changeSupport.firePropertyChange("quantity1", oldQuantity1, quantity1);
        recomputeReceivedQuantity();
    }

    public Double getQuantity2() {
        return quantity2;
    }

    public void setQuantity2(Double quantity2) {
        Double oldQuantity2 = this.quantity2;
        this.quantity2 = quantity2;
        changeSupport.firePropertyChange("quantity2", oldQuantity2, quantity2);
        recomputeReceivedQuantity();
    }

    public Double getQuantity3() {
        return quantity3;
    }

    public void setQuantity3(Double quantity3) {
        Double oldQuantity3 = this.quantity3;
        this.quantity3 = quantity3;
        changeSupport.firePropertyChange("quantity3", oldQuantity3, quantity3);
        recomputeReceivedQuantity();
    }

    public String getRemarksDetail() {
        return remarksDetail;
    }

    public void setRemarksDetail(String remarksDetail) {
        String oldRemarksDetail = this.remarksDetail;
        this.remarksDetail = remarksDetail;
        changeSupport.firePropertyChange("remarksDetail", oldRemarksDetail, remarksDetail);
    }

    public Salesorder getSalesOrderID() {
        return salesOrderID;
    }

    public void setSalesOrderID(Salesorder salesOrderID) {
        Salesorder oldSalesOrderID = this.salesOrderID;
        this.salesOrderID = salesOrderID;
        changeSupport.firePropertyChange ("salesOrderID", oldSalesOrderID, salesOrderID);
    }

    // Built from the id alone; equal objects always share an id, so the hash stays consistent with
    // equals.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (withdrawalID != null ? withdrawalID.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Withdrawal)) {
            return false;
        }
        Withdrawal other = (Withdrawal) object;
        if ((this.withdrawalID == null && other != this) || (this.withdrawalID != null && !this.withdrawalID.equals(other.withdrawalID))) {
            return false;
        }
        if ((this.itemCode == null && other.itemCode != null) || (this.itemCode != null && !this.itemCode.equals(other.itemCode))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Shows the summary's text, or null when the line has no summary.
        return withdrawalNo != null ? withdrawalNo.toString() : null;
    }

    // Old totals are read before setAmount so the events carry before and after values; for
    // example, 12 received at price 2.5 gives an amount of 30. A missing quantity or price gives
    // 0.
    public void recomputeAmount() {
        Double oldMemoAmount = null;
        Double oldTotalAmount = null;
        if (withdrawalNo != null)
            oldTotalAmount = withdrawalNo.getTotalAmount();
        if (memoNo != null)
            oldMemoAmount = memoNo.getTotalAmount();
        if (receivedQuantity!= null && price != null)
                setAmount(receivedQuantity*price);
        else
            setAmount(0.0);
        if (withdrawalNo != null) {
            withdrawalNo.firePropertyChange("totalAmount", oldTotalAmount, withdrawalNo.getTotalAmount());
            // A null old value makes PropertyChangeSupport fire even when the new original amount
            // is unchanged, which forces listeners to refresh.
            withdrawalNo.firePropertyChange("originalAmount", null, withdrawalNo.getOriginalAmount());
        }
        if(memoNo != null)
            memoNo.firePropertyChange("totalAmount", oldMemoAmount, memoNo.getTotalAmount());
    }

    // Compounds percentages 1 to 3 in turn, then adds direct1. For example, price 100 with 0.1,
    // 0.1 and 0 gives 110, then 121, then 121, and adding direct1 = 2 gives 123. A null price
    // fails on unboxing.
    public double getBasePrice(){
        Double tempPrice = price;
        tempPrice += tempPrice*percentage1;
        tempPrice += tempPrice*percentage2;
        tempPrice += tempPrice*percentage3;
        tempPrice += direct1;
        return tempPrice;
    }

    @Override
    public Object getPrimarykey() {
        return withdrawalID;
    }

    @Override
    public String getSaveError() {
        // The line is added to its receiving record's list only when missing, which the list
        // checks through equals, so issued and available quantities include this line before the
        // balance test.
        if(receivingID != null) {
            if (!receivingID.getWithdrawalList().contains(this))
                receivingID.getWithdrawalList().add(this);
            receivingID.recomputeIssuedQuantity();
            if(receivingID.getAvailable()<0)
              return "Cannot deliver more than available balance.";
        }
        // The price check runs after the receiving check, so an over-delivery message takes
        // precedence over a missing price.
        if(price==null)
                return msgValueRequired("Price");
        return msgNoError();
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
    public Date getUpdatedDate() {
        return updatedDate;
    }

    @Override
    public void setUpdatedDate(Date updatedDate) {
        Date oldUpdatedDate = this.updatedDate;
        this.updatedDate = updatedDate;
        changeSupport.firePropertyChange("updatedDate", oldUpdatedDate, updatedDate);
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        String oldMemo = this.memo;
        this.memo = memo;
        changeSupport.firePropertyChange("memo", oldMemo, memo);
    }

    public Memo getMemoNo() {
        return memoNo;
    }

    public void setMemoNo(Memo memoNo) {
        Memo oldMemoNo = this.memoNo;
        this.memoNo = memoNo;
        changeSupport.firePropertyChange("memoNo", oldMemoNo, memoNo);
    }

    public Item getProduct() {
        return product;
    }

    public void setProduct(Item product) {
        Item oldProduct = this.product;
        this.product = product;
        changeSupport.firePropertyChange("product", oldProduct, product);
    }

    public void recomputeReturnQuantity() {

    }

    // Starts from the current received quantity, or 0 when it is null. Type "IS" replaces it with
    // quantity1 + quantity2 + quantity3, skipping nulls, so 2, 3 and null give 5. Type "PL" keeps
    // the starting value. Any other type takes the released quantity, or 0. The result goes
    // through setReceivedQuantity, which recomputes the amount.
    public void recomputeReceivedQuantity() {
        double tempQuantity = 0d;
        if(receivedQuantity != null)
            tempQuantity = receivedQuantity;
        if(withdrawalNo.getTypeCode().getTypeCode().equals("IS")) {
            tempQuantity = 0d;
            if(quantity1 != null)
                tempQuantity += quantity1;
            if(quantity2 != null)
                tempQuantity += quantity2;
            if(quantity3 != null)
                tempQuantity += quantity3;
        }
        else if (withdrawalNo.getTypeCode().getTypeCode().equals("PL")) {
        }
        else
            tempQuantity = releasedQuantity != null ? releasedQuantity : 0d;
        setReceivedQuantity(tempQuantity);
    }

    // Counts how many whole units, each of the item's conversion size, are needed when every
    // released piece uses perPiece of a unit. A return quantity of 0 or more than one unit sets
    // the count to 0.
    public void recomputeEstimated() {
       if (itemCode == null || releasedQuantity == null)
           return;
       if(returnQuantity != null && (returnQuantity== 0d || returnQuantity> itemCode.getConversion().floatValue())) {
           setDirect1(0d);
           return;
       }
       double perPiece = 1d;
       if (returnQuantity != null)
           perPiece = returnQuantity;
       double balance = releasedQuantity;
       double whole = itemCode.getConversion().floatValue();
       double estimated = 0d;
       // The first unit is counted before the loop, so any positive released quantity gives at
       // least 1.
       estimated++;
        // Example: conversion 10, perPiece 3, released 5. The remaining size goes 10 to 7, then 4,
        // then 1; the fourth piece no longer fits, so a second unit is opened (1 is reset to 10,
        // then 7), and the fifth piece leaves 4, giving 2. The balance drops by 1 per pass, so 2.5
        // still takes three passes.
        while (balance>0){
            if(whole < perPiece) {
                estimated++;
                whole = itemCode.getConversion().floatValue();
            }
            whole -= perPiece;
            balance--;
       }
       setDirect1(estimated);
    }

    // Linear search on the return number; returns the first matching detail, or null when none
    // matches. The list must be non-null.
    public Withdrawalreturndetail getReturnDetail(Withdrawalreturn dummy) {
        for(Withdrawalreturndetail detail : withdrawalreturndetailList)
            if(dummy.equals(detail.getReturnNo()))
                return detail;
        return null;
    }

    // Orders lines by seq; a null seq on this line, or an argument that is not a Withdrawal,
    // throws.
    @Override
    public int compareTo(Object t) {
        return seq.compareTo(((Withdrawal)t).getSeq());

    }

    public Double getPickedQty() {
        return pickedQty;
    }

    // Caps the pick at the sales order's open quantity; for example, ordered 10 and received 7
    // turns a pick of 5 into 3. Both the argument and salesOrderID must be non-null, because the
    // comparison unboxes the Doubles.
    public void setPickedQty(Double pickedQty) {
        if (pickedQty > salesOrderID.getOrderQuantity()- salesOrderID.getReceivedQuantity())
            pickedQty = salesOrderID.getOrderQuantity()- salesOrderID.getReceivedQuantity();
        Double oldPickedQty = this.pickedQty;
        this.pickedQty = pickedQty;
        changeSupport.firePropertyChange("pickedQty", oldPickedQty, pickedQty);
    }

}

/*
 * Maps one line of the salesorder table: an item ordered under a Salesordersummary, with
 * quantities, price, five percentages and a computed amount. Changing the quantity, days, price or
 * any percentage recomputes amount as orderQuantity × days × price. It then fires a totalAmount
 * event on the parent summary, so that summary's listeners see its total move. The recompute
 * methods roll up received and requested quantities on demand from the attached Withdrawal and
 * Request lists. getSaveError validates the line before a save and returns the first problem it
 * finds.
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
@Table(name = "salesorder")
@NamedQueries({
    @NamedQuery(name = "Salesorder.findAll", query = "SELECT s FROM Salesorder s")})
public class Salesorder extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    // Generated by the database on insert, so it is null for a new line; equals then falls back on
    // itemCode, and hashCode returns 0.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "SalesOrderID", nullable = false)
    private Long salesOrderID;
    // Owning side of the link to the parent summary; recomputeAmount also uses it to notify the
    // parent of total changes.
    @JoinColumn(name = "SalesOrderNo", referencedColumnName = "SalesOrderNo", nullable = false)
    @ManyToOne(optional = false)
    private Salesordersummary salesOrderNo;
    @JoinColumn(name = "ItemCode", referencedColumnName = "ItemCode", nullable = false)
    @ManyToOne(optional = false)
    private Item itemCode;
    // Optional second item reference, nullable unlike itemCode.
    @JoinColumn(name = "Product", referencedColumnName = "ItemCode")
    @ManyToOne
    private Item product;
    @Basic(optional = false)
    @Column(name = "OrderQuantity", nullable = false)
    private Double orderQuantity;
    // Primitive, so it defaults to 0 and can never be null, unlike the boxed quantity fields.
    @Basic(optional = false)
    @Column(name = "RequestQuantity", nullable = false)
    private double requestQuantity;
    @Basic(optional = false)
    @Column(name = "ReceivedQuantity", nullable = false)
    private Double receivedQuantity;
    @Basic(optional = false)
    @Column(name = "Price", nullable = false)
    private Double price;
    // The five percentages are stored and persisted but do not appear in the amount formula; their
    // setters only trigger a recompute.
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
    // Derived by recomputeAmount; it stays null after construction until one of the recomputing
    // setters runs.
    @Basic(optional = false)
    @Column(name = "Amount", nullable = false)
    private Double amount;
    @Basic(optional = false)
    @Column(name = "Days", nullable = false)
    private Double days;
    @Basic(optional = false)
    @Column(name = "CreatedID", nullable = false, length = 15)
    private String createdID;
    @Column(name = "UpdatedID", length = 15)
    private String updatedID;
    @Basic(optional = false)
    @Column(name = "CreatedDate", nullable = false)
    @Temporal(TemporalType.TIMESTAMP)
    private Date createdDate;
    @Column(name = "UpdatedDate")
    @Temporal(TemporalType.TIMESTAMP)
    private Date updatedDate;
    // Both lists are mapped by salesOrderID on the child side. Withdrawals have no cascade and
    // requests cascade only refresh, so saving or deleting this line does not save or delete them.
    @OneToMany(mappedBy = "salesOrderID")
    private List<Withdrawal> withdrawalList;
    @OneToMany(cascade = CascadeType.REFRESH, mappedBy = "salesOrderID")
    private List<Request> requestList;

    /**
     * Constructor to create a new Salesorder
     */
    public Salesorder() {
        this.create();

        // Non-null defaults let recomputeAmount unbox the three factors safely on a new line; days
        // starts at 1, so amount equals quantity × price until days is set.
        this.receivedQuantity = 0d;
        this.orderQuantity = 0d;
        this.price = 0d;
        this.days = 1d;
        // Empty lists make both recompute methods return 0 on a new line instead of failing.
        this.withdrawalList = new ArrayList<>();
        this.requestList = new ArrayList<>();
    }

    public Long getSalesOrderID() {
        return salesOrderID;
    }

    public void setSalesOrderID(Long salesorderID) {
        Long oldSalesOrderID = this.salesOrderID;
        this.salesOrderID = salesorderID;
        changeSupport.firePropertyChange("salesOrderID", oldSalesOrderID, salesorderID);
    }

    public Salesordersummary getSalesOrderNo() {
        return salesOrderNo;
    }

    public void setSalesOrderNo(Salesordersummary salesorderNo) {
        Salesordersummary oldSalesOrderNo = this.salesOrderNo;
        this.salesOrderNo = salesorderNo;
        changeSupport.firePropertyChange("salesOrderNo", oldSalesOrderNo, salesorderNo);
    }

    public Item getItemCode() {
        return itemCode;
    }

    public void setItemCode(Item itemCode) {
        Item oldItemCode = this.itemCode;
        this.itemCode = itemCode;
        changeSupport.firePropertyChange("itemCode", oldItemCode, itemCode);

    }

    public Item getProduct() {
        return product;
    }

    public void setProduct(Item product) {
        Item oldProduct = this.product;
        this.product = product;
        changeSupport.firePropertyChange("product", oldProduct, product);
    }

    public Double getOrderQuantity() {
        return orderQuantity;
    }

    public void setOrderQuantity(Double orderQuantity) {
        Double oldOrderQuantity = this.orderQuantity;
        this.orderQuantity = orderQuantity;
        changeSupport.firePropertyChange("orderQuantity", oldOrderQuantity, orderQuantity);
        // The quantity event fires first, then the recompute fires amount and the parent's
        // totalAmount.
        recomputeAmount();
    }

    public double getRequestQuantity() {
        return requestQuantity;
    }

    public void setRequestQuantity(double requestQuantity) {
        double oldRequestQuantity = this.requestQuantity;
        this.requestQuantity = requestQuantity;
        changeSupport.firePropertyChange("requestQuantity", oldRequestQuantity, requestQuantity);
    }

    public Double getReceivedQuantity() {
        return receivedQuantity;
    }

    public void setReceivedQuantity(Double receivedQuantity) {
        Double oldReceivedQuantity = this.receivedQuantity;
        this.receivedQuantity = receivedQuantity;
        changeSupport.firePropertyChange("receivedQuantity", oldReceivedQuantity, receivedQuantity);
    }

    public Double getPrice() {
        return price;
    }

    public void setPrice(Double price) {
        // No price event is fired here; listeners see the change only through amount and
        // totalAmount.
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
        changeSupport.firePropertyChange("amount", oldAmount, amount);
    }

    public Double getDays() {
        return days;
    }

    public void setDays(Double days) {
        Double oldDays = this.days;
        this.days = days;
        changeSupport.firePropertyChange("days", oldDays, days);
        recomputeAmount();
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

    @Override
    public int hashCode() {
        int hash = 0;
        hash += (salesOrderID != null ? salesOrderID.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Salesorder)) {
            return false;
        }
        Salesorder other = (Salesorder) object;
        // Lines are equal only if both salesOrderID and itemCode match. Two unsaved lines with
        // null IDs are equal when they hold the same item, and hashCode, which uses only the ID,
        // gives both of them 0.
        if ((salesOrderID == null && other.salesOrderID != null) || (salesOrderID != null && !salesOrderID.equals(other.salesOrderID))) {
            return false;
        }
        
        if ((this.itemCode == null && other.itemCode != null) || (this.itemCode != null && !this.itemCode.equals(other.itemCode))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // String.valueOf yields "null" when no summary is linked, instead of throwing.
        return String.valueOf(salesOrderNo);
    }

    @Override
    public Object getPrimarykey() {
        return salesOrderID;
    }

    @Override
    public String getSaveError() {
        // Checks run in order and the first failure wins, so an order quantity of 0 reports the
        // zero message, never the negative one.
        if (this.salesOrderNo == null) {
            return msgValueRequired("PO No.");
        }

        if (this.orderQuantity == null) {
            return msgValueRequired("Order Quantity");
        }

        if (this.orderQuantity.doubleValue() == 0) {
            return msgValueCannotBeZero("Order Quantity");
        }

        if (this.orderQuantity < 0) {
            return msgValueCannotBeNegative("Order Quantity");
        }

        if (this.price == null) {
            return msgValueRequired("Price");
        }

        if (this.price < 0) {
            return msgValueCannotBeNegative("Price");
        }
        
        // Received may not exceed ordered: with order 5 and received 7 the difference is -2, and
        // the line is rejected. The difference is passed through round2 before the comparison.
        if(round2(getOrderQuantity() - getReceivedQuantity()) < 0){
            return "Order quantity cannot be less than Received Quantity.";
        }

        return msgNoError();
    }

    private void recomputeAmount() {
        // Captured before setAmount, so the fired event pairs the parent's total from before this
        // line changed with the total afterwards.
        Double oldTotalAmount = this.salesOrderNo == null ? null : this.salesOrderNo.getTotalAmount();

        // Worked example: quantity 10, days 2 and price 5.5 give an amount of 110. If any of the
        // three has been set to null through its setter, the unboxing here throws.
        setAmount(this.orderQuantity * this.days * this.price);
        // Parent notification is skipped when no summary is linked yet.
        if (this.salesOrderNo != null) {
            this.salesOrderNo.firePropertyChange("totalAmount", oldTotalAmount, this.salesOrderNo.getTotalAmount());
        }
    }
    
    public void recomputeReceivedQuantity(){
        // Sums the withdrawals' received quantities, skipping null ones: entries of 3, null and 2
        // give 5, and an empty list gives 0.
        Double total = 0d;
        for(int i = 0; i < this.withdrawalList.size(); i++){
            if(this.withdrawalList.get(i).getReceivedQuantity() != null){
                total += this.withdrawalList.get(i).getReceivedQuantity();
            }
        }
        
        // Stored through the setter, so a receivedQuantity change event is fired.
        setReceivedQuantity(total);
    }
    
    public void recomputeRequestQuantity(){
        // Sums each request's quantity: requests of 4 and 6 give 10, which setRequestQuantity
        // stores while firing its event.
        Double total = 0d;
        for(int i = 0; i < this.requestList.size(); i++){
            total += this.requestList.get(i).getQuantity();
        }
        
        setRequestQuantity(total);
    }

    public List<Withdrawal> getWithdrawalList() {
        return withdrawalList;
    }

    public void setWithdrawalList(List<Withdrawal> withdrawalList) {
        // Replaces the list without a change event; both recompute methods read whatever list is
        // set here.
        this.withdrawalList = withdrawalList;
    }

    public List<Request> getRequestList() {
        return requestList;
    }

    public void setRequestList(List<Request> requestList) {
        this.requestList = requestList;
    }

}

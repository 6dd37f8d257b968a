/*
 * Maps one row of the transfer table: a quantity of an Item moved under a Transfersummary against
 * a Request, with its price and amount. The database assigns the key on insert, so a new Transfer
 * has a null transferID until it is saved. Setting quantity or price recomputes amount as their
 * product and fires change events for both the edited property and amount, which keeps bound views
 * in step. Equality combines the generated key with the request and item links, while saving
 * requires only an item.
 */
package entity;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

@Entity
@Table(name = "transfer")
@NamedQueries({
    @NamedQuery(name = "Transfer.findAll", query = "SELECT r FROM Transfer r")})
public class Transfer extends BaseEntity implements Serializable{
    private static final long serialVersionUID = 1L;
    // IDENTITY generation means the value exists only after the insert runs; before that,
    // getPrimarykey returns null and hashCode returns 0.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "TransferID", nullable = false)
    private Long transferID;
    // Primitive doubles default to 0.0, so quantity, price and amount are never null and an
    // untouched transfer has an amount of 0.0.
    @Basic(optional = false)
    @Column(name = "Quantity", nullable = false)
    private double quantity;
    // Boxed and optional, unlike quantity; null means no value was entered.
    @Column(name = "CutQuantity")
    private Double cutQuantity;
    @Column(name = "Size", length = 100)
    private Double size;
    @Basic(optional = false)
    @Column(name = "Price", nullable = false)
    private double price;
    @Basic(optional = false)
    @Column(name = "Amount", nullable = false)
    private double amount;
    @Basic(optional = false)
    @Column(name = "CreatedID", nullable = false, length = 15)
    private String createdID;
    @Basic(optional = false)
    @Column(name = "CreatedDate", nullable = false)
    @Temporal(TemporalType.TIMESTAMP)
    private Date createdDate;
    @Column(name = "Remarks", length = 100)
    private String remarks;
    @Column(name = "UpdatedID", length = 15)
    private String updatedID;
    @Column(name = "UpdatedDate")
    @Temporal(TemporalType.TIMESTAMP)
    private Date updatedDate;
    @JoinColumn(name = "ItemCode", referencedColumnName = "ItemCode", nullable = false)
    @ManyToOne(optional = false)
    private Item itemCode;
    // This side holds the TransferNo foreign key column, so setting this field is what links the
    // row to its header.
    @JoinColumn(name = "TransferNo", referencedColumnName = "TransferNo", nullable = false)
    @ManyToOne(optional = false)
    private Transfersummary transferNo;
    @JoinColumn(name = "RequestID", referencedColumnName = "RequestID", nullable = false)
    @ManyToOne(optional = false)
    private Request requestID;

    // Only runs the base create(). No links or amounts are preset, so item, header and request
    // start null and the doubles start at 0.0.
    public Transfer() 
    {
            create();
    }

    public Long getTransferID() {
        return transferID;
    }

    public void setTransferID(Long transferID) 
    {
            Long oldTransferID = this.transferID;
            this.transferID = transferID;
            changeSupport.firePropertyChange("transferID", oldTransferID, transferID);
    }

    public double getQuantity() 
    {
        return quantity;
    }

    // Fires the quantity event before recomputing, so a listener on quantity still sees the old
    // amount. Example: quantity 3 with price 2.5 sets amount to 7.5.
    public void setQuantity(double quantity) 
    {
            double oldQuantity = this.quantity;
            this.quantity = quantity;
            changeSupport.firePropertyChange("quantity", oldQuantity, quantity);
            setAmount(quantity * price);
    }

    public double getPrice() 
    {
            return price;
    }

    // Mirrors setQuantity: amount is rebuilt from the current quantity, so with quantity 4 a price
    // change to 1.25 gives an amount of 5.0.
    public void setPrice(double price) 
    {
            double oldPrice = this.price;
            this.price = price;
            changeSupport.firePropertyChange("price", oldPrice, price);
            setAmount(quantity * price);
    }

    public double getAmount() 
    {
        return amount;
    }

    // A value set directly here lasts only until the next quantity or price change, which
    // overwrites it with quantity * price.
    public void setAmount(double amount) 
    {
            double oldAmount = this.amount;
            this.amount = amount;
            changeSupport.firePropertyChange("amount", oldAmount, amount);
    }

    public Double getCutQuantity() 
    {
            return cutQuantity;
    }

    public void setCutQuantity(Double cutQuantity) 
    {
            Double oldCutQuantity = this.cutQuantity;
            this.cutQuantity = cutQuantity;
            changeSupport.firePropertyChange("cutQuantity", oldCutQuantity, cutQuantity);
    }

    public Double getSize()
    {
            return size;
    }

    public void setSize(Double size)
    {
            Double oldSize = this.size;
            this.size = size;
            changeSupport.firePropertyChange("size", oldSize, size);
    }

    public Item getItemCode() 
    {
            return itemCode;
    }

    public void setItemCode(Item itemCode) 
    {
            Item oldItemCode = this.itemCode;
            this.itemCode = itemCode;
            changeSupport.firePropertyChange("itemCode", oldItemCode, itemCode);
    }

    public Transfersummary getTransferNo() 
    {
            return transferNo;
    }

    public void setTransferNo(Transfersummary transferNo) 
    {
            Transfersummary oldTransferNo = this.transferNo;
            this.transferNo = transferNo;
            changeSupport.firePropertyChange("transferNo", oldTransferNo, transferNo);
    }

    public Request getRequestID()
    {
            return requestID;
    }

    public void setRequestID(Request requestID)
    {
            Request oldRequestID = this.requestID;
            this.requestID = requestID;
            changeSupport.firePropertyChange("requestID", oldRequestID, requestID);
    }

	@Override
	public String getCreatedID() 
	{
		return createdID;
	}

	@Override
	public void setCreatedID(String createdID) 
	{
		String oldCreatedID = this.createdID;
		this.createdID = createdID;
		changeSupport.firePropertyChange("createdID", oldCreatedID, createdID);
	}

	@Override
	public Date getCreatedDate() 
	{
		return createdDate;
	}

	@Override
	public void setCreatedDate(Date createdDate) 
	{
		Date oldCreatedDate = this.createdDate;
		this.createdDate = createdDate;
		changeSupport.firePropertyChange("createdDate", oldCreatedDate, createdDate);
	}

    public String getRemarks() 
    {
            return remarks;
    }

    public void setRemarks(String remarks) 
    {
            String oldRemarks = this.remarks;
            this.remarks = remarks;
            changeSupport.firePropertyChange("remarks", oldRemarks, remarks);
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

    // Uses only transferID, so all unsaved transfers hash to 0. Objects that equals treats as
    // equal share a transferID and therefore a hash, which keeps the hashCode contract.
    @Override
    public int hashCode() 
    {
            int hash = 0;
            hash += (transferID != null ? transferID.hashCode() : 0);
            return hash;
    }

    @Override
    public boolean equals(Object object) 
    {
            // TODO: Warning - this method won't work in the case the id fields are not set
            if (!(object instanceof Transfer)) {
                return false;
            }
            // transferID, requestID and itemCode must all match, each compared null-safely. Two
            // unsaved transfers for the same request and item are therefore equal, while a
            // differing id alone makes them unequal. Request and Item are compared with their own
            // equals.
            Transfer other = (Transfer) object;
            if ((this.transferID == null && other.transferID != null) || (this.transferID != null && !this.transferID.equals(other.transferID))) {
                return false;
            }
            if ((this.requestID == null && other.requestID != null) || (this.requestID != null && !this.requestID.equals(other.requestID))) {
                return false;
            }
            if ((this.itemCode == null && other.itemCode != null) || (this.itemCode != null && !this.itemCode.equals(other.itemCode))) {
                return false;
            }
            return true;
    }

    // Shows the generated key, which reads null before the first save.
    @Override
    public String toString() 
    {
            return "entity.Transfer[ transferID=" + transferID + " ]";
    }

    @Override
    public Object getPrimarykey() 
    {
            return transferID;
    }

    // Only a missing item blocks saving; quantity, price, header and request are not checked here,
    // and msgNoError is returned otherwise.
    @Override
    public String getSaveError() 
    {
            if (itemCode == null)
            {
                    return msgValueRequired("Item");
            }

            return msgNoError();
    }

}

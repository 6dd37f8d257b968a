/*
 * Maps one row of the itemitem table. Each row ties two Item rows together with a sequence number,
 * a quantity, a length and optional remarks, plus audit stamps. The id is generated by the
 * database, and every setter publishes the old and new values through the inherited changeSupport.
 * compareTo orders rows by seq alone, so a list of these sorts by sequence. getSaveError reports
 * no problem for any state, which leaves the required item references to the column mapping.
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
@Table(name = "itemitem")
@NamedQueries({
    @NamedQuery(name = "Itemitem.findAll", query = "SELECT i FROM Itemitem i")})
public class Itemitem extends BaseEntity implements Serializable, Comparable {
    private static final long serialVersionUID = 1L;
    // Filled by the database identity column on insert, so it is null on a new instance; hashCode,
    // equals and getPrimarykey all depend on it.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "ItemItemID", nullable = false)
    private Integer itemItemID;
    // Position used by compareTo; as a short it holds values from -32768 to 32767.
    @Basic(optional = false)
    @Column(name = "Seq", nullable = false)
    private short seq;
    @Basic(optional = false)
    @Column(name = "Quantity", nullable = false)
    private double quantity;
    @Basic(optional = false)
    @Column(name = "Len", nullable = false)
    private double len;
    @Column(name = "remarks", length = 45)
    private String remarks;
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
    // Both item references are required by the mapping (optional false and a NOT NULL column), and
    // both point at Item's ItemCode.
    @JoinColumn(name = "Item1", referencedColumnName = "ItemCode", nullable = false)
    @ManyToOne(optional = false)
    private Item item1;
    @JoinColumn(name = "Item2", referencedColumnName = "ItemCode", nullable = false)
    @ManyToOne(optional = false)
    private Item item2;

    // Calls the inherited create(); seq, quantity and len start at zero, and remarks and both
    // items start as null.
    public Itemitem() {
        create();
    }

    public Integer getItemItemID() {
        return itemItemID;
    }

    public void setItemItemID(Integer itemItemID) {
        Integer oldItemItemID = this.itemItemID;
        this.itemItemID = itemItemID;
        changeSupport.firePropertyChange("itemItemID", oldItemItemID, itemItemID);
    }

    public short getSeq() {
        return seq;
    }

    public void setSeq(short seq) {
        short oldSeq = this.seq;
        this.seq = seq;
        changeSupport.firePropertyChange("seq", oldSeq, seq);
    }

    public double getQuantity() {
        return quantity;
    }

    public void setQuantity(double quantity) {
        double oldQuantity = this.quantity;
        this.quantity = quantity;
        changeSupport.firePropertyChange("quantity", oldQuantity, quantity);
    }

    public double getLen() {
        return len;
    }

    public void setLen(double len) {
        double oldLen = this.len;
        this.len = len;
        changeSupport.firePropertyChange("len", oldLen, len);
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

    public Item getItem1() {
        return item1;
    }

    public void setItem1(Item item1) {
        Item oldItem1 = this.item1;
        this.item1 = item1;
        changeSupport.firePropertyChange("item1", oldItem1, item1);
    }

    public Item getItem2() {
        return item2;
    }

    public void setItem2(Item item2) {
        Item oldItem2 = this.item2;
        this.item2 = item2;
        changeSupport.firePropertyChange("item2", oldItem2, item2);
    }

    // Returns 0 for an unsaved row; once the id is set, it returns the Integer's hash, which
    // equals its int value.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (itemItemID != null ? itemItemID.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Itemitem)) {
            return false;
        }
        Itemitem other = (Itemitem) object;
        // A new row with a null id equals any other new row and never equals a saved one; two
        // saved rows are equal only when their ids match.
        if ((this.itemItemID == null && other.itemItemID != null) || (this.itemItemID != null && !this.itemItemID.equals(other.itemItemID))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "entity.Itemitem[ itemItemID=" + itemItemID + " ]";
    }

    @Override
    public Object getPrimarykey() {
        return itemItemID;
    }

    // No field is checked, so an instance with null items passes here and is left to the NOT NULL
    // columns.
    @Override
    public String getSaveError() {
        return msgNoError();
    }

    // Casts without a type check, so comparing with a non-Itemitem throws ClassCastException, and
    // comparing with null throws NullPointerException. Example: seq 2 against 5 gives -1, 5
    // against 2 gives 1, and equal seqs give 0 even when the ids differ.
    @Override
    public int compareTo(Object t) {
        if (this.seq > ((Itemitem) t).getSeq()) {
            return 1;
        }
        return this.seq < ((Itemitem) t).getSeq() ? -1 : 0;
    }
}

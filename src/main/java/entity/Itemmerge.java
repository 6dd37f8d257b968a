/*
 * Maps one row of the itemmerge table. Each row records a pair of Items, who approved the pairing
 * and when, and a one-character status that starts at 'N' on the no-arg path. The id comes from a
 * database identity column. Each setter stores the new value and passes the old and new ones to
 * the inherited changeSupport under the property name. getSaveError requires both items before a
 * save, and equals rests on the id alone.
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
@Table(name = "itemmerge")
@NamedQueries({
    @NamedQuery(name = "Itemmerge.findAll", query = "SELECT i FROM Itemmerge i")})
public class Itemmerge extends BaseEntity implements Serializable {
    @Basic(optional = false)
    @Column(name = "CreatedDate", nullable = false)
    @Temporal(TemporalType.TIMESTAMP)
    private Date createdDate;
    @Column(name = "UpdatedDate")
    @Temporal(TemporalType.TIMESTAMP)
    private Date updatedDate;
    private static final long serialVersionUID = 1L;
    // Null until the database assigns it on insert; equals and getPrimarykey both read it.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "ItemMergeCode", nullable = false)
    private Integer itemMergeCode;
    // Neither item link is marked required in the mapping, so getSaveError is where a missing item
    // is caught.
    @JoinColumn(name = "ItemCode1", referencedColumnName = "ItemCode")
    @ManyToOne
    private Item itemCode1;
    @JoinColumn(name = "ItemCode2", referencedColumnName = "ItemCode")
    @ManyToOne
    private Item itemCode2;
    // The approver and the approval time are set separately and either may stay null; nothing in
    // this class ties one to the other.
    @JoinColumn(name = "ApprovedBy", referencedColumnName = "UserCode")
    @ManyToOne
    private User approvedBy;
    @Column(name = "ApprovedDate")
    @Temporal(TemporalType.TIMESTAMP)
    private Date approvedDate;
    @Basic(optional = false)
    @Column(name = "Status", nullable = false)
    private char status;
    @Basic(optional = false)
    @Column(name = "CreatedID", nullable = false, length = 15)
    private String createdID;
    @Column(name = "UpdatedID", length = 15)
    private String updatedID;

    public Itemmerge() {
        create();
        status = 'N';
    }

    // Builds an instance that holds just the key, with every other field at its default.
    public Itemmerge(Integer itemMergeCode) {
        this.itemMergeCode = itemMergeCode;
    }

    public Integer getItemMergeCode() {
        return itemMergeCode;
    }

    public void setItemMergeCode(Integer itemMergeCode) {
        Integer oldItemMergeCode = this.itemMergeCode;
        this.itemMergeCode = itemMergeCode;
        changeSupport.firePropertyChange("itemMergeCode", oldItemMergeCode, itemMergeCode);

    }

    public Item getItemCode1() {
        return itemCode1;
    }

    public void setItemCode1(Item itemCode1) {
        Item oldItemCode1 = this.itemCode1;
        this.itemCode1 = itemCode1;
        changeSupport.firePropertyChange("itemCode1", oldItemCode1, itemCode1);

    }

    public Item getItemCode2() {
        return itemCode2;
    }

    public void setItemCode2(Item itemCode2) {
        Item oldItemCode2 = this.itemCode2;
        this.itemCode2 = itemCode2;
        changeSupport.firePropertyChange("itemCode2", oldItemCode2, itemCode2);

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

    public char getStatus() {
        return status;
    }

    public void setStatus(char status) {
        char oldStatus = this.status;
        this.status = status;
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

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Itemmerge)) {
            return false;
        }
        Itemmerge other = (Itemmerge) object;
        // Worked cases: ids 7 and 7 give true, 7 and null give false, and null and null give true.
        if ((this.itemMergeCode == null && other.itemMergeCode != null) || (this.itemMergeCode != null && !this.itemMergeCode.equals(other.itemMergeCode))) {
            return false;
        }
        return true;
    }

    @Override
    public Object getPrimarykey() {
        return itemMergeCode;
    }

    @Override
    public String getSaveError() {
        // Item 1 is checked first, so when both items are missing only the Item 1 message is
        // returned. approvedBy, approvedDate and status are not checked.
        if (itemCode1 == null) {
            return msgValueRequired("Item 1");
        } else if (itemCode2 == null) {
            return msgValueRequired("Item 2");
        } else {
            return msgNoError();
        }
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
    
}

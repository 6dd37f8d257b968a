/*
 * Maps a row of the withdrawalreturndetail table that ties one Withdrawal to the Withdrawalreturn
 * it was brought back on. Its key is a database-generated long that stays null until insert, and
 * that key alone drives equals, hashCode, getPrimarykey and toString. Setters pass old and new
 * values to the inherited changeSupport, and new instances go through the inherited create().
 * getSaveError only requires the withdrawal link.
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
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/** A line of a withdrawal return: one withdrawal line brought back */
@Entity
@Table(name = "withdrawalreturndetail")
public class Withdrawalreturndetail extends BaseEntity implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * IDENTITY key: null on new lines and filled by the database on insert.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "ReturnDetailID", nullable = false)
    private Long returnDetailID;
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
    /**
     * Required link to the header. It writes the ReturnNo column from the header's returnNo key,
     * so the header needs its number before this line is saved.
     */
    @JoinColumn(name = "ReturnNo", referencedColumnName = "ReturnNo", nullable = false)
    @ManyToOne(optional = false)
    private Withdrawalreturn returnNo;
    /**
     * Required link to the withdrawal line being returned, joined on its WithdrawalID.
     */
    @JoinColumn(name = "WithdrawalID", referencedColumnName = "WithdrawalID", nullable = false)
    @ManyToOne(optional = false)
    private Withdrawal withdrawalID;

    public Withdrawalreturndetail() {
        create();
    }

    public Withdrawalreturn getReturnNo() {
        return returnNo;
    }

    public void setReturnNo(Withdrawalreturn returnNo) {
        // The old header is captured before reassignment so listeners see the switch from one
        // return to another.
        Withdrawalreturn oldReturnNo = this.returnNo;
        this.returnNo = returnNo;
        changeSupport.firePropertyChange("returnNo", oldReturnNo, returnNo);
    }

    public Withdrawal getWithdrawalID() {
        return withdrawalID;
    }

    public void setWithdrawalID(Withdrawal withdrawalID) {
        Withdrawal oldWithdrawalID = this.withdrawalID;
        this.withdrawalID = withdrawalID;
        changeSupport.firePropertyChange("withdrawalID", oldWithdrawalID, withdrawalID);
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
        // Unsaved lines all hash to 0 because their key is still null.
        hash += (returnDetailID != null ? returnDetailID.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Withdrawalreturndetail)) {
            return false;
        }
        Withdrawalreturndetail other = (Withdrawalreturndetail) object;
        // Unsaved lines, with null keys, compare equal to each other; once saved, lines match only
        // on equal IDs.
        if ((this.returnDetailID == null && other.returnDetailID != null) || (this.returnDetailID != null && !this.returnDetailID.equals(other.returnDetailID))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Includes the key, so returnDetailID 7 gives entity.Withdrawalreturndetail[
        // returnDetailID=7 ]. Before insert the key shows as null.
        return "entity.Withdrawalreturndetail[ returnDetailID=" + returnDetailID + " ]";
    }

    @Override
    public Object getPrimarykey() {
        return returnDetailID;
    }

    @Override
    public String getSaveError() {
        // Only the withdrawal link is checked, and its message calls it Item. The header link is
        // not checked here.
        if (withdrawalID == null) {
            return msgValueRequired("Item");
        }
        return msgNoError();
    }
}

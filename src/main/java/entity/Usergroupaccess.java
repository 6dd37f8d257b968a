/*
 * Maps a row of the usergroupaccess table that links one Usergroup to one Access and carries its
 * own status. Its key is a database-generated integer, so it stays null until the row is inserted,
 * and equals, hashCode and getPrimarykey all rely on that key. Setters pass old and new values to
 * the inherited changeSupport. The constructor runs the inherited create() and sets status 'A'.
 * toString renders the linked Access, and getSaveError requires both the group and the access.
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

/** Represents an access code granted to an access group */
@Entity
@Table(name = "usergroupaccess")
public class Usergroupaccess extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * With IDENTITY generation this is null on new instances and the database assigns it on
     * insert. New rows therefore do not need setGroupAccessID.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "GroupAccessID", nullable = false)
    private Integer groupAccessID;
    /**
     * Owning side of Usergroup.usergroupaccessList: this field writes the GroupCode column, so it
     * must point at the group whose list holds this entry.
     */
    @JoinColumn(name = "GroupCode", referencedColumnName = "GroupCode", nullable = false)
    @ManyToOne(optional = false)
    private Usergroup groupCode;
    /**
     * Required link to the granted Access, written to the AccessCode column from that entity's
     * key.
     */
    @JoinColumn(name = "AccessCode", referencedColumnName = "AccessCode", nullable = false)
    @ManyToOne(optional = false)
    private Access accessCode;
    @Basic(optional = false)
    @Column(name = "Status", nullable = false)
    private char status;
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

    public Usergroupaccess() {
        create();
        // Status is set after create(), so each new grant starts as 'A'.
        status = 'A';
    }

    public Integer getGroupAccessID() {
        return groupAccessID;
    }

    public void setGroupAccessID(Integer groupAccessID) {
        Integer oldGroupAccessID = this.groupAccessID;
        this.groupAccessID = groupAccessID;
        changeSupport.firePropertyChange("groupAccessID", oldGroupAccessID, groupAccessID);
    }

    public Usergroup getGroupCode() {
        return groupCode;
    }

    public void setGroupCode(Usergroup groupCode) {
        Usergroup oldGroupCode = this.groupCode;
        this.groupCode = groupCode;
        changeSupport.firePropertyChange("groupCode", oldGroupCode, groupCode);
    }

    public Access getAccessCode() {
        return accessCode;
    }

    public void setAccessCode(Access accessCode) {
        Access oldAccessCode = this.accessCode;
        this.accessCode = accessCode;
        changeSupport.firePropertyChange("accessCode", oldAccessCode, accessCode);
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
        // Every unsaved instance hashes to 0 because its key is null.
        hash += (groupAccessID != null ? groupAccessID.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Usergroupaccess)) {
            return false;
        }
        Usergroupaccess other = (Usergroupaccess) object;
        // Two unsaved instances both have null keys and so compare equal. In the parent list,
        // contains or remove called with a new entry therefore matches the first unsaved entry,
        // not necessarily that exact object.
        if ((this.groupAccessID == null && other.groupAccessID != null) || (this.groupAccessID != null && !this.groupAccessID.equals(other.groupAccessID))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // String.valueOf gives the text null when no Access is set, instead of throwing; otherwise
        // it gives the Access's own toString.
        return String.valueOf(accessCode);
    }

    @Override
    public Object getPrimarykey() {
        return groupAccessID;
    }

    @Override
    public String getSaveError() {
        // The group is checked before the access, so only the group message appears when both are
        // missing. Status is not checked.
        if (groupCode == null) {
            return msgValueRequired("Access Group");
        } else if (accessCode == null) {
            return msgValueRequired("Access");
        }
        return msgNoError();
    }
}

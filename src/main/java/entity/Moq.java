/*
 * Maps the moq table: one row per item, holding a double MOQ quantity, a status char, the site it
 * applies to and the created/updated audit fields. The item association is the JPA identity, so
 * getPrimarykey, equals and hashCode all key on the item, and the site plays no part in identity.
 * Setters store the new value and then report the old and new values through the inherited
 * changeSupport. getSaveError is the pre-save check: it requires a site, then an item.
 */
package entity;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

@Entity
@Table(name = "moq")
@NamedQueries({
    @NamedQuery(name = "Moq.findAll", query = "SELECT m FROM Moq m")})
public class Moq extends BaseEntity implements Serializable{
    private static final long serialVersionUID = 1L;
    // The Id on the many-to-one makes the referenced item's ItemCode the table key, so two Moq
    // rows cannot share an item, even at different sites.
    @Id
    @JoinColumn(name = "ItemCode", referencedColumnName = "ItemCode")
    @ManyToOne
    private Item itemCode;
    // A plain foreign key outside the key, so changing the site on a stored row keeps the same row
    // identity.
    @JoinColumn(name = "SiteCode", referencedColumnName = "SiteCode")
    @ManyToOne
    private Site siteCode;
    @Basic(optional = false)
    @Column(name = "MOQ", nullable = false)
    private double moq;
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

    // Runs the inherited create() first and then sets status to 'A', so a row built this way
    // starts with that status.
    public Moq() {
        create();
        status = 'A';
    }

    public Moq(Site siteCode) {
        this.siteCode = siteCode;
    }

    public Moq(Site siteCode, Item itemCode, char status, String createdID, Date createdDate) {
        this.siteCode = siteCode;
        this.itemCode = itemCode;
        this.status = status;
        this.createdID = createdID;
        this.createdDate = createdDate;
    }

    public Site getSiteCode() {
        return siteCode;
    }

    // Stores before firing, so a listener that calls getSiteCode during the event already sees the
    // new value; every setter in this class keeps this store-then-fire order.
    public void setSiteCode(Site siteCode) {
        Site oldSiteCode = this.siteCode;
        this.siteCode = siteCode;
        changeSupport.firePropertyChange("siteCode",oldSiteCode,siteCode);
    }

    public Item getItemCode() {
        return itemCode;
    }

    public void setItemCode(Item itemCode) {
        Item oldItemCode = this.itemCode;
        this.itemCode = itemCode;
        changeSupport.firePropertyChange("itemCode",oldItemCode,itemCode);
    }

    public double getMOQ() {
        return moq;
    }

    // The event is fired under the name "moq", not "MOQ", so listeners must register under that
    // name.
    public void setMOQ(double moq) {
        double oldMOQ = this.moq;
        this.moq = moq;
        changeSupport.firePropertyChange("moq",oldMOQ,moq);
    }

    public char getStatus() {
        return status;
    }

    public void setStatus(char status) {
        char oldStatus = this.status;
        this.status = status;
        
        changeSupport.firePropertyChange("status",oldStatus,status);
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

    // The hash is the item's hash alone, or 0 with no item, which matches equals; site, quantity
    // and status are ignored by both.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (itemCode != null ? itemCode.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Moq)) {
            return false;
        }
        Moq other = (Moq) object;
        // Returns false when exactly one side lacks an item or when the items differ; two Moq
        // objects that both have a null item compare equal.
        if ((this.itemCode == null && other.itemCode != null) || (this.itemCode != null && !this.itemCode.equals(other.itemCode))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return siteCode + " - ";
    }

    @Override
    public Object getPrimarykey() {
        // Returns the item's own code rather than the Item object, or null before an item is
        // assigned.
        return itemCode == null ? null : itemCode.getItemCode();
    }

    @Override
    public String getSaveError() {
        if(siteCode == null) return msgValueRequired("Code");
        if(itemCode == null) return msgValueRequired("Item");
        return msgNoError();
    }
    
}

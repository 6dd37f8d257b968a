/*
 * Maps one row of the itemsite table, which pairs an Item with a Site, holds a Safety value and
 * carries audit stamps. Unlike the other entities in this package, its setters only assign the
 * field and fire no change event through changeSupport, so listeners bound to an instance are not
 * told of edits. The id is generated by the database and is the only input to equality and
 * hashing.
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
@Table(name = "itemsite")
@NamedQueries({ 
    @NamedQuery(name = "Itemsite.findAll", query = "SELECT i FROM Itemsite i")})
public class Itemsite extends BaseEntity implements Serializable {
    private static final long serialVersionUID = 1L;
    // Null until the identity column assigns it on insert.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "ItemSiteID", nullable = false)
    private Integer itemSiteID;
    // A boxed Double, so it can be null in memory even though the column is declared NOT NULL;
    // getSaveError does not look at it.
    @Basic(optional = false)
    @Column(name = "Safety", nullable = false)
    private Double safety;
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
    // Both links are required by the mapping, and each is resolved through the code column named
    // in its join.
    @JoinColumn(name = "SiteCode", referencedColumnName = "SiteCode", nullable = false)
    @ManyToOne(optional = false)
    private Site siteCode;
    @JoinColumn(name = "ItemCode", referencedColumnName = "ItemCode", nullable = false)
    @ManyToOne(optional = false)
    private Item itemCode;

    // Calls the inherited create(); safety and both links start as null.
    public Itemsite() {
        create();
    }

    public Integer getItemSiteID() {
        return itemSiteID;
    }

    // Plain assignment: neither this setter nor any other setter in this class fires an event.
    public void setItemSiteID(Integer itemSiteID) {
        this.itemSiteID = itemSiteID;
    }

    public Double getSafety() {
        return safety;
    }

    public void setSafety(Double safety) {
        this.safety = safety;
    }

    @Override
    public String getCreatedID() {
        return createdID;
    }

    @Override
    public void setCreatedID(String createdID) {
        this.createdID = createdID;
    }

    @Override
    public Date getCreatedDate() {
        return createdDate;
    }

    @Override
    public void setCreatedDate(Date createdDate) {
        this.createdDate = createdDate;
    }

    @Override
    public String getUpdatedID() {
        return updatedID;
    }

    @Override
    public void setUpdatedID(String updatedID) {
        this.updatedID = updatedID;
    }

    @Override
    public Date getUpdatedDate() {
        return updatedDate;
    }

    @Override
    public void setUpdatedDate(Date updatedDate) {
        this.updatedDate = updatedDate;
    }

    public Site getSiteCode() {
        return siteCode;
    }

    public void setSiteCode(Site siteCode) {
        this.siteCode = siteCode;
    }

    public Item getItemCode() {
        return itemCode;
    }

    public void setItemCode(Item itemCode) {
        this.itemCode = itemCode;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        hash += (itemSiteID != null ? itemSiteID.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Itemsite)) {
            return false;
        }
        Itemsite other = (Itemsite) object;
        // Two unsaved sites, both with null ids, compare equal; a saved site and an unsaved one
        // never do.
        if ((this.itemSiteID == null && other.itemSiteID != null) || (this.itemSiteID != null && !this.itemSiteID.equals(other.itemSiteID))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "entity.Itemsite[ itemSiteID=" + itemSiteID + " ]";
    }

    @Override
    public Object getPrimarykey() {
        return itemSiteID;
    }

    // Always reports no error, so no field is validated here before a save.
    @Override
    public String getSaveError() {
        return msgNoError();
    }
    
}

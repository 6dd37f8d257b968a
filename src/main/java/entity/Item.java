/*
 * Maps a row of the item table, keyed by item code, and links it to an item group, two units of
 * measure, item-to-item rows, per-site rows and purchasing, receiving and withdrawal records. Most
 * scalar setters fire a property change through the inherited changeSupport; setType also fires a
 * derived typeWord change, while the list and date setters only assign. Per-site safety values are
 * read and written through the Itemsite row whose site code matches the logged-in user's site from
 * LoginInfo. getSaveError checks required relations and fields in a fixed order and returns the
 * first one missing.
 */
package entity;

import common.LoginInfo;

import converter.ItemTypeConverter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.persistence.Basic;
import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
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

/** Represents Items owned and maintained by Organization */
@Entity
@Table(name = "item")
@NamedQueries({@NamedQuery(name = "Item.findAll", query = "SELECT i FROM Item i")})
public class Item extends BaseEntity implements Serializable
{
    
    // Creation and update timestamps are stored with date and time; the update one is nullable and
    // stays null until set.
    @Basic(optional = false)
    @Column(name = "CreatedDate", nullable = false)
    @Temporal(TemporalType.TIMESTAMP)
    private Date createdDate;
    
    @Column(name = "UpdatedDate")
    @Temporal(TemporalType.TIMESTAMP)
    private Date updatedDate;
    
    // Required conversion value; the Float wrapper lets it stay null until entered, and
    // getSaveError rejects a save while it is null.
    @Basic(optional = false)
    @Column(name = "Conversion", nullable = false)
    private Float conversion;
    
    // Optional price; no save check applies to it.
    @Column(name = "SellingPrice")
    private Double sellingPrice;

    // Transaction lists mapped from the itemCode field on the other side; only refresh cascades to
    // them, so persisting or removing an item does not persist or remove these rows.
    @OneToMany(cascade = CascadeType.REFRESH, mappedBy = "itemCode")
    private List<Purchasing> purchasingList;
    
    @OneToMany(cascade = CascadeType.REFRESH, mappedBy = "itemCode")
    private List<Receiving> receivingList;
    
    @OneToMany(cascade = CascadeType.REFRESH, mappedBy = "itemCode")
    private List<Withdrawal> withdrawalList;
    
    private static final long serialVersionUID = 1L;

    /** Item Code */
    @Id
    @Basic(optional = false)
    @Column(name = "ItemCode", nullable = false, length = 45)
    private String itemCode;
    
    /** Item Description */
    @Basic(optional = false)
    @Column(name = "ItemDesc", nullable = false, length = 100)
    private String itemDesc;
    
    /** Item Specifications */
    @Column(name = "ItemSpecs", length = 100)
    private String itemSpecs;
    
    /** Item Type code, shown as a word through the converter */
    @Basic(optional = false)
    @Column(name = "type")
    private char type;
    
    /** Item Color */
    @Column(name = "Color", length = 45)
    private String color;
    
    /** Item Length */
    @Column(name = "len", length = 15)
    private String len;
    
    /** Item Status, 'A' for new records */
    @Basic(optional = false)
    @Column(name = "Status", nullable = false)
    private char status;
    
    /** UserID who created record */
    @Basic(optional = false)
    @Column(name = "CreatedID", nullable = false, length = 15)
    private String createdID;
    
    /** UserID who modified the record */
    @Column(name = "UpdatedID", length = 15)
    private String updatedID;
    
    /** FK, Use UOM */
    @JoinColumn(name = "UseUnit", referencedColumnName = "UnitOfMeasureCode", nullable = false)
    @ManyToOne(optional = false)
    private Unitofmeasure useUnit;
    
    /** FK, ItemGroup Code */
    @JoinColumn(name = "ItemGroupCode", referencedColumnName = "ItemGroupCode", nullable = false)
    @ManyToOne(optional = false)
    private Itemgroup itemGroupCode;
    
    /** FK, Buy UOM */
    @JoinColumn(name = "BuyUnit", referencedColumnName = "UnitOfMeasureCode", nullable = false)
    @ManyToOne(optional = false)
    private Unitofmeasure buyUnit;
    
    // Not persisted; each instance gets its own converter, used only to turn the type code into
    // its display word.
    @Transient
    private ItemTypeConverter converter = new ItemTypeConverter();

    // Rows where this item is item1; all operations cascade, so saving or removing the item also
    // saves or removes these rows.
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "item1")
    private List<Itemitem> itemitemList;
    
    // Rows where this item is item2, with the same full cascade; the constructor does not
    // initialise it, so it stays null on a new item until set.
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "item2")
    private List<Itemitem> itemitemList2;
    
    // Per-site rows searched by getSafety and setSafety; with the full cascade, new Itemsite rows
    // added here are saved with the item.
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "itemCode")
    private List<Itemsite> itemsiteList;

    // Sets status to 'A' after the inherited create() step and starts itemitemList, itemsiteList
    // and receivingList as empty lists, so the safety and mileage loops can iterate on a new item;
    // itemitemList2, purchasingList and withdrawalList stay null.
    public Item()
    {
        create();
        status = 'A';
        itemitemList = new ArrayList<>();
        itemsiteList = new ArrayList<>();
        receivingList = new ArrayList<>();
    }

    public String getItemCode()
    {
        return itemCode;
    }

    public void setItemCode(String itemCode)
    {
        String oldItemCode = this.itemCode;
        this.itemCode = itemCode;
        changeSupport.firePropertyChange("itemCode", oldItemCode, itemCode);
    }

    public char getType()
    {
        return type;
    }

    // The old word must be read before the field changes, because getTypeWord derives it from
    // type. Two events follow: one for the raw code and one for the derived typeWord.
    public void setType(char type)
    {
        String oldTypeWord = getTypeWord();
        char oldType = this.type;
        this.type = type;
        changeSupport.firePropertyChange("type", oldType, type);
        changeSupport.firePropertyChange("typeWord", oldTypeWord, getTypeWord());
    }

    public String getTypeWord()
    {
        // A space type yields null without a converter lookup; any other code is passed to the
        // converter and its result turned into text.
        return type != ' ' ? converter.convertForward(type).toString() : null;
    }

    public String getItemDesc()
    {
        return itemDesc;
    }

    public void setItemDesc(String itemDesc)
    {
        String oldItemDesc = this.itemDesc;
        this.itemDesc = itemDesc;
        changeSupport.firePropertyChange("itemDesc", oldItemDesc, itemDesc);
    }

    public String getItemSpecs()
    {
        return itemSpecs;
    }

    public void setItemSpecs(String itemSpecs)
    {
        String oldItemSpecs = this.itemSpecs;
        this.itemSpecs = itemSpecs;
        changeSupport.firePropertyChange("itemSpecs", oldItemSpecs, itemSpecs);
    }

    public String getColor()
    {
        return color;
    }

    public void setColor(String color)
    {
        String oldColor = this.color;
        this.color = color;
        changeSupport.firePropertyChange("color", oldColor, color);
    }

    public String getLen()
    {
        return len;
    }

    public void setLen(String len)
    {
        String oldLen = this.len;
        this.len = len;
        changeSupport.firePropertyChange("len", oldLen, len);
    }

    public char getStatus()
    {
        return status;
    }

    public void setStatus(char status)
    {
        char oldStatus = this.status;
        this.status = status;
        changeSupport.firePropertyChange("status", oldStatus, status);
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
    
    public String getUpdatedID() {
        return updatedID;
    }

    @Override
    
    public void setUpdatedID(String updatedID)
    {
        String oldUpdatedID = this.updatedID;
        this.updatedID = updatedID;
        changeSupport.firePropertyChange("updatedID", oldUpdatedID, updatedID);
    }

    public Unitofmeasure getUseUnit()
    {
        return useUnit;
    }

    public void setUseUnit(Unitofmeasure useUnit)
    {
        Unitofmeasure oldUseUnit = this.useUnit;
        this.useUnit = useUnit;
        changeSupport.firePropertyChange("useUnit", oldUseUnit, useUnit);
    }

    public Itemgroup getItemGroupCode()
    {
        return itemGroupCode;
    }

    public void setItemGroupCode(Itemgroup itemGroupCode)
    {
        Itemgroup oldItemGroupCode = this.itemGroupCode;
        this.itemGroupCode = itemGroupCode;
        changeSupport.firePropertyChange("itemGroupCode", oldItemGroupCode, itemGroupCode);
    }

    public Unitofmeasure getBuyUnit()
    {
        return buyUnit;
    }

    public void setBuyUnit(Unitofmeasure buyUnit)
    {
        Unitofmeasure oldBuyUnit = this.buyUnit;
        this.buyUnit = buyUnit;
        changeSupport.firePropertyChange("buyUnit", oldBuyUnit, buyUnit);
    }

    public List<Itemitem> getItemitemList()
    {
        return itemitemList;
    }

    public void setItemitemList(List<Itemitem> itemitemList)
    {
        this.itemitemList = itemitemList;
    }

    public List<Itemitem> getItemitemList2()
    {
        return itemitemList2;
    }

    public void setItemitemList2(List<Itemitem> itemitemList2)
    {
        this.itemitemList2 = itemitemList2;
    }
    
    public List<Itemsite> getItemsiteList()
    {
        return itemsiteList;
    }
    
    public void setItemsiteList(List<Itemsite> itemsiteList)
    {
        this.itemsiteList = itemsiteList;
    }

    @Override
    public int hashCode()
    {
        int hash = 0;
        hash += (itemCode != null ? itemCode.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object)
    {
        if(!(object instanceof Item))
            return false;
        
        Item other = (Item) object;
        
        if ((this.itemCode == null && other.itemCode != null) ||
            (this.itemCode != null && !this.itemCode.equals(other.itemCode)))
            return false;
        
        return true;
    }

    @Override
    public String toString()
    {
        // Joins the description with each non-empty optional part after a comma and space. For
        // example, description Bolt, specs M8, an empty color and length 20mm give "Bolt, M8,
        // 20mm". A null description shows as "null".
        return itemDesc +
                (itemSpecs != null && !itemSpecs.isEmpty() ? ", " + itemSpecs : "") +
                (color != null && !color.isEmpty() ? ", " + color : "") +
                (len != null && !len.isEmpty() ? ", " + len : "");
    }

    @Override
    public Object getPrimarykey() {
        return itemCode;
    }

    @Override
    public String getSaveError() {
        // Nested checks run in this order: item group, description (null or empty), buy unit, use
        // unit, conversion. Only the first failure is reported, so an item with a group, an empty
        // description and no buy unit gets the description message.
        return itemGroupCode == null ?
                msgValueRequired("Item Group") :
                    itemDesc != null && !itemDesc.isEmpty() ?
                            buyUnit == null ?
                                    msgValueRequired("Buy Unit") :
                                        useUnit == null ?
                                                msgValueRequired("Use Unit") :
                                                    conversion == null ?
                                                            msgValueRequired("Conversion") :
                                                                msgNoError() :
                                                                    msgValueRequired("Item Description");
    }

    public List<Receiving> getReceivingList() {
        return receivingList;
    }
    
    public void setReceivingList(List<Receiving> receivingList) {
        this.receivingList = receivingList;
    }
    
    public List<Withdrawal> getWithdrawalList() {
        return withdrawalList;
    }
    
    public void setWithdrawalList(List<Withdrawal> withdrawalList) {
        this.withdrawalList = withdrawalList;
    }
    
    public Float getConversion()
    {
        return conversion;
    }
    
    public void setConversion(Float conversion)
    {
        Float oldConversion = this.conversion;
        this.conversion = conversion;
        changeSupport.firePropertyChange("conversion", oldConversion, conversion);
    }
    
    public Double getSellingPrice()
    {
        return sellingPrice;
    }
    
    public void setSellingPrice(Double sellingPrice)
    {
        Double oldSellingPrice = this.sellingPrice;
        this.sellingPrice = sellingPrice;
        changeSupport.firePropertyChange("sellingPrice", oldSellingPrice, sellingPrice);
    }

    public List<Purchasing> getPurchasingList()
    {
        return purchasingList;
    }
    
    public void setPurchasingList(List<Purchasing> purchasingList)
    {
        this.purchasingList = purchasingList;
    }

    // The date accessors only read and assign; unlike most setters here they fire no change event.
    @Override
    public Date getCreatedDate()
    {
        return createdDate;
    }
    
    @Override
    public void setCreatedDate(Date createdDate)
    {
        this.createdDate = createdDate;
    }
    
    @Override
    public Date getUpdatedDate()
    {
        return updatedDate;
    }
    
    @Override
    public void setUpdatedDate(Date updatedDate)
    {
        this.updatedDate = updatedDate;
    }
    
    public Double getLastMileage()
    {
        // Starts at 0.0 and keeps the largest current mileage among the receiving records, so an
        // empty list returns 0.0; for mileages 120, 340 and 200 the result is 340.
        Double mileage = 0.0;
        for (int i = 0; i < receivingList.size(); i++) {
            if (receivingList.get(i).getCurrentMileage() > mileage)
                mileage = receivingList.get(i).getCurrentMileage();
        }
        
        return mileage;
    }
    
    public Double getSafety()
    {
        // Without a site on the logged-in user there is no row to match, so null is returned.
        if (LoginInfo.getUser().getSiteCode() == null)
            return null;
        
        // Returns the safety of the first Itemsite whose site code equals the user's, or null if
        // none matches.
        for (Itemsite itemsite : itemsiteList) {
            if (LoginInfo.getUser().getSiteCode().equals(itemsite.getSiteCode()))
                return itemsite.getSafety();
        }
        
        return null;
    }
    
    public void setSafety(Double safety)
    {
        // Does nothing when the user has no site.
        if (LoginInfo.getUser().getSiteCode() == null)
            return;
        
        // Unlike getSafety, the loop does not stop at the first match: every Itemsite with the
        // user's site code gets the new value. If none matches, nothing changes.
        for (Itemsite itemsite : itemsiteList) {
            if (LoginInfo.getUser().getSiteCode().equals(itemsite.getSiteCode()))
                itemsite.setSafety(safety);
        }
    }

    public Object getSiteCode() {
        throw new UnsupportedOperationException("Not supported yet.");
    }
}

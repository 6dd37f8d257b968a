/*
 * Maps a row of the image table that holds one binary picture per item code; that code is the key
 * and the whole basis of equality and hashing. The bytes are stored as a large object.
 * getImageIcon wraps them in a fresh Swing ImageIcon on each call, and setImage announces changes
 * under the derived imageIcon property rather than the raw bytes. The key and image setters fire
 * change events, while the audit setters only assign.
 */
package entity;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Lob;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.swing.ImageIcon;

/** Represents Item image stored in DB */
@Entity
@Table(name = "image")
@NamedQueries({@NamedQuery(name = "Image.findAll", query = "SELECT i FROM Image i")})
public class Image extends BaseEntity implements Serializable
{
    
    private static final long serialVersionUID = 1L;

    /** Primary key, the item code */
    @Id
    @Basic(optional = false)
    @Column(name = "ItemCode", nullable = false)
    private String itemCode;
    
    /** Binary image data */
    @Basic(optional = false)
    @Lob
    @Column(name = "Image", nullable = false)
    private byte[] image;
    
    /** UserName who created record */
    @Basic(optional = false)
    @Column(name = "CreatedID", nullable = false, length = 15)
    private String createdID;
    
    /** Date when record was created */
    @Basic(optional = false)
    @Column(name = "CreatedDate", nullable = false)
    @Temporal(TemporalType.TIMESTAMP)
    private Date createdDate;

    @Column(name = "UpdatedID", length = 15)
    private String updatedID;
    
    @Column(name = "UpdatedDate")
    @Temporal(TemporalType.TIMESTAMP)
    private Date updatedDate;

    // Runs the inherited create() step; the item code and bytes stay null until set.
    public Image()
    {
        create();
    }

    // Same as the default constructor but also stores the item code directly, without a change
    // event.
    public Image(String itemcode)
    {
        create();
        itemCode = itemcode;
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

    public byte[] getImage() {
        return image;
    }

    // The old icon is built before the bytes are replaced, because getImageIcon reads the field;
    // building it after the assignment would report the new picture as the old value.
    public void setImage(byte[] image)
    {
        ImageIcon oldImageIcon = getImageIcon();
        this.image = image;
        changeSupport.firePropertyChange("imageIcon", oldImageIcon, getImageIcon());
    }

    public ImageIcon getImageIcon()
    {
        // Returns null when no bytes are held; otherwise each call decodes the array into a new
        // icon, so two calls never return the same object.
        return image != null ? new ImageIcon(image) : null;
    }

    @Override
    
    public String getCreatedID()
    {
        return createdID;
    }

    @Override
    
    public void setCreatedID(String createdID)
    {
        // Assigns without firing a change event, as do the other audit setters in this class.
        this.createdID = createdID;
    }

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
    
    public String getUpdatedID() {
        return updatedID;
    }

    @Override
    
    public void setUpdatedID(String updatedID)
    {
        this.updatedID = updatedID;
    }

    @Override
    
    public Date getUpdatedDate() {
        return updatedDate;
    }

    @Override
    
    public void setUpdatedDate(Date updatedDate)
    {
        this.updatedDate = updatedDate;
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
        if (!(object instanceof Image))
            return false;
        
        Image other = (Image) object;

        if ((this.itemCode == null && other.itemCode != null) ||
            (this.itemCode != null && !this.itemCode.equals(other.itemCode)))
            return false;
        
        return true;
    }

    @Override
    public String toString()
    {
        return "entity.Image[ itemCode=" + itemCode + " ]";
    }

    @Override
    public Object getPrimarykey()
    {
        return itemCode;
    }

    @Override
    public String getSaveError() {
        // Always reports no error, so as far as this check goes an image can be saved with any key
        // and byte content.
        return msgNoError();
    }

}

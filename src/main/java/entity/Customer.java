/*
 * Maps one row of the customer table to an entity with a code, a name, contact details, a type, a
 * status, a discount, a credit limit and a link to an Area, plus audit columns. A new customer
 * starts with status 'A' and with a discount and credit limit of zero. Each setter stores the
 * value and fires a property change with the old and new values through the inherited
 * changeSupport. Equality, hashing and the primary key use customerCode only, and toString shows
 * customerName. getSaveError checks nothing but the code and the name.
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
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/** Represents a customer */
@Entity
@Table(name = "customer")
public class Customer extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    @Id
    @Basic(optional = false)
    @Column(name = "CustomerCode", nullable = false, length = 15)
    private String customerCode;
    /**
     * The name column allows up to 100 characters, more than the 15 allowed for the code.
     */
    @Basic(optional = false)
    @Column(name = "CustomerName", nullable = false, length = 100)
    private String customerName;
    /**
     * Address, type and phone number are nullable columns without optional = false, so any of them
     * may be null.
     */
    @Column(name = "Address", length = 200)
    private String address;
    @Column(name = "Type", length = 15)
    private String type;
    @Basic(optional = false)
    @Column(name = "Status", nullable = false)
    private char status;
    /**
     * Discount and credit limit are boxed Doubles in nullable columns. A row loaded with nulls
     * gives null here, even though the constructor starts both at 0.0.
     */
    @Column(name = "Discount")
    private Double discount;
    @Column(name = "CreditLimit")
    private Double creditLimit;
    @Column(name = "PhoneNo", length = 45)
    private String phoneNo;
    /**
     * The customer table's AreaCode column holds the key of an area row. Despite its name, this
     * field holds the whole Area entity, and many customers may point to the same area.
     */
    @JoinColumn(name = "AreaCode", referencedColumnName = "AreaCode")
    @ManyToOne
    private Area areaCode;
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
     * Calls the inherited create() and then sets the defaults: active status 'A' and zero discount
     * and credit limit. The code, name and area stay null.
     */
    public Customer() {
        create();
        status = 'A';
        discount = 0.0;
        creditLimit = 0.0;
    }

    public String getCustomerCode() {
        return customerCode;
    }

    public void setCustomerCode(String customerCode) {
        String oldCustomerCode = this.customerCode;
        this.customerCode = customerCode;
        changeSupport.firePropertyChange("customerCode", oldCustomerCode, customerCode);
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        String oldCustomerName = this.customerName;
        this.customerName = customerName;
        changeSupport.firePropertyChange("customerName", oldCustomerName, customerName);
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        String oldAddress = this.address;
        this.address = address;
        changeSupport.firePropertyChange("address", oldAddress, address);
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        String oldType = this.type;
        this.type = type;
        changeSupport.firePropertyChange("type", oldType, type);
    }

    public char getStatus() {
        return status;
    }

    public void setStatus(char status) {
        char oldStatus = this.status;
        this.status = status;
        changeSupport.firePropertyChange("status", oldStatus, status);
    }

    public Double getDiscount() {
        return discount;
    }

    /**
     * Accepts null and any value. No range check is done on the discount here.
     */
    public void setDiscount(Double discount) {
        Double oldDiscount = this.discount;
        this.discount = discount;
        changeSupport.firePropertyChange("discount", oldDiscount, discount);
    }

    public Double getCreditLimit() {
        return creditLimit;
    }

    /**
     * The credit limit is stored as given, with no check on its sign or size.
     */
    public void setCreditLimit(Double creditLimit) {
        Double oldCreditLimit = this.creditLimit;
        this.creditLimit = creditLimit;
        changeSupport.firePropertyChange("creditLimit", oldCreditLimit, creditLimit);
    }

    public String getPhoneNo() {
        return phoneNo;
    }

    public void setPhoneNo(String phoneNo) {
        String oldPhoneNo = this.phoneNo;
        this.phoneNo = phoneNo;
        changeSupport.firePropertyChange("phoneNo", oldPhoneNo, phoneNo);
    }

    public Area getAreaCode() {
        return areaCode;
    }

    /**
     * The change event carries the old and new Area objects, not their codes.
     */
    public void setAreaCode(Area areaCode) {
        Area oldAreaCode = this.areaCode;
        this.areaCode = areaCode;
        changeSupport.firePropertyChange("areaCode", oldAreaCode, areaCode);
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
        // Only the code feeds the hash, to match equals. A customer without a code hashes to 0.
        hash += (customerCode != null ? customerCode.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Customer)) {
            return false;
        }
        Customer other = (Customer) object;
        // Customers with equal codes are equal even if every other field differs. Two customers
        // whose codes are both null are also equal.
        if ((this.customerCode == null && other.customerCode != null) || (this.customerCode != null && !this.customerCode.equals(other.customerCode))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Returns null until a name is set, even if the code is filled in.
        return customerName;
    }

    @Override
    public Object getPrimarykey() {
        return customerCode;
    }

    @Override
    public String getSaveError() {
        // An empty string counts as missing, but a code of spaces passes. The area, status,
        // discount and credit limit are not checked.
        if (customerCode == null || customerCode.isEmpty()) {
            return msgValueRequired("Customer Code");
        } else if (customerName == null || customerName.isEmpty()) {
            return msgValueRequired("Customer Name");
        }
        return msgNoError();
    }
}

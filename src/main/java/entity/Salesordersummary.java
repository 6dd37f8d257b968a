/*
 * Represents one sales order header stored in the salesordersummary table, owning a list of
 * Salesorder lines that point back to it through their salesOrderNo field. Construction fills
 * defaults from the logged-in user and the current time. Most setters announce each change through
 * the inherited changeSupport so that bound views can refresh. Before saving, getSaveError checks
 * the header fields in a fixed order and then hands the line list to the inherited list check.
 * getTotalAmount and getNumberOfItems derive their figures from the lines rather than from stored
 * columns.
 */
package entity;

import common.LoginInfo;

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

@Entity
@Table(name = "salesordersummary")
@NamedQueries({
    // findAll loads every summary with no filter and no ORDER BY, so the result order is not
    // defined and callers that need a stable order must sort it themselves.
    @NamedQuery(name = "Salesordersummary.findAll", query = "SELECT s FROM Salesordersummary s")})
public class Salesordersummary extends BaseEntity implements Serializable 
{
    private static final long serialVersionUID = 1L;
    // The key is a plain string with no generator, so a number must be assigned through
    // setSalesOrderNo before the entity is persisted. equals and hashCode rely on this field
    // alone.
    @Id
    @Basic(optional = false)
    @Column(name = "SalesOrderNo", nullable = false, length = 45)
    private String salesOrderNo;
    // Required link to a Site row, joined through the Site's SiteCode column; optional=false marks
    // the association as non-null.
    @JoinColumn(name = "SiteCode", referencedColumnName = "SiteCode", nullable = false)
    @ManyToOne(optional = false)
    private Site siteCode;
    // Stored as a raw code rather than an entity link. getSaveError reports it under the label
    // "Project" when it is null, and toString returns it.
    @Column(name = "CustomerCode", nullable = false, length = 45)
    private String customerCode;
    @Column(name = "DocumentNo")
    private String documentNo;
    @Column(name = "Installer")
    private String installer;
    // TIMESTAMP keeps the time of day, so the constructor's new Date() stores the full instant of
    // creation. getSaveError rejects a value that is later than the moment of validation.
    @Basic(optional = false)
    @Column(name = "OrderDate", nullable = false)
    @Temporal(TemporalType.TIMESTAMP)
    private Date orderDate;
    // Optional terms link; it may stay null.
    @JoinColumn(name = "TermCode", referencedColumnName = "TermCode")
    @ManyToOne
    private Terms termCode;
    @Column(name = "Remarks")
    private String remarks;
    // Required, and defaulted in the constructor to LoginInfo.getUser(), so whichever user is
    // logged in when the object is built is recorded unless a caller replaces it.
    @JoinColumn(name = "PreparedBy", referencedColumnName = "UserCode", nullable = false)
    @ManyToOne(optional = false)
    private User preparedBy;
    @JoinColumn(name = "ApprovedBy", referencedColumnName = "UserCode")
    @ManyToOne
    private User approvedBy;
    @Column(name = "ApprovedDate")
    @Temporal(TemporalType.TIMESTAMP)
    private Date approvedDate;
    @Column(name = "DocumentDate", nullable = false)
    @Temporal(TemporalType.TIMESTAMP)
    private Date documentDate;
    // Single-character status that the constructor starts at 'N'. Nothing in this class changes it
    // afterwards except setStatus.
    @Basic(optional = false)
    @Column(name = "Status", nullable = false)
    private char status;
    @Column(name = "ItemNo")
    private String itemNo;
    @Column(name = "WorkItem")
    private String workItem;
    @Column(name = "WorkDescription")
    private String workDesc;
    @Column(name = "AssumedQuantity")
    private Double assumedQuantity;
    @Column(name = "Unit", length = 45)
    private String unit;
    @Column(name = "UnitCost")
    private Double unitCost;
    @Column(name = "OCM")
    private Float ocm;
    @Column(name = "Profit")
    private Float profit;
    @Basic(optional = false)
    @Column(name = "CreatedID", nullable = false, length = 15)
    private String createdID;
    @Column(name = "UpdatedID", length = 15)
    private String updatedID;
    @Basic(optional = false)
    @Column(name = "CreatedDate", nullable = false)
    @Temporal(TemporalType.TIMESTAMP)
    private Date createdDate;
    @Column(name = "UpdatedDate")
    @Temporal(TemporalType.TIMESTAMP)
    private Date updatedDate;
    // Inverse side of the relation: Salesorder's salesOrderNo field owns the foreign key, so
    // adding a line here does not link it in the database unless the line also points at this
    // summary. PERSIST, MERGE and REFRESH cascade to the lines, but REMOVE does not, so deleting a
    // summary leaves its lines to be handled separately.
    @OneToMany(cascade = {CascadeType.PERSIST, CascadeType.MERGE, CascadeType.REFRESH}, mappedBy = "salesOrderNo")
    private List<Salesorder> salesorderList;

    // Runs the base create() first and then fills the defaults. The list starts empty rather than
    // null so that callers can add lines at once. The null checks further down still guard against
    // a list replaced through setSalesorderList(null).
    public Salesordersummary() 
    {
            create();
            preparedBy = LoginInfo.getUser();
            orderDate = new Date();
            status = 'N';
            salesorderList = new ArrayList<Salesorder>();
    }

    public String getSalesOrderNo() 
    {
            return salesOrderNo;
    }

    // Each setter captures the old value before assigning it, so the change event carries both
    // values; the same pattern repeats in the property setters below.
    public void setSalesOrderNo(String salesOrderNo) 
    {
            String oldSalesOrderNo = this.salesOrderNo;
            this.salesOrderNo = salesOrderNo;
            changeSupport.firePropertyChange("salesOrderNo", oldSalesOrderNo, salesOrderNo);
    }

    public Site getSiteCode() 
    {
            return siteCode;
    }

    public void setSiteCode(Site siteCode) 
    {
            Site oldSiteCode = this.siteCode;
            this.siteCode = siteCode;
            changeSupport.firePropertyChange("siteCode", oldSiteCode, siteCode);
    }

    public Terms getTermCode() 
    {
            return termCode;
    }

    public void setTermCode(Terms termCode) 
    {
            Terms oldTermCode = this.termCode;
            this.termCode = termCode;
            changeSupport.firePropertyChange("termCode", oldTermCode, termCode);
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

    public String getItemNo() 
    {
            return itemNo;
    }

    public void setItemNo(String itemNo) 
    {
            String oldItemNo = this.itemNo;
            this.itemNo = itemNo;
            changeSupport.firePropertyChange("itemNo", oldItemNo, itemNo);
    }

    public String getWorkItem() 
    {
            return workItem;
    }

    public void setWorkItem(String workItem) 
    {
            String oldWorkItem = this.workItem;
            this.workItem = workItem;
            changeSupport.firePropertyChange("workItem", oldWorkItem, workItem);
    }

    public String getWorkDesc() 
    {
            return workDesc;
    }

    public void setWorkDesc(String workDesc) 
    {
            String oldWorkDesc = this.workDesc;
            this.workDesc = workDesc;
            changeSupport.firePropertyChange("workDesc", oldWorkDesc, workDesc);
    }

    public Double getAssumedQuantity() 
    {
            return assumedQuantity;
    }

    public void setAssumedQuantity(Double assumedQuantity) 
    {
            Double oldAssumedQuantity = this.assumedQuantity;
            this.assumedQuantity = assumedQuantity;
            changeSupport.firePropertyChange("assumedQuantity", oldAssumedQuantity, assumedQuantity);
    }

    public String getUnit() 
    {
            return unit;
    }

    public void setUnit(String unit) 
    {
            String oldUnit = this.unit;
            this.unit = unit;
            changeSupport.firePropertyChange("unit", oldUnit, unit);
    }

    public Double getUnitCost() 
    {
            return unitCost;
    }

    public void setUnitCost(Double unitCost) 
    {
            Double oldUnitCost = this.unitCost;
            this.unitCost = unitCost;
            changeSupport.firePropertyChange("unitCost", oldUnitCost, unitCost);
    }

    public Float getOcm() 
    {
            return ocm;
    }

    public void setOcm(Float ocm) 
    {
            Float oldOcm = this.ocm;
            this.ocm = ocm;
            changeSupport.firePropertyChange("ocm", oldOcm, ocm);
    }

    public Float getProfit() 
    {
            return profit;
    }

    public void setProfit(Float profit) 
    {
            Float oldProfit = this.profit;
            this.profit = profit;
            changeSupport.firePropertyChange("profit", oldProfit, profit);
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
    public String getUpdatedID() 
    {
            return updatedID;
    }

    @Override
    public void setUpdatedID(String updatedID) 
    {
            String oldUpdatedID = this.updatedID;
            this.updatedID = updatedID;
            changeSupport.firePropertyChange("updatedID", oldUpdatedID, updatedID);
    }

    public List<Salesorder> getSalesorderList() 
    {
            return salesorderList;
    }

    // Stores the caller's list reference as is, so later changes to that list show up here; no
    // change event is fired.
    public void setSalesorderList(List<Salesorder> salesorderList)
    {
            this.salesorderList = salesorderList;
    }

    public String getCustomerCode() 
    {
            return customerCode;
    }

    public void setCustomerCode(String customerCode) 
    {
            String oldCustomerCode = this.customerCode;
            this.customerCode = customerCode;
            changeSupport.firePropertyChange("customerCode", oldCustomerCode, customerCode);
    }

    public String getDocumentNo() 
    {
            return documentNo;
    }

    public void setDocumentNo(String documentNo) 
    {
            String oldDocumentNo = this.documentNo;
            this.documentNo = documentNo;
            changeSupport.firePropertyChange("documentNo", oldDocumentNo, documentNo);
    }

    public String getInstaller() 
    {
            return installer;
    }

    public void setInstaller(String installer) 
    {
            String oldInstaller = this.installer;
            this.installer = installer;
            changeSupport.firePropertyChange("installer", oldInstaller, installer);
    }

    public User getPreparedBy() 
    {
            return preparedBy;
    }

    public void setPreparedBy(User preparedBy) 
    {
            User oldPreparedBy = this.preparedBy;
            this.preparedBy = preparedBy;
            changeSupport.firePropertyChange("preparedBy", oldPreparedBy, preparedBy);
    }

    public User getApprovedBy() 
    {
            return approvedBy;
    }

    public void setApprovedBy(User approvedBy) 
    {
            User oldApprovedBy = this.approvedBy;
            this.approvedBy = approvedBy;
            changeSupport.firePropertyChange("approvedBy", oldApprovedBy, approvedBy);
    }

    public Date getDocumentDate() 
    {
            return documentDate;
    }

    public void setDocumentDate(Date documentDate) 
    {
            Date oldDocumentDate = this.documentDate;
            this.documentDate = documentDate;
            changeSupport.firePropertyChange("documentDate", oldDocumentDate, documentDate);
    }

    public Date getOrderDate() 
    {
            return orderDate;
    }

    public void setOrderDate(Date orderDate) 
    {
            Date oldOrderDate = this.orderDate;
            this.orderDate = orderDate;
            changeSupport.firePropertyChange("orderDate", oldOrderDate, orderDate);
    }

    public Date getApprovedDate() 
    {
            return approvedDate;
    }

    public void setApprovedDate(Date approvedDate) 
    {
            Date oldApprovedDate = this.approvedDate;
            this.approvedDate = approvedDate;
            changeSupport.firePropertyChange("approvedDate", oldApprovedDate, approvedDate);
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
	public Date getUpdatedDate() 
	{
		return updatedDate;
	}

	@Override
	public void setUpdatedDate(Date updatedDate) 
	{
		this.updatedDate = updatedDate;
	}

	// Hashes only the key, so every summary without a number yet shares hash 0. Changing the
	// number after the object is in a HashSet or HashMap leaves it filed under the old hash.
	@Override
    public int hashCode() 
    {
            int hash = 0;
            hash += (salesOrderNo != null ? salesOrderNo.hashCode() : 0);
            return hash;
    }

    // Equality is decided by salesOrderNo alone, null-safe on both sides. Two summaries with null
    // numbers compare equal, and a summary equals any other with the same number whatever its
    // other fields hold. A null argument fails the instanceof test and returns false.
    @Override
    public boolean equals(Object object) 
    {
            if (!(object instanceof Salesordersummary)) 
            {
                    return false;
            }
            Salesordersummary other = (Salesordersummary) object;
            if ((this.salesOrderNo == null && other.salesOrderNo != null) || (this.salesOrderNo != null && !this.salesOrderNo.equals(other.salesOrderNo))) 
            {
                    return false;
            }
            return true;
    }

    // Display text is the customer code, so it reads null until a customer is set.
    @Override
    public String toString() 
    {
            return customerCode;
    }

    @Override
    public Object getPrimarykey() 
    {
            return salesOrderNo;
    }

    // Checks stop at the first failure and return its message, in this order: customer code, then
    // whether the order date is present, then whether the order date is in the future. For
    // example, an orderDate one day ahead passes the null check and returns the
    // msgValueCannotBeLater result before any line is looked at. The line list is validated by the
    // inherited overload only when all three checks pass.
    @Override
    public String getSaveError() 
    {
            if (customerCode == null)
            {
                    return msgValueRequired("Project");
            }

            if (orderDate == null)
            {
                    return msgValueRequired("Order Date");
            }
            
            // Compared with the clock at the time of validation, so a date entered for later today
            // can pass now and still be rejected if validated earlier than it.
            if (orderDate.after(new Date()))
            {
                    return msgValueCannotBeLater("Order Date", "Today");
            }

            return getSaveError(salesorderList);
    }

    // Counts every line, including lines whose amount is null and so add nothing to
    // getTotalAmount; returns 0 when the list is null.
    public int getNumberOfItems()
    {
            if(salesorderList != null)
                    return salesorderList.size();
            else
                    return 0;
    }

    // Sums the non-null line amounts into a boxed Double that starts at 0.0. Lines with a null
    // amount are skipped, which keeps the += from unboxing a null. Example: amounts 100.0, null
    // and 50.5 give 150.5, and a null or empty list gives 0.0.
    public Double getTotalAmount()
    {
            Double totalAmount = Double.valueOf("0");
            if(salesorderList != null)
            {
                    for(int i = 0; i < salesorderList.size(); i++)
                    {
                            if(salesorderList.get(i).getAmount() != null)
                                    totalAmount += salesorderList.get(i).getAmount();
                    }
            }
            return totalAmount;
    }
    
    // Runs the base registration for the summary and then repeats the call on each current line.
    // Lines added after this call are not covered unless it is called again.
    @Override
    public void addUpdateListener()
    {
            super.addUpdateListener();
            if(salesorderList != null)
            {
                    for(int i = 0; i < salesorderList.size(); i++)
                    {
                            salesorderList.get(i).addUpdateListener();
                    }
            }
    }
}

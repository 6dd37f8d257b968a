/*
 * A persistent withdrawal document header (table "withdrawalsummary"), keyed by an assigned
 * withdrawalNo string, that links to site, customer, terms, users, items and sales order and owns
 * its Withdrawal lines and Payments. Nearly every setter records the old value, assigns, then
 * fires a property-change event through the inherited changeSupport so bound views refresh.
 * Totals, balance and original amount are not stored; each call recomputes them by walking
 * withdrawalList. getSaveError validates the header, re-derives the two discount item codes from
 * the lines, reprices discount lines through recomputeDiscount and then hands the lines to the
 * inherited list check. reassignPayments spreads the paid total plus the header discount over the
 * lines in list order.
 */
package entity;

import common.LoginInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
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
@Table(name = "withdrawalsummary")
@NamedQueries({
    // The only named query loads every row with no filter or ordering.
    @NamedQuery(name = "Withdrawalsummary.findAll", query = "SELECT w FROM Withdrawalsummary w")})
public class Withdrawalsummary extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    // The key has no generation annotation, so callers must assign it; equals, hashCode, toString
    // and getPrimarykey all rest on this one field.
    @Id
    @Basic(optional = false)
    @Column(name = "WithdrawalNo", nullable = false)
    private String withdrawalNo;
    // Required by the mapping; the no-arg constructor copies it from the logged-in user, and
    // getSaveError rejects a null value.
    @JoinColumn(name = "SiteCode", referencedColumnName = "SiteCode", nullable = false)
    @ManyToOne(optional = false)
    private Site siteCode;
    @Column(name = "DocumentNo")
    private String documentNo;
    // Defaults to the moment of construction; getSaveError rejects null and any instant after the
    // current time.
    @Basic(optional = false)
    @Column(name = "DocumentDate", nullable = false)
    @Temporal(TemporalType.TIMESTAMP)
    private Date documentDate;
    // Nullable in the mapping, but getSaveError refuses to save without it and reports it as
    // "Invoice Date".
    @Column(name = "DeliveryDate")
    @Temporal(TemporalType.TIMESTAMP)
    private Date deliveryDate;
    @Column(name = "ApprovedDate")
    @Temporal(TemporalType.TIMESTAMP)
    private Date approvedDate;
    // getSaveError requires a type; "DR" additionally demands terms, and recomputeDiscount uses
    // "IS" to choose released rather than received quantity.
    @JoinColumn(name = "TypeCode", referencedColumnName = "TypeCode")
    @ManyToOne
    private Transactiontype typeCode;
    // Seeded from the customer's discount when a customer is set, and added to the payment pool in
    // reassignPayments.
    @Column(name = "Discount")
    private float discount;
    // Changing it makes each line recompute its amount, see setEwt.
    @Basic(optional = false)
    @Column(name = "EWT", nullable = false)
    private boolean ewt;
    @Column(name = "StatementNo")
    private String statementNo;
    @Column(name = "Remarks")
    private String remarks;
    @Column(name = "StatementDate")
    @Temporal(TemporalType.DATE)
    private Date statementDate;
    @Column(name = "CounterNo")
    private String counterNo;
    // New documents start with 'N'.
    @Basic(optional = false)
    @Column(name = "Status", nullable = false)
    private char status;
    // The audit fields below override BaseEntity accessors and follow the same fire-on-set
    // pattern.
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
    // Lines point back through Withdrawal.withdrawalNo; persist, merge and refresh cascade,
    // removal does not. Only the no-arg constructor creates an empty list, while setEwt,
    // getBalance, recomputeDiscount and the discount lookups iterate it directly, so it must be
    // set before they run.
    @OneToMany(cascade = {CascadeType.PERSIST, CascadeType.MERGE, CascadeType.REFRESH}, mappedBy = "withdrawalNo")
    private List<Withdrawal> withdrawalList;
    // getSaveError checks terms only for type "DR".
    @JoinColumn(name = "TermCode", referencedColumnName = "TermCode", nullable = false)
    @ManyToOne(optional = false)
    private Terms termCode;
    @JoinColumn(name = "SalesOrderNo", referencedColumnName = "SalesOrderNo")
    @ManyToOne
    private Salesordersummary salesOrderNo;
    @JoinColumn(name = "ApprovedBy", referencedColumnName = "UserCode")
    @ManyToOne
    private User approvedBy;
    // Defaults to LoginInfo.getUser(), which is null when nobody is logged in.
    @JoinColumn(name = "PreparedBy", referencedColumnName = "UserCode", nullable = false)
    @ManyToOne(optional = false)
    private User preparedBy;
    @JoinColumn(name = "CustomerCode", referencedColumnName = "CustomerCode")
    @ManyToOne
    private Customer customerCode;
    @JoinColumn(name = "SalesManCode", referencedColumnName = "SalesManCode")
    @ManyToOne
    private Salesman salesManCode;
    // getSaveError overwrites both discount codes from the lines on every call, so values set by
    // hand do not survive validation.
    @JoinColumn(name = "DiscountCode1", referencedColumnName = "ItemCode")
    @ManyToOne
    private Item discountCode1;
    @JoinColumn(name = "DiscountCode2", referencedColumnName = "ItemCode")
    @ManyToOne
    private Item discountCode2;
    // Cascades every operation; no constructor initialises it, and reassignPayments iterates it,
    // so it must be loaded or set first.
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "withdrawalNo")
    private List<Payment> paymentList;
    // The three free dates are day-only columns whose setters pass through setYear.
    @Column(name = "Date1")
    @Temporal(TemporalType.DATE)
    private Date date1;
    @Column(name = "Date2")
    @Temporal(TemporalType.DATE)
    private Date date2;
    @Column(name = "Date3")
    @Temporal(TemporalType.DATE)
    private Date date3;
    @JoinColumn(name = "ItemGroupCode", referencedColumnName = "ItemGroupCode")
    @ManyToOne
    private Itemgroup itemGroupCode;
    @JoinColumn(name = "ItemCode", referencedColumnName = "ItemCode")
    @ManyToOne
    private Item itemCode;

    // Defaults for a new document: create() runs first, then status, preparer, site, document
    // date, no EWT, zero discount and an empty line list. Site stays null when no user is logged
    // in.
    public Withdrawalsummary() {
        create();
        this.status = 'N';
        this.preparedBy = LoginInfo.getUser();
        if (LoginInfo.getUser() != null) {
            this.siteCode = LoginInfo.getUser().getSiteCode();
        }
        this.documentDate = new Date();
        this.ewt = false;
        this.discount = 0f;
        this.withdrawalList = new ArrayList<Withdrawal>();
    }

    // Key-only instance; both lists stay null, so list-walking methods need setWithdrawalList
    // first.
    public Withdrawalsummary(String withdrawalNo) {
        this.withdrawalNo = withdrawalNo;
    }

    // The Character status is unboxed into the char field, so passing null throws
    // NullPointerException.
    public Withdrawalsummary(String withdrawalNo, Date documentDate, Character status, String createdID, Date createdDate) {
        this.withdrawalNo = withdrawalNo;
        this.documentDate = documentDate;
        this.status = status;
        this.createdID = createdID;
        this.createdDate = createdDate;
    }

    public String getWithdrawalNo() {
        return withdrawalNo;
    }

    // PropertyChangeSupport skips the event when old and new values are equal and non-null, so
    // repeated identical sets stay silent.
    public void setWithdrawalNo(String withdrawalNo) {
        String oldWithdrawalNo = this.withdrawalNo;
        this.withdrawalNo = withdrawalNo;
        changeSupport.firePropertyChange("withdrawalNo", oldWithdrawalNo, withdrawalNo);
    }

    public Site getSiteCode() {
        return siteCode;
    }

    public void setSiteCode(Site siteCode) {
        Site oldSiteCode = this.siteCode;
        this.siteCode = siteCode;
        changeSupport.firePropertyChange("siteCode", oldSiteCode, siteCode);
    }

    public String getDocumentNo() {
        return documentNo;
    }

    public void setDocumentNo(String documentNo) {
        String oldDocumentNo = this.documentNo;
        this.documentNo = documentNo;
        changeSupport.firePropertyChange("documentNo", oldDocumentNo, documentNo);
    }

    public Date getDocumentDate() {
        return documentDate;
    }

    public void setDocumentDate(Date documentDate) {
        Date oldDocumentDate = this.documentDate;
        this.documentDate = documentDate;
        changeSupport.firePropertyChange("documentDate", oldDocumentDate, documentDate);
    }

    public Date getDeliveryDate() {
        return deliveryDate;
    }

    public void setDeliveryDate(Date deliveryDate) {
        Date oldDeliveryDate = this.deliveryDate;
        this.deliveryDate = deliveryDate;
        changeSupport.firePropertyChange("deliveryDate", oldDeliveryDate, deliveryDate);
    }

    public Date getApprovedDate() {
        return approvedDate;
    }

    public void setApprovedDate(Date approvedDate) {
        Date oldApprovedDate = this.approvedDate;
        this.approvedDate = approvedDate;
        changeSupport.firePropertyChange("approvedDate", oldApprovedDate, approvedDate);
    }

    public Transactiontype getTypeCode() {
        return typeCode;
    }

    public void setTypeCode(Transactiontype typeCode) {
        Transactiontype oldTypeCode = this.typeCode;
        this.typeCode = typeCode;
        changeSupport.firePropertyChange("typeCode", oldTypeCode, typeCode);
    }

    public float getDiscount() {
        return discount;
    }

    public void setDiscount(float discount) {
        // The balance is read before the change so listeners bound to "balance" get a before/after
        // pair; getBalance sums the line balances.
        double oldBalance = getBalance();
        float oldDiscount = this.discount;
        this.discount = discount;
        changeSupport.firePropertyChange("discount", oldDiscount, discount);
        changeSupport.firePropertyChange("balance", oldBalance, getBalance());
    }

    public boolean isEwt() {
        return ewt;
    }

    public void setEwt(boolean ewt) {
        boolean oldEwt = this.ewt;
        this.ewt = ewt;
        changeSupport.firePropertyChange("ewt", oldEwt, ewt);
        // After the flag flips, each line recomputes its amount so line totals follow the new EWT
        // setting.
        for (int i = 0; i < withdrawalList.size(); i++) {
            withdrawalList.get(i).recomputeAmount();
        }
    }

    public String getStatementNo() {
        return statementNo;
    }

    public void setStatementNo(String statementNo) {
        String oldStatementNo = this.statementNo;
        this.statementNo = statementNo;
        changeSupport.firePropertyChange("statementNo", oldStatementNo, statementNo);
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        String oldRemarks = this.remarks;
        this.remarks = remarks;
        changeSupport.firePropertyChange("remarks", oldRemarks, remarks);
    }

    public Date getStatementDate() {
        return statementDate;
    }

    public void setStatementDate(Date statementDate) {
        Date oldStatementDate = this.statementDate;
        this.statementDate = statementDate;
        changeSupport.firePropertyChange("statementDate", oldStatementDate, statementDate);
    }

    public String getCounterNo() {
        return counterNo;
    }

    public void setCounterNo(String counterNo) {
        String oldCounterNo = this.counterNo;
        this.counterNo = counterNo;
        changeSupport.firePropertyChange("counterNo", oldCounterNo, counterNo);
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

    public List<Withdrawal> getWithdrawalList() {
        return withdrawalList;
    }

    // Plain assignment with no event and no listener registration; addUpdateListener attaches
    // listeners to the lines.
    public void setWithdrawalList(List<Withdrawal> withdrawalList) {
        this.withdrawalList = withdrawalList;
    }

    public List<Payment> getPaymentList() {
        return paymentList;
    }

    public void setPaymentList(List<Payment> paymentList) {
        this.paymentList = paymentList;
    }

    // Returns 0 rather than failing when the list was never set.
    public int getNumberOfItems() {
        if (withdrawalList != null) {
            return withdrawalList.size();
        } else {
            return 0;
        }
    }

    // Lines with a null amount are skipped; a null or empty list gives 0.0. Example: lines of
    // 100.0 and null total 100.0.
    public Double getTotalAmount() {
        Double totalAmount = 0.0;
        if (withdrawalList != null) {
            for (int i = 0; i < withdrawalList.size(); i++) {
                if (withdrawalList.get(i).getAmount() != null) {
                    totalAmount = totalAmount + withdrawalList.get(i).getAmount();
                }
            }
        }
        return totalAmount;
    }

    public Terms getTermCode() {
        return termCode;
    }

    public void setTermCode(Terms termCode) {
        Terms oldTermCode = this.termCode;
        this.termCode = termCode;
        changeSupport.firePropertyChange("termCode", oldTermCode, termCode);
    }

    public User getApprovedBy() {
        return approvedBy;
    }

    public void setApprovedBy(User approvedBy) {
        User oldApprovedBy = this.approvedBy;
        this.approvedBy = approvedBy;
        changeSupport.firePropertyChange("approvedBy", oldApprovedBy, approvedBy);
    }

    public User getPreparedBy() {
        return preparedBy;
    }

    public void setPreparedBy(User preparedBy) {
        User oldPreparedBy = this.preparedBy;
        this.preparedBy = preparedBy;
        changeSupport.firePropertyChange("preparedBy", oldPreparedBy, preparedBy);
    }

    public Customer getCustomerCode() {
        return customerCode;
    }

    public void setCustomerCode(Customer customerCode) {
        Customer oldCustomerCode = this.customerCode;
        this.customerCode = customerCode;
        changeSupport.firePropertyChange("customerCode", oldCustomerCode, customerCode);
        // Copies the new customer's discount onto the header; a null customer or one without a
        // discount leaves the current discount as it is.
        setDiscountAndEWT();
    }

    public Salesman getSalesManCode() {
        return salesManCode;
    }

    public void setSalesManCode(Salesman salesManCode) {
        Salesman oldSalesManCode = this.salesManCode;
        this.salesManCode = salesManCode;
        changeSupport.firePropertyChange("salesManCode", oldSalesManCode, salesManCode);
    }

    public Item getDiscountCode1() {
        return discountCode1;
    }

    public void setDiscountCode1(Item discountCode1) {
        Item oldDiscountCode1 = this.discountCode1;
        this.discountCode1 = discountCode1;
        changeSupport.firePropertyChange("discountCode1", oldDiscountCode1, discountCode1);
    }

    // Returns the first line whose item equals discountCode1, or null when the code is null or no
    // line matches; each line must carry a non-null item.
    public Withdrawal getDiscountID1() {
        if (discountCode1 != null) {
            for (int i = 0; i < withdrawalList.size(); i++) {
                if (withdrawalList.get(i).getItemCode().equals(discountCode1)) {
                    return withdrawalList.get(i);
                }
            }
        }
        return null;
    }

    public Item getDiscountCode2() {
        return discountCode2;
    }

    public void setDiscountCode2(Item discountCode2) {
        Item oldDiscountCode2 = this.discountCode2;
        this.discountCode2 = discountCode2;
        changeSupport.firePropertyChange("discountCode2", oldDiscountCode2, discountCode2);
    }

    // Same lookup as getDiscountID1 for the second discount code.
    public Withdrawal getDiscountID2() {
        if (discountCode2 != null) {
            for (int i = 0; i < withdrawalList.size(); i++) {
                if (withdrawalList.get(i).getItemCode().equals(discountCode2)) {
                    return withdrawalList.get(i);
                }
            }
        }
        return null;
    }

    public Date getDate1() {
        return date1;
    }

    public void setDate1(Date date1) {
        // Normalised before the old value is captured, so the event carries the adjusted date.
        date1 = setYear(date1);
        Date oldDate1 = this.date1;
        this.date1 = date1;
        changeSupport.firePropertyChange("date1", oldDate1, date1);
    }

    public Date getDate2() {
        return date2;
    }

    public void setDate2(Date date2) {
        date2 = setYear(date2);
        Date oldDate2 = this.date2;
        this.date2 = date2;
        changeSupport.firePropertyChange("date2", oldDate2, date2);
    }

    public Date getDate3() {
        return date3;
    }

    public void setDate3(Date date3) {
        date3 = setYear(date3);
        Date oldDate3 = this.date3;
        this.date3 = date3;
        changeSupport.firePropertyChange("date3", oldDate3, date3);
    }

    public Itemgroup getItemGroupCode() {
        return itemGroupCode;
    }

    public void setItemGroupCode(Itemgroup itemGroupCode) {
        Itemgroup oldItemGroupCode = this.itemGroupCode;
        this.itemGroupCode = itemGroupCode;
        changeSupport.firePropertyChange("itemGroupCode", oldItemGroupCode, itemGroupCode);
    }

    public Item getItemCode() {
        return itemCode;
    }

    public void setItemCode(Item itemCode) {
        Item oldItemCode = this.itemCode;
        this.itemCode = itemCode;
        changeSupport.firePropertyChange("itemCode", oldItemCode, itemCode);
    }

    public Salesordersummary getSalesOrderNo() {
        return salesOrderNo;
    }

    public void setSalesOrderNo(Salesordersummary salesOrderNo) {
        Salesordersummary oldSalesOrderNo = this.salesOrderNo;
        this.salesOrderNo = salesOrderNo;
        changeSupport.firePropertyChange("salesOrderNo", oldSalesOrderNo, salesOrderNo);
    }

    @Override
    public int hashCode() {
        // Only the key contributes; every unsaved instance with a null key hashes to 0.
        int hash = 0;
        hash += (withdrawalNo != null ? withdrawalNo.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Withdrawalsummary)) {
            return false;
        }
        Withdrawalsummary other = (Withdrawalsummary) object;
        // Two instances with null keys compare equal, and a null key never equals a non-null one.
        if ((this.withdrawalNo == null && other.withdrawalNo != null) || (this.withdrawalNo != null && !this.withdrawalNo.equals(other.withdrawalNo))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Returns null while the key is unset.
        return withdrawalNo;
    }

    @Override
    public Object getPrimarykey() {
        return withdrawalNo;
    }

    // Checks run in order and the first failure's message is returned, so only one problem is
    // reported at a time. Header checks come before any mutation; once they pass, validation
    // itself changes state: discount codes are re-derived, discount lines repriced, then the
    // inherited getSaveError(withdrawalList) checks the lines.
    @Override
    public String getSaveError() {
        if (siteCode == null) {
            return msgValueRequired("Site Code");
        }
        if (documentDate == null) {
            return msgValueRequired("DR Date");
        }
        // Compared with the current instant, so a time later today already fails.
        if (documentDate.after(new Date())) {
            return msgValueCannotBeLater("DR Date", "Today");
        }
        if (deliveryDate == null) {
            return msgValueRequired("Invoice Date");
        }
        if (approvedDate != null) {
            if (approvedDate.after(new Date())) {
                return msgValueCannotBeLater("Approved Date", "Today");
            }
        }
        if (typeCode == null) {
            return msgValueRequired("Type");
        }
        // typeCode.getTypeCode() must be non-null here.
        if (typeCode.getTypeCode().equals("DR")) {
            if (termCode == null) {
                return msgValueRequired("Terms");
            }
        }
        // Both codes are cleared (firing events) so only lines currently on the document can
        // repopulate them.
        setDiscountCode1(null);
        setDiscountCode2(null);
        // Only DISCOUNT-group lines with a positive conversion count. The first sets
        // discountCode1; each later one overwrites discountCode2, so with three such lines code2
        // ends up as the third.
        for (int i = 0; i < withdrawalList.size(); i++) {
            if (withdrawalList.get(i).getItemCode().getItemGroupCode().getItemGroupCode().equals("DISCOUNT")) {
                if (withdrawalList.get(i).getItemCode().getConversion() != null && withdrawalList.get(i).getItemCode().getConversion() > 0f) {
                    if (discountCode1 == null) {
                        setDiscountCode1(withdrawalList.get(i).getItemCode());
                    } else {
                        setDiscountCode2(withdrawalList.get(i).getItemCode());
                    }
                }
            }
        }
        recomputeDiscount();
        return getSaveError(withdrawalList);
    }

    // Writes the field directly instead of calling setDiscount, so only a "discount" event fires
    // and no "balance" event.
    private void setDiscountAndEWT() {
        if (customerCode != null && customerCode.getDiscount() != null) {
            float oldDiscount = discount;
            discount = customerCode.getDiscount().floatValue();
            changeSupport.firePropertyChange("discount", oldDiscount, discount);
        }
    }

    @Override
    public void addUpdateListener() {
        // Registers the header first, then each line, so edits to lines are tracked as well; lines
        // are skipped while the list is null.
        super.addUpdateListener();
        if (withdrawalList != null) {
            for (int i = 0; i < withdrawalList.size(); i++) {
                withdrawalList.get(i).addUpdateListener();
            }
        }
    }

    // Two passes over the lines. The first builds a running gross from ordinary lines, neither
    // MEMO nor DISCOUNT; the second reprices DISCOUNT lines against that running total.
    public void recomputeDiscount() {
        double amount = 0f;
        for (int i = 0; i < withdrawalList.size(); i++) {
            if (!withdrawalList.get(i).getItemCode().getItemGroupCode().getItemGroupCode().equals("MEMO")
                    && !withdrawalList.get(i).getItemCode().getItemGroupCode().getItemGroupCode().equals("DISCOUNT")) {
                double price = withdrawalList.get(i).getPrice();
                // Each percentage applies to the already raised price, compounding, and direct1 is
                // added after all five. Example: price 100 with percentage1 0.1 gives 110, plus
                // direct1 5 gives 115; released quantity 2 adds 230.
                price += price * withdrawalList.get(i).getPercentage1();
                price += price * withdrawalList.get(i).getPercentage2();
                price += price * withdrawalList.get(i).getPercentage3();
                price += price * withdrawalList.get(i).getPercentage4();
                price += price * withdrawalList.get(i).getPercentage5();
                price += withdrawalList.get(i).getDirect1();
                // typeCode must be set; "IS" uses released quantity, every other type received
                // quantity.
                if (typeCode.getTypeCode().equals("IS")) {
                    amount += withdrawalList.get(i).getReleasedQuantity() * price;
                } else {
                    amount += withdrawalList.get(i).getReceivedQuantity() * price;
                }
            }
        }
        for (int i = 0; i < withdrawalList.size(); i++) {
            if (withdrawalList.get(i).getItemCode().getItemGroupCode().getItemGroupCode().equals("DISCOUNT")) {
                Item item = withdrawalList.get(i).getItemCode();
                // A percentage discount line (positive conversion, group not inventory) gets the
                // running total as its quantity and minus conversion/100 as its price. Example:
                // total 230 and conversion 10 give quantity 230 and price -0.1. Its resulting
                // amount is added back, so a later percentage discount applies to the reduced
                // total.
                if (item.getConversion() != null && item.getConversion() > 0f && !item.getItemGroupCode().isInventory()) {
                    withdrawalList.get(i).setReleasedQuantity(amount);
                    withdrawalList.get(i).setPrice(-1.0 * item.getConversion() / 100.0);
                    amount += withdrawalList.get(i).getAmount();
                } else {
                    // Any other discount line is priced at its item's selling price negated, with
                    // its quantity left as it is.
                    withdrawalList.get(i).setPrice(item.getSellingPrice() * -1.0);
                }
            }
        }
    }

    // Pools every payment's paid amount plus the header discount, then fills lines in list order.
    // Example: pool 150 over line amounts 100 and 80 pays 100 then 50, leaving a balance of 30.
    public void reassignPayments() {
        double oldBalance = getBalance();
        double balance = 0d;
        double amount = 0d;
        for (int i = 0; i < paymentList.size(); i++) {
            amount += paymentList.get(i).getPaidAmount();
        }
        amount += discount;
        for (int i = 0; i < withdrawalList.size(); i++) {
            // Each line is reset first so earlier assignments never add up. A line is fully paid
            // only when the pool covers it and is positive; otherwise it takes whatever remains,
            // possibly 0, and the pool empties.
            withdrawalList.get(i).setPaidAmount(0d);
            if (amount >= withdrawalList.get(i).getAmount() && amount > 0d) {
                withdrawalList.get(i).setPaidAmount(withdrawalList.get(i).getAmount());
                amount -= withdrawalList.get(i).getAmount();
            } else {
                withdrawalList.get(i).setPaidAmount(amount);
                amount = 0d;
            }
            // The balance is summed locally here, not through getBalance, and is the new value in
            // the fired event.
            balance += withdrawalList.get(i).getBalance();
        }
        // Whatever still remains after every line, an overpayment, goes onto the last line and
        // lowers the balance; with an empty line list a positive remainder raises
        // IndexOutOfBoundsException.
        if (amount > 0d) {
            Withdrawal withdrawal = withdrawalList.get(withdrawalList.size() - 1);
            withdrawal.setPaidAmount(withdrawal.getPaidAmount() + amount);
            balance -= amount;
        }
        // The old value was read before any line changed, so listeners see a true before/after
        // pair.
        changeSupport.firePropertyChange("balance", oldBalance, balance);
    }

    // Sum of the line balances; 0 for an empty list.
    public double getBalance() {
        double amount = 0d;
        for (int i = 0; i < withdrawalList.size(); i++) {
            amount += withdrawalList.get(i).getBalance();
        }
        return amount;
    }

    // Same price formula as recomputeDiscount, written as a product: price times (1+p1)...(1+p5),
    // plus direct1, times released quantity. Example: 100 with p1 0.1, direct1 5 and quantity 2
    // gives 230. Only MEMO lines are excluded, so DISCOUNT lines count; lines with a null released
    // quantity are skipped, and released quantity is used whatever the type.
    public double getOriginalAmount() {
        double amount = 0d;
        for (Withdrawal withdrawal : withdrawalList) {
            if (!withdrawal.getItemCode().getItemGroupCode().getItemGroupCode().equals("MEMO") && withdrawal.getReleasedQuantity() != null) {
                amount += ((withdrawal.getPrice() * (1 + withdrawal.getPercentage1()) * (1 + withdrawal.getPercentage2()) * (1 + withdrawal.getPercentage3()) * (1 + withdrawal.getPercentage4()) * (1 + withdrawal.getPercentage5()) + withdrawal.getDirect1()) * withdrawal.getReleasedQuantity());
            }
        }
        return amount;
    }

    // Replaces the default year 1970 with the current year
    private Date setYear(Date date) {
        // A null date passes through as null, so clearing a date field still works.
        if (date == null) {
            return null;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Only year 1970 is replaced; month, day and time stay. Example: 15 March 1970 becomes 15
        // March of the current year, while dates in any other year pass through unchanged.
        if (calendar.get(Calendar.YEAR) == 1970) {
            calendar.set(Calendar.YEAR, Calendar.getInstance().get(Calendar.YEAR));
        }
        // A new Date is built from the calendar, so the caller's object is not modified.
        return calendar.getTime();
    }
}

/*
 * Holds one current entity of each kind as a JavaBean property and reports every change through
 * PropertyChangeSupport. EL bindings such as ${itemgroup.itemGroupDesc} can then watch one fixed
 * source object while the entity behind it is swapped. Each setter saves the old value, stores the
 * new one and fires an event named after the property, so listeners added with
 * addPropertyChangeListener re-read their values. ItemgroupPanel, for one, sets and reads only
 * itemgroup, and the other properties stay null there.
 */
package panel;

import entity.Area;
import entity.Bank;
import entity.Costcenter;
import entity.Customer;
import entity.Image;
import entity.Item;
import entity.Itemgroup;
import entity.Itemmerge;
import entity.Purchaserequest;
import entity.Requestor;
import entity.Salesman;
import entity.Series;
import entity.Shipper;
import entity.Site;
import entity.Supplier;
import entity.Terms;
import entity.Unitofmeasure;
import entity.User;
import entity.Usergroup;
import entity.Withdrawalsummary;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

/** Holds the entity a panel or form edits, one bound property per entity, for the ${...} bindings */
public class EntityContainer {
    /**
     * It is created with this container as the event source, so listeners get the container, not
     * the entity, from getSource.
     */
    private final PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    /**
     * Every field starts null until its setter is called.
     */
    private Area area;
    private Bank bank;
    private Costcenter costcenter;
    private Customer customer;
    private Image image;
    private Item item;
    private Itemgroup itemgroup;
    private Itemmerge itemmerge;
    private Purchaserequest purchaserequest;
    private Requestor requestor;
    private Salesman salesman;
    private Series series;
    private Shipper shipper;
    private Site site;
    private Supplier supplier;
    private Terms terms;
    private Unitofmeasure unitofmeasure;
    private User user;
    private Usergroup usergroup;
    private Withdrawalsummary withdrawalsummary;

    /**
     * Listeners are called one after another, on the same thread that calls a setter.
     */
    public void addPropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.addPropertyChangeListener(listener);
    }

    /**
     * Removes one registration of the listener; a listener that was never added is ignored.
     */
    public void removePropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.removePropertyChangeListener(listener);
    }

    public Area getArea() {
        return area;
    }

    public void setArea(Area area) {
        // The old value must be read before the field is overwritten, or the event would report
        // the new value as both old and new.
        Area oldArea = this.area;
        this.area = area;
        // The name "area" must match the getter, because bindings written as ${area...} match
        // events by this string.
        changeSupport.firePropertyChange("area", oldArea, area);
    }

    public Bank getBank() {
        return bank;
    }

    public void setBank(Bank bank) {
        Bank oldBank = this.bank;
        this.bank = bank;
        // No event fires when old and new are non-null and equal by equals, so setting the same
        // bank again leaves bindings untouched.
        changeSupport.firePropertyChange("bank", oldBank, bank);
    }

    public Costcenter getCostcenter() {
        return costcenter;
    }

    public void setCostcenter(Costcenter costcenter) {
        Costcenter oldCostcenter = this.costcenter;
        this.costcenter = costcenter;
        // Going from null to null still fires, because PropertyChangeSupport skips only equal
        // non-null pairs.
        changeSupport.firePropertyChange("costcenter", oldCostcenter, costcenter);
    }

    public Customer getCustomer() {
        return customer;
    }

    public void setCustomer(Customer customer) {
        Customer oldCustomer = this.customer;
        this.customer = customer;
        changeSupport.firePropertyChange("customer", oldCustomer, customer);
    }

    public Image getImage() {
        return image;
    }

    public void setImage(Image image) {
        Image oldImage = this.image;
        this.image = image;
        // Swapping in a different image fires one event for the whole property, and bindings on
        // nested paths such as ${image...} re-evaluate from it.
        changeSupport.firePropertyChange("image", oldImage, image);
    }

    public Item getItem() {
        return item;
    }

    public void setItem(Item item) {
        Item oldItem = this.item;
        this.item = item;
        // Listeners run before setItem returns, so a bound field has already been refreshed when
        // the caller goes on.
        changeSupport.firePropertyChange("item", oldItem, item);
    }

    public Itemgroup getItemgroup() {
        return itemgroup;
    }

    public void setItemgroup(Itemgroup itemgroup) {
        Itemgroup oldItemgroup = this.itemgroup;
        this.itemgroup = itemgroup;
        // Every binding in ItemgroupPanel starts at this property, so setting it refreshes all of
        // that panel's fields at once.
        changeSupport.firePropertyChange("itemgroup", oldItemgroup, itemgroup);
    }

    public Itemmerge getItemmerge() {
        return itemmerge;
    }

    public void setItemmerge(Itemmerge itemmerge) {
        Itemmerge oldItemmerge = this.itemmerge;
        this.itemmerge = itemmerge;
        changeSupport.firePropertyChange("itemmerge", oldItemmerge, itemmerge);
    }

    public Purchaserequest getPurchaserequest() {
        return purchaserequest;
    }

    public void setPurchaserequest(Purchaserequest purchaserequest) {
        Purchaserequest oldPurchaserequest = this.purchaserequest;
        this.purchaserequest = purchaserequest;
        // This container reports only swaps of the whole object; it fires nothing when a field
        // inside the current entity changes.
        changeSupport.firePropertyChange("purchaserequest", oldPurchaserequest, purchaserequest);
    }

    public Requestor getRequestor() {
        return requestor;
    }

    public void setRequestor(Requestor requestor) {
        Requestor oldRequestor = this.requestor;
        this.requestor = requestor;
        changeSupport.firePropertyChange("requestor", oldRequestor, requestor);
    }

    public Salesman getSalesman() {
        return salesman;
    }

    public void setSalesman(Salesman salesman) {
        Salesman oldSalesman = this.salesman;
        this.salesman = salesman;
        changeSupport.firePropertyChange("salesman", oldSalesman, salesman);
    }

    public Series getSeries() {
        return series;
    }

    public void setSeries(Series series) {
        Series oldSeries = this.series;
        this.series = series;
        changeSupport.firePropertyChange("series", oldSeries, series);
    }

    public Shipper getShipper() {
        return shipper;
    }

    public void setShipper(Shipper shipper) {
        Shipper oldShipper = this.shipper;
        this.shipper = shipper;
        changeSupport.firePropertyChange("shipper", oldShipper, shipper);
    }

    public Site getSite() {
        return site;
    }

    public void setSite(Site site) {
        Site oldSite = this.site;
        this.site = site;
        changeSupport.firePropertyChange("site", oldSite, site);
    }

    public Supplier getSupplier() {
        return supplier;
    }

    public void setSupplier(Supplier supplier) {
        Supplier oldSupplier = this.supplier;
        this.supplier = supplier;
        changeSupport.firePropertyChange("supplier", oldSupplier, supplier);
    }

    public Terms getTerms() {
        return terms;
    }

    public void setTerms(Terms terms) {
        Terms oldTerms = this.terms;
        this.terms = terms;
        changeSupport.firePropertyChange("terms", oldTerms, terms);
    }

    public Unitofmeasure getUnitofmeasure() {
        return unitofmeasure;
    }

    public void setUnitofmeasure(Unitofmeasure unitofmeasure) {
        Unitofmeasure oldUnitofmeasure = this.unitofmeasure;
        this.unitofmeasure = unitofmeasure;
        changeSupport.firePropertyChange("unitofmeasure", oldUnitofmeasure, unitofmeasure);
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        User oldUser = this.user;
        this.user = user;
        changeSupport.firePropertyChange("user", oldUser, user);
    }

    public Usergroup getUsergroup() {
        return usergroup;
    }

    public void setUsergroup(Usergroup usergroup) {
        Usergroup oldUsergroup = this.usergroup;
        this.usergroup = usergroup;
        changeSupport.firePropertyChange("usergroup", oldUsergroup, usergroup);
    }

    public Withdrawalsummary getWithdrawalsummary() {
        return withdrawalsummary;
    }

    public void setWithdrawalsummary(Withdrawalsummary withdrawalsummary) {
        Withdrawalsummary oldWithdrawalsummary = this.withdrawalsummary;
        this.withdrawalsummary = withdrawalsummary;
        // The last property follows the same three steps; a new property needs all three, plus a
        // matching getter, to be bindable.
        changeSupport.firePropertyChange("withdrawalsummary", oldWithdrawalsummary, withdrawalsummary);
    }
}

/*
 * JavaBean for an order: id, a shipped flag read through an is-getter, a Customer and an array of
 * LineItems, so an order leads on to nested beans.
 */
package beans;

public class Order {
   private int id;
   private boolean shipped;
   private Customer customer;
   private LineItem[] items;

   public int getId() { return id; }
   public void setId(int id) { this.id = id; }
   public boolean isShipped() { return shipped; }
   public void setShipped(boolean shipped) { this.shipped = shipped; }
   public Customer getCustomer() { return customer; }
   public void setCustomer(Customer customer) { this.customer = customer; }
   public LineItem[] getItems() { return items; }
   public void setItems(LineItem[] items) { this.items = items; }
}

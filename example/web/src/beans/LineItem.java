/*
 * Plain JavaBean for one order line with product, quantity and price; price has only a getter, so
 * it is a read-only property.
 */
package beans;

public class LineItem {
   private String product;
   private int quantity;
   private double price;

   public String getProduct() { return product; }
   public void setProduct(String product) { this.product = product; }
   public int getQuantity() { return quantity; }
   public void setQuantity(int quantity) { this.quantity = quantity; }
   public double getPrice() { return price; }
}

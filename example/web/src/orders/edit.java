/*
 * Backing bean for the orders edit Faces page, marked with @Jpf.FacesBacking, exposing a comment
 * string and an Order as read-write properties the page can bind to.
 */
package orders;

import org.apache.beehive.netui.pageflow.FacesBackingBean;
import org.apache.beehive.netui.pageflow.annotations.Jpf;

import beans.Order;

@Jpf.FacesBacking
public class edit extends FacesBackingBean {
   private String comment;
   private Order order;

   public String getComment() { return comment; }
   public void setComment(String comment) { this.comment = comment; }
   public Order getOrder() { return order; }
   public void setOrder(Order order) { this.order = order; }
}

/*
 * Beehive page flow controller that hands order data to the orders JSP pages. Each action returns
 * a Forward whose name matches one of its @Jpf.Forward entries: begin and updateOrder send the
 * orders array to the list page, showOrder sends the current order to the detail page, and
 * editOrder goes to the edit page with currentOrder as its output form bean. updateOrder keeps the
 * submitted form as the current order, so editOrder and showOrder afterwards work on it. The
 * controller also refers to a shared flow under the name shared and to a message bundle.
 */
package orders;

import org.apache.beehive.netui.pageflow.Forward;
import org.apache.beehive.netui.pageflow.PageFlowController;
import org.apache.beehive.netui.pageflow.annotations.Jpf;

import beans.Order;

@Jpf.Controller(
   sharedFlowRefs = {
      @Jpf.SharedFlowRef(name = "shared", type = shared.SharedFlow.class)
   },
   messageBundles = {
      @Jpf.MessageBundle(bundleName = "orderMessages", bundlePath = "orders.messages")
   },
   simpleActions = {
      @Jpf.SimpleAction(name = "showDetail", path = "detail.jsp")
   }
)
public class Controller extends PageFlowController {
   private String title;
   private Order currentOrder;
   private Order[] orders;
   private Forward lastForward;

   public String getTitle() { return title; }
   public Order getCurrentOrder() { return currentOrder; }
   public void setCurrentOrder(Order currentOrder) { this.currentOrder = currentOrder; }
   public Order[] getOrders() { return orders; }
   public Forward getLastForward() { return lastForward; }

   @Jpf.Action(
      forwards = {
         @Jpf.Forward(name = "success", path = "list.jsp",
            actionOutputs = {
               @Jpf.ActionOutput(name = "orders", type = Order[].class, required = true)
            })
      }
   )
   public Forward begin() {
      // The forward name and output name must match the declared success forward and its orders
      // output.
      return new Forward("success", "orders", orders);
   }

   @Jpf.Action(
      forwards = {
         @Jpf.Forward(name = "detail", path = "detail.jsp",
            actionOutputs = {
               @Jpf.ActionOutput(name = "order", type = Order.class)
            })
      }
   )
   public Forward showOrder() {
      return new Forward("detail", "order", currentOrder);
   }

   @Jpf.Action(
      forwards = {
         @Jpf.Forward(name = "edit", path = "edit.jsp", outputFormBean = "currentOrder")
      }
   )
   public Forward editOrder() {
      // No outputs are passed; the declared outputFormBean names the currentOrder field as the
      // edit page's form bean.
      return new Forward("edit");
   }

   @Jpf.Action(
      forwards = {
         @Jpf.Forward(name = "success", path = "list.jsp",
            actionOutputs = {
               @Jpf.ActionOutput(name = "orders", type = Order[].class, required = true)
            })
      }
   )
   public Forward updateOrder(Order form) {
      // The submitted form replaces the current order before the list is shown again.
      currentOrder = form;
      return new Forward("success", "orders", orders);
   }
}

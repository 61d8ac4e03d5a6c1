/*
 * Shared flow controller, referred to as shared by the orders controller, that exposes a read-only
 * user name and a logout action forwarding to the root index page.
 */
package shared;

import org.apache.beehive.netui.pageflow.Forward;
import org.apache.beehive.netui.pageflow.SharedFlowController;
import org.apache.beehive.netui.pageflow.annotations.Jpf;

@Jpf.Controller
public class SharedFlow extends SharedFlowController {
   private String userName;

   public String getUserName() { return userName; }

   @Jpf.Action(
      forwards = {
         @Jpf.Forward(name = "home", path = "/index.jsp")
      }
   )
   public Forward logout() {
      return new Forward("home");
   }
}

/*
 * Runs the Update Form wizard on the sample list page under a WizardDriver script and checks the
 * form it inserts before the body's closing tag. The script is set up with drive before run, so
 * its timer is already polling when the command opens the wizard. The script first picks an
 * identifier in a nested selection dialog, then moves to the next page, checks a property and
 * finishes. The list page's text is saved when each instance is built and written back after each
 * test.
 */
package com.bea.workshop.netui.ui.jsp.commands;

import static com.bea.workshop.netui.ui.jsp.commands.WizardDriver.enabled;
import static com.bea.workshop.netui.ui.jsp.commands.WizardDriver.press;
import static com.bea.workshop.netui.ui.jsp.commands.WizardDriver.shows;
import static com.bea.workshop.netui.ui.jsp.commands.WizardDriver.toggle;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.bea.workshop.netui.ui.jsp.NetUIJSPPlugin;

import host.ExampleHost;

/** C4: the Update Form wizard on the sample's NetUI page; it asks for an item identifier first. */
class UpdateFormWizardCommandTest {
   private static final String LIST = "example/web/WebContent/orders/list.jsp";
   /**
    * save can throw IOException, so the constructor must declare it: a field initialiser may throw
    * a checked exception only if every constructor declares it.
    */
   private final Map<Path, String> _saved = WizardDriver.save(LIST);

   UpdateFormWizardCommandTest() throws Exception {
   }

   @BeforeAll
   static void start() throws Exception {
      // The plugin is started only when no default instance exists.
      if (NetUIJSPPlugin.getDefault() == null)
         ExampleHost.startPlugin();
   }

   @AfterEach
   void restore() throws Exception {
      WizardDriver.restore(_saved);
   }

   @Test
   void theFormCarriesTheChosenIdentifier() throws Exception {
      // Each predicate is retried every 100 ms until it returns true or 10 s pass. The two shows
      // checks hold only once the message is showing and the named button is still disabled, so
      // they also wait for each dialog to be ready.
      WizardDriver driver = WizardDriver.drive(
            shell -> shows(shell, "Select an item identifier.") && !enabled(shell, "Next >"),
            press("Select..."),
            shell -> shows(shell, "Select at least one property.") && !enabled(shell, "OK"),
            toggle("id"), press("OK"),
            press("Next >"), toggle("shipped"), press("Finish"));
      // The caret goes just before the first "\n  </netui:body>", so the new form lands at the end
      // of the body.
      String text = WizardDriver.run(UpdateFormWizardCommand.class, LIST, "\n  </netui:body>");
      // An empty list means every step was done in turn.
      assertEquals(List.of(), driver.failures());
      // The new form directly follows the page's existing closing form tag, carries the identifier
      // both as a shown span and as a hidden field, and submits to updateOrder.
      assertTrue(text.contains("    </netui:form>\n<netui:form action=\"updateOrder\">\n"
            + "    <table>\n"
            + "        <tr>\n"
            + "            <td>id:</td>\n"
            + "            <td><netui:span value=\"${actionForm.id}\"/></td>\n"
            + "        </tr>\n"
            + "    </table>\n"
            + "    <netui:hidden dataSource=\"actionForm.id\"/>\n"
            + "    <netui:button value=\"updateOrder\" type=\"submit\"/>\n"
            + "</netui:form>\n  </netui:body>"), text);
   }
}

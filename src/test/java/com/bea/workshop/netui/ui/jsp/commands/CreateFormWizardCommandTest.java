/*
 * JUnit test that runs the Create Form wizard command on the sample edit page and checks both the
 * generated Faces form and the field added to the backing bean's source. The instance field saves
 * the page and backing files when each test instance is created, and restore writes them back
 * after each test, so edits never reach the next test. The driver is given its button presses
 * first; run then opens the page and executes the command at the insertion point, while the driver
 * answers the real wizard.
 */
package com.bea.workshop.netui.ui.jsp.commands;

import static com.bea.workshop.netui.ui.jsp.commands.WizardDriver.press;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.bea.workshop.netui.ui.jsp.NetUIJSPPlugin;

import host.ExampleHost;

/** C3: the Create Form wizard on the sample's Faces page, driven as a person would. */
class CreateFormWizardCommandTest {
   private static final String EDIT = "example/web/WebContent/orders/edit.jsp";
   private static final String BACKING = "example/web/src/orders/edit.java";
   /**
    * JUnit creates a new instance per test method by default, so the files are saved before every
    * test.
    */
   private final Map<Path, String> _saved = WizardDriver.save(EDIT, BACKING);

   /**
    * Needed only because the field initialiser above throws a checked exception, which every
    * constructor must then declare.
    */
   CreateFormWizardCommandTest() throws Exception {
   }

   @BeforeAll
   static void start() throws Exception {
      if (NetUIJSPPlugin.getDefault() == null)
         ExampleHost.startPlugin();
   }

   @AfterEach
   void restore() throws Exception {
      WizardDriver.restore(_saved);
   }

   @Test
   void aFacesFormGetsAGeneratedBackingMember() throws Exception {
      WizardDriver driver = WizardDriver.drive(press("Next >"), press("Finish"));
      // The form is expected right before this marker text, as the assertion below checks.
      String text = WizardDriver.run(CreateFormWizardCommand.class, EDIT, "\n    </body>");
      // Driver failures are checked first, so a wizard that never reached Finish shows as such
      // rather than as a text mismatch.
      assertEquals(List.of(), driver.failures());
      assertTrue(text.contains("<h:outputText value=\"#{backing.comment}\"/>\n<h:form>\n"
            + "    <h:panelGrid columns=\"2\">\n"
            + "        <h:outputText value=\"id:\"/>\n"
            + "        <h:inputText value=\"#{backing.formBean.id}\"/>\n"
            + "        <h:outputText value=\"shipped:\"/>\n"
            + "        <h:selectBooleanCheckbox value=\"#{backing.formBean.shipped}\"/>\n"
            + "    </h:panelGrid>\n"
            + "    <h:commandButton action=\"updateOrder\" value=\"updateOrder\">\n"
            + "        <f:attribute name=\"submitFormBean\" value=\"backing.formBean\"/>\n"
            + "    </h:commandButton>\n"
            + "</h:form>\n    </body>"), text);
      // Read from disk, so the wizard must have written the new backing field to the file.
      assertTrue(Files.readString(Path.of(BACKING)).contains("private beans.Order formBean;"));
   }
}

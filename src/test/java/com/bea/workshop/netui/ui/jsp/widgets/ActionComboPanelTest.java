package com.bea.workshop.netui.ui.jsp.widgets;

import static com.bea.workshop.netui.ui.jsp.commands.WizardDriver.press;
import static com.bea.workshop.netui.ui.jsp.commands.WizardDriver.type;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.bea.workshop.netui.core.pageflow.model.IPageFlowModel;
import com.bea.workshop.netui.core.pageflow.model.PageFlowManager;
import com.bea.workshop.netui.ui.jsp.NetUIJSPPlugin;
import com.bea.workshop.netui.ui.jsp.commands.WizardDriver;
import com.bea.workshop.netui.ui.wizards.action.ActionWizard;

import host.ExampleHost;
import host.ServerJobs;

/** C5: the action picker lists the flow's and the shared flow's actions, and New... adds one and selects it. */
class ActionComboPanelTest {
   private static final String CONTROLLER = "example/web/src/orders/Controller.java";
   private final Map<Path, String> _saved = WizardDriver.save(CONTROLLER);
   private Shell _shell;

   ActionComboPanelTest() throws Exception {
   }

   @BeforeAll
   static void start() throws Exception {
      if (NetUIJSPPlugin.getDefault() == null)
         ExampleHost.startPlugin();
   }

   @AfterEach
   void restore() throws Exception {
      _shell.dispose();
      WizardDriver.restore(_saved);
   }

   private ActionComboPanel panel(boolean noneOption, boolean onlyWithForm, boolean excludeExternal) {
      _shell = new Shell(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell());
      _shell.setLayout(new GridLayout(2, false));
      IPageFlowModel model = PageFlowManager.getPageFlowModel(ServerJobs.file("example/web/WebContent/orders/list.jsp"));
      return new ActionComboPanel(_shell, new Combo(_shell, SWT.READ_ONLY), new Button(_shell, SWT.PUSH), null, model,
            noneOption, onlyWithForm, excludeExternal, ActionWizard.BASIC_TEMPLATE);
   }

   private Combo combo() {
      return (Combo) _shell.getChildren()[0];
   }

   @Test
   void listsLocalThenSharedFlowActionsWithTheFilters() {
      panel(true, false, true);
      assertEquals(List.of("<none>", "begin", "showOrder", "editOrder", "updateOrder", "showDetail", "shared.logout"),
            List.of(combo().getItems()));
      _shell.dispose();
      ActionComboPanel withForm = panel(false, true, false);
      assertEquals(List.of("updateOrder"), List.of(combo().getItems()));
      assertEquals("beans.Order", withForm.getFormBeanType());
   }

   @Test
   void newActionIsAddedToTheControllerAndSelected() throws Exception {
      ActionComboPanel panel = panel(false, true, false);
      WizardDriver driver = WizardDriver.drive(type("actionName", "saveOrder"), type("formBeanType", "beans.Order"),
            press("OK"));
      ((Button) _shell.getChildren()[1]).notifyListeners(SWT.Selection, new Event());
      assertEquals(List.of(), driver.failures());
      assertEquals(List.of("updateOrder", "saveOrder"), List.of(combo().getItems()));
      assertEquals("saveOrder", combo().getText());
      assertEquals("saveOrder", panel.getActionName(panel.getSelectedAction()));
      assertTrue(Files.readString(Path.of(CONTROLLER)).contains("public Forward saveOrder(beans.Order form) {"));
   }
}

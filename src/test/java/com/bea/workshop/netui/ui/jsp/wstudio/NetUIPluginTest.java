/*
 * Tests the NetUI web-app plugin. It is created from plugin.xml, puts the NetUI EL scripting
 * handler into the JSP plugin, turns its enabled state on or off by the project's facet file, and
 * supplies external and implicit page variables. The facet file is saved before each test and
 * written back after it. configurationChanged is then called so the cached enabled state matches
 * the restored file. The static plugin(doc) helper is also used by the package's other tests.
 */
package com.bea.workshop.netui.ui.jsp.wstudio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.bea.workshop.netui.ui.jsp.NetUIJSPPlugin;
import com.m7.wide.jsp.JspPlugin;
import com.m7.wide.mldoc.Document;
import com.m7.wide.project.ProjectExternalVarEvent;
import com.m7.wide.webapp.DataType;
import com.m7.wide.webapp.ExternalVariable;
import com.m7.wide.webapp.Variable;

import host.DesignJob;
import host.ExampleHost;

/** W1 and W2: the NetUI web-app plugin that the web app creates from plugin.xml, and the page variables. */
class NetUIPluginTest {
   private static final Path FACETS = Path.of("example/web/.settings/org.eclipse.wst.common.project.facet.core.xml");
   private String mFacets;

   @BeforeEach
   void start() throws Exception {
      if (NetUIJSPPlugin.getDefault() == null)
         ExampleHost.startPlugin();
      mFacets = Files.readString(FACETS);
   }

   @AfterEach
   void restore() throws Exception {
      Files.writeString(FACETS, mFacets);
      // Without this call the plugin would keep a disabled state cached from a test that removed
      // the facet.
      plugin(DesignJob.open("example/web/WebContent/orders/list.jsp")).configurationChanged();
   }

   static NetUIPlugin plugin(Document doc) {
      // getPlugin returns a general plugin, so the cast relies on the registered type under
      // PLUGIN_TYPE being NetUIPlugin.
      return (NetUIPlugin) doc.getWebApp().getPlugin(NetUIPlugin.PLUGIN_TYPE);
   }

   @Test
   void pluginIsCreatedFromPluginXmlAndFollowsTheFacet() throws Exception {
      Document doc = DesignJob.open("example/web/WebContent/orders/list.jsp");
      NetUIPlugin plugin = plugin(doc);
      JspPlugin jsp = (JspPlugin) doc.getWebApp().getPlugin("com.m7.webapp.plugin.jsp");
      assertTrue(jsp.getELScriptingHandler() instanceof NetUIScriptingHandler);
      assertTrue(plugin.isEnabled());

      // The regex removes every line that mentions the NetUI facet, leaving the project without
      // it.
      Files.writeString(FACETS, mFacets.replaceAll(".*workshop.beehive.netui.*\n", ""));
      assertTrue(plugin.isEnabled(), "cached until the configuration changes");
      plugin.configurationChanged();
      assertFalse(plugin.isEnabled());
   }

   @Test
   void externalAndImplicitVariables() throws Exception {
      Document doc = DesignJob.open("example/web/WebContent/orders/list.jsp");
      NetUIPlugin plugin = plugin(doc);
      // Each entry is formatted by vars as "name: type (field: type, ...)", and variables and
      // fields appear in the order the plugin gives.
      assertEquals("[pageFlow: orders.Controller (currentOrder: beans.Order, orders: beans.Order[], title: java.lang.String), "
            + "pageInput: NetUI Page Parameters (orders: beans.Order[]), "
            + "sharedFlow: NetUI Shared Flows (shared: shared.SharedFlow)]", vars(plugin.getExternalVars(doc)));
      // subList(1, 2) keeps only the second variable of edit.jsp, its backing bean.
      assertEquals("[backing: orders.edit (comment: java.lang.String, order: beans.Order)]",
            vars(plugin.getExternalVars(DesignJob.open("example/web/WebContent/orders/edit.jsp")).subList(1, 2)));
      Map implicit = plugin.getImplicitVars("el-expression");
      assertEquals("java.util.Map", ((Variable) implicit.get("bundle")).getType().getName());

      List<Object> events = new ArrayList<>();
      // Every resource change the project reports is recorded, so the first one can be checked
      // after the edit.
      doc.getWebApp().getProject().addResourceChangeListener(events::add);
      int at = doc.getText().indexOf("name=\"orders\"");
      // Renaming the page's name="orders" attribute renames the page input. That must fire a
      // ProjectExternalVarEvent for this document's URL and change the pageInput field to
      // allOrders.
      doc.replace(at, "name=\"orders\"".length(), "name=\"allOrders\"");
      assertEquals(doc.getDocumentUrl(), ((ProjectExternalVarEvent) events.get(0)).getUrls().iterator().next());
      assertEquals("[pageInput: NetUI Page Parameters (allOrders: beans.Order[])]",
            vars(plugin.getExternalVars(doc).subList(1, 2)));
   }

   /**
    * Maps each variable to "name: type (fields)", with the fields joined by ", ", and
    * List.toString adds the brackets. For example: "[pageInput: NetUI Page Parameters (orders:
    * beans.Order[])]".
    */
   private static String vars(List<ExternalVariable> vars) {
      return vars.stream().map(v -> v.getName() + ": " + v.getType().getName() + " (" + v.getType().getDisplayFields()
            .stream().map(f -> f.getName() + ": " + ((DataType.Field) f).getType().getName())
            .collect(Collectors.joining(", ")) + ")").collect(Collectors.toList()).toString();
   }
}

package com.bea.workshop.netui.ui.jsp.shortcuts;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.bea.workshop.netui.ui.jsp.NetUIJSPPlugin;

import host.ExampleHost;
import host.ServerJobs;

/** S3: the enablement test isPageWithPageFlow, as the example host's "tester" job calls it. */
class PageFlowPropertyTesterTest {

   @BeforeAll
   static void start() throws Exception {
      if (NetUIJSPPlugin.getDefault() == null) {
         ExampleHost.startPlugin();
      }
   }

   private static boolean test(String file, String property) {
      return new PageFlowPropertyTester().test(ServerJobs.file(file), property, new Object[0], null);
   }

   @Test
   void onlyAPageWithAFlowIsAPageWithPageFlow() {
      assertTrue(test("example/web/WebContent/orders/list.jsp", "isPageWithPageFlow"));
      assertFalse(test("example/web/WebContent/template.jsp", "isPageWithPageFlow"));
      assertFalse(test("example/web/src/orders/Controller.java", "isPageWithPageFlow"));
      // Any other property also takes the flow's Java files.
      assertTrue(test("example/web/src/orders/Controller.java", "isRunnableFlowFile"));
   }
}

package com.bea.workshop.netui.ui.jsp.shortcuts;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.eclipse.wst.server.core.util.WebResource;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.bea.workshop.netui.ui.jsp.NetUIJSPPlugin;

import host.ExampleHost;
import host.ServerJobs;

/** S2: the module artifact that Run on Server asks the adapter for, as the example host's "artifact" job does. */
class JPFModuleArtifactAdapterTest {

   @BeforeAll
   static void start() throws Exception {
      if (NetUIJSPPlugin.getDefault() == null) {
         ExampleHost.startPlugin();
      }
   }

   private static WebResource artifact(String file) {
      return (WebResource) new JPFModuleArtifactAdapter().getModuleArtifact(ServerJobs.file(file));
   }

   @Test
   void aPageOrBackingBeanOfARunnableFlowRunsItsController() {
      WebResource page = artifact("example/web/WebContent/orders/list.jsp");
      assertEquals("web", page.getModule().getName());
      assertEquals("orders/Controller.jpf", page.getPath().toString());
      assertEquals("orders/Controller.jpf", artifact("example/web/src/orders/edit.java").getPath().toString());
   }

   @Test
   void aSharedFlowRunsTheWebRootWithTheSharedFlowMessage() {
      String[] dialog = new String[1];
      String shared = "Page Flow Not Runnable: The controller is a shared flow and cannot run by itself."
            + " The web application root is opened instead.";
      for (String file : new String[] { "example/web/WebContent/shared/index.jsp", "example/web/src/shared/SharedFlow.java" }) {
         Dialogs.answer("OK", dialog);
         assertEquals("/", artifact(file).getPath().toString());
         assertEquals(shared, dialog[0], file);
      }
   }
}

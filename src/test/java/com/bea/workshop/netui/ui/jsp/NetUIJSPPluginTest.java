/*
 * JUnit test that starts the plug-in through the example host once, unless it is already running,
 * and checks its plug-in ID and resource lookup. A known key comes back as its formatted message,
 * with a doubled quote reduced to one and the extra argument ignored; an unknown key comes back as
 * the key itself with its placeholder left unformatted.
 */
package com.bea.workshop.netui.ui.jsp;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import host.ExampleHost;

/** P1: the plug-in started as the example host starts it. */
class NetUIJSPPluginTest {

   @BeforeAll
   static void start() throws Exception {
      // A null default means the plug-in has not started; tests in the same JVM then share the one
      // started instance.
      if (NetUIJSPPlugin.getDefault() == null) {
         ExampleHost.startPlugin();
      }
   }

   @Test
   void answersItsIdAndMessages() {
      NetUIJSPPlugin plugin = NetUIJSPPlugin.getDefault();
      assertEquals("com.bea.workshop.netui.ui.jsp", NetUIJSPPlugin.getPluginID());
      // Every message goes through MessageFormat: '' in plugin.properties comes out as one quote.
      assertEquals("The server isn't running in debug mode. Restart it in debug mode, or continue in its current mode?",
            plugin.getResourceString("runPageStandalone.warning.mode.debug", "ignored"));
      assertEquals("no.such.key {0}", plugin.getResourceString("no.such.key {0}", "x"));
   }
}

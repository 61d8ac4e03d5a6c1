// Stand-in for the host IDE: the IDE's web tools plug-in.
package com.bea.workshop.web.jsp.core;

import java.util.Arrays;

import org.eclipse.ui.plugin.AbstractUIPlugin;

public class JSPCorePlugin extends AbstractUIPlugin {
   /** File extensions (without the dot) of JSP pages and fragments. */
   public static final String[] ALL_PAGE_EXTENSIONS = { "jsp", "jspx", "jspf" };
   private static JSPCorePlugin _plugin;

   public JSPCorePlugin() {
      _plugin = this;
   }

   /** The running plug-in; like a lazily started bundle, it is created on first use. */
   public static synchronized JSPCorePlugin getDefault() {
      if (_plugin == null) {
         new JSPCorePlugin();
      }
      return _plugin;
   }

   public static boolean isPageExtension(String extension) {
      return extension != null && Arrays.stream(ALL_PAGE_EXTENSIONS).anyMatch(extension::equalsIgnoreCase);
   }
}

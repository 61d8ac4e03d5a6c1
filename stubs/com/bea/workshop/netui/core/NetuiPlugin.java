// Stand-in for the host IDE: the NetUI core plug-in's activator.
package com.bea.workshop.netui.core;

import org.eclipse.core.runtime.Plugin;

public class NetuiPlugin extends Plugin {
   private static NetuiPlugin _plugin;

   public NetuiPlugin() {
      _plugin = this;
   }

   /** The running plug-in; like a lazily started bundle, it is created on first use. */
   public static synchronized NetuiPlugin getDefault() {
      if (_plugin == null) {
         new NetuiPlugin();
      }
      return _plugin;
   }
}

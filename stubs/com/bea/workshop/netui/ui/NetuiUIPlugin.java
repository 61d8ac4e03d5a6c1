// Stand-in for the host IDE: the NetUI UI plug-in's activator.
package com.bea.workshop.netui.ui;

import org.eclipse.ui.plugin.AbstractUIPlugin;

public class NetuiUIPlugin extends AbstractUIPlugin {
   private static NetuiUIPlugin _plugin;

   public NetuiUIPlugin() {
      _plugin = this;
   }

   /** The running plug-in; like a lazily started bundle, it is created on first use. */
   public static synchronized NetuiUIPlugin getDefault() {
      if (_plugin == null) {
         new NetuiUIPlugin();
      }
      return _plugin;
   }
}

package com.bea.workshop.netui.ui.jsp;

import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import org.eclipse.core.runtime.Platform;
import org.eclipse.ui.IStartup;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;

/**
 * The main plugin class to be used in the desktop.
 */
public class NetUIJSPPlugin extends AbstractUIPlugin implements IStartup {
   //The shared instance.
   private static NetUIJSPPlugin _plugin;
   //Resource bundle.
   private ResourceBundle _resourceBundle;
   
   private static String _id;
   
   public static final String DATA_NAME = "name"; 

   /**
    * The constructor.
    */
   public NetUIJSPPlugin() {
      super();
      // The constructor publishes this instance as the shared one; getDefault returns it from here
      // until stop clears it.
      _plugin = this;
   }

   public void earlyStartup()
   {
   }
   
   /**
    * This method is called upon plug-in activation
    */
   public void start(BundleContext context) throws Exception {
      super.start(context);
   }

   /**
    * This method is called when the plug-in is stopped
    */
   public void stop(BundleContext context) throws Exception {
      super.stop(context);
      // After stop, getDefault returns null and the resource bundle is looked up again on next
      // use.
      _plugin = null;
      _resourceBundle = null;
   }

   /**
    * Returns the shared instance.
    */
   public static NetUIJSPPlugin getDefault() {
      return _plugin;
   }

   /**
    * Returns this plugin's id.
    */
   public static String getPluginID() {
	   // The id is read once and kept in a static field that stop does not clear.
	   if (_id == null) {
		   _id = getDefault().getBundle().getSymbolicName();
	   }
	   return _id;
   }

   /**
    * Returns the string from the plugin's resource bundle,
    * or 'key' if not found.
    */
   public String getResourceString(String key, Object... args) {
	   
	   if(_resourceBundle == null) {
		   Bundle bundle = NetUIJSPPlugin.getDefault().getBundle();
		   _resourceBundle = Platform.getResourceBundle(bundle);
	   }
	   
	   try {
		   // With no resource bundle, the key itself becomes the format pattern.
		   String message = (_resourceBundle != null) ? _resourceBundle.getString(key) : key;
		   // MessageFormat treats braces and single quotes as syntax, so a message "{0} saved"
		   // with argument "x" gives "x saved".
		   return MessageFormat.format(message, args);
	   }
	   catch (MissingResourceException e) {
		   // A missing key is returned as is, without applying the arguments.
		   return key;
	   }
   }
}

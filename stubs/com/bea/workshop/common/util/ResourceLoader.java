// Stand-in for the host IDE: the IDE's common plug-in.
package com.bea.workshop.common.util;

import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Reads the bundle `<package of c>.messages` with c's class loader. A missing key (or bundle)
 * gives the key itself.
 */
public class ResourceLoader {
   private final ResourceBundle _bundle;

   public ResourceLoader(Class<?> c) {
      String name = c.getPackageName() + ".messages";
      ResourceBundle bundle = null;
      try {
         bundle = ResourceBundle.getBundle(name, java.util.Locale.getDefault(), c.getClassLoader());
      } catch (MissingResourceException e) {
         System.err.println("ResourceLoader: no bundle " + name + " for " + c.getName());
      }
      _bundle = bundle;
   }

   public String resource(String key) {
      if (_bundle == null || !_bundle.containsKey(key)) {
         return key;
      }
      return _bundle.getString(key);
   }

   public String resource(String key, Object... args) {
      if (_bundle == null || !_bundle.containsKey(key)) {
         return key;
      }
      return MessageFormat.format(_bundle.getString(key), args);
   }
}

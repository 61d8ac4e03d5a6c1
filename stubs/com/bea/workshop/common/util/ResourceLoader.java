// Stand-in for the host IDE: the IDE's common plug-in.
package com.bea.workshop.common.util;

import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Reads the properties bundle named after c, `<package of c>.<name of c without package>` (for a
 * nested class the binary name, e.g. `Outer$Inner`), i.e. the file
 * `<package path>/<ClassName>.properties`, with c's class loader. A missing key (or bundle) gives
 * the key itself.
 */
public class ResourceLoader {
   private final ResourceBundle _bundle;

   public ResourceLoader(Class<?> c) {
      String name = c.getName();
      ResourceBundle bundle = null;
      try {
         // Properties only: a class of the same name exists.
         bundle = ResourceBundle.getBundle(name, java.util.Locale.getDefault(), c.getClassLoader(),
               ResourceBundle.Control.getControl(ResourceBundle.Control.FORMAT_PROPERTIES));
      } catch (MissingResourceException e) {
         // A class that reads no key has no bundle: every key then gives itself.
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

// Stand-in for the host IDE: the runtime.
package org.eclipse.core.runtime;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.MissingResourceException;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;

import org.osgi.framework.Bundle;

public final class Platform {
   private Platform() {
   }

   /**
    * The bundle's localization: "<Bundle-Localization>.properties" (default "plugin") read through
    * the bundle's entries, or null when the bundle has none.
    */
   public static ResourceBundle getResourceBundle(Bundle bundle) throws MissingResourceException {
      String base = bundle.getHeaders().get("Bundle-Localization");
      // Only the base file is read; Eclipse also looks for locale-specific files such as
      // plugin_de.properties.
      URL url = bundle.getEntry((base == null ? "plugin" : base) + ".properties");
      if (url == null) {
         return null;
      }
      try (InputStream in = url.openStream()) {
         return new PropertyResourceBundle(in);
      }
      catch (IOException e) {
         throw new MissingResourceException("Cannot read " + url + ": " + e, bundle.getSymbolicName(), "");
      }
   }
}

// Stand-in for the host IDE: the JSP design framework's resource-bundle messages.
package com.m7.wide;

import java.text.MessageFormat;
import java.util.ResourceBundle;

public class ResourceUtil
{
   public String getMessage(String baseName, String key)
   {
      return ResourceBundle.getBundle(baseName).getString(key);
   }

   /** The message of getMessage(baseName, key), formatted with MessageFormat. */
   public String getMessage(String baseName, String key, Object... args)
   {
      return MessageFormat.format(getMessage(baseName, key), args);
   }
}

// Stand-in for the host IDE: the IDE's common plug-in.
package com.bea.workshop.common.util.logging;

import org.eclipse.core.runtime.Plugin;

/** Writes every entry to System.err, tagged with the level and the plug-in class. */
public class LoggingService {
   public static void logDebug(Plugin plugin, String message) {
      log("DEBUG", plugin, message, null);
   }

   public static void logError(Plugin plugin, String message) {
      log("ERROR", plugin, message, null);
   }

   public static void logException(Plugin plugin, Throwable t) {
      log("EXCEPTION", plugin, null, t);
   }

   public static void logException(Plugin plugin, Throwable t, String message) {
      log("EXCEPTION", plugin, message, t);
   }

   public static void logFatal(Plugin plugin, Throwable t) {
      log("FATAL", plugin, null, t);
   }

   private static void log(String level, Plugin plugin, String message, Throwable t) {
      String source = plugin == null ? "?" : plugin.getClass().getName();
      System.err.println("[" + level + "] " + source + ": " + (message != null ? message : String.valueOf(t)));
      if (t != null) {
         t.printStackTrace();
      }
   }
}

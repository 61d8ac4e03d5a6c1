// Stand-in for the host IDE: the JSP design framework's logging.
package com.m7.wide;

public class LogMgr
{
   private static final Logger UNHANDLED = new Logger();

   public static Logger getUnhandledExceptionLogger()
   {
      return UNHANDLED;
   }

   public static class Logger
   {
      public void error(String message, Throwable t)
      {
         System.err.println("ERROR " + message);
         if (t != null)
            t.printStackTrace();
      }
   }
}

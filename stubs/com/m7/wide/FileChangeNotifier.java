// Stand-in for the host IDE: the JSP design framework's file watcher.
package com.m7.wide;

import java.net.URL;

public class FileChangeNotifier
{
   public interface ChangeListener
   {
      void fileChanged(URL url, int changeKind);
   }

   public static void track(URL url, ChangeListener listener)
   {
      throw new UnsupportedOperationException("stand-in: watch the file and call the listener when it changes");
   }
}

// Stand-in for the host IDE: the JSP design framework's environment (busy runner, editors, preferences, dialogs).
package com.m7.wide;

import com.m7.wide.doceditor.DocEditor;

import java.io.File;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public class WideEnv
{
   private static final WideEnv ENV = new WideEnv();

   private final PreferenceManager mPreferences = new PreferenceManager();
   private final DialogManager mDialogs = new DialogManager();

   public static WideEnv getEnv()
   {
      return ENV;
   }

   /** Runs the runnable before returning (the host shows a busy cursor meanwhile). */
   public void runBusy(Runnable runnable)
   {
      runnable.run();
   }

   public DocEditor getOpenedEditor(URL url)
   {
      throw new UnsupportedOperationException("stand-in: the open editor of " + url);
   }

   public PreferenceManager getPreferenceManager()
   {
      return mPreferences;
   }

   public DialogManager getDialogManager()
   {
      return mDialogs;
   }

   public static class PreferenceManager
   {
      private final Map<String, String> mValues = new HashMap<String, String>();

      public synchronized String getString(String key)
      {
         return mValues.get(key);
      }

      public synchronized void setString(String key, String value)
      {
         mValues.put(key, value);
      }
   }

   public static class DialogManager
   {
      public File chooseFolder(File initialDir, URL[] roots, Object filter)
      {
         throw new UnsupportedOperationException("stand-in: folder chooser limited to the content roots");
      }
   }
}

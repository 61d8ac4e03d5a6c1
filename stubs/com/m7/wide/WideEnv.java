// Stand-in for the host IDE: the JSP design framework's environment (busy runner, editors, preferences, dialogs).
package com.m7.wide;

import com.m7.util.FileUtil;
import com.m7.util.UrlUtil;
import com.m7.wide.doceditor.DocEditor;
import com.m7.wide.eclipse.jstudio.DynamicMultiPageEditor;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IFileEditorInput;
import org.eclipse.ui.PlatformUI;
import org.eclipse.wst.sse.ui.StructuredTextEditor;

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

   /**
    * The design editor of the page at that URL when the workbench's active editor is open on it (the JSP
    * editor, or a plain text editor, seen through the design framework); else null.
    */
   public DocEditor getOpenedEditor(URL url)
   {
      IEditorPart part = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().getActiveEditor();
      DynamicMultiPageEditor editor = part instanceof DynamicMultiPageEditor ? (DynamicMultiPageEditor) part
            : part instanceof StructuredTextEditor ? new DynamicMultiPageEditor((StructuredTextEditor) part) : null;
      if (editor == null
            || !url.equals(FileUtil.getFileUrl(((IFileEditorInput) part.getEditorInput()).getFile().getLocation().toFile())))
         return null;
      return new DocEditor(editor.getDocument(), editor.getPane());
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

   /** Runs the (dialog) code on the Swing thread and returns when it is done. */
   public static void onSwingThread(Runnable code)
   {
      try
      {
         if (SwingUtilities.isEventDispatchThread())
            code.run();
         else
            SwingUtilities.invokeAndWait(code);
      }
      catch (InterruptedException | InvocationTargetException e)
      {
         throw new IllegalStateException(e);
      }
   }

   public static class DialogManager
   {
      /**
       * A modal folder chooser in the first root, the initial folder selected; only a folder inside one of the
       * roots is taken. The chosen folder, or null on cancel. filter: the host's file filter (none here).
       */
      public File chooseFolder(File initialDir, URL[] roots, Object filter)
      {
         File[] chosen = new File[1];
         Runnable show = () -> {
            JFileChooser chooser = new JFileChooser(UrlUtil.getUrlFile(roots[0]))
            {
               public void approveSelection()
               {
                  for (URL root : roots)
                  {
                     if (getSelectedFile().toPath().startsWith(UrlUtil.getUrlFile(root).toPath()))
                     {
                        super.approveSelection();
                        return;
                     }
                  }
                  JOptionPane.showMessageDialog(this, "Choose a folder of the web content.");
               }
            };
            chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
            if (initialDir != null)
               chooser.setSelectedFile(initialDir);
            if (chooser.showDialog(null, "Choose") == JFileChooser.APPROVE_OPTION)
               chosen[0] = chooser.getSelectedFile();
         };
         onSwingThread(show);
         return chosen[0];
      }
   }
}

// Stand-in for the host IDE: the JSP design framework's file watcher.
package com.m7.wide;

import com.m7.util.UrlUtil;
import java.io.IOException;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Tells listeners when a tracked file changes. The host checks the tracked files (checkFiles) before it
 * reads pages again; a file counts as changed when its content differs from when it was last seen.
 */
public class FileChangeNotifier
{
   /** Change kinds passed to the listeners. */
   public static final int CHANGED = 1, REMOVED = 2;

   public interface ChangeListener
   {
      void fileChanged(URL url, int changeKind);
   }

   private static final Map<URL, Set<ChangeListener>> LISTENERS = new HashMap<URL, Set<ChangeListener>>();
   private static final Map<URL, Integer> STAMPS = new HashMap<URL, Integer>();

   public static synchronized void track(URL url, ChangeListener listener)
   {
      LISTENERS.computeIfAbsent(url, u -> new LinkedHashSet<ChangeListener>()).add(listener);
      STAMPS.put(url, stamp(url));
   }

   /** Calls the listeners of each tracked file whose content changed since it was last seen. */
   public static void checkFiles()
   {
      List<Runnable> calls = new ArrayList<Runnable>();
      synchronized (FileChangeNotifier.class)
      {
         for (Map.Entry<URL, Set<ChangeListener>> e : LISTENERS.entrySet())
         {
            URL url = e.getKey();
            Integer now = stamp(url);
            if (now.equals(STAMPS.get(url)))
               continue;
            STAMPS.put(url, now);
            int kind = now == 0 ? REMOVED : CHANGED;
            for (ChangeListener l : e.getValue())
               calls.add(() -> l.fileChanged(url, kind));
         }
      }
      calls.forEach(Runnable::run);
   }

   /** A hash of the file's content; 0 when it cannot be read. */
   private static Integer stamp(URL url)
   {
      try
      {
         return 31 + Arrays.hashCode(Files.readAllBytes(UrlUtil.getUrlFile(url).toPath()));
      }
      catch (IOException | RuntimeException e)
      {
         return 0;
      }
   }
}

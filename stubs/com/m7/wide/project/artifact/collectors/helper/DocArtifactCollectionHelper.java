// Stand-in for the host IDE: the JSP design framework's per-document collection state.
package com.m7.wide.project.artifact.collectors.helper;

import com.m7.util.UrlUtil;
import com.m7.wide.mldoc.Document;
import com.m7.wide.mldoc.DocumentElement;
import com.m7.wide.mldoc.ElementIteratorUtil;
import com.m7.wide.mldoc.Range;
import com.m7.wide.project.artifact.collectors.AbstractCollector;
import com.m7.wide.project.artifact.collectors.ArtifactCollectionMgr;
import com.m7.wide.webapp.WebAppPlugin;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** The file being collected and the dependencies recorded for it, in order. */
public class DocArtifactCollectionHelper
{
   private final File mFile;
   private final List<String> mDependencies = new ArrayList<String>();

   public DocArtifactCollectionHelper(File file)
   {
      mFile = file;
   }

   /**
    * Collects the page's dependencies as the host does on a build: each plugin's collectors that want the
    * file (fileNeedsCollectionOrValidation) walk its tags, then every element records its own.
    */
   public static DocArtifactCollectionHelper collect(Document document)
   {
      File file = UrlUtil.getUrlFile(document.getDocumentUrl());
      DocArtifactCollectionHelper helper = new DocArtifactCollectionHelper(file);
      for (WebAppPlugin p : document.getWebApp().getPlugins())
      {
         for (Object c : p.getArtifactCollectors())
         {
            AbstractCollector collector = (AbstractCollector) c;
            if (collector.fileNeedsCollectionOrValidation(file, document.getWebApp()))
               collector.collectArtifacts(helper, file,
                     document.getElementIterator(new Range(0, document.getLength()), 1, null), false);
         }
      }
      ArtifactCollectionMgr mgr = new ArtifactCollectionMgr(helper);
      for (DocumentElement elem : ElementIteratorUtil.getAllElements(document))
         elem.collectArtifacts(mgr);
      return helper;
   }

   public File getFile()
   {
      return mFile;
   }

   public void add(String dependency)
   {
      mDependencies.add(dependency);
   }

   public List<String> getDependencies()
   {
      return mDependencies;
   }
}

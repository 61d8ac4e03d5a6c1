// Stand-in for the host IDE: the JSP design framework's element kit (mldoc.elemkit).
package com.m7.wide.mldoc.elemkit;

import com.m7.wide.mldoc.Document;
import com.m7.wide.mldoc.TagElem;
import com.m7.wide.project.artifact.collectors.IArtifactCollectionMgr;
import java.net.URL;

/** A tag that includes another page. */
public abstract class IncludeElem extends TagElem {
   public IncludeElem(Document document) {
      super(document);
   }

   /** The included page's URI as written, or null. */
   public abstract String getIncludeUri();

   /** Whether the page is included at translation time (its text becomes part of this page). */
   public abstract boolean isStaticInclude();

   /** Whether this page must be revisited when the included file's content changes. */
   public abstract boolean isFileContentDependency();

   /** Records the included page as a dependency of the page being collected. */
   @Override
   public void collectArtifacts(IArtifactCollectionMgr mgr) {
      URL url = getIncludeUrl();
      if (url != null)
         mgr.addIncludeReference(mgr.getArtifactFileBeignCollected(), url, isStaticInclude(), isFileContentDependency(), this);
   }

   /** The include URI resolved against the page, or null without a URI. */
   public URL getIncludeUrl() {
      String uri = getIncludeUri();
      if (uri == null)
         return null;
      Document doc = getDocument();
      return doc.getWebApp().resolveUri(doc.getBaseUrl(), uri);
   }
}

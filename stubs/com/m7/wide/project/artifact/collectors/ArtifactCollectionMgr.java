// Stand-in for the host IDE: the JSP design framework's dependency recorder over a collection helper.
package com.m7.wide.project.artifact.collectors;

import com.m7.util.UrlUtil;
import com.m7.wide.jsp.scripting.ELExpressionElem;
import com.m7.wide.mldoc.DocumentElement;
import com.m7.wide.mldoc.ElementUtil;
import com.m7.wide.mldoc.TagElem;
import com.m7.wide.project.artifact.collectors.helper.DocArtifactCollectionHelper;
import java.io.File;
import java.net.URL;

/** Records each dependency in the helper as a line, e.g. "type orders.Controller <- netui:form@action (action)". */
public class ArtifactCollectionMgr implements IArtifactCollectionMgr
{
   private final DocArtifactCollectionHelper mHelper;

   public ArtifactCollectionMgr(DocArtifactCollectionHelper helper)
   {
      mHelper = helper;
   }

   public File getArtifactFileBeignCollected()
   {
      return mHelper.getFile();
   }

   public void addTypeReference(File referencingFile, String typeName, DocumentElement elem, String attrName,
                                boolean isActionRef)
   {
      mHelper.add("type " + typeName + " <- " + where(elem) + (attrName != null ? "@" + attrName : "")
            + (isActionRef ? " (action)" : ""));
   }

   public void addIncludeReference(File referencingFile, URL includedUrl, boolean isStatic,
                                   boolean isContentDependency, DocumentElement elem)
   {
      File file = UrlUtil.getUrlFile(includedUrl);
      mHelper.add("include " + (file != null ? elem.getDocument().getWebApp().makeAbsoluteUri(includedUrl) : includedUrl)
            + (isStatic ? " (static" : " (dynamic") + (isContentDependency ? ", content)" : ")") + " <- " + where(elem));
   }

   private static String where(DocumentElement elem)
   {
      if (elem instanceof TagElem)
         return ElementUtil.qualifiedTagName((TagElem) elem);
      return elem instanceof ELExpressionElem ? ((ELExpressionElem) elem).getText() : elem.getClass().getSimpleName();
   }
}

// Stand-in for the host IDE: the JSP design framework's marker for a document element.
package com.m7.wide.doceditor.marker;

import com.m7.util.UrlUtil;
import com.m7.wide.Marker;
import com.m7.wide.eclipse.Util;
import com.m7.wide.mldoc.DocumentElement;

/** The element's start in its document's file. */
public class ElemMarker extends Marker
{
   public ElemMarker(DocumentElement elem)
   {
      super("element", elem.getDocument().getWebApp());
      setAttributeValue(FILE, Util.getWorkspaceFile(UrlUtil.getUrlFile(elem.getDocument().getDocumentUrl()))
            .getFullPath().toString());
      setAttributeValue(OFFSET, Integer.toString(elem.getModelOffset()));
   }
}

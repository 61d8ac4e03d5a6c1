// Stand-in for the host IDE: the JSP design framework's marker for a document element.
package com.m7.wide.doceditor.marker;

import com.m7.wide.Marker;
import com.m7.wide.mldoc.DocumentElement;

public class ElemMarker extends Marker
{
   private final DocumentElement mElem;

   public ElemMarker(DocumentElement elem)
   {
      super("element", elem.getDocument().getWebApp());
      mElem = elem;
   }

   public void open()
   {
      throw new UnsupportedOperationException("stand-in: open the element's document and select the element");
   }
}

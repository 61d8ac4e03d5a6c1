// Stand-in for the host IDE: the JSP design framework's attribute editor for page URIs.
package com.m7.wide.jsp.tagedit;

import com.m7.util.UrlUtil;
import com.m7.wide.jstudio.action.OpenURLAction;
import com.m7.wide.jstudio.tags.DefaultAttrEditor;
import com.m7.wide.mldoc.Document;
import com.m7.wide.mldoc.DocumentElement;
import com.m7.wide.mldoc.ElementUtil;
import com.m7.wide.mldoc.TagAttribute;

import java.net.URL;

/** A URI of the web app: navigation opens the file it names. */
public class JspUriAttrEditor extends DefaultAttrEditor
{
   public JspUriAttrEditor(DocumentElement elem, TagAttribute ta)
   {
      super(elem, ta);
   }

   /** The file that the fixed URI names, resolved against the page; null when there is none. */
   private URL getUriFile()
   {
      String uri = ElementUtil.getFixedUriAttrValue(getElement(), getValue());
      if (uri == null || uri.isEmpty())
         return null;
      Document doc = getElement().getDocument();
      URL url = doc.getWebApp().resolveUri(doc.getBaseUrl(), uri);
      return url.getProtocol().equals("file") && UrlUtil.getUrlFile(url).isFile() ? url : null;
   }

   /** Whether the URI names a file of the web app. */
   public boolean isValueNavigable()
   {
      return getUriFile() != null;
   }

   public boolean isNavigable()
   {
      return isValueNavigable();
   }

   public void navigateAttr()
   {
      URL url = getUriFile();
      if (url != null)
         new OpenURLAction(url, getElement().getDocument().getWebApp(), null).actionPerformed(null);
   }
}

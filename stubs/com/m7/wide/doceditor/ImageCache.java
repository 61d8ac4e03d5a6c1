// Stand-in for the host IDE: the JSP design framework's image cache.
package com.m7.wide.doceditor;

import com.m7.wide.mldoc.Document;

import java.awt.Image;
import java.awt.Toolkit;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public class ImageCache
{
   private static final Map<URL, Image> IMAGES = new HashMap<URL, Image>();

   /** The image at the path relative to baseClass's package; null when there is no such resource. */
   public static synchronized Image getImage(Document document, String path, Class baseClass)
   {
      URL url = baseClass.getResource(path);
      if (url == null)
         return null;
      Image image = IMAGES.get(url);
      if (image == null)
      {
         image = Toolkit.getDefaultToolkit().getImage(url);
         IMAGES.put(url, image);
      }
      return image;
   }
}

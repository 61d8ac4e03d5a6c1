// Stand-in for the host IDE: the JSP design framework's image cache.
package com.m7.wide.doceditor;

import com.m7.wide.mldoc.Document;

import java.awt.Image;
import java.io.IOException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

public class ImageCache
{
   private static final Map<URL, Image> IMAGES = new HashMap<URL, Image>();

   /** The image at the path relative to baseClass's package, loaded at once; null when there is no such resource. */
   public static synchronized Image getImage(Document document, String path, Class baseClass)
   {
      URL url = baseClass.getResource(path);
      if (url == null)
         return null;
      Image image = IMAGES.get(url);
      if (image == null)
      {
         try
         {
            image = ImageIO.read(url);
         }
         catch (IOException e)
         {
            throw new IllegalStateException("cannot read " + url, e);
         }
         IMAGES.put(url, image);
      }
      return image;
   }
}

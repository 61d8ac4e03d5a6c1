// Stand-in for the host IDE: the NetUI core plug-in's page tag beans (how a bean writes its tag).
package com.bea.workshop.netui.core.page.beans;

/** Writes JSP tag text: a start tag with its set attributes, the body lines indented, the end tag. */
public final class TagText {
   private TagText() {
   }

   /**
    * attributes: name, value, name, value...; a null or empty value is left out. A null or empty
    * body gives an empty element tag.
    */
   public static String tag(String prefix, String name, String body, String... attributes) {
      StringBuilder out = new StringBuilder("<").append(prefix).append(':').append(name);
      for (int i = 0; i < attributes.length; i += 2) {
         String value = attributes[i + 1];
         if (value != null && value.length() > 0) {
            // JSP quoting inside a double-quoted attribute value
            value = value.replace("\\", "\\\\").replace("\"", "\\\"");
            out.append(' ').append(attributes[i]).append("=\"").append(value).append('"');
         }
      }
      if (body == null || body.length() == 0) {
         return out.append("/>").toString();
      }
      out.append(">\n    ").append(body.replace("\n", "\n    "));
      return out.append("\n</").append(prefix).append(':').append(name).append('>').toString();
   }

   /** The non-null, non-empty parts, one a line. */
   public static String lines(String... parts) {
      StringBuilder out = new StringBuilder();
      for (String part : parts) {
         if (part != null && part.length() > 0) {
            out.append(out.length() == 0 ? "" : "\n").append(part);
         }
      }
      return out.toString();
   }
}

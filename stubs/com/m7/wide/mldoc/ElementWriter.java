// Stand-in for the host IDE: the JSP design framework's document model (mldoc).
package com.m7.wide.mldoc;

/**
 * Writes elements as page text. A tag is written from its prefix, name and attributes; its body is the
 * text set on it, else its children, with the page text kept between the children that came from the page
 * (text is not an element) where that text holds no markup, and a new child after the text that precedes the
 * next child from the page. Other elements are written as the page has them.
 */
public class ElementWriter {
   public static String write(DocumentElement elem) {
      StringBuilder out = new StringBuilder();
      write(elem, out);
      return out.toString();
   }

   private static void write(DocumentElement elem, StringBuilder out) {
      if (elem instanceof DocFragmentElem) {
         for (int i = 0; i < elem.getChildrenCount(); i++)
            write(elem.getChild(i), out);
         return;
      }
      if (!(elem instanceof TagElem)) {
         out.append(elem.getDocument().getText(), elem.getModelOffset(), end(elem));
         return;
      }
      TagElem tag = (TagElem) elem;
      String name = ElementUtil.qualifiedTagName(tag);
      out.append('<').append(name);
      for (String attr : tag.getAttributeNames()) {
         String value = tag.getAttributeValue(attr).getString();
         char quote = value.indexOf('"') < 0 ? '"' : '\'';
         out.append(' ').append(attr).append('=').append(quote).append(value).append(quote);
      }
      String body = body(tag);
      String text = tag.getDocument().getText();
      if (fromPage(tag) && !tag.mEndTag && !text.startsWith("/>", tag.getModelOffset() + tag.getModelLength() - 2))
         out.append('>').append(body); // a start tag the page never closes, such as <li>
      else if (body.isEmpty() && !tag.mEndTag)
         out.append("/>");
      else
         out.append('>').append(body).append("</").append(name).append('>');
   }

   /** The tag's body: see the class comment. */
   static String body(TagElem tag) {
      if (tag.mBody != null)
         return tag.mBody;
      StringBuilder out = new StringBuilder();
      String text = tag.getDocument().getText();
      boolean fromPage = fromPage(tag);
      int pos = tag.getModelOffset() + tag.getModelLength();
      int bodyEnd = !fromPage ? pos : tag.mEndTag ? text.lastIndexOf("</", end(tag) - 1) : end(tag);
      String indent = "";
      for (int i = 0; i < tag.getChildrenCount(); i++) {
         DocumentElement child = tag.getChild(i);
         if (fromPage && inBody(child, pos, bodyEnd)) {
            String gap = text.substring(pos, child.getModelOffset());
            out.append(gap.indexOf('<') < 0 ? gap : "");
            indent = gap.isBlank() ? gap : indent;
            pos = end(child);
         }
         else {
            // a new child, on a line of its own where its siblings are
            int next = bodyEnd;
            for (int j = tag.getChildrenCount() - 1; j > i && fromPage; j--)
               next = inBody(tag.getChild(j), pos, bodyEnd) ? tag.getChild(j).getModelOffset() : next;
            String gap = fromPage ? text.substring(pos, Math.max(pos, next)) : "";
            if (!gap.isBlank()) {
               out.append(gap.indexOf('<') < 0 ? gap : "");
               pos = next;
            }
            out.append(indent);
         }
         write(child, out);
      }
      if (fromPage) {
         String gap = text.substring(pos, Math.max(pos, bodyEnd));
         out.append(gap.indexOf('<') < 0 ? gap : "");
      }
      return out.toString();
   }

   private static boolean inBody(DocumentElement child, int pos, int bodyEnd) {
      return fromPage(child) && child.getModelOffset() >= pos && end(child) <= bodyEnd;
   }

   /** Whether the element was read from its document's page text (a new element has no start tag there). */
   private static boolean fromPage(DocumentElement elem) {
      return elem.getModelLength() > 0 && end(elem) <= elem.getDocument().getText().length();
   }

   private static int end(DocumentElement elem) {
      return elem.getModelOffset() + elem.getTotalModelLength();
   }
}

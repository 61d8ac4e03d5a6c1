// Stand-in for the host IDE: the JSP design framework's block view rendered from generated HTML markup.
package com.m7.wide.mleditor;

import com.m7.wide.mldoc.DocumentElement;
import com.m7.wide.mldoc.css.CssStyle;

import java.util.Iterator;
import java.util.Map;

import javax.swing.JPopupMenu;

public abstract class MarkupBlockView extends BlockView
{
   /** The markup stream that generateMarkup fills. */
   private StringBuilder mMarkup;

   public MarkupBlockView(DocumentElement elem, BlockView parent)
   {
      super(elem, parent);
   }

   /** Emits the markup through the append methods. */
   protected abstract void generateMarkup();

   /** The view's markup: generateMarkup run on an empty stream. */
   @Override
   public String render()
   {
      mMarkup = new StringBuilder();
      generateMarkup();
      return mMarkup.toString();
   }

   /** Attributes with null values are left out; attrs may be null. */
   protected void appendTagMarkup(String tagName, Map attrs, boolean isEmpty)
   {
      mMarkup.append('<').append(tagName);
      for (Iterator it = attrs != null ? attrs.entrySet().iterator() : null; it != null && it.hasNext();)
      {
         Map.Entry attr = (Map.Entry) it.next();
         if (attr.getValue() != null)
            mMarkup.append(' ').append(attr.getKey()).append("=\"").append(attr.getValue()).append('"');
      }
      mMarkup.append(isEmpty ? "/>" : ">");
   }

   protected void appendEndTagMarkup(String tagName)
   {
      mMarkup.append("</").append(tagName).append('>');
   }

   /** Embeds the element's own view (or the host's plain rendering of it). */
   protected void appendElementMarkup(DocumentElement elem)
   {
      mMarkup.append(ViewFactory.render(elem, this));
   }

   /** Embeds the views of the element's children, with the page text between them. */
   protected void appendChildrenMarkup(DocumentElement elem)
   {
      mMarkup.append(ViewFactory.renderChildren(elem, this));
   }

   /** Style that overrides the element's own; null for none. */
   protected CssStyle getOverridingStyle()
   {
      return null;
   }

   /** The host's own items (cut, copy, tag properties) are not modelled: a view adds its items only. */
   public void addContextMenuItems(JPopupMenu menu)
   {
   }
}

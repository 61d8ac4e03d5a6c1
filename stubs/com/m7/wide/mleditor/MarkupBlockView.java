// Stand-in for the host IDE: the JSP design framework's block view rendered from generated HTML markup.
package com.m7.wide.mleditor;

import com.m7.wide.mldoc.DocumentElement;
import com.m7.wide.mldoc.css.CssStyle;

import java.util.Map;

import javax.swing.JPopupMenu;

public abstract class MarkupBlockView extends BlockView
{
   public MarkupBlockView(DocumentElement elem, BlockView parent)
   {
      super(elem, parent);
   }

   /** Emits the markup through the append methods. */
   protected abstract void generateMarkup();

   /** Attributes with null values are left out; attrs may be null. */
   protected void appendTagMarkup(String tagName, Map attrs, boolean isEmpty)
   {
      throw new UnsupportedOperationException("stand-in: append the start tag <" + tagName + ">");
   }

   protected void appendEndTagMarkup(String tagName)
   {
      throw new UnsupportedOperationException("stand-in: append the end tag </" + tagName + ">");
   }

   /** Embeds the element's own view. */
   protected void appendElementMarkup(DocumentElement elem)
   {
      throw new UnsupportedOperationException("stand-in: embed the element's view");
   }

   /** Embeds the views of the element's children. */
   protected void appendChildrenMarkup(DocumentElement elem)
   {
      throw new UnsupportedOperationException("stand-in: embed the views of the element's children");
   }

   /** Style that overrides the element's own; null for none. */
   protected CssStyle getOverridingStyle()
   {
      return null;
   }

   public void addContextMenuItems(JPopupMenu menu)
   {
      throw new UnsupportedOperationException("stand-in: add the design view's own menu items");
   }
}

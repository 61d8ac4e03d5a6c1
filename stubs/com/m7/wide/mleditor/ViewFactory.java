// Stand-in for the host IDE: the JSP design framework's view creation from the web-app plugins' tag table.
package com.m7.wide.mleditor;

import com.m7.wide.mldoc.DocumentElement;
import com.m7.wide.mldoc.ElementUtil;
import com.m7.wide.mldoc.TagDefinition;
import com.m7.wide.mldoc.TagElem;
import com.m7.wide.mldoc.TagVariationMapper;
import com.m7.wide.mldoc.elemkit.ExpressionElem;

public class ViewFactory
{
   /**
    * The view of the element as the tag table gives it: its "view" class, else the class its
    * "variationMapper" computes; null when there is none (the host's default rendering). A block view is
    * built with (DocumentElement, BlockView), an inline view with (DocumentElement, LineView) on a new line
    * of the enclosing block.
    */
   public static ElemView createView(DocumentElement elem, BlockView parent)
   {
      TagDefinition def = elem.getTagDefinition();
      if (def == null)
         return null;
      try
      {
         TagVariationMapper mapper = null;
         Class viewClass = def.getClassName("view") != null ? Class.forName(def.getClassName("view")) : null;
         if (viewClass == null && def.getClassName("variationMapper") != null)
         {
            mapper = (TagVariationMapper) Class.forName(def.getClassName("variationMapper")).getConstructor()
                  .newInstance();
            viewClass = mapper.computeViewClass((TagElem) elem);
         }
         if (viewClass == null)
            return null;
         ElemView view = BlockView.class.isAssignableFrom(viewClass)
               ? (ElemView) viewClass.getConstructor(DocumentElement.class, BlockView.class).newInstance(elem, parent)
               : (ElemView) viewClass.getConstructor(DocumentElement.class, LineView.class)
                     .newInstance(elem, new LineView(elem.getParent(), parent));
         if (mapper != null)
            mapper.initView(view);
         return view;
      }
      catch (ReflectiveOperationException e)
      {
         throw new IllegalStateException("cannot create the view of " + def.getName(), e);
      }
   }

   /** The element as the design view shows it inside the markup of a block: through its view, if it has one. */
   static String render(DocumentElement elem, BlockView block)
   {
      ElemView view = createView(elem, block);
      return view != null ? view.render() : renderDefault(elem, block);
   }

   /** The host's plain rendering of an element without a view: its tag with the children's renderings. */
   static String renderDefault(DocumentElement elem, BlockView block)
   {
      if (elem instanceof ExpressionElem)
         return ((ExpressionElem) elem).getText();
      StringBuilder sb = new StringBuilder();
      String endTag = null;
      if (elem instanceof TagElem)
      {
         TagElem tag = (TagElem) elem;
         sb.append('<').append(ElementUtil.qualifiedTagName(tag));
         for (String name : tag.getAttributeNames())
            sb.append(' ').append(name).append("=\"").append(tag.getAttributeValue(name).getString()).append('"');
         sb.append('>');
         endTag = "</" + ElementUtil.qualifiedTagName(tag) + ">";
         if (!elem.getDocument().getText().startsWith(endTag, bodyEnd(elem, endTag)))
            endTag = null;
      }
      sb.append(renderChildren(elem, block));
      return endTag != null ? sb.append(endTag).toString() : sb.toString();
   }

   /** Where the body ends: before the element's end tag, if it has one written out. */
   private static int bodyEnd(DocumentElement elem, String endTag)
   {
      return elem.getModelOffset() + elem.getTotalModelLength() - endTag.length();
   }

   /** The children's renderings with the page text between them (text is no element of the model). */
   static String renderChildren(DocumentElement elem, BlockView block)
   {
      String text = elem.getDocument().getText();
      StringBuilder sb = new StringBuilder();
      int pos = elem.getModelOffset() + elem.getModelLength();
      for (int i = 0; i < elem.getChildrenCount(); i++)
      {
         DocumentElement child = elem.getChild(i);
         if (child.getModelOffset() > pos)
            sb.append(text, pos, child.getModelOffset());
         sb.append(render(child, block));
         pos = child.getModelOffset() + child.getTotalModelLength();
      }
      int end = elem.getModelOffset() + elem.getTotalModelLength();
      if (elem instanceof TagElem)
      {
         String endTag = "</" + ElementUtil.qualifiedTagName((TagElem) elem) + ">";
         if (text.startsWith(endTag, bodyEnd(elem, endTag)))
            end = bodyEnd(elem, endTag);
      }
      if (end > pos)
         sb.append(text, pos, end);
      return sb.toString();
   }
}

// Stand-in for the host IDE: the JSP design framework's panel that edits nested child tags as a tree.
package com.m7.wide.jstudio.tags.treetagedit;

import com.m7.wide.mldoc.TagElem;

import java.util.List;

import javax.swing.JPanel;

public abstract class ElementTreePanel extends JPanel
{
   private final TagElem mTag;

   public ElementTreePanel(TagElem tag)
   {
      mTag = tag;
   }

   /** The tree nodes under tag. */
   protected abstract List getChildren(TagElem tag);

   /** A new child for tag. */
   protected abstract TagElem createTagElem(TagElem tag);

   protected abstract String getFilterGroupName();

   /** A copy of the tag with the edited children. */
   public TagElem getModifiedTag()
   {
      throw new UnsupportedOperationException("stand-in: the tag with the children edited in the tree");
   }
}

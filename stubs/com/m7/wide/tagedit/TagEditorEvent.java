// Stand-in for the host IDE: the JSP design framework's tag-editor change event.
package com.m7.wide.tagedit;

import com.m7.wide.mldoc.DocFragmentElem;

import java.util.EventObject;

public class TagEditorEvent extends EventObject
{
   private DocFragmentElem mDocFragment;

   public TagEditorEvent(Object source)
   {
      super(source);
   }

   /** The changed copy of the element, for an element that is already in a document. */
   public void setDocFragment(DocFragmentElem fragment)
   {
      mDocFragment = fragment;
   }

   public DocFragmentElem getDocFragment()
   {
      return mDocFragment;
   }
}

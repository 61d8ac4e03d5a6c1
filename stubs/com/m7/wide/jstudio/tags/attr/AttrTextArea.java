// Stand-in for the host IDE: the JSP design framework's text-area field of an attribute editor.
package com.m7.wide.jstudio.tags.attr;

import com.m7.wide.tagedit.AttrEditor;

import javax.swing.JTextArea;

public class AttrTextArea extends JTextArea
{
   private final AttrEditor mAttrEditor;

   public AttrTextArea(AttrEditor attrEditor, boolean editable)
   {
      mAttrEditor = attrEditor;
      setEditable(editable);
   }
}

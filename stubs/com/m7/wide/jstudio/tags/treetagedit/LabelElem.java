// Stand-in for the host IDE: the JSP design framework's element with a display label (tree editing).
package com.m7.wide.jstudio.tags.treetagedit;

public interface LabelElem
{
   String getLabel();
}

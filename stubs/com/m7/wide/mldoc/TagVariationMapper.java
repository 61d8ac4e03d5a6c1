// Stand-in for the host IDE: the JSP design framework's document model (mldoc).
package com.m7.wide.mldoc;

import com.m7.wide.mleditor.ElemView;
import java.util.Map;

/** Chooses the design view (and variation) of a tag from its current attributes. */
public interface TagVariationMapper {
   String computeViewClassName(TagElem elem);

   Class computeViewClass(TagElem elem);

   String computeVariationName(String tagName, Map attributes);

   void initTag(TagElem elem);

   void initView(ElemView view);
}

/*
 * Models a repeater tag in the document tree and tells whether it is split into header, item and
 * footer child tags. Each of the three lookups collects the child tags of one name as TagElem
 * instances, and isStructuredRendering combines them.
 */
package com.bea.workshop.netui.ui.jsp.wstudio.data;

import com.m7.wide.mldoc.Document;
import com.m7.wide.mldoc.ElementIteratorUtil;
import com.m7.wide.mldoc.TagElem;

import java.util.List;

public class NetUIRepeaterElem extends NetUIContainerElem {

    public static final String TAG_NAME = "repeater";
    public static final String HEADER_TAG_NAME = "repeaterHeader";
    public static final String ITEM_TAG_NAME = "repeaterItem";
    public static final String FOOTER_TAG_NAME = "repeaterFooter";

    public NetUIRepeaterElem(Document document) {
        super(document);
    }

    /**
     * Returns true when at least one header, item or footer tag is found. A null or empty list
     * counts as none, so a repeater with only plain content returns false.
     */
    public boolean isStructuredRendering() {
        List headers = this.getHeaderElems();
        List items = this.getItemElems();
        List footers = this.getFooterElems();

        return (headers != null && headers.size() >= 1) ||
            (items != null && items.size() >= 1) ||
            (footers != null && footers.size() >= 1);
    }

    public List<TagElem> getHeaderElems() {
        return ElementIteratorUtil.getTags(HEADER_TAG_NAME, this, TagElem.class);
    }

    public List<TagElem> getItemElems() {
        return ElementIteratorUtil.getTags(ITEM_TAG_NAME, this, TagElem.class);
    }

    public List<TagElem> getFooterElems() {
        return ElementIteratorUtil.getTags(FOOTER_TAG_NAME, this, TagElem.class);
    }
}

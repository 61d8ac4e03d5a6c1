/*
 * Builds the editor markup for a repeater. A repeater with header, item or footer tags emits the
 * contents of those sections; any other repeater emits its whole content.
 */
package com.bea.workshop.netui.ui.jsp.wstudio.data;

import com.m7.wide.mldoc.DocumentElement;
import com.m7.wide.mleditor.BlockView;
import com.m7.wide.mleditor.MarkupBlockView;

import java.util.Iterator;
import java.util.List;

public class NetUIRepeaterView extends MarkupBlockView {

    public NetUIRepeaterView(DocumentElement docElem, BlockView parentView) {
        super(docElem, parentView);
    }

    /**
     * Appends the children of each listed element, not the element itself; a null list adds
     * nothing.
     */
    protected void appendList(List collList) {
        if (collList == null) {
            return;
        }

        Iterator iter = collList.iterator();

        while (iter.hasNext()) {
            DocumentElement component = (DocumentElement) iter.next();

            appendChildrenMarkup(component);
        }
    }

    protected void generateMarkup() {
        final NetUIRepeaterElem repeater = (NetUIRepeaterElem) getDocElement();

        // Sections are emitted as headers, then items, then footers, whatever their order in the
        // source. Content outside those section tags is not emitted in this branch.
        if (repeater.isStructuredRendering()) {
            appendList(repeater.getHeaderElems());

            appendList(repeater.getItemElems());

            appendList(repeater.getFooterElems());
        } else {
            appendChildrenMarkup(repeater);
        }
    }
}

/*
 * Shows a pager-rendering tag as an inline text label whose wording depends on the pager setup of
 * the enclosing data grid. getLabelText finds the nearest data-grid ancestor through getDataGrid,
 * asks it for its pager-configuration element, and maps that to one of three localized messages.
 */
package com.bea.workshop.netui.ui.jsp.wstudio.data;

import com.bea.workshop.netui.ui.jsp.wstudio.NetUIResourceUtil;
import com.bea.workshop.netui.ui.jsp.wstudio.resources.ResourceKeys;
import com.m7.wide.mldoc.DocumentElement;
import com.m7.wide.mleditor.LabelInlineView;
import com.m7.wide.mleditor.LineView;

import java.awt.Image;

public class NetUIRenderPagerView extends LabelInlineView {
    public NetUIRenderPagerView(DocumentElement docElem, LineView parentView) {
        super(docElem, parentView);
    }

    public Image getIcon() {
        return null;
    }

    @Override
    public String getLabelText() {
        // When the tag sits outside any data grid, the label text is null.
        NetUIDataGridElem datagrid = getDataGrid();

        if (datagrid != null) {
            NetUIConfigurePagerElem pager = datagrid.getConfigurePagerElem();

            // A grid without a pager-configuration element gets the message for an unconfigured
            // pager.
            if (pager == null) {
                return NetUIResourceUtil.getInstance().getMessage(ResourceKeys.baseName(),
                        "taglib.netui.renderPager.null");
            } else if (NetUIConfigurePagerElem.PAGER_FORMAT_FIRST_LAST_PREV_NEXT.equals(pager.getPagerFormat())) {
                return NetUIResourceUtil.getInstance().getMessage(ResourceKeys.baseName(),
                        "taglib.netui.renderPager.firstLastPrevNext");
            } else {
                // Any other pager format, including a null one, gets the prev/next message.
                return NetUIResourceUtil.getInstance().getMessage(ResourceKeys.baseName(),
                        "taglib.netui.renderPager.prevNext");
            }
        }

        return null;
    }

    private NetUIDataGridElem getDataGrid() {
        DocumentElement docE = this.getDocElement();

        // The walk starts at the parent, so the element itself never matches. It stops at the
        // first data-grid ancestor, or at the root where getParent yields null, and then returns
        // null.
        while (true) {
            docE = docE.getParent();
            if (docE == null || docE instanceof NetUIDataGridElem) {
                break;
            }
        }

        return (NetUIDataGridElem) docE;
    }
}

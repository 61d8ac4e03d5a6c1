/*
 * Edits an attribute that holds a resource bundle name. Both the choices and the navigation come
 * from the NetUI localizer, which the document's compound localizer returns for the NetUI plugin
 * type.
 */
package com.bea.workshop.netui.ui.jsp.wstudio.html;

import com.bea.workshop.netui.ui.jsp.wstudio.NetUILocalizer;
import com.bea.workshop.netui.ui.jsp.wstudio.NetUIPlugin;
import com.m7.wide.Marker;
import com.m7.wide.jstudio.tags.DefaultAttrEditor;
import com.m7.wide.mldoc.DocumentElement;
import com.m7.wide.mldoc.ElementUtil;
import com.m7.wide.mldoc.TagAttribute;

import java.util.Collection;

public class NetUIBundleNameAttrEditor extends DefaultAttrEditor {
    public NetUIBundleNameAttrEditor(DocumentElement docElem, TagAttribute tagAttr) {
        super(docElem, tagAttr);
    }

    public Collection getEnumeration() {
        // The offered choices are the bundle names this localizer reports.
        NetUILocalizer localizer = (NetUILocalizer)getElement().getDocument().getCompoundLocalizer().getLocalizerByPluginType(NetUIPlugin.PLUGIN_TYPE);
        return localizer.getBundleNames();
    }

    public boolean isNavigable() {
        return true;
    }

    @Override
    public void navigateAttr() {
        // Navigation opens the localizer's marker for the bundle. If there is no fixed value or no
        // marker, the default navigation runs.
        String bundleName = ElementUtil.getFixedAttrValue(getElement(), getValue());
        if (bundleName != null) {
            NetUILocalizer localizer = (NetUILocalizer)getElement().getDocument().getCompoundLocalizer().getLocalizerByPluginType(NetUIPlugin.PLUGIN_TYPE);
            
            Marker marker = localizer.getBundleNameMarker(bundleName);
            if (marker != null) {
                marker.open();
                return;
            }
        }
        super.navigateAttr();
    }
}

/*
 * Extends the URI attribute editor so that an href naming a page flow, one whose resolved URI ends
 * in .jpf in any letter case, is also navigable and opens the matching Java type. getJPFUri
 * resolves the URI and is shared by isValueNavigable and navigateAttr. Any other value keeps the
 * inherited navigability and navigation.
 */
package com.bea.workshop.netui.ui.jsp.wstudio.html;

import com.m7.wide.jsp.tagedit.JspUriAttrEditor;
import com.m7.wide.jwebapp.JavaWebApp;
import com.m7.wide.mldoc.DocumentElement;
import com.m7.wide.mldoc.ElementUtil;
import com.m7.wide.mldoc.TagAttribute;

/**
 * A hRefAttrEditor
 */
public class NetUIHRefAttrEditor extends JspUriAttrEditor {

    private static final String JPF_EXTENSION = ".jpf";
    
    public NetUIHRefAttrEditor(DocumentElement elem, TagAttribute ta) {
        super(elem, ta);
    }
    
    @Override
    public boolean isValueNavigable() {
        boolean navigable = super.isValueNavigable();

        if (!navigable) {
            // a href naming a page flow is navigable as well
            if (getJPFUri() != null) {
                navigable = true;
            }
        }

        return navigable;
    }
    
    @Override
    public void navigateAttr() {
        String uri = getJPFUri();
        // For example, /shop/Cart.jpf becomes the class name shop.Cart, which is then looked up in
        // the document's web app and opened.
        if (uri != null) {
            // strip a leading slash and the .jpf extension and replace slashes with dots
            String className = uri.substring(uri.startsWith("/") ? 1 : 0, uri.length() - JPF_EXTENSION.length())
                                  .replace('/', '.');
            JavaWebApp webApp = 
                    (JavaWebApp)(getElement().getDocument().getWebApp());
            webApp.getTypeMarker(className).open();            
        } else {
            super.navigateAttr();
        }
    }

    private String getJPFUri() {
        DocumentElement elem = getElement();
        // A null here yields null below, so the value is treated as not naming a page flow.
        String uri = ElementUtil.getFixedUriAttrValue(elem, getValue());
        // The check is case-insensitive, so Cart.JPF also qualifies, and navigateAttr strips the
        // same four characters either way.
        if (uri != null && uri.toLowerCase().endsWith(JPF_EXTENSION)) {
            // the uri names a page flow
            return uri;
        }
        return null;        
    }
}

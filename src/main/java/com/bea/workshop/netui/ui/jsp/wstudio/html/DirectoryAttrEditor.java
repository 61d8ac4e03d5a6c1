/*
 * Lets the user pick a folder for a tag attribute with the IDE folder dialog, limited to the web
 * application's content roots, and stores the choice as a web-app absolute URI.
 */
package com.bea.workshop.netui.ui.jsp.wstudio.html;

import com.m7.util.FileUtil;
import com.m7.util.UrlUtil;
import com.m7.wide.WideEnv;
import com.m7.wide.jstudio.tags.DefaultAttrEditor;
import com.m7.wide.mldoc.AttributeValue;
import com.m7.wide.mldoc.Document;
import com.m7.wide.mldoc.DocumentElement;
import com.m7.wide.mldoc.ElementUtil;
import com.m7.wide.mldoc.TagAttribute;

import java.io.File;
import java.net.URL;

/**
 * Attribute editor that lets the user choose a folder within the web
 * application's content roots.
 */

public class DirectoryAttrEditor extends DefaultAttrEditor {
    public DirectoryAttrEditor(DocumentElement docElem, TagAttribute tagAttr) {
        super(docElem, tagAttr);
    }

    public boolean hasCustomEditor() {
        return true;
    }

    public AttributeValue customEdit() {
        Document doc = getElement().getDocument();
        String initialUri = ElementUtil.getFixedAttrValue(getElement(), getValue());
        // The current value is resolved against the document's base URL so the dialog starts at
        // that folder. The roots come from the folder mapper's content URLs.
        URL initialUrl = doc.getWebApp().resolveUri(doc.getBaseUrl(), initialUri);
        URL[] roots = doc.getWebApp().getFolderMapper().getContentUrls(true);

        File dir = WideEnv.getEnv().getDialogManager().chooseFolder(UrlUtil.getUrlFile(initialUrl), roots, null);
        // If the dialog returns no folder, no attribute value is returned.
        if (dir == null) {
            return null;
        }

        // The folder becomes a file URL and then a web-app URI. When no such URI can be made, null
        // is returned instead of a value.
        String newUri = doc.getWebApp().makeAbsoluteUri(FileUtil.getFileUrl(dir));

        return newUri != null ? new AttributeValue(newUri) : null;
    }
}

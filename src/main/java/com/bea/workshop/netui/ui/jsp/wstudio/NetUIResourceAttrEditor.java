package com.bea.workshop.netui.ui.jsp.wstudio;

import com.m7.wide.jstudio.tags.attredit.ResourceKeyAttrEditor;
import com.m7.wide.mldoc.DocumentElement;
import com.m7.wide.mldoc.TagAttribute;
import com.m7.wide.mldoc.assist.ContentAssistantProposal;

import java.util.Collection;
import java.util.Iterator;

/**
 * Resource key attribute editor whose content assist offers keys that
 * contain a '.' in bracket notation.
 */
public class NetUIResourceAttrEditor 
    extends ResourceKeyAttrEditor
{
    public NetUIResourceAttrEditor(DocumentElement elem, TagAttribute ta)
    {
        super(elem, ta);
    }
    
    public Collection getCodeAssistEnum(
        final String prefix, 
        final int replaceOffset, 
        final int replaceLen, 
        final boolean setCursorPosition)
    {
        Collection c = super.getCodeAssistEnum(prefix, replaceOffset, replaceLen, setCursorPosition);
        // Proposals from the base editor are changed in place, and the same collection is
        // returned.
        for (Iterator i = c.iterator(); i.hasNext();)
        {
            ContentAssistantProposal cap = (ContentAssistantProposal) i.next();
            String key = cap.getReplacementString();
            // dotted keys are displayed as-is but inserted in bracket notation
            if (key != null && key.indexOf('.') != -1)
            {
                // convert to correct bracket-notation
                cap.setDisplayString(key);
                // For example, key "a.b" is inserted as "['a.b']". The replacement starts one
                // character earlier, so it covers the dot and the typed name.
                cap.setReplacementString("['" + key + "']");
                cap.setReplacementOffset(cap.getReplacementOffset() - 1);
                cap.setReplacementLength(cap.getReplacementLength() + 1);
            }
        }
        
        return c;
    }
}

package com.bea.workshop.netui.ui.jsp.wstudio.html;

import com.bea.workshop.netui.ui.jsp.wstudio.NetUIResourceUtil;
import com.bea.workshop.netui.ui.jsp.wstudio.resources.ResourceKeys;
import com.m7.wide.WideEnv;
import com.m7.wide.dialog.MessageDialog;
import com.m7.wide.jstudio.tags.DefaultTagEditor;
import com.m7.wide.mldoc.AttributeValue;
import com.m7.wide.mldoc.DocFragmentElem;
import com.m7.wide.mldoc.DocumentElement;
import com.m7.wide.mldoc.DocumentUtil;
import com.m7.wide.mldoc.TagElem;
import com.m7.wide.mldoc.elemkit.FormFieldElem;
import com.m7.wide.tagedit.TagEditInfo;

/**
 * Tag editor for NetUI form fields that asks the user if a 'netui:form'
 * element should be inserted whenever the user inserts a 'netui:foo'
 * field without a 'netui:form' enclosing it.
 */
public class NetUIFormFieldTagEditor extends DefaultTagEditor
{
    /**
     * Holds "yes" or "no", and only after the user ticks the remember checkbox.
     */
    private static final String PREF_KEY = "netui.formFieldEditor.autoInsertForm";

    public NetUIFormFieldTagEditor (DocumentElement elem, TagEditInfo editInfo)
    {
        super(elem, editInfo);
    }

    private boolean shouldInsertForm ()
    {
        String YES = "yes";
        String NO = "no";
        String pref = WideEnv.getEnv().getPreferenceManager().getString(PREF_KEY);
        // A stored answer skips the dialog. Any stored value other than "yes" means no form is
        // inserted.
        if (pref != null)
        {
            return pref.equals(YES);
        }
        String message = NetUIResourceUtil.getInstance().getMessage(ResourceKeys.baseName(), "formFieldEditor.autoInsertForm");
        MessageDialog dialog = new MessageDialog(
                1,
                4,
                message);
        dialog.addCheckbox(NetUIResourceUtil.getInstance().getMessage(com.m7.wide.jstudio.resources.ResourceKeys.actionsBaseName(), "rememberDecision"));
        int result = dialog.interact();
        boolean remember = dialog.getCheckboxValue();
        // Without the checkbox nothing is stored, so the question is asked again on the next
        // insert.
        if (remember)
        {
            WideEnv.getEnv().getPreferenceManager().setString(PREF_KEY, result == 102 ? YES : NO);
        }
        // The same comparison to 102 is used for the stored answer, so a remembered choice matches
        // what happened this time.
        return result == 102;
    }

    /**
     * Checks to see if the form field is enclosed by a form tag and inserts one if there isn't one.
     *
     * @return the insert fragment modified
     */
    public DocFragmentElem getInsertFragment()
    {
        DocFragmentElem fragment = super.getInsertFragment();
        // A null fragment is returned unchanged, and no question is asked.
        if (fragment == null)
        {
            return fragment;
        }
        // Only an enclosing NetUIFormElem counts. Any other enclosing form still leads to the
        // question.
        TagElem curr = FormFieldElem.getEnclosingForm((TagElem)getElement(), NetUIFormElem.class);
        if (curr == null)
        {
            if (shouldInsertForm())
            {
                // create a form tag and wrap this fragment in it
                TagElem form = DocumentUtil.createTagByUniqueId(
                    getElement().getDocument(),
                    "http://beehive.apache.org/netui/tags-html-1.0",
                    NetUIFormElem.TAG_NAME);
                // If the form tag cannot be created, the fragment is inserted unwrapped.
                if (form != null)
                {
                    if (fragment.getChildrenCount() > 0)
                    {
                        DocumentElement child = fragment.getChild(0);
                        // Only the first child is checked. A button's action is copied so the new
                        // form submits to the same action.
                        if (child instanceof NetUIButtonElem)
                        {
                            // set the action to be the same as the button
                            AttributeValue actionValue = child.getAttributeValue(NetUIFormElem.ACTION_ATTR);
                            if (actionValue != null)
                            {
                                form.setAttributeValue(NetUIFormElem.ACTION_ATTR, actionValue);
                            }
                        }
                    }

                    // Wrapping comes after the action is copied, so the form carries it when
                    // inserted.
                    fragment.wrap(form);
                }
            }
        }
        return fragment;
    }
}

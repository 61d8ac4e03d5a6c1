package com.bea.workshop.netui.ui.jsp.wstudio.html;

import com.bea.workshop.netui.core.pageflow.model.IAction;
import com.bea.workshop.netui.ui.jsp.wstudio.NetUIUtil;
import com.m7.wide.mldoc.Document;
import com.m7.wide.mldoc.ElementUtil;
import com.m7.wide.mldoc.TagElem;
import com.m7.wide.mldoc.elemkit.FormElem;
import com.m7.wide.webapp.DataType;
import com.m7.wide.webapp.Variable;

/**
 * Custom implementation of FormElem, providing access to the FormBean
 * variable associated with a Form document element.
 *
 * @see FormElem
 */
public class NetUIFormElem extends TagElem implements FormElem {
    private Variable mFormBeanVar;

    public static final String TAG_NAME = "form";
    
    static final String ACTION_ATTR = "action";
    private static final String ACTION_FORM_VAR = "actionForm";

    public NetUIFormElem(Document doc) {
        super(doc);
    }
    
    /**
     * Get the FormBean variable associated with the Form document element.
     */
    public Variable getFormBeanVar() {
        // Computed on first call and kept until invalidateCache. A null result is not cached, so a
        // form with no resolvable action or form class recomputes on every call.
        if (mFormBeanVar == null)
            mFormBeanVar = computeFormBeanVar();
        return mFormBeanVar;
    }
    
    /**
     * Get the Action associated with this form.  The form refers to an Action by
     * using the name of an action mapping.  From the page flow information in the
     * current document, we can then map that to an action element, from which the
     * form class can be determined.
     */
    public IAction getAction() {
        // Only a fixed attribute value is used. An action given by an expression yields no action.
        String actionName = ElementUtil.getFixedAttrValue(this, ACTION_ATTR);
        if (actionName == null)
            return null;
        
        // The action attribute names an action mapping and is looked up among the page flow
        // actions of this document.
        return (IAction) NetUIUtil.getPageFlowActions(getDocument()).get(actionName);
    }

    /**
     * Compute the form bean variable for the current document element by
     * finding the form class from the associated action.
     */
    private Variable computeFormBeanVar() {
        IAction action = getAction();
        if (action == null)
            return null;
        
        String formBeanClass = action.getFormClass();
        if (formBeanClass == null)
            return null;
        
        // The form class name from the action decides the variable's data type.
        DataType dataType = getDocument().getWebApp().getDataType(formBeanClass, null);
        
        // The action form is exposed under the fixed name actionForm
        Variable formBeanVar = new Variable(ACTION_FORM_VAR,
                                            dataType, 
                                            5);
        
        // Mark that we should not script to this variable.
        formBeanVar.setScriptable(false);
        
        return formBeanVar;
    }

    // Implementation of FormElem
    
    public int getCountVariables() {
        // Exposes at most one variable, the form bean, and only when it resolves.
        return getFormBeanVar() == null ? 0 : 1;
    }
    
    public Variable getVariable(int index) {
        // Any index other than 0 yields null.
        return index == 0 ? getFormBeanVar() : null;
    }
    
    // Internal base class methods
    protected void invalidateCache(boolean invalidateAttrValuesCache) {
        // invalidate our cache of the form bean
        mFormBeanVar = null;
        // The form bean is cleared as well, so the next lookup follows a changed action attribute.
        super.invalidateCache(invalidateAttrValuesCache);
    }
}

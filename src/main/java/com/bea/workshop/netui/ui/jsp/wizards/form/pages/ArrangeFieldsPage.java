/*
 * Wizard page that shows a FieldArranger for laying out the form's fields under a short label. The
 * arranger is built once in createControl. Each time the page's visibility changes, the arranger
 * is refreshed from the wizard bean's expression node tree, so it reflects the properties chosen
 * on earlier pages.
 */
package com.bea.workshop.netui.ui.jsp.wizards.form.pages;

import com.bea.workshop.common.util.ResourceLoader;
import com.bea.workshop.netui.core.page.beans.ExpressionNodeBean;
import com.bea.workshop.netui.ui.widgets.fieldarranger.FieldArranger;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

public class ArrangeFieldsPage extends BaseFormWizardPage
{
    private static ResourceLoader _resourceLoader = new ResourceLoader(ArrangeFieldsPage.class);
    public static final String FIELD_ARRANGER = "fieldArranger";
    public static final String PAGE_NAME = _resourceLoader.resource("page-name");

    private FieldArranger _fieldArranger;


    public ArrangeFieldsPage()
    {
        this(PAGE_NAME, PAGE_NAME, null);
    }


    public ArrangeFieldsPage(String pageName, String title, ImageDescriptor titleImage)
    {
        super(pageName, title, titleImage);
    }


    public void createControl(Composite parent)
    {
        Composite container = new Composite(parent, SWT.NONE);
        GridLayout layout = new GridLayout(1, false);
        container.setLayout(layout);

        Label label = new Label(container, SWT.NONE);
        label.setText(_resourceLoader.resource("text1"));

        // The third argument is the negation of the wizard's Faces flag, so it is true only for
        // non-Faces (NetUI) forms.
        _fieldArranger = new FieldArranger(container, SWT.NONE, !getWizard().isFaces(),
                getButtonBar());
        GridData gd = new GridData(GridData.FILL_BOTH);
        _fieldArranger.setLayoutData(gd);


        setControl(container);
    }

    @Override
    protected void validate()
    {}


    @Override
    protected void setNames()
    {
        setName(_fieldArranger, FIELD_ARRANGER);
    }


    @Override
    public void setVisible(boolean visible)
    {
        // This refresh runs on hide as well as show, and before the base setVisible. It needs
        // createControl to have run first, since _fieldArranger is only set there.
        ExpressionNodeBean root = getWizard().getBean().getExpressionNodeBean();
        _fieldArranger.refresh(root);

        super.setVisible(visible);
    }

}

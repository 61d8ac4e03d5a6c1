// Stand-in for the host IDE: the NetUI UI plug-in's new-action wizard.
package com.bea.workshop.netui.ui.wizards.action;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

import com.bea.workshop.netui.core.pageflow.beans.ActionBean;
import com.bea.workshop.netui.core.pageflow.model.IAction;
import com.bea.workshop.netui.core.pageflow.model.IPageFlowModel;

/**
 * Asks for the new action's name (and its form bean type when one is required) and writes the
 * action method into the controller's source; the model then reads it and fires actionAdded.
 */
public class ActionWizard extends Dialog {
   /** Names of the action-method templates the wizard can write. */
   public static final String BASIC_TEMPLATE = "basic";
   public static final String ADD_ITEM_VIA_CONTROL_TEMPLATE = "addItemViaControl";
   public static final String UPDATE_ITEM_VIA_CONTROL_TEMPLATE = "updateItemViaControl";
   public static final String GET_ITEM_FOR_DISPLAY_TEMPLATE = "getItemForDisplay";

   private final IPageFlowModel _model;
   private final ActionWizardParams _params;
   private Text _name, _formType;
   private String _method;

   private ActionWizard(Shell shell, IPageFlowModel model, ActionWizardParams params) {
      super(shell);
      _model = model;
      _params = params;
   }

   /**
    * Lets the user add an action to the flow's controller; returns it, or null on cancel. The
    * project passes null for origin and destination.
    */
   public static ActionBean doWizard(Shell shell, IPageFlowModel model, Object origin, Object destination,
         ActionWizardParams params) {
      ActionWizard wizard = new ActionWizard(shell, model, params);
      if (wizard.open() != OK)
         return null;
      IFile source = (IFile) model.getArtifact().getResource();
      try (InputStream in = source.getContents()) {
         String text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
         int end = text.lastIndexOf('}');
         text = text.substring(0, end) + wizard._method + text.substring(end);
         source.setContents(new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8)), true, true, null);
      } catch (java.io.IOException | CoreException e) {
         throw new IllegalStateException("cannot write the action into " + source, e);
      }
      model.updateIfNecessary();
      return new ActionBean();
   }

   @Override
   protected void configureShell(Shell shell) {
      super.configureShell(shell);
      shell.setText("New Action");
   }

   @Override
   protected Control createDialogArea(Composite parent) {
      Composite area = (Composite) super.createDialogArea(parent);
      area.setLayout(new GridLayout(2, false));
      _name = field(area, "Action name:", "actionName");
      if (_params.getRequireFormBean())
         _formType = field(area, "Form bean type:", "formBeanType");
      return area;
   }

   private Text field(Composite area, String label, String name) {
      new Label(area, SWT.NONE).setText(label);
      Text text = new Text(area, SWT.BORDER);
      text.setData("name", name);
      GridData data = new GridData(GridData.FILL_HORIZONTAL);
      data.widthHint = 250;
      text.setLayoutData(data);
      text.addModifyListener(e -> validate());
      return text;
   }

   @Override
   protected void createButtonsForButtonBar(Composite parent) {
      super.createButtonsForButtonBar(parent);
      validate();
   }

   /** OK needs a Java name no action of the flow has yet, and a form bean type when one is required. */
   private void validate() {
      if (getButton(IDialogConstants.OK_ID) == null)
         return;
      String name = _name.getText().trim();
      boolean ok = name.length() > 0 && Character.isJavaIdentifierStart(name.charAt(0))
            && name.chars().allMatch(Character::isJavaIdentifierPart)
            && (_formType == null || _formType.getText().trim().length() > 0);
      for (IAction action : _model.getActions())
         ok &= !action.getName().equals(name);
      getButton(IDialogConstants.OK_ID).setEnabled(ok);
   }

   @Override
   protected void okPressed() {
      String parameter = _formType == null ? "" : _formType.getText().trim() + " form";
      _method = "\n   @Jpf.Action\n   public Forward " + _name.getText().trim() + "(" + parameter + ") {\n"
            + "      return null;\n   }\n";
      super.okPressed();
   }
}

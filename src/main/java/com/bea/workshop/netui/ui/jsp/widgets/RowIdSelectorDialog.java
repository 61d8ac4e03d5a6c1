package com.bea.workshop.netui.ui.jsp.widgets;

import com.bea.workshop.common.util.ResourceLoader;
import com.bea.workshop.netui.core.page.beans.ExpressionNodeBean;
import com.bea.workshop.netui.core.pageflow.model.IPageFlowModel;
import com.bea.workshop.netui.ui.jsp.NetUIJSPPlugin;
import com.bea.workshop.netui.ui.swing.widgets.propertyselector.PropertySelectionListener;
import com.bea.workshop.netui.ui.swing.widgets.propertyselector.PropertySelectorImpl;
import com.bea.workshop.netui.ui.widgets.propertyselector.PropertySelector;

import java.util.List;

import org.eclipse.jdt.internal.ui.dialogs.StatusInfo;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.StatusDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.help.IWorkbenchHelpSystem;

/**
 * A dialog that shows a property selector widget for a given bean
 * expression (the <code>ExpressionNodeBean</code> given in the Constructor)
 * and lets the user choose the properties that make up the row ID.
 * The current row ID properties are initially selected.  On OK the
 * selection becomes the new row ID; on cancel the original row ID is kept.
 * The OK button is disabled unless something is picked.
 */
public class RowIdSelectorDialog extends StatusDialog
{
  
  //~ Static fields/initializers -------------------------------------------------------------------

  private static ResourceLoader _resourceLoader =
    new ResourceLoader(RowIdSelectorDialog.class);
  
  public static final String TITLE = _resourceLoader.resource("title");  
    
  /**
   * Stored under the "name" data key so tools can find the selector widget.
   */
  public static final String PROPERTY_SELECTOR = "propertySelector";    
  
  private ExpressionNodeBean _bean; 
  private PropertySelector _propertySelector;
  private IPageFlowModel _model;
  private String _textPrompt;
  private PropertySelectionListener _propertySelectionListener;

  /**
   * StatusInfo is a simple class for report message state
   */
  private StatusInfo _status;
  
  //~ Methods --------------------------------------------------------------------------------------
  
  /**
   * Constructor that uses the default text prompt.
   */
  public RowIdSelectorDialog(Shell parentShell, ExpressionNodeBean bean, IPageFlowModel model)
  {
    this(parentShell, bean, model, null);
  }
  
  /**
   *  Constructor sets up model dialog with resolvable bean
   *  @param parentShell shell
   *  @param bean the bean to resolve
   *  @param model to access the beans and links properties
   *  @param textPrompt - if null/empty, the default text will be used.  Otherwise,
   *      this text is shown just below the title.
   */
  public RowIdSelectorDialog(Shell parentShell, ExpressionNodeBean bean, IPageFlowModel model, String textPrompt)
  {  
    super(parentShell);
    assert model != null;
    _model = model;
    // Application-modal, so the dialog must be closed before the rest of the application can be
    // used.
    setShellStyle(SWT.APPLICATION_MODAL | SWT.TITLE | SWT.CLOSE | SWT.RESIZE);
    _bean = bean;

    // A null or empty prompt falls back to the default "text" resource.
    _textPrompt = (textPrompt == null || textPrompt.length() < 1) 
        ? _resourceLoader.resource("text") : textPrompt;
    setStatusLineAboveButtons(true);  
  }
  
  protected void configureShell(Shell shell)
  {
    super.configureShell(shell);
    shell.setText(TITLE);
  }
  
  protected Control createDialogArea(Composite parent)
  {
    Composite composite = (Composite) super.createDialogArea(parent);
    GridLayout topLayout = new GridLayout(1, false);
    topLayout.verticalSpacing = 10;
    topLayout.marginWidth = 10;
    composite.setLayout(topLayout);
    IWorkbenchHelpSystem help = PlatformUI.getWorkbench().getHelpSystem();
    help.setHelp(composite, NetUIJSPPlugin.getPluginID() + ".select_properties_dialog_context");
  
    // text prompt at top
    Label promptLabel = new Label(composite, SWT.WRAP);
    promptLabel.setText(_textPrompt);
    GridData gd = new GridData(GridData.FILL_HORIZONTAL);
    // The width hint lets the wrapping label wrap instead of widening the dialog to the full
    // prompt length.
    gd.widthHint = 350;
    promptLabel.setLayoutData(gd);
    
    // initialize the property selector panel
    _propertySelector
        = new PropertySelector(composite, SWT.NONE, _bean, 1, _model, true, null );
    GridData d = new GridData(GridData.FILL_BOTH);
    d.widthHint = 350;
    d.heightHint = 325;
    _propertySelector.setLayoutData(d);

    // name the components  (helps with some testing frameworks) 
    setNames();
    
    return composite;
  }
  
  /**
   * Set the names on the component
   */
  private void setNames()
  {
    // name for the one property selector on the dialog box
    _propertySelector.setData("name", PROPERTY_SELECTOR);
  }     
  
  /**
   * Open the dialog with the current row ID properties selected and,
   * on OK, store the selection as the new row ID.
   *
   * @return the dialog return code (OK or cancel)
   */
  public int doDialog()
  {
    // initialize the dialog box
    create();
    // The dialog must be created first: the selector and OK button only exist after create(), and
    // open() reuses them.
    _propertySelector.setNextTabFocusControl(getButtonBar());
    // save the current selection
    List<ExpressionNodeBean> selectedNodes = _propertySelector.getSelectedNodes();
    // select the current row ID nodes
    List<ExpressionNodeBean> rowIdNodes = _propertySelector.getRowIdNodes();
    // The user's own selection is saved and shown as the row ID nodes. It is restored after the
    // dialog closes, whatever button was pressed.
    _propertySelector.setSelectedNodes(rowIdNodes);
    // install a listener on the property selection
    _propertySelectionListener = new RowIdPropertySelectionListener();
    _propertySelector.addPropertySelectionListener(_propertySelectionListener);
    // Refreshed after the selection and listener are in place, so the initial tree reflects the
    // row ID nodes.
    _propertySelector.refresh(_bean);
    _propertySelector.enableRowIdCheckboxes();
    
    // check the status after the refresh so there is a legal initial state
    _status = new StatusInfo();
    // An info status does not disable OK on its own, so it is disabled here. The listener's later
    // updateStatus calls re-enable it on OK and disable it on error.
    if (!_propertySelector.isPropertySelected()) {
      _status.setInfo(_resourceLoader.resource("must-select-one"));
      updateStatus(_status);
      Button okButton = getButton(IDialogConstants.OK_ID);
      okButton.setEnabled(false);
    }

    int result = open();
    // Removed once the dialog has closed, so later selector changes no longer update this dialog's
    // status.
    _propertySelector.removePropertySelectionListener(_propertySelectionListener);
    // save the current selection into the rowId nodes if we hit ok
    if(result==IDialogConstants.OK_ID) {
      // On cancel the saved original list is written back, undoing any change made through the
      // checkboxes.
      _propertySelector.setRowIdNodes(_propertySelector.getSelectedNodes());
    } else {
      // reset the values to the original rowIdNodes value
      _propertySelector.setRowIdNodes(rowIdNodes);
    }
    // restore the original selection
    _propertySelector.setSelectedNodes(selectedNodes);
    return result;
  }
  
  /**
   * Inner class to track property select events and update the status
   * depending on whether any property is selected
   */
  private class RowIdPropertySelectionListener implements PropertySelectionListener {

    /**
     * Resolution events do not change whether something is selected, so nothing is done.
     */
    public void propertyHasBeenResolved(PropertySelectorImpl.PropertyTreeNode node) {
    }

    public void propertySelectionOccurred(PropertySelectorImpl.PropertyTreeNode node) {
      if (_propertySelector.isPropertySelected()) {
        _status.setOK();  
        updateStatus(_status);
      } else {
        _status.setError(_resourceLoader.resource("must-select-one"));
        updateStatus(_status);
      }                
    }        
  }
}

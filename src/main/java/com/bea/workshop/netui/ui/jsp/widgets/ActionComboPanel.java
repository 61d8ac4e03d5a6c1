package com.bea.workshop.netui.ui.jsp.widgets;

import com.bea.workshop.common.model.ModelEvent;
import com.bea.workshop.common.util.ResourceLoader;
import com.bea.workshop.common.util.logging.LoggingService;
import com.bea.workshop.netui.core.pageflow.beans.ActionBean;
import com.bea.workshop.netui.core.pageflow.model.IAction;
import com.bea.workshop.netui.core.pageflow.model.IPageFlowModel;
import com.bea.workshop.netui.core.pageflow.model.ISharedFlowReference;
import com.bea.workshop.netui.core.pageflow.model.PageFlowEventAdapter;
import com.bea.workshop.netui.ui.NetuiUIPlugin;
import com.bea.workshop.netui.ui.wizards.action.ActionWizard;
import com.bea.workshop.netui.ui.wizards.action.ActionWizardParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.ComboViewer;
import org.eclipse.jface.viewers.ILabelProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.progress.IProgressService;

/**
 * Binds a combo and a "new action" button to the actions of a page flow model and of its shared
 * flows. Each combo entry is an ActionWrapper. With a null model both controls are disabled and
 * the combo stays empty.
 */
public class ActionComboPanel
{
  //~ Static fields/initializers -------------------------------------------------------------------
  
  private static ResourceLoader _resourceLoader = new ResourceLoader(ActionComboPanel.class);
  
  public static final String NONE = _resourceLoader.resource("none");
  public static final String NONE_OPTION = "<" + NONE + ">";
  
  //~ Instance fields ------------------------------------------------------------------------------

  private Combo _combo;
  private ComboViewer _viewer;
  private Button _newButton;
  private Shell _parentShell;
  private IPageFlowModel _model;
  private ActionAddedListener _actionAddedListener;
  private boolean _onlyWithForm;  // return only Actions with a form bean
  private boolean _noneOption;  // include NONE_OPTION in combo
  
  /**
   * When set, actions whose isExternal() is true are left out of the combo.
   */
  private boolean _excludeExternal;
  
  /**
   * Never null after construction; it falls back to ActionWizard.BASIC_TEMPLATE.
   */
  private String _templateName;

  /**
   * Set by the action added listener once the newly created action has been
   * put into the combo; the wizard handler waits for this flag.
   */
  private volatile boolean _actionAddedToCombo = false;

  /**
   * Map of Action Objects from the model and
   * the corresponding wrapper inner class ActionWrapper 
   */
  private Map<IAction, ActionWrapper> _actionMap = new HashMap<IAction, ActionWrapper>();
  
  /**
   * Map of Actions from shared Page Flow models and the
   * corresponding SharedFlowReference object 
   */
  private Map<IAction, ISharedFlowReference> _actionSharedFlowRefMap = new HashMap<IAction, ISharedFlowReference>();

  //~ Methods --------------------------------------------------------------------------------------

  public ActionComboPanel(Shell parentShell, Combo combo, Button button, IPageFlowModel model)
  { // default to no none option, don't limit to actions with FormBean, don't exclude external actions
    this(parentShell, combo, button, model, false, false, false);
  }
  
  public ActionComboPanel(Shell parentShell, Combo combo, Button button, IPageFlowModel model, boolean noneOption, boolean onlyWithForm, boolean excludeExternal)
  {
    this(parentShell, combo, button, model, noneOption, onlyWithForm, excludeExternal, null);
  }

  public ActionComboPanel(
      Shell parentShell, Combo combo, Button button, IPageFlowModel model, boolean noneOption, boolean onlyWithForm,
      String templateName)
  {
    // Default to not excluding external actions
    this(parentShell, combo, button, model, noneOption, onlyWithForm, false, templateName);
  }
  
  public ActionComboPanel(
      Shell parentShell, Combo combo, Button button, IPageFlowModel model, boolean noneOption, boolean onlyWithForm,
      boolean excludeExternal,
      String templateName)
  { 
    this(parentShell, combo, button, null, model, noneOption, onlyWithForm, excludeExternal, templateName);
  }
    
  /**
   * Constructor for ActionComboPanel.
   * @param parentShell
   * @param combo
   * @param button
   * @param buttonText text for the new-action button; a default is used if null or empty
   * @param model
   * @param noneOption
   * @param onlyWithForm
   * @param excludeExternal
   * @param templateName
   */
  public ActionComboPanel(
      Shell parentShell, Combo combo, Button button, String buttonText, IPageFlowModel model, boolean noneOption, boolean onlyWithForm,
      boolean excludeExternal,
      String templateName)
  {
    
    // These asserts only run with assertions enabled. The model is not checked because it may be
    // null.
    assert parentShell != null  : "null parentShell";
    assert combo != null        : "null combo";
    assert button != null       : "null button";
    
    _parentShell = parentShell;
    _combo = combo;      
    _newButton = button;
    _model = model;  // Page Flow Model can be NULL for forms not attached to PageFlow
    _noneOption = noneOption;
    _onlyWithForm = onlyWithForm;
    _excludeExternal = excludeExternal;
    _templateName = templateName == null ? ActionWizard.BASIC_TEMPLATE : templateName;
    
    _combo.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
  
    // add dispose listener to handle existing action added listener
    _combo.addDisposeListener(new DisposeListener()
    {
      // Drops a listener still waiting on a wizard, so the model stops notifying a panel whose
      // combo is gone. The listener is only set from the button handler, which already calls the
      // model.
      public void widgetDisposed(DisposeEvent e)
      {
        if (_actionAddedListener != null) {
          _model.removeListener(_actionAddedListener);
          _actionAddedListener = null;
        }
      }
    });
    
    _viewer = new ComboViewer(_combo);
    _viewer.setContentProvider(new ArrayContentProvider());
    _viewer.setLabelProvider(new ActionLabelProvider());
    
    if (buttonText != null && buttonText.length() > 0)
      _newButton.setText(buttonText);
    else
      _newButton.setText(_resourceLoader.resource("new"));
    
    _newButton.addSelectionListener(new SelectionAdapter()
    {
      // The listener is registered before the wizard opens, so the action-added event raised while
      // the wizard finishes is not missed.
      public void widgetSelected(SelectionEvent event)
      {
        // set up listener for action added
        _actionAddedListener = new ActionAddedListener();
        _model.addListener(_actionAddedListener);
        
        // Invoke the new action wizard
        ActionWizardParams params = new ActionWizardParams();
        params.setRequireFormBean(_onlyWithForm);
        params.setTemplateName(_templateName);
        
        // Note: no need to rebuild, the rebuild is done by the
        // Action added listener
        ActionBean actionBean =
          ActionWizard.doWizard(_parentShell, _model, null, null, params);
        // The wizard returns null when cancelled. No event will follow, so the listener is removed
        // here.
        if (actionBean == null) {
          // wizard was cancelled, so no action added event will come
          if (_actionAddedListener != null) {
            _model.removeListener(_actionAddedListener);
            _actionAddedListener = null;
          }
        } else {
          // Wait with a busy cursor until the action added listener has
          // put the new action into the combo (or until the timeout)
          IRunnableWithProgress runnable = new IRunnableWithProgress()
          {
            // Runs off the UI thread under busyCursorWhile, which is why the flag is volatile. It
            // polls every 100 ms for up to 30000 ms, about 300 checks. An interrupt is ignored and
            // polling goes on.
            public void run(IProgressMonitor monitor)
            {
              long start = System.currentTimeMillis();
              
              int timeout = 30000;  // 30 secs 
              // IProgressMonitor.UNKNOWN gives a busy indicator with no total.
              monitor.beginTask("", IProgressMonitor.UNKNOWN);
              while (!_actionAddedToCombo && (System.currentTimeMillis() - start ) < timeout) {
                try
                { Thread.currentThread().sleep(100); }
                catch (InterruptedException i)
                { }
              }
              if (!_actionAddedToCombo) {
                LoggingService.logError(NetuiUIPlugin.getDefault(), "Timed out waiting for the newly added action to be added to the combo");
              }
              // Resets the flag so the next wizard run starts waiting from false, whether or not
              // the wait timed out.
              _actionAddedToCombo = false;
              monitor.done();
            }
          };
          
          // must wrap in try catch
          IProgressService ps = PlatformUI.getWorkbench().getProgressService();
          
          // busyCursorWhile declares checked exceptions. They are logged, not rethrown, so the
          // selection handler returns normally.
          try
          { ps.busyCursorWhile(runnable); }
          catch (Exception e)
          { LoggingService.logException(NetuiUIPlugin.getDefault(), e);}
        }
      }
    });
    // Must run last, once the viewer has its content and label providers.
    populateActionCombo();
  }
  
  /**
   * Add a modify listener on the combo associated with this panel.
   * 
   * @param modifyListener A modify listener.
   */
  public void addModifyListener(ModifyListener modifyListener)
  {
    assert modifyListener != null : "null modifylistener";
    
    _combo.addModifyListener(modifyListener);
  }

  /**
   * Remove a modify listener from the combo associated with this panel.
   * 
   * @param modifyListener A modify listener.
   */  
  public void removeModifyListener(ModifyListener modifyListener)
  {
    assert modifyListener != null : "null modifylistener";
    
    _combo.removeModifyListener(modifyListener);
  }
  
  /**
   * Get the currently selected action.
   * Note: if no choice currently selected (possible for new ActionDialog)
   * will return null
   * @return Action object (may be null)
   */
  public IAction getSelectedAction()
  {
    // With nothing selected the index is -1 and no element is found, giving null. The none entry
    // also yields null, because its wrapper holds no action.
    ActionWrapper wrapper =
      (ActionWrapper) _viewer.getElementAt(_combo.getSelectionIndex());
    // a wrapper may not always be found
    return (wrapper == null) ? null : wrapper.getAction();
  }

  /**
   * Get the name of a specified <code>Action</code>.
   * 
   * @param action An action.
   * @return The name.
   */
  public String getActionName(IAction action)
  {
    assert action != null : "null action";
    
    // Actions from a shared flow are named "ref.action"; for example, reference "shared" and
    // action "begin" give "shared.begin".
    if (_actionSharedFlowRefMap.containsKey(action)) {
      ISharedFlowReference sharedFlowRef = _actionSharedFlowRefMap.get(action);
      assert sharedFlowRef != null : "null SharedFlowReference";
      return sharedFlowRef.getName() + "." + action.getName();
    }
    
    return action.getName();    
  }
  
  /**
   * Add the dominant local actions of the given actions to the combo list,
   * skipping shared actions, duplicates and, if requested, external actions
   * or actions without a form bean.
   * @param allActions
   * @param actionList
   * @param model
   * @param sharedFlowRef
   */
  private void addActionList(List<IAction> allActions, List<ActionWrapper> actionList, IPageFlowModel model, ISharedFlowReference sharedFlowRef)
  {
    // Each listed action is replaced by the dominant local action for its path. Duplicates are
    // detected on that dominant action through _actionMap. Shared dominant actions are always
    // skipped. The form branch also requires the artifact to exist and both actions to have a form
    // bean reference.
    if (_onlyWithForm) {
      for (IAction action : allActions) {
        if (action.artifactExists() && action.getFormBeanReference() != null) {
          // need the Dominant Local action instead  
          IAction dominantAction = model.getDominantLocalAction(action.getPath());
          if (dominantAction != null &&  dominantAction.getFormBeanReference() != null) {
            if (dominantAction.isShared()) {
              continue;
            }
            if (_excludeExternal && dominantAction.isExternal()) {
              continue;
            }
          
            // prevent duplicates
            if (!_actionMap.containsKey(dominantAction)) {
              ActionWrapper wrapper = new ActionWrapper(dominantAction);
              _actionMap.put(dominantAction, wrapper);
              actionList.add(wrapper);
              // Only actions from a shared flow model get an entry here, so getActionName and the
              // label provider can add the reference prefix.
              if (model != _model) {
                assert sharedFlowRef != null;
                _actionSharedFlowRefMap.put(dominantAction, sharedFlowRef);
              }
            }
          }
        }
      }
    } else { // no form filtering
      for (IAction action : allActions) {
        // In this branch the external check is made on the listed action, not on its dominant
        // action.
        if (_excludeExternal && action.isExternal()) {
          continue;
        }
        IAction dominantAction = model.getDominantLocalAction(action.getPath());
        
        // prevent duplicates
        if (dominantAction != null && !_actionMap.containsKey(dominantAction)) {
          if (dominantAction.isShared()) {
            continue;
          }
          ActionWrapper wrapper = new ActionWrapper(dominantAction);
          _actionMap.put(dominantAction, wrapper);
          actionList.add(wrapper);
          if (model != _model) {
            assert sharedFlowRef != null;
            _actionSharedFlowRefMap.put(dominantAction, sharedFlowRef);
          }
        }
      }
    }
  }
  
  /**
   * Populate the Action combo without a specific action to select
   */
  private void populateActionCombo()
  {
    populateActionCombo(null);
  }

  /**
   * Populate the Action combo.  Used by both constructor and
   * by the Add New Action listener.  The actionToSelect is generally non-null only
   * when called from the ActionAddedListener.  The non-null value will cause an automatic
   * selection of this choice.  Otherwise the first choice is selected.
   * @param actionToSelect (optional) The Action object to be selected in the action combo
   */
  private void populateActionCombo(IAction actionToSelect)
  {
    // Cleared before every rebuild, so the count and selection lookup only reflect the current
    // list. It stays empty on the early return below.
    _actionMap.clear();
    
    if( _model == null )
    {
      _combo.setEnabled( false );
      _newButton.setEnabled( false );
    }
    else
    {
      // the combo may already have been disposed
      if( _combo.isDisposed() || _viewer.getContentProvider() == null )
        return;
      
      List<ActionWrapper> actionList = new ArrayList<ActionWrapper>();
      
      // The none entry goes first, at index 0. It is not put in _actionMap, so it is never counted
      // as an action.
      if (_noneOption) {
        actionList.add(new ActionWrapper(null));
      }
      
      // The local Actions are added first to the list of actions in the combo box
      List<IAction> allActions = _model.getModelObjectsByClass(IAction.class);
      // Order in the combo is the none entry, then local actions, then shared-flow actions in
      // reference order.
      addActionList(allActions, actionList, _model, null);
      
      // The Actions in the Shared PageFlowFiles.  These are recorded
      // so that later we can figure out if an Action is local or from a Shared PageFlowFile
      List<ISharedFlowReference> sharedFlowRefs = _model.getSharedFlowReferences();
      for (ISharedFlowReference sharedFlowRef : sharedFlowRefs) {
        IPageFlowModel model = sharedFlowRef.getSharedFlowModel();
        List<IAction> actions = model.getActions();
        addActionList(actions, actionList, model, sharedFlowRef);
      }
      
      _viewer.setInput(actionList);
  
      // Are any actions available?
      if( actionList.size() > 0 )
      {    
        // With no action to select, index 0 is chosen, which is the none entry when it is enabled.
        if (actionToSelect == null) {
          // Select the first item in the combo box
          _combo.select( 0 );
        } else if (_actionMap.containsKey(actionToSelect)) {
          // select the action just created
          _viewer.setSelection( 
              new StructuredSelection(_actionMap.get(actionToSelect)));
        } else {
          // The new action was filtered out of the list, so the viewer's current selection is
          // applied again instead of picking one.
          _viewer.setSelection(_viewer.getSelection()); 
        }
        _combo.setEnabled( true );
      }
      else
      {
        // The button stays enabled, so an action can still be created from an empty list.
        _combo.setEnabled( false );
      }    
    }
  }
  
  //~ ---------------------------------------------------------------------------------------------
  // Private inner classes

  /**
   * Inner class for wrapping/unwrapping Action objects
   * shown in the combo; a null action stands for the none option.
   */
  private class ActionWrapper
  {
    
    /**
     * Null stands for the none entry.
     */
    IAction _action;

    public ActionWrapper(IAction action)
    {
      _action = action;
    }
    
    public IAction getAction()
    {
      return _action;
    }
   
  }
    
  /**
   * Listens for the action added by the new action wizard, repopulates
   * the combo selecting that action, then removes itself.
   */
  private class ActionAddedListener extends PageFlowEventAdapter
  {
    /**
     * Sets the flag only after repopulating, so the waiting runnable sees a combo that already
     * holds the new action. The listener removes itself, so later additions do not repopulate.
     */
    public void actionAdded(ModelEvent pfe)
    {
      assert pfe.getSource() instanceof IAction : "PFEvent source not an Action";
      
      // repopulate and select the action just created
      IAction action = (IAction) pfe.getSource();
      populateActionCombo(action);
      
      // must remove listener for this action, cause it does not go away
      if (_actionAddedListener != null) {
        _model.removeListener(_actionAddedListener);
        _actionAddedListener = null;
      }

      // signal that the combo is ready for looking up the new action
      _actionAddedToCombo = true;
    }
  }

  /**
   * Label provider for the wrapped actions; actions from shared page flows
   * are prefixed with the shared flow reference name.
   */
  private class ActionLabelProvider extends LabelProvider
  {

    /**
     * Expects every action to adapt to ILabelProvider.
     */
    public String getText(Object element)
    {
      assert element instanceof ActionWrapper;
      
      IAction action = ((ActionWrapper) element).getAction();
      
      if (action == null) {
        return NONE_OPTION;
      }
      
      // Get the underlying label provider
      ILabelProvider labelProvider = 
        action.getAdapter(ILabelProvider.class);
      // Actions from a Shared Page Flow have their name prefixed
      // with the shared page flow reference name
      String actionLabel = labelProvider.getText(action);
      if (_actionSharedFlowRefMap.containsKey(action)) {
        ISharedFlowReference sharedFlowRef = _actionSharedFlowRefMap.get(action);
        actionLabel = sharedFlowRef.getName() + "." + actionLabel;        
      }
      
      return actionLabel;
    }
  }
  
  
  /**
   * Returns the form bean type of the selected Action object
   * @return form bean name, NONE, or empty string 
   */
  public String getFormBeanType() {
    IAction selectedAction = getSelectedAction();
    
    // Returns "" when nothing is selected or the none entry is chosen, and NONE when the action
    // has no form class.
    if (selectedAction != null && !selectedAction.getName().equals(NONE_OPTION)) {
      if (selectedAction.getFormClass() == null)
        return NONE;
      else
        return selectedAction.getFormClass();
    }

    return "";
  }
  
  /**
   * Counts distinct actions from the last population, without the none entry.
   */
  public int getNumberOfActionsInCombo() {
   assert _actionMap != null;
   return _actionMap.keySet().size();
  }
}

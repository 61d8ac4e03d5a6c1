/*
 * A modal chooser maps a displayed tag name to a command class name. Subclasses provide the
 * name-to-command map. createDialogArea copies it into a sorted map and lists its keys.
 * getSelectedRoutingOption builds the dialog and either picks the single option silently or opens
 * the dialog and waits. The pick is stored as a RoutingOption and returned, or null if the user
 * cancels.
 */
package com.bea.workshop.netui.ui.jsp.dialogs.routing;

import com.bea.workshop.common.ui.util.FontUtil;
import com.bea.workshop.common.util.ResourceLoader;
import com.bea.workshop.netui.ui.jsp.commands.DataPaletteTagCommand;

import java.util.Map;
import java.util.TreeMap;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.List;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;

/**
 * Dialog to display the options for a particular type of expression.
 */
public abstract class RoutingDialog extends Dialog {
	public static final String OK_BUTTON_NAME = "RoutingDialog.OK.BUTTON";
    private static final ResourceLoader _resourceLoader = new ResourceLoader(RoutingDialog.class);
    private String  title = _resourceLoader.resource("title");      //$NON-NLS-1$
    
    public static final String CMD_EXPRESSION_NODE = DataPaletteTagCommand.class.getName();
  

	/**
	 * The list widget and the sorted option map are filled in createDialogArea. Both must exist
	 * before okPressed or getSelectedRoutingOption reads them.
	 */
	private List _optionsList;
    private TreeMap<String,String> _options;
    /**
     * This stays null until an option is picked, so a cancelled dialog returns null.
     */
    private RoutingOption _chosenOption;

    abstract protected Map<String, String> getOptionsMap();
 

	public RoutingDialog() {
        // The dialog is parented to the active workbench window's shell, so it must be constructed
        // while a workbench window is active.
        super(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell() );
        setShellStyle( SWT.CLOSE | SWT.TITLE | SWT.RESIZE | SWT.APPLICATION_MODAL );
    }
	protected void configureShell(Shell newShell) {
		super.configureShell(newShell);

	}
	
	protected Control createContents(Composite parent) {
		Control control = super.createContents(parent);
		Button button = getButton(Dialog.OK);
		// The tag lets UI code find the OK button by name. getButton only returns a button after
		// super.createContents has built the button bar.
		button.setData("name", OK_BUTTON_NAME);
		return control;
	}
	
	 protected Control createDialogArea( Composite parent ) {
	        // With assertions enabled, getOptionsMap is called extra times here. Subclasses that
	        // change state inside it, such as the title, must give the same result on every call.
	        assert getOptionsMap() != null && getOptionsMap().size() > 0 : "no options for routing dialog";

	        // TreeMap sorts the keys alphabetically, which fixes the list order and decides which
	        // option sits at index 0.
	        _options = new TreeMap<String,String>(getOptionsMap());
	        // The title is set before the area is built, after getOptionsMap has had the chance to
	        // change it.
	        setTitle();
	        Composite composite = (Composite) super.createDialogArea( parent );
	     
	        GridLayout topLayout = new GridLayout( 1, false );
	        topLayout.marginWidth = 10;
	        topLayout.marginHeight = 10;
	        topLayout.verticalSpacing = 10;
	        composite.setLayout(topLayout);
	     
	        Label messageLabel = new Label( composite, SWT.NONE );
	        messageLabel.setText(getMessage());
	        
	        if (getLabelChoice() != null) {
		        Label choiceLabel = new Label(composite, SWT.NONE);
		        choiceLabel.setText(getLabelChoice());
		        choiceLabel.setFont(FontUtil.getBold());
	        }

	        
	        // Add in the item choices.
	        _optionsList = new List( composite, SWT.V_SCROLL | SWT.SINGLE | SWT.BORDER );
	        _optionsList.setItems( _options.keySet().toArray(new String[_options.keySet().size()]) );

	        // If the title text is wider than the shell, the list gets a width hint so the shell
	        // grows to show the whole title.
	        int titleWidth = getTitleWidth();
	        if (titleWidth > getShell().getBounds().width ) {
                GridData titleLayoutData = new GridData( GridData.FILL_BOTH );
                titleLayoutData.widthHint = titleWidth;
                _optionsList.setLayoutData( titleLayoutData );
	        }
	        else
            _optionsList.setLayoutData( new GridData( GridData.FILL_BOTH ) );
                
	        // Double-clicking an item acts like pressing OK, using the item that the click
	        // selected.
	        _optionsList.addMouseListener( new MouseAdapter() {
	            public void mouseDoubleClick( MouseEvent e ) {
	                okPressed();
	            }
	        } );

	        // Selecting the first item ensures okPressed always finds exactly one selection.
	        _optionsList.setSelection( 0 );
	        
	        return composite;
	    }
	    
	    /**
	     * Get the user selected option. This may open a dialog if the choices are ambiguous.
	     */
	    public RoutingOption getSelectedRoutingOption() {
	    	// create() builds the shell and dialog area without showing them, which fills _options
	    	// as a side effect.
	    	create();
	        assert _options != null && _options.size() > 0;    	
	        
	        // With only one choice, it is taken without asking and the unused shell is closed.
	        if (_options.size() == 1) {
	            String key = _options.keySet().iterator().next();
	            String value = _options.values().iterator().next();
	            _chosenOption = new RoutingOption(key,value);
	            close();
	        }
	        else {
	            // The JFace Dialog blocks on open by default, so _chosenOption is final when this
	            // returns.
	            open();
	         
	        }

	        return _chosenOption;
	    }
	 
	    protected void okPressed() {
	        String[] selection = _optionsList.getSelection();
	        assert selection.length == 1;
	        // The selected label is the key back into _options, which gives the command to run.
	        _chosenOption = new RoutingOption(selection[0], _options.get(selection[0]));
	        super.okPressed();
	    }
	 
	 
	    /**
	     * The selected option. One of these is returned to the caller. </br>
	     * <code>_tagName</code> is the name of the tag, like 'dataGrid', that we're
	     * trying to drop the expression node on.</br>
	     * <code>_command</code> is the name of the command which should be invoked.
	     * Note that we allow multiple <code>_tagName</code> items to invoke the
	     * same command.     */
	    public class RoutingOption {
	        private String _tagName;
	        private String _command;
	     
	        public RoutingOption(String tagName, String command) {
	            _tagName = tagName;
	            _command = command;
	        }
	     
	        public String getCommand() {
	            return _command;
	        }
	     
	        public String getTagName() {
	            return _tagName;
	        }
	    }
	 
	    protected void setTitle() {
	        getShell().setText(getTitle());
	    }
	    
	    /**
	     * Get the dialog message.
	     */
	    protected String getMessage() {
	      return  _resourceLoader.resource("message");   		//$NON-NLS-1$
	    }
	    
	    /**
	     * Get the dialog label.
	     */
	    protected String getLabelChoice() {
	        return  _resourceLoader.resource("label_choice");   		//$NON-NLS-1$
	    }
	    
	    protected int getTitleWidth() {
		    // The GC is disposed right after measuring because it holds a native graphics
		    // resource.
		    GC gc = new GC(getShell());

            Font windowTitleFont = JFaceResources.getHeaderFont();  	  
            gc.setFont(windowTitleFont);
            // Width is average header character width times title length plus 20. For example, a
            // 7-pixel average and a 30-character title give 7 * 30 + 20 = 230.
            int width = gc.getFontMetrics().getAverageCharWidth() * getTitle().length() + 20;;
            gc.dispose();

            return width;
	    }

	 	    /**
	     * Get the dialog title.
	     */
	    protected String getTitle() {
	        return title;
	    }
}

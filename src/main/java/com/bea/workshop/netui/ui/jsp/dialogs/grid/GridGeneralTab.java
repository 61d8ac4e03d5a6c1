/*
 * An SWT tab that collects a grid's data source expression, data type, grid name and CSS style
 * class prefix, and writes them into the shared grid model returned by getGridModel(). The data
 * source, name and prefix fields push their text into the model on every keystroke. The data type
 * field commits only when it loses focus, and it asks for confirmation first if the model already
 * holds user edits. After each change, enableFieldsAppropriately refreshes the enabled state of
 * controls, and getStatus walks the fields in a fixed order to report the first informational or
 * error status, or null when all checks pass.
 */
package com.bea.workshop.netui.ui.jsp.dialogs.grid;

import com.bea.workshop.common.ui.dialogs.DialogService;
import com.bea.workshop.common.ui.text.SuggestionTextField;
import com.bea.workshop.common.ui.text.completion.impl.JavaTypeContentProcessor;
import com.bea.workshop.common.util.ResourceLoader;
import com.bea.workshop.common.util.StringUtil;
import com.bea.workshop.common.util.jdt.ClassUtil;
import com.bea.workshop.common.util.jdt.JavaUtil;
import com.bea.workshop.netui.core.page.beans.ExpressionNodeBean;
import com.bea.workshop.netui.ui.dialogs.TypeResolver;
import com.bea.workshop.netui.ui.jsp.dialogs.grid.model.CSS2Validator;
import com.bea.workshop.netui.ui.jsp.wstudio.NetUIDataSourceExprEditor;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.jdt.core.IJavaElement;
import org.eclipse.jdt.core.IJavaProject;
import org.eclipse.jdt.core.IType;
import org.eclipse.jdt.core.JavaCore;
import org.eclipse.jdt.core.search.IJavaSearchScope;
import org.eclipse.jdt.core.search.SearchEngine;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.FocusAdapter;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.PlatformUI;

/**
 * TabFolder tab for grid page, required to fill data source and data type fields,
 * and optional to specify grid name.
 */
public class GridGeneralTab extends GridTab {

    /**
     * One loader is shared by all instances; every label, message and the grid name postfix is
     * looked up from it by key.
     */
    private static ResourceLoader _resourceLoader = new ResourceLoader(GridGeneralTab.class);

    private Text _dataSourceText;

    private Button _dataSourceButton;

    private Text _gridNameText;

    /**
     * Typing here only refreshes enablement; the model receives this text only on focus loss or
     * through the data source browser.
     */
    private SuggestionTextField _dataTypeText;

    /**
     * Enabled only while enableFieldsAppropriately finds a non-empty, valid and ambiguous type
     * alongside a non-empty data source.
     */
    private Button _dataTypeButton;

    private Text _stylePrefixText;


    /**
     * The tab title comes from the "generalTabLabel" resource.
     */
    public GridGeneralTab(GridEditor editor) {
        super(editor, _resourceLoader.resource("generalTabLabel"));
    }

    @Override
    protected Control createContents(Composite parent) {
        Composite comp = new Composite(parent, SWT.NONE);
        // Two columns: a label on the left and its field on the right; the data source group spans
        // both.
        GridLayout layout = new GridLayout(2, false);
        layout.marginHeight = 25;
        layout.marginWidth = 40;
        layout.verticalSpacing = 10;
        comp.setLayout(layout);
        comp.setLayoutData(new GridData(GridData.FILL_BOTH));
        createGeneralControls(comp);
        return comp;
    }

    /**
     * GridLayout fills cells in creation order, so the order of widget creation here decides the
     * visual rows, and the spacer labels exist only to occupy cells.
     */
    private void createGeneralControls(Composite comp) {
        Group dataSourceGroup = new Group(comp, SWT.NONE);
        dataSourceGroup.setText(_resourceLoader.resource("dataSourceGroupLabel"));
        GridLayout layout = new GridLayout(3, false);
        layout.marginHeight = 15;
        layout.marginWidth = 15;
        dataSourceGroup.setLayout(layout);
        GridData dataSourceData = new GridData(GridData.FILL_HORIZONTAL);
        dataSourceData.horizontalSpan = 2;
        dataSourceGroup.setLayoutData(dataSourceData);

        // Must run before setDefaultGridName below, which reads _dataSourceText and would
        // otherwise find it unset.
        createDataSourceGroupControls(dataSourceGroup);

        // These two spacers fill both columns of one row, leaving a blank row after the group.
        new Label(comp, SWT.NONE); // spacer

        new Label(comp, SWT.NONE); // spacer
        Label gridNameDescription = new Label(comp, SWT.WRAP);
        gridNameDescription.setText(_resourceLoader.resource("gridNameDescription"));
        GridData gd = new GridData(GridData.FILL_HORIZONTAL);
        gd.horizontalAlignment = GridData.BEGINNING;
        gd.horizontalSpan = 2;
        gridNameDescription.setLayoutData(gd);

        Label gridNameLabel = new Label(comp, SWT.NONE);
        gridNameLabel.setText(_resourceLoader.resource("gridNameLabel"));
        _gridNameText = new Text(comp, SWT.BORDER | SWT.SINGLE);
        _gridNameText.setData("name", GridEditor.NAME_OF_GRID_NAME_TEXT);
        _gridNameText.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
        // Runs before the modify listener is attached, which is why setDefaultGridName writes the
        // name into the model itself rather than relying on the listener.
        setDefaultGridName();
        _gridNameText.addModifyListener(new ModifyListener() {
            public void modifyText(ModifyEvent e) {
                // The name is trimmed before storing, so a whitespace-only entry reaches getStatus
                // as an empty name and yields the informational "missing" message.
                getGridModel().setName(_gridNameText.getText().trim());
                // enable/disable appropriate fields
                enableFieldsAppropriately();
            }
        });

        // The spacer fills the first column; the two-column description that follows does not fit
        // beside it and starts its own row.
        new Label(comp, SWT.NONE); // spacer

        Label stylePrefixDescription = new Label(comp, SWT.WRAP);
        stylePrefixDescription.setText(_resourceLoader.resource("stylePrefixDescription"));
        gd = new GridData(GridData.FILL_HORIZONTAL);
        gd.horizontalAlignment = GridData.BEGINNING;
        gd.horizontalSpan = 2;
        stylePrefixDescription.setLayoutData(gd);

        Label stylePrefixLabel = new Label(comp, SWT.NONE);
        stylePrefixLabel.setText(_resourceLoader.resource("stylePrefixLabel"));
        _stylePrefixText = new Text(comp, SWT.BORDER | SWT.SINGLE);
        _stylePrefixText.setData("name", GridEditor.NAME_OF_STYLE_PREFIX_TEXT);
        _stylePrefixText.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
        _stylePrefixText.addModifyListener(new ModifyListener() {
            public void modifyText(ModifyEvent e) {
                // The model stores the unescaped form, so typing backslash followed by n stores a
                // real newline; getStatus validates that same unescaped form.
                getGridModel().setStyleClassPrefix(unescapeStylePrefix(_stylePrefixText.getText()));
                enableFieldsAppropriately();
            }
        });
    }

    /**
     * Three columns per row: label, input field, and a button.
     */
    private void createDataSourceGroupControls(Composite parent) {

        Label dataSourceDescription = new Label(parent, SWT.WRAP);
        dataSourceDescription.setText(_resourceLoader.resource("dataSourceDescription"));
        GridData gd = new GridData(GridData.FILL_HORIZONTAL);
        gd.horizontalSpan = 3;
        dataSourceDescription.setLayoutData(gd);

        Label dataSourceLabel = new Label(parent, SWT.NONE);
        dataSourceLabel.setText(_resourceLoader.resource("dataSourceLabel"));
        _dataSourceText = new Text(parent, SWT.BORDER | SWT.SINGLE);
        _dataSourceText.setData("name", GridEditor.NAME_OF_DATA_SOURCE_NAME_TEXT);
        _dataSourceText.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
        // The initial text is set before the listener is added, so loading from the model does not
        // echo back into it.
        _dataSourceText.setText(getGridModel().getDataSourceText());

        _dataSourceText.addModifyListener(new ModifyListener() {
            public void modifyText(ModifyEvent e) {
                getGridModel().setDataSourceText(_dataSourceText.getText());

                // enable appropriate fields
                enableFieldsAppropriately();
            }
        });

        // Deriving the default name on focus loss rather than per keystroke keeps a partial
        // expression from becoming the name; it still only fills a blank name.
        _dataSourceText.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent e) {
                // if the grid name is empty, set the default
                // that's derives from the dataSource
                setDefaultGridName();
            }
        });

        _dataSourceButton = new Button(parent, SWT.PUSH);
        _dataSourceButton.setText(_resourceLoader.resource("browse"));
        _dataSourceButton.addSelectionListener(new SelectionAdapter() {
            public void widgetSelected(SelectionEvent event) {
                selectDataSource();
            }
        });

        // Occupies the label column so the example text lines up under the field, spanning the
        // field and button columns.
        Label spacer = new Label(parent, SWT.NONE);
        spacer.setText("");

        Label dataSourceExample = new Label(parent, SWT.NONE);
        dataSourceExample.setText(_resourceLoader.resource("dataSourceExample"));
        gd = new GridData(GridData.FILL_HORIZONTAL);
        gd.horizontalSpan = 2;
        dataSourceExample.setLayoutData(gd);

        // Completes nothing on its own row; the three-column description cannot fit after it and
        // wraps to a fresh row.
        new Label(parent, SWT.NONE); // spacer
        Label dataTypeDescription = new Label(parent, SWT.WRAP);
        dataTypeDescription.setText(_resourceLoader.resource("dataTypeDescription"));
        dataTypeDescription.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
        gd = new GridData(GridData.FILL_HORIZONTAL);
        gd.horizontalAlignment = GridData.BEGINNING;
        gd.horizontalSpan = 3;
        gd.verticalSpan = 2;
        dataTypeDescription.setLayoutData(gd);

        Label dataTypeLabel = new Label(parent, SWT.NONE);
        dataTypeLabel.setText(_resourceLoader.resource("dataTypeLabel")); //$NON-NLS-1$
        // Type suggestions and the disambiguation search are both limited to the Java project that
        // owns the edited file.
        IJavaProject javaProject = JavaCore.create(getGridEditor().getFile().getProject());
        assert (javaProject != null);
        IJavaSearchScope searchScope = SearchEngine
                .createJavaSearchScope(new IJavaElement[] { javaProject });

        _dataTypeText = new SuggestionTextField(parent, SWT.NONE, new JavaTypeContentProcessor(
                searchScope, 0, PlatformUI.getWorkbench().getProgressService()));
        _dataTypeText.setData("name", GridEditor.NAME_OF_DATA_SOURCE_TYPE_TEXT);

        _dataTypeText.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
        // As with the data source, the model value is loaded before the listener exists.
        _dataTypeText.setText(getGridModel().getDataTypeText());

        _dataTypeText.addModifyListener(new ModifyListener() {
            public void modifyText(ModifyEvent e) {
                enableFieldsAppropriately();
            }
        });

        addDataTypeFocusListener();

        _dataTypeButton = new Button(parent, SWT.PUSH);
        // In SWT an ampersand marks the following character as the mnemonic, so the button shows
        // "<?>" with "?" as its access key.
        _dataTypeButton.setText("<&?>");
        _dataTypeButton.addSelectionListener(new SelectionAdapter() {
            public void widgetSelected(SelectionEvent event) {
                disambiguateType();
            }
        });

        spacer = new Label(parent, SWT.NONE);
        spacer.setText("");

        Label dataTypeExample = new Label(parent, SWT.NONE);
        dataTypeExample.setText(_resourceLoader.resource("dataTypeExample"));
        gd = new GridData(GridData.FILL_HORIZONTAL);
        gd.horizontalSpan = 2;
        dataTypeExample.setLayoutData(gd);
    }

    /**
     * Commits the data type to the model when focus leaves the field. If the type changed and the
     * model reports user edits, the user must confirm; declining restores the model's value. That
     * setText fires the modify listener, so enablement is refreshed either way.
     */
    private void addDataTypeFocusListener() {
        _dataTypeText.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent e) {
                String text = _dataTypeText.getText();
                String oldText = getGridModel().getDataTypeText();
                // A null on either side is treated as unchanged, so nothing is committed in that
                // case.
                boolean dataTypeChanged = text != null && oldText != null
                        && !text.equals(oldText);
                // if the user has already done edits, and the
                // list of properties will be changing, issue
                // a warning
                if (getGridModel().hasUserEdits() && dataTypeChanged) {
                    String msg = _resourceLoader.resource("dataTypeChangeMessage");
                    String dlgTitle = _resourceLoader.resource("dataTypeChangeDlgTitle");
                    if (DialogService.showConfirmDialog(dlgTitle, msg)) {
                        getGridModel().setDataTypeText(text);
                        enableFieldsAppropriately();
                    }
                    else {
                        _dataTypeText.setText(getGridModel().getDataTypeText());
                    }
                }
                else if (dataTypeChanged) {
                    getGridModel().setDataTypeText(text);
                    enableFieldsAppropriately();
                }
            }
        });
    }

    /**
     * Lets the user pick a type for an ambiguous data type and appends it as a generic argument.
     * For example, "java.util.List[]" with a chosen "com.acme.Item" becomes
     * "java.util.List<com.acme.Item>[]"; without the trailing brackets, "java.util.List" becomes
     * "java.util.List<com.acme.Item>".
     */
    private void disambiguateType() {
        Shell shell = getGridEditor().getShell();
        // the search scope is the Java project of the edited file
        IJavaSearchScope sc = SearchEngine.createJavaSearchScope(new IJavaElement[] { JavaCore
                .create(getGridEditor().getFile().getProject()) });

        assert (getGridEditor().getFile().getProject() != null);

        TypeResolver dlg = new TypeResolver(shell, sc, getGridEditor().getFile().getProject());
        if (dlg.open() == Window.OK) {
            Object[] sels = dlg.getResult();
            // The resolver's result is expected to hold exactly one IType.
            assert (sels.length == 1);
            assert (sels[0] instanceof IType);
            IType type = (IType) sels[0];
            String fullyQualifiedType = type.getFullyQualifiedName('.');
            String dollarlessType = ClassUtil.$toDot(fullyQualifiedType);

            String text = _dataTypeText.getText();
            String newText = null;
            if (text.endsWith("[]")) {
                newText = text.substring(0, text.length() - 2) + "<" + dollarlessType + ">" + "[]";
            }
            else {
                newText = text + "<" + dollarlessType + ">";
            }
            _dataTypeText.setText(newText);
            // Returning focus to the field means the next focus loss runs the focus listener,
            // which is what commits the new text to the model.
            _dataTypeText.setFocus();
        }
    }

    /**
     * Opens the data source expression editor seeded with the current text. On success, the
     * expression and its type replace both fields.
     */
    private void selectDataSource() {
        NetUIDataSourceExprEditor editor = new NetUIDataSourceExprEditor();
        if (editor.edit(_dataSourceText.getText(), getGridEditor().getFile())) {
            // This fires the data source modify listener, which stores the expression in the
            // model.
            _dataSourceText.setText(editor.getDataSourceExpr());
            String dataTypeText = editor.getDataSourceType();
            _dataTypeText.setText(dataTypeText);
            // Setting the type field only refreshes enablement, so the model is updated
            // explicitly. This path skips the confirmation that the focus listener shows.
            getGridModel().setDataTypeText(dataTypeText);
            // if the grid name is empty, set the default
            // that's derives from the dataSource
            setDefaultGridName();
        }
    }

    @Override
    protected void enableFieldsAppropriately() {
        String type = _dataTypeText.getText();
        // The data source is trimmed for this check, while the type is tested exactly as typed.
        String dataSource = _dataSourceText.getText().trim();
        if (dataSource.length() > 0 && type.length() > 0 && getGridModel().isDataTypeValid(type)
                && getGridModel().isDataTypeAmbiguous(type)) {
            _dataTypeButton.setEnabled(true);
        }
        else {
            _dataTypeButton.setEnabled(false);
        }

        super.enableFieldsAppropriately();
    }

    /** 
     * Returns true of the dataSource field has a valid input.  This only validates that something
     * has been entered in the field.
     */
    @Override
    protected boolean isDataSourceValid() {
        String dataSource = _dataSourceText.getText();
        // Emptiness is judged by StringUtil.isEmpty, and the same check gates setDefaultGridName.
        return !StringUtil.isEmpty(dataSource);
    }

    @Override
    protected IStatus getStatus() {
        String dataTypeText = _dataTypeText.getText();
        String invalidType = null;
        
        if (_dataSourceText.getText().length() == 0) {
            String msg = GridEditor.getStatusMessage(_resourceLoader, "dataSourceMissingMessage");
            return GridEditor.makeGridInfoStatus(msg);
        }
        else if (!isDataSourceValid()) {
            String msg = GridEditor.getStatusMessage(_resourceLoader, "dataSourceErrorMessage");
            return GridEditor.makeGridErrorStatus(msg);
        }
        else if (dataTypeText.length() == 0) {
            String msg = GridEditor.getStatusMessage(_resourceLoader, "dataTypeMissingMessage");
            return GridEditor.makeGridInfoStatus(msg);
        }
        else if ((invalidType = getGridModel().getInvalidDataType(dataTypeText)) != null) {
            String msg = GridEditor.getStatusMessage(_resourceLoader,
                    "dataTypeInvalidErrorMessage", invalidType);
            return GridEditor.makeGridErrorStatus(msg);
        }
        else if (!getGridModel().isDataTypeRepeating(dataTypeText)) {
            String msg = GridEditor
                    .getStatusMessage(_resourceLoader, "dataTypeNonRepeatingErrorMessage");
            return GridEditor.makeGridErrorStatus(msg);
        }
        else if (getGridModel().isDataTypeAmbiguous(dataTypeText)) {
            String msg = GridEditor
                    .getStatusMessage(_resourceLoader, "dataTypeAmbiguousErrorMessage");
            return GridEditor.makeGridErrorStatus(msg);
        }
        else if (!getGridModel().containsNonRepeatingProps(dataTypeText)) {
            String realType = null;
            String typeParam = null;
            ExpressionNodeBean node = getGridModel().getExpressionNodeBean(dataTypeText);
            assert (node != null) : "null ExpressionNodeBean returned";
            typeParam = node.getDisambiguatedTypeName();
            if (typeParam != null) {
                realType = typeParam;
            }
            else {
                realType = node.getTypeName();
            }
            String msg = GridEditor.getStatusMessage(_resourceLoader, "dataTypeNoPropertyMessage",
                    realType);
            return GridEditor.makeGridErrorStatus(msg);
        }
        else {
            // Name and style prefix checks are reached only after every data source and data type
            // check has passed.
            if (getGridModel().getName().length() == 0) {
                // a missing grid name only gives an informational message
                String msg = GridEditor.getStatusMessage(_resourceLoader, "gridNameMissingMessage");
                return GridEditor.makeGridInfoStatus(msg);
            }
            else if (!JavaUtil.isIdentifier(getGridModel().getName())) {
                String msg = GridEditor.getStatusMessage(_resourceLoader, "gridNameErrorMessage");
                return GridEditor.makeGridErrorStatus(msg);
            }
            else if (_stylePrefixText.getText().length() > 0
                    && !CSS2Validator.isValidCSS2Id(unescapeStylePrefix(_stylePrefixText.getText()))) {
                String msg = GridEditor.getStatusMessage(_resourceLoader, "stylePrefixInvalid");
                return GridEditor.makeGridErrorStatus(msg);
            }
            else {
                return null;
            }
        }
    }

    @Override
    protected void loadFromModel() {
    // not used by GridGeneralTab
    }

    /**
     * Fills in a grid name only while the name field is blank after trimming and the data source
     * has text, so a name the user typed is never overwritten. The name is the part after the
     * last '.' plus the "gridNamePostfix" resource; for "pageFlow.items" that is "items" plus the
     * postfix. With no '.', lastIndexOf gives -1, so the whole expression is used.
     */
    private void setDefaultGridName() {
        if ("".equals(_gridNameText.getText().trim()) && isDataSourceValid()) {
            String ds = _dataSourceText.getText();
            String newGridName = ds.substring(ds.lastIndexOf('.') + 1)
                    + _resourceLoader.resource("gridNamePostfix");
            // The model is set directly because, during construction, the name field's modify
            // listener is not yet attached.
            getGridModel().setName(newGridName);
            _gridNameText.setText(newGridName);
        }
    }

    /**
     * Returns the widget itself rather than its text, so callers can read or change the field
     * directly.
     */
    public Text getDataSourceText() {
        return _dataSourceText;
    }

    /*
     * This will change \\n to \n, \\r to \r, \\t to \t, and \\f to \f
     */
    private String unescapeStylePrefix(String prefix) {
        // In the regex, "\\\\n" matches a literal backslash followed by n; the replacement is the
        // real control character. For example, the typed text "a\nb" becomes "a", a newline, then
        // "b".
        prefix = prefix.replaceAll("\\\\n", "\n");
        prefix = prefix.replaceAll("\\\\r", "\r");
        prefix = prefix.replaceAll("\\\\t", "\t");
        prefix = prefix.replaceAll("\\\\f", "\f");
        return prefix;
    }
}

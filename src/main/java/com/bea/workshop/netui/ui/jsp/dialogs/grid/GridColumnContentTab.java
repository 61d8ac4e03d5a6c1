/*
 * Builds and drives the grid editor's column content tab. The tab item's control is a composite
 * with a StackLayout that holds one page per template: a blank page, eight pages that pair a
 * static or data content source with a text, text-anchor, image or image-anchor rendering, and a
 * custom-markup page. When a column is selected, setColumn picks the template whose render type
 * and content source equal the column's, brings its page to the top and copies the column's values
 * into the page's widgets. Each widget's modify listener writes the edit straight into the shared
 * selected column and then calls enableFieldsAppropriately, which adjusts fields and asks the grid
 * editor to recheck validity. getStatus inspects a column on its own and reports the first missing
 * or malformed value.
 */
package com.bea.workshop.netui.ui.jsp.dialogs.grid;

import com.bea.workshop.common.util.ResourceLoader;
import com.bea.workshop.common.util.StringUtil;
import com.bea.workshop.netui.core.page.beans.ExpressionNodeBean;
import com.bea.workshop.netui.core.pageflow.model.IAction;
import com.bea.workshop.netui.core.pageflow.model.IPageFlowModel;
import com.bea.workshop.netui.ui.jsp.dialogs.grid.model.GridColumn;
import com.bea.workshop.netui.ui.jsp.dialogs.grid.model.GridColumn.ContentSourceType;
import com.bea.workshop.netui.ui.jsp.dialogs.grid.model.GridColumn.FormatterType;
import com.bea.workshop.netui.ui.jsp.dialogs.grid.model.GridColumn.RenderType;
import com.bea.workshop.netui.ui.jsp.dialogs.grid.model.GridModel;
import com.bea.workshop.netui.ui.jsp.widgets.ActionComboPanel;
import com.bea.workshop.netui.ui.jsp.widgets.FileChooser;
import com.bea.workshop.netui.ui.jsp.widgets.RowIdSelectorDialog;
import com.bea.workshop.netui.ui.wizards.action.ActionWizard;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StackLayout;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Layout;
import org.eclipse.swt.widgets.TabItem;
import org.eclipse.swt.widgets.Text;

/**
 * The Grid Editor Column Content Tab.
 */
public class GridColumnContentTab {

    /**
     * Shared by this class and every inner template to look up labels, tooltips and status
     * messages by key.
     */
    private static ResourceLoader _resourceLoader = new ResourceLoader(GridColumnContentTab.class);

    /**
     * Maps a formatter's display string, as shown in the formatter combo, back to its
     * FormatterType. The combo's modify listener relies on this map, and its size sets the combo's
     * visible item count.
     */
    private static final Map<String, FormatterType> FORMATTER_TYPE_MAP = makeFormatterTypeMap();

    private static Map<String, FormatterType> makeFormatterTypeMap () {
        // Keys are display strings, so if two FormatterType values shared one display string, the
        // value later in values() order would replace the earlier one.
        HashMap<String, FormatterType> result = new HashMap<String, FormatterType>();
        for (FormatterType formatterType : FormatterType.values()) {
            result.put(formatterType.getDisplayString(), formatterType);
        }
        return (result);
    }

    /**
     * The Composite whose StackLayout holds the controls of every template.  It is a member variable in order to
     * make it easy to modify controls based on current state.
     */
    private Composite _stackComposite;

    /**
     * The column currently selected in the columns tab, or null when none is. Every template's
     * listeners and refresh methods read and write this one shared object.
     */
    private GridColumn _column;

    /**
     * Tab item in the properties tab folder. Its control is _stackComposite, so enabling or
     * disabling it affects every template page at once.
     */
    private TabItem _tabItem;

    /**
     * Owning tab, used to reach the properties tab folder, the grid model and the grid editor.
     */
    private GridColumnsTab _columnsTab;

    /**
     * Template whose page updateControls last chose. It starts as the blank template and is never
     * null after construction, which setColumn and enableFieldsAppropriately assert.
     */
    private ColumnControlsTemplate _currentTemplate;

    /**
     * Constructor
     *
     * @param columnsTab the GridColumnsTab who owns this GridColumnContentTab
     */
    public GridColumnContentTab (GridColumnsTab columnsTab) {
        // Instance field initializers, including _templates and _blankControlsTemplate, have
        // already run when this body starts, so the template objects exist, although none of them
        // has built controls yet.
        this._columnsTab = columnsTab;

        this._tabItem = new TabItem(this._columnsTab.getPropertiesTabFolder(), SWT.NONE);
        this._tabItem.setText(_resourceLoader.resource("columnContentTabLabel"));  //$NON-NLS-1$
        // createContentStackComponent builds every template's page inside the new stack composite.
        // No top control is chosen until the first setColumn call, and a StackLayout with no top
        // control shows none of its children.
        this._tabItem.setControl(createContentStackComponent(this._columnsTab.getPropertiesTabFolder()));
        // default column content tab to blank
        this._currentTemplate = this._blankControlsTemplate;
    }

    // tab list creation methods

    private Control createContentStackComponent (Composite parent) {
        this._stackComposite = new Composite(parent, SWT.NONE);
        GridData gridData = new GridData(GridData.VERTICAL_ALIGN_FILL | GridData.HORIZONTAL_ALIGN_FILL |
                GridData.GRAB_VERTICAL | GridData.GRAB_HORIZONTAL);
        this._stackComposite.setLayoutData(gridData);

        // A StackLayout shows only its topControl, so each template's page is a sibling child of
        // this composite, and updateControls switches between them by changing topControl.
        StackLayout stack = new StackLayout();
        this._stackComposite.setLayout(stack);

        // create the controls for each of the templates
        for (ColumnControlsTemplate template : _templates) {
            // Each template parents its own Composite to _stackComposite, so this loop must run
            // after that field is assigned above. Pages are created in the order of the _templates
            // array.
            template.createControls();
        }
        return this._stackComposite;
    }

    /**
     * Make a new control be the top control of a StackLayout, and ask the parent's parent to lay out its controls,
     * and then parent to lay out its controls.  If the newTop is already the top control, no action is taken.
     *
     * @param parent the Composite whose StackLayout we're changing
     * @param newTop the new top control.
     *
     * @return true if the top control was changed; false if not.
     */
    private static boolean setTopControl (Composite parent, Control newTop) {
        // These assertions state the preconditions: parent uses a StackLayout, and newTop is one
        // of its direct children. With assertions disabled, a parent with another layout would
        // fail at the cast below.
        assert parent != null : "null parent";
        assert newTop != null : "null newTop";

        Layout layout = parent.getLayout();
        assert layout instanceof StackLayout : layout + " not a StackLayout";
        assert newTop.getParent() == parent : "newTop is not a child of given parent";

        StackLayout stackLayout = (StackLayout)layout;
        // The identity comparison lets repeated calls for the page already on top skip the
        // relayout. The boolean result tells callers such as updateControls whether a new page
        // actually came up.
        boolean needsNewTop = stackLayout.topControl != newTop;
        if (needsNewTop) {
            stackLayout.topControl = newTop;
            Composite grandParent = parent.getParent();
            assert grandParent != null : "null grandParent";

            // The grandparent is laid out first so that it re-sizes parent within itself. Laying
            // out parent next hides the old top control and sizes the new one to parent's area.
            grandParent.layout();
            parent.layout();
        }

        return (needsNewTop);
    }

    protected void updateControls () {
        // Falls back to the blank template when no column is selected. Otherwise it takes the
        // first template in _templates whose render type and content source both equal the
        // column's. The blank template has null types, so the null checks keep it from ever
        // matching. For example, a column with RenderType.TextAnchor and
        // ContentSourceType.dataContent selects the DynamicTextAnchorColumnControlsTemplate
        // instance.
        ColumnControlsTemplate template = this._blankControlsTemplate;
        if (this._column != null) {
            RenderType renderAs = this._column.getRenderAs();
            ContentSourceType contentSource = this._column.getContentSource();
            for (ColumnControlsTemplate candidate : this._templates) {
                RenderType renderType = candidate.getRenderType();
                ContentSourceType contentSourceType = candidate.getContentSourceType();
                if (renderType != null && renderAs == renderType &&
                        contentSourceType != null && contentSource == contentSourceType) {
                    template = candidate;
                    break;
                }
            }
            // A selected column whose pair matches no template trips this assertion. With
            // assertions off, the blank page would be shown instead, and the blank template's
            // refresh asserts that no column is selected.
            assert template != this._blankControlsTemplate : "no template found: " + renderAs + ", " + contentSource;
        }

        // Only a page that has just come to the top is refreshed here. setColumn refreshes the
        // current template again in any case, which covers switching between two columns that use
        // the same template.
        if (setTopControl(this._stackComposite, template.getControlsParent())) {
            template.refreshControlsFromColumn();
        }

        // Recorded so that setColumn and enableFieldsAppropriately act on the page that is now
        // showing.
        this._currentTemplate = template;
    }

    /**
     * This column has been selected or deselected. This is how we figure out which fields to enable and which to
     * disable. In this method, we fill in the available content (if any) in all the fields.
     *
     * @param column the selected column, or null if no column is selected.
     */
    protected void setColumn (GridColumn column) {

        // the entire notebook tab item's control, which is the composite that
        // holds the items for this panel. To disable or enable everything set the
        // tab item's control to disabled.
        this._tabItem.getControl().setEnabled(column != null);
        // Disabling the tab item's control, which is the stack composite, disables every widget on
        // every page while no column is selected. The column must be stored before updateControls,
        // which reads it to choose the template.
        this._column = column;

        updateControls();

        assert (this._currentTemplate != null) : "null _currentTemplate";
        // Refreshes even when updateControls left the same page on top, so selecting another
        // column of the same kind still loads that column's values. The widgets' setText calls
        // fire their modify listeners, which write the same values back into the column and rerun
        // enableFieldsAppropriately.
        this._currentTemplate.refreshControlsFromColumn();

    }

    /**
     * This should generally only be called if a non-null column is provided to setColumn(). Lets the current
     * template enable or disable its fields, then rechecks the editor's validity.
     */
    protected void enableFieldsAppropriately () {

        assert (this._currentTemplate != null) : "null _currentTemplate";
        // Reached after every edit through the widgets' modify listeners. The template adjusts its
        // own fields first, so the validity check that follows sees any field the template has
        // just cleared.
        this._currentTemplate.enableTemplateFieldsAppropriately();

        // Update status etc.
        this._columnsTab.getGridEditor().checkValidity();
    }

    /**
     * Figure out which error/warning relative to the argument, or null if none.  If a status is returned, it carries
     * a message describing the problem.  Checks for stuff that isn't necessarily fatal and which the user could
     * decide to ignore.
     *
     * @param column the GridColumn to check.
     *
     * @return the status describing the first problem found, or null if no problems.
     */
    protected IStatus getStatus (GridColumn column) {
        // The checks run in a fixed order and the first failure wins, so a missing header text is
        // reported before any other problem. Each problem becomes a status through
        // GridEditor.makeGridInfoStatus, and the header text is passed as the message argument
        // wherever the message takes one.
        String headerText = column.getHeaderText();
        if (StringUtil.isEmpty(headerText)) {
            final String msg = GridEditor.getStatusMessage(_resourceLoader, "headerTextMissingMessage");
            return (GridEditor.makeGridInfoStatus(msg));
        }
        else if (column.isRenderAsCustomMarkup() && StringUtil.isEmpty(column.getCustomMarkup())) {
            final String msg = GridEditor.getStatusMessage(_resourceLoader, "customMarkupMissingMessage", headerText);
            return (GridEditor.makeGridInfoStatus(msg));
        }
        else if (column.isRenderAsText()) {
            // A text-rendered column needs a display value. For a data-content column with a
            // formatter chosen, only the string formatter also requires a pattern. For example, a
            // date formatter with an empty pattern passes, while a string formatter with an empty
            // pattern yields the pattern-missing message.
            if (StringUtil.isEmpty(column.getValue())) {
                final String msg = GridEditor.getStatusMessage(_resourceLoader, "displayTextMissingMessage", headerText);
                return (GridEditor.makeGridInfoStatus(msg));
            }
            else if (column.isDataContentSource() && column.getFormatterType() != FormatterType.none) {
                final String pattern = column.getFormatterPattern();
                if (StringUtil.isEmpty(pattern) && column.getFormatterType() == FormatterType.string) {
                    final String msg = GridEditor.getStatusMessage(_resourceLoader, "formatPatternMissingMessage", headerText);
                    return (GridEditor.makeGridInfoStatus(msg));
                }
            }
        }
        // These are separate ifs rather than else-if branches, so a column that passed the text
        // checks above still reaches the image and anchor checks.
        if (column.isRenderAsImage()) {
            final String image = column.getImageSource();
            if (StringUtil.isEmpty(image)) {
                final String msg = GridEditor.getStatusMessage(_resourceLoader, "imageSourceMissingMessage", headerText);
                return (GridEditor.makeGridInfoStatus(msg));
            }
        }
        // An anchor must be set. When the anchor is a URL rather than an action, the URL text is
        // tried as the file part of a file URL on host localhost. Only a MalformedURLException
        // from that constructor turns into the bad-URL message.
        if (column.isRenderAsAnchor()) {
            if (StringUtil.isEmpty(column.getAnchor())) {
                final String msg = GridEditor.getStatusMessage(_resourceLoader, "anchorMissingMessage", headerText);
                return (GridEditor.makeGridInfoStatus(msg));
            }
            else if (column.isAnchorUrl()) {
                try {
                    // The constructed URL is discarded; only whether construction throws matters.
                    new URL("file", "localhost", column.getAnchorUrl()); //$NON-NLS-1$ //$NON-NLS-2$
                }
                catch (MalformedURLException ex) {
                    final String msg = GridEditor.getStatusMessage(_resourceLoader, "badActionUrlMessage", headerText);
                    return (GridEditor.makeGridInfoStatus(msg));
                }
            }
        }
        // Null means every check passed.
        return (null);
    }

    /**
     * One page of the content composite stack. Each template owns a Composite placed in the StackLayout of
     * _stackComposite. The template to show is chosen based on the ContentSourceType and RenderType of the selected
     * GridColumn.
     */
    private abstract class ColumnControlsTemplate {

        /**
         * The content source and render type this page serves. Both are null for the blank
         * template, which updateControls' matching loop therefore never picks.
         */
        private ContentSourceType _contentSourceType;

        private RenderType _renderType;

        /**
         * Root of this page, created by createControls as a child of _stackComposite with a
         * two-column GridLayout. It is null until createControls runs, so subclasses can only
         * build widgets from createTemplateControls onward.
         */
        private Composite _controlsParent;

        /**
         * Constructor
         *
         * @param contentSource the ContentSourceType of the GridColumn selected.
         * @param renderType the RenderType of the GridColumn selected
         */
        protected ColumnControlsTemplate (ContentSourceType contentSource, RenderType renderType) {
            this._contentSourceType = contentSource;
            this._renderType = renderType;
        }

        /**
         * Create a new Composite, _controlsParent, to be the root of the template's controls, and fill it with the
         * template's controls.
         */
        protected void createControls () {
            // Uses the outer _stackComposite, so this works only after createContentStackComponent
            // has assigned that field.
            this._controlsParent = new Composite(GridColumnContentTab.this._stackComposite, SWT.NONE);
            // Two columns, label on the left and value on the right. Every line helper in the
            // subclasses adds exactly one left control and one right control, so the rows stay
            // aligned.
            this._controlsParent.setLayout(new GridLayout(2, false));
            GridData gridData = new GridData(GridData.VERTICAL_ALIGN_FILL | GridData.HORIZONTAL_ALIGN_FILL |
                                             GridData.GRAB_VERTICAL | GridData.GRAB_HORIZONTAL);
            this._controlsParent.setLayoutData(gridData);
            // The subclass hook runs last, so getControlsParent is already non-null when it runs.
            createTemplateControls();
        }

        /**
         * Return the ContentSourceType that corresponds to this ColumnControlsTemplate.
         *
         * @return the ContentSourceType that corresponds to this ColumnControlsTemplate.
         */
        protected ContentSourceType getContentSourceType () {
            return this._contentSourceType;
        }

        /**
         * Return the RenderType that corresponds to this ColumnControlsTemplate.
         *
         * @return the RenderType that corresponds to this ColumnControlsTemplate.
         */
        protected RenderType getRenderType () {
            return this._renderType;
        }

        protected Composite getControlsParent () {
            return this._controlsParent;
        }

        /**
         * Construct and post the RowIdSelectorDialog, which will allow the user to choose a pageflow property, and
         * return an expression string based on what they selected.
         *
         * @return an expression String, or null if the operation is canceled.
         */
        @SuppressWarnings({"unchecked"})
        protected String getValueFromProperties () {
            final GridModel gridModel = GridColumnContentTab.this._columnsTab.getGridModel();
            // The dialog edits this root bean in place and stores the picked nodes in its row-id
            // list. The list is replaced with an empty one before the dialog opens, so afterwards
            // only this session's picks are read.
            final ExpressionNodeBean rootExprNodeBean = gridModel.getExpressionNodeBean();

            // clear any previously-selected expression nodes before we post the dialog again
            rootExprNodeBean.setRowIdNodes(new ArrayList());

            RowIdSelectorDialog rowIdSelector = new RowIdSelectorDialog(
                GridColumnContentTab.this._columnsTab.getGridEditor().getShell(),
                rootExprNodeBean,
                GridColumnContentTab.this._columnsTab.getGridEditor().getModel(),
                _resourceLoader.resource("contentPaneSelectText"));  //$NON-NLS-1$

            String value = null;
            // Cancel returns null, and every caller then leaves its fields unchanged. OK always
            // yields a string, which is empty when no usable node was chosen.
            if (rowIdSelector.doDialog() == Window.OK) {
                // build string out of contents of expression node bean
                final List<ExpressionNodeBean> exprNodeBeans = rootExprNodeBean.getRowIdNodes();
                StringBuilder valueBuf = new StringBuilder();

                for (ExpressionNodeBean exprNodeBean : exprNodeBeans) {
                    // Nodes with no parent are skipped, so the root itself never contributes. The
                    // remaining nodes are joined with a comma and a space; for example, two nodes
                    // that render as X and Y give "X, Y".
                    if (exprNodeBean.getParent() == null) {
                        continue;
                    }
                    else {
                        if (valueBuf.length() > 0) {
                            valueBuf.append(", "); //$NON-NLS-1$
                        }
                        valueBuf.append(exprNodeBean.renderExpressionToString());
                    }
                }
                value = valueBuf.toString();
            }
            return (value);
        }

        /**
         * Create the template controls.
         */
        protected abstract void createTemplateControls ();

        /**
         * Template-specific fields are enabled or disabled in this method.
         *
         * @see GridColumnContentTab#enableFieldsAppropriately()
         */
        protected void enableTemplateFieldsAppropriately () {
            // Does nothing by default. Overridden by subclasses.
        }

        /**
         * Subclasses must set the state of all their fields to correspond to the current state of _column
         */
        protected abstract void refreshControlsFromColumn ();
    }

    /**
     * Blank Template. This template has no Controls
     */
    private class BlankColumnControlsTemplate extends ColumnControlsTemplate {

        /**
         * Constructor
         */
        protected BlankColumnControlsTemplate () {
            // The null content source and render type keep updateControls' matching loop from
            // choosing this template, so it is reached only as the fallback.
            super(null, null);
        }

        protected void createTemplateControls () {
            // There are no controls in a blank ColumnControlsTemplate
        }

        protected void refreshControlsFromColumn () {
            // This page is shown only while no column is selected, which the assertion checks.
            assert GridColumnContentTab.this._column == null : "not null column";
            // Nothing to do for this template
        }
    }

    /**
     * This abstract extension of ColumnControlsTemplate contains things necessary for all controls to render an anchor
     * either as a URL or as an action nav link.
     */
    private abstract class BasicColumnControlsTemplate extends ColumnControlsTemplate {

        /**
         * Null unless a subclass calls createAnchorLine from createTemplateControls.
         * refreshControlsFromColumn checks for that case.
         */
        private AnchorLine _anchorLine;

        /**
         * Constructor
         *
         * @param contentSource the ContentSourceType of the GridColumn selected.
         * @param renderType the RenderType of the GridColumn selected
         */
        protected BasicColumnControlsTemplate (ContentSourceType contentSource, RenderType renderType) {
            // Passes the pair straight up; subclasses fix the content source, and each concrete
            // template fixes the render type.
            super(contentSource, renderType);
        }

        /**
         * These anchor line widgets help us throw up either a "From Action" or a "From URL" line.
         */
        private class AnchorLine {

            private Text _anchorUrlText;

            private Combo _anchorActionCombo;

            private ActionComboPanel _actionPanel;

            private Button _actionSwitcherButton;

            private Button _urlSwitcherButton;

            /**
             * True while the URL label and URL value composite are on top. It starts false to
             * match the action pages chosen at the end of the constructor, and it guards both
             * switch methods so that repeated calls do nothing.
             */
            private boolean _showingUrlAnchor;

            /**
             * The label stack and the value stack fill the two cells of one row in the template's
             * grid. Every switch flips both stacks together, so the label always matches the value
             * shown.
             */
            private Composite _labelStack;

            private Label _actionLabel;

            private Label _urlLabel;

            private Composite _valueStack;

            private Composite _actionValueComp;

            private Composite _urlValueComp;

            public AnchorLine () {
                // Built inside getControlsParent, so an AnchorLine can only be created after
                // createControls has made the page root.
                this._labelStack = new Composite(BasicColumnControlsTemplate.this.getControlsParent(), SWT.NONE);
                this._labelStack.setLayout(new StackLayout());

                this._actionLabel = new Label(this._labelStack, SWT.NONE);
                this._actionLabel.setText(_resourceLoader.resource("columnContentTabAnchorActionLabel"));  //$NON-NLS-1$
                this._urlLabel = new Label(this._labelStack, SWT.NONE);
                this._urlLabel.setText(_resourceLoader.resource("columnContentTabAnchorUrlLabel"));  //$NON-NLS-1$

                this._valueStack = new Composite(BasicColumnControlsTemplate.this.getControlsParent(), SWT.NONE);
                this._valueStack.setLayout(new StackLayout());
                this._valueStack.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_FILL | GridData.GRAB_HORIZONTAL));

                // Each value composite has three cells: a switcher button, the value field, and a
                // new-action or browse button.
                this._actionValueComp = new Composite(this._valueStack, SWT.NONE);
                this._actionValueComp.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_FILL | GridData.GRAB_HORIZONTAL));
                this._actionValueComp.setLayout(new GridLayout(3, false));

                this._urlValueComp = new Composite(this._valueStack, SWT.NONE);
                this._urlValueComp.setLayoutData(
                    new GridData(GridData.HORIZONTAL_ALIGN_FILL | GridData.GRAB_HORIZONTAL));
                this._urlValueComp.setLayout(new GridLayout(3, false));

                // URL vs. action switcher button
                this._actionSwitcherButton = new Button(this._actionValueComp, SWT.NONE);
                // The action switcher sits on the action page and shows the URL page when pressed.
                // The URL switcher further down does the reverse.
                this._actionSwitcherButton.setData("name",
                    GridEditor.NAME_OF_ACTION_SWITCHER_BUTTON);
                this._actionSwitcherButton.setToolTipText(_resourceLoader.resource("actionUrlToggle"));
                Image actionImage = GridEditor.getIcon("action-12.gif");
                this._actionSwitcherButton.setImage(actionImage);
                this._actionSwitcherButton.addSelectionListener(new SelectionAdapter() {
                    public void widgetSelected (SelectionEvent e) {
                        switchToUrlButtons();
                    }
                });

                // Read-only, so the text can only be one of the combo's items.
                this._anchorActionCombo = new Combo(this._actionValueComp, SWT.DROP_DOWN | SWT.READ_ONLY);
                this._anchorActionCombo.setData("name", GridEditor.NAME_OF_ANCHOR_ACTION_COMBO);
                this._anchorActionCombo.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_FILL |
                                                                   GridData.GRAB_HORIZONTAL));
                this._anchorActionCombo.setVisibleItemCount(12);

                Button newActionButton = new Button(this._actionValueComp, SWT.NONE);
                newActionButton.setData("name", GridEditor.NAME_OF_NEW_ACTION_BUTTON);

                String templateName = ActionWizard.GET_ITEM_FOR_DISPLAY_TEMPLATE;
                // Ties the action combo and the new-action button to the page flow model from
                // getPageFlowModel. The listener below reads the selected action and its name
                // through this panel.
                this._actionPanel = new ActionComboPanel(
                    GridColumnContentTab.this._columnsTab.getGridEditor().getShell(),
                    this._anchorActionCombo, newActionButton,
                    _resourceLoader.resource("newActionButtonText"),
                    getPageFlowModel(), true, false,
                    true, templateName);

                this._anchorActionCombo.addModifyListener(new ModifyListener() {
                    public void modifyText (ModifyEvent e) {
                        // Edits are ignored while the combo has no items, so the column's anchor
                        // action is not overwritten while the combo is still empty. A selection
                        // with no action behind it stores null.
                        if (AnchorLine.this._anchorActionCombo.getItemCount() > 0) {
                            IAction action = AnchorLine.this._actionPanel.getSelectedAction();
                            String actionText = action != null ? AnchorLine.this._actionPanel.getActionName(action) : null;
                            GridColumnContentTab.this._column.setAnchorAction(actionText);
                            enableFieldsAppropriately();
                        }
                    }
                });

                // URL vs. action switcher button
                this._urlSwitcherButton = new Button(this._urlValueComp, SWT.NONE);
                this._urlSwitcherButton.setData("name", GridEditor.NAME_OF_URL_SWITCHER_BUTTON);
                this._urlSwitcherButton.setToolTipText(_resourceLoader.resource("actionUrlToggle"));
                Image urlImage = GridEditor.getIcon("hyperlink-16.gif");
                this._urlSwitcherButton.setImage(urlImage);
                this._urlSwitcherButton.addSelectionListener(new SelectionAdapter() {
                    public void widgetSelected (SelectionEvent e) {
                        switchToActionButtons();
                    }
                });

                this._anchorUrlText = new Text(this._urlValueComp, SWT.BORDER | SWT.SINGLE);
                this._anchorUrlText.setData("name", GridEditor.NAME_OF_ANCHOR_URL_TEXT);
                this._anchorUrlText.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_FILL | GridData.GRAB_HORIZONTAL));
                this._anchorUrlText.addModifyListener(new ModifyListener() {
                    public void modifyText (ModifyEvent e) {
                        // Every edit writes the URL text to the column and rechecks validity.
                        GridColumnContentTab.this._column.setAnchorUrl(AnchorLine.this._anchorUrlText.getText());
                        enableFieldsAppropriately();
                    }
                });

                // The grid editor builds the browse button against the URL text field with the
                // page file type.
                Button browseUrlButton = GridColumnContentTab.this._columnsTab.getGridEditor().createBrowseButton(
                    this._urlValueComp, this._anchorUrlText, FileChooser.FileType.page);
                browseUrlButton.setData("name", GridEditor.NAME_OF_BROWSE_URL_BUTTON);

                // Starts on the action label and the action value page, matching the initial false
                // of _showingUrlAnchor.
                setTopControl(this._labelStack, this._actionLabel);
                setTopControl(this._valueStack, this._actionValueComp);
            }

            private void switchToUrlButtons () {
                if (!this._showingUrlAnchor) {
                    setTopControl(this._labelStack, this._urlLabel);
                    setTopControl(this._valueStack, this._urlValueComp);
                    // Switching also records the anchor kind on the selected column, so it needs a
                    // column to be set. The tab is disabled while no column is selected.
                    GridColumnContentTab.this._column.setIsAnchorUrl(true);
                    this._showingUrlAnchor = true;
                }
            }

            private void switchToActionButtons () {
                if (this._showingUrlAnchor) {
                    setTopControl(this._labelStack, this._actionLabel);
                    setTopControl(this._valueStack, this._actionValueComp);
                    GridColumnContentTab.this._column.setIsAnchorUrl(false);
                    this._showingUrlAnchor = false;
                }
            }

            protected void refreshControlsFromColumn () {
                assert GridColumnContentTab.this._column != null : "null column";
                // Shows the page that matches the column's anchor kind and then loads its value. A
                // null URL becomes empty text, and a null action becomes
                // ActionComboPanel.NONE_OPTION. Only the field on the visible page is refreshed;
                // the hidden field keeps whatever text it last held.
                if (GridColumnContentTab.this._column.isAnchorUrl()) {
                    this.switchToUrlButtons();
                    String url = GridColumnContentTab.this._column.getAnchorUrl();
                    this._anchorUrlText.setText(url != null ? url : ""); //$NON-NLS-1$
                }
                else {
                    this.switchToActionButtons();
                    String action = GridColumnContentTab.this._column.getAnchorAction();
                    this._anchorActionCombo.setText(action != null ? action : ActionComboPanel.NONE_OPTION);
                }
            }
        }

        protected void createAnchorLine () {
            // The anchor templates call this last from createTemplateControls, so the anchor row
            // appears below their other rows.
            this._anchorLine = new AnchorLine();
        }

        protected void refreshControlsFromColumn () {
            // Templates that never call createAnchorLine have no anchor row to refresh.
            if (this._anchorLine != null) {
                this._anchorLine.refreshControlsFromColumn();
            }
        }
    }

    /**
     * This abstract extension of BasicColumnControlsTemplate is used for the templates that render
     * ContentSourceType.staticContent text columns.
     */
    private abstract class AbstractStaticTextColumnControlsTemplate extends BasicColumnControlsTemplate {

        /**
         * Display text for static-content text pages. Each edit becomes the column's value.
         */
        private Text _staticDisplayText;

        /**
         * Constructor
         *
         * @param renderAs the RenderType that corresponds to this control.
         */
        protected AbstractStaticTextColumnControlsTemplate (RenderType renderAs) {
            // The content source is always staticContent; only the render type varies between the
            // subclasses.
            super(ContentSourceType.staticContent, renderAs);
        }

        protected void createStaticDisplayTextLine () {
            Label label = new Label(getControlsParent(), SWT.NONE);
            label.setText(_resourceLoader.resource("columnContentTabDisplayTextLabel"));  //$NON-NLS-1$
            // Fills the right cell of the row started by the label above.
            this._staticDisplayText = new Text(getControlsParent(), SWT.BORDER | SWT.SINGLE);
            this._staticDisplayText.setData("name", GridEditor.NAME_OF_STATIC_DISPLAY_TEXT);
            this._staticDisplayText.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_FILL | GridData.GRAB_HORIZONTAL));
            this._staticDisplayText.addModifyListener(new ModifyListener() {
                public void modifyText (ModifyEvent e) {
                    GridColumnContentTab.this._column.setValue(
                        AbstractStaticTextColumnControlsTemplate.this._staticDisplayText.getText());
                    enableFieldsAppropriately();
                }
            });
        }

        protected void refreshControlsFromColumn () {
            // The superclass refresh updates the anchor row first, if this page has one.
            super.refreshControlsFromColumn();
            // Holds only if createTemplateControls called createStaticDisplayTextLine.
            assert this._staticDisplayText != null : "null _staticDisplayText";
            String value = GridColumnContentTab.this._column.getValue();
            this._staticDisplayText.setText(value != null ? value : ""); //$NON-NLS-1$
        }
    }

    private abstract class AbstractStaticImageColumnControlsTemplate extends BasicColumnControlsTemplate {

        /**
         * Image source field for static-content image pages. Each edit becomes the column's image
         * source.
         */
        private Text _staticImageSource;

        /**
         * Constructor
         *
         * @param renderAs the RenderType that corresponds to this control.
         */
        protected AbstractStaticImageColumnControlsTemplate (RenderType renderAs) {
            super(ContentSourceType.staticContent, renderAs);
        }

        protected void createStaticImageSourceLine () {
            Label label = new Label(getControlsParent(), SWT.NONE);
            label.setText(_resourceLoader.resource("columnContentTabImageSourceLabel"));  //$NON-NLS-1$
            // A nested two-cell composite holds the text and its browse button, so both share the
            // value cell of the row.
            Composite valueComp = new Composite(getControlsParent(), SWT.NONE);
            valueComp.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_FILL | GridData.GRAB_HORIZONTAL));
            valueComp.setLayout(new GridLayout(2, false));
            this._staticImageSource = new Text(valueComp, SWT.BORDER | SWT.SINGLE);
            this._staticImageSource.setData("name", GridEditor.NAME_OF_STATIC_IMAGE_SOURCE_TEXT);
            this._staticImageSource.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_FILL | GridData.GRAB_HORIZONTAL));
            this._staticImageSource.addModifyListener(new ModifyListener() {
                public void modifyText (ModifyEvent e) {
                    GridColumnContentTab.this._column.setImageSource(
                        AbstractStaticImageColumnControlsTemplate.this._staticImageSource.getText());
                    enableFieldsAppropriately();
                }
            });
            // The grid editor builds the browse button against the image source text with the
            // image file type. The button label is then replaced from resources.
            Button browseButton =
                GridColumnContentTab.this._columnsTab.getGridEditor().createBrowseButton(
                    valueComp, this._staticImageSource, FileChooser.FileType.image);
            browseButton.setText(_resourceLoader.resource("columnContentTabImageSourceBrowseLabel"));  //$NON-NLS-1$
        }

        protected void refreshControlsFromColumn () {
            super.refreshControlsFromColumn();
            // Holds only if createTemplateControls called createStaticImageSourceLine.
            assert this._staticImageSource != null : "null _staticImageSource";
            String src = GridColumnContentTab.this._column.getImageSource();
            this._staticImageSource.setText(src != null ? src : ""); //$NON-NLS-1$
        }
    }

    private abstract class AbstractDynamicTextColumnControlsTemplate extends BasicColumnControlsTemplate {

        /**
         * Data display text, formatter combo and pattern text for data-content text pages. The
         * select button fills the display text from a picked expression.
         */
        private Text _dataDisplayText;

        private Combo _formatterCombo;

        private Text _formatterPatternText;

        private Button _selectButton;

        /**
         * Constructor
         *
         * @param renderAs the RenderType that corresponds to this control.
         */
        protected AbstractDynamicTextColumnControlsTemplate (RenderType renderAs) {
            // The content source is always dataContent; only the render type varies between the
            // subclasses.
            super(ContentSourceType.dataContent, renderAs);
        }

        protected void createDataDisplayTextLine () {
            Label label = new Label(getControlsParent(), SWT.NONE);
            label.setText(_resourceLoader.resource("columnContentTabDisplayTextLabel"));  //$NON-NLS-1$

            Composite valueComp = new Composite(getControlsParent(), SWT.NONE);
            valueComp.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_FILL | GridData.GRAB_HORIZONTAL));
            valueComp.setLayout(new GridLayout(2, false));

            this._dataDisplayText = new Text(valueComp, SWT.BORDER | SWT.SINGLE);
            this._dataDisplayText.setData("name", GridEditor.NAME_OF_DATA_DISPLAY_TEXT);
            this._dataDisplayText.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_FILL | GridData.GRAB_HORIZONTAL));
            this._dataDisplayText.addModifyListener(new ModifyListener() {
                public void modifyText (ModifyEvent e) {
                    GridColumnContentTab.this._column.setValue(
                        AbstractDynamicTextColumnControlsTemplate.this._dataDisplayText.getText());
                    enableFieldsAppropriately();
                }
            });

            // Enabled only while the grid editor reports a valid data source; see
            // enableTemplateFieldsAppropriately.
            this._selectButton = new Button(valueComp, SWT.NONE);
            this._selectButton.setData("name", GridEditor.NAME_OF_DATA_DISPLAY_SELECT_BUTTON);
            this._selectButton.setText(
                _resourceLoader.resource("columnContentTabDisplayTextSelectLabel"));  //$NON-NLS-1$
            this._selectButton.addSelectionListener(new SelectionAdapter() {
                public void widgetSelected (SelectionEvent e) {
                    String value = getValueFromProperties();
                    // On cancel nothing changes. setText also fires the modify listener above,
                    // which stores the same value again and runs enableFieldsAppropriately.
                    if (value != null) {
                        GridColumnContentTab.this._column.setValue(value);
                        AbstractDynamicTextColumnControlsTemplate.this._dataDisplayText.setText(value);
                    }
                }
            });
        }

        protected void createFormatterTextLine () {
            Label label = new Label(getControlsParent(), SWT.NONE);
            label.setText(_resourceLoader.resource("columnContentTabFormatterLabel"));  //$NON-NLS-1$

            Composite valueComp = new Composite(getControlsParent(), SWT.NONE);
            valueComp.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_FILL | GridData.GRAB_HORIZONTAL));
            valueComp.setLayout(new GridLayout(3, false));

            this._formatterCombo = new Combo(valueComp, SWT.BORDER | SWT.SINGLE | SWT.READ_ONLY);
            this._formatterCombo.setData("name", GridEditor.NAME_OF_FORMATTER_COMBO);
            // Entries are added in this fixed order. The modify listener maps the chosen display
            // string back through FORMATTER_TYPE_MAP.
            this._formatterCombo.add(FormatterType.none.getDisplayString());
            this._formatterCombo.add(FormatterType.date.getDisplayString());
            this._formatterCombo.add(FormatterType.string.getDisplayString());
            this._formatterCombo.add(FormatterType.number.getDisplayString());
            this._formatterCombo.add(FormatterType.currency.getDisplayString());
            this._formatterCombo.add(FormatterType.percent.getDisplayString());
            // Sized from the map, so the count is the number of distinct formatter display
            // strings.
            this._formatterCombo.setVisibleItemCount(FORMATTER_TYPE_MAP.size());
            this._formatterCombo.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_FILL | GridData.GRAB_HORIZONTAL));
            this._formatterCombo.addModifyListener(new ModifyListener() {
                public void modifyText (ModifyEvent e) {
                    // A display string that is not in the map sets a null formatter type on the
                    // column.
                    FormatterType ftype = FORMATTER_TYPE_MAP.get(AbstractDynamicTextColumnControlsTemplate.this._formatterCombo.getText());
                    GridColumnContentTab.this._column.setFormatterType(ftype);
                    enableFieldsAppropriately();
                }
            });

            // The pattern label and pattern text share the value composite with the combo, filling
            // its second and third cells.
            Label patternLabel = new Label(valueComp, SWT.NONE);
            patternLabel.setText(_resourceLoader.resource("columnContentTabFormatterPatternLabel"));  //$NON-NLS-1$
            this._formatterPatternText = new Text(valueComp, SWT.BORDER | SWT.SINGLE);
            this._formatterPatternText.setData("name", GridEditor.NAME_OF_FORMATTER_PATTERN_TEXT);
            this._formatterPatternText.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_FILL | GridData.GRAB_HORIZONTAL));
            this._formatterPatternText.addModifyListener(new ModifyListener() {
                public void modifyText (ModifyEvent e) {
                    GridColumnContentTab.this._column.setFormatterPattern(
                        AbstractDynamicTextColumnControlsTemplate.this._formatterPatternText.getText());
                    enableFieldsAppropriately();
                }
            });
        }

        protected void refreshControlsFromColumn () {
            super.refreshControlsFromColumn();
            assert this._dataDisplayText != null : "null dataDisplayText";
            assert this._formatterCombo != null : "null _formatterCombo";
            assert this._formatterPatternText != null : "null _formatterPatternText";
            // Assumes the column's formatter type is non-null, since its display string selects
            // the combo entry.
            FormatterType ftype = GridColumnContentTab.this._column.getFormatterType();
            String value = GridColumnContentTab.this._column.getValue();
            this._dataDisplayText.setText(value != null ? value : ""); //$NON-NLS-1$
            this._formatterCombo.setText(ftype.getDisplayString());
            String pattern = GridColumnContentTab.this._column.getFormatterPattern();
            this._formatterPatternText.setText(pattern != null ? pattern : ""); //$NON-NLS-1$
        }

        protected void enableTemplateFieldsAppropriately () {
            // The select button follows the grid editor's data-source validity. With the none
            // formatter shown, the pattern is cleared and disabled. For example, switching the
            // combo from date to none empties the pattern field, and through the field's listener
            // it also empties the column's pattern.
            super.enableTemplateFieldsAppropriately();
            GridEditor gridEditor = GridColumnContentTab.this._columnsTab.getGridEditor();
            this._selectButton.setEnabled(gridEditor.isDataSourceValid());
            if (FormatterType.none.getDisplayString().equals(this._formatterCombo.getText())) {
                // This emptiness check matters. setText fires the pattern listener, which calls
                // back into this method, and the second pass finds the field empty and stops.
                if (!"".equals(this._formatterPatternText.getText())) {  //$NON-NLS-1$
                    this._formatterPatternText.setText(""); //$NON-NLS-1$
                }
                this._formatterPatternText.setEnabled(false);
            }
            else {
                this._formatterPatternText.setEnabled(true);
            }
        }
    }

    /**
     * This abstract extension of BasicColumnControlsTemplate is used for the templates that render
     * ContentSourceType.dataContent image columns.
     */
    private abstract class AbstractDynamicImageColumnControlsTemplate extends BasicColumnControlsTemplate {

        /**
         * Image source text and select button for data-content image pages. Each edit becomes the
         * column's image source.
         */
        private Text _imageText;

        private Button _selectButton;

        /**
         * Constructor
         *
         * @param renderAs the RenderType that corresponds to this control.
         */
        protected AbstractDynamicImageColumnControlsTemplate (RenderType renderAs) {
            // The content source is always dataContent; only the render type varies between the
            // subclasses.
            super(ContentSourceType.dataContent, renderAs);
        }

        protected void createDataImageSourceLine () {
            Label label = new Label(getControlsParent(), SWT.NONE);
            label.setText(_resourceLoader.resource("columnContentTabImageSourceLabel"));  //$NON-NLS-1$

            Composite valueComp = new Composite(getControlsParent(), SWT.NONE);
            valueComp.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_FILL | GridData.GRAB_HORIZONTAL));
            valueComp.setLayout(new GridLayout(2, false));

            this._imageText = new Text(valueComp, SWT.BORDER | SWT.SINGLE);
            this._imageText.setData("name", GridEditor.NAME_OF_IMAGE_TEXT);
            this._imageText.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_FILL | GridData.GRAB_HORIZONTAL));
            this._imageText.addModifyListener(new ModifyListener() {
                public void modifyText (ModifyEvent e) {
                    GridColumnContentTab.this._column.setImageSource(
                        AbstractDynamicImageColumnControlsTemplate.this._imageText.getText());
                    enableFieldsAppropriately();
                }
            });

            // Enabled only while the grid editor reports a valid data source.
            this._selectButton = new Button(valueComp, SWT.NONE);
            this._selectButton.setData("name", GridEditor.NAME_OF_IMAGE_SELECT_BUTTON);
            this._selectButton.setText(
                _resourceLoader.resource("columnContentTabImageSourceSelectLabel"));  //$NON-NLS-1$
            this._selectButton.addSelectionListener(new SelectionAdapter() {
                public void widgetSelected (SelectionEvent e) {
                    String value = getValueFromProperties();
                    // On cancel nothing changes. setText also fires the listener above, which
                    // stores the value again and rechecks validity.
                    if (value != null) {
                        GridColumnContentTab.this._column.setImageSource(value);
                        AbstractDynamicImageColumnControlsTemplate.this._imageText.setText(value);
                    }
                }
            });
        }

        protected void refreshControlsFromColumn () {
            super.refreshControlsFromColumn();
            assert this._imageText != null : "null _imageText";
            String src = GridColumnContentTab.this._column.getImageSource();
            this._imageText.setText(src != null ? src : ""); //$NON-NLS-1$
        }

        protected void enableTemplateFieldsAppropriately () {
            // Only the select button depends on state here; it is enabled when the grid editor
            // says the data source is valid.
            GridEditor gridEditor = GridColumnContentTab.this._columnsTab.getGridEditor();
            this._selectButton.setEnabled(gridEditor.isDataSourceValid());
        }
    }

    /**
     * The StaticTextColumnControlsTemplate controls are used to render when the GridColumn has static content and
     * RenderType.Text
     */
    private class StaticTextColumnControlsTemplate extends AbstractStaticTextColumnControlsTemplate {

        /**
         * Constructor
         */
        protected StaticTextColumnControlsTemplate () {
            // Static content with plain text needs only the display text row.
            super(RenderType.Text);
        }

        protected void createTemplateControls () {
            createStaticDisplayTextLine();
        }
    }

    /**
     * The DynamicTextColumnControlsTemplate controls are used to render when the GridColumn has dynamic content and
     * RenderType.Text
     */
    private class DynamicTextColumnControlsTemplate extends AbstractDynamicTextColumnControlsTemplate {

        /**
         * Constructor
         */
        protected DynamicTextColumnControlsTemplate () {
            super(RenderType.Text);
        }

        protected void createTemplateControls () {
            // Display text row first, then the formatter row, in grid order.
            createDataDisplayTextLine();
            createFormatterTextLine();
        }
    }

    /**
     * The StaticTextAnchorColumnControlsTemplate controls are used to render when the GridColumn has static content
     * and RenderType.TextAnchor.
     */
    private class StaticTextAnchorColumnControlsTemplate extends AbstractStaticTextColumnControlsTemplate {

        /**
         * Constructor
         */
        protected StaticTextAnchorColumnControlsTemplate () {
            super(RenderType.TextAnchor);
        }

        protected void createTemplateControls () {
            // for static text, we need a Display Text line, and also an anchor nav line
            createStaticDisplayTextLine();
            createAnchorLine();
        }
    }

    /**
     * The DynamicTextAnchorColumnControlsTemplate controls are used to render when the GridColumn has dynamic content
     * and RenderType.TextAnchor.
     *
     * @see BasicColumnControlsTemplate
     */
    private class DynamicTextAnchorColumnControlsTemplate extends AbstractDynamicTextColumnControlsTemplate {

        protected DynamicTextAnchorColumnControlsTemplate () {
            // Dynamic counterpart of the static text anchor template. Its content source is
            // dataContent, from the abstract parent.
            super(RenderType.TextAnchor);
        }

        protected void createTemplateControls () {
            // for dynamic text, we need a Display Text line, a formatter line, and also an anchor nav line
            createDataDisplayTextLine();
            createFormatterTextLine();
            createAnchorLine();
        }
    }

    /**
     * The StaticImageColumnControlsTemplate controls are used to render when the GridColumn has static content and
     * RenderType.Image
     */
    private class StaticImageColumnControlsTemplate extends AbstractStaticImageColumnControlsTemplate {

        /**
         * Constructor
         */
        protected StaticImageColumnControlsTemplate () {
            super(RenderType.Image);
        }

        protected void createTemplateControls () {
            // Static content with an image needs only the image source row.
            createStaticImageSourceLine();
        }
    }

    /**
     * The DynamicImageColumnControlsTemplate controls are used to render when the GridColumn has dynamic content and
     * RenderType.Image
     */
    private class DynamicImageColumnControlsTemplate extends AbstractDynamicImageColumnControlsTemplate {

        /**
         * Constructor
         */
        protected DynamicImageColumnControlsTemplate () {
            super(RenderType.Image);
        }

        protected void createTemplateControls () {
            // Dynamic image pages need only the image source row with its select button.
            createDataImageSourceLine();
        }
    }

    /**
     * The StaticImageAnchorColumnControlsTemplate controls are used to render when the GridColumn has static content
     * and RenderType.ImageAnchor
     */
    private class StaticImageAnchorColumnControlsTemplate extends AbstractStaticImageColumnControlsTemplate {

        /**
         * Constructor
         */
        protected StaticImageAnchorColumnControlsTemplate () {
            super(RenderType.ImageAnchor);
        }

        protected void createTemplateControls () {
            // Image source row, then the action-or-URL anchor row.
            createStaticImageSourceLine();
            createAnchorLine();
        }
    }

    /**
     * The DynamicImageAnchorColumnControlsTemplate controls are used to render when the GridColumn has dynamic
     * content and RenderType.ImageAnchor
     */
    private class DynamicImageAnchorColumnControlsTemplate extends AbstractDynamicImageColumnControlsTemplate {

        /**
         * Constructor
         */
        protected DynamicImageAnchorColumnControlsTemplate () {
            super(RenderType.ImageAnchor);
        }

        protected void createTemplateControls () {
            // Image source row with the select button, then the action-or-URL anchor row.
            createDataImageSourceLine();
            createAnchorLine();
        }
    }

    /**
     * The CustomMarkupColumnControlsTemplate controls are used to render when the GridColumn has RenderType.CustomMarkup
     */
    private class CustomMarkupColumnControlsTemplate extends ColumnControlsTemplate {

        /**
         * Multi-line markup text and a button that appends a picked expression to it.
         */
        private Text _customMarkupText;

        private Button _selectButton;

        /**
         * Constructor
         */
        protected CustomMarkupColumnControlsTemplate () {
            // With notApplicable as the content source, updateControls picks this page only for a
            // column whose content source equals notApplicable and whose render type is
            // CustomMarkup.
            super(ContentSourceType.notApplicable, RenderType.CustomMarkup);
        }

        protected void createTemplateControls () {
            // The left cell stacks the label above the select button and aligns them to the top,
            // so they stay beside the start of the tall markup field.
            Composite leftSideComp = new Composite(getControlsParent(), SWT.NONE);
            leftSideComp.setLayout(new GridLayout(1, false));
            leftSideComp.setLayoutData(new GridData(GridData.VERTICAL_ALIGN_BEGINNING));

            Label label = new Label(leftSideComp, SWT.NONE);
            label.setText(_resourceLoader.resource("columnContentTabCustomMarkupLabel"));  //$NON-NLS-1$

            this._selectButton = new Button(leftSideComp, SWT.NONE);
            this._selectButton.setData("name", GridEditor.NAME_OF_CUSTOM_MARKUP_SELECT_BUTTON);
            this._selectButton.setText(
                _resourceLoader.resource("columnContentTabCustomMarkupSelectLabel"));  //$NON-NLS-1$
            this._selectButton.addSelectionListener(new SelectionAdapter() {
                public void widgetSelected (SelectionEvent e) {
                    String value = getValueFromProperties();
                    if (value != null) {
                        // Appends the picked expression to the end of the existing markup. setText
                        // then fires the modify listener, which stores the combined markup on the
                        // column.
                        String currentMarkup = CustomMarkupColumnControlsTemplate.this._customMarkupText.getText();
                        CustomMarkupColumnControlsTemplate.this._customMarkupText.setText(currentMarkup + value);
                    }
                }
            });

            // A wrapping multi-line field that fills the right cell and grabs spare vertical
            // space, so it takes up most of the page.
            this._customMarkupText = new Text(getControlsParent(), SWT.MULTI | SWT.WRAP | SWT.BORDER | SWT.LEFT);
            this._customMarkupText.setData("name", GridEditor.NAME_OF_CUSTOM_MARKUP_TEXT);
            this._customMarkupText.setLayoutData(new GridData(GridData.VERTICAL_ALIGN_FILL |
                                                             GridData.HORIZONTAL_ALIGN_FILL |
                                                             GridData.GRAB_VERTICAL |
                                                             GridData.GRAB_HORIZONTAL));
            this._customMarkupText.addModifyListener(new ModifyListener() {
                        public void modifyText (ModifyEvent e) {
                            GridColumnContentTab.this._column.setCustomMarkup(
                                CustomMarkupColumnControlsTemplate.this._customMarkupText.getText());
                            enableFieldsAppropriately();
                        }
                    });
        }

        /**
         * Reads only the markup. This template has no anchor row, and its superclass refresh is
         * abstract.
         */
        protected void refreshControlsFromColumn () {
            assert GridColumnContentTab.this._column != null : "null column";
            final String customMarkup = GridColumnContentTab.this._column.getCustomMarkup();
            this._customMarkupText.setText(customMarkup != null ? customMarkup : ""); //$NON-NLS-1$
        }
    }

    protected IPageFlowModel getPageFlowModel () {
        // Used by AnchorLine to give ActionComboPanel the page flow model of the grid editor.
        return this._columnsTab.getGridEditor().getModel();
    }

    /**
     * This instance initializer runs before the constructor body, so the templates exist when
     * createContentStackComponent loops over them. Order matters: index 0 must be the blank
     * template for _blankControlsTemplate, updateControls takes the first match, and pages are
     * created in this order.
     */
    private final ColumnControlsTemplate[] _templates = new ColumnControlsTemplate[]{
        new BlankColumnControlsTemplate(),
        new StaticTextColumnControlsTemplate(),
        new DynamicTextColumnControlsTemplate(),
        new StaticTextAnchorColumnControlsTemplate(),
        new DynamicTextAnchorColumnControlsTemplate(),
        new StaticImageColumnControlsTemplate(),
        new DynamicImageColumnControlsTemplate(),
        new StaticImageAnchorColumnControlsTemplate(),
        new DynamicImageAnchorColumnControlsTemplate(),
        new CustomMarkupColumnControlsTemplate()
    };

    /**
     * Must stay after _templates: Java rejects reading that field by its simple name in an
     * initializer placed before its declaration.
     */
    private ColumnControlsTemplate _blankControlsTemplate = _templates[0];
}

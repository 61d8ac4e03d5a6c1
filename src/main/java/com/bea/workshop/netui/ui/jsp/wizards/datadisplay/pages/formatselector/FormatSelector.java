/*
 * Builds a small SWT panel that lets the user pick how a data display bean is rendered (table, one
 * of several list kinds, or text) and keeps the bean's format option in step with the radio
 * buttons and list combo. The constructor lays out the controls and derives a Simple or Complex
 * mode from whether the bean's expression node has children. refresh() reads the bean's format
 * option into the controls. Every selection change, including clicks on the radio labels, runs
 * updateState(), which swaps the example image and then writes the chosen format back to the bean
 * through updateBean(). When the bean is a JSF bean, the text button and list combo are never
 * created, so each path null-checks them or branches on _faces.
 */
package com.bea.workshop.netui.ui.jsp.wizards.datadisplay.pages.formatselector;

import com.bea.workshop.common.util.ResourceLoader;
import com.bea.workshop.netui.core.page.beans.DataDisplayBean;
import com.bea.workshop.netui.core.page.beans.ExpressionNodeBean;
import com.bea.workshop.netui.core.page.beans.jsf.html.JsfDataDisplayBean;

import java.text.Collator;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;

public class FormatSelector extends Composite implements DisposeListener {
    
    /**
     * Declared before the static final list-type strings because static fields initialise in
     * textual order, and those strings call it while the class loads.
     */
    private static ResourceLoader _resourceLoader = new ResourceLoader(FormatSelector.class);
    
    public static enum Mode {
        Simple, Complex
    }
    
    public static final String TABLE_BUTTON = "tableButton";
    public static final String LIST_BUTTON = "listButton";
    public static final String TEXT_BUTTON = "textButton";
    public static final String LIST_COMBO = "listCombo";
    
    /**
     * Localised display strings loaded once per class; the combo shows them, and
     * updateState/updateBean turn a selected item back into a format by comparing against these
     * same strings.
     */
    public static final String LIST_TYPE_LABELED = _resourceLoader.resource("labeled-list", new Object[]{});
    public static final String LIST_TYPE_ORDERED = _resourceLoader.resource("ordered-list", new Object[]{});
    public static final String LIST_TYPE_UNORDERED = _resourceLoader.resource("unordered-list", new Object[]{});
    public static final String LIST_TYPE_SIMPLE = _resourceLoader.resource("simple-list", new Object[]{});
    
    /**
     * Complex mode lists the labeled entry first; refresh relies on this order when it maps a
     * format to a combo index.
     */
    private static String[] COMPLEX_LIST_TYPES = new String[] {
            LIST_TYPE_LABELED, LIST_TYPE_ORDERED, LIST_TYPE_UNORDERED,
            LIST_TYPE_SIMPLE };
    
    /**
     * Same order as the complex list minus its first (labeled) entry, so every index here is one
     * lower than in COMPLEX_LIST_TYPES.
     */
    private static String[] SIMPLE_LIST_TYPES = new String[] {
            LIST_TYPE_ORDERED, LIST_TYPE_UNORDERED, LIST_TYPE_SIMPLE };
    /**
     * Key under which setNames stores each control's identifier with setData.
     */
    private static final String NAME = "name";
    
    private Button _tableButton;
    private Button _listButton;
    private Button _textButton;
    private Combo _listCombo;
    
    private Label _exampleImage;
    
    /**
     * True when the bean is a JsfDataDisplayBean; it decides whether the combo and text button
     * exist.
     */
    private boolean _faces;
    /**
     * Simple when the expression node has no children (or there is no node), otherwise Complex; it
     * selects which list types fill the combo and which table example image is shown.
     */
    private Mode _mode;
    
    private DataDisplayBean _bean;
    
    /**
     * Each instance creates its own native images here; widgetDisposed releases them, because SWT
     * images are not freed with the widget.
     */
    private Image _iconTable = ImageDescriptor.createFromFile(getClass(), "resources/icon-table.gif").createImage();
    private Image _iconList = ImageDescriptor.createFromFile(getClass(), "resources/icon-list.gif").createImage();
    private Image _iconText = ImageDescriptor.createFromFile(getClass(), "resources/icon-text.gif").createImage();
    
    private Image _imgLabeledList = ImageDescriptor.createFromFile(getClass(), "resources/img-labeledlist.gif").createImage();
    private Image _imgOrderedList = ImageDescriptor.createFromFile(getClass(), "resources/img-ol.gif").createImage();
    private Image _imgSimpleList = ImageDescriptor.createFromFile(getClass(), "resources/img-simplelist.gif").createImage();
    private Image _imgTable = ImageDescriptor.createFromFile(getClass(), "resources/img-table.gif").createImage();
    private Image _imgTable2 = ImageDescriptor.createFromFile(getClass(), "resources/img-table-2.gif").createImage();
    private Image _imgText = ImageDescriptor.createFromFile(getClass(), "resources/img-text.gif").createImage();
    private Image _imgUnorderedList = ImageDescriptor.createFromFile(getClass(), "resources/img-ul.gif").createImage();
    
    /**
     * Default-locale collator used for every string comparison of format options and combo items.
     */
    private Collator _collator;
    
    /**
     * One shared instance is attached to all three radio buttons and the combo, so any of them
     * rerunning updateState keeps the image and bean current.
     */
    private SelectionListener _formatSelectionListener;
    /**    
     * Constructor is quite simple. Just needs a valid data display bean.
     * @param parent
     * @param style
     * @param bean
     */
    public FormatSelector(Composite parent, int style, DataDisplayBean bean) {
        super(parent, style);
        assert null != bean : "null bean";
        
        // Registers this object so that widgetDisposed frees the images when the composite goes
        // away.
        this.addDisposeListener(this);
        
        _bean = bean;
        _faces = _bean instanceof JsfDataDisplayBean;
        // With no expression node there is nothing to nest, so the mode falls back to Simple.
        if (_bean.getExpressionNodeBean() == null) {
            _mode = Mode.Simple;
        }
        else {
            _mode = _bean.getExpressionNodeBean().getChildCount() == 0 ? Mode.Simple : Mode.Complex;    
        }
        
        _collator = Collator.getInstance();
        
        // Three columns per row: radio button, its label, then the combo or an empty spacer label,
        // so each radio starts a new row.
        GridLayout topLayout = new GridLayout(3, false);
        topLayout.horizontalSpacing = 3;
        setLayout(topLayout);
        GridData layoutData = new GridData(GridData.FILL_HORIZONTAL);
        setLayoutData(layoutData);
                
        _formatSelectionListener = new FormatSelectionListener();
         
        // table layout
        _tableButton = new Button(this, SWT.RADIO);
        _tableButton.addSelectionListener(_formatSelectionListener);
        _tableButton.setImage(_iconTable);        
        // The button carries only an icon; the text sits in a separate label that createRadioLabel
        // makes clickable.
        _tableButtonLabel = createRadioLabel(this, _tableButton,
                _resourceLoader.resource("table", new Object[]{}));
        
        // spacer
        new Label(this, SWT.NONE);
        
        // list layout
        _listButton = new Button(this, SWT.RADIO);
        _listButton.addSelectionListener(_formatSelectionListener);
        _listButton.setImage(_iconList);
        // In faces mode the list option can only be a labeled list, so the label names it directly
        // instead of offering a combo.
        String label = _faces ?
                _resourceLoader.resource("labeled-list", new Object[]{}) : _resourceLoader.resource("list", new Object[]{});
        _listButtonLabel = createRadioLabel(this, _listButton, label);
        
        // Only non-JSF beans get the combo and the text option; the rest of the class tests these
        // fields for null.
        if (!_faces) {
            _listCombo = new Combo(this, SWT.DROP_DOWN | SWT.READ_ONLY);
            _listCombo.addSelectionListener(_formatSelectionListener);
            GridData comboData = new GridData();
            String widthHint = _resourceLoader.resource("widthHint", new Object[]{});
            // The width comes from the resource bundle as text; a non-numeric value makes
            // Integer.valueOf throw NumberFormatException and the constructor fail.
            comboData.widthHint = Integer.valueOf(widthHint);
            _listCombo.setLayoutData(comboData);
            
            // text layout
            _textButton = new Button(this, SWT.RADIO);
            _textButton.addSelectionListener(_formatSelectionListener);
            _textButton.setImage(_iconText);
            createRadioLabel(this, _textButton,
                    _resourceLoader.resource("text", new Object[]{}));
            
            new Label(this, SWT.NONE);
        }
        
        Label exampleLabel = new Label(this, SWT.NONE);
        exampleLabel.setText(_resourceLoader.resource("example", new Object[]{}));
        GridData exampleLabelData = new GridData();
        exampleLabelData.horizontalSpan = 3;
        exampleLabel.setLayoutData(exampleLabelData);
        
        _exampleImage = new Label(this, SWT.NONE);
        GridData exampleImageData = new GridData(GridData.FILL_BOTH);
        // Fixed 100-pixel height hint so the example area keeps its size as images of different
        // heights are swapped in.
        exampleImageData.heightHint = 100;
        exampleImageData.horizontalSpan = 3;
        _exampleImage.setLayoutData(exampleImageData);
        
        // Must run after every control exists, since it tags each one.
        setNames();
    }
    
    /**
     * Registers the listener on the table radio only; callers can read the outcome through
     * isTableSelected.
     */
    public void addFormatSelectionListener(SelectionListener listener) {
        assert null != listener : "null listener";
        _tableButton.addSelectionListener(listener);
    }
    
    public void removeFormatSelectionListener(SelectionListener listener) {
        assert null != listener : "null listener";
        _tableButton.removeSelectionListener(listener);
    }
    
    /**
     * Convenience method to determine if the table is selected.
     */
    public boolean isTableSelected() {
        return _tableButton.getSelection();
    }
    
    /**
     * Reset the format selector based on a new expression node bean.
     *  
     * @param bean a non-null expressionnodebean
     */
    public void reset (ExpressionNodeBean bean) {
        assert null != bean : "null expressionnodebean";
        // Changes only the mode and the bean's format option, touching no widget; the combo
        // contents and selection change only on the next refresh.
        _mode = bean.getChildCount() == 0 ? Mode.Simple : Mode.Complex;
        _bean.setFormatOption(getDefaultOption(bean));
    }
    
    public void refresh () {
        assert Thread.currentThread() == Display.getCurrent().getThread() : "format selector refresh called on non display thread"; //$NON-NLS-1$
        
        // Clears all radios first so that exactly one is set below.
        _tableButton.setSelection(false);
        _listButton.setSelection(false);
        if (null != _textButton)
            _textButton.setSelection(false);
        
        // A JSF bean whose node is a simple repeating type hides the list option and greys out the
        // table option; otherwise both are restored, because the same selector can be refreshed
        // for different nodes.
        if (_faces && _bean.getExpressionNodeBean() != null && _bean.getExpressionNodeBean().isSimpleRepeatingType()) {
            _listButton.setVisible(false);
            _tableButton.setEnabled(false);
            _listButtonLabel.setVisible(false);
            _tableButtonLabel.setEnabled(false);
        }
        else {
            _listButton.setVisible(true);
            _tableButton.setEnabled(true);
            _listButtonLabel.setVisible(true);
            _tableButtonLabel.setEnabled(true);
        }
        
        // Refilling the combo leaves index 0 selected, which remains the choice when the format
        // matches none of the list formats below.
        if (_listCombo != null)
            initListCombo();
        String format = _bean.getFormatOption();
        assert null != format : "null format option";
        if (_collator.equals(format, DataDisplayBean.TABLE)) {
            _tableButton.setSelection(true);
        }
        else if (_collator.equals(format, DataDisplayBean.TEXT)) {
            _textButton.setSelection(true);
        }
        else {
            _listButton.setSelection(true);
            
            // the simple list types lack the labeled entry, so their indexes are shifted by one
            int offset = _mode == Mode.Simple ? 1 : 0;
            if (_collator.equals(format, DataDisplayBean.LABELED_LIST)) {
                if (_listCombo != null)
                    _listCombo.select(0);
            }
            else if (_collator.equals(format, DataDisplayBean.ORDERED_LIST)) {
                if (_listCombo != null)
                    _listCombo.select(1 - offset);
            }
            else if (_collator.equals(format, DataDisplayBean.UNORDERED_LIST)) {
                if (_listCombo != null)
                    _listCombo.select(2 - offset);
            }
            else if (_collator.equals(format, DataDisplayBean.SIMPLE_LIST)) {
                // For example, SIMPLE_LIST selects 3 in Complex mode but 3 - 1 = 2 in Simple mode,
                // the last of the three simple entries.
                if (_listCombo != null)
                    _listCombo.select(3 - offset);
            }
        }
        
        // Writes the shown choice back to the bean; e.g. an unrecognised format in Complex mode
        // ends with the list radio and combo index 0, so the bean becomes LABELED_LIST.
        updateState();
    }
    
    /**
     * Fill the list combo with the list types for the current mode and select the first one.
     */
    private void initListCombo() {
        assert Thread.currentThread() == Display.getCurrent().getThread() : "format selector refresh called on non display thread"; //$NON-NLS-1$
        // Emptied first so repeated refreshes do not stack duplicate entries.
        _listCombo.removeAll();
        if (Mode.Simple.equals(_mode)) {
            for (String s: SIMPLE_LIST_TYPES)
                _listCombo.add(s);
        }
        else if (Mode.Complex.equals(_mode)) {
            for (String s: COMPLEX_LIST_TYPES)
                _listCombo.add(s);
        }
        else {
            assert false: "unknown FormatSelector mode"; //$NON-NLS-1$
        }
            
        // Guarantees a selection so updateState and updateBean can read the combo's selected item.
        _listCombo.select(0);
    }
   
    /**
     * Returns the default format option for the given expression node bean.
     * 
     * @param enb the expression node bean to find the default option for
     * @return the default format option
     */
    public static String getDefaultOption(ExpressionNodeBean enb) {
        assert null != enb : "null expressionnodebean";
        
        // The node's category layout is returned unchanged; reset stores it as the bean's format
        // option.
        return enb.getCategoryLayout();
    }
    
    /**
     * Update the example image and the state of the data display bean.
     */
    private void updateState() {
        // The combo is usable only while the list radio is selected.
        if (_listCombo != null) {
            _listCombo.setEnabled(_listButton.getSelection());
        }
        
        // A table over a Simple node shows the second table image, a Complex node the first.
        if (_tableButton.getSelection()) {
            if (_mode == Mode.Simple)
                _exampleImage.setImage(_imgTable2);
            else if (_mode == Mode.Complex)
                _exampleImage.setImage(_imgTable);
        }
        else if (null != _textButton && _textButton.getSelection()) {
            _exampleImage.setImage(_imgText);
        }
        else {
            // faces mode has no list combo and only offers the labeled list
            if (_faces) {
                _exampleImage.setImage(_imgLabeledList);
            }
            else {
                // not faces mode, so the list combo exists
                String listComboSelection = _listCombo.getItem(_listCombo.getSelectionIndex());
                // getItem above needs a valid selection index, which initListCombo provides by
                // selecting entry 0.
                assert null != listComboSelection && listComboSelection.length() > 0 : "null or zero length list combo selection";
                if (_collator.equals(listComboSelection, LIST_TYPE_LABELED))
                    _exampleImage.setImage(_imgLabeledList);
                else if (_collator.equals(listComboSelection, LIST_TYPE_ORDERED))
                    _exampleImage.setImage(_imgOrderedList);
                else if (_collator.equals(listComboSelection, LIST_TYPE_SIMPLE))
                    _exampleImage.setImage(_imgSimpleList);
                else if (_collator.equals(listComboSelection, LIST_TYPE_UNORDERED))
                    _exampleImage.setImage(_imgUnorderedList);
            }   
        }
        
        // The image is chosen first, then the same selection state is written to the bean.
        updateBean();
    }
    
    /**
     * Update the bean's format option from the current control selection.
     */
    private void updateBean () {
        // Mirrors the branch order of updateState, so the image and the stored format always come
        // from the same radio and combo state.
        if (_tableButton.getSelection()) {
            _bean.setFormatOption(DataDisplayBean.TABLE);
        }
        else if (null != _textButton && _textButton.getSelection()) {
            _bean.setFormatOption(DataDisplayBean.TEXT);
        }
        else {
            // faces mode has no list combo and only offers the labeled list
            if (_faces) {
                // JSF beans have no combo, so any list choice is stored as a labeled list.
                _bean.setFormatOption(DataDisplayBean.LABELED_LIST);
            }
            else {
                // not faces mode, so the list combo exists
                if (_collator.equals(_listCombo.getItem(_listCombo.getSelectionIndex()), LIST_TYPE_LABELED))
                    _bean.setFormatOption(DataDisplayBean.LABELED_LIST);
                else if (_collator.equals(_listCombo.getItem(_listCombo.getSelectionIndex()), LIST_TYPE_ORDERED)) 
                    _bean.setFormatOption(DataDisplayBean.ORDERED_LIST);
                else if (_collator.equals(_listCombo.getItem(_listCombo.getSelectionIndex()), LIST_TYPE_UNORDERED))
                    _bean.setFormatOption(DataDisplayBean.UNORDERED_LIST);
                else if (_collator.equals(_listCombo.getItem(_listCombo.getSelectionIndex()), LIST_TYPE_SIMPLE))
                    _bean.setFormatOption(DataDisplayBean.SIMPLE_LIST);
            }   
        }
    }
    
    /**
     * Single adapter that turns every radio or combo selection into an updateState call.
     */
    private class FormatSelectionListener extends SelectionAdapter {
        public void widgetSelected(SelectionEvent e) {
            updateState();
        }
    }
    
    /**
     * Set the names for each control on this composite.
     */
    protected void setNames () {
        // Only controls that exist in the current mode are tagged; the JSF layout lacks the text
        // button and combo.
        _tableButton.setData(NAME, TABLE_BUTTON);
        _listButton.setData(NAME, LIST_BUTTON);
        if (_textButton != null)
            _textButton.setData(NAME, TEXT_BUTTON);
        if (_listCombo != null)
            _listCombo.setData(NAME, LIST_COMBO);
    }
    
    /**
     * Set by the constructor from createRadioLabel; refresh hides or disables them together with
     * their buttons.
     */
    private Label _listButtonLabel, _tableButtonLabel;
    
    /**
     * Makes a text label act as part of its radio: a mouse-up on it selects that button and clears
     * the others.
     */
    private Label createRadioLabel (Composite parent, final Button button, String text) {
        Label label = new Label(parent, SWT.NONE);
        label.setText(text);
        label.addMouseListener(new MouseAdapter() {
            public void mouseUp(MouseEvent e) {
                // Setting selection in code raises no SelectionEvent, so updateState has to be
                // called directly afterwards.
                _tableButton.setSelection(button == _tableButton);
                _listButton.setSelection(button == _listButton);
                if (null != _textButton)
                    _textButton.setSelection(button == _textButton);
                updateState();
            }
        });
        
        return label;
    }

    /**
     * Releases all ten images made in the field initialisers; it runs once, when the composite is
     * disposed.
     */
    public void widgetDisposed(DisposeEvent e) {
        _iconTable.dispose();
        _iconList.dispose();
        _iconText.dispose();
        _imgLabeledList.dispose();
        _imgOrderedList.dispose();
        _imgSimpleList.dispose();
        _imgTable.dispose();
        _imgTable2.dispose();
        _imgText.dispose();
        _imgUnorderedList.dispose();
        
        // Clearing the references drops the disposed images so they cannot be handed to a widget
        // again.
        _iconTable = null;
        _iconList = null;
        _iconText = null;
        _imgLabeledList = null;
        _imgOrderedList = null;
        _imgSimpleList = null;
        _imgTable = null;
        _imgTable2 = null;
        _imgText = null;
        _imgUnorderedList = null;
    }
}

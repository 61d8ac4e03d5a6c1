package com.bea.workshop.netui.ui.jsp.dialogs.grid.model;

import com.bea.workshop.common.util.ResourceLoader;
import com.bea.workshop.common.util.jdt.ClassUtil;
import com.bea.workshop.netui.core.expression.BasicNetuiDisplayFilter;
import com.bea.workshop.netui.core.expression.ExpressionNode;
import com.bea.workshop.netui.core.expression.ExpressionSvc;
import com.bea.workshop.netui.core.page.beans.ExpressionNodeBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;

/**
 * <code>GridModel</code> represents the logical data model used by the Grid
 * Wizard.  This model is intended to be populated and configured by the wizard,
 * then converted to tag beans by a <code>GridTagBeanGenerator</code>.
 */
public class GridModel
{
    /**
     * Must stay declared before PagerFormat, because the enum constants read this loader when they
     * are built.
     */
    private static ResourceLoader _resourceLoader = new ResourceLoader(GridModel.class);
    /**
     * The available pager formats, each with a localized display string.
     */
    public static enum PagerFormat {
        noPager(_resourceLoader.resource("pagerFormatNoPager") ),
        prevNext(_resourceLoader.resource("pagerFormatPreviousNext")),
        firstPrevNextLast(_resourceLoader.resource("pagerFormatFirstPreviousNextLast"));
        
        private String _displayString = null;
        PagerFormat(String displayString) { _displayString = displayString; };
        public String getDisplayString() {
            return _displayString;
        }
    }

    private static String XMLOBJECTTYPE = "org.apache.xmlbeans.XmlObject";
    
    private static int MAX_NUMBER_PROPERTIES = 100;

    private static final int DEFAULT_PAGE_SIZE = 10;

    /**
     * The root expression node bean for the current data source and data type.  It is reset
     * when the data source text or data type text changes.
     */
    private ExpressionNodeBean _exprNodeBean = null;

    /**
     * Expression nodes created for a data type text, keyed by that text.  If the data source
     * text or data type changes, this cache is cleared.
     */
    private HashMap<String, ExpressionNode> _expressionNodeCache = new HashMap<String, ExpressionNode> ();
    
    /** Whether the grid columns have been loaded from the data source. */
    private boolean _gridColumnsLoaded;

    /** The name of the grid component. */
    private String _name = "";
    /** The data source expression text used by the grid. */
    private String _dataSourceText = "";
    /** The user selection for the expression data type. */
    private String _dataTypeText = "";
    
    /** The source file being edited. */
    private IFile _inputFile;
    /** The list of columns in the grid.  Ordering is important since it specifies how columns will be
        rendered left-to-right.
     */
    private List<GridColumn> _columns;
    private boolean _alternateRowColors;
    /** The style class prefix to be used by the rest of the grid.  Each rendered element in the grid
        has a style class added which is the style class prefix followed by a render specific name.
     */
    private String _styleClassPrefix;
    /** The pager format.  Value can be noPager, prevNext, or firstPrevNextLast */
    private PagerFormat _pagerFormat;
    /** The total number of rows to show in one page. */
    private int _pageSize;
    /** The action name to use for paging. */
    private String _pagerAction;
    /** The caption text to use for the grid. */
    private String _caption;
    /** The footer text to use for the grid. */
    private String _footer;
    
    /** Whether the user has edited the columns. */
    private boolean _hasUserEdits;

    /**
     * A new model has no columns, no pager and 10 rows per page.
     */
    public GridModel(IFile inputFile)
    {
        _inputFile = inputFile;
        _columns = new ArrayList<GridColumn> ();
        _pagerFormat = PagerFormat.noPager;
        _pageSize = DEFAULT_PAGE_SIZE;
    }

    public IFile getInputFile() { return _inputFile; }

    public String getNetuiPrefix() { return "netui"; }

    /**
     * The name of the grid component.
     */
    public String getName() { return _name; }
    public void setName(String name) { _name = name; }
    
    /**
     * Called by both text setters even when the value is unchanged. It drops the cached tree and
     * the loaded flag, so the next load rebuilds the columns.
     */
    private void reset() {
        // reset some state identified by the dataSourceText and/or dataTypeText
        _exprNodeBean = null;
        _gridColumnsLoaded = false;
        _hasUserEdits = false;
        _expressionNodeCache.clear();
    }
    
    /**
     * The data source expression text used by the grid.
     */
    public void setDataSourceText(String dataSourceText) { _dataSourceText = dataSourceText; reset(); }
    public String getDataSourceText() { return _dataSourceText; }

    /**
     * The user selection for the expression data type.
     */
    public void setDataTypeText(String dataTypeText) { _dataTypeText = dataTypeText; reset(); }
    public String getDataTypeText() { return _dataTypeText; }

    /**
     * The columns in the grid.  Ordering is important since it specifies how columns will be
     * rendered left-to-right.
     */
    public List<GridColumn> getColumns() { return _columns; }
    /**
     * Stores the given list itself. Later add and remove calls change the caller's list.
     */
    public void setColumns(List<GridColumn> columns) { _columns = columns; }
    public void addColumn(GridColumn column) { addColumn(column, false); }
    /**
     * Only a user request marks edits. Columns loaded from the data source go through the
     * one-argument form and leave the flag alone.
     */
    public void addColumn(GridColumn column, boolean userRequest) {
        _columns.add(column);
        if (userRequest) {
            _hasUserEdits = true;
        }
    }
    /**
     * Removes the first equal element and always marks edits, even if nothing matched while
     * assertions are off.
     */
    public void removeColumn(GridColumn column) {
        assert _columns.contains(column) : "column not in columns: " + column;
        _columns.remove(column);
        _hasUserEdits = true;
    }
    /**
     * Leaves the user-edit flag unchanged.
     */
    public void removeAllColumns() {
        _columns.clear();
    }
    
    /**
     * Provide a next default property name.  If <code>prefix</code> is "Column" and we already have columns named
     * Column0, Column1, and Column2 then this will return Column3. Simple name matching is used.
     *
     * @param prefix a non-null, non-empty string prefix for column headers
     * @return a default column header text guaranteed to be unique within the existing list of columns
     */
    public String getNextDefaultColumnHeaderText(String prefix)
    {
        // Returns the first free number counting up from 0, not max + 1. With Column0 and Column2
        // present, this returns Column1.
        int num = 0;
        String newHeaderText;

        while(true)
        {
            newHeaderText = prefix + num;
            if(!hasColumnWithHeader(newHeaderText))
                return newHeaderText;
            ++num;
        }
    }

    /**
     * Determine if the list of columns has a specific column header text.
     *
     * @param headerText
     * @return true if <code>headerText</code> is a header in any of the
     *     columns in the grid
     */
    private boolean hasColumnWithHeader(String headerText)
    {
        // Columns with a null header never match, since equals(null) is false.
        for(GridColumn column : _columns)
            if(headerText.equals(column.getHeaderText()))
                return true;
        return false;
    }

    public boolean isAlternateRowColors() { return _alternateRowColors; }
    public void setAlternateRowColors(boolean b) { _alternateRowColors = b; }

    /**
     * The style class prefix to be used by the rest of the grid.  Each rendered element in the grid
     * has a style class added which is the style class prefix followed by a render specific name.
     */
    public String getStyleClassPrefix() { return _styleClassPrefix; }
    public void setStyleClassPrefix(String s) { _styleClassPrefix = s; }

    /**
     * The ExpressionNodeBean root node that represents the currently selected data source.
     */
    public ExpressionNodeBean getExpressionNodeBean() {
        // Only create the expression tree if the dataSourceText and dataTypeText are valid and the
        // expression tree root is still null.
        if (_exprNodeBean == null) {
            // A null result is not stored, so the next call tries again. A root that is not null
            // stays until the next reset.
            ExpressionNode exprNode = createExpressionNode(_dataTypeText);
            if (exprNode != null)
                _exprNodeBean = new ExpressionNodeBean(exprNode, false);
        }
        return _exprNodeBean;
    }

    /**
     * The ExpressionNodeBean root node for the current data source and the given data type.
     */
    public ExpressionNodeBean getExpressionNodeBean(String dataTypeText) {
        // Builds a new bean on each call and leaves the cached root untouched. The node itself
        // still comes from the shared cache.
        ExpressionNodeBean exprNodeBean = null;
        ExpressionNode exprNode = createExpressionNode(dataTypeText);
        if (exprNode != null)
            exprNodeBean = new ExpressionNodeBean(exprNode, false);
        return exprNodeBean;
    }

    /**
     * The key is the data type text alone. This works only because changing the data source clears
     * the cache. Returns null, and caches nothing, when either text is null or empty. containsKey
     * is used so that a cached null root is returned without being rebuilt.
     */
    private ExpressionNode createExpressionNode(String dataTypeText) {
        // * Only create the expression tree if the dataSourceText and dataTypeText are valid.
        // * The expressionNodeCache is cleared on a data source or type change
        ExpressionNode exprNode = null;
        if (_expressionNodeCache.containsKey(dataTypeText)) {
            exprNode = _expressionNodeCache.get(dataTypeText);
        }
        else {
            if (_dataSourceText != null && _dataSourceText.length() > 0 &&
                dataTypeText != null && dataTypeText.length() > 0) {
                exprNode = ExpressionSvc.get()
                    .getExpressionTree(new String[] { getDataSourceText() }
                                         , dataTypeText
                                         , _inputFile
                                         , ExpressionSvc.ELType.JSP_2_0_EL_TYPE
                                         , new BasicNetuiDisplayFilter())
                    .getRootNode();
                _expressionNodeCache.put(dataTypeText, exprNode);
            }
        }
        return exprNode;
    }

    /**
     * Replaces the root until the next reset. It does not clear the loaded flag, so columns
     * already loaded are kept.
     */
    public void setExpressionNodeBean(ExpressionNodeBean exprNodeBean) {
        _exprNodeBean = exprNodeBean;
    }

    /**
     * Boolean property in which true means that a pager should be added to the grid.
     */
    public boolean hasPager() { return _pagerFormat != PagerFormat.noPager; }

    public PagerFormat getPagerFormat() { return _pagerFormat; }
    public void setPagerFormat(PagerFormat pager) { _pagerFormat = pager; }

    /**
     * The total number of rows to show in one page.
     */
    public int getPageSize() { return _pageSize; }
    public void setPageSize(int i) { _pageSize= i; }

    /**
     * The action to trigger when pager events like page next or page previous are triggered.
     */
    public String getPageAction() { return _pagerAction; }
    public void setPageAction(String s) { _pagerAction = s; }

    /**
     * The caption text to use for the grid.
     */
    public String getCaption() { return _caption; }
    public void setCaption(String s) { _caption = s; }

    /**
     * The footer text to use for the grid.
     */
    public String getFooter() { return _footer; }
    public void setFooter(String s) { _footer = s; }

    /**
     * Whether the grid's columns have already been loaded from the data source.
     */
    public boolean isGridColumnsLoaded() { return _gridColumnsLoaded; }

    /**
     * A node is dropped if it repeats, if it sits under a repeating ancestor, or if it is an
     * "isSet..." property of an XmlObject parent. Needs a non-null input file, because its project
     * is used to resolve types.
     */
    private boolean shouldFilterOutNode(ExpressionNodeBean node) {
        // don't include repeating nodes or children of repeating nodes
        boolean repeating = node.isRepeatingType();
        if (!repeating)
            repeating = childOfRepeatingParent(node);
        if (repeating)
            return true;
            
        ExpressionNodeBean parentNode = node.getParent();
        if (parentNode != null) {
            String parentType = parentNode.getTypeName();
            // Array dimensions and type parameters are stripped so that array and generic parent
            // types are checked by their base type.
            parentType = ClassUtil.stripArrayDimensions(parentType);
            parentType = ClassUtil.stripTypeParameters(parentType);
            IProject project = _inputFile.getProject();
            if (ClassUtil.isAssignableFrom(parentType, XMLOBJECTTYPE, project)) {
                // skip XmlObject properties whose read method starts with "isSet"
                if (node.getReadMethodName() != null &&
                    node.getReadMethodName().startsWith("isSet")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Runs only once after each reset. It returns true when it ran and false when columns were
     * already loaded. It discards every existing column, user edits included. The model is marked
     * loaded even when no root exists, so a later load does nothing until the next reset.
     */
    public boolean loadGridColumnsFromDataSource()
    {
        if( !_gridColumnsLoaded )
        {
            removeAllColumns();
            ExpressionNodeBean exprNodeBean = getExpressionNodeBean();
            if (exprNodeBean != null && exprNodeBean.getChildCount() != 0) {
                Iterator<ExpressionNodeBean> exprNodeBeans = exprNodeBean.getSelectedLeafPropertyIterator();
                ArrayList<ExpressionNodeBean> nodes = new ArrayList<ExpressionNodeBean> ();
                // Filter out nodes that should not become columns.
                while (exprNodeBeans.hasNext()) {
                    ExpressionNodeBean childNode = exprNodeBeans.next();
                    if (!shouldFilterOutNode(childNode))
                        nodes.add(childNode);
                }

                // More than 100 usable properties gives zero columns, not the first 100, and the
                // model is still marked loaded.
                if( nodes.size() <= MAX_NUMBER_PROPERTIES )
                {
                    for (ExpressionNodeBean childNode : nodes) {
                        GridColumn newColumn = new GridColumn();
                        newColumn.setHeaderText(generateHeaderText(childNode));
                        newColumn.setRenderAs(GridColumn.RenderType.Text);
                        newColumn.setContentSource(GridColumn.ContentSourceType.dataContent);
                        newColumn.setFormatterType(GridColumn.FormatterType.none);
                        newColumn.setValue(childNode.renderExpressionToString());
                        // Each new column is a plain text cell showing the property's expression,
                        // with no formatter.
                        addColumn(newColumn);
                    }
                }

                _gridColumnsLoaded = true;
                return true;
            }
            _gridColumnsLoaded = true;
            return true;
        }
        return false;
    }
       
    /**
     * Change property named "myData.correctData" to "My Data Correct Data"
     */
    public static String generateHeaderText(ExpressionNodeBean exprNodeBean)
    {
        String propName = exprNodeBean.getPropertyName();
        
        char[] charArr = propName.toCharArray();

        // Find the first and last letter or digit
        int bi = 0, ei = charArr.length-1;
        for( ; bi <= ei && !Character.isLetter( charArr[bi] ) && !Character.isDigit(charArr[bi]); bi++)
            ;
        for( ; ei >= bi && !Character.isLetter( charArr[ei] ) && !Character.isDigit(charArr[ei]); ei--)
            ;

        // checking to see if we found any letters or digits
        if( bi > ei ) return propName;

        StringBuffer finalName = new StringBuffer(propName.length());
        finalName.append(Character.toUpperCase(charArr[bi]));
        bi++;

        if( bi > ei )
            return finalName.toString();

        // Holds the case of the current run of letters. A letter of the other case starts a new
        // word.
        boolean lowercase = Character.isLowerCase( charArr[bi-1] ) || Character.isLowerCase( charArr[bi] );

        for( int i = bi; i <= ei; i++)
        {
            // A separator becomes a space, and the character after it is upper-cased and consumed
            // here.
            if( !Character.isLetter( charArr[i] ) && !Character.isDigit(charArr[i]) )
            {
                finalName.append(' ');
                if( i < ei )
                {
                    i++;
                    finalName.append(Character.toUpperCase(charArr[i]));
                    lowercase = Character.isLowerCase( charArr[i] ) || (i < ei && Character.isLowerCase( charArr[i+1] ));
                }
            }
            else if( Character.isDigit(charArr[i]) )
            {
                finalName.append(charArr[i]);
            }
            else
            {
                // True when the letter has the same case as the current run.
                if ( !(lowercase ^ Character.isLowerCase( charArr[i] )) )
                {
                    finalName.append(charArr[i]);
                }
                else
                {
                    // A case change inserts a space; after an upper-case run ("HTMLText") it goes
                    // before the run's last letter. The new run's case is taken from the
                    // following character.
                    if( !lowercase && Character.isUpperCase( finalName.charAt(finalName.length()-1) ) && finalName.length() > 1 )
                        finalName.insert(finalName.length()-1, ' ');
                    else
                        finalName.append(' ');
                    finalName.append(charArr[i]);
                    if( i < ei ) lowercase = Character.isLowerCase( charArr[i+1] );
                }
            }
        }
        return finalName.toString();
    }
    
    /** Returns the first part of the dataTypeText which was invalid, or null if dataTypeText
        is totally valid.
     */
    public String getInvalidDataType(String dataTypeText) {
        String invalidType = null;
        
        int index = dataTypeText.indexOf('<');
        ExpressionNode exprNode = createExpressionNode(dataTypeText);
        if (exprNode == null || exprNode.getType() == null) {
            invalidType = ClassUtil.stripArrayDimensions(dataTypeText);
        }
        else { // actual type can be a generic, so double check the typeparameter
            if(index > -1) {
                int lastIndex = dataTypeText.lastIndexOf('>');
                assert lastIndex != -1 : "Unmatched angle brackets not detected";
                String typeParam = dataTypeText.substring(index+1, lastIndex);
                String disambiguatedTypeName = exprNode.getDisambiguatedTypeName();
                if (disambiguatedTypeName == null || !disambiguatedTypeName.equals(typeParam))
                    invalidType = typeParam;
            }
        }
        return invalidType;
    }
    
    public boolean isDataTypeValid(String dataTypeText) {
        return getInvalidDataType(dataTypeText) == null;
    }
    
    /**
     * Returns false for an invalid type before any repeating check is made.
     */
    public boolean isDataTypeRepeating(String dataTypeText) {
        if (isDataTypeValid(dataTypeText)) {
            boolean repeating = false;
            ExpressionNode exprNode = createExpressionNode(dataTypeText);
            if (exprNode != null && exprNode.isRepeatingType())
                repeating = true;
                
            return repeating;
        }
        return false;
    } 
    
    public boolean isDataTypeAmbiguous(String dataTypeText) {
        ExpressionNode exprNode = createExpressionNode(dataTypeText);
        return exprNode != null ? exprNode.isAmbiguousType() : false;
    } 
    
    public boolean containsNonRepeatingProps(String dataTypeText) {
        ExpressionNode exprNode = createExpressionNode(dataTypeText);
        return containsNonRepeatingProps(exprNode);
    }
    
    public boolean containsNonRepeatingProps(ExpressionNode exprNode) {
        ExpressionNodeBean exprNodeBean = new ExpressionNodeBean(exprNode, false);
        return containsNonRepeatingProps(exprNodeBean);
    }
    
    /**
     * True as soon as one selected leaf property neither repeats nor has a repeating ancestor. A
     * node with no children gives false.
     */
    public boolean containsNonRepeatingProps(ExpressionNodeBean exprNodeBean) {
        boolean containsNonRepeatingProps = false;
        if (exprNodeBean.getChildCount() != 0) {
            Iterator<ExpressionNodeBean> exprNodeBeans = exprNodeBean.getSelectedLeafPropertyIterator();
            while (exprNodeBeans.hasNext()) {
                ExpressionNodeBean child = exprNodeBeans.next();
                boolean repeating = child.isRepeatingType(); 
                if (! repeating)
                    repeating = childOfRepeatingParent(child);
                if (!repeating) {
                    containsNonRepeatingProps = true;
                    break;
                }
            }
        }
        else {
            containsNonRepeatingProps = false;
        }
        return containsNonRepeatingProps;
    }
    
    /**
     * The root (the ancestor with no parent) is never tested. A property directly under a
     * repeating root therefore counts as not repeating, which is what lets a repeating root
     * produce columns.
     */
    private boolean childOfRepeatingParent(ExpressionNodeBean node) {
        ExpressionNodeBean parent = node.getParent();
        boolean repeating = false;
        while (parent != null) {
            if (parent.getParent() != null) {
                repeating = parent.isRepeatingType();
            }
            if (repeating)
                break;
            parent = parent.getParent();
        }
        return repeating;
    }
    
    /**
     * A data type is usable only when its root exists, repeats, is not ambiguous and has at least
     * one non-repeating property.
     */
    public boolean isDataTypeWorkable() {
        ExpressionNodeBean exprNodeBean = getExpressionNodeBean();
        if (exprNodeBean == null)
            return false;
        if (! exprNodeBean.isRepeatingType())
            return false;
            
        if (exprNodeBean.isAmbiguousType())
            return false;
            
        if (!containsNonRepeatingProps(exprNodeBean))
            return false;
            
        return true;
    }

    public boolean hasUserEdits() {
        return _hasUserEdits;
    }
}

package com.bea.workshop.netui.ui.jsp.dialogs.grid.model;

import com.bea.workshop.common.util.ResourceLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * The plain old Java object that represents a single column in a Grid Table. This is
 * mostly just a bean made up of the settings that are used to make up a column.
 */
public class GridColumn
{
	/**
	 * Used by the nested enum constructors, so every display string is resolved once, when each
	 * enum is first initialized.
	 */
	private static ResourceLoader _resourceLoader = new ResourceLoader(GridColumn.class);

	/** column header text */
	private String _headerText;
	/** how to render the column's data */
	private RenderType _renderAs;
	/** whether the data for the column is static or from the data model */
	private ContentSourceType _contentSource;
	/** a anchor - URL or action - for the column */
	private String _anchorAction;
	private String _anchorUrl;
	/**
	 * Selects which of _anchorUrl and _anchorAction getAnchor returns. Both values are kept when
	 * it changes.
	 */
	private boolean _isAnchorUrl;
	/** static value for the column */
	private String _value;
	/** image source for the column */
	private String _imageSource;
	/** custom jsp markup for the column */
	private String _customMarkup;
	/** indicator as to whether this column should be editable in an edge case interface */
	private boolean _editable;
	/** the sort expression for the column */
	private String _sortExpression;
	/** the filter expression for the column */
	private String _filterExpression;
	/** the formatter chosen to render data in this column */
	private FormatterType _formatterType;
	/** the formatter pattern to be used for this column */
	private String _formatterPattern;
	/** extra custom comments - if any - inserted under this column's tag */
	private String _comments;
	/** Parameters for the anchor for this column */
	private List<GridParameter> _parameters;
	
	
	/**
	 * Enumerated types representing the render types that columns can have.
	 */
	public enum RenderType
	{
		/**
		 * The two Anchor types count both as anchors and as text or image; see the isRenderAs
		 * methods.
		 */
		Text("renderAsTextOption",
				"grid-column-txt-16.gif"),
		TextAnchor("renderAsTextAnchorOption",
				"grid-column-txt-anc-16.gif"),
		Image("renderAsImageOption",
				"grid-column-img-16.gif"),
		ImageAnchor("renderAsImageAnchorOption",
				"grid-column-img-anc-16.gif"),
		CustomMarkup("renderAsCustomMarkupOption",
				"grid-column-template-16.gif");

		/**
		 * The constructor for these enums uses the _resourceLoader.resource() call to
		 * retrieve strings from localization properties files.
		 * 
		 * @param resourceKey the key of the property in the properties file
		 * @param iconName the name of the image file
		 */
		private RenderType(String resourceKey, String iconName)
		{
			_displayString = _resourceLoader.resource(resourceKey);
			_iconName = iconName;
		}
		
		private String _displayString;
		private String _iconName;
		
		/**
		 * Getter for the display string of this enum.
		 * 
		 * @return the display string
		 */
		public String getDisplayString()
		{
			return _displayString;
		}
		
		/**
		 * Getter for the image icon name of this enum.
		 * 
		 * @return the icon
		 */
		public String getIconName()
		{
			return _iconName;
		}
	}
	

	/**
	 * Enumerated types representing whether the content of the column is static or from the data model.
	 */
	public enum ContentSourceType
	{
		staticContent("contentSourceStaticOption"),
		dataContent("contentSourceDataOption"),
		/**
		 * Neither static nor data. isDataContentSource returns false for it.
		 */
		notApplicable("notApplicable");

		/**
		 * The constructor for these enums uses the _resourceLoader.resource() call to
		 * retrieve strings from localization properties files.
		 * 
		 * @param resourceKey the key of the property in the properties file
		 */
		private ContentSourceType(String resourceKey)
		{
			_displayString = _resourceLoader.resource(resourceKey);
		}
		
		private String _displayString;
		
		/**
		 * Getter for the display string of this enum.
		 * 
		 * @return the display string
		 */
		public String getDisplayString()
		{
			return _displayString;
		}
	}

	/**
	 * Enumerated types representing formatter types for formatting data in columns.
	 */
	public enum FormatterType
	{
		none("dataContentFormatterNone"),
		date("dataContentFormatterDate"),
		string("dataContentFormatterString"),
		number("dataContentFormatterNumber"),
		currency("dataContentFormatterCurrency"),
		percent("dataContentFormatterPercent");

		/**
		 * The constructor for these enums uses the _resourceLoader.resource() call to
		 * retrieve strings from localization properties files.
		 * 
		 * @param resourceKey the key of the property in the properties file
		 */
		private FormatterType(String resourceKey)
		{
			_displayString = _resourceLoader.resource(resourceKey);
		}
		
		private String _displayString;
		
		/**
		 * Getter for the display string of this enum.
		 * 
		 * @return the display string
		 */
		public String getDisplayString()
		{
			return _displayString;
		}
	}

	/**
	 * Constructs a new grid column with default values. The _renderAs property by default is
	 * RenderType.Text and the _contentSource property by default is ContentSourceType.dataContent.
	 */
    public GridColumn()
	{
		// Also sets the formatter to none and starts with an empty parameter list, so
		// getParameters is non-null until setParameters(null).
		_renderAs = RenderType.Text;
		_contentSource = ContentSourceType.dataContent;
		_formatterType = FormatterType.none;
		_parameters = new ArrayList<GridParameter>();
	}
    
    @Override
	public String toString()
	{
		// The class name is followed directly by the hash code, with no separator. For example
		// "...GridColumn12345[renderAs=Text,contentSource=dataContent]".
		return this.getClass().getName() + this.hashCode() + "[renderAs=" + _renderAs +
			",contentSource=" + _contentSource + "]";
	}

	/**
	 * Getter for the header text of this column.
	 * 
	 * @return the header text
	 */
	public String getHeaderText()
	{
		return _headerText;
	}
	
	/**
	 * Setter for the header text of this column.
	 * 
	 * @param headerText new new header text
	 */
	public void setHeaderText(String headerText)
	{
		_headerText = headerText;
	}
	
	/**
	 * Getter for the RenderType of this column.
	 * 
	 * @return the RenderType
	 * 
	 * @see RenderType
	 */
	public RenderType getRenderAs()
	{
		return _renderAs;
	}

	/**
	 * Setter for the RenderType of this column.
	 * 
	 * @param renderAs the desired new RenderType
	 * 
	 * @see RenderType
	 */
	public void setRenderAs(RenderType renderAs)
	{
		_renderAs = renderAs;
	}

	/**
	 * Getter for the ContentSourceType of this column.
	 * 
	 * @return the value of contentSource
	 */
	public ContentSourceType getContentSource()
	{
		return _contentSource;
	}

    /**
     * Setter for the ContentSourceType of this column.
     * 
     * @param contentSource the desired new ContentSourceType -- static or from data model
     */
    public void setContentSource(ContentSourceType contentSource)
    {
        this._contentSource = contentSource;
    }

    /**
     * Getter for the anchor action. An anchor action is an action linked to this column.
     * 
     * @return the anchor action
     */
    public String getAnchorAction()
    {
        return _anchorAction;
    }
    
    /**
     * Setter for the anchor action. This only sets the anchor action if the column's RenderType is anchor.
     * 
     * @param anchorAction the desired new anchor action
     */
    public void setAnchorAction(String anchorAction)
    {
        // On a non-anchor column the call is silently ignored, so the render type must be set
        // first. Changing the render type later does not clear a stored action.
        if (isRenderAsAnchor())
        {
            this._anchorAction = anchorAction;
        }
    }
    
    /**
     * Getter for the anchor URL of this column.
     * @return the anchor URL
     */
    public String getAnchorUrl()
    {
    	return _anchorUrl;
    }
    
    /**
     * Setter for the anchor URL of this column.
     * @param anchorUrl the new anchor URL
     */
    public void setAnchorUrl(String anchorUrl)
    {
    	// With assertions enabled, a non-anchor column raises AssertionError. Otherwise the URL is
    	// stored regardless, unlike setAnchorAction.
    	assert isRenderAsAnchor() : "can't set an anchor url on non-anchor column";
    	_anchorUrl = anchorUrl;
    }
    
    /**
     * True if this column is a URL, false if it is an action.
     * @return true if this column is a URL, fales if not
     */
    public boolean isAnchorUrl()
    {
    	return _isAnchorUrl;
    }

    /**
     * True if this column is a URL, false if it is an action.
     * 
     * @param anchorUrl the new indicator to use for whether this column is a URL or action
     */
    public void setIsAnchorUrl(boolean anchorUrl)
    {
    	_isAnchorUrl = anchorUrl;
    }
    
    /**
     * Returns the anchor URL if this column is a URL anchor, otherwise the anchor action.
     * @return the anchor
     */
    public String getAnchor()
    {
    	// With _isAnchorUrl true this returns the URL even when an action is also stored, and vice
    	// versa.
    	return _isAnchorUrl ? _anchorUrl : _anchorAction;
    }

    /**
     * Getter for the static value of this column.
     * 
     * @return the static value
     */
    public String getValue()
    {
        return _value;
    }

    /**
     * Setter for the static value of this column.
     * 
     * @param value the new static value
     */
    public void setValue(String value)
    {
        this._value = value;
    }

    /**
     * Getter for the image source of this column.
     * @return the image source
     */
    public String getImageSource()
    {
        return _imageSource;
    }
    
    /**
     * Setter for the image source of this column. This method leaves _renderAs unchanged if it was an anchor.
     * 
     * @param src the new image source
     */
    public void setImageSource(String src)
    {
        this._imageSource = src;
    }

    /**
     * Getter for the custom JSP markup the user has specified for this column's bodyContent.
     * 
     * @return the custom JSP
     */
    public String getCustomMarkup()
    {
        return _customMarkup;
    }

    /**
     * Setter for the custom JSP markup the user has specified for this column's bodyContent.
     * 
     * @param customMarkup the new custom JSP
     */
    public void setCustomMarkup (String customMarkup)
    {
        this._customMarkup = customMarkup;
    }

    /**
     * Getter that returns if this column's content should be editable in an edge case interface.
     * 
     * @return if the column should be editable
     */
    public boolean isEditable()
    {
        return _editable;
    }

    /**
     * Setter that sets if this column's content should be editable in an edge case interface.
     * 
     * @param editable the indicator to use for whether to make this column editable
     */
    public void setEditable(boolean editable)
    {
        this._editable = editable;
    }
    
    /**
     * Getter for the sort expression of this column.
     * @return the sort expression
     */
    public String getSortExpression()
    {
        return _sortExpression;
    }

    /**
     * Setter for the sort expression of this column.
     * @param sortExpression the new sort expression
     */
    public void setSortExpression(String sortExpression)
    {
        this._sortExpression = sortExpression;
    }
    
    /**
     * Getter for the filter expression of this column.
     * @return the filter expression
     */
    public String getFilterExpression()
    {
        return _filterExpression;
    }

    /**
     * Setter for the filter expression of this column.
     * @param filterExpression the new filter expression
     */
    public void setFilterExpression(String filterExpression)
    {
        this._filterExpression = filterExpression;
    }

    /**
     * Getter for the FormatterType of this column.
     * 
     * @return the FormatterType
     * 
     * @see FormatterType
     */
    public FormatterType getFormatterType()
    {
        return _formatterType;
    }

    /**
     * Setter for the FormatterType of this column.
     * 
     * @param formatterType the new FormatterType
     * 
     * @see FormatterType
     */
    public void setFormatterType(FormatterType formatterType)
    {
        _formatterType = formatterType;
    }

    /**
     * Getter for the formatter pattern for the formatter for this column.
     * 
     * @return the formatter pattern
     */
    public String getFormatterPattern()
    {
        return _formatterPattern;
    }

    /**
     * Setter for the formatter pattern for the formatter for this column.
     * 
     * @param formatterPattern the new formatter pattern
     */
    public void setFormatterPattern(String formatterPattern)
    {
        this._formatterPattern = formatterPattern;
    }
    
    /**
     * Getter for the anchor parameter list of this column.
     * 
     * @return a list of GridParameters
     */
    public List<GridParameter> getParameters()
	{
		// Returns the stored list itself, so changes by the caller change this column.
		return _parameters;
	}

    /**
     * Setter for the anchor parameter list of this column.
     * 
     * @param parameters the list of new anchor parameters
     */
	public void setParameters(List<GridParameter> parameters)
	{
		// Keeps the given list by reference, and null is accepted.
		_parameters = parameters;
	}

	/**
	 * Getter for the comments a user has entered about this column.
	 * @return the comments
	 */
    public String getComments()
    {
        return _comments;
    }

    /**
     * Setter for the comments a user has entered about this column.
     * @param comments the new comments
     */
    public void setComments(String comments)
    {
        this._comments = comments;
    }

	/**
	 * Checks if this column is rendered as an anchor. If _renderAs is TextAnchor or ImageAnchor, this
	 * is true. Otherwise, it is false.
	 * 
	 * @return true if this column is rendered as an anchor, false otherwise
	 */
    public boolean isRenderAsAnchor()
    {
    	// Overlaps with the text and image checks: TextAnchor is both anchor and text, and
    	// ImageAnchor is both anchor and image.
    	return _renderAs == RenderType.TextAnchor || _renderAs == RenderType.ImageAnchor;
    }
    
	/**
	 * Checks if this column is rendered as text. If _renderAs is TextAnchor or Text, this
	 * is true. Otherwise, it is false.
	 * 
	 * @return true if this column is rendered as text, false otherwise
	 */
    public boolean isRenderAsText()
    {
    	return _renderAs == RenderType.Text || _renderAs == RenderType.TextAnchor;
    }
    
	/**
	 * Checks if this column is rendered as an image. If _renderAs is Image or ImageAnchor, this
	 * is true. Otherwise, it is false.
	 * 
	 * @return true if this column is rendered as an image, false otherwise
	 */
    public boolean isRenderAsImage()
    {
    	return _renderAs == RenderType.Image || _renderAs == RenderType.ImageAnchor;
    }

	/**
	 * Checks if this column is rendered as custom JSP. If _renderAs is CustomMarkup, this
	 * is true. Otherwise, it is false.
	 * 
	 * @return true if this column is rendered as customarkup, false otherwise
	 */
    public boolean isRenderAsCustomMarkup()
    {
    	// CustomMarkup is the only render type for which the anchor, text and image checks all
    	// return false.
    	return _renderAs == RenderType.CustomMarkup;
    }
    

	/**
	 * Checks if this column is sourced from the data model. If _contentSource is ContentSourceType.dataContent,
	 * this is true. Otherwise, it is false.
	 * 
	 * @return true if this column is sourced from data model, false otherwise
	 */
    public boolean isDataContentSource()
    {
    	// Both staticContent and notApplicable return false.
    	return _contentSource == ContentSourceType.dataContent;
    }
}

package com.bea.workshop.netui.ui.jsp.dialogs.grid.model;

import com.bea.workshop.common.util.ResourceLoader;

/**
 * A <code>GridParameter</code> represents a parameter in a <code>netui-data:anchorCell</code> tag.
 */
public class GridParameter
{
    private static ResourceLoader _resourceLoader = new ResourceLoader(GridParameter.class);

    /**
     * Each type carries a localized label and an icon file name.
     */
    public enum ParameterType {
        Tag(_resourceLoader.resource("columnParametersTabSourceTagTypeName"), "grid-parameter-16.gif"),
        Map(_resourceLoader.resource("columnParametersTabSourceMapTypeName"), "grid-parameter-map-16.gif");

        private String _displayString = null;
        private String _iconName = null;
        ParameterType(String displayString, String iconName) {
            _displayString = displayString;
            _iconName = iconName;
        }
        public String getDisplayString() { return _displayString; }
        public String getIconName() { return _iconName; }
        
    }

    /**
     * Defaults to Tag, so setName is allowed on a new parameter.
     */
    private ParameterType _type = ParameterType.Tag;
    /** The name part of the name-value pair, the key part of a key-value pair. */
    private String _name = "";
    /** The value part of the name-value or key-value pair. */
    private String _value = "";

    /**
     * The type of parameter.  If this is a tag parameter, then
     * the value is a value to pass directly.  If this is a map parameter,
     * then the value is the key.
     * @return <code>ParameterType.Tag</code> or <code>ParameterType.Map</code>
     * @see #setType(ParameterType)
     */
    public ParameterType getType() { return _type; }
    public void setType(ParameterType s)
    {
        // Also rejects null when assertions are on.
        assert s == ParameterType.Tag || s == ParameterType.Map;
        _type = s;
    }

    /**
     * The name part of the name-value pair, the key part of a key-value pair.
     * @return the name of the parameter
     * @see #setName(String)
     */
    public String getName() { return _name; }
    public void setName(String s)
    {
        // A name may be set only while the type is Tag, so set the name before switching to Map. A
        // Map parameter's name is ignored when tag beans are built.
        assert _type == ParameterType.Tag : s + "parameter must be a TAG_PARAMETER_TYPE";
        _name = s;
    }

    /**
     * The value part of the name-value or key-value pair.
     * @return the value of the parameter
     * @see #setValue(String)
     */
    public String getValue() { return _value; }
    public void setValue(String s) { _value = s; }
}

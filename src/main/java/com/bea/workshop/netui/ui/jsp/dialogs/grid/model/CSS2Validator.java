/*
 * Checks whether a string is a CSS2 identifier with one compiled pattern. The first character must
 * be a letter, a non-ASCII character or a backslash escape; after that, digits and hyphens are
 * also allowed.
 */
package com.bea.workshop.netui.ui.jsp.dialogs.grid.model;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CSS2Validator
{
    private static String NONASCII_REGEXP = "[^\0-\u007f]";
    private static String UNICODE_REGEXP = "\\\\[0-9a-f]{1,6}[ \\n\\r\\t\\f]?";
    private static String ESCAPE_REGEXP = UNICODE_REGEXP + "|" + "\\\\[ -~\u0080-\\x{10FFFF}]";
    private static String NMSTART_REGEXP = "[a-zA-Z]|" + NONASCII_REGEXP + "|" +
                                          ESCAPE_REGEXP;
    private static String NMCHAR_REGEXP = "[a-zA-Z0-9-]|" + NONASCII_REGEXP + "|" +
                                          ESCAPE_REGEXP;
    private static String IDENT_REGEXP = "(" + NMSTART_REGEXP + ")" + "(" + NMCHAR_REGEXP +
                                         ")*";
    private static Pattern _idPattern = Pattern.compile(IDENT_REGEXP);


    public static boolean isValidCSS2Id(String id)
    {
        boolean valid = true;

        Matcher m = _idPattern.matcher(id);
        // matches() requires the whole string to fit the pattern, so a1-b passes, while 1a, -a and
        // an empty string fail.
        valid = m.matches();

        return valid;
    }
}

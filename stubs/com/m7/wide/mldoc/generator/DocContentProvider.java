// Stand-in for the host IDE: the JSP design framework's document model (mldoc).
package com.m7.wide.mldoc.generator;

import com.m7.wide.doceditor.EditorPane;
import com.m7.wide.webapp.ValueReference;

/** A web-app plugin's handling of a value dropped on a page. */
public abstract class DocContentProvider {
   /** Inserts content for the value at the offset; false when the provider does not handle it. */
   public abstract boolean insertValueRef(ValueReference valRef, EditorPane pane, int offset);
}

/*
 * Keeps an ordered list of name/value beans and passes each add, remove and edit on to every
 * registered viewer, so that a table showing the list stays in step with it. Viewers register
 * through addChangeListener. They are held in a HashSet, so registering the same viewer twice has
 * no extra effect and the order in which viewers are notified is not fixed.
 */
package com.bea.workshop.netui.ui.jsp.widgets.parameter;

import com.bea.workshop.netui.core.page.beans.NameValuePairBean;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * ParameterList and ParameterTable use Model/Viewer separation similar to the
 * JFace MVC architecture. The ParameterList is the model, and the ParameterTable
 * is the viewer
 *
 */
public class ParameterList
{
  List<NameValuePairBean> _parameters = new ArrayList<NameValuePairBean>();
  Set<ParameterTable.IParameterListViewer> _changeListeners = new HashSet<ParameterTable.IParameterListViewer>();

  public ParameterList()
  {
    this(0);
  }

  /**
   * A zero or negative count adds no rows, and each row added here also notifies any listeners,
   * though none can be registered yet.
   */
  public ParameterList(int initialRows)
  {
    for(int i=0; i < initialRows; i++)
      addParameter();
  }

  public List<NameValuePairBean> getParameters()
  {
    return _parameters;
  }

  public void addParameter()
  {
    NameValuePairBean param = new NameValuePairBean();
    // Inserting at size() appends, so the new bean is always last, and listeners are told only
    // after the list already holds it.
    _parameters.add(_parameters.size(), param);
    Iterator<ParameterTable.IParameterListViewer> iterator = _changeListeners.iterator();
    while(iterator.hasNext())
      iterator.next().addParameter(param);

  }

  public void removeParameter(NameValuePairBean param)
  {
    // List.remove drops the first bean equal to param, yet listeners are notified even when
    // nothing was removed.
    _parameters.remove(param);
    Iterator<ParameterTable.IParameterListViewer> iterator = _changeListeners.iterator();
    while(iterator.hasNext())
      iterator.next().removeParameter(param);
  }

  /**
   * Changes nothing in the list itself; the caller must already have updated the bean's fields
   * before calling this.
   */
  public void parameterChanged(NameValuePairBean param)
  {
    Iterator<ParameterTable.IParameterListViewer> iterator = _changeListeners.iterator();
    while(iterator.hasNext())
      iterator.next().updateParameter(param);
  }

  public void removeChangeListener(ParameterTable.IParameterListViewer viewer)
  {
    _changeListeners.remove(viewer);
  }

  public void addChangeListener(ParameterTable.IParameterListViewer viewer)
  {
    _changeListeners.add(viewer);
  }

}

/*
 * Stand-in for the Oracle ADF class oracle.adf.model.binding.DCIteratorBinding:
 * the rows of a view object and its current row, and the control bindings
 * added on it.
 */
package oracle.adf.model.binding;

import java.util.ArrayList;

import oracle.jbo.AttributeDef;
import oracle.jbo.Row;
import oracle.jbo.ViewObject;

public class DCIteratorBinding
{
  public DCIteratorBinding(String name, ViewObject viewObject)
  {
    _name = name;
    _viewObject = viewObject;
  }

  public String getName()
  {
    return _name;
  }

  public DCBindingContainer getBindingContainer()
  {
    return _container;
  }

  void setBindingContainer(DCBindingContainer container)
  {
    _container = container;
  }

  public Row getCurrentRow()
  {
    return _viewObject.getCurrentRow();
  }

  public AttributeDef[] getAttributeDefs()
  {
    return _viewObject.getAttributeDefs();
  }

  public AttributeDef findAttributeDef(String name)
  {
    for (AttributeDef def : getAttributeDefs())
    {
      if (def.getName().equals(name))
        return def;
    }
    return null;
  }

  /**
   * The control bindings added on this iterator.
   */
  public ArrayList getValueBindingList()
  {
    return _valueBindings;
  }

  /**
   * The rows are in memory, so the iterator is always refreshed.
   */
  public boolean isRefreshed()
  {
    return true;
  }

  public ViewObject getRowSetIterator()
  {
    return _viewObject;
  }

  public ViewObject getViewObject()
  {
    return _viewObject;
  }

  private final String _name;
  private final ViewObject _viewObject;
  private final ArrayList<DCControlBinding> _valueBindings =
    new ArrayList<DCControlBinding>();
  private DCBindingContainer _container;
}

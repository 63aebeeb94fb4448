/*
 * Stand-in for the Oracle ADF class oracle.jbo.uicli.binding.JUCtrlHierNodeBinding:
 * a node of a hierarchy binding. The root node's children are the row nodes;
 * a row node holds the row's own binding container.
 */
package oracle.jbo.uicli.binding;

import java.util.ArrayList;
import java.util.Collections;

import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.model.binding.DCControlBinding;
import oracle.adf.model.binding.DCDefBase;
import oracle.jbo.AttributeDef;
import oracle.jbo.Key;
import oracle.jbo.Row;
import oracle.jbo.server.ViewDefImpl;
import oracle.jbo.server.ViewObjectImpl;

public class JUCtrlHierNodeBinding
{
  JUCtrlHierNodeBinding(JUCtrlHierBinding hierBinding, Row row)
  {
    _hierBinding = hierBinding;
    _row = row;
  }

  public ArrayList getChildren()
  {
    return (_row == null) ? _hierBinding.getChildren() : new ArrayList();
  }

  public Row getRow()
  {
    return _row;
  }

  public Key getRowKey()
  {
    return _row.getKey();
  }

  /**
   * The row's binding container: an iterator on the row first in its
   * iterator list, and a binding for each attribute of the row. It is not
   * registered in the parent container until it is named.
   */
  public DCBindingContainer getBindings()
  {
    if (_bindings == null && _row != null)
    {
      ViewDefImpl def = (ViewDefImpl)_row.getStructureDef();
      DCBindingContainer parent = _hierBinding.getBindingContainer();
      String name = _hierBinding.getName() + "_" + getRowKey();
      _bindings = new DCBindingContainer(name, new DCDefBase(def.getFullName()),
                                         parent);
      JUIteratorBinding iterator =
        new JUIteratorBinding(name + "Iterator",
                              new ViewObjectImpl(def, Collections.singletonList(_row)));
      _bindings.addIteratorBinding(iterator);
      for (AttributeDef attrDef : def.getAttributeDefs())
      {
        _bindings.addControlBinding(attrDef.getName(),
                                    new DCControlBinding(_bindings, iterator,
                                                         attrDef.getName()));
      }
    }
    return _bindings;
  }

  /**
   * Names the row's container with the prefix, unless its name starts with
   * it, and registers it in the parent container.
   */
  public void ensureRegionBindingStartsWith(String prefix)
  {
    DCBindingContainer bindings = getBindings();
    DCBindingContainer parent = bindings.getBindingContainer();
    if (!bindings.getName().startsWith(prefix))
    {
      parent.removeBindingContainer(bindings);
      bindings.setName(prefix);
    }
    parent.addBindingContainer(bindings);
  }

  /**
   * Drops the node and its container, which leaves the parent container.
   */
  public void release(int flags)
  {
    if (_row == null)
    {
      _hierBinding.release(flags);
      return;
    }
    if (_bindings != null)
      _bindings.getBindingContainer().removeBindingContainer(_bindings);
    _bindings = null;
    _hierBinding.removeNode(this);
  }

  private final JUCtrlHierBinding _hierBinding;
  private final Row _row;
  private DCBindingContainer _bindings;
}

/*
 * Stand-in for the Oracle ADF class oracle.jbo.uicli.binding.JUCtrlHierBinding:
 * a hierarchy binding over an iterator, with a node per row. In EL: children
 * (the row nodes) and hints.ATTR.HINT.
 */
package oracle.jbo.uicli.binding;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.model.binding.DCControlBinding;
import oracle.jbo.AttributeDef;
import oracle.jbo.Key;
import oracle.jbo.Row;

public class JUCtrlHierBinding
  extends DCControlBinding
{
  public JUCtrlHierBinding(DCBindingContainer container,
                           JUIteratorBinding iterBinding,
                           JUCtrlHierTypeBinding[] typeBindings)
  {
    super(container, iterBinding, null);
    _typeBindings = typeBindings;
  }

  public JUIteratorBinding getIteratorBinding()
  {
    return (JUIteratorBinding)super.getIteratorBinding();
  }

  public JUCtrlHierNodeBinding getRootNodeBinding()
  {
    return _root;
  }

  /**
   * The node of each row of the iterator, made when first asked for.
   */
  public ArrayList getChildren()
  {
    ArrayList<JUCtrlHierNodeBinding> children =
      new ArrayList<JUCtrlHierNodeBinding>();
    for (Row row : getIteratorBinding().getViewObject().getAllRowsInRange())
    {
      JUCtrlHierNodeBinding node = _nodes.get(row.getKey());
      if (node == null)
      {
        node = new JUCtrlHierNodeBinding(this, row);
        _nodes.put(row.getKey(), node);
      }
      children.add(node);
    }
    return children;
  }

  /**
   * Returns the node of the row whose key is the first of the path, or null.
   */
  public JUCtrlHierNodeBinding findNodeByKeyPath(ArrayList keyPath)
  {
    for (Object node : getChildren())
    {
      if (((JUCtrlHierNodeBinding)node).getRowKey().equals(keyPath.get(0)))
        return (JUCtrlHierNodeBinding)node;
    }
    return null;
  }

  /**
   * The attributes set on this binding, else those its node type names, else
   * all attributes of the iterator.
   */
  public AttributeDef[] getAttributeDefs()
  {
    if (_attributes != null)
      return _attributes;
    AttributeDef[] defs = getIteratorBinding().getAttributeDefs();
    String[] names = (_typeBindings != null && _typeBindings.length > 0) ?
      _typeBindings[0].getAttrNames() : null;
    if (names == null || names.length == 0)
      return defs;
    List<AttributeDef> named = new ArrayList<AttributeDef>();
    for (AttributeDef def : defs)
    {
      if (Arrays.asList(names).contains(def.getName()))
        named.add(def);
    }
    return named.toArray(new AttributeDef[named.size()]);
  }

  public void setAttributes(AttributeDef[] attributes)
  {
    _attributes = attributes;
  }

  /**
   * The hints of each attribute, by attribute name.
   */
  public Map<String, Object> getHints()
  {
    Map<String, Object> hints = new HashMap<String, Object>();
    for (AttributeDef def : getIteratorBinding().getAttributeDefs())
    {
      hints.put(def.getName(), getHints(def));
    }
    return hints;
  }

  /**
   * Drops all row nodes.
   */
  public void release(int flags)
  {
    for (JUCtrlHierNodeBinding node :
         new ArrayList<JUCtrlHierNodeBinding>(_nodes.values()))
    {
      node.release(flags);
    }
  }

  void removeNode(JUCtrlHierNodeBinding node)
  {
    _nodes.remove(node.getRowKey());
  }

  private final JUCtrlHierTypeBinding[] _typeBindings;
  private final Map<Key, JUCtrlHierNodeBinding> _nodes =
    new LinkedHashMap<Key, JUCtrlHierNodeBinding>();
  private final JUCtrlHierNodeBinding _root =
    new JUCtrlHierNodeBinding(this, null);
  private AttributeDef[] _attributes;
}

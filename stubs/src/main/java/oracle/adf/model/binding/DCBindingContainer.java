/*
 * Stand-in for the Oracle ADF class oracle.adf.model.binding.DCBindingContainer:
 * named iterator bindings, control bindings and nested containers. It is a map
 * of them by name, so that EL reaches them as #{bindings.NAME}.
 */
package oracle.adf.model.binding;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

public class DCBindingContainer
  extends AbstractMap<String, Object>
{
  /**
   * Creates the page's container.
   */
  public DCBindingContainer(String name)
  {
    this(name, new DCDefBase(name), null);
  }

  /**
   * Creates a container nested in the parent; it is not registered there.
   */
  public DCBindingContainer(String name, DCDefBase def,
                            DCBindingContainer parent)
  {
    _name = name;
    _def = def;
    _parent = parent;
  }

  public String getName()
  {
    return _name;
  }

  public void setName(String name)
  {
    _name = name;
  }

  public DCDefBase getDef()
  {
    return _def;
  }

  /**
   * The path of this container under the page's container.
   */
  public String getFullName()
  {
    if (_parent == null || _parent.getBindingContainer() == null)
      return _name;
    return _parent.getFullName() + "." + _name;
  }

  /**
   * The parent container, or null for the page's container.
   */
  public DCBindingContainer getBindingContainer()
  {
    return _parent;
  }

  public List<DCIteratorBinding> getIterBindingList()
  {
    return _iterBindings;
  }

  public void addIteratorBinding(DCIteratorBinding iterBinding)
  {
    iterBinding.setBindingContainer(this);
    _iterBindings.add(iterBinding);
    _bindings.put(iterBinding.getName(), iterBinding);
  }

  public DCIteratorBinding findIteratorBinding(String name)
  {
    Object binding = _bindings.get(name);
    return binding instanceof DCIteratorBinding ?
      (DCIteratorBinding)binding : null;
  }

  public DCControlBinding findCtrlBinding(String name)
  {
    Object binding = _bindings.get(name);
    return binding instanceof DCControlBinding ?
      (DCControlBinding)binding : null;
  }

  /**
   * Returns the iterator binding or nested container of that name, or null.
   */
  public Object findExecutableBinding(String name)
  {
    Object binding = _bindings.get(name);
    return binding instanceof DCControlBinding ? null : binding;
  }

  /**
   * Adds the binding under that name, and to the control bindings of its
   * iterator.
   */
  public void addControlBinding(String name, DCControlBinding binding)
  {
    binding.setName(name);
    _bindings.put(name, binding);
    binding.getIteratorBinding().getValueBindingList().add(binding);
  }

  public void removeControlBinding(DCControlBinding binding)
  {
    _bindings.remove(binding.getName());
    binding.getIteratorBinding().getValueBindingList().remove(binding);
  }

  /**
   * Registers a nested container under its name.
   */
  public void addBindingContainer(DCBindingContainer container)
  {
    _bindings.put(container.getName(), container);
  }

  public void removeBindingContainer(DCBindingContainer container)
  {
    if (_bindings.get(container.getName()) == container)
      _bindings.remove(container.getName());
  }

  public void reportException(Exception e)
  {
    _LOG.log(Level.WARNING, "binding container " + _name, e);
  }

  public Object get(Object name)
  {
    return _bindings.get(name);
  }

  public Set<Map.Entry<String, Object>> entrySet()
  {
    return Collections.unmodifiableMap(_bindings).entrySet();
  }

  public boolean equals(Object other)
  {
    return this == other;
  }

  public int hashCode()
  {
    return System.identityHashCode(this);
  }

  private static final Logger _LOG =
    Logger.getLogger(DCBindingContainer.class.getName());

  private String _name;
  private final DCDefBase _def;
  private final DCBindingContainer _parent;
  private final List<DCIteratorBinding> _iterBindings =
    new ArrayList<DCIteratorBinding>();
  private final Map<String, Object> _bindings =
    new LinkedHashMap<String, Object>();
}

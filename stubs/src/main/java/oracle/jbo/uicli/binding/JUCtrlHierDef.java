/*
 * Stand-in for the Oracle ADF class oracle.jbo.uicli.binding.JUCtrlHierDef: the
 * definition of a hierarchy binding over an iterator ("IterBinding",
 * "TypeBindings").
 */
package oracle.jbo.uicli.binding;

import java.util.HashMap;

import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.model.binding.DCControlBinding;
import oracle.adf.model.binding.DCControlBindingDef;

public class JUCtrlHierDef
  extends DCControlBindingDef
{
  public JUCtrlHierDef()
  {
  }

  public JUCtrlHierDef(String name, String voDefName, String rsiName,
                       String iterBindingName, String attrName,
                       JUCtrlHierTypeBinding[] typeBindings)
  {
    setName(name);
    setIterBindingName(iterBindingName);
    _typeBindings = typeBindings;
  }

  public void init(HashMap initValues)
  {
    setIterBindingName((String)initValues.get("IterBinding"));
    _typeBindings = (JUCtrlHierTypeBinding[])initValues.get("TypeBindings");
  }

  public DCControlBinding createControlBinding(DCBindingContainer container)
  {
    JUCtrlHierBinding binding =
      new JUCtrlHierBinding(container,
                            (JUIteratorBinding)container.findIteratorBinding(getIterBindingName()),
                            _typeBindings);
    binding.setName(getName());
    return binding;
  }

  private JUCtrlHierTypeBinding[] _typeBindings;
}

/*
 * Stand-in for the Oracle ADF class oracle.adf.model.binding.DCControlBindingDef:
 * the definition of an attribute binding ("IterBinding", "AttrNames").
 */
package oracle.adf.model.binding;

import java.util.HashMap;

public class DCControlBindingDef
  extends DCDefBase
{
  public void init(HashMap initValues)
  {
    _iterBindingName = (String)initValues.get("IterBinding");
    _attrNames = (String[])initValues.get("AttrNames");
  }

  protected String getIterBindingName()
  {
    return _iterBindingName;
  }

  protected void setIterBindingName(String iterBindingName)
  {
    _iterBindingName = iterBindingName;
  }

  /**
   * Creates the binding of the first attribute over the container's iterator.
   */
  public DCControlBinding createControlBinding(DCBindingContainer container)
  {
    DCControlBinding binding =
      new DCControlBinding(container,
                           container.findIteratorBinding(_iterBindingName),
                           _attrNames[0]);
    binding.setName(getName());
    return binding;
  }

  private String _iterBindingName;
  private String[] _attrNames;
}

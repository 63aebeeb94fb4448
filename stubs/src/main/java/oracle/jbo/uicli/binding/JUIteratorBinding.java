/*
 * Stand-in for the Oracle ADF class oracle.jbo.uicli.binding.JUIteratorBinding.
 */
package oracle.jbo.uicli.binding;

import oracle.adf.model.binding.DCIteratorBinding;
import oracle.jbo.ViewObject;

public class JUIteratorBinding
  extends DCIteratorBinding
{
  public JUIteratorBinding(String name, ViewObject viewObject)
  {
    super(name, viewObject);
  }

  /**
   * The iterator is defined under its own name.
   */
  public String getIteratorDefName()
  {
    return getName();
  }
}

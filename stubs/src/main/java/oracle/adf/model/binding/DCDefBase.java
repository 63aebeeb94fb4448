/*
 * Stand-in for the Oracle ADF class oracle.adf.model.binding.DCDefBase: a named
 * binding definition, filled from a map of init values.
 */
package oracle.adf.model.binding;

import java.util.HashMap;

public class DCDefBase
{
  public DCDefBase()
  {
  }

  public DCDefBase(String name)
  {
    _name = name;
  }

  public String getName()
  {
    return _name;
  }

  public void setName(String name)
  {
    _name = name;
  }

  public String getFullName()
  {
    return _name;
  }

  /**
   * Reads the definition from its init values.
   */
  public void init(HashMap initValues)
  {
  }

  private String _name;
}

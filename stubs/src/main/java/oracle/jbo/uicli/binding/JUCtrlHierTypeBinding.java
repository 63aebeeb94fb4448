/*
 * Stand-in for the Oracle ADF class oracle.jbo.uicli.binding.JUCtrlHierTypeBinding:
 * one node type of a hierarchy binding, naming the attributes of its rows
 * ("AttrNames"; none means all).
 */
package oracle.jbo.uicli.binding;

import java.util.HashMap;

import oracle.adf.model.binding.DCDefBase;

public class JUCtrlHierTypeBinding
  extends DCDefBase
{
  public void init(HashMap initValues)
  {
    _attrNames = (String[])initValues.get("AttrNames");
  }

  public String[] getAttrNames()
  {
    return _attrNames;
  }

  private String[] _attrNames;
}

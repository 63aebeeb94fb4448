/*
 * Stand-in for the Oracle ADF class oracle.adf.model.binding.DCDefFactory: makes
 * the empty binding definition of a control type.
 */
package oracle.adf.model.binding;

import oracle.jbo.uicli.binding.JUCtrlHierDef;

public class DCDefFactory
{
  /**
   * A hierarchy definition for "DCTree", else an attribute binding definition.
   */
  public DCControlBindingDef createControlDef(String subType)
  {
    return "DCTree".equals(subType) ? new JUCtrlHierDef() :
           new DCControlBindingDef();
  }
}

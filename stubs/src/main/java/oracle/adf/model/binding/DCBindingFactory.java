/*
 * Stand-in for the Oracle ADF class oracle.adf.model.binding.DCBindingFactory:
 * picks the control type of an attribute and builds control binding
 * definitions.
 */
package oracle.adf.model.binding;

import java.util.Date;
import java.util.HashMap;

import oracle.jbo.AttributeDef;
import oracle.jbo.LocaleContext;
import oracle.jbo.StructureDef;

public class DCBindingFactory
{
  public DCBindingFactory(DCDefFactory defFactory)
  {
    _defFactory = defFactory;
  }

  /**
   * The control type of the attribute: its CONTROLTYPE hint, else a check box
   * for booleans, a date field for dates and a text field for the rest.
   */
  public String getSubType(StructureDef structureDef, AttributeDef attrDef,
                           LocaleContext locale)
  {
    String controlType = attrDef.getUIHelper().getHint(locale, "CONTROLTYPE");
    if (controlType != null)
      return controlType;
    Class type = attrDef.getJavaType();
    if (type == Boolean.class)
      return "DCCheckBox";
    if (type != null && Date.class.isAssignableFrom(type))
      return "DCInputDate";
    return "DCTextField";
  }

  public DCControlBindingDef createControlDef(DCIteratorBinding iterBinding,
                                              StructureDef structureDef,
                                              AttributeDef attrDef)
  {
    return createControlDef(iterBinding, attrDef,
                            getSubType(structureDef, attrDef, null));
  }

  public DCControlBindingDef createControlDef(DCIteratorBinding iterBinding,
                                              AttributeDef attrDef,
                                              String subType)
  {
    DCControlBindingDef def = _defFactory.createControlDef(subType);
    HashMap initValues = new HashMap();
    initValues.put("IterBinding", iterBinding.getName());
    if (attrDef != null)
      initValues.put("AttrNames", new String[] { attrDef.getName() });
    initControlBindingDef(def, initValues, subType);
    return def;
  }

  protected void initControlBindingDef(DCControlBindingDef controlBindingDef,
                                       HashMap initValues, String subType)
  {
    controlBindingDef.init(initValues);
  }

  private final DCDefFactory _defFactory;
}

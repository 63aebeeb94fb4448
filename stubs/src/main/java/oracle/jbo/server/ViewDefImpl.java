/*
 * Stand-in for the Oracle ADF class oracle.jbo.server.ViewDefImpl: a view
 * definition, its full name and its attributes.
 */
package oracle.jbo.server;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import oracle.jbo.AttributeDef;
import oracle.jbo.StructureDef;

public class ViewDefImpl
  implements StructureDef
{
  public ViewDefImpl(String fullName)
  {
    _fullName = fullName;
  }

  public String getFullName()
  {
    return _fullName;
  }

  public ViewDefImpl addAttributeDef(AttributeDefImpl def)
  {
    def.setDef(this);
    _defs.add(def);
    return this;
  }

  public AttributeDef[] getAttributeDefs()
  {
    return _defs.toArray(new AttributeDef[_defs.size()]);
  }

  public AttributeDef findAttributeDef(String name)
  {
    for (AttributeDefImpl def : _defs)
    {
      if (def.getName().equals(name))
        return def;
    }
    return null;
  }

  /**
   * Returns the names of the attributes that the named one depends on, or
   * null when it depends on none.
   */
  public HashSet<String> getBackwardDependencies(String name)
  {
    AttributeDefImpl def = (AttributeDefImpl)findAttributeDef(name);
    return def != null ? def.getDependencies() : null;
  }

  private final String _fullName;
  private final List<AttributeDefImpl> _defs = new ArrayList<AttributeDefImpl>();
}

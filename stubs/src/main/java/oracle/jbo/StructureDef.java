/*
 * Stand-in for the Oracle ADF class oracle.jbo.StructureDef: the attribute
 * definitions of a row.
 */
package oracle.jbo;

public interface StructureDef
{
  public AttributeDef[] getAttributeDefs();

  public AttributeDef findAttributeDef(String name);
}

/*
 * Stand-in for the Oracle ADF class oracle.jbo.Row: the attribute values of one
 * row, found by its key.
 */
package oracle.jbo;

public interface Row
{
  public Key getKey();

  public StructureDef getStructureDef();

  public Object getAttribute(String name);

  public void setAttribute(String name, Object value);
}

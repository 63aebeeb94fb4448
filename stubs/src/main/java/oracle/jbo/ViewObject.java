/*
 * Stand-in for the Oracle ADF class oracle.jbo.ViewObject: the rows of a view
 * definition and the current one among them.
 */
package oracle.jbo;

public interface ViewObject
{
  public String getDefFullName();

  public AttributeDef[] getAttributeDefs();

  public Row[] getAllRowsInRange();

  public Row getCurrentRow();
}

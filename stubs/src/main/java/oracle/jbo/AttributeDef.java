/*
 * Stand-in for the Oracle ADF class oracle.jbo.AttributeDef: the definition of
 * one attribute of a row.
 */
package oracle.jbo;

public interface AttributeDef
{
  public String getName();

  public String getColumnName();

  public Class getJavaType();

  public AttributeHints getUIHelper();
}

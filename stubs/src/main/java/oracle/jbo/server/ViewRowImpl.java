/*
 * Stand-in for the Oracle ADF class oracle.jbo.server.ViewRowImpl: the values
 * of one row by attribute name, and its own hints.
 */
package oracle.jbo.server;

import java.util.HashMap;
import java.util.Map;

import oracle.jbo.AttributeDef;
import oracle.jbo.AttributeHints;
import oracle.jbo.Key;
import oracle.jbo.Row;
import oracle.jbo.StructureDef;

public class ViewRowImpl
  implements Row
{
  /**
   * @param values the values in the order of the definition's attributes; the
   *   first one is the row's key
   */
  public ViewRowImpl(ViewDefImpl def, Object... values)
  {
    _def = def;
    AttributeDef[] defs = def.getAttributeDefs();
    for (int i = 0; i < values.length; i++)
    {
      _values.put(defs[i].getName(), values[i]);
    }
    _key = new Key(values[0]);
  }

  public Key getKey()
  {
    return _key;
  }

  public StructureDef getStructureDef()
  {
    return _def;
  }

  public Object getAttribute(String name)
  {
    return _values.get(name);
  }

  public void setAttribute(String name, Object value)
  {
    _values.put(name, value);
  }

  /**
   * Returns the hints this row sets for the attribute, or null.
   */
  public AttributeHints getAttributeHints(String name)
  {
    return _hints.get(name);
  }

  public void setAttributeHint(String name, String hintName, String value)
  {
    AttributeHintsImpl hints = _hints.get(name);
    if (hints == null)
    {
      hints = new AttributeHintsImpl(null);
      _hints.put(name, hints);
    }
    hints.setHint(hintName, value);
  }

  private final ViewDefImpl _def;
  private final Key _key;
  private final Map<String, Object> _values = new HashMap<String, Object>();
  private final Map<String, AttributeHintsImpl> _hints =
    new HashMap<String, AttributeHintsImpl>();
}

/*
 * Stand-in for the Oracle ADF class oracle.jbo.server.ViewObjectImpl: the rows
 * of a view definition in memory, and a current row.
 */
package oracle.jbo.server;

import java.util.ArrayList;
import java.util.List;

import oracle.jbo.AttributeDef;
import oracle.jbo.Row;
import oracle.jbo.ViewObject;

public class ViewObjectImpl
  implements ViewObject
{
  public ViewObjectImpl(ViewDefImpl def, List<? extends Row> rows)
  {
    _def = def;
    _rows = new ArrayList<Row>(rows);
  }

  public String getDefFullName()
  {
    return _def.getFullName();
  }

  public AttributeDef[] getAttributeDefs()
  {
    return _def.getAttributeDefs();
  }

  public Row[] getAllRowsInRange()
  {
    return _rows.toArray(new Row[_rows.size()]);
  }

  public Row getCurrentRow()
  {
    return _rows.isEmpty() ? null : _rows.get(_current);
  }

  /**
   * Makes the next row the current one; the last row stays current.
   */
  public void next()
  {
    if (_current < _rows.size() - 1)
      _current++;
  }

  private final ViewDefImpl _def;
  private final List<Row> _rows;
  private int _current;
}

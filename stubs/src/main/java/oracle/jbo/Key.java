/*
 * Stand-in for the Oracle ADF class oracle.jbo.Key: the key of a row; two keys
 * with the same values are equal.
 */
package oracle.jbo;

import java.io.Serializable;

import java.util.Arrays;

public class Key
  implements Serializable
{
  public Key(Object... values)
  {
    _values = values;
  }

  public Object[] getKeyValues()
  {
    return _values;
  }

  public boolean equals(Object other)
  {
    return (other instanceof Key) &&
           Arrays.equals(_values, ((Key)other)._values);
  }

  public int hashCode()
  {
    return Arrays.hashCode(_values);
  }

  public String toString()
  {
    return Arrays.toString(_values);
  }

  private final Object[] _values;
}

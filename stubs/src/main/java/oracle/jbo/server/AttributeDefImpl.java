/*
 * Stand-in for the Oracle ADF class oracle.jbo.server.AttributeDefImpl: an
 * attribute of a view definition with its hints, its allowed values, its
 * validator and the names of the attributes it depends on.
 */
package oracle.jbo.server;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import javax.faces.validator.Validator;

import oracle.jbo.AttributeDef;
import oracle.jbo.AttributeHints;

public class AttributeDefImpl
  implements AttributeDef
{
  public AttributeDefImpl(String name, String columnName, Class javaType)
  {
    _name = name;
    _columnName = columnName;
    _javaType = javaType;
    _hints = new AttributeHintsImpl(name);
  }

  public String getName()
  {
    return _name;
  }

  public String getColumnName()
  {
    return _columnName;
  }

  public Class getJavaType()
  {
    return _javaType;
  }

  public AttributeHints getUIHelper()
  {
    return _hints;
  }

  public AttributeDefImpl setHint(String hintName, String value)
  {
    _hints.setHint(hintName, value);
    return this;
  }

  /**
   * The view definition holding this attribute.
   */
  public ViewDefImpl getDef()
  {
    return _def;
  }

  void setDef(ViewDefImpl def)
  {
    _def = def;
  }

  public List<Object> getAllowedValues()
  {
    return _allowedValues;
  }

  public AttributeDefImpl setAllowedValues(Object... values)
  {
    _allowedValues = Arrays.asList(values);
    return this;
  }

  /**
   * The rule the attribute's values must follow, or null.
   */
  public Validator getValidator()
  {
    return _validator;
  }

  public AttributeDefImpl setValidator(Validator validator)
  {
    _validator = validator;
    return this;
  }

  /**
   * The names of the attributes whose values this one is computed from.
   */
  public HashSet<String> getDependencies()
  {
    return _dependencies;
  }

  public AttributeDefImpl setDependencies(String... names)
  {
    _dependencies = new HashSet<String>(Arrays.asList(names));
    return this;
  }

  private final String _name;
  private final String _columnName;
  private final Class _javaType;
  private final AttributeHintsImpl _hints;
  private ViewDefImpl _def;
  private List<Object> _allowedValues;
  private Validator _validator;
  private HashSet<String> _dependencies;
}

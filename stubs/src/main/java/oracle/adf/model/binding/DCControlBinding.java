/*
 * Stand-in for the Oracle ADF class oracle.adf.model.binding.DCControlBinding:
 * an attribute binding on the current row of an iterator. In EL: inputValue
 * (read and write), hints, items, validator and listOfValuesModel.
 */
package oracle.adf.model.binding;

import java.math.BigDecimal;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.faces.model.SelectItem;
import javax.faces.validator.Validator;

import oracle.jbo.AttributeDef;
import oracle.jbo.AttributeHints;
import oracle.jbo.Row;
import oracle.jbo.server.AttributeDefImpl;
import oracle.jbo.server.AttributeHintsImpl;
import oracle.jbo.server.ViewRowImpl;

public class DCControlBinding
{
  public DCControlBinding(DCBindingContainer container,
                          DCIteratorBinding iterBinding, String attrName)
  {
    _container = container;
    _iterBinding = iterBinding;
    _attrName = attrName;
  }

  public String getName()
  {
    return _name;
  }

  public void setName(String name)
  {
    _name = name;
  }

  public DCBindingContainer getBindingContainer()
  {
    return _container;
  }

  public DCIteratorBinding getIteratorBinding()
  {
    return _iterBinding;
  }

  public Object getInputValue()
  {
    Row row = _iterBinding.getCurrentRow();
    return row != null ? row.getAttribute(_attrName) : null;
  }

  /**
   * Stores the value in the current row, as a number of the attribute's type
   * when the value is another kind of number.
   */
  public void setInputValue(Object value)
  {
    Class type = getAttributeDef().getJavaType();
    if (value instanceof Number && !type.isInstance(value))
    {
      Number number = (Number)value;
      if (type == BigDecimal.class)
        value = new BigDecimal(number.toString());
      else if (type == Integer.class)
        value = number.intValue();
      else if (type == Long.class)
        value = number.longValue();
      else if (type == Double.class)
        value = number.doubleValue();
    }
    _iterBinding.getCurrentRow().setAttribute(_attrName, value);
  }

  public Map<String, Object> getHints()
  {
    return getHints(getAttributeDef());
  }

  /**
   * The hints of the attribute, those of the current row first.
   */
  protected Map<String, Object> getHints(AttributeDef def)
  {
    AttributeHints defHints = def.getUIHelper();
    Map<String, Object> hints =
      new HashMap<String, Object>(((AttributeHintsImpl)defHints).getHints());
    Row row = _iterBinding.getCurrentRow();
    if (row instanceof ViewRowImpl)
    {
      AttributeHints rowHints =
        ((ViewRowImpl)row).getAttributeHints(def.getName());
      if (rowHints != null)
        hints.putAll(((AttributeHintsImpl)rowHints).getHints());
    }
    if (hints.get("label") == null)
      hints.put("label", defHints.getLabel(null));
    return hints;
  }

  /**
   * The allowed values of the attribute as select items.
   */
  public List<SelectItem> getItems()
  {
    List<SelectItem> items = new ArrayList<SelectItem>();
    List<Object> values = getAttributeDef().getAllowedValues();
    for (int i = 0; values != null && i < values.size(); i++)
    {
      items.add(new SelectItem(values.get(i), String.valueOf(values.get(i))));
    }
    return items;
  }

  public Validator getValidator()
  {
    return getAttributeDef().getValidator();
  }

  public Object getListOfValuesModel()
  {
    return getItems();
  }

  protected AttributeDefImpl getAttributeDef()
  {
    return (AttributeDefImpl)_iterBinding.findAttributeDef(_attrName);
  }

  private final DCBindingContainer _container;
  private final DCIteratorBinding _iterBinding;
  private final String _attrName;
  private String _name;
}

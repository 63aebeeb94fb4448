/*
 * JSP tag that builds a DynamicForm component with the rich form-layout renderer. It collects the
 * value, binds, category, editable and forceRefresh tag attributes, and setProperties copies each
 * non-null one onto the component. Value and binds exclude each other: each setter checks its new
 * argument against the other one already stored. Either order therefore fails once both are given,
 * as with value set to "#{a}" and then binds set to "#{b}".
 */
package oracle.adfinternal.view.faces.dynamic;

import javax.faces.component.UIComponent;
import javax.faces.webapp.UIComponentTag;

/**
 * Tag for a dynamic form based layout JSP tag that creates a dynamic form (a 
 * "DynamicForm component such that binding attribute or expressions from the 
 * JSP page are propagated to the dynamic form.
 **/
public class DynamicFormTag extends UIComponentTag
{
  public String getComponentType ()
    {
    return "oracle.adfinternal.view.faces.dynamic.DynamicForm";
  }

  public String getRendererType ()
    {
    return "oracle.adf.rich.FormLayout";
  }

  public void setBinds(String binds)
  {
    // Checks the incoming binds against any value already stored, before the field is replaced.
    verifyValue(value, binds);
    this.binds = binds;
  }
  
  public Object getBinds()
  {
    return binds;
  }
  
  public String getCategory()
  {
    return category;
  }
  
  public void setCategory (String category)
  {
    this.category = category;
  }
  
  public void setEditable (Object editable)
  {
    this.editable = editable;
  }
  
  public Object isEditable()
  {
    return editable;
  }
  
  public void setValue (Object value)
  {
    verifyValue(value, binds);
    this.value = value;
  }
  
  public Object getValue()
  {
    return value;
  }
  
  public Object getForceRefresh()
  {
    return forceRefresh;
  }
  
  public void setForceRefresh(Object forceRefresh)
  {
    this.forceRefresh = forceRefresh;
  }

  protected void setProperties (UIComponent bean)
  {
    super.setProperties(bean);
    // The cast assumes the created component is the DynamicForm type returned by getComponentType.
    DynamicForm flexfield = (DynamicForm)bean;

    // Only attributes the tag received are copied, so omitted ones leave the component's own
    // defaults untouched.
    if (value != null)
      flexfield.setValue(value);
    if (category != null)
      flexfield.setCategory(category);
    if (editable != null)
      flexfield.setEditable(editable);
    if (binds != null)
      flexfield.setBinds(binds);
    if (forceRefresh != null)
      flexfield.setForceRefresh(forceRefresh);
  }
  
  private void verifyValue (Object value, Object binds)
  {
    // Empty strings count as unset, so a blank value next to a non-empty binds does not throw.
    if (value != null && value.toString().length() > 0)
    {
      if (binds != null && binds.toString().length() > 0)
        throw new IllegalArgumentException("'binds' and 'value' are mutually " +
                 "exclusive.");
    }
  }
  
  private Object value;
  private Object binds;
  private Object editable;

  private String category;
  private Object forceRefresh;
  
  public static final String CATEGORY = 
    TagAttributes.CATEGORY.getTagAttribute();
  public static final String ITERATOR = 
    TagAttributes.ITERATOR.getTagAttribute();
  public static final String EDITABLE = 
    TagAttributes.EDITABLE.getTagAttribute();
  public static final String BINDING = 
    TagAttributes.BINDING.getTagAttribute();
 public static final String FORCE_REFRESH = 
    TagAttributes.FORCE_REFRESH.getTagAttribute();
  
  
}

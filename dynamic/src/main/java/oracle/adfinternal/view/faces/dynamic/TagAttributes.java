package oracle.adfinternal.view.faces.dynamic;

import org.apache.myfaces.trinidad.bean.PropertyKey;

/**
 * The JSP tag attributes of the dynamic components and the keys under which
 * the components store them in their FacesBean.
 */
public enum TagAttributes
{
  /**
   * The hierarchy binding used instead of the iterator binding.
   */
  BINDING("binds"),

  /**
   * The iterator binding.
   */
  ITERATOR("value"),

  /**
   * The category of the attributes to show.
   */
  CATEGORY("category"),

  /**
   * Whether the created components are editable (a boolean or an expression).
   */
  EDITABLE("editable"),

  /**
   * Whether the children are recreated on every request.
   */
  FORCE_REFRESH("forceRefresh");

  private TagAttributes(String tagAttribute)
  {
    _tagAttribute = tagAttribute;
    // the "_dyn_" prefix keeps these keys apart from the component's own
    // properties (DynamicTable does not hand them on to its table)
    _propertyKey = PropertyKey.createPropertyKey(KEY_PREFIX + tagAttribute);
  }

  /**
   * Returns the name of the JSP tag attribute.
   */
  public String getTagAttribute()
  {
    return _tagAttribute;
  }

  /**
   * Returns the FacesBean key the component stores the attribute under.
   */
  public PropertyKey getPropertyKey()
  {
    return _propertyKey;
  }

  private static final String KEY_PREFIX = "_dyn_";

  private final String _tagAttribute;
  private final PropertyKey _propertyKey;
}

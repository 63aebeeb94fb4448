package oracle.adfinternal.view.faces.dynamic;

import oracle.jbo.AttributeDef;
import oracle.jbo.LocaleContext;

/**
 * Binding related utilities.
 */
public final class BindingUtil
{
  private BindingUtil()
  {
  }

  /**
   * Returns true if the value is an EL expression string ("#{...}").
   */
  public static boolean isBindingExpression(Object value)
  {
    if (value instanceof String)
    {
      String expr = (String)value;
      return expr.startsWith("#{") && expr.endsWith("}");
    }
    return false;
  }

  /**
   * Returns true if the java type of the attribute is a number.
   */
  public static boolean isNumericAttribute(LocaleContext localeContext,
                                           AttributeDef attrDef)
  {
    if (attrDef == null)
    {
      return false;
    }
    Class type = attrDef.getJavaType();
    return type != null && Number.class.isAssignableFrom(type);
  }
}

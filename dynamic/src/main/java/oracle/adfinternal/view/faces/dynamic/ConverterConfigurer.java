package oracle.adfinternal.view.faces.dynamic;

import oracle.jbo.AttributeDef;
import oracle.jbo.AttributeHints;
import oracle.jbo.LocaleContext;
import oracle.jbo.Row;
import oracle.jbo.server.ViewRowImpl;

import org.apache.myfaces.trinidadinternal.convert.NumberConverter;

/**
 * Configures converters from the hints of an attribute.
 */
public final class ConverterConfigurer
{
  private ConverterConfigurer()
  {
  }

  /**
   * Sets the attribute's format hint (the row's own hint first) as the
   * pattern of the number converter.
   */
  public static void configureNumberConverter(NumberConverter converter,
                                              AttributeDef attrDef,
                                              Row row,
                                              LocaleContext localeContext)
  {
    String format = getHint(attrDef, row, localeContext, FORMAT_HINT);
    if (format != null && format.length() > 0)
    {
      converter.setPattern(format);
    }
  }

  /**
   * Returns the hint of the row for the attribute, or else the hint of the
   * attribute definition.
   */
  private static String getHint(AttributeDef attrDef, Row row,
                                LocaleContext localeContext, String hintName)
  {
    String hint = null;
    if (row instanceof ViewRowImpl)
    {
      AttributeHints rowHints =
        ((ViewRowImpl)row).getAttributeHints(attrDef.getName());
      if (rowHints != null)
      {
        hint = rowHints.getHint(localeContext, hintName);
      }
    }
    if (hint == null)
    {
      AttributeHints hints = attrDef.getUIHelper();
      if (hints != null)
      {
        hint = hints.getHint(localeContext, hintName);
      }
    }
    return hint;
  }

  private static final String FORMAT_HINT = "format";
}

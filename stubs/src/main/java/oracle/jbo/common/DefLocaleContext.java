/*
 * Stand-in for the Oracle ADF class oracle.jbo.common.DefLocaleContext.
 */
package oracle.jbo.common;

import java.util.Locale;

import oracle.jbo.LocaleContext;

public class DefLocaleContext
  implements LocaleContext
{
  public DefLocaleContext(Locale locale)
  {
    _locale = locale;
  }

  public Locale getLocale()
  {
    return _locale;
  }

  private final Locale _locale;
}

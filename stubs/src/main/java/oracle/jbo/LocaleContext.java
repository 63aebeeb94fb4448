/*
 * Stand-in for the Oracle ADF class oracle.jbo.LocaleContext: the locale that
 * hints are read in.
 */
package oracle.jbo;

import java.util.Locale;

public interface LocaleContext
{
  public Locale getLocale();
}

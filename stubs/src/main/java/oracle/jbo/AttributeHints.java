/*
 * Stand-in for the Oracle ADF class oracle.jbo.AttributeHints: the UI hints of
 * an attribute, such as label, tooltip, mandatory, displayWidth, CATEGORY or
 * DISPLAYHINT.
 */
package oracle.jbo;

public interface AttributeHints
{
  /**
   * Returns the hint of that name, or null when there is none.
   */
  public String getHint(LocaleContext locale, String hintName);

  public String getLabel(LocaleContext locale);
}

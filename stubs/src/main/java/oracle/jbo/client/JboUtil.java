/*
 * Stand-in for the Oracle ADF class oracle.jbo.client.JboUtil.
 */
package oracle.jbo.client;

import oracle.jbo.AttributeDef;
import oracle.jbo.LocaleContext;

public class JboUtil
{
  /**
   * An attribute is displayable unless its DISPLAYHINT hint is "Hide".
   */
  public static boolean isAttributeDisplayable(AttributeDef def,
                                               LocaleContext locale)
  {
    return !"Hide".equals(def.getUIHelper().getHint(locale, "DISPLAYHINT"));
  }
}

/*
 * Stand-in for the Oracle ADF class oracle.jbo.server.AttributeHintsImpl: a
 * map of hints, for an attribute definition or for one attribute of a row.
 */
package oracle.jbo.server;

import java.util.HashMap;
import java.util.Map;

import oracle.jbo.AttributeHints;
import oracle.jbo.LocaleContext;

public class AttributeHintsImpl
  implements AttributeHints
{
  /**
   * @param defaultLabel the label when no "label" hint is set
   */
  public AttributeHintsImpl(String defaultLabel)
  {
    _defaultLabel = defaultLabel;
  }

  public String getHint(LocaleContext locale, String hintName)
  {
    return _hints.get(hintName);
  }

  public String getLabel(LocaleContext locale)
  {
    String label = _hints.get("label");
    return label != null ? label : _defaultLabel;
  }

  public void setHint(String hintName, String value)
  {
    _hints.put(hintName, value);
  }

  public Map<String, String> getHints()
  {
    return _hints;
  }

  private final Map<String, String> _hints = new HashMap<String, String>();
  private final String _defaultLabel;
}

/*
 * Stand-in for the Oracle ADF class oracle.adf.model.binding.DCUtil.
 */
package oracle.adf.model.binding;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import oracle.jbo.AttributeDef;
import oracle.jbo.AttributeHints;
import oracle.jbo.LocaleContext;
import oracle.jbo.client.JboUtil;

public class DCUtil
{
  /**
   * Returns the displayable attributes (DISPLAYHINT not "Hide", the row's hint
   * first) of the category when one is given, in the order of their
   * FIELDORDER hints; those without one keep their order after the others.
   */
  public static ArrayList<AttributeDef> getFilteredAttributeDefs(AttributeDef[] defs,
                                                                 AttributeHints[] rowHints,
                                                                 final LocaleContext locale,
                                                                 String category,
                                                                 boolean summary)
  {
    ArrayList<AttributeDef> list = new ArrayList<AttributeDef>();
    for (int i = 0; i < defs.length; i++)
    {
      AttributeHints rowHint = (rowHints != null) ? rowHints[i] : null;
      String display =
        (rowHint != null) ? rowHint.getHint(locale, "DISPLAYHINT") : null;
      if (display != null ? "Hide".equals(display) :
          !JboUtil.isAttributeDisplayable(defs[i], locale))
        continue;
      if (category != null && category.length() > 0 &&
          !category.equals(defs[i].getUIHelper().getHint(locale, "CATEGORY")))
        continue;
      list.add(defs[i]);
    }
    Collections.sort(list, new Comparator<AttributeDef>()
      {
        public int compare(AttributeDef a, AttributeDef b)
        {
          return Double.compare(order(a), order(b));
        }

        private double order(AttributeDef def)
        {
          String order = def.getUIHelper().getHint(locale, "FIELDORDER");
          return order != null ? Double.parseDouble(order) :
                 Double.MAX_VALUE;
        }
      });
    return list;
  }

  /**
   * Whether the text is an EL expression: #{...} or ${...}.
   */
  public static boolean isElExpr(String text)
  {
    return text != null && (text.startsWith("#{") || text.startsWith("${")) &&
           text.endsWith("}");
  }
}

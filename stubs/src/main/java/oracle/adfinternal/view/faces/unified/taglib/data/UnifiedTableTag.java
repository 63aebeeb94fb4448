/*
 * Stand-in for the Oracle ADF class of this name: Trinidad's JSP table tag,
 * creating an oracle.adf.RichTable.
 */
package oracle.adfinternal.view.faces.unified.taglib.data;

import org.apache.myfaces.trinidadinternal.taglib.core.data.CoreTableTag;

public class UnifiedTableTag extends CoreTableTag
{
  public UnifiedTableTag()
  {
  }

  @Override
  public String getComponentType()
  {
    return "oracle.adf.RichTable";
  }
}

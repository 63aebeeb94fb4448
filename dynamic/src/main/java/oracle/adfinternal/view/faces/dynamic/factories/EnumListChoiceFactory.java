/*
 * Reuses SelectOneChoiceFactory unchanged except for its type name, STATIC_LIST.
 */
package oracle.adfinternal.view.faces.dynamic.factories;

public class EnumListChoiceFactory extends SelectOneChoiceFactory
{
  public EnumListChoiceFactory()
  {
  }

  public String getType()
  {
    return "STATIC_LIST";
  }

}

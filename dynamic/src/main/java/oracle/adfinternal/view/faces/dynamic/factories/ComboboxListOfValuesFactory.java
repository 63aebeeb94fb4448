/*
 * Reuses ListOfValuesFactory, changing only the component type; its type name stays inherited.
 */
package oracle.adfinternal.view.faces.dynamic.factories;

public class ComboboxListOfValuesFactory extends ListOfValuesFactory
{
  public ComboboxListOfValuesFactory()
  {
  }

  @Override
  protected String getComponentType()
  {
    return "oracle.adf.RichInputComboboxListOfValues";
  }

}

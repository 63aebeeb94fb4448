/*
 * Reuses SelectOneChoiceFactory unchanged except for its type name, DCComboBox.
 */
package oracle.adfinternal.view.faces.dynamic.factories;

public class ComboBoxFactory extends SelectOneChoiceFactory
{
  public ComboBoxFactory()
  {
  }

  public String getType()
  {
    return "DCComboBox";
  }

}

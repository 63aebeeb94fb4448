/*
 * Supplies UIXEditableValueFactory with the component type of a boolean checkbox and the type name
 * DCCheckBox.
 */
package oracle.adfinternal.view.faces.dynamic.factories;

public class CheckboxInputFactory extends UIXEditableValueFactory
{
  public CheckboxInputFactory()
  {
  }

  protected String getComponentType()
  {
    return "oracle.adf.RichSelectBooleanCheckbox";
  }

  public String getType()
  {
    return "DCCheckBox";
  }

}

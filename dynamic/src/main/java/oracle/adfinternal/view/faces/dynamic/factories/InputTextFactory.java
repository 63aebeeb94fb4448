/*
 * Editable-value factory that builds a RichInputText for bindings of control type DCTextField.
 */
package oracle.adfinternal.view.faces.dynamic.factories;

public class InputTextFactory extends UIXEditableValueFactory
{
  public InputTextFactory()
  {
  }

  protected String getComponentType()
  {
    return "oracle.adf.RichInputText";
  }
  
  public String getType()
  {
    return "DCTextField";
  }

}

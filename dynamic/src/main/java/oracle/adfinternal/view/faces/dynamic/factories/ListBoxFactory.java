/*
 * Reuses SelectOneChoiceFactory and its select items, but creates a listbox under DCListBox.
 */
package oracle.adfinternal.view.faces.dynamic.factories;

public class ListBoxFactory extends SelectOneChoiceFactory
{
  public ListBoxFactory()
  {
  }

  protected String getComponentType()
  {
    return "oracle.adf.RichSelectOneListbox";
  }

  public String getType()
  {
    return "DCListBox";
  }

}

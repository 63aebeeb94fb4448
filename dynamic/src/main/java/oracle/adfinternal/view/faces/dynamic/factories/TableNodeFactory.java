package oracle.adfinternal.view.faces.dynamic.factories;

import java.util.HashMap;

import oracle.adf.model.binding.DCDefBase;
import oracle.adfinternal.view.faces.dynamic.AttributeHelper;
import oracle.adfinternal.view.faces.dynamic.BaseDynamicComponentFactory;
import oracle.jbo.AttributeDef;
import oracle.jbo.uicli.binding.JUCtrlHierTypeBinding;

/**
 * Creates the type binding definition of one node of a table's hierarchy
 * binding.
 */
public class TableNodeFactory extends BaseDynamicComponentFactory
{
  private String accessor = null;
  /**
   * Until setAccessor is called, the node has no accessor and counts as the root.
   */
  private boolean root = true;

  public TableNodeFactory()
  {
  }

  /**
   * Sets the accessor of the node and whether it is the root node.
   */
  public void setAccessor(String accessor, boolean root)
  {
    this.accessor = accessor;
    this.root = root;
  }

  @Override
  public Class<? extends DCDefBase> getDefClass()
  {
    return JUCtrlHierTypeBinding.class;
  }

  /**
   * Creates the node definition, initialized from the definition map.
   */
  public DCDefBase createFullDefinition()
  {
    DCDefBase def;
    try
    {
      // getDefClass returns JUCtrlHierTypeBinding here, so it needs an accessible no-argument
      // constructor. Reflection failures are rethrown unchecked.
      def = getDefClass().newInstance();
    }
    catch (InstantiationException e)
    {
      throw new IllegalStateException(e);
    }
    catch (IllegalAccessException e)
    {
      throw new IllegalStateException(e);
    }
    HashMap values = new HashMap();
    initializeDefinitionMap(values);
    def.init(values);
    return def;
  }

  /**
   * The node shows the displayable attributes of the iterator, and names its
   * accessor and whether it is the root node.
   */
  @Override
  protected void initializeDefinitionMap(HashMap values)
  {
    AttributeDef[] defs =
      new AttributeHelper(_form, true).getFilteredAttributeDefinitions(_iterator);
    // Names keep the order in which the helper returns the attributes.
    String[] attrNames = new String[defs.length];
    for (int i = 0; i < defs.length; i++)
    {
      attrNames[i] = defs[i].getName();
    }
    values.put("AttrNames", attrNames);
    values.put("Accessor", accessor);
    values.put("Root", Boolean.valueOf(root));
  }

  @Override
  protected String getComponentType()
  {
    return null;
  }

  public String getType()
  {
    return "DCTreeNode";
  }

}

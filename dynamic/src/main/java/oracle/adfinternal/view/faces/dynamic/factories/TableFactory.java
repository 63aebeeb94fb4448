/*
 * Builds a RichTable bound to a tree control binding over the current iterator, with one
 * RichColumn per displayable attribute. create() registers the binding, sets the table's value to
 * that binding's children, then adds columns for the iterator's filtered attributes. When an
 * accessor is set and the current row yields an accessor row, it also adds columns for that row's
 * displayable attributes. Each column's cell comes from the form's per-attribute factory, flagged
 * as hierarchical. initializeDefinitionMap supplies the iterator name, id and node type
 * definitions used when the tree binding is defined.
 */
package oracle.adfinternal.view.faces.dynamic.factories;

import java.util.HashMap;

import javax.faces.application.Application;
import javax.faces.component.UIComponent;

import oracle.adf.view.rich.component.rich.data.RichColumn;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adfinternal.view.faces.dynamic.AttributeHelper;
import oracle.adfinternal.view.faces.dynamic.BaseDynamicComponentFactory;
import oracle.adfinternal.view.faces.dynamic.DynamicComponentFactory;
import oracle.jbo.AttributeDef;
import oracle.jbo.LocaleContext;
import oracle.jbo.Row;
import oracle.jbo.client.JboUtil;
import oracle.jbo.common.DefLocaleContext;
import oracle.jbo.uicli.binding.JUCtrlHierBinding;
import oracle.jbo.uicli.binding.JUCtrlHierTypeBinding;

import org.apache.myfaces.trinidad.component.UIXComponent;

public class TableFactory extends BaseDynamicComponentFactory
{

  /**
   * Name the table exposes for the current row inside column expressions, "row" unless setVarName
   * changes it.
   */
  private String var = "row";
  /**
   * When non-null, selects a row-valued attribute whose fields add extra columns and a second node
   * type.
   */
  private String accessor = null;
  private boolean readOnly = false;

  public TableFactory()
  {
  }

  public String getType()
  {
    return "DCTree";
  }

  public String getControlDefType()
  {
    return "DCTree";
  }

  @Override
  public UIXComponent create()
  {
    Application application = _context.getApplication();

    // For an iterator named EmpIter this gives binding "EmpIterTree", table value
    // "#{bindings.EmpIterTree.children}" and table id "<formId>_EmpIterTreeTable".
    String bindingName = _iterator.getName() + "Tree";
    JUCtrlHierBinding binding =
      (JUCtrlHierBinding)createControlBinding(bindingName);

    String sTableId = _form.getId() + "_" + bindingName + "Table";
    RichTable table =
      (RichTable)application.createComponent("oracle.adf.RichTable");
    table.setValueExpression("value",
                             createValueExpression("#{bindings." + bindingName + ".children}"));
    table.setId(sTableId);
    table.setVar(var);
    // 1. Output all top node attributes;

    LocaleContext localCtx =
      new DefLocaleContext(_context.getApplication().getDefaultLocale());

    // The helper filters the iterator's attribute definitions for this form, and the result also
    // defines the binding's attributes.
    AttributeHelper attrHelper = new AttributeHelper(_form, true);

    AttributeDef[] defs =
      attrHelper.getFilteredAttributeDefinitions(_iterator.getAttributeDefs(),
                                                 _iterator);
    if (defs != null && defs.length > 0)
    {
      binding.setAttributes(defs);

      for (int i = 0; i < defs.length; i++)
      {
        AttributeDef def = defs[i];
        UIXComponent flexColumn = createColumn(application, def, null);
        // Ids take the form <formId>_column_<attrName>, so two attributes with the same name would
        // clash.
        flexColumn.setId(_form.getId() + "_column_" + def.getName());
        table.getChildren().add(flexColumn);
      }
    }

    // 2. Output if there are only accessor;
    Row row = _iterator.getCurrentRow();
    if (row != null && accessor != null)
    {
      // Expects the accessor attribute to hold a Row; any other value type fails the cast.
      Row aRow = (Row)row.getAttribute(accessor);
      if (aRow != null)
      {
        defs = aRow.getStructureDef().getAttributeDefs();
        if (defs != null && defs.length > 0)
        {
          for (int i = 0; i < defs.length; i++)
          {
            AttributeDef def = defs[i];
            // Unlike the first pass, these attributes are filtered only by displayability in the
            // application's default locale.
            if (!JboUtil.isAttributeDisplayable(def, localCtx))
              continue;

            UIXComponent flexColumn =
              createColumn(application, def, accessor);
            // Ids here are prefixed with the table id, not "_column_", so they cannot clash with
            // first-pass column ids.
            flexColumn.setId(table.getId() + "_" + def.getName());
            table.getChildren().add(flexColumn);
          }
        }
      }
    }

    return table;
  }

  protected UIXComponent createColumn(Application application,
                                      AttributeDef def, String accessor)
  {
    RichColumn flexColumn =
      (RichColumn)application.createComponent("oracle.adf.RichColumn");
    // The header is the attribute's UI hint label resolved in the factory's locale context.
    flexColumn.setHeaderText(def.getUIHelper().getLabel(_localeContext));
    UIComponent component = createDynamicComponent(def);
    // A column is still returned when no factory matches the attribute, but it has a header and no
    // cell content.
    if (component != null)
      flexColumn.getChildren().add(component);

    return flexColumn;
  }

  private UIComponent createDynamicComponent(AttributeDef def)
  {
    DynamicComponentFactory factory =
      _form.getBindingFactory(_context, _iterator, def, _localeContext);

    if (factory != null)
    {
      String containerName = _iterator.getBindingContainer().getFullName();
      // The binding name combines the container's full name and the attribute name, for example
      // "<container>.Salary".
      String bindingName = containerName + "." + def.getName();

      // The hierarchical flag makes base factories bind through the form's prefix, so cells
      // resolve against each table row.
      if (factory instanceof BaseDynamicComponentFactory)
        ((BaseDynamicComponentFactory)factory).setHierFlag(true);

      return factory.createControl(bindingName);
    }

    return null;
  }

  /**
   * Returns no type because create() builds the RichTable directly instead of using a type lookup.
   */
  @Override
  protected String getComponentType()
  {
    return null;
  }

  protected void initializeDefinitionMap(HashMap values)
  {
    values.put("IterBinding", _iterator.getName());
    // The id is the iterator name lower-cased, for example "EmpIter" becomes "empiter".
    values.put("id", _iterator.getName().toLowerCase());

    TableNodeFactory nodeType = new TableNodeFactory();

    // The top node type is created with the accessor and flag true. When an accessor is set, a
    // second node type is created with flag false.
    nodeType.setAccessor(accessor, true);
    nodeType.initialize(_context, _form, _iterator, _attrDef);
    JUCtrlHierTypeBinding nodeDef =
      (JUCtrlHierTypeBinding)nodeType.createFullDefinition();

    values.put("TypeBindings",
               new JUCtrlHierTypeBinding[] { nodeDef });

    if (accessor != null)
    {
      TableNodeFactory accessorNodeType = new TableNodeFactory();
      accessorNodeType.setAccessor(accessor, false);
      accessorNodeType.initialize(_context, _form, _iterator, _attrDef);

      JUCtrlHierTypeBinding accessorNodeDef =
        (JUCtrlHierTypeBinding)accessorNodeType.createFullDefinition();

      // Replaces the single-node array set above, so the tree has two node types.
      values.put("TypeBindings",
                 new JUCtrlHierTypeBinding[] { nodeDef, accessorNodeDef });

    }
  }


  public void setVarName(String var)
  {
    this.var = var;
  }

  public void setReadOnly(boolean param)
  {
    readOnly = param;
  }

  public boolean isReadOnly()
  {
    return readOnly;
  }

}

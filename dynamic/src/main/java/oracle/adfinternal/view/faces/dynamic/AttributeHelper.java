/*
 * Returns an iterator's attribute definitions, narrowed to those its form should show. The
 * one-argument filter method reads the definitions through getAttributeDefinitions and passes them
 * to the two-argument overload. That overload hands them to DCUtil.getFilteredAttributeDefs with
 * the form's category, the summary flag and the application's default locale. When the iterator
 * has a current row, it also passes that row's per-attribute hints. The form and the summary flag
 * are set once at construction and read on every call.
 */
package oracle.adfinternal.view.faces.dynamic;

import java.util.ArrayList;

import javax.faces.context.FacesContext;

import oracle.adf.model.binding.DCIteratorBinding;
import oracle.adf.model.binding.DCUtil;
import oracle.jbo.AttributeDef;
import oracle.jbo.AttributeHints;
import oracle.jbo.LocaleContext;
import oracle.jbo.Row;
import oracle.jbo.common.DefLocaleContext;
import oracle.jbo.server.ViewRowImpl;

/**
 * Helper Class to return AttributeDefs after server side filtering
 */

public class AttributeHelper {

  public AttributeHelper(DynamicForm form, boolean isSummaryForm) {
    super();
    this.form = form;
    this.isSummaryForm = isSummaryForm;
  }

  /**
   * filter attributes based on category
   *
   * @param iterator
   */
  public AttributeDef[] getFilteredAttributeDefinitions(DCIteratorBinding iterator) {    
    AttributeDef[] defs = getAttributeDefinitions(iterator);
    return getFilteredAttributeDefinitions(defs, iterator);
  }
  
  public AttributeDef[] getFilteredAttributeDefinitions(AttributeDef[] defs, DCIteratorBinding iterator) {    
    LocaleContext localCtx = new DefLocaleContext(FacesContext.getCurrentInstance().getApplication().getDefaultLocale());
    ViewRowImpl row = (ViewRowImpl)iterator.getCurrentRow();
    // Hints are kept at the same index as their definition; with no current row the array stays
    // null and filtering uses no row-based hints.
    AttributeHints[] rowBasedHints = (row != null) ? new AttributeHints[defs.length] : null;
    // Set the Row Based attr hints if row based filtering is required
    for (int i=0; row != null && i < defs.length; i++) {
     AttributeHints rowBasedHint = row.getAttributeHints(defs[i].getName());
        rowBasedHints[i] = rowBasedHint;
    }
    ArrayList<AttributeDef> defList = DCUtil.getFilteredAttributeDefs(defs, rowBasedHints,
                                         localCtx, getCategory(), isSummaryForm());
    return defList.toArray(new AttributeDef[defList.size()]);
  }
  
  /**
   * get all Attributs from iterator
   *
   * @param iterator
   */
  public AttributeDef[] getAttributeDefinitions(DCIteratorBinding iterator) {
    Row row = iterator.getCurrentRow();
    // The current row's structure is preferred, so with a row present its attribute list is used
    // instead of the iterator's own.
    AttributeDef[] attrDefs = (row != null) ? row.getStructureDef().getAttributeDefs() : iterator.getAttributeDefs();      
    // Callers get an empty array rather than null, so they can loop over the result without a
    // check.
    return (attrDefs != null) ? attrDefs : new AttributeDef[0];
  }

  private String getCategory() {
    return form.getCategory();
  }

  private boolean isSummaryForm() {
    return isSummaryForm;
  }
  
  private DynamicForm form;
  private boolean isSummaryForm;
}

/*
 * Defines fourteen attributes with their hints, fills three rows whose values are given in
 * attribute order, registers them through an iterator, and then builds the hierarchy binding from
 * a definition that names that iterator. Hints such as label, format and CONTROLTYPE feed the
 * dynamic components, and one row also carries a hint of its own.
 */
package oracle.adfinternal.view.faces.dynamic.example;

import java.math.BigDecimal;

import java.util.Arrays;
import java.util.GregorianCalendar;
import java.util.HashMap;

import javax.faces.validator.DoubleRangeValidator;

import oracle.adf.model.binding.DCBindingContainer;
import oracle.jbo.server.AttributeDefImpl;
import oracle.jbo.server.ViewDefImpl;
import oracle.jbo.server.ViewObjectImpl;
import oracle.jbo.server.ViewRowImpl;
import oracle.jbo.uicli.binding.JUCtrlHierBinding;
import oracle.jbo.uicli.binding.JUCtrlHierDef;
import oracle.jbo.uicli.binding.JUCtrlHierTypeBinding;
import oracle.jbo.uicli.binding.JUIteratorBinding;

/**
 * The example page's binding container: an EmpIterator over a few employees
 * and a hierarchy binding, EmpHier, over the same iterator.
 */
public class EmpBindings
  extends DCBindingContainer
{
  public EmpBindings()
  {
    super("empPageDef");
    ViewDefImpl def = new ViewDefImpl("model.EmpView");
    def.addAttributeDef(new AttributeDefImpl("Empno", "EMPNO", Integer.class)
                          .setHint("label", "Number").setHint("FIELDORDER", "1")
                          .setHint("displayWidth", "6"));
    // With a hierarchy binding, ComponentConfigurer reads these through expressions such as
    // #{bindings.EmpHier.hints.Ename.label}, and JUCtrlHierBinding.getHints keys them by attribute
    // name.
    def.addAttributeDef(new AttributeDefImpl("Ename", "ENAME", String.class)
                          .setHint("label", "Name").setHint("FIELDORDER", "2")
                          .setHint("mandatory", "true").setHint("displayWidth", "20")
                          .setHint("tooltip", "The employee's name")
                          .setHint("CATEGORY", "Personal"));
    // DateInputTextFactory binds the date input's pattern to the format hint, here yyyy-MM-dd.
    def.addAttributeDef(new AttributeDefImpl("Hiredate", "HIREDATE", java.util.Date.class)
                          .setHint("label", "Hired").setHint("displayWidth", "10").setHint("format", "yyyy-MM-dd")
                          .setHint("CATEGORY", "Personal"));
    def.addAttributeDef(new AttributeDefImpl("Manager", "MANAGER", Boolean.class)
                          .setHint("label", "Manager").setHint("CATEGORY", "Personal"));
    // DCChoice, DCListBox and DCComboBox below are the type names of SelectOneChoiceFactory,
    // ListBoxFactory and ComboBoxFactory.
    def.addAttributeDef(new AttributeDefImpl("Job", "JOB", String.class)
                          .setHint("label", "Job").setHint("CONTROLTYPE", "DCChoice")
                          .setHint("CATEGORY", "Job")
                          .setAllowedValues("CLERK", "SALESMAN", "MANAGER", "PRESIDENT"));
    def.addAttributeDef(new AttributeDefImpl("Dept", "DEPT", String.class)
                          .setHint("label", "Department").setHint("CONTROLTYPE", "DCListBox")
                          .setHint("CATEGORY", "Job")
                          .setAllowedValues("ACCOUNTING", "RESEARCH", "SALES"));
    // Grade sets a STATIC_LIST hint rather than CONTROLTYPE; STATIC_LIST is the type name of
    // EnumListChoiceFactory.
    def.addAttributeDef(new AttributeDefImpl("Grade", "GRADE", String.class)
                          .setHint("label", "Grade").setHint("STATIC_LIST", "true")
                          .setAllowedValues("A", "B", "C"));
    def.addAttributeDef(new AttributeDefImpl("Region", "REGION", String.class)
                          .setHint("label", "Region").setHint("CONTROLTYPE", "DCComboBox")
                          .setAllowedValues("North", "South"));
    def.addAttributeDef(new AttributeDefImpl("Loc", "LOC", String.class)
                          .setHint("label", "Location").setHint("displayWidth", "10").setHint("CONTROLTYPE", "DCLOVList")
                          .setAllowedValues("NEW YORK", "DALLAS", "CHICAGO"));
    def.addAttributeDef(new AttributeDefImpl("Mgr", "MGR", String.class)
                          .setHint("label", "Reports to").setHint("displayWidth", "10").setHint("CONTROLTYPE", "DCComboBoxLovEdit")
                          .setAllowedValues("KING", "BLAKE"));
    // Sal is a BigDecimal, so BindingUtil.isNumericAttribute is true for it, and
    // ConverterConfigurer.configureNumberConverter sets 0.00 as the converter pattern;
    // DoubleRangeValidator takes the maximum first, so the range is 0 to 10000.
    def.addAttributeDef(new AttributeDefImpl("Sal", "SAL", BigDecimal.class)
                          .setHint("label", "Salary").setHint("displayWidth", "10").setHint("format", "0.00")
                          .setHint("autoSubmit", "true").setHint("CATEGORY", "Job")
                          .setValidator(new DoubleRangeValidator(10000, 0)));
    def.addAttributeDef(new AttributeDefImpl("Comm", "COMM", BigDecimal.class)
                          .setHint("label", "Commission").setHint("displayWidth", "10").setHint("autoSubmit", "true")
                          .setHint("CATEGORY", "Job"));
    // TotalComp depends on Sal and Comm, both autoSubmit; its value comes from
    // EmpRow.getAttribute, not from the row values.
    def.addAttributeDef(new AttributeDefImpl("TotalComp", "TOTAL_COMP", BigDecimal.class)
                          .setHint("label", "Total").setHint("displayWidth", "10").setDependencies("Sal", "Comm"));
    def.addAttributeDef(new AttributeDefImpl("Password", "PASSWORD", String.class)
                          .setHint("DISPLAYHINT", "Hide"));

    // Values follow the attribute order above, Empno to Password; TotalComp is passed null because
    // EmpRow computes it, and KING's Mgr is null.
    ViewRowImpl king = new EmpRow(def, 7839, "KING", date(1981, 11, 17), true,
                                  "PRESIDENT", "ACCOUNTING", "A", "North",
                                  "NEW YORK", null, new BigDecimal("5000.00"),
                                  BigDecimal.ZERO, null, "secret");
    // The definition's Comm has no DISPLAYHINT, so only KING's row carries Hide for Comm; code
    // such as ConverterConfigurer.getHint asks a ViewRowImpl's own hints before the definition's.
    king.setAttributeHint("Comm", "DISPLAYHINT", "Hide");
    // The view object copies the list into its own, and its current row starts at the first, KING.
    ViewObjectImpl emps = new ViewObjectImpl(def, Arrays.asList(
      king,
      new EmpRow(def, 7698, "BLAKE", date(1981, 5, 1), true, "MANAGER",
                 "SALES", "B", "South", "CHICAGO", "KING",
                 new BigDecimal("2850.00"), BigDecimal.ZERO, null, "secret"),
      new EmpRow(def, 7499, "ALLEN", date(1981, 2, 20), false, "SALESMAN",
                 "SALES", "C", "South", "CHICAGO", "BLAKE",
                 new BigDecimal("1600.00"), new BigDecimal("300.00"), null,
                 "secret")));
    // Registered as EmpIterator, the name the hierarchy definition below refers to.
    addIteratorBinding(new JUIteratorBinding("EmpIterator", emps));

    JUCtrlHierTypeBinding type = new JUCtrlHierTypeBinding();
    HashMap initValues = new HashMap();
    // If the type binding takes these names, JUCtrlHierBinding.getAttributeDefs returns only
    // Ename, Job and Sal, in the iterator's order, unless setAttributes has set others.
    initValues.put("AttrNames", new String[] { "Ename", "Job", "Sal" });
    type.init(initValues);
    JUCtrlHierDef hierDef =
      new JUCtrlHierDef("EmpHier", null, null, "EmpIterator", null,
                        new JUCtrlHierTypeBinding[] { type });
    addControlBinding("EmpHier",
                      (JUCtrlHierBinding)hierDef.createControlBinding(this));
  }

  /**
   * Months are given from 1 but GregorianCalendar counts them from 0, so date(1981, 11, 17) passes
   * month 10 and yields 17 November 1981 at local midnight.
   */
  private static java.util.Date date(int year, int month, int day)
  {
    return new GregorianCalendar(year, month - 1, day).getTime();
  }

  /**
   * An employee row; its TotalComp is computed from Sal and Comm.
   */
  private static class EmpRow
    extends ViewRowImpl
  {
    EmpRow(ViewDefImpl def, Object... values)
    {
      super(def, values);
    }

    public Object getAttribute(String name)
    {
      if (!"TotalComp".equals(name))
        return super.getAttribute(name);
      // Sal and Comm also go through this method, but as other names they reach ViewRowImpl, so it
      // does not recurse; a null counts as zero, e.g. KING 5000.00 + 0 = 5000.00 and ALLEN 1600.00
      // + 300.00 = 1900.00.
      BigDecimal sal = (BigDecimal)getAttribute("Sal");
      BigDecimal comm = (BigDecimal)getAttribute("Comm");
      return (sal == null ? BigDecimal.ZERO : sal)
               .add(comm == null ? BigDecimal.ZERO : comm);
    }
  }
}

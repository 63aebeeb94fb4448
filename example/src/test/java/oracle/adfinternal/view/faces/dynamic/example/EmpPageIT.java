/*
 * Drives the example page through a Browser helper and checks the HTML it gets back for each
 * dynamic form and the table. The tests cover the form on the employee iterator, a read-only form
 * limited to the Job category, a form on the hierarchy binding, and a table of every row. They
 * also check full posts that save values, posts rejected by conversion or range checks, a partial
 * request on salary, and moving to the next row. Ids follow the pattern prefix_Attribute_COLUMN,
 * and the form, hierarchy and table prefixes let one page carry all of them.
 */
package oracle.adfinternal.view.faces.dynamic.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;

/**
 * What the dynamic components do, on the example page.
 */
public class EmpPageIT
{
  /**
   * JUnit 4 creates a new instance for each test method, so each test starts from its own Browser
   * and must call open() before reading the page.
   */
  private final Browser browser = new Browser();

  @Test
  public void formOnTheIteratorShowsTheCurrentRowAsLabelledInputs()
    throws Exception
  {
    String page = browser.open().page;
    assertTrue(page.contains("<label for=\"emp_Ename_ENAME\">Name</label>"));
    assertEquals("KING", browser.value("emp_Ename_ENAME"));
    assertEquals("1981-11-17", browser.value("emp_Hiredate_HIREDATE"));
    assertTrue(page.contains("_ldp('page','emp_Hiredate_HIREDATE'"));
    assertTrue(browser.element("input", "emp_Manager_MANAGER")
                 .contains("type=\"checkbox\" value=\"t\" checked"));
    assertEquals(Arrays.asList("CLERK", "SALESMAN", "MANAGER", "PRESIDENT*"),
                 browser.options("emp_Job_JOB"));
    assertTrue(browser.element("select", "emp_Dept_DEPT").contains("size=\"3\""));
    assertEquals(Arrays.asList("A*", "B", "C"), browser.options("emp_Grade_GRADE"));
    assertEquals("NEW YORK", browser.value("emp_Loc_LOC"));
    // hints: required, width, tooltip, autoSubmit
    assertTrue(page.contains("id=\"emp_Ename_ENAME__xc_\" class=\"x1u p_AFRequired\""));
    assertTrue(browser.element("input", "emp_Ename_ENAME")
                 .contains("title=\"The employee's name\" class=\"x25\" size=\"20\""));
    assertTrue(browser.element("input", "emp_Sal_SAL").contains("_autoSubmit("));
    // hidden attributes (the row's own hint first) are left out; FIELDORDER first
    assertFalse(page.contains("Password"));
    assertNull(browser.value("emp_Comm_COMM"));
    // indexOf finds the first mention of each id, so these checks compare the positions of whole
    // fields and fix the order Empno, Ename, Hiredate.
    assertTrue(page.indexOf("emp_Empno_EMPNO") < page.indexOf("emp_Ename_ENAME"));
    assertTrue(page.indexOf("emp_Ename_ENAME") < page.indexOf("emp_Hiredate_HIREDATE"));

    // the second form: the Job category only, read-only
    assertTrue(page.contains("<span id=\"job_Job_JOB\" title=\"\" class=\"x6\">PRESIDENT</span>"));
    assertTrue(page.contains("id=\"job_Sal_SAL\""));
    assertFalse(page.contains("job_Ename_ENAME"));
    // No job_ name attribute appears, which means that form renders no submittable inputs.
    assertFalse(page.contains("name=\"job_"));
  }

  @Test
  public void formOnTheHierarchyBindingShowsItsAttributes() throws Exception
  {
    String page = browser.open().page;
    assertEquals("KING", browser.value("hier_Ename_ENAME"));
    assertEquals("5000.00", browser.value("hier_Sal_SAL"));
    assertEquals(4, browser.options("hier_Job_JOB").size());
    // The hierarchy form shows Ename, Sal and Job but leaves out Empno and Dept.
    assertFalse(page.contains("hier_Empno_EMPNO"));
    assertFalse(page.contains("hier_Dept_DEPT"));
  }

  @Test
  public void postedValuesAreStoredAndBadValuesKeepTheRow() throws Exception
  {
    browser.open().post("save", "emp_Ename_ENAME", "SCOTT", "emp_Job_JOB", "1");
    assertEquals("SCOTT", browser.value("emp_Ename_ENAME"));
    // The hierarchy form shows the same row, so a value saved through the emp form appears there
    // too.
    assertEquals("SCOTT", browser.value("hier_Ename_ENAME"));
    assertEquals("SALESMAN*", browser.options("emp_Job_JOB").get(1));

    // The salary fails conversion, so nothing from this post is stored: the name stays SCOTT
    // although FORD was sent with it.
    browser.post("save", "emp_Ename_ENAME", "FORD", "emp_Sal_SAL", "abc");
    assertTrue(browser.page.contains("The format is incorrect."));
    assertEquals("SCOTT", browser.value("emp_Ename_ENAME"));

    browser.post("save", "emp_Sal_SAL", "-5");
    assertTrue(browser.page.contains("not between the expected values of 0 and 10,000"));
    assertEquals("5000.00", browser.value("emp_Sal_SAL"));
  }

  @Test
  public void aChangedAttributeRefreshesTheAttributesDependingOnIt()
    throws Exception
  {
    // The reply to a partial request on the salary must contain an update block for the TotalComp
    // wrapper, and its value must read 7.
    browser.open().partial("emp_Sal_SAL", "emp_Sal_SAL", "7");
    assertTrue(browser.page.contains("<update id=\"emp_TotalComp_TOTAL_COMP__xc_\">"));
    assertTrue(browser.page.contains("name=\"emp_TotalComp_TOTAL_COMP\"" +
                                     " title=\"\" class=\"x25\" size=\"10\" type=\"text\" value=\"7\""));
  }

  @Test
  public void theNextRowRebuildsTheForms() throws Exception
  {
    browser.open().post("next");
    assertEquals("BLAKE", browser.value("emp_Ename_ENAME"));
    assertEquals("BLAKE", browser.value("hier_Ename_ENAME"));
    assertEquals("0", browser.value("emp_Comm_COMM"));
    assertTrue(browser.page.contains(">MANAGER</span>"));
  }

  @Test
  public void tableShowsEveryRowAndStoresCellEdits() throws Exception
  {
    String page = browser.open().page;
    for (String header : new String[] { "Number", "Name", "Hired", "Salary", "Total" })
      assertTrue(header, page.contains(">" + header + "</th>"));
    assertFalse(page.contains("table_Password"));
    // Cell ids join the table id, the row index and the column's input id. Row 3 has no cell,
    // which shows the table holds exactly three rows.
    String row = "table_EmpIteratorTreeTable:%d:table_Ename_ENAME";
    assertEquals("KING", browser.value(String.format(row, 0)));
    assertEquals("BLAKE", browser.value(String.format(row, 1)));
    assertEquals("ALLEN", browser.value(String.format(row, 2)));
    assertNull(browser.value(String.format(row, 3)));

    browser.post("save", String.format(row, 2), "MARTIN");
    assertEquals("MARTIN", browser.value(String.format(row, 2)));
  }
}

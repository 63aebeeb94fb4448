/*
 * Stand-in for the Oracle ADF class oracle.jbo.common.Diagnostic: debug output,
 * on when the system property jbo.debugoutput is true.
 */
package oracle.jbo.common;

public class Diagnostic
{
  public static boolean isOn()
  {
    return Boolean.getBoolean("jbo.debugoutput");
  }

  public static void println(String message)
  {
    if (isOn())
      System.out.println(message);
  }
}

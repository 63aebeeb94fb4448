/*
 * Plays one browser session against the example page: open fetches it, post and partial submit its
 * current fields back with some changed, and value, options and element read the latest response
 * with regular expressions. Each request replaces page, and the session cookie from a response is
 * sent with later requests. post and partial need a page already loaded, since the fields are
 * taken from it.
 */
package oracle.adfinternal.view.faces.dynamic.example;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Drives the example page over HTTP as a browser with one session: it posts
 * the page's form fields back, as Trinidad's page does without JavaScript.
 */
class Browser
{
  /**
   * The port comes from a system property, 8080 when it is unset.
   */
  private static final String PAGE = "http://127.0.0.1:" +
    System.getProperty("jetty.port", "8080") + "/faces/emp.jsp";

  String page;
  /**
   * Only the name=value part of the session cookie, sent back as the Cookie header.
   */
  private String session;

  Browser open() throws IOException
  {
    return send(null, false);
  }

  /**
   * Submits the page's fields, the given ones changed, from the source.
   */
  Browser post(String source, String... changes) throws IOException
  {
    return send(body(source, changes), false);
  }

  /**
   * A Trinidad partial submit from the source; page is then the partial
   * response.
   */
  Browser partial(String source, String... changes) throws IOException
  {
    // The partial flags and the event go after the fields; send also adds the header that marks an
    // XHR message.
    return send(body(source, changes) + "&partial=true&event=autosub", true);
  }

  String value(String name)
  {
    Matcher m = tag("input", name).matcher(page);
    // First input with that name; null when there is none or it has no value attribute.
    return m.find() ? attribute(m.group(), "value") : null;
  }

  /**
   * The texts of the options of a select, the selected one marked with a *.
   */
  List<String> options(String name)
  {
    // The lazy match takes the options up to the select's closing tag; for options A and B with B
    // selected the result is [A, B*].
    Matcher m = Pattern.compile("<select[^>]* name=\"" + Pattern.quote(name) +
                                "\"[^>]*>(.*?)</select>").matcher(page);
    List<String> options = new ArrayList<String>();
    Matcher o = Pattern.compile("<option value=\"[^\"]*\"( selected)?>([^<]*)")
      .matcher(m.find() ? m.group(1) : "");
    while (o.find())
      options.add(o.group(2) + (o.group(1) != null ? "*" : ""));
    return options;
  }

  String element(String kind, String name)
  {
    Matcher m = tag(kind, name).matcher(page);
    return m.find() ? m.group() : null;
  }

  private String body(String source, String... changes)
    throws IOException
  {
    Map<String, String> fields = new LinkedHashMap<String, String>();
    Matcher m = Pattern.compile("<input [^>]*>").matcher(page);
    while (m.find())
    {
      String name = attribute(m.group(), "name");
      // Checkboxes are sent only when checked, as a browser does; every other named input is sent.
      if (name != null && (!m.group().contains("type=\"checkbox\"") ||
                           m.group().contains(" checked")))
        fields.put(name, attribute(m.group(), "value"));
    }
    // Each select contributes the value of its selected option; the changes below then replace
    // page values of the same name.
    m = Pattern.compile("<select[^>]* name=\"([^\"]*)\"[^>]*>.*?" +
                        "<option value=\"([^\"]*)\" selected").matcher(page);
    while (m.find())
      fields.put(m.group(1), m.group(2));
    // changes alternates names and values, so its length must be even.
    for (int i = 0; i < changes.length; i += 2)
      fields.put(changes[i], changes[i + 1]);
    // source is put after the changes, so it always has the given value.
    fields.put("source", source);
    StringBuilder body = new StringBuilder();
    for (Map.Entry<String, String> field : fields.entrySet())
      body.append(body.length() > 0 ? "&" : "")
          .append(URLEncoder.encode(field.getKey(), "UTF-8")).append('=')
          .append(URLEncoder.encode(String.valueOf(field.getValue()), "UTF-8"));
    return body.toString();
  }

  private Browser send(String body, boolean partial) throws IOException
  {
    HttpURLConnection c = (HttpURLConnection)new URL(PAGE).openConnection();
    c.setRequestProperty("User-Agent",
                         "Mozilla/5.0 (X11; Linux x86_64) Chrome/120.0 Safari/537.36");
    if (session != null)
      c.setRequestProperty("Cookie", session);
    if (partial)
      c.setRequestProperty("Tr-XHR-Message", "true");
    if (body != null)
    {
      c.setDoOutput(true);
      try (OutputStream out = c.getOutputStream())
      {
        out.write(body.getBytes(StandardCharsets.UTF_8));
      }
    }
    // Reading a header sends the request, so the body must be written first.
    String cookie = c.getHeaderField("Set-Cookie");
    if (cookie != null && cookie.startsWith("JSESSIONID"))
      session = cookie.split(";")[0];
    try (InputStream in = c.getInputStream())
    {
      ByteArrayOutputStream bytes = new ByteArrayOutputStream();
      byte[] buffer = new byte[8192];
      // read returns -1 at the end of the stream, which ends the loop.
      for (int n; (n = in.read(buffer)) > 0; )
        bytes.write(buffer, 0, n);
      page = bytes.toString("UTF-8");
    }
    return this;
  }

  private static Pattern tag(String kind, String name)
  {
    return Pattern.compile("<" + kind + " [^>]*name=\"" + Pattern.quote(name) +
                           "\"[^>]*>");
  }

  private static String attribute(String tag, String name)
  {
    // The leading space keeps the name from matching the tail of a longer attribute name.
    Matcher m = Pattern.compile(" " + name + "=\"([^\"]*)\"").matcher(tag);
    return m.find() ? m.group(1) : null;
  }
}

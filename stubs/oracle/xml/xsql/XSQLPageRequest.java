/*
 * Stand-in for Oracle XSQL Pages (oracle.xml.xsql), which no registry
 * serves: a page request, its parameters and its posted document.
 */
package oracle.xml.xsql;

import java.util.Map;

import org.w3c.dom.Document;

public class XSQLPageRequest
{
	private Map<String, String> params;
	private Document posted;

	public XSQLPageRequest(Map<String, String> params, Document posted)
	{
		this.params = params;
		this.posted = posted;
	}

	public String getParameter(String name)
	{
		return params.get(name);
	}

	public Document getPostedDocument()
	{
		return posted;
	}

	/* seen by the later actions of the page */
	public void setPageParam(String name, String value)
	{
		params.put(name, value);
	}
}

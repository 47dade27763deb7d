/*
 * Stand-in for Oracle XSQL Pages (oracle.xml.xsql), which no registry
 * serves: the part of an action handler that the mlite handlers call.
 */
package oracle.xml.xsql;

import java.sql.SQLException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public abstract class XSQLActionHandlerImpl
{
	private static final Pattern PARAM = Pattern.compile("\\{@([^}]*)\\}");
	private XSQLPageRequest request;

	public void init(XSQLPageRequest req, Element action)
	{
		request = req;
	}

	public abstract void handleAction(Node result) throws SQLException;

	public XSQLPageRequest getPageRequest()
	{
		return request;
	}

	/* the attribute with each {@p} replaced by parameter p */
	public String getAttributeAllowingParam(String name, Element action)
	{
		if (!action.hasAttribute(name))
			return null;
		Matcher ref = PARAM.matcher(action.getAttribute(name));
		StringBuffer value = new StringBuffer();
		while (ref.find()) {
			String parm = request.getParameter(ref.group(1));
			ref.appendReplacement(value, Matcher.quoteReplacement(parm == null ? "" : parm));
		}
		return ref.appendTail(value).toString();
	}

	public void reportError(Node result, String message)
	{
		Element error = result.getOwnerDocument().createElement("xsql-error");
		error.appendChild(result.getOwnerDocument().createTextNode(message));
		result.appendChild(error);
	}

	public void reportStatus(Node result, String name, String value)
	{
		Element status = result.getOwnerDocument().createElement("xsql-status");
		status.setAttribute(name, value);
		result.appendChild(status);
	}
}

/*
 * Stand-in for Oracle XSQL Pages (oracle.xml.xsql), which no registry
 * serves: the page processor, run from the command line as
 *	XSQLCommandLine page.xsql [name=value ...] [posted-xml=document.xml]
 * Each xsql:action of the page, in page order, gets its handler created,
 * initialised and run; its result replaces it, and the page is printed.
 */
package oracle.xml.xsql;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import oracle.xml.parser.v2.XMLDocument;

import org.w3c.dom.DocumentFragment;
import org.w3c.dom.Element;

public class XSQLCommandLine
{
	public static void main(String[] args) throws Exception
	{
		System.out.print(run(args));
	}

	public static String run(String... args) throws Exception
	{
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setNamespaceAware(true);
		DocumentBuilder parser = factory.newDocumentBuilder();

		Map<String, String> params = new HashMap<>();
		for (int i = 1; i < args.length; i++) {
			int eq = args[i].indexOf('=');
			params.put(args[i].substring(0, eq), args[i].substring(eq+1));
		}
		String posted = params.remove("posted-xml");
		XSQLPageRequest req = new XSQLPageRequest(params,
			posted == null ? null : parser.parse(new File(posted)));

		XMLDocument page = (XMLDocument) parser.parse(new File(args[0]));
		Element action;
		while ((action = (Element) page.getElementsByTagNameNS("urn:oracle-xsql", "action").item(0)) != null) {
			XSQLActionHandlerImpl handler = (XSQLActionHandlerImpl)
				Class.forName(action.getAttribute("handler")).getDeclaredConstructor().newInstance();
			handler.init(req, action);
			DocumentFragment result = page.createDocumentFragment();
			handler.handleAction(result);
			action.getParentNode().replaceChild(result, action);
		}
		StringWriter out = new StringWriter();
		page.print(new PrintWriter(out));
		return out.toString();
	}
}

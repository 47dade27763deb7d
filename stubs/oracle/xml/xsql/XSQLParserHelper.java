/*
 * Stand-in for Oracle XSQL Pages (oracle.xml.xsql), which no registry
 * serves: new documents of Oracle's XML parser.
 */
package oracle.xml.xsql;

import oracle.xml.parser.v2.XMLDocument;

public class XSQLParserHelper
{
	public static XMLDocument newDocument()
	{
		return new XMLDocument();
	}
}

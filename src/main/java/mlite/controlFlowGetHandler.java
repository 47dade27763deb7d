/*
 * XSQL action that reads one control variable from a running workflow engine and appends it to the
 * page as a variable element. init takes the variable name from the action's name attribute and
 * the workflow context from request parameters. handleAction then finds the engine by a name built
 * from that context, asks it for the value and inserts the result.
 */
package mlite;

import java.sql.SQLException;

import oracle.xml.xsql.XSQLPageRequest;
import oracle.xml.xsql.XSQLParserHelper;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class controlFlowGetHandler extends mliteHelper
{
	/* control-flow context */
	String wfctrl;
	String wftype;
	String wfid;
	String pid;

	public void handleAction (Node action) throws SQLException
	{
		// Parameters absent from the request are null and stop the action before any engine
		// lookup.
		if (wftype == null || wfid == null || pid == null) {
			reportError(action, "Either wftype or wfid or pid not set");
			return;
		}

		if (wfctrl == null) {
			reportError(action, "worklflow-ctrl must be set");
			return;
		}

		/* connect to engine */
		try {
			// Engine name example: wftype 3, wfid 7 and pid 42 give dsiserver3_7_42.
			dsiserver engine = getWfEngine("dsiserver"+wftype+'_'+wfid+'_'+pid);
			String ctrlvalue = engine.get(wfctrl);
			Element parm = XSQLParserHelper.newDocument().
					createElement("variable");

			/* create answer */
			parm.setAttribute("name", wfctrl);
			parm.setAttribute("value", ctrlvalue);
			// parm belongs to a separate document, so it is imported into the page's document
			// before being appended.
			action.appendChild(action.getOwnerDocument().importNode(parm, true));
		} catch (Exception e) {
			insertException(action, e);
		}
	}

	public void init(XSQLPageRequest req, Element action)
	{
		super.init(req, action);
		wfctrl= getAttributeAllowingParam("name", action);
		wftype= req.getParameter("wftype");
		wfid  = req.getParameter("wfid");
		pid   = req.getParameter("pid");
	}
}

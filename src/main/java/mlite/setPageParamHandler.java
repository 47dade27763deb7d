/*
 * XSQL action that fetches one control variable from the workflow engine and stores it as a page
 * parameter instead of adding output. init takes the variable name from the action's workflow-ctrl
 * attribute and the context from request parameters. handleAction resolves the engine, reads the
 * value, sets the parameter and reports name=value.
 */
package mlite;

import java.sql.SQLException;

import oracle.xml.xsql.XSQLPageRequest;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class setPageParamHandler extends mliteHelper
{
	/* control-flow context */
	String wfctrl;
	String wftype;
	String wfid;
	String pid;

	public void handleAction (Node action) throws SQLException
	{
		// Missing request parameters arrive as null and end the action before any lookup.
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
			// Example: wftype 1, wfid 4 and pid 8 look up dsiserver1_4_8.
			dsiserver engine = getWfEngine("dsiserver"+wftype+'_'+wfid+'_'+pid);
			String ctrlvalue = engine.get(wfctrl);

			/* set page parameter */
			getPageRequest().setPageParam(wfctrl, ctrlvalue);
			reportStatus(action, "result", wfctrl+'='+ctrlvalue+
				     " set at the local page level");
		} catch (Exception e) {
			insertException(action, e);
		}
	}

	public void init(XSQLPageRequest req, Element action)
	{
		super.init(req, action);
		wfctrl= getAttributeAllowingParam("workflow-ctrl", action);
		wftype= req.getParameter("wftype");
		wfid  = req.getParameter("wfid");
		pid   = req.getParameter("pid");
	}
}

/*
 * XSQL action that reads a posted XML document and writes each variable found under its
 * workflow-ctrl element into the workflow engine. The engine is named after the root element's
 * wftype, wfid and pid attributes. If the document, root element, control element or variables are
 * missing, the action writes a status or error to the page and does not contact the engine. After
 * the loop it releases the engine reference and reports the number of variables sent.
 */
package mlite;

import java.sql.SQLException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class controlFlowPutHandler extends mliteHelper
{
	public void handleAction (Node action) throws SQLException
	{
		/* get posted document */
		Document doc = getPageRequest().getPostedDocument();
		if (doc == null) {
			reportStatus (action, "result", "No Posted Document to Process");
			return;
		}

		/* get to the workflow information */
		Element wfinfo = doc.getDocumentElement();
		if (wfinfo == null) {
			reportStatus (action, "result", "Empty XML Document Posted!");
			return;
		}

		/* check context of control flow */
		String wftype= wfinfo.getAttribute("wftype");
		String wfid  = wfinfo.getAttribute("wfid");
		String pid   = wfinfo.getAttribute("pid");
		if (wftype == null || wfid == null || pid == null) {
			reportError(action, "Either wftype or wfid or pid not set");
			return;
		}

		/* find workflow control info */
		NodeList ctrlinfo = wfinfo.getElementsByTagName("workflow-ctrl");
		// Zero or more than one workflow-ctrl element both end here, because only item 0 is used;
		// the search covers every descendant of the root.
		if (ctrlinfo.getLength() != 1) {
			reportStatus(action, "result", "workflow-ctrl is not present");
			return;
		}

		/* get posted parms - if any */
		NodeList parms = ((Element)ctrlinfo.item(0)).getElementsByTagName("variable");
		int nvars=parms.getLength();
		if (nvars == 0) {
			reportStatus (action, "result", "0 Varibles Set");
			return;
		}

		/* connect to engine */
		try {
			// Example: wftype 2, wfid 5 and pid 9 resolve the engine bound as dsiserver2_5_9.
			dsiserver engine = getWfEngine("dsiserver"+wftype+'_'+wfid+'_'+pid);

			System.err.println(nvars+" controlflow variables found");
			for (int i = 0; i < nvars; i++) {
				Element parm = (Element)parms.item(i);
				// Each variable goes out as one joined string, so name mode with value on sends
				// mode=on, with an empty string as the second argument.
				engine.put(parm.getAttribute("name")+'='+
					   parm.getAttribute("value"), ""); 
			}

			engine._release();

			reportStatus (action, "result", nvars+" variables inserted");
		} catch (Exception e) {
			System.err.println("Exception: " + e.toString());
			System.err.println("Exception: " + e.toString());
			insertException(action, e);
		}
	}
}

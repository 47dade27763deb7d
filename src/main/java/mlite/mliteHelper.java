/*
 * Base for the workflow XSQL actions. A static initializer sets up one ORB and the root naming
 * context shared by all subclasses. getWfEngine resolves an engine by name through that context,
 * and insertException reports failures into the page.
 */
package mlite;

import oracle.xml.xsql.XSQLActionHandlerImpl;

import org.omg.CORBA.ORB;
import org.omg.CosNaming.NameComponent;
import org.omg.CosNaming.NamingContext;
import org.omg.CosNaming.NamingContextHelper;
import org.w3c.dom.Node;

public abstract class mliteHelper extends XSQLActionHandlerImpl
{
	private static NamingContext rootContext = null;
	private static ORB orb;

	static {
		System.err.print("initializing CORBA interface ... ");
		// Runs once when the class loads; null arguments and properties leave the ORB on its
		// default configuration.
		orb = ORB.init((String []) null, null);
		System.err.println("done");

		System.err.print("initializing NamingService ... ");
		try {
			/* implies service `NameService' */
			rootContext = NamingContextHelper.narrow(
				orb.resolve_initial_references("NameService")
			);
		}
		catch (Exception e) {
			// On failure rootContext stays null, so getWfEngine later throws and the handlers
			// report that exception into the page.
			System.err.println(e.getMessage());
		}
		System.err.println("done");
	}

	public dsiserver getWfEngine(String handle) throws Exception
	{
		System.err.print("Search for the engine "+handle+" ... ");
		NameComponent names[] = {
			new NameComponent (handle,"")
		};
		org.omg.CORBA.Object obj = rootContext.resolve(names);
		System.err.println("done");
		return dsiserverHelper.narrow (obj);
	}

	public void insertException(Node action, Exception e)
	{
		reportError(action, e.toString());
		e.printStackTrace();
	}
}

/*
 * Stand-in for the dsiserver workflow engine, which cannot be had here:
 * engine objects served over CORBA that keep named control-flow variables.
 * Its main hosts the CORBA Naming Service on the loopback port given by
 * -Dorg.omg.CORBA.ORBInitialPort, binds one engine as "dsiserver", and starts
 * the workflow instances named by its arguments (wftype wfid pid, one triple each).
 */
package mlite;

import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;

import com.sun.corba.se.impl.naming.cosnaming.TransientNameService;

import org.omg.CORBA.BAD_OPERATION;
import org.omg.CORBA.INTERNAL;
import org.omg.CORBA.ORB;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.InvokeHandler;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.ResponseHandler;
import org.omg.CosNaming.NameComponent;
import org.omg.CosNaming.NamingContext;
import org.omg.CosNaming.NamingContextHelper;
import org.omg.PortableServer.POA;
import org.omg.PortableServer.POAHelper;
import org.omg.PortableServer.Servant;

public class dsiserverImpl extends Servant implements InvokeHandler, _dsiserverOperations
{
	private static POA poa;
	private static NamingContext names;
	private Map<String, String> vars = new ConcurrentHashMap<>();

	public String get(String name)
	{
		return vars.getOrDefault(name, "");
	}

	/* a name "var=value" puts value under var */
	public short put(String name, String value)
	{
		int eq = name.indexOf('=');
		if (eq >= 0) {
			value = name.substring(eq+1);
			name = name.substring(0, eq);
		}
		vars.put(name, value);
		return 0;
	}

	/* a new engine, bound where the handlers look for it */
	public void startwf(int pid, int worktype, int wfid)
	{
		try {
			bind("dsiserver"+worktype+'_'+wfid+'_'+pid);
		} catch (Exception e) {
			throw new INTERNAL(e.toString());
		}
	}

	private static dsiserverImpl bind(String name) throws Exception
	{
		dsiserverImpl engine = new dsiserverImpl();
		names.rebind(new NameComponent[] { new NameComponent(name, "") },
			poa.servant_to_reference(engine));
		return engine;
	}

	public String[] _all_interfaces(POA poa, byte[] id)
	{
		return _dsiserverStub._interfaces;
	}

	public OutputStream _invoke(String op, InputStream in, ResponseHandler rh)
	{
		OutputStream out = rh.createReply();
		if (op.equals("get"))
			out.write_string(get(in.read_string()));
		else if (op.equals("put"))
			out.write_short(put(in.read_string(), in.read_string()));
		else if (op.equals("startwf"))
			startwf(in.read_long(), in.read_long(), in.read_long());
		else
			throw new BAD_OPERATION(op);
		return out;
	}

	/* the ORB, the Naming Service and the engines, served until the ORB stops */
	public static ORB start(String[] args) throws Exception
	{
		Properties props = new Properties();
		props.put("com.sun.CORBA.ORBServerHost", "127.0.0.1");
		props.put("com.sun.CORBA.POA.ORBPersistentServerPort",
			System.getProperty("org.omg.CORBA.ORBInitialPort"));
		ORB orb = ORB.init((String[]) null, props);
		names = NamingContextHelper.narrow(new TransientNameService(
			(com.sun.corba.se.spi.orb.ORB) orb).initialNamingContext());
		poa = POAHelper.narrow(orb.resolve_initial_references("RootPOA"));
		poa.the_POAManager().activate();

		dsiserverImpl engine = bind("dsiserver");
		for (int i = 0; i+2 < args.length; i += 3)
			engine.startwf(Integer.parseInt(args[i+2]), Integer.parseInt(args[i]),
				Integer.parseInt(args[i+1]));
		return orb;
	}

	public static void main(String[] args) throws Exception
	{
		ORB orb = start(args);
		System.out.println("dsiserver ready");
		orb.run();
	}
}

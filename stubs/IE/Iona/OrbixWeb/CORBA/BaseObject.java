/*
 * Stand-in for OrbixWeb's bind (IE.Iona.OrbixWeb.CORBA.BaseObject), which no
 * registry serves. There is no Orbix daemon here: a reference
 * ":\host:server:marker:IRhost:IRserver:interface" is resolved through the
 * CORBA Naming Service, by its marker, or by its server when the marker is empty.
 */
package IE.Iona.OrbixWeb.CORBA;

import org.omg.CORBA.OBJECT_NOT_EXIST;
import org.omg.CORBA.ORB;
import org.omg.CORBA.UserException;
import org.omg.CosNaming.NameComponent;
import org.omg.CosNaming.NamingContextHelper;

public class BaseObject
{
	public static String objref_from_markerserver(String marker, String iface,
					String defaultServer, String server)
	{
		return ":\\:"+(server == null ? defaultServer : server)+':'+marker+"::IR:"+iface;
	}

	public static org.omg.CORBA.Object __bind(String ref, String[] ids)
	{
		return __bind(ref, ids, ORB.init((String[]) null, null));
	}

	public static org.omg.CORBA.Object __bind(String ref, String[] ids, ORB orb)
	{
		String[] part = ref.split(":", -1);
		String name = part[3].isEmpty() ? part[2] : part[3];
		try {
			return NamingContextHelper.narrow(orb.resolve_initial_references("NameService"))
				.resolve(new NameComponent[] { new NameComponent(name, "") });
		} catch (UserException e) {
			throw new OBJECT_NOT_EXIST("cannot bind "+name+": "+e);
		}
	}
}

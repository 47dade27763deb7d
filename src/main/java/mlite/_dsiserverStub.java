/*
 * Client-side proxy that turns each dsiserver call into a CORBA dynamic request on its delegate.
 * get and put build a request, add string arguments, declare the return type, invoke synchronously
 * and extract the reply. startwf sends its request without waiting for a reply.
 */
package mlite;

import org.omg.CORBA.Any;
import org.omg.CORBA.ORB;
import org.omg.CORBA.Request;
import org.omg.CORBA.TCKind;
import org.omg.CORBA.portable.ObjectImpl;

public class _dsiserverStub extends ObjectImpl 
                        implements dsiserver	{
	public static final java.lang.String[] _interfaces =	{"IDL:dsiserver:1.0"
	};
  
	public java.lang.Object _deref	(){
    		return null;
  	}
  
	public String[] _ids			(){
    		return _interfaces;
  	}
  
	public String get			(String name)	{
    		Request _r = _request ("get");
    		_r.add_in_arg().insert_string (name);
    		Any _a = _r.return_value();
    		// The return type must be set before invoke so the ORB can decode the reply into the
    		// Any.
    		_a.type (ORB.init().get_primitive_tc (TCKind.tk_string));
    		_r.invoke();
    		return _a.extract_string();
  	}
  
	public short put			(String name, String val)	{
    		Request _r = _request ("put");
    		_r.add_in_arg().insert_string (name);
    		_r.add_in_arg().insert_string (val);
    		Any _a = _r.return_value();
    		_a.type (ORB.init().get_primitive_tc (TCKind.tk_short));
    		_r.invoke();
    		return _a.extract_short();
  	}
  
	public void startwf			(int pid, int worktype, int wfid)	{
    		Request _r = _request ("startwf");
    		// IDL long maps to Java int, hence insert_long for each int argument.
    		_r.add_in_arg().insert_long (pid);
    		_r.add_in_arg().insert_long (worktype);
    		_r.add_in_arg().insert_long (wfid);
    		// One-way send: no reply is awaited, so nothing comes back to the caller.
    		_r.send_oneway();
  	}
}

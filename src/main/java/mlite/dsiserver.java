/*
 * CORBA object type for the workflow engine, offering get, put and startwf.
 */
package mlite;

public interface dsiserver extends org.omg.CORBA.Object
{
	Object _deref();
	String get(String name);
	short put(String name, String value);
	void startwf(int pid, int worktype, int wfid);
} // dsiserver

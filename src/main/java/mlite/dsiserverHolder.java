/*
 * Streamable holder for a dsiserver reference, used where CORBA needs an out or inout parameter;
 * reading, writing and the TypeCode all go through dsiserverHelper.
 */
package mlite;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final class dsiserverHolder implements Streamable
{
	public dsiserver	value;
	public dsiserverHolder(){}
	public dsiserverHolder(dsiserver initial)	{
		value = initial;
	}
	public void _read(InputStream is)	{
		value = dsiserverHelper.read (is);
	}
	public TypeCode _type()	{
		return dsiserverHelper.type();
	}
	public void _write(OutputStream os)	{
		dsiserverHelper.write (os,value);
	}
}

/*
 * Static utilities that obtain, convert and marshal dsiserver references. The bind overloads get a
 * reference from BaseObject.__bind, either by a fixed name or through objref_from_markerserver
 * with an optional server name and ORB, and pass the result to narrow. narrow yields a typed
 * dsiserver and wraps other references in a new _dsiserverStub. read, write, insert and extract
 * move references through CORBA streams and Any values, using the TypeCode that type caches.
 */
package mlite;

import IE.Iona.OrbixWeb.CORBA.BaseObject;

import org.omg.CORBA.Any;
import org.omg.CORBA.BAD_PARAM;
import org.omg.CORBA.BAD_TYPECODE;
import org.omg.CORBA.ORB;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.ObjectImpl;
import org.omg.CORBA.portable.OutputStream;

public class dsiserverHelper	{
	/**
	 * Built lazily by type() and reused afterwards.
	 */
	private static TypeCode _type;

	public static ORB					_orb 			(){
		return ORB.init();
	}

	public static final dsiserver		bind			(){
		// Fixed target string with no marker or server name; the stub's repository ids are passed
		// along.
		return narrow (BaseObject.__bind (":\\:dsiserver:::IR:dsiserver",
                              _dsiserverStub._interfaces)); 
	}

	public static final dsiserver		bind			(String markerToBind)	{
		// Same lookup as the two-string form, but with null as the server name.
		return narrow (BaseObject.__bind (BaseObject.objref_from_markerserver(markerToBind, 
                                                          "dsiserver",
                                                          "dsiserver",
                                                          null),
                               _dsiserverStub._interfaces));
	}
  
	public static final dsiserver		bind			(String markerToBind, 
	                                    			String serverName)	{
	    	return narrow (BaseObject.__bind (BaseObject.objref_from_markerserver(markerToBind, 
	                                                          "dsiserver",
	                                                          "dsiserver",
	                                                          serverName),
	                                    _dsiserverStub._interfaces));
	}
  
	public static final dsiserver		bind			(String markerToBind, 
	                                    			String serverName, 
	                                    			ORB orbToUse)	{
	    	// Like the two-string form, but orbToUse is also handed to __bind.
	    	return narrow (BaseObject.__bind (BaseObject.objref_from_markerserver(markerToBind, 
	                                                        "dsiserver",
	                                                        "dsiserver",
	                                                        serverName),
	                                    _dsiserverStub._interfaces,orbToUse));
	}
  
	public static final dsiserver		bind			(String markerToBind, 
                                            			ORB orbToUse)	{
		return narrow (BaseObject.__bind (BaseObject.objref_from_markerserver(markerToBind, 
                                                          "dsiserver",
                                                          "dsiserver",
                                                          null),
                               _dsiserverStub._interfaces, 
							 orbToUse));
	}
  
	public static final dsiserver		bind			(ORB orbToUse)	{
		return narrow (BaseObject.__bind (":\\:dsiserver:::IR:dsiserver", 
                               _dsiserverStub._interfaces, 
                               orbToUse));
	}
  
	public static dsiserver				extract			(Any a)	{
		// TypeCodes are compared first, so a value of another type fails with BAD_TYPECODE before
		// its stream is read.
		if (!a.type().equal (type()))
	      		throw new BAD_TYPECODE ("Error inserting/extracting value from typecode.");
		return read (a.create_input_stream());
	}
  
	public static String				id				(){
		// Must match the entry in _dsiserverStub._interfaces, since narrow checks _is_a with this
		// id.
		return "IDL:dsiserver:1.0";
	}
  
	public static void					insert			(Any a, dsiserver obj)	{
      	a.insert_Object (obj, type());
	}

	/**
	 * Cheap local checks come first: null gives null, and an existing stub or any other dsiserver
	 * implementation is returned unchanged. Only other references are asked _is_a, which may
	 * contact the remote object. On success they are wrapped in a new stub sharing their delegate;
	 * otherwise BAD_PARAM is thrown.
	 */
	public static dsiserver				narrow			(org.omg.CORBA.Object objref)	throws BAD_PARAM	{
		if (objref == null)
	      		return null;
	    	if (objref instanceof _dsiserverStub)
	      	return (_dsiserverStub)objref;
		if (objref instanceof dsiserver)
			return (dsiserver)objref;
	    	if (objref._is_a (id()))
	        {
			_dsiserverStub stub = new _dsiserverStub();
			// The cast requires objref to be an ObjectImpl; sharing its delegate points the stub
			// at the same remote object without a new binding.
			stub._set_delegate (((ObjectImpl)objref)._get_delegate());
			return stub;
	        }
	    	throw new BAD_PARAM();
	}
  
	public static dsiserver				read			(InputStream input)	{
		// Reads a generic reference from the stream and converts it with narrow.
		return narrow (input.read_Object());
	}
  
	public static TypeCode				type			(){
		// Created on first use with the repository id from id(); later calls return the same
		// TypeCode.
		if (_type == null)
	      		_type = ORB.init().create_interface_tc (id(), "dsiserver");
		return _type;
	}
  
	public static void					write			(OutputStream out, dsiserver servRef)	{
	    	out.write_Object (servRef);
	}
}

/*
 * Declares the get, put and startwf operations of the dsiserver engine.
 */
package mlite;

public interface _dsiserverOperations	{
  String get(String name);
  short put(String name, String value);
  void startwf(int pid, int worktype, int wfid);
}

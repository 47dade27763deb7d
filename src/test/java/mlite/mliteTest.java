/*
 * Runs the mlite XSQL pages and the dsiserverHelper bindings end to end against engines served in
 * the same JVM. Before any test, an ORB with a Naming Service starts on a free loopback port, with
 * the default engine and one workflow instance bound. Each test builds command-line arguments,
 * runs a page through XSQLCommandLine.run and checks the printed page for status, variable or
 * error text. Engine variables persist across tests, because every test shares the one ORB.
 */
package mlite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.file.Files;

import oracle.xml.xsql.XSQLCommandLine;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.omg.CORBA.Any;
import org.omg.CORBA.ORB;

public class mliteTest
{
	@ClassRule
	public static TemporaryFolder tmp = new TemporaryFolder();
	private static ORB engines;

	/* the engine stand-in, on a free loopback port, before mliteHelper loads */
	@BeforeClass
	public static void startEngine() throws Exception
	{
		// Port 0 asks the system for a free port; the socket closes at the end of the try so that
		// the ORB can take that port, and the property must be set before start reads it.
		try (ServerSocket free = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			System.setProperty("org.omg.CORBA.ORBInitialPort", ""+free.getLocalPort());
		}
		// The triple becomes startwf(pid 3, worktype 1, wfid 2), which binds "dsiserver1_2_3", the
		// engine that CONTEXT's wftype=1, wfid=2, pid=3 reach.
		engines = dsiserverImpl.start(new String[] {"1", "2", "3"});
	}

	@AfterClass
	public static void stopEngine()
	{
		// With false, shutdown returns without waiting for requests in progress.
		engines.shutdown(false);
	}

	/**
	 * The temporary file is removed by the class rule after the last test; its path serves as a
	 * page or as posted-xml.
	 */
	static String file(String text) throws Exception
	{
		File f = tmp.newFile();
		Files.writeString(f.toPath(), text);
		return f.getPath();
	}

	static String page(String attributes) throws Exception
	{
		// The attributes are pasted in raw, so callers must pass well-formed, quoted XML
		// attributes.
		return file("<page xmlns:xsql=\"urn:oracle-xsql\"><xsql:action "+attributes+"/></page>");
	}

	static final String[] CONTEXT = {"wftype=1", "wfid=2", "pid=3"};

	/**
	 * Every param must contain '=': run splits each argument at its first '=' and fails on one
	 * without it.
	 */
	static String run(String page, String... params) throws Exception
	{
		String[] args = new String[params.length+1];
		args[0] = page;
		System.arraycopy(params, 0, args, 1, params.length);
		return XSQLCommandLine.run(args);
	}

	@Test
	public void putVariableComesBackThroughGet() throws Exception
	{
		assertTrue(run("examples/put.xsql", "posted-xml=examples/variables.xml")
			.contains("<xsql-status result=\"2 variables inserted\"/>"));
		assertTrue(run("examples/get.xsql", CONTEXT)
			.contains("<variable name=\"approval\" value=\"granted\"/>"));
	}

	@Test
	public void setPageParamIsSeenByLaterActions() throws Exception
	{
		run("examples/put.xsql", "posted-xml=examples/variables.xml");
		String out = run("examples/set-param.xsql", CONTEXT);
		assertTrue(out.contains("next=approval set at the local page level"));
		assertTrue(out.contains("<variable name=\"approval\" value=\"granted\"/>"));
	}

	@Test
	public void twinStoresAsPutDoes() throws Exception
	{
		assertTrue(run("examples/put-twin.xsql", "posted-xml="+file("<wf wftype=\"1\" wfid=\"2\" pid=\"3\">"
			+"<workflow-ctrl><variable name=\"twin\" value=\"yes\"/></workflow-ctrl></wf>"))
			.contains("1 variables inserted"));
		assertTrue(run(page("handler=\"mlite.controlFlowGetHandler\" name=\"twin\""), CONTEXT)
			.contains("<variable name=\"twin\" value=\"yes\"/>"));
	}

	@Test
	public void handlersReportWhatIsMissing() throws Exception
	{
		assertTrue(run("examples/get.xsql", "wftype=1", "pid=3")
			.contains("Either wftype or wfid or pid not set"));
		assertTrue(run(page("handler=\"mlite.controlFlowGetHandler\""), CONTEXT)
			.contains("worklflow-ctrl must be set"));
		assertTrue(run(page("handler=\"mlite.setPageParamHandler\""), CONTEXT)
			.contains("worklflow-ctrl must be set"));
		assertTrue(run("examples/put.xsql")
			.contains("No Posted Document to Process"));
		assertTrue(run("examples/put.xsql", "posted-xml="+file("<wf wftype=\"1\" wfid=\"2\" pid=\"3\"/>"))
			.contains("workflow-ctrl is not present"));
		assertTrue(run("examples/put.xsql", "posted-xml="+file("<wf wftype=\"1\" wfid=\"2\" pid=\"3\"><workflow-ctrl/></wf>"))
			.contains("0 Varibles Set"));
		// No engine was started for 9, 9, 9, so the name lookup fails and the page shows the
		// exception text.
		assertTrue(run("examples/get.xsql", "wftype=9", "wfid=9", "pid=9")
			.contains("<xsql-error>org.omg.CosNaming.NamingContextPackage.NotFound"));
	}

	@Test
	public void startwfStartsAnInstanceThePagesReach() throws Exception
	{
		// Arguments are pid 6, worktype 4, wfid 5, matching the page parameters below; the loop
		// polls up to 50 times, 100 ms apart, until a variable appears.
		dsiserverHelper.bind().startwf(6, 4, 5);
		String out = "";
		for (int i = 0; i < 50 && !out.contains("<variable "); i++) {
			Thread.sleep(100);
			out = run("examples/get.xsql", "wftype=4", "wfid=5", "pid=6");
		}
		// A new engine holds no variables, and get returns "" for an unknown name.
		assertTrue(out, out.contains("<variable name=\"approval\" value=\"\"/>"));
	}

	@Test
	public void bindReachesEnginesByMarker() throws Exception
	{
		dsiserver engine = dsiserverHelper.bind();
		engine.put("color", "red");
		assertEquals("red", dsiserverHelper.bind().get("color"));
		// The marker selects the instance engine started in startEngine, not the default
		// "dsiserver".
		dsiserverHelper.bind("dsiserver1_2_3").put("color", "blue");
		assertEquals("blue", dsiserverHelper.bind("dsiserver1_2_3", ORB.init((String[]) null, null)).get("color"));
	}

	@Test
	public void anyCarriesAnEngineReference() throws Exception
	{
		Any any = ORB.init().create_any();
		dsiserverHelper.insert(any, dsiserverHelper.bind());
		dsiserverHelper.extract(any).put("shape", "round");
		assertEquals("round", dsiserverHelper.bind().get("shape"));
	}
}

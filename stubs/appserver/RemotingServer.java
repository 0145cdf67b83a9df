// Stand-in for the application server that hosts the workflow component over JBoss Remoting (call type jboss).
package appserver;

import com.ai.comframe.ComframeWorkflowFactory;
import com.ai.comframe.client.Config;
import com.ai.comframe.client.IComframeClient;
import com.ai.comframe.client.IEngineCallComframeClient;

import org.jboss.remoting.transporter.TransporterServer;

/**
 * Exports the component's local services on the locator of comframe.ini's jboss.remote.server (or the first
 * argument), each under its interface's name, the subsystem TransporterClient.createTransporterClient(locator,
 * Interface.class) calls; then runs until the process is stopped.
 */
public class RemotingServer {
	public static void main(String[] args) throws Exception {
		String locator = args.length > 0 ? args[0] : Config.getProperty("jboss.remote.server");
		TransporterServer server = TransporterServer.createTransporterServer(locator,
				ComframeWorkflowFactory.getComframeClientInstance(), IComframeClient.class.getName());
		server.addHandler(ComframeWorkflowFactory.getEngineCallComframeInstance(), IEngineCallComframeClient.class.getName());
		System.out.println("workflow component listening on " + locator);
		Thread.sleep(Long.MAX_VALUE);
	}
}

/*
 * Starts the wallet server's stand-in (WalletServer) in a process of its own before the tests run,
 * and stops it after. Surefire registers it. Run inside the tests' JVM, the server's TLS would go
 * through the security provider that Robolectric installs, which fails its handshakes.
 */
package stub;

import java.io.File;
import java.net.Socket;

import org.junit.runner.Description;
import org.junit.runner.Result;
import org.junit.runner.notification.RunListener;

public class StubServerListener extends RunListener {
    private Process server;

    @Override
    public void testRunStarted(Description description) throws Exception {
        String keystore = System.getProperty("stub.keystore", "target/stub/server.p12");
        server = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
                "-Dstub.keystore=" + keystore, "-cp", System.getProperty("java.class.path"), WalletServer.class.getName())
                .redirectErrorStream(true)
                .redirectOutput(new File(new File(keystore).getParentFile(), "server.log"))
                .start();
        Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
        for (int i = 0; i < 300; i++) {
            try (Socket socket = new Socket("127.0.0.1", 443)) {
                return;
            } catch (Exception notYet) {
                if (!server.isAlive()) throw new IllegalStateException("stub server did not start, see server.log");
                Thread.sleep(100);
            }
        }
        throw new IllegalStateException("stub server did not open port 443");
    }

    @Override
    public void testRunFinished(Result result) throws Exception {
        server.destroy();
        server.waitFor();
    }
}

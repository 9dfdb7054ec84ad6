package server;

import com.sun.net.httpserver.HttpServer;

import org.junit.rules.ExternalResource;

/**
 * Starts the stand-in server as this JVM's proxy before each test and stops it after. Per test, not
 * in a @BeforeClass: the first class's @BeforeClass runs before the host installs Conscrypt as the
 * first security provider, so the https tunnel opened there would end its TLS with the JDK's own,
 * whose first handshake under Conscrypt fails for the rest of the JVM (Conscrypt's EC parameters
 * refuse the JDK's binary curves), and https requests (the wallpaper page's) never come through.
 */
public class ServerRule extends ExternalResource {

    private HttpServer http;

    @Override
    protected void before() throws Throwable {
        http = Server.startAsProxy();
    }

    @Override
    protected void after() {
        http.stop(0);
    }
}

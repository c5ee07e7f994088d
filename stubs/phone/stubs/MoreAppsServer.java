/*
 * Stand-in for the more-apps server (not to be had here): an HTTP server on 127.0.0.1 serving the
 * files of one folder. In a served .json file, {server} stands for this server's own address.
 */
package stubs;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public class MoreAppsServer {

    private final HttpServer server;
    private final String base;

    public MoreAppsServer(final File folder) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        server.createContext("/", exchange -> {
            File file = new File(folder, exchange.getRequestURI().getPath());
            byte[] body = file.isFile() ? Files.readAllBytes(file.toPath()) : new byte[0];
            if (file.getName().endsWith(".json")) {
                body = new String(body, "UTF-8").replace("{server}", base).getBytes("UTF-8");
            }
            exchange.sendResponseHeaders(file.isFile() ? 200 : 404, body.length > 0 ? body.length : -1);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
    }

    public String url(String name) {
        return base + "/" + name;
    }

    public void stop() {
        server.stop(0);
    }
}

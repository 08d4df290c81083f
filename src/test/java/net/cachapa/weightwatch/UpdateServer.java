package net.cachapa.weightwatch;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Serves stubs/updates on 127.0.0.1:80, where stubs/hosts points updates.example, as the README's
 * python3 -m http.server does; the descriptor's MIDlet-Version is set to the version given.
 */
public class UpdateServer {
    private final HttpServer server;

    public UpdateServer(String version) throws IOException {
        // Port 80 is where the hosts entry sends update requests.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        server.createContext("/", exchange -> {
            String body = new String(Files.readAllBytes(Paths.get("stubs/updates" + exchange.getRequestURI().getPath())), "UTF-8");
            // Only the exact text "MIDlet-Version: 1.1.0", with a single space, is replaced; a
            // descriptor written otherwise is served unchanged.
            byte[] bytes = body.replace("MIDlet-Version: 1.1.0", "MIDlet-Version: " + version).getBytes("UTF-8");
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
    }

    public void stop() {
        server.stop(0);
    }
}

// Plain stand-in for the app's ad-config backend (not the real server): answers POST/GET
// /api/queryConfigByKey (form/query param "key") with the JSON in a file, re-read on every request.
// Run: java server.AdConfigServer [port=8090] [file=stubs/server/adconfig.json]
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public final class AdConfigServer {
    private AdConfigServer() {
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8090;
        Path file = Paths.get(args.length > 1 ? args[1] : "stubs/server/adconfig.json");
        HttpServer server = start(port, file);
        System.out.println("AdConfigServer on port " + server.getAddress().getPort() + ", serving " + file.toAbsolutePath());
    }

    public static HttpServer start(int port, Path file) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(port), 0);
        server.createContext("/api/queryConfigByKey", ex -> {
            try {
                handle(ex, file);
            } catch (Exception e) {
                send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
            } finally {
                ex.close();
            }
        });
        server.start();
        return server;
    }

    private static void handle(HttpExchange ex, Path file) throws IOException {
        String method = ex.getRequestMethod();
        if (!"/api/queryConfigByKey".equals(ex.getRequestURI().getPath())) {
            send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        if (!"POST".equals(method) && !"GET".equals(method)) {
            send(ex, 405, "text/plain; charset=utf-8", "method not allowed".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String form = ex.getRequestURI().getRawQuery();
        if ("POST".equals(method)) form = (form == null ? "" : form + "&") + new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8);
        String key = param(form, "key");
        byte[] json = Files.readAllBytes(file);
        System.out.println("AdConfigServer: " + method + " key=" + key + " -> " + json.length + " bytes");
        send(ex, 200, "application/json; charset=utf-8", json);
    }

    private static String param(String form, String name) throws IOException {
        if (form == null) return null;
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            if (k.equals(name)) return eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
        }
        return null;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }
}

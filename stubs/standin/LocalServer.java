// Base of the stand-in servers in stubs/standin: a JDK http server on a free port of 127.0.0.1
// that reads each post's form fields and writes back the answer its subclass computes from them.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.LinkedHashMap;
import java.util.Map;

abstract class LocalServer implements HttpHandler {
    private final HttpServer server;
    private final String contentType;

    LocalServer(String path, String contentType) throws Exception {
        this.contentType = contentType;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext(path, this);
        server.start();
    }

    /** host:port, for the setting that points the app at this server */
    public String host() {
        return "127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** The answer to a post of these form fields (URL-decoded) to this path. */
    abstract String answer(String path, Map<String, String> form) throws Exception;

    public void handle(HttpExchange ex) {
        try {
            InputStream in = ex.getRequestBody();
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] b = new byte[4096];
            for (int n; (n = in.read(b)) > 0;)
                buf.write(b, 0, n);
            Map<String, String> form = new LinkedHashMap<String, String>();
            for (String pair : buf.toString("UTF-8").split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0)
                    form.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
            byte[] answer = answer(ex.getRequestURI().getPath(), form).getBytes("UTF-8");
            ex.getResponseHeaders().set("Content-Type", contentType);
            ex.sendResponseHeaders(200, answer.length);
            OutputStream out = ex.getResponseBody();
            out.write(answer);
            out.close();
        } catch (Exception e) {
            ex.close();
        }
    }
}

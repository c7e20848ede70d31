// Stand-in for the stats collector that com.dallanex.stats posts to
// (.../ums/log/insert.do/ums/<method>): a JDK http server on a free port of 127.0.0.1 that
// accepts every post ("rpid=...&content=<JSON>") and answers {"retCode":"0000"}.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

public class StatsCollector implements HttpHandler {
    private final HttpServer server;
    /** What was posted, in order: the method (e.g. "postEvent") and the content JSON. */
    public final List<String[]> posts = new ArrayList<String[]>();

    public StatsCollector() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/ums/log/insert.do/ums/", this);
        server.start();
    }

    /** host:port, for EventTracker.host */
    public String host() {
        return "127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public void handle(HttpExchange ex) {
        try {
            InputStream in = ex.getRequestBody();
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] b = new byte[4096];
            for (int n; (n = in.read(b)) > 0;)
                buf.write(b, 0, n);
            String content = "";
            for (String pair : buf.toString("UTF-8").split("&"))
                if (pair.startsWith("content="))
                    content = URLDecoder.decode(pair.substring(8), "UTF-8");
            String path = ex.getRequestURI().getPath();
            synchronized (posts) {
                posts.add(new String[] { path.substring(path.lastIndexOf('/') + 1), content });
            }
            byte[] answer = "{\"retCode\":\"0000\"}".getBytes("UTF-8");
            ex.sendResponseHeaders(200, answer.length);
            OutputStream out = ex.getResponseBody();
            out.write(answer);
            out.close();
        } catch (Exception e) {
            ex.close();
        }
    }
}

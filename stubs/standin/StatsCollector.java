// Stand-in for the stats collector that com.dallanex.stats posts to
// (.../ums/log/insert.do/ums/<method>): a JDK http server on a free port of 127.0.0.1 that
// accepts every post ("rpid=...&content=<JSON>") and answers {"retCode":"0000"}.
package standin;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class StatsCollector extends LocalServer {
    /** What was posted, in order: the method (e.g. "postEvent") and the content JSON. */
    public final List<String[]> posts = new ArrayList<String[]>();

    public StatsCollector() throws Exception {
        super("/ums/log/insert.do/ums/", "application/json; charset=UTF-8");
    }

    String answer(String path, Map<String, String> form) {
        String content = form.containsKey("content") ? form.get("content") : "";
        synchronized (posts) {
            posts.add(new String[] { path.substring(path.lastIndexOf('/') + 1), content });
        }
        return "{\"retCode\":\"0000\"}";
    }
}

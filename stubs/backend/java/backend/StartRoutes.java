/*
 * Backend stand-in (see Backend): start-up. The update check compares the app's version with the
 * seeded latest one; the flash screen answers the seeded flash data; reports and push bindings
 * are kept; the download and the H5 home page are served.
 */
package backend;

import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class StartRoutes {
    /** The latest version (bbh, bbsm, qzgx, equipmentversionid); the flash data, or null. */
    public JsonObject latest;
    public JsonObject flash;
    /** What the app sent: the last update check and their number, every update report, the push bindings. */
    public JsonObject lastUpdateCheck;
    public int updateChecks;
    public final List<JsonObject> updateReports = new ArrayList<>();
    public final Map<String, String> pushBindings = new LinkedHashMap<>();

    StartRoutes(final Backend backend) {
        final JsonObject seed = backend.seed("start.json");
        latest = seed.getAsJsonObject("latest");
        flash = seed.getAsJsonObject("flash");

        backend.route("/version/checkupdate", new Backend.Route() {
            @Override
            public Object handle(Backend.Request request) {
                lastUpdateCheck = request.json();
                updateChecks++;
                JsonObject data = new JsonObject();
                data.addProperty("bbh", latest.get("bbh").getAsString());
                boolean newer = compare(latest.get("bbh").getAsString(), request.field("bbh")) > 0;
                data.addProperty("sfgx", newer ? 1 : 0);
                data.addProperty("qzgx", newer ? latest.get("qzgx").getAsInt() : 0);
                if (newer) {
                    data.addProperty("bbdz", backend.baseUrl + "/download/lyclassify.apk");
                    data.addProperty("bbsm", latest.get("bbsm").getAsString());
                    data.addProperty("equipmentversionid", latest.get("equipmentversionid").getAsString());
                }
                return Backend.ok(data);
            }
        });
        backend.route("/version/updatereport", new Backend.Route() {
            @Override
            public Object handle(Backend.Request request) {
                updateReports.add(request.json());
                return Backend.ok(null);
            }
        });
        backend.route("/flash/screen", new Backend.Route() {
            @Override
            public Object handle(Backend.Request request) {
                if (flash == null) {
                    return Backend.ok(null);
                }
                JsonObject data = flash.deepCopy();
                String image = data.get("zstp").getAsString();
                data.addProperty("zstp", image.startsWith("/") ? backend.baseUrl + image : image);
                return Backend.ok(data);
            }
        });
        backend.route("/jpush/bind", new Backend.Route() {
            @Override
            public Object handle(Backend.Request request) {
                pushBindings.put(request.field("tenantaccountid"), request.field("registrationId"));
                return Backend.ok(null);
            }
        });
        backend.route("/download/lyclassify.apk", new Backend.Route() {
            @Override
            public Object handle(Backend.Request request) {
                return seed.get("apk").getAsString().getBytes(StandardCharsets.UTF_8);
            }
        });
        backend.route("/h5/index.html", new Backend.Route() {
            @Override
            public Object handle(Backend.Request request) {
                return seed.get("h5").getAsString();
            }
        });
        backend.route("/h5/flash.png", new Backend.Route() {
            @Override
            public Object handle(Backend.Request request) throws IOException {
                InputStream in = StartRoutes.class.getResourceAsStream("/backend/flash.png");
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                for (int n = in.read(buffer); n != -1; n = in.read(buffer)) {
                    out.write(buffer, 0, n);
                }
                return out.toByteArray();
            }
        });
    }

    /** Dotted versions compared part by part: "1.0.0.2" > "1.0.0.1". */
    static int compare(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int u = i < x.length ? Integer.parseInt(x[i]) : 0, v = i < y.length && !y[i].isEmpty() ? Integer.parseInt(y[i]) : 0;
            if (u != v) {
                return u < v ? -1 : 1;
            }
        }
        return 0;
    }
}

/*
 * Backend stand-in (see Backend): nearby services. Each kind of service point (put
 * points, merchants, eco houses, education rooms) is seeded with its coordinates (dtwd latitude,
 * dtjd longitude); a query ({latitude, longitude, diameter}) answers the points of its kind no
 * farther than the diameter from that point, each with its distance in metres, nearest first.
 */
package backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class NearbyRoutes {
    /** The points of each kind, by the end of its path: putpoint, merchant, house, educationroom. */
    public final Map<String, List<JsonObject>> points = new LinkedHashMap<>();
    /** Every query the app sent, with its "path". */
    public final List<JsonObject> queries = new ArrayList<>();

    NearbyRoutes(Backend backend) {
        JsonObject seed = backend.seed("nearby.json");
        for (final String kind : seed.keySet()) {
            points.put(kind, Backend.list(seed.getAsJsonArray(kind)));
            backend.route("/nearby/" + kind, new Backend.Route() {
                @Override
                public Object handle(Backend.Request request) {
                    JsonObject query = request.json();
                    query.addProperty("path", request.path);
                    queries.add(query);
                    return Backend.ok(near(points.get(kind), query.get("latitude").getAsDouble(),
                            query.get("longitude").getAsDouble(), query.get("diameter").getAsDouble()));
                }
            });
        }
    }

    private static List<JsonObject> near(List<JsonObject> all, double latitude, double longitude, double diameter) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject point : all) {
            long metres = Math.round(distance(latitude, longitude, point.get("dtwd").getAsDouble(), point.get("dtjd").getAsDouble()));
            if (metres <= diameter) {
                JsonObject copy = point.deepCopy();
                copy.addProperty("distance", metres);
                found.add(copy);
            }
        }
        Collections.sort(found, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return Long.compare(a.get("distance").getAsLong(), b.get("distance").getAsLong());
            }
        });
        return found;
    }

    /** Great-circle distance in metres (haversine, earth radius 6371 km). */
    static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double h = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }
}

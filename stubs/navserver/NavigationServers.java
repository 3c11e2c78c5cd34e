/*
 * Answers geocoding and routing requests from two JDK HTTP servers bound to 127.0.0.1. Each
 * request's query or path is parsed, then matched against the fixed PLACES table or turned into
 * straight legs measured by distance(). The result is written back as JSON through answer().
 */
package navserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Stand-in for the outside navigation servers (Nominatim geocoding and an OSRM route server):
 * two small local HTTP servers on the JDK HttpServer, for this machine only.
 * - geocoder (default port 8088): /search.php?q=..&limit=.. and /reverse.php?lat=..&lon=..,
 *   Nominatim-style JSON over the small place list PLACES below;
 * - router (default port 8089): /route/v1/{driving|cycling|walking}/lon,lat;lon,lat, OSRM-style JSON;
 *   the route is the straight line between the given points, split into steps, with the
 *   distance on the sphere and a duration from a fixed speed per profile.
 * Start both with `java navserver.NavigationServers [geocoderPort routerPort]`; tests start them
 * in-process with startGeocoder(0) / startRouter(0) (0 = any free port).
 */
public final class NavigationServers {

    /** name, display name, latitude, longitude */
    static final Object[][] PLACES = {
        {"Central Station", "Central Station, Station Square 1, Amsterdam, Netherlands", 52.3791, 4.9003},
        {"Dam Square", "Dam Square, Dam, Amsterdam, Netherlands", 52.3731, 4.8926},
        {"Vondelpark", "Vondelpark, Amsterdam, Netherlands", 52.3580, 4.8686},
        {"Rijksmuseum", "Rijksmuseum, Museumstraat 1, Amsterdam, Netherlands", 52.3600, 4.8852},
        {"Schiphol Airport", "Schiphol Airport, Evert van de Beekstraat, Haarlemmermeer, Netherlands", 52.3105, 4.7683},
        {"Brandenburg Gate", "Brandenburg Gate, Pariser Platz, Berlin, Germany", 52.5163, 13.3777},
        {"Alexanderplatz", "Alexanderplatz, Berlin, Germany", 52.5219, 13.4132},
        {"Eiffel Tower", "Eiffel Tower, Avenue Anatole France, Paris, France", 48.8584, 2.2945},
        {"Louvre Museum", "Louvre Museum, Rue de Rivoli, Paris, France", 48.8606, 2.3376},
        {"Central Park", "Central Park, Manhattan, New York, United States", 40.7829, -73.9654},
        {"Times Square", "Times Square, Manhattan, New York, United States", 40.7580, -73.9855},
    };

    /** Farthest distance (m) at which reverse geocoding still names a place. */
    static final double REVERSE_RADIUS_M = 2_000;

    private NavigationServers() {}

    public static void main(String[] args) throws IOException {
        int geocoderPort = args.length > 0 ? Integer.parseInt(args[0]) : 8088;
        int routerPort = args.length > 1 ? Integer.parseInt(args[1]) : 8089;
        HttpServer geocoder = startGeocoder(geocoderPort);
        HttpServer router = startRouter(routerPort);
        System.out.println("geocoder on http://127.0.0.1:" + geocoder.getAddress().getPort()
            + ", router on http://127.0.0.1:" + router.getAddress().getPort());
    }

    public static HttpServer startGeocoder(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/search.php", exchange -> answer(exchange, search(query(exchange))));
        server.createContext("/search", exchange -> answer(exchange, search(query(exchange))));
        server.createContext("/reverse.php", exchange -> answer(exchange, reverse(query(exchange))));
        server.createContext("/reverse", exchange -> answer(exchange, reverse(query(exchange))));
        server.start();
        return server;
    }

    public static HttpServer startRouter(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/route/v1/", exchange -> {
            String[] parts = exchange.getRequestURI().getPath().split("/");
            // "", "route", "v1", profile, "lon,lat;lon,lat"
            String body = parts.length >= 5 ? route(parts[3], parts[4]) : null;
            if (body == null) body = "{\"code\":\"InvalidQuery\",\"message\":\"Query string malformed\"}";
            answer(exchange, body);
        });
        server.start();
        return server;
    }

    static String search(Map<String, String> query) {
        String q = query.getOrDefault("q", "").trim().toLowerCase(Locale.ROOT);
        int limit = parseInt(query.get("limit"), 10);
        StringBuilder json = new StringBuilder("[");
        int found = 0;
        for (int i = 0; i < PLACES.length && found < limit && !q.isEmpty(); i++) {
            if (!((String) PLACES[i][1]).toLowerCase(Locale.ROOT).contains(q)) continue;
            if (found++ > 0) json.append(',');
            place(json, i);
        }
        return json.append(']').toString();
    }

    static String reverse(Map<String, String> query) {
        double lat = parseDouble(query.get("lat"));
        double lon = parseDouble(query.get("lon"));
        int nearest = -1;
        double best = REVERSE_RADIUS_M;
        for (int i = 0; i < PLACES.length && !Double.isNaN(lat) && !Double.isNaN(lon); i++) {
            double d = distance(lat, lon, (Double) PLACES[i][2], (Double) PLACES[i][3]);
            if (d <= best) {
                best = d;
                nearest = i;
            }
        }
        if (nearest < 0) return "{\"error\":\"Unable to geocode\"}";
        StringBuilder json = new StringBuilder();
        place(json, nearest);
        return json.toString();
    }

    /** OSRM answer for the straight way from the first to the last given point, through the others. */
    static String route(String profile, String coordinates) {
        double speed; // m/s
        switch (profile) {
            case "cycling": speed = 4.2; break;
            case "walking": speed = 1.4; break;
            case "driving": speed = 13.9; break;
            default: return null;
        }
        String[] pairs = coordinates.split(";");
        if (pairs.length < 2) return null;
        double[][] points = new double[pairs.length][];
        for (int i = 0; i < pairs.length; i++) {
            String[] lonLat = pairs[i].split(",");
            if (lonLat.length != 2) return null;
            double lon = parseDouble(lonLat[0]);
            double lat = parseDouble(lonLat[1]);
            if (Double.isNaN(lon) || Double.isNaN(lat)) return null;
            points[i] = new double[] {lon, lat};
        }
        StringBuilder geometry = new StringBuilder();
        StringBuilder steps = new StringBuilder();
        double total = 0;
        for (int i = 0; i < points.length; i++) {
            if (i > 0) geometry.append(',');
            geometry.append('[').append(points[i][0]).append(',').append(points[i][1]).append(']');
            if (i == points.length - 1) break;
            double d = distance(points[i][1], points[i][0], points[i + 1][1], points[i + 1][0]);
            total += d;
            step(steps, i == 0 ? "depart" : "turn", i == 0 ? "" : "straight", points[i], d, d / speed);
            steps.append(',');
        }
        step(steps, "arrive", "", points[points.length - 1], 0, 0);
        // The geometry is always a GeoJSON LineString and the steps are always filled in. OSRM by
        // default returns an encoded polyline and leaves the steps out unless the request asks for
        // geometries=geojson and steps=true; this stub ignores the query string entirely.
        return "{\"code\":\"Ok\",\"routes\":[{\"distance\":" + total + ",\"duration\":" + (total / speed)
            + ",\"geometry\":{\"type\":\"LineString\",\"coordinates\":[" + geometry + "]}"
            + ",\"legs\":[{\"steps\":[" + steps + "]}]}]}";
    }

    private static void step(StringBuilder json, String type, String modifier, double[] at, double distance, double duration) {
        json.append("{\"distance\":").append(distance).append(",\"duration\":").append(duration)
            .append(",\"name\":\"\",\"maneuver\":{\"type\":\"").append(type).append("\",\"modifier\":\"")
            .append(modifier).append("\",\"location\":[").append(at[0]).append(',').append(at[1]).append("]}}");
    }

    private static void place(StringBuilder json, int i) {
        json.append("{\"place_id\":").append(1000 + i)
            .append(",\"lat\":\"").append(PLACES[i][2]).append("\",\"lon\":\"").append(PLACES[i][3])
            .append("\",\"name\":\"").append(PLACES[i][0]).append("\",\"display_name\":\"").append(PLACES[i][1])
            .append("\"}");
    }

    /** Great-circle distance in metres. */
    static double distance(double lat1, double lon1, double lat2, double lon2) {
        double p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2);
        double dp = p2 - p1, dl = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 6_371_000.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private static Map<String, String> query(HttpExchange exchange) throws UnsupportedEncodingException {
        Map<String, String> map = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw == null) return map;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) map.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return map;
    }

    private static void answer(HttpExchange exchange, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        // Every reply goes out with status 200, including the InvalidQuery body. OSRM instead
        // answers a malformed route query with status 400 and the same kind of body.
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static int parseInt(String s, int fallback) {
        try {
            return s == null ? fallback : Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static double parseDouble(String s) {
        try {
            return s == null ? Double.NaN : Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return Double.NaN;
        }
    }
}

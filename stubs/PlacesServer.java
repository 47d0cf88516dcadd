/*
 * Stand-in for the Places web service, which can't be had here. It answers nearbysearch/json and
 * details/json from a tab-separated data file of sample places, over plain HTTP on 127.0.0.1:
 *   java stubs/PlacesServer.java stubs/places.tsv 8765
 * and the app is pointed at it with -Dnearme.places.url=http://127.0.0.1:8765/
 * Data columns: place_id, types (comma-separated), name, vicinity, lat, lng, then optionally the
 * details fields as one JSON object and the html_attributions as one JSON array.
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PlacesServer {

	record Place(String id, List<String> types, String name, String vicinity, double lat, double lng,
			String details, String attributions) {
	}

	static final List<Place> places = new ArrayList<>();

	public static void main(String[] args) throws IOException {
		for (String line : Files.readAllLines(Path.of(args[0]))) {
			if (line.isBlank() || line.startsWith("#")) {
				continue;
			}
			String[] f = line.split("\t", -1);
			places.add(new Place(f[0], Arrays.asList(f[1].split(",")), f[2], f[3],
					Double.parseDouble(f[4]), Double.parseDouble(f[5]),
					f.length > 6 ? f[6] : "", f.length > 7 ? f[7] : "[]"));
		}
		HttpServer server = HttpServer.create(
				new InetSocketAddress("127.0.0.1", Integer.parseInt(args[1])), 0);
		server.createContext("/", PlacesServer::handle);
		server.start();
		System.out.println("Places stand-in: " + places.size() + " places on http://127.0.0.1:"
				+ server.getAddress().getPort() + "/");
	}

	static void handle(HttpExchange exchange) throws IOException {
		Map<String, String> query = new HashMap<>();
		String raw = exchange.getRequestURI().getRawQuery();
		for (String pair : raw == null ? new String[0] : raw.split("&")) {
			String[] kv = pair.split("=", 2);
			query.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
					kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
		}
		String path = exchange.getRequestURI().getPath();
		int code = 200;
		String body;
		if (!path.endsWith("/nearbysearch/json") && !path.endsWith("/details/json")) {
			code = 404;
			body = "{\"status\":\"NOT_FOUND\"}";
		} else if (query.get("key") == null || query.get("key").isEmpty()) {
			body = "{\"html_attributions\":[],\"status\":\"REQUEST_DENIED\"}";
		} else if (path.endsWith("/nearbysearch/json")) {
			body = nearby(query);
		} else {
			body = details(query.get("placeid"));
		}
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
		exchange.sendResponseHeaders(code, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	/** The places of the type within radius metres of location. */
	static String nearby(Map<String, String> query) {
		double lat, lng, radius;
		try {
			String[] location = query.get("location").split(",");
			lat = Double.parseDouble(location[0]);
			lng = Double.parseDouble(location[1]);
			radius = Double.parseDouble(query.get("radius"));
		} catch (RuntimeException e) {
			return "{\"html_attributions\":[],\"results\":[],\"status\":\"INVALID_REQUEST\"}";
		}
		String type = query.get("types");
		StringBuilder results = new StringBuilder();
		// Matches come back in data-file order, all in one response, unlike the Places service,
		// which ranks results by prominence and returns at most 20 per page with a
		// next_page_token.
		for (Place p : places) {
			if ((type == null || p.types().contains(type)) && metres(lat, lng, p.lat(), p.lng()) <= radius) {
				results.append(results.length() == 0 ? "" : ",").append("{").append(fields(p)).append("}");
			}
		}
		return "{\"html_attributions\":[],\"results\":[" + results + "],\"status\":\""
				+ (results.length() == 0 ? "ZERO_RESULTS" : "OK") + "\"}";
	}

	/** The place with that id, its details fields added. */
	static String details(String placeId) {
		if (placeId == null || placeId.isEmpty()) {
			return "{\"html_attributions\":[],\"status\":\"INVALID_REQUEST\"}";
		}
		for (Place p : places) {
			if (p.id().equals(placeId)) {
				String extra = p.details().trim();
				extra = extra.length() > 2 ? "," + extra.substring(1, extra.length() - 1) : "";
				return "{\"html_attributions\":" + p.attributions() + ",\"result\":{" + fields(p)
						+ ",\"formatted_address\":" + quote(p.vicinity()) + extra + "},\"status\":\"OK\"}";
			}
		}
		return "{\"html_attributions\":[],\"status\":\"NOT_FOUND\"}";
	}

	static String fields(Place p) {
		return "\"place_id\":" + quote(p.id()) + ",\"name\":" + quote(p.name()) + ",\"vicinity\":"
				+ quote(p.vicinity()) + ",\"geometry\":{\"location\":{\"lat\":" + p.lat() + ",\"lng\":"
				+ p.lng() + "}}";
	}

	static String quote(String s) {
		return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
	}

	/** Great-circle distance in metres. */
	static double metres(double lat1, double lng1, double lat2, double lng2) {
		double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
		double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
				* Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
		return 6371008.8 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
	}
}

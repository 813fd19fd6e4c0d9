/*
 * Stand-in for the app's web service, which can't be had here: a small HTTP server on this machine
 * that answers the remote methods the app calls (POST /METHOD, the query's JSON in, the reply's JSON
 * out) from a JSON data file, and serves the files beside that file at GET /files/NAME. Kept orders
 * and messages are added to the data and printed.
 * Start alone: mvn -B -q test-compile exec:java -Dexec.classpathScope=test -Dexec.mainClass=stub.WebServiceStub
 */
package stub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class WebServiceStub {
	/** The default data file, and the port that the app's setting server_url names. */
	public static final String DATA = "stubs/server/data.json";
	public static final int PORT = 8089;

	public final JsonObject data;

	private final File folder;

	private final HttpServer server;

	public WebServiceStub(File dataFile, int port) throws IOException {
		folder = dataFile.getAbsoluteFile().getParentFile();
		try (FileReader reader = new FileReader(dataFile, StandardCharsets.UTF_8)) {
			data = JsonParser.parseReader(reader).getAsJsonObject();
		}
		server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	public static void main(String[] args) throws IOException {
		new WebServiceStub(new File(args.length > 0 ? args[0] : DATA), PORT);
		System.out.println("web service stand-in at http://localhost:" + PORT + "/");
	}

	public void stop() {
		server.stop(0);
	}

	private void handle(HttpExchange exchange) throws IOException {
		String method = exchange.getRequestURI().getPath().substring(1);
		byte[] body;
		int status;
		if (method.startsWith("files/")) {
			File file = new File(folder, new File(method).getName());
			body = file.isFile() ? Files.readAllBytes(file.toPath()) : new byte[0];
			status = file.isFile() ? 200 : 404;
		} else {
			JsonObject query;
			try (InputStreamReader reader = new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)) {
				query = JsonParser.parseReader(reader).getAsJsonObject();
			}
			JsonElement reply = answer(method, query);
			status = reply == null ? 404 : 200;
			body = new Gson().toJson(reply == null ? JsonNull.INSTANCE : reply).getBytes(StandardCharsets.UTF_8);
		}
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		exchange.getResponseBody().write(body);
		exchange.close();
	}

	/** The reply to one remote method; JsonNull where the data has no such item, null for an unknown method. */
	synchronized JsonElement answer(String method, JsonObject query) {
		JsonArray lines = data.getAsJsonArray("lines");
		JsonArray reply = new JsonArray();
		switch (method) {
		case "GetIndexImgById":
			for (JsonElement line : lines) {
				if (line.getAsJsonObject().get("index_id").getAsInt() == query.get("id").getAsInt()) {
					reply.add(pick(line, "id", "name", "img_url", "price"));
				}
			}
			return reply;
		case "GetLineList":
			int size = query.get("page_size").getAsInt();
			int from = (query.get("page_index").getAsInt() - 1) * size;
			for (int i = Math.max(from, 0); i < Math.min(from + size, lines.size()); i++) {
				reply.add(pick(lines.get(i), "id", "name", "img_url", "price"));
			}
			return reply;
		case "GetLineInfoById":
			return pick(line(query), "id", "name", "price", "content");
		case "GetLineOtherInfo":
			return pick(line(query), "id", "info");
		case "GetLinePrice":
			JsonObject line = line(query);
			if (line != null) {
				for (JsonElement price : line.getAsJsonArray("prices")) {
					if (text(price, "date").startsWith(query.get("month").getAsString() + "-")) {
						reply.add(price);
					}
				}
			}
			return reply;
		case "AddOrder":
			return keep("orders", query, hasPrice(line(query), text(query, "date"))
					&& query.get("count").getAsInt() > 0 && !text(query, "name").isEmpty() && !text(query, "phone").isEmpty());
		case "AddMessage":
			return keep("messages", query, !text(query, "content").isEmpty());
		case "GetNewVersions":
			JsonElement version = data.getAsJsonObject("versions").get(query.get("id").getAsString());
			return version == null ? JsonNull.INSTANCE : version;
		default:
			return null;
		}
	}

	private JsonObject line(JsonObject query) {
		for (JsonElement line : data.getAsJsonArray("lines")) {
			if (line.getAsJsonObject().get("id").getAsInt() == query.get("id").getAsInt()) {
				return line.getAsJsonObject();
			}
		}
		return null;
	}

	private static boolean hasPrice(JsonObject line, String date) {
		if (line != null) {
			for (JsonElement price : line.getAsJsonArray("prices")) {
				if (text(price, "date").equals(date)) {
					return true;
				}
			}
		}
		return false;
	}

	private JsonObject keep(String list, JsonObject query, boolean valid) {
		if (valid) {
			data.getAsJsonArray(list).add(query);
			System.out.println(list + ": " + query);
		}
		JsonObject result = new JsonObject();
		result.addProperty("result", valid ? "sucess" : "failure");
		return result;
	}

	/** The named keys of a line; "info" goes out as the reply's "content". */
	private static JsonElement pick(JsonElement line, String... keys) {
		if (line == null) {
			return JsonNull.INSTANCE;
		}
		JsonObject item = new JsonObject();
		for (String key : keys) {
			item.add(key.equals("info") ? "content" : key, line.getAsJsonObject().get(key));
		}
		return item;
	}

	private static String text(JsonElement item, String key) {
		JsonElement value = item.getAsJsonObject().get(key);
		return value == null || value.isJsonNull() ? "" : value.getAsString();
	}
}

/*
 * Stand-in for the app's backend server, which cannot be had here. A JDK HTTP server on 127.0.0.1;
 * the app reaches it through the JVM's proxy setting (-Dhttp.proxyHost/-Dhttp.proxyPort), so every
 * host the code names lands here. It routes on the path after "/api/", takes form and multipart
 * posts, keeps its tables in memory (seeded from stubs/market/seed.json) and answers each endpoint
 * from the request and its tables in the envelope ResponseEntry reads: {"success","msg","data"}.
 * Uploaded files are kept too and served back under /upload/. A route that answers an Html is
 * answered with that page (text/html) instead of the envelope.
 */
package market;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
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
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public class MarketServer {

	/** One endpoint: the data to answer with, or a Fail. */
	public interface Api {
		Object call(Req q);
	}

	/** A refusal: answered as {"success":false,"msg":...}. */
	public static class Fail extends RuntimeException {
		public Fail(String msg) {
			super(msg);
		}
	}

	/** A plain HTML page: a title, then a table of rows under their heads, or none when there are no rows. */
	public static class Html {
		final StringBuilder text = new StringBuilder("<html><head><meta charset=\"utf-8\"></head><body><h3>");

		public Html(String title, String none, List<String[]> rows, String... heads) {
			text.append(escape(title)).append("</h3>");
			if (rows.isEmpty()) {
				text.append("<p>").append(escape(none)).append("</p>");
			} else {
				text.append("<table border=\"1\">");
				row("th", heads);
				rows.forEach(r -> row("td", r));
				text.append("</table>");
			}
			text.append("</body></html>");
		}

		private void row(String tag, String[] cells) {
			text.append("<tr>");
			for (String c : cells) {
				text.append('<').append(tag).append('>').append(escape(c)).append("</").append(tag).append('>');
			}
			text.append("</tr>");
		}

		private static String escape(String v) {
			return v.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
		}
	}

	/** A request: its form fields and uploaded files. */
	public static class Req {
		public final String path;
		final Map<String, String> params = new LinkedHashMap<>();
		public final Map<String, String> files = new LinkedHashMap<>();
		/** The message to answer with, when not the plain one. */
		public String msg;

		Req(String path) {
			this.path = path;
		}

		/** A field, "" when absent. */
		public String get(String name) {
			String v = params.get(name);
			return v == null ? "" : v;
		}

		public boolean has(String name) {
			return !get(name).isEmpty();
		}

		public int num(String name, int otherwise) {
			try {
				return Integer.parseInt(get(name).trim());
			} catch (NumberFormatException e) {
				return otherwise;
			}
		}

		/** A field that must be given. */
		public String need(String name) {
			if (!has(name)) {
				throw new Fail("缺少参数" + name);
			}
			return get(name);
		}

		/** Every field, in the order sent. */
		public Map<String, String> all() {
			return params;
		}
	}

	public static final String FILE_URL = "http://www.farm-app.example/upload/";

	private final Map<String, Api> routes = new HashMap<>();
	private final Map<String, byte[]> uploads = new HashMap<>();
	private Map<String, JSONArray> tables = new HashMap<>();
	/** Ids go on growing across resets, as accounts on a chat service stay. */
	private long nextId = 1000;
	private final HttpServer server;

	public MarketServer(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", this::handle);
		reset();
	}

	public static void main(String[] args) throws IOException {
		MarketServer s = new MarketServer(args.length > 0 ? Integer.parseInt(args[0]) : 0);
		s.start();
		System.out.println("market server on 127.0.0.1:" + s.port());
	}

	public void start() {
		server.start();
	}

	public int port() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	/** Back to the seeded tables and the endpoints as written. */
	public synchronized void reset() {
		try {
			JSONObject seed = JSON.parseObject(new String(Files.readAllBytes(Paths.get("stubs/market/seed.json")), StandardCharsets.UTF_8));
			tables = new HashMap<>();
			for (String name : seed.keySet()) {
				tables.put(name, seed.getJSONArray(name));
			}
		} catch (IOException e) {
			throw new IllegalStateException("stubs/market/seed.json", e);
		}
		uploads.clear();
		routes.clear();
		StartApi.register(this);
		CommonApi.register(this);
		AccountApi.register(this);
		SupplyApi.register(this);
		PurchaseApi.register(this);
		OrderApi.register(this);
		MoneyApi.register(this);
		InfoApi.register(this);
	}

	/** Registers an account (phone, password) and returns its row. */
	public synchronized JSONObject addUser(String phone, String pwd) {
		return StartApi.newUser(this, phone, pwd);
	}

	public void route(String path, Api api) {
		routes.put(path, api);
	}

	/** A table by name; made empty on first use. */
	public synchronized JSONArray table(String name) {
		return tables.computeIfAbsent(name, n -> new JSONArray());
	}

	/** The rows of a table that match. */
	public synchronized List<JSONObject> rows(String name, Predicate<JSONObject> match) {
		List<JSONObject> out = new ArrayList<>();
		for (int i = 0; i < table(name).size(); i++) {
			JSONObject row = table(name).getJSONObject(i);
			if (match.test(row)) {
				out.add(row);
			}
		}
		return out;
	}

	/** The first row whose field equals value, or null. */
	public synchronized JSONObject find(String name, String field, String value) {
		List<JSONObject> found = rows(name, r -> value != null && value.equals(r.getString(field)));
		return found.isEmpty() ? null : found.get(0);
	}

	/** Like find, but a missing row is a refusal. */
	public JSONObject need(String name, String field, String value, String msg) {
		JSONObject row = find(name, field, value);
		if (row == null) {
			throw new Fail(msg);
		}
		return row;
	}

	public synchronized String newId() {
		return String.valueOf(++nextId);
	}

	/** One page (pageNo from 1) of a list, newest first when sortKey is given. */
	public static List<JSONObject> page(List<JSONObject> list, Req q, String newestFirstKey) {
		if (newestFirstKey != null) {
			list.sort(Comparator.comparing((JSONObject r) -> r.getLongValue(newestFirstKey)).reversed());
		}
		int size = q.num("pageSize", list.size() == 0 ? 1 : list.size());
		int from = (Math.max(q.num("pageNo", 1), 1) - 1) * size;
		return from >= list.size() ? new ArrayList<>() : list.subList(from, Math.min(list.size(), from + size));
	}

	/** The url of an uploaded part of q, or null. */
	public String upload(Req q, String part) {
		String key = q.files.get(part);
		return key == null ? null : FILE_URL + key;
	}

	private synchronized void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		int api = path.indexOf("/api/");
		byte[] reply;
		String type = "application/json; charset=utf-8";
		int status = 200;
		if (path.contains("/upload/") && uploads.containsKey(path.substring(path.lastIndexOf('/') + 1))) {
			reply = uploads.get(path.substring(path.lastIndexOf('/') + 1));
			type = "application/octet-stream";
		} else if (api < 0 || !routes.containsKey(path.substring(api + 5))) {
			reply = ("no such endpoint: " + path).getBytes(StandardCharsets.UTF_8);
			type = "text/plain; charset=utf-8";
			status = 404;
		} else {
			Req q = new Req(path.substring(api + 5));
			read(ex, q);
			JSONObject env = new JSONObject(true);
			try {
				Object data = routes.get(q.path).call(q);
				env.put("success", true);
				env.put("msg", q.msg == null ? "操作成功" : q.msg);
				env.put("data", data);
			} catch (Fail f) {
				env.put("success", false);
				env.put("msg", f.getMessage());
			}
			if (env.get("data") instanceof Html) {
				reply = ((Html) env.get("data")).text.toString().getBytes(StandardCharsets.UTF_8);
				type = "text/html; charset=utf-8";
			} else {
				reply = JSON.toJSONString(env, SerializerFeature.DisableCircularReferenceDetect).getBytes(StandardCharsets.UTF_8);
			}
		}
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, reply.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(reply);
		}
	}

	private void read(HttpExchange ex, Req q) throws IOException {
		String query = ex.getRequestURI().getRawQuery();
		if (query != null) {
			form(query, q);
		}
		byte[] body = readAll(ex.getRequestBody());
		String type = ex.getRequestHeaders().getFirst("Content-Type");
		if (type != null && type.startsWith("multipart/form-data")) {
			multipart(body, type.substring(type.indexOf("boundary=") + 9), q);
		} else {
			form(new String(body, StandardCharsets.UTF_8), q);
		}
	}

	private static void form(String text, Req q) {
		for (String pair : text.split("&")) {
			if (pair.isEmpty()) {
				continue;
			}
			int eq = pair.indexOf('=');
			String k = eq < 0 ? pair : pair.substring(0, eq);
			String v = eq < 0 ? "" : pair.substring(eq + 1);
			q.params.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
		}
	}

	/** Splits a multipart body: plain parts become fields, file parts are kept as uploads. */
	private void multipart(byte[] body, String boundary, Req q) {
		String text = new String(body, StandardCharsets.ISO_8859_1);
		for (String part : text.split("--" + boundary)) {
			int head = part.indexOf("\r\n\r\n");
			if (head < 0) {
				continue;
			}
			String headers = part.substring(0, head);
			String content = part.substring(head + 4, Math.max(head + 4, part.length() - 2));
			String name = attr(headers, "name");
			String file = attr(headers, "filename");
			if (name == null) {
				continue;
			}
			if (file == null) {
				q.params.put(name, new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
			} else {
				String key = newId() + "_" + file.replaceAll("[^\\w.]", "");
				uploads.put(key, content.getBytes(StandardCharsets.ISO_8859_1));
				q.files.put(name, key);
			}
		}
	}

	private static String attr(String headers, String name) {
		int at = headers.indexOf(" " + name + "=\"");
		if (at < 0) {
			at = headers.indexOf(";" + name + "=\"");
		}
		if (at < 0) {
			return null;
		}
		int from = at + name.length() + 3;
		return headers.substring(from, headers.indexOf('"', from));
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		for (int n; (n = in.read(buf)) > 0; ) {
			out.write(buf, 0, n);
		}
		return out.toByteArray();
	}
}

// Stand-in for the app's backend (the real one can't be had): a small HTTP server answering the paths the app calls.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.JarURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

public class StubServer {

	public static final String OK = "10000";
	public static final String NOT_LOGGED_IN = "10007";
	public static final String NO_DATA = "11001";

	/** An area of endpoints: every class stubserver.*Api implementing it is found and registered at start. */
	public interface Api {
		void register(StubServer server);
	}

	public interface Handler {
		Reply handle(Req req) throws Exception;
	}

	public static class Upload {
		public final String fileName;
		public final byte[] data;

		Upload(String fileName, byte[] data) {
			this.fileName = fileName;
			this.data = data;
		}
	}

	public static class Req {
		public final String path;
		public final Map<String, String> params = new LinkedHashMap<String, String>();
		public final Map<String, Upload> files = new LinkedHashMap<String, Upload>();
		/** The account of a valid tokenId (set for handlers registered with {@link #auth}). */
		public JsonObject account;
		public String token;

		Req(String path) {
			this.path = path;
		}

		public String p(String name) {
			String v = params.get(name);
			return v == null ? null : v.trim();
		}

		public String p(String name, String def) {
			String v = p(name);
			return v == null || v.isEmpty() ? def : v;
		}

		public int i(String name, int def) {
			try {
				return Integer.parseInt(p(name, String.valueOf(def)));
			} catch (NumberFormatException e) {
				return def;
			}
		}
	}

	public static class Reply {
		final String code;
		final String message;
		final JsonElement result;
		/** Set by {@link StubServer#raw}: the HTTP status and the body sent as they are. */
		int status;
		String raw;
		/** Set by {@link StubServer#file}: a file's bytes and content type. */
		byte[] data;
		String type;

		Reply(String code, String message, JsonElement result) {
			this.code = code;
			this.message = message;
			this.result = result;
		}
	}

	public static final Gson GSON = new GsonBuilder().serializeNulls().create();

	public static Reply ok() {
		return new Reply(OK, "操作成功", null);
	}

	public static Reply ok(JsonElement result) {
		return new Reply(OK, "操作成功", result);
	}

	public static Reply fail(String code, String message) {
		return new Reply(code, message, null);
	}

	/** An answer sent as it is with its own HTTP status, for a test of the app's error handling (401, an HTML page, ...). */
	public static Reply raw(int status, String body) {
		Reply r = new Reply(null, null, null);
		r.status = status;
		r.raw = body;
		return r;
	}

	/** A file (an image, a package) sent as it is with its content type. */
	public static Reply file(String type, byte[] data) {
		Reply r = raw(200, null);
		r.data = data;
		r.type = type;
		return r;
	}

	/** A page of {@code all} as {key: [...], pagenation: {page, pageSize, total, totalPage, hasNext}}; 11001 when there is nothing at all. */
	public static Reply page(JsonArray all, int page, int pageSize, String key) {
		if (all.size() == 0) {
			return fail(NO_DATA, "暂无数据");
		}
		if (page < 1) {
			page = 1;
		}
		if (pageSize < 1) {
			pageSize = 10;
		}
		JsonArray slice = new JsonArray();
		int from = (page - 1) * pageSize;
		for (int i = from; i < all.size() && i < from + pageSize; i++) {
			slice.add(all.get(i));
		}
		JsonObject pagenation = new JsonObject();
		pagenation.addProperty("page", page);
		pagenation.addProperty("pageSize", pageSize);
		pagenation.addProperty("total", all.size());
		pagenation.addProperty("totalPage", (all.size() + pageSize - 1) / pageSize);
		pagenation.addProperty("hasNext", from + pageSize < all.size() ? 1 : 0);
		JsonObject result = new JsonObject();
		result.add(key, slice);
		result.add("pagenation", pagenation);
		return ok(result);
	}

	private final HttpServer server;
	private final java.util.concurrent.ExecutorService executor = Executors.newSingleThreadExecutor();
	private final State state;
	private final Map<String, Handler> routes = new HashMap<String, Handler>();
	private final Map<String, Boolean> needsToken = new HashMap<String, Boolean>();
	private final Map<String, Long> delays = new HashMap<String, Long>();

	private StubServer(int port) throws IOException {
		state = State.load();
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		for (Api api : findApis()) {
			api.register(this);
		}
		server.createContext("/", this::serve);
		server.setExecutor(executor);
		server.start();
	}

	public static StubServer start(int port) {
		try {
			return new StubServer(port);
		} catch (IOException e) {
			throw new IllegalStateException("stub server could not start on port " + port, e);
		}
	}

	public String baseUrl() {
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
		executor.shutdownNow();
	}

	public State state() {
		return state;
	}

	public String lastSmsCode(String mobile) {
		return state.smsCode(mobile);
	}

	/** Registers a path open to everybody; a path ending in "/*" answers every path under its top folder (e.g. /static/*). */
	public void on(String path, Handler handler) {
		String key = canonical(path);
		if (routes.containsKey(key)) {
			throw new IllegalStateException("path registered twice: " + path);
		}
		routes.put(key, handler);
		needsToken.put(key, false);
	}

	/** Registers a path that needs a valid tokenId (10007 otherwise); the handler finds the account in req.account. */
	/** Answers the path only after the given time, as a slower network would (for a test). */
	public void delay(String path, long millis) {
		delays.put(canonical(path), millis);
	}

	public void auth(String path, Handler handler) {
		on(path, handler);
		needsToken.put(canonical(path), true);
	}

	/**
	 * The app calls one endpoint under several context paths (/shangpin, /app, /health, /service; with or without
	 * /api or /api/v2), so a path is matched without them.
	 */
	static String canonical(String path) {
		String p = path.replaceAll("/+", "/");
		p = p.replaceFirst("^/(shangpin|app|health|service)(?=/)", "");
		p = p.replaceFirst("^/api(/v2)?(?=/)", "");
		return p;
	}

	private void serve(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		Reply reply;
		int status = 200;
		try {
			Req req = new Req(path);
			parseQuery(ex.getRequestURI().getRawQuery(), req.params);
			readBody(ex, req);
			String key = canonical(path);
			if (!routes.containsKey(key)) {
				key = key.replaceFirst("^(/[^/]*/).*", "$1*");
			}
			Handler handler = routes.get(key);
			if (handler == null) {
				System.err.println("[stub-server] no handler for " + ex.getRequestMethod() + " " + path);
				status = 404;
				reply = fail("404", "接口不存在：" + path);
			} else {
				req.token = req.p("tokenId");
				req.account = state.accountByToken(req.token);
				if (needsToken.get(key) && req.account == null) {
					reply = fail(NOT_LOGGED_IN, "登录已失效，请重新登录");
				} else {
					if (delays.containsKey(key)) {
						Thread.sleep(delays.get(key));
					}
					reply = handler.handle(req);
				}
			}
			Map<String, String> shown = new LinkedHashMap<String, String>(req.params);
			for (Map.Entry<String, String> e : shown.entrySet()) {
				if (e.getKey().toLowerCase().contains("password")) {
					e.setValue("***");
				}
			}
			System.out.println("[stub-server] " + path + " " + shown + (req.files.isEmpty() ? "" : " files=" + req.files.keySet()) + " -> " + (reply.code != null ? reply.code : reply.status));
		} catch (Exception e) {
			e.printStackTrace();
			status = 500;
			reply = fail("500", "服务器错误：" + e);
		}
		JsonObject body = new JsonObject();
		body.addProperty("code", reply.code);
		body.addProperty("message", reply.message);
		if (reply.result != null) {
			body.add("result", reply.result);
		}
		byte[] bytes = reply.data != null ? reply.data : (reply.raw != null ? reply.raw : GSON.toJson(body)).getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", reply.type != null ? reply.type : reply.raw != null && reply.raw.startsWith("<") ? "text/html;charset=UTF-8" : "application/json;charset=UTF-8");
		ex.sendResponseHeaders(reply.status != 0 ? reply.status : status, bytes.length);
		OutputStream out = ex.getResponseBody();
		out.write(bytes);
		out.close();
	}

	private static void parseQuery(String raw, Map<String, String> into) throws UnsupportedEncodingException {
		if (raw == null || raw.isEmpty()) {
			return;
		}
		for (String pair : raw.split("&")) {
			if (pair.isEmpty()) {
				continue;
			}
			int eq = pair.indexOf('=');
			String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
			String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
			into.put(name, value);
		}
	}

	private static void readBody(HttpExchange ex, Req req) throws IOException {
		byte[] body = readAll(ex.getRequestBody());
		if (body.length == 0) {
			return;
		}
		String type = ex.getRequestHeaders().getFirst("Content-Type");
		if (type != null && type.toLowerCase().startsWith("multipart/form-data")) {
			int b = type.indexOf("boundary=");
			String boundary = type.substring(b + 9).replace("\"", "");
			int semi = boundary.indexOf(';');
			if (semi >= 0) {
				boundary = boundary.substring(0, semi);
			}
			parseMultipart(body, boundary.trim(), req);
		} else {
			parseQuery(new String(body, StandardCharsets.UTF_8), req.params);
		}
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		int n;
		while ((n = in.read(buf)) > 0) {
			out.write(buf, 0, n);
		}
		return out.toByteArray();
	}

	private static void parseMultipart(byte[] body, String boundary, Req req) {
		byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
		int pos = indexOf(body, delim, 0);
		while (pos >= 0) {
			int start = pos + delim.length;
			if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
				break;
			}
			start += 2;
			int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
			int next = indexOf(body, delim, start);
			if (headerEnd < 0 || next < 0) {
				break;
			}
			String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
			int dataStart = headerEnd + 4;
			int dataEnd = next - 2;
			String name = headerValue(headers, "name");
			String fileName = headerValue(headers, "filename");
			byte[] data = new byte[Math.max(0, dataEnd - dataStart)];
			System.arraycopy(body, dataStart, data, 0, data.length);
			if (name != null) {
				if (fileName != null) {
					req.files.put(name, new Upload(fileName, data));
				} else {
					req.params.put(name, new String(data, StandardCharsets.UTF_8));
				}
			}
			pos = next;
		}
	}

	private static String headerValue(String headers, String attr) {
		java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + attr + "=\"([^\"]*)\"").matcher(headers);
		return m.find() ? m.group(1) : null;
	}

	private static int indexOf(byte[] data, byte[] what, int from) {
		outer:
		for (int i = from; i <= data.length - what.length; i++) {
			for (int j = 0; j < what.length; j++) {
				if (data[i + j] != what[j]) {
					continue outer;
				}
			}
			return i;
		}
		return -1;
	}

	/** Every class stubserver.*Api beside this one that implements {@link Api}, so an area is added by adding its file. */
	private static List<Api> findApis() throws IOException {
		List<String> names = new ArrayList<String>();
		URL here = StubServer.class.getResource("StubServer.class");
		if ("jar".equals(here.getProtocol())) {
			JarFile jar = ((JarURLConnection) here.openConnection()).getJarFile();
			Enumeration<JarEntry> entries = jar.entries();
			while (entries.hasMoreElements()) {
				String n = entries.nextElement().getName();
				if (n.startsWith("stubserver/") && n.endsWith("Api.class") && n.indexOf('/', 11) < 0) {
					names.add(n.substring(11, n.length() - 6));
				}
			}
		} else {
			File dir;
			try {
				dir = new File(here.toURI()).getParentFile();
			} catch (java.net.URISyntaxException e) {
				throw new IOException(e);
			}
			String[] files = dir.list();
			if (files != null) {
				for (String n : files) {
					if (n.endsWith("Api.class")) {
						names.add(n.substring(0, n.length() - 6));
					}
				}
			}
		}
		java.util.Collections.sort(names);
		List<Api> apis = new ArrayList<Api>();
		for (String n : names) {
			try {
				Class<?> c = Class.forName("stubserver." + n);
				if (Api.class.isAssignableFrom(c) && !c.isInterface()) {
					apis.add((Api) c.getDeclaredConstructor().newInstance());
				}
			} catch (ReflectiveOperationException e) {
				throw new IOException("cannot register " + n, e);
			}
		}
		return apis;
	}

	public static void main(String[] args) {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
		StubServer s = start(port);
		System.out.println(s.baseUrl());
	}
}

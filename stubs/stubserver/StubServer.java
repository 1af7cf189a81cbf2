/*
 * Stand-in for the outside services the app calls, on 127.0.0.1 at the port of the app's string
 * resource service_url: the sign-in and share services of Sina Weibo, Qzone/Tencent Weibo (one QQ
 * login), Renren and the WeChat web page upload. It answers from what it was sent or holds: it issues
 * a token at login with a user name, tells that name for the token, lists the user's albums, and
 * stores each uploaded GIF, answering with the address it serves it at.
 * Each service is one handler method, registered in start().
 */
package stubserver;

import com.meitu.mtgif.BaseApplication;
import com.mt.mtgif.R;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class StubServer {
	/** A GIF a share service received. */
	public static final class Upload {
		public final String service, token, album, text;
		public final byte[] bytes;

		Upload(String service, String token, String album, String text, byte[] bytes) {
			this.service = service;
			this.token = token;
			this.album = album;
			this.text = text;
			this.bytes = bytes;
		}
	}

	public static final List<Upload> uploads = Collections.synchronizedList(new ArrayList<Upload>());
	/** token -> user name, for every login the server issued. */
	static final Map<String, String> users = Collections.synchronizedMap(new HashMap<String, String>());
	private static HttpServer server;
	private static String base;

	public static synchronized void start() throws IOException {
		if (server != null) {
			return;
		}
		base = BaseApplication.getInstance().getString(R.string.service_url);
		InetSocketAddress address = new InetSocketAddress("127.0.0.1", URI.create(base).getPort());
		// Runs of other checkouts on this machine may hold the port for a while; wait for it.
		for (int tries = 0; server == null; tries++) {
			try {
				server = HttpServer.create(address, 0);
			} catch (java.net.BindException e) {
				if (tries == 240) {
					throw e;
				}
				try {
					Thread.sleep(500);
				} catch (InterruptedException stop) {
					throw e;
				}
			}
		}
		server.createContext("/oauth/authorize", StubServer::authorize);
		server.createContext("/oauth/user", StubServer::user);
		server.createContext("/qzone/albums", StubServer::albums);
		server.createContext("/share/upload", StubServer::upload);
		server.createContext("/files/", StubServer::file);
		MakerService.register(server);
		server.start();
	}

	public static synchronized void stop() {
		if (server != null) {
			server.stop(0);
			server = null;
		}
	}

	// ---- sign-in: the login page signs the user in and sends the browser to the app's redirect URL
	static void authorize(HttpExchange ex) throws IOException {
		// This stub issues a token at once, with no credentials asked, unlike the real sign-in
		// pages, which make the user log in first.
		Map<String, String> q = query(ex);
		String token = UUID.randomUUID().toString().replace("-", "");
		int uid = users.size() + 1;
		users.put(token, q.get("service") + "用户" + uid);
		// Tokens never expire in this stub, though expires_in gives 86400 seconds.
		ex.getResponseHeaders().add("Location",
				q.get("redirect_uri") + "#access_token=" + token + "&uid=" + uid + "&expires_in=86400");
		ex.sendResponseHeaders(302, -1);
		ex.close();
	}

	// ---- the user name of a token
	static void user(HttpExchange ex) throws IOException {
		String name = users.get(query(ex).get("access_token"));
		if (name == null) {
			send(ex, 401, "{\"error\":\"invalid token\"}");
		} else {
			send(ex, 200, "{\"name\":\"" + name + "\"}");
		}
	}

	// ---- Qzone albums: each user has the one album the service makes
	static void albums(HttpExchange ex) throws IOException {
		String name = users.get(query(ex).get("access_token"));
		if (name == null) {
			send(ex, 401, "{\"error\":\"invalid token\"}");
		} else {
			send(ex, 200, "{\"albums\":[{\"id\":\"1\",\"name\":\"" + name + "的相册\"}]}");
		}
	}

	// ---- uploads: a share service keeps the GIF for a signed-in user; WeChat's page host needs none
	static void upload(HttpExchange ex) throws IOException {
		Map<String, String> q = query(ex);
		String service = q.get("service");
		if (!"weixin".equals(service) && !users.containsKey(q.get("access_token"))) {
			send(ex, 401, "{\"error\":\"invalid token\"}");
			return;
		}
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		InputStream in = ex.getRequestBody();
		byte[] buf = new byte[8192];
		int n;
		while ((n = in.read(buf)) > 0) {
			body.write(buf, 0, n);
		}
		uploads.add(new Upload(service, q.get("access_token"), q.get("album"), q.get("text"), body.toByteArray()));
		send(ex, 200, "{\"url\":\"" + base + "/files/" + uploads.size() + ".gif\"}");
	}

	static void file(HttpExchange ex) throws IOException {
		String name = ex.getRequestURI().getPath().substring("/files/".length());
		int index = Integer.parseInt(name.replace(".gif", "")) - 1;
		if (index < 0 || index >= uploads.size()) {
			send(ex, 404, "");
			return;
		}
		byte[] bytes = uploads.get(index).bytes;
		ex.getResponseHeaders().add("Content-Type", "image/gif");
		ex.sendResponseHeaders(200, bytes.length);
		ex.getResponseBody().write(bytes);
		ex.close();
	}

	// ---- helpers
	static Map<String, String> query(HttpExchange ex) throws IOException {
		Map<String, String> q = new HashMap<String, String>();
		String raw = ex.getRequestURI().getRawQuery();
		for (String pair : raw == null ? new String[0] : raw.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				q.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
		return q;
	}

	static void send(HttpExchange ex, int status, String body) throws IOException {
		byte[] bytes = body.getBytes("UTF-8");
		ex.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
		ex.sendResponseHeaders(status, bytes.length);
		OutputStream out = ex.getResponseBody();
		out.write(bytes);
		out.close();
	}
}

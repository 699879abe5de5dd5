package com.jalretia.game.server;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the game's own picture-update server, which is not rebuilt here: serves the files
 * of one folder over HTTP on localhost (GET /name answers the file name, else 404), so that the
 * service's picture update has something to download in tests and tries. Run from the project
 * folder: UpdateServer folder [port]; without a port, the port of the string resource
 * update_server_url.
 */
public final class UpdateServer {
	
	private final HttpServer server;
	
	/** Port 0 takes a free port; getPort tells which. */
	public UpdateServer(final File folder, int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
		server.createContext("/", exchange -> {
			File file = new File(folder, new File(exchange.getRequestURI().getPath()).getName());
			if (file.isFile()) {
				byte[] body = Files.readAllBytes(file.toPath());
				exchange.sendResponseHeaders(200, body.length);
				exchange.getResponseBody().write(body);
			} else {
				exchange.sendResponseHeaders(404, -1);
			}
			exchange.close();
		});
	}
	
	public int getPort() {
		return server.getAddress().getPort();
	}
	
	public void start() {
		server.start();
	}
	
	public void stop() {
		server.stop(0);
	}
	
	public static void main(String[] args) throws IOException {
		String port = args.length > 1 ? args[1] : null;
		if (port == null) {
			String xml = new String(Files.readAllBytes(Paths.get("src/main/res/values/strings.xml")), StandardCharsets.UTF_8);
			Matcher m = Pattern.compile("update_server_url\">[^<]*:(\\d+)").matcher(xml);
			m.find();
			port = m.group(1);
		}
		new UpdateServer(new File(args[0]), Integer.parseInt(port)).start();
	}
}

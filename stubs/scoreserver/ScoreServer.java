/*
 * Stands in for the game's high-score server, which is not rebuilt: a table in memory, served over
 * HTTP with the JDK's own server on this machine. Each answer is one entry a line,
 * position#name#score, and holds no ':'.
 *
 * Start: java stubs/scoreserver/ScoreServer.java PORT
 */
package scoreserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ScoreServer {

	private static final String PATH = "/android/flying_aces/";
	private static final int PAGE = 10;

	/** Each mode's entries, best score first; a device has at most one entry a mode. */
	private final Map<String, List<String[]>> tables = new HashMap<String, List<String[]>>();

	public static void main(String[] args) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(),
				Integer.parseInt(args[0])), 0);
		ScoreServer scores = new ScoreServer();
		server.createContext(PATH, scores::answer);
		server.start();
		System.out.println("Score server on port " + server.getAddress().getPort());
	}

	private void answer(HttpExchange exchange) throws IOException {
		int status = 200;
		String body;
		try {
			body = table(exchange.getRequestURI().getPath().substring(PATH.length()),
					query(exchange.getRequestURI().getRawQuery()));
		} catch (RuntimeException e) {
			status = 400;
			body = "";
		}
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	private static Map<String, String> query(String raw) {
		Map<String, String> query = new HashMap<String, String>();
		for (String pair : raw.split("&")) {
			int equals = pair.indexOf('=');
			query.put(pair.substring(0, equals), URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8));
		}
		return query;
	}

	/**
	 * put.php keeps the device's best score under its name and answers as find does; get_table.php
	 * answers ten entries from position f, or the ten that hold the device's entry (the first ten
	 * when it has none).
	 */
	private synchronized String table(String file, Map<String, String> query) {
		List<String[]> table = tables.computeIfAbsent(String.valueOf(Integer.parseInt(query.get("g"))),
				mode -> new ArrayList<String[]>());
		String device = query.get("find");
		int start;
		if (file.equals("put.php")) {
			put(table, device, query.get("n"), Integer.parseInt(query.get("s")));
		} else if (!file.equals("get_table.php")) {
			throw new IllegalArgumentException(file);
		}
		if (device == null) {
			start = Integer.parseInt(query.get("f"));
		} else {
			int at = indexOf(table, device);
			start = at < 0 ? 1 : at / PAGE * PAGE + 1;
		}
		StringBuilder body = new StringBuilder();
		for (int i = Math.max(start, 1) - 1; i < Math.min(start - 1 + PAGE, table.size()); i++)
			body.append(i + 1).append('#').append(table.get(i)[1]).append('#').append(table.get(i)[2]).append('\n');
		return body.toString();
	}

	private static void put(List<String[]> table, String device, String name, int score) {
		if (device == null || !name.matches("[A-Za-z0-9]{3,12}"))
			throw new IllegalArgumentException(name);
		int at = indexOf(table, device);
		if (at >= 0) {
			if (Integer.parseInt(table.get(at)[2]) >= score)
				return;
			table.remove(at);
		}
		int place = 0;
		while (place < table.size() && Integer.parseInt(table.get(place)[2]) >= score)
			place++;
		table.add(place, new String[] { device, name, String.valueOf(score) });
	}

	private static int indexOf(List<String[]> table, String device) {
		for (int i = 0; i < table.size(); i++)
			if (table.get(i)[0].equals(device))
				return i;
		return -1;
	}
}

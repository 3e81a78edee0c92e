/*
 * Stand-in for the app's two web services, which can't be reached here: the promoted-app list
 * (Key.service_link) and the song search (Key.search_link). Run it with
 * `java stubs/server/StandInServer.java [port]` from the project's root (port 8080 by default);
 * tests start it in-process with start(0).
 *
 *   GET /apps           apps.json, with {base} replaced by this server's address
 *   GET /search?q=words {"data":[{"title","videoId","url"}]} for each song of songs.tsv whose
 *                       title or artist contains every word of the query, case ignored
 *   GET /icon.png       the placeholder picture that the app icons and song thumbnails point at
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Locale;

public class StandInServer {

    static final Path DIR = Paths.get("stubs", "server");

    public static void main(String[] args) throws IOException {
        HttpServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Stand-in server on port " + server.getAddress().getPort());
    }

    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/apps", exchange -> send(exchange, "application/json",
                read("apps.json").replace("{base}", base(exchange)).getBytes(StandardCharsets.UTF_8)));
        server.createContext("/search", exchange -> send(exchange, "application/json",
                search(exchange).getBytes(StandardCharsets.UTF_8)));
        server.createContext("/icon.png", exchange -> send(exchange, "image/png",
                Files.readAllBytes(DIR.resolve("icon.png"))));
        server.start();
        return server;
    }

    static String search(HttpExchange exchange) throws IOException {
        String raw = exchange.getRequestURI().getRawQuery();
        String query = raw != null && raw.startsWith("q=")
                ? URLDecoder.decode(raw.substring(2), StandardCharsets.UTF_8) : "";
        String[] words = query.toLowerCase(Locale.ROOT).trim().split("\\s+");
        StringBuilder out = new StringBuilder("{\"data\":[");
        // Each line of songs.tsv: video id, artist, title.
        for (String line : read("songs.tsv").split("\n")) {
            String[] song = line.split("\t");
            if (song.length < 3) {
                continue;
            }
            String text = (song[1] + " " + song[2]).toLowerCase(Locale.ROOT);
            boolean found = true;
            for (String word : words) {
                found &= text.contains(word);
            }
            if (found) {
                out.append(out.charAt(out.length() - 1) == '[' ? "" : ",")
                        .append("{\"title\":").append(quote(song[2] + " - " + song[1]))
                        .append(",\"videoId\":").append(quote(song[0]))
                        .append(",\"url\":").append(quote(base(exchange) + "/icon.png")).append('}');
            }
        }
        return out.append("]}").toString();
    }

    static String quote(String s) {
        return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    static String base(HttpExchange exchange) {
        return "http://" + exchange.getRequestHeaders().getFirst("Host");
    }

    static String read(String name) throws IOException {
        return new String(Files.readAllBytes(DIR.resolve(name)), StandardCharsets.UTF_8);
    }

    static void send(HttpExchange exchange, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}

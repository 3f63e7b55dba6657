// Stand-in for the rewards server (rewards-api.example, which can't be had here), on loopback.
// GET /sudoko/get.php?userID=…&code=…&pkg=… answers {"code": …, "message": …}: 1504 for a code
// that it does not offer, 1500 for a code that this user ID has already applied, else it records
// the pair and answers 0. It offers the codes of the app's content file.
package rewardsapi;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class RewardsServer {
    private final Set<String> offered = new HashSet<>();
    private final Set<String> applied = new HashSet<>();

    /** Starts a server on a free loopback port and returns its base address. */
    public static String start(String contentFile) throws IOException {
        RewardsServer rewards = new RewardsServer();
        JsonObject content = JsonParser.parseReader(new FileReader(contentFile)).getAsJsonObject();
        for (JsonElement section : content.getAsJsonArray("sections")) {
            for (JsonElement item : section.getAsJsonObject().getAsJsonArray("items")) {
                rewards.offered.add(item.getAsJsonObject().get("code").getAsString());
            }
        }
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/sudoko/get.php", rewards::handle);
        server.start();
        return "http://localhost:" + server.getAddress().getPort();
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        for (String pair : exchange.getRequestURI().getRawQuery().split("&")) {
            String[] parts = pair.split("=", 2);
            query.put(parts[0], parts.length > 1 ? URLDecoder.decode(parts[1], StandardCharsets.UTF_8) : "");
        }
        String code = query.get("code");
        Map<String, String> answer = new LinkedHashMap<>();
        if (!offered.contains(code)) {
            answer.put("code", "1504");
            answer.put("message", "Code " + code + " is not offered");
        } else if (!applied.add(query.get("userID") + "\n" + code)) {
            answer.put("code", "1500");
            answer.put("message", "Code " + code + " was already used");
        } else {
            answer.put("code", "0");
            answer.put("message", "Code " + code + " transferred to " + query.get("userID"));
        }
        byte[] body = new Gson().toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}

/*
 * Stand-in for the device registration server (the real one can't be had). A program of its own:
 *     java stubs/regserver/RegServer.java
 * It listens on 127.0.0.1:7079 and takes POST /mtappreg.ashx with the form fields mei, mac, ptid,
 * pdid, csid and vcd. It keeps the devices it registered in memory and answers in the body "200"
 * for a new device, "201" for one it already holds (same mei and mac), "202" when pdid or csid is
 * missing or empty. Each request is printed on one line.
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * Turns each form POSTed to one path into a three-digit answer. handle decodes the body into an
 * ordered map, picks the answer from pdid, csid and the device set, prints it and sends it as the
 * whole reply. The device set is the only state kept between requests, and it is lost when the
 * process ends.
 */
public class RegServer {
    /**
     * Each key is mei and mac joined by a bar. A missing field joins as null, so mei=1 with no mac
     * is stored as 1|null.
     */
    private static final Set<String> devices = new HashSet<String>();

    public static void main(String[] args) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 7079), 0);
        server.createContext("/mtappreg.ashx", RegServer::handle);
        server.start();
        System.out.println("RegServer listening on 127.0.0.1:7079");
    }

    private static void handle(HttpExchange exchange) throws IOException {
        if (!exchange.getRequestMethod().equals("POST")) {
            // Other methods get 405 with no body (length -1), and their requests are neither
            // decoded nor printed.
            exchange.sendResponseHeaders(405, -1);
            exchange.close();
            return;
        }
        Map<String, String> form = new LinkedHashMap<String, String>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        // For example, a=x%20y&b&a=z gives {a=z, b=}: a repeated name keeps its first place but
        // takes its last value. An empty body gives one entry with an empty name and value.
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            form.put(URLDecoder.decode(name, StandardCharsets.UTF_8),
                    URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        String answer;
        // This check runs first, so an incomplete request never registers its device. A field sent
        // as pdid= with no value counts as missing.
        if (isEmpty(form.get("pdid")) || isEmpty(form.get("csid"))) {
            answer = "202";
        } else if (!devices.add(form.get("mei") + "|" + form.get("mac"))) {
            answer = "201";
        } else {
            answer = "200";
        }
        System.out.println(answer + " " + form);
        System.out.flush();
        byte[] reply = answer.getBytes(StandardCharsets.UTF_8);
        // The HTTP status is always 200, and the outcome travels only in the body.
        exchange.sendResponseHeaders(200, reply.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply);
        }
    }

    private static boolean isEmpty(String value) {
        return value == null || value.isEmpty();
    }
}

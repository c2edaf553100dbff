// Stands in for the outside reference web service of reference objects (the service the server's
// integration/externalreference/ExternalReferenceWS asks): an HTTP service that answers
//   GET <path>/details?session=..&subclass=..&publicKey=..
// with <result success="true"><object publicKey=".."><attribute name="..">value</attribute>...
// </object></result> for the objects of the data file with that subclass and public key
// (success="false" when there is none). The data file is read at each request; one object a line,
// tab separated: subclass, public key, then name=value for each attribute; # starts a comment.
// Start: ReferenceService <port> <data file> [<path>] (port 0: a free port, which it prints).
package refservice;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public final class ReferenceService {

    private ReferenceService() {
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(Integer.parseInt(args[0]), new File(args[1]), args.length > 2 ? args[2] : "/refservice");
        System.out.println("Reference service on port " + server.getAddress().getPort());
    }

    /** Serves the data file's objects under the path until the server is stopped. */
    public static HttpServer start(int port, File data, String path) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext(path + "/details", exchange -> details(exchange, data));
        server.start();
        return server;
    }

    private static void details(HttpExchange exchange, File data) throws IOException {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0)
                query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        StringBuilder objects = new StringBuilder();
        for (String line : Files.readAllLines(data.toPath(), StandardCharsets.UTF_8)) {
            String[] fields = line.split("\t");
            if (line.startsWith("#") || fields.length < 2 || !fields[0].trim().equals(query.get("subclass"))
                    || !fields[1].equals(query.get("publicKey")))
                continue;
            objects.append("<object publicKey=\"").append(xml(fields[1])).append("\">");
            for (int i = 2; i < fields.length; i++) {
                int eq = fields[i].indexOf('=');
                if (eq > 0)
                    objects.append("<attribute name=\"").append(xml(fields[i].substring(0, eq))).append("\">")
                            .append(xml(fields[i].substring(eq + 1))).append("</attribute>");
            }
            objects.append("</object>");
        }
        byte[] body = ("<result success=\"" + (objects.length() > 0) + "\">" + objects + "</result>")
                .getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=UTF-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static String xml(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}

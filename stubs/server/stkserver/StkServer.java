/*
 * A small stand-in for the question-bank server, which can't be had. Written from the app's own
 * calls (UserBll, UrlUtil): it keeps registered users in memory, answers the register and login
 * requests with the XML that UserBll parses, and serves the question bank at the database URL it
 * hands out. Plain JDK only; it binds 127.0.0.1.
 *
 * Run: java stubs/server/stkserver/StkServer.java [bankFile]
 * (port from src/main/res/raw/server.properties, bank default target/assets/stk.db).
 * From tests: StkServer.start(port, bankFile) ... stop().
 */
package stkserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;

public class StkServer {
    private static final String REGISTER = "/stk/anonymous/mobile/registerUser.act";
    private static final String LOGIN = "/stk/anonymous/mobile/doLogin.act";
    private static final String DOWNLOAD = "/stk/download/stk.DB";

    private final HttpServer server;
    private final File bank;
    /** username -> {password, orgName, countyName} */
    private final Map<String, String[]> users = new ConcurrentHashMap<String, String[]>();

    private StkServer(int port, File bank) throws IOException {
        this.bank = bank;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                try {
                    dispatch(exchange);
                } finally {
                    exchange.close();
                }
            }
        });
        server.start();
    }

    /** Starts a server on 127.0.0.1:port (0 picks a free port) serving the given bank file. */
    public static StkServer start(int port, File bank) throws IOException {
        return new StkServer(port, bank);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void dispatch(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> params = parseQuery(exchange.getRequestURI().getRawQuery());
        // Form fields come in the query or, as the app sends login and register, in a POST body.
        if ("POST".equals(exchange.getRequestMethod())) {
            params.putAll(parseQuery(new String(exchange.getRequestBody().readAllBytes(), "UTF-8")));
        }
        if (REGISTER.equals(path)) {
            register(exchange, params);
        } else if (LOGIN.equals(path)) {
            login(exchange, params);
        } else if (DOWNLOAD.equals(path) && bank.isFile()) {
            exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
            exchange.sendResponseHeaders(200, bank.length());
            OutputStream out = exchange.getResponseBody();
            InputStream in = new FileInputStream(bank);
            try {
                byte[] buffer = new byte[8192];
                int len;
                while ((len = in.read(buffer)) > 0) {
                    out.write(buffer, 0, len);
                }
            } finally {
                in.close();
            }
        } else {
            exchange.sendResponseHeaders(404, -1);
        }
    }

    /** state 0 registered, 1 name taken, 2 cannot register (no username or password). */
    private void register(HttpExchange exchange, Map<String, String> p) throws IOException {
        String username = p.get("username");
        String password = p.get("password");
        int state;
        if (isEmpty(username) || isEmpty(password)) {
            state = 2;
        } else if (users.putIfAbsent(username,
                new String[]{password, p.get("orgName"), p.get("countyName")}) != null) {
            state = 1;
        } else {
            state = 0;
        }
        xml(exchange, "<success>" + (state == 0) + "</success><state>" + state + "</state>");
    }

    /** state 0 logged in (with the user's fields), 1 unknown name, 2 wrong password. */
    private void login(HttpExchange exchange, Map<String, String> p) throws IOException {
        String username = p.get("username");
        String[] user = username == null ? null : users.get(username);
        if (user == null) {
            xml(exchange, "<success>false</success><state>1</state>");
        } else if (!user[0].equals(p.get("password"))) {
            xml(exchange, "<success>false</success><state>2</state>");
        } else {
            String url = "http://" + exchange.getRequestHeaders().getFirst("Host") + DOWNLOAD;
            xml(exchange, "<success>true</success><state>0</state>"
                    + "<username>" + escape(username) + "</username>"
                    + "<password>" + escape(user[0]) + "</password>"
                    + "<worktype>" + escape(user[1] == null ? "" : user[1]) + "</worktype>"
                    + "<databaseurl>" + escape(url) + "</databaseurl>");
        }
    }

    private static void xml(HttpExchange exchange, String body) throws IOException {
        byte[] bytes = ("<?xml version=\"1.0\" encoding=\"UTF-8\"?><result>" + body + "</result>")
                .getBytes("UTF-8");
        exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        exchange.getResponseBody().write(bytes);
    }

    private static Map<String, String> parseQuery(String raw) throws IOException {
        Map<String, String> result = new HashMap<String, String>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                result.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
            }
        }
        return result;
    }

    private static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    public static void main(String[] args) throws IOException {
        Properties prop = new Properties();
        InputStream in = Files.newInputStream(new File("src/main/res/raw/server.properties").toPath());
        try {
            prop.load(in);
        } finally {
            in.close();
        }
        int port = Integer.parseInt(prop.getProperty("PORT").trim());
        File bank = new File(args.length > 0 ? args[0] : "target/assets/stk.db");
        StkServer server = start(port, bank);
        System.out.println("StkServer on http://127.0.0.1:" + server.port() + ", bank " + bank.getPath());
    }
}

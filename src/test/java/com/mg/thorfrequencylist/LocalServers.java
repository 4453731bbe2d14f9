package com.mg.thorfrequencylist;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Web servers on this machine (https on 443, http on 80) standing in for the sites the app reads.
 * src/test/resources/hosts, given to the test JVM, points the site names at a loopback address,
 * where they listen; a page is served under its host and path, e.g.
 * "en.kingofsat.net/sat-thor7.php" (query included).
 */
public final class LocalServers {
    private static final Map<String, byte[]> PAGES = new ConcurrentHashMap<>();
    private static boolean started;

    private LocalServers() {
    }

    /** Serves body at https:// and http:// hostAndPath; starts the servers on first use. */
    public static void page(String hostAndPath, String body) throws Exception {
        bytes(hostAndPath, body.getBytes(StandardCharsets.UTF_8));
    }

    public static synchronized void bytes(String hostAndPath, byte[] body) throws Exception {
        if (!started) {
            start();
        }
        PAGES.put(hostAndPath, body);
    }

    /** Forgets every page: each is then answered with 404. */
    public static void clear() {
        PAGES.clear();
    }

    private static void start() throws Exception {
        char[] password = "changeit".toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream("target/test-keystore.p12")) {
            keyStore.load(in, password);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore, password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        HttpsServer https = HttpsServer.create(new InetSocketAddress(address(), 443), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        https.createContext("/", LocalServers::answer);
        https.start();
        HttpServer http = HttpServer.create(new InetSocketAddress(address(), 80), 0);
        http.createContext("/", LocalServers::answer);
        http.start();
        started = true;
    }

    /** The loopback address the hosts file gives the site names. */
    public static InetAddress address() throws java.net.UnknownHostException {
        return InetAddress.getByName("www.flysat.com");
    }

    private static void answer(HttpExchange exchange) throws java.io.IOException {
        String host = exchange.getRequestHeaders().getFirst("Host").replaceAll(":\\d+$", "");
        byte[] body = PAGES.get(host + exchange.getRequestURI());
        if (body == null) {
            exchange.sendResponseHeaders(404, -1);
        } else {
            exchange.getResponseHeaders().add("Content-Type", "text/html; charset=utf-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
        exchange.close();
    }
}

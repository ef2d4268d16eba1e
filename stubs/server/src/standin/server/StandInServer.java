/*
 * Stand-in server: stands in for the shop app's remote REST API, its file and support services,
 * its invoice PDF service and the LAN point-of-sale PC. Not that service; a small working replacement that keeps
 * its state in memory, seeded from seed.json. See ../../README.md.
 *
 * Run: java standin.server.StandInServer [port [lanPort]]   (port default 8080, lanPort default 8087, 0 = off)
 * Tests: StandInServer.start(0) returns the bound port; StandInServer.stop().
 */
package standin.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class StandInServer {
    private static HttpServer server;
    private static HttpServer lanServer;
    private static ExecutorService pool;
    private static Db db;

    private StandInServer() {
    }

    /** Starts the API on 127.0.0.1:port (0 = a free port) with fresh seeded state; returns the port bound. */
    public static synchronized int start(int port) {
        stop();
        try {
            db = new Db(loadSeed());
            for (JsonElement ad : Json.arr(db.seed, "ads")) { // the adverts' pictures, shipped in ads/ beside seed.json
                String url = Json.str(ad.getAsJsonObject(), "bannerImageUrl");
                String id = url.substring(url.lastIndexOf('/') + 1);
                db.files.put(id, new Db.StoredFile(id, id + ".png", "image/png", load("ads/" + id + ".png"), "seed"));
            }
            Router router = new Router(db);
            AccountRoutes.register(router);
            FileRoutes.register(router);
            Catalog.register(router);
            Sales.register(router);
            Customers.register(router);
            Money.register(router);
            Reports.register(router);
            InvoicePdf.register(router);
            LanPos.register(router);
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            server.createContext("/", router);
            pool = Executors.newFixedThreadPool(8);
            server.setExecutor(pool);
            server.start();
            int bound = server.getAddress().getPort();
            db.log("API listening on http://127.0.0.1:" + bound + "/api");
            return bound;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Also serves the LAN point-of-sale PC stand-in (/sh/service/*) on its own port; returns the port bound. */
    public static synchronized int startLanPos(int port) {
        if (server == null) throw new IllegalStateException("start the server first");
        try {
            Router router = new Router(db);
            LanPos.register(router);
            lanServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            lanServer.createContext("/", router);
            lanServer.setExecutor(pool);
            lanServer.start();
            int bound = lanServer.getAddress().getPort();
            db.log("LAN point-of-sale stand-in listening on http://127.0.0.1:" + bound + "/sh/service");
            return bound;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static synchronized void stop() {
        if (lanServer != null) lanServer.stop(0);
        if (server != null) server.stop(0);
        if (pool != null) pool.shutdownNow();
        lanServer = null;
        server = null;
        pool = null;
    }

    /** The lines the server has logged (verification codes, reset tokens, ...), oldest first. */
    public static List<String> logLines() {
        return db == null ? new ArrayList<>() : new ArrayList<>(db.logLines);
    }

    /** A file shipped with the stand-in: a class-path resource beside this class, else read from stubs/server. */
    private static byte[] load(String name) throws IOException {
        try (InputStream in = StandInServer.class.getResourceAsStream(name)) {
            return in != null ? in.readAllBytes() : Files.readAllBytes(Path.of("stubs/server", name));
        }
    }

    private static JsonObject loadSeed() throws IOException {
        String text;
        try (InputStream in = StandInServer.class.getResourceAsStream("seed.json")) {
            if (in != null) {
                text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            } else {
                text = Files.readString(Path.of(System.getProperty("standin.seed", "stubs/server/seed.json")));
            }
        }
        return Json.parse(text).getAsJsonObject();
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        int lanPort = args.length > 1 ? Integer.parseInt(args[1]) : 8087;
        start(port);
        if (lanPort > 0) {
            try {
                startLanPos(lanPort);
            } catch (UncheckedIOException e) {
                db.log("LAN point-of-sale stand-in not started on " + lanPort + ": " + e.getCause());
            }
        }
    }
}

package com.valmelia.reporter;

import com.sun.net.httpserver.HttpServer;

import org.robolectric.shadows.ShadowLooper;

import java.io.InputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertTrue;

/**
 * The picture server of the "ip" setting for the tests: serves src/test/resources on 127.0.0.1:8080.
 */
public class PictureServer {
    public static void start() throws Exception {
        try {
            HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 8080), 0);
            server.createContext("/", ex -> {
                InputStream in = PictureServer.class.getResourceAsStream(ex.getRequestURI().getPath());
                byte[] body = in == null ? new byte[0] : in.readAllBytes();
                ex.sendResponseHeaders(in == null ? 404 : 200, body.length == 0 ? -1 : body.length);
                ex.getResponseBody().write(body);
                ex.close();
            });
            server.start();
        } catch (BindException e) {
            // Already served on this machine.
        }
    }

    /** Runs the main looper until Glide's pictures have landed, or fails. */
    public static void await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 200 && !done.call(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(done.call());
    }
}

/*
 * Tests ZpandHttp against a loopback HttpServer that records each request and answers according to
 * the path. The handler replies "got N" with N the number of body bytes received, the 1800-byte
 * euro string for /euro, and status 404 for /missing. Each test drives a ZpandHttp through open,
 * optional setConfig, setProperty and setBody, then connect. It polls the call log in
 * NativeStandIn.requests() until notifyStatus appears for that connection id, then checks the
 * status and getBody(). The handler runs on server threads and fills the methods and bodies lists,
 * which the test thread reads afterwards.
 */
package com.cyvabex.cloud.avatar;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.cyvabex.cloud.NativeStandIn;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ZpandHttpTest {
    private HttpServer server;
    private String base;
    /**
     * Entry i here and in bodies belongs to the i-th request the server received. Both lists are
     * written together under the bodies lock, so the indexes stay paired.
     */
    private final List<String> methods = new ArrayList<>();
    private final List<byte[]> bodies = new ArrayList<>();
    /** About 1.8 KB of three-byte characters, longer than one read of the response. */
    private static final String EUROS = "\u20ac".repeat(600);

    @Before
    public void setUp() throws Exception {
        // Port 0 makes the system pick a free port, and backlog 0 asks for the default queue
        // length.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            ByteArrayOutputStream received = new ByteArrayOutputStream();
            try (InputStream in = exchange.getRequestBody()) {
                // The body is read in full and recorded before any reply is sent. By the time the
                // client reports its status, the request is therefore already in the lists.
                in.transferTo(received);
            }
            synchronized (bodies) {
                methods.add(exchange.getRequestMethod() + " " + exchange.getRequestURI());
                bodies.add(received.toByteArray());
            }
            String path = exchange.getRequestURI().getPath();
            boolean missing = path.equals("/missing");
            // A GET with no body gives received.size() of 0 and so the reply "got 0".
            byte[] reply = (path.equals("/euro") ? EUROS : "got " + received.size()).getBytes(StandardCharsets.UTF_8);
            // Passing the exact length sends a fixed-length response instead of a chunked one.
            exchange.sendResponseHeaders(missing ? 404 : 200, reply.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply);
            }
        });
        server.start();
        // The URL is built from the port the server actually bound.
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    /**
     * Polls up to 750 times at 20 ms, about 15 seconds, and returns silently on timeout, so the
     * assertion that follows is what fails. The trailing comma keeps id 1 from matching a status
     * for id 10.
     */
    private static void waitForStatus(int connId) throws InterruptedException {
        for (int i = 0; i < 750 && !NativeStandIn.requests().toString().contains("notifyStatus(" + connId + ","); ++i) {
            Thread.sleep(20);
        }
    }

    @Test
    public void getAndMultipartPostReachTheServerAndReportTheirStatus() throws Exception {
        ZpandHttp get = new ZpandHttp();
        assertTrue(get.open(1, base + "/config?v=2", false, false));
        get.connect();
        waitForStatus(1);
        assertTrue(NativeStandIn.requests().contains("notifyStatus(1,200)"));
        // The server saw 0 body bytes, so the body read back is "got 0".
        assertEquals("got 0", get.getBody());

        File file = File.createTempFile("upload", ".bin");
        // The 0xff byte and the CR LF pair check that the file part is sent as raw bytes,
        // unchanged.
        byte[] fileBytes = {0, 1, 2, (byte) 0xff, '\r', '\n'};
        Files.write(file.toPath(), fileBytes);
        String textHeader = "Content-Disposition: form-data; name=\"note\"\r\n\r\n";
        String fileHeader = "Content-Disposition: form-data; name=\"log\"; filename=\"upload.bin\"\r\n\r\n";
        // The expected wire body puts CR LF and "--XyZ" before each part. It ends with "--XyZ--"
        // and no trailing line break.
        ByteArrayOutputStream expected = new ByteArrayOutputStream();
        expected.write(("\r\n--XyZ\r\n" + textHeader + "hello").getBytes(StandardCharsets.UTF_8));
        expected.write(("\r\n--XyZ\r\n" + fileHeader).getBytes(StandardCharsets.UTF_8));
        expected.write(fileBytes);
        expected.write("\r\n--XyZ--".getBytes(StandardCharsets.UTF_8));

        ZpandHttp post = new ZpandHttp();
        assertTrue(post.open(2, base + "/upload", false, true));
        // The boundary given to setConfig has to match the one declared in Content-Type.
        post.setConfig("boundary", "XyZ");
        post.setProperty("Content-Type", "multipart/form-data; boundary=XyZ");
        // The declared length is taken from the expected bytes, so the client must send exactly
        // that many.
        post.setProperty("Content-Length", String.valueOf(expected.size()));
        // With false, "hello" is sent as literal text. With true on the next call, the value is a
        // path and the file's bytes are sent instead.
        post.setBody(textHeader, "hello", false);
        post.setBody(fileHeader, file.getPath(), true);
        post.connect();
        waitForStatus(2);
        assertTrue(NativeStandIn.requests().contains("notifyStatus(2,200)"));
        // Index 1 is used because the GET above was request 0.
        assertEquals("POST /upload", methods.get(1));
        assertArrayEquals(expected.toByteArray(), bodies.get(1));
        assertEquals("got " + expected.size(), post.getBody());

        ZpandHttp euros = new ZpandHttp();
        // The reply is 600 three-byte characters. getBody only matches if characters split across
        // reads are decoded intact.
        assertTrue(euros.open(5, base + "/euro", false, false));
        euros.connect();
        waitForStatus(5);
        assertEquals(EUROS, euros.getBody());
    }

    @Test
    public void errorStatusAndUntrustedHttpsAreReported() throws Exception {
        ZpandHttp missing = new ZpandHttp();
        // The server still sends "got 0" with the 404, yet getBody is expected to return null.
        missing.open(3, base + "/missing", false, false);
        missing.connect();
        waitForStatus(3);
        assertTrue(NativeStandIn.requests().contains("notifyStatus(3,404)"));
        assertNull(missing.getBody());

        // This port answers in plain HTTP, so no certificate the platform trusts is presented.
        try (ServerSocket plain = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            // Accepts one connection and writes a plain HTTP status line, so the TLS handshake
            // from the client fails.
            Thread answer = new Thread(() -> {
                try (Socket socket = plain.accept()) {
                    socket.getOutputStream().write("HTTP/1.1 400 Bad Request\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
            answer.start();
            ZpandHttp https = new ZpandHttp();
            assertTrue(https.open(4, "https://127.0.0.1:" + plain.getLocalPort() + "/", true, false));
            https.connect();
            waitForStatus(4);
            // Joining before the socket closes lets the helper thread finish its single accept and
            // write.
            answer.join();
        }
        // A failed handshake is expected to be reported as status -1. The message prints the whole
        // call log if it is not.
        assertTrue(NativeStandIn.requests().toString(), NativeStandIn.requests().contains("notifyStatus(4,-1)"));
    }
}

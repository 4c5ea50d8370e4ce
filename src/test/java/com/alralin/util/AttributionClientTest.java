/*
 * Tests AttributionClient against a loopback HttpServer that records the raw query and body of the
 * request it receives and answers with a chosen status and text. Each test checks one of three
 * things: what the client sends, which server answers make it throw ServiceException, or that a
 * ValidationException comes before anything is sent. The handler fills the query and body fields,
 * so they stay null when no request arrived, and the invalid-data test relies on that.
 */
package com.alralin.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.alralin.exception.ServiceException;
import com.alralin.exception.ValidationException;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.apache.commons.codec.digest.DigestUtils;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AttributionClientTest {
    private HttpServer server;
    private String query;
    private String body;

    /**
     * Imei is the empty string and the remaining fields are unset, so the expected signature in
     * signatureSignsNonEmptyFieldsInKeyOrder contains only four fields.
     */
    private final AttributionData data = AttributionData.builder().Package("com.zk.zksdk").TimeTs(1700000000000L)
            .AdPlatform("toutiao").UniqueId("u1").Imei("").build();

    /** A loopback server that answers every request with status and answer; returns its URL. */
    private String serve(final int status, final String answer) throws Exception {
        // Port 0 lets the system pick a free port, which is read back from getAddress when the URL
        // is built.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            query = exchange.getRequestURI().getRawQuery();
            ByteArrayOutputStream received = new ByteArrayOutputStream();
            try (InputStream in = exchange.getRequestBody()) {
                in.transferTo(received);
            }
            body = received.toString(StandardCharsets.UTF_8);
            byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(status, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        // The URL already carries pg_site_id and a stale signature, so the first test can check
        // that the client keeps the former and replaces the latter.
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/callback/android?pg_site_id=7&signature=old";
    }

    @After
    public void tearDown() {
        if (server != null) {
            server.stop(0);
        }
    }

    @Test
    public void signedDataIsPostedAndAcceptedOnStatusZero() throws Exception {
        new AttributionClient().sendAttributionData(data, "key1",
                serve(200, "{\"base_resp\":{\"status\":0,\"message\":\"ok\"}}"));
        assertTrue(query, query.contains("&signature=" + AttributionClient.generateSignature(data, "key1")));
        assertTrue(query, query.contains("&pg_site_id=7") && !query.contains("signature=old"));
        assertTrue(body, body.contains("\"package\":\"com.zk.zksdk\"") && body.contains("\"time_ts\":1700000000000"));
        assertFalse("null fields are left out", body.contains("google_aid"));
    }

    private void assertRefused(int status, String answer) throws Exception {
        try {
            new AttributionClient().sendAttributionData(data, "key1", serve(status, answer));
            fail("accepted " + status + " " + answer);
        } catch (ServiceException expected) {
            // Each refused case opens its own server and @After stops only the last one, so each
            // server is stopped here before serve binds the next.
            tearDown();
        }
    }

    @Test
    public void nonzeroStatusErrorCodeOrUnreadableAnswerIsRefused() throws Exception {
        assertRefused(200, "{\"base_resp\":{\"status\":3,\"message\":\"bad signature\"}}");
        // A 500 is refused even though its body reports status 0.
        assertRefused(500, "{\"base_resp\":{\"status\":0}}");
        // An answer without base_resp is refused, and so is one that is not JSON at all.
        assertRefused(200, "{\"other\":1}");
        assertRefused(200, "not json");
    }

    @Test
    public void invalidDataIsRefusedBeforeSending() throws Exception {
        String url = serve(200, "{\"base_resp\":{\"status\":0}}");
        // Both a null object and one with only Package set must fail validation.
        for (AttributionData invalid : new AttributionData[] {null, AttributionData.builder().Package("p").build()}) {
            try {
                new AttributionClient().sendAttributionData(invalid, "key1", url);
                fail("sent invalid data");
            } catch (ValidationException expected) {
                // query is still null because the handler never ran, although the server was
                // listening the whole time.
                assertNull(query);
            }
        }
    }

    @Test
    public void signatureSignsNonEmptyFieldsInKeyOrder() throws Exception {
        // Example: the non-empty fields are joined as key=value in alphabetical key order, and the
        // empty imei is skipped. Then &secretKey=key1 is appended, and the MD5 of that whole
        // string is taken in hex.
        assertEquals(DigestUtils.md5Hex("ad_platform=toutiao&package=com.zk.zksdk&time_ts=1700000000000&unique_id=u1"
                + "&secretKey=key1"), AttributionClient.generateSignature(data, "key1"));
    }
}

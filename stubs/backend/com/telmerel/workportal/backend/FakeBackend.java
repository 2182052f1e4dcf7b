/*
 * Stand-in for the company's servers (portal, SSO, chat, helpdesk, ... hosts named in the code),
 * used by the tests and LaunchApp only. Two MockWebServers on 127.0.0.1 act as the JVM-wide HTTP
 * proxy and HTTPS (CONNECT) proxy, with a CA made at run time that the JVM trusts, so the app's own
 * URLs reach Backend, which answers by path from its in-memory state.
 */
package com.telmerel.workportal.backend;

import java.io.File;
import java.io.FileOutputStream;
import java.net.InetAddress;
import java.security.KeyPair;
import java.security.KeyStore;
import java.security.cert.X509Certificate;
import java.util.Collections;

import okhttp3.HttpUrl;
import okhttp3.Protocol;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;
import okhttp3.tls.HandshakeCertificates;
import okhttp3.tls.HeldCertificate;

public final class FakeBackend {
    private static final String[] DOMAINS = {"*.example", "*.corp.example", "*.workgroup.example",
            "*.helpdesk.example", "*.company.example", "*.parkgroup.example", "*.partner.example",
            "*.portal.example", "*.workspace.example"};
    private static HeldCertificate ca, leaf;
    private static MockWebServer http, https;
    /** The state the servers answer from; tests read and change it. */
    public static volatile Backend backend;

    private FakeBackend() {
    }

    /** Makes the JVM trust the stand-in's CA. Call before the app builds its OkHttpClient (@BeforeClass). */
    public static synchronized void trust() throws Exception {
        if (ca != null) return;
        // A test in another Robolectric sandbox (another graphics mode) loads this class again: it
        // keeps the CA that the JVM already trusts.
        Object[] held = (Object[]) System.getProperties().get("stand-in.certificates");
        if (held != null) {
            ca = new HeldCertificate((KeyPair) held[0], (X509Certificate) held[1]);
            leaf = new HeldCertificate((KeyPair) held[2], (X509Certificate) held[3]);
            return;
        }
        ca = new HeldCertificate.Builder().commonName("Stand-in CA").certificateAuthority(0).build();
        HeldCertificate.Builder b = new HeldCertificate.Builder().signedBy(ca);
        for (String d : DOMAINS) b.addSubjectAlternativeName(d);
        leaf = b.build();
        System.getProperties().put("stand-in.certificates",
                new Object[]{ca.keyPair(), ca.certificate(), leaf.keyPair(), leaf.certificate()});
        KeyStore ks = KeyStore.getInstance("PKCS12");
        ks.load(null, null);
        ks.setCertificateEntry("stand-in-ca", ca.certificate());
        File f = File.createTempFile("stand-in-ca", ".p12");
        f.deleteOnExit();
        try (FileOutputStream out = new FileOutputStream(f)) {
            ks.store(out, "changeit".toCharArray());
        }
        System.setProperty("javax.net.ssl.trustStore", f.getAbsolutePath());
        System.setProperty("javax.net.ssl.trustStorePassword", "changeit");
    }

    /** Starts the proxies once (after Robolectric's set-up) and gives them fresh state from the seed. */
    public static synchronized Backend start() throws Exception {
        trust();
        backend = new Backend();
        if (http == null) {
            http = new MockWebServer();
            https = new MockWebServer();
            https.useHttps(new HandshakeCertificates.Builder().heldCertificate(leaf, ca.certificate()).build()
                    .sslSocketFactory(), true);
            https.setProtocols(Collections.singletonList(Protocol.HTTP_1_1));
            http.setDispatcher(new Dispatcher() {
                @Override
                public MockResponse dispatch(RecordedRequest r) {
                    return backend.handle(url("http", r), r);
                }
            });
            https.setDispatcher(new Dispatcher() {
                @Override
                public MockResponse peek() {
                    return new MockResponse().setSocketPolicy(SocketPolicy.UPGRADE_TO_SSL_AT_END);
                }

                @Override
                public MockResponse dispatch(RecordedRequest r) {
                    return "CONNECT".equals(r.getMethod()) ? peek() : backend.handle(url("https", r), r);
                }
            });
            http.start(InetAddress.getByName("127.0.0.1"), 0);
            https.start(InetAddress.getByName("127.0.0.1"), 0);
        }
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", "" + http.getPort());
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", "" + https.getPort());
        System.setProperty("http.nonProxyHosts", "");
        return backend;
    }

    /** The URL the app asked for: the plain proxy sees "GET http://host/p?q", the tunnel "GET /p?q" + Host. */
    static HttpUrl url(String scheme, RecordedRequest r) {
        String target = r.getRequestLine().split(" ")[1];
        return HttpUrl.get(target.startsWith("/") ? scheme + "://" + r.getHeader("Host") + target : target);
    }
}

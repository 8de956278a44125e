/*
 * Collects HTTP client settings in mutable public fields, each given a default by the constructor
 * for callers to overwrite. Redirects, retries and the authenticator flag start on, three timeouts
 * start at 10000, the ping interval at 60000 and the body limit at 1024.
 */
package unnamed;

import java.net.ProxySelector;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import javax.net.SocketFactory;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

public final class OkHttpClientBuilder {

    public Base64Encoder authenticator;

    public boolean authenticatorEnabled;

    public DispatcherPool cookieJar;

    public RequestDispatcher dispatcher;

    public boolean followRedirects;

    public boolean followSslRedirects;

    public Base64Encoder proxyAuthenticator;

    public ProxySelector proxySelector;

    public boolean retryOnConnectionFailure;

    public Base64Encoder socketAuthenticator;

    public SocketFactory socketFactory;

    public SSLSocketFactory sslSocketFactory;

    public HostVerifier hostnameVerifier;

    public CertPinner certificatePinner;

    /**
     * The constructor sets no value, so callTimeout starts at Java's int zero.
     */
    public int callTimeout;

    public int connectTimeout;

    public ConsensusValue certificateChainCleaner;

    public int readTimeout;

    public X509TrustManager trustManager;

    public Preconditions2 routeDatabase;

    public int writeTimeout;

    public RouteFinder routeSelector;

    public int pingInterval;

    public long maxBodyBytes;

    /**
     * The interceptor lists start empty; being final, they are changed in place and never
     * replaced.
     */
    public final ArrayList interceptors;
    public final ArrayList networkInterceptors;

    public List connectionSpecs;
    public List protocols;
    public DatabaseHelper connectionPool;
    public WrapperHolder cache;

    public OkHttpClientBuilder() {
        // Each builder creates its own pool, so two builders don't share one.
        this.connectionPool = new DatabaseHelper(3);
        this.interceptors = new ArrayList();
        this.networkInterceptors = new ArrayList();

        TimeZone utc = HttpUtil.UTC;
        this.dispatcher = new RequestDispatcher();
        this.followRedirects = true;
        this.followSslRedirects = true;

        Base64Encoder base64Encoder = Base64Encoder.DEFAULT;
        this.authenticator = base64Encoder;
        this.retryOnConnectionFailure = true;
        this.authenticatorEnabled = true;
        this.proxyAuthenticator = Base64Encoder.PROXY_DEFAULT;
        this.cookieJar = DispatcherPool.NONE;

        // The socket authenticator gets the same DEFAULT encoder as the main authenticator.
        this.socketAuthenticator = base64Encoder;
        SocketFactory defaultSocketFactory = SocketFactory.getDefault();
        // getClass forces a NullPointerException here if the platform returned no default factory.
        defaultSocketFactory.getClass();
        this.socketFactory = defaultSocketFactory;

        // These fields refer to shared static lists, so a change made to them in place is seen by
        // every builder that kept the default.
        this.connectionSpecs = ClientDefaults.DEFAULT_CONNECTION_SPECS;
        this.protocols = ClientDefaults.DEFAULT_PROTOCOLS;
        this.hostnameVerifier = HostVerifier.INSTANCE;
        this.certificatePinner = CertPinner.DEFAULT;
        this.connectTimeout = 10000;
        this.readTimeout = 10000;
        this.writeTimeout = 10000;
        this.pingInterval = 60000;
        this.maxBodyBytes = 1024L;
    }
}

/*
 * Sends one HTTP GET or POST through Apache HttpClient and returns the response body stream for
 * status 200. Timeouts, other status codes and other failures become NetworkTimeoutException,
 * ServerErrorException or NetworkErrorException. Each instance builds its own client when it is
 * constructed. createParams sets the connect and socket timeouts, and adds a default proxy when
 * DeviceInfo reports a wap APN with a proxy address. createHttpClient registers the http and https
 * schemes over a thread-safe connection manager with redirects disabled. executeHttpRequest
 * records statusCode and contentLength on the instance, so getLength and getStatusCode reflect the
 * last call.
 */
package com.netease.urs.net;

import com.netease.urs.util.AppLog;
import com.netease.urs.util.DeviceInfo;
import com.netease.urs.util.Tools;

import java.io.IOException;
import java.io.InputStream;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import org.apache.http.Header;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class HttpEngine {
	private final static String TAG = HttpEngine.class.getName();
	/**
	 * Extra headers applied to every request made through this instance until reset; adding the
	 * same key twice keeps only the last value.
	 */
	private HashMap<String, String> headers = new HashMap<String, String>();
	private HttpClient httpClient; 
	/**
	 * Length of the last 200 response body as its entity reports it; -1 until a 200 arrives, and
	 * the entity itself reports a negative value when the length is unknown.
	 */
	long contentLength = -1;
	/**
	 * Starts at 30 s but is not applied at construction; the client keeps the 120 s socket timeout
	 * from createParams until setTimoutMs is called.
	 */
	private int timeoutMs = 30000;
	/**
	 * HTTP status of the last request that got a response; -1 before any, and left unchanged when
	 * a request fails before a response arrives.
	 */
	int statusCode = -1;
	
	public long getLength() {
		return contentLength;
	}
	/**
	 * Private so instances come from create(); each one owns a fresh client and connection
	 * manager.
	 */
	private HttpEngine(){
		httpClient = createHttpClient();
	}
	public static HttpEngine create(){
		return new HttpEngine();
	}
	
	public void addHeader(String key, String value) {
		headers.put(key, value);
	}

	/**
	 * Clears only the extra headers; statusCode, contentLength and the timeout keep their values.
	 */
	public void reset() {
		headers.clear();
	}
	
	/**
	 * Changes the socket read timeout in the existing client's params for later requests; the 30 s
	 * connect timeout is untouched.
	 */
	public void setTimoutMs(final int valueMs) {
		timeoutMs = valueMs;
		httpClient.getParams().setIntParameter(CoreConnectionPNames.SO_TIMEOUT, timeoutMs);
	}
	/**
	 * For a 200 it returns the open body stream, which the caller must read and close to release
	 * the pooled connection. A null or blank URL returns null without any network call.
	 */
	public InputStream executeHttpRequest(HttpRequestData data)
			throws NetworkTimeoutException, NetworkErrorException, ServerErrorException {
		
		InputStream in = null;
		long startTime = System.currentTimeMillis();
		
		if (data.getUrl() == null || data.getUrl().trim().length() == 0) {
			return in;
		}
		try {
			HttpRequestBase request = null;
			if(data.isGet())
				request = new HttpGet(data.getUrl());
			else
				request = new HttpPost(data.getUrl());
			
			// The agent, gzip and cookie headers are only added when the request is marked as an
			// app URL; the shared static userAgent is sent only once it has been set.
			if(data.isAppUrl()){
				if(HttpRequestData.userAgent!=null)
					request.setHeader("User-Agent", HttpRequestData.userAgent);
				// This only asks the server for gzip; nothing here decodes it, so the caller must
				// wrap the returned stream, as AbstractRequester does.
				if(data.isGzip())
					request.setHeader("Accept-Encoding", "gzip");
				if(data.getCookie()!=null)
					request.setHeader("Cookie", data.getCookie());
			}
			//set post parama
			if(!data.isGet() && data.getData()!=null){
				// The POST body is sent as raw bytes labelled form-urlencoded, so the caller must
				// already have encoded it.
				ByteArrayEntity entity = new ByteArrayEntity(data.getData());
				entity.setContentType("application/x-www-form-urlencoded");
				((HttpPost) request).setEntity(entity);
			}
			// addHeader appends, so an extra header whose name matches one set above is sent twice
			// rather than replacing it.
			for(Map.Entry<String, String> entry:headers.entrySet()){
				request.addHeader(entry.getKey(), entry.getValue());
			}
			// Redirects are disabled in createHttpClient, so a 3xx comes back here as its own
			// status and ends in the default branch.
			HttpResponse response = httpClient.execute(request);
			statusCode = response.getStatusLine().getStatusCode();
			switch (statusCode) {
			case HttpStatus.SC_OK:
				if(response!=null){
					in = response.getEntity().getContent();
					contentLength = response.getEntity().getContentLength();
					//for cookie .
					Header[] headers = response.getHeaders("Set-Cookie");
					// Only the first Set-Cookie value starting with LDHUI_SESS is stored back on
					// the request data, so a later request reusing that object sends it in its
					// Cookie header.
					for(int i=0; i< headers.length; i++){
						String c = headers[i].getValue();
						if(c.startsWith("LDHUI_SESS")){
							data.setCookie(c);
							break;
						}
					}
				}
				long endTime = System.currentTimeMillis();
				break;
			default:
				AppLog.info(TAG, "Got response: HTTP Code: " + statusCode);
				if(response != null){
					AppLog.info(TAG, "StatusLine: " + response.getStatusLine().toString());
					// Consuming the entity returns the connection to the manager before the
					// exception is thrown.
					response.getEntity().consumeContent();
				}
				throw new ServerErrorException("network error with error code " + statusCode);
			}
		} catch (ConnectTimeoutException e) {
			throw new NetworkTimeoutException(e.getMessage() + "\n" + Tools.getStackTrace(e));
		} catch (SocketTimeoutException e) {
			throw new NetworkTimeoutException(e.getMessage() + "\n" + Tools.getStackTrace(e));
		} catch (ServerErrorException e) {
			// Rethrown as is, so the generic Exception branch below does not wrap it as a network
			// error.
			throw e;
		} catch (Exception e) {
			// Every other failure, including I/O errors, becomes NetworkErrorException, carrying
			// the message plus the stack trace.
			e.toString();
			throw new NetworkErrorException(e.getMessage() + "\n" + Tools.getStackTrace(e));
		}
		return in;
	}
	
	public int getStatusCode() {
		return statusCode;
	}
	
	/**
	 * Runs once per client. DeviceInfo's network state is reset before the APN is inspected, so
	 * the proxy choice is fixed when the client is created and is not re-checked per request.
	 */
	private static final HttpParams createParams() {
		HttpParams params = new BasicHttpParams();
		
		// default timeout: 30s for connect, 120s for socket
		HttpConnectionParams.setConnectionTimeout(params, 30*1000);
		HttpConnectionParams.setSoTimeout(params, 120*1000);
		
		DeviceInfo deviceInfo = DeviceInfo.getInstance();
		deviceInfo.resetNetworkState();
		
		if(deviceInfo.isWapApn()) {//代理加在这个位置
			Server server = deviceInfo.getApn().getProxyServer();
			// A wap APN with an empty proxy address gets no proxy; otherwise requests go through
			// the APN's host and port.
			if (!Tools.isEmpty(server.getAddress())) {
				int port = server.getPort();
				HttpHost proxy = new HttpHost(server.getAddress(), port, "http"); 
				 params.setParameter(ConnRoutePNames.DEFAULT_PROXY, proxy);
			}
		}
		
		return params;
	}
	
	/**
	 * First tries a TLS factory built on an empty KeyStore of the default type with a custom trust
	 * manager; if any step throws, the library's default SSL factory is used instead.
	 */
	public final static DefaultHttpClient createHttpClient() {
        SchemeRegistry registry = new SchemeRegistry();
        
        SSLSocketFactory socketFactory = null;
		try {
			KeyStore trustStore = KeyStore.getInstance(KeyStore
					.getDefaultType());
			// Loading with a null stream and password initializes an empty store; getInstance
			// alone leaves it unloaded and unusable.
			trustStore.load(null, null);

			socketFactory = new MySSLSocketFactory(trustStore);
		} catch (Exception e) {
			AppLog.error(TAG, e.getMessage(), e);
		}
		if (socketFactory == null) {
			socketFactory = SSLSocketFactory.getSocketFactory();
		}
		// Browser-compatible verification lets a wildcard match more than one subdomain level,
		// e.g. *.a.com matching x.y.a.com.
		socketFactory.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);
        registry.register(new Scheme("https", socketFactory, 443));
        PlainSocketFactory plainSocketFactory = PlainSocketFactory.getSocketFactory();
        registry.register(new Scheme("http", plainSocketFactory, 80));

        HttpParams params = createParams();
        HttpClientParams.setRedirecting(params, false);
        // The thread-safe manager lets one client serve concurrent requests from its connection
        // pool.
        ThreadSafeClientConnManager manager = new ThreadSafeClientConnManager(params, registry);

        return new DefaultHttpClient(manager, params);
    }
		
	
	/**
	 * Creates sockets from its own TLS context, whose trust decisions come from
	 * MyX509TrustManager, while the superclass's hostname verifier is still applied to layered
	 * sockets.
	 */
	private static class MySSLSocketFactory extends SSLSocketFactory {
		SSLContext sslContext = SSLContext.getInstance("TLS");

		public MySSLSocketFactory(KeyStore truststore)
				throws KeyManagementException, KeyStoreException,
				NoSuchAlgorithmException, UnrecoverableKeyException {
			super(truststore);

			TrustManager tm = new MyX509TrustManager();
			sslContext.init(null, new TrustManager[] { tm }, null);
		}

		@Override
		public Socket createSocket(Socket socket, String host, int port,
				boolean autoClose) throws IOException {
			// A port of -1 means none was given, so the https default 443 is used.
			if (port == -1) {
				port = 443;
			}
			SSLSocket sslSocket = (SSLSocket) sslContext.getSocketFactory().createSocket(socket, host,
					port, autoClose);
			// verify starts the handshake if needed and throws on a host name mismatch, so a
			// mismatched socket is never returned.
			getHostnameVerifier().verify(host, sslSocket);
			return sslSocket;
		}

		@Override
		public Socket createSocket() throws IOException {
			// Unconnected sockets for direct https connections also come from the custom context.
			return sslContext.getSocketFactory().createSocket();
		}

		@Override
		public boolean isSecure(Socket socket) {
			return true;
		}
	}

	/**
	 * Server checks go to the first trust manager of the platform's default factory, which is
	 * initialized with the system's default trust store.
	 */
	private static class MyX509TrustManager implements X509TrustManager {
		private final X509TrustManager platform;

		MyX509TrustManager() throws NoSuchAlgorithmException, KeyStoreException {
			TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			factory.init((KeyStore) null);
			platform = (X509TrustManager) factory.getTrustManagers()[0];
		}

		@Override
		public void checkClientTrusted(X509Certificate[] chain, String authType) {
		}

		@Override
		public void checkServerTrusted(X509Certificate[] chain, String authType)
				throws CertificateException {
			platform.checkServerTrusted(chain, authType);
		}

		@Override
		public X509Certificate[] getAcceptedIssuers() {
			return null;
		}
	}
}

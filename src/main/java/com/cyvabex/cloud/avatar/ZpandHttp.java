/*
 * Wraps one HttpURLConnection per instance for a native caller. open prepares the request,
 * setProperty, setConfig and setBody collect headers and body parts, and connect runs the exchange
 * on a new thread and reports back through the native notifyStatus with the id given to open. For
 * POST, body parts are written in the order they were added, optionally framed by a multipart
 * boundary, and the response text is kept for getBody. For HTTPS, open installs process-wide
 * defaults built from the inner trust manager and hostname verifier, which delegate to the
 * platform's own checks.
 */
package com.cyvabex.cloud.avatar;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class ZpandHttp {
    public boolean open(int connId, String url, boolean https, boolean post)
    {
        try {
            // Stored so that the asynchronous result from connect can be matched to the request
            // that started it.
            _connId = connId;

            if (https)
            {

                // Create an SSLContext that uses our TrustManager
                SSLContext context = null;
                try {
                    // These defaults are static on HttpsURLConnection, so they apply to every
                    // HTTPS connection the process opens afterwards, not only this one. If init
                    // fails, the socket factory is left as it was.
                    context = SSLContext.getInstance("TLS");
                    context.init(null, new X509TrustManager[]{trustManager},null);
                } catch (GeneralSecurityException e) {
                    e.printStackTrace();
                }

                // Tell the URLConnection to use a SocketFactory from our SSLContext
                if (context != null) HttpsURLConnection.setDefaultSSLSocketFactory(context.getSocketFactory());

                // Use our HostnameVerifier for all HTTPS connections
                HttpsURLConnection.setDefaultHostnameVerifier(hostnameVerifier);
            }

            _httpConn = (HttpURLConnection) new URL(url).openConnection();

            _method = post ? "POST" : "GET";
            _httpConn.setRequestMethod(_method);
            // Asks for an uncompressed body, so the bytes read in connect are the response as
            // sent, without transparent gzip handling.
            _httpConn.setRequestProperty("Accept-Encoding", "identity");

            if(post)
            {
                // The body part list exists only after a POST open, so setBody and sendData must
                // not be used on a GET request.
                _list = new ArrayList<Map<String,String>>();

                _httpConn.setDoOutput(true);
                _httpConn.setDoInput(true);
                _httpConn.setUseCaches(false);
            }

            return true;

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public void close()
    {
        if (_httpConn != null)
        {
            // Disconnects on a background thread and then clears the field. disconnect, by
            // contrast, runs on the caller's thread and keeps the connection reference.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        _httpConn.disconnect();
                        _httpConn = null;
                    } catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
            }).start();
        }
    }

    public void setProperty(String key, String value)
    {
        _httpConn.setRequestProperty(key, value);

        // Content-Length is also remembered because sendData streams with that fixed length. The
        // value must parse as an int, or Integer.valueOf throws NumberFormatException.
        if (key.equals("Content-Length"))
        {
            _contentLength = Integer.valueOf(value);
        }
    }

    public void setConfig(String key, String value)
    {
        if (key.equals("boundary"))
        {
            // A null or empty boundary makes sendData write headers and contents back to back with
            // no framing.
            _boundary = value;
        }
        else if (key.equals("filename"))
        {

        }
    }

    public void setBody(String header, String content, boolean isFile)
    {
        Map<String, String> map = new HashMap<String, String>();
        // The header is written verbatim before the content, so it must carry its own line breaks.
        // When isFile is true, Content is a file path whose bytes are sent instead.
        map.put("Header", header);
        map.put("Content", content);
        map.put("IsFile", isFile + "");

        _list.add(map);
    }

    private void sendData() throws Exception {
        if (_httpConn != null)
        {
            // With fixed-length streaming, the bytes written must equal the Content-Length given
            // to setProperty, including framing, or the stream throws. For boundary "b", each part
            // adds 7 bytes (\r\n--b\r\n) before its header, and the end marker adds 7 more
            // (\r\n--b--).
            _httpConn.setFixedLengthStreamingMode(_contentLength);
            OutputStream out = new BufferedOutputStream(_httpConn.getOutputStream());
            for (int i = 0; i < _list.size(); i++)
            {
                Map<String, String> map = _list.get(i);

                StringBuilder builder = new StringBuilder();
                if (_boundary != null && _boundary.length() > 0)
                {
                    builder.append("\r\n--");
                    builder.append(_boundary);
                    builder.append("\r\n");
                }
                builder.append(map.get("Header"));

                // getBytes uses the platform default charset, so Content-Length must count encoded
                // bytes, not characters.
                out.write(builder.toString().getBytes());

                boolean isFile = Boolean.parseBoolean(map.get("IsFile"));
                if (isFile)
                {
                    String filename = map.get("Content");
                    final File file = new File(filename);

                    InputStream in = new BufferedInputStream(new FileInputStream(file));
                    try {
                        // Files are copied in 1 KB chunks, so a large upload is never held in
                        // memory whole.
                        byte[] buffer = new byte[1024];
                        int size = 0;
                        while ((size = in.read(buffer)) != -1)
                        {
                            out.write(buffer, 0, size);
                        }
                    } finally {
                        in.close();
                    }
                }
                else
                {
                    out.write(map.get("Content").getBytes());
                }
            }

            if (_boundary != null && _boundary.length() > 0)
            {
                String value = "\r\n--" + _boundary + "--";
                out.write(value.getBytes());
            }


            // Closing the stream finishes the request body; the response is read afterwards in
            // connect.
            out.close();
        }
    }

    public String getBody()
    {
        return _resStr;
    }

    public void connect()
    {
        if (_httpConn != null)
        {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Stays -1 when the request fails before a status arrives, and that is the
                    // value reported to native code.
                    int responseCode = -1;

                    try {
                        if (_method.equals("POST"))
                        {
                            // For POST the body is sent first. getOutputStream inside sendData
                            // already opens the connection, so the connect call below has nothing
                            // more to do.
                            sendData();
                        }

                        _httpConn.connect();

                        responseCode = _httpConn.getResponseCode();
                        // For an error status getInputStream throws, so notifyStatus still gets
                        // the real code but _resStr keeps its earlier value.
                        InputStream in = new BufferedInputStream(_httpConn.getInputStream());
                        try {
                            ByteArrayOutputStream out = new ByteArrayOutputStream();
                            byte[] buffer = new byte[1024];
                            for (int n = 0; (n = in.read(buffer)) != -1;) {
                                out.write(buffer, 0, n);
                            }
                            // The response is decoded as UTF-8, whatever charset the server
                            // declares.
                            _resStr = out.toString("utf-8");
                        } finally {
                            in.close();
                        }
                    } catch (Exception e)
                    {
                        e.printStackTrace();
                    }

                    // Called on the worker thread after both success and failure, so native code
                    // receives it on that thread, not on the thread that called connect.
                    notifyStatus(_connId, responseCode);
                }
            }).start();
        }
    }

    public void disconnect()
    {
        if( _httpConn != null)
        {
            _httpConn.disconnect();
        }
    }

    private int _connId;

    /**
     * Implemented in native code and invoked from the worker thread started by connect.
     */
    private static native void notifyStatus(int connId, int responseCode);

    private HttpURLConnection _httpConn;
    private String _method;
    private String _boundary;
    private String _resStr;
    private int _contentLength;
    private List<Map<String, String>> _list;

    // Platform hostname verifier, captured before our own one is installed as the default
    private static final HostnameVerifier sDefaultHostnameVerifier = HttpsURLConnection.getDefaultHostnameVerifier();

    /**
     * Validates server chains with the first X509 trust manager the platform factory offers, after
     * rejecting an empty chain or auth type.
     */
    class myX509TrustManager implements X509TrustManager {

        // Platform trust manager that performs the actual certificate validation
        private X509TrustManager defaultTrustManager;

        myX509TrustManager() {
            try {
                TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                // A null KeyStore makes the factory use the system's default trusted certificates.
                factory.init((KeyStore) null);
                for (TrustManager manager : factory.getTrustManagers()) {
                    if (manager instanceof X509TrustManager) {
                        defaultTrustManager = (X509TrustManager) manager;
                        break;
                    }
                }
            } catch (GeneralSecurityException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType)
                throws CertificateException {
        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType)
                throws CertificateException {
            String str = null;
            if(chain == null || chain.length == 0)
                str = "Certificate chain is invalid.";
            else if(authType == null || authType.length() == 0)
                str = "Authentication  chain is invalid.";
            else
                str = "checkServerTrusted passed.";

            if(chain == null || chain.length == 0 || authType == null || authType.length() == 0)
                throw new CertificateException(str);
            // If the constructor found no platform manager, every server chain is refused here.
            if (defaultTrustManager == null)
                throw new CertificateException("No default trust manager available.");
            defaultTrustManager.checkServerTrusted(chain, authType);
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            // Returns an empty array when no platform manager was found.
            return defaultTrustManager != null ? defaultTrustManager.getAcceptedIssuers() : new X509Certificate[0];
        }

    }

    class myHostnameVerifier implements HostnameVerifier {

        @Override
        public boolean verify(String hostName, SSLSession sslSession) {
            // Returns false when no platform verifier was captured, so such connections fail the
            // hostname check.
            return sDefaultHostnameVerifier != null && sDefaultHostnameVerifier.verify(hostName, sslSession);
        }
    }

    /**
     * Created with each instance; open hands them to the process-wide HTTPS defaults.
     */
    private myX509TrustManager trustManager = new myX509TrustManager();
    private myHostnameVerifier hostnameVerifier = new myHostnameVerifier();
}

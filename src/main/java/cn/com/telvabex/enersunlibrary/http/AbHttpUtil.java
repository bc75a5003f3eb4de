/*
 * Sends GET and POST requests through one shared instance and reports each on the main thread. The
 * public methods build a URL or a list of body parts and hand them to execute, which posts
 * onStart, runs the request on the pool, and then posts the outcome and onFinish through a
 * main-looper Handler. One Handler per request posts in FIFO order from both the calling and the
 * worker thread, so callbacks arrive in the order posted. getWithCache shares a map of bodies with
 * execute, which fills it after a successful fetch.
 */
package cn.com.telvabex.enersunlibrary.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * HTTP client over HttpURLConnection. Requests run on a background pool; every listener callback
 * is posted to the main thread, in the order onStart, [onProgress...], onSuccess or onFailure,
 * onFinish. Bodies are read and sent as UTF-8.
 */
public class AbHttpUtil {

    /**
     * Created on the first getInstance call and shared afterwards; the synchronized method keeps
     * two threads from making two.
     */
    private static AbHttpUtil instance;

    /**
     * Grows a thread per concurrent request and reuses idle ones, so requests do not queue behind
     * one another.
     */
    private final ExecutorService executor = Executors.newCachedThreadPool();

    /** Bodies of successful getWithCache requests, by full URL with query. */
    private final Map<String, String> cache = new ConcurrentHashMap<String, String>();

    private AbHttpUtil() {
    }

    public static synchronized AbHttpUtil getInstance(Context context) {
        if (instance == null) {
            instance = new AbHttpUtil();
        }
        return instance;
    }

    /** GET with params (may be null) appended as a URL-encoded query string. */
    public void get(String url, AbRequestParams params, AbStringHttpResponseListener listener) {
        execute(withQuery(url, params), null, null, null, null, listener);
    }

    /**
     * As get, but a body fetched before for the same URL and params is answered from memory
     * (status 200) without a request; a fetched body is kept for next time.
     */
    public void getWithCache(String url, AbRequestParams params, AbStringHttpResponseListener listener) {
        String fullUrl = withQuery(url, params);
        String cached = cache.get(fullUrl);
        // Two misses for one key at once both go to the network; the later successful body
        // overwrites the earlier one.
        if (cached == null) {
            execute(fullUrl, null, null, null, fullUrl, listener);
        } else {
            // A hit is still delivered through the main Handler, so the listener sees the same
            // asynchronous onStart, onSuccess, onFinish order as for a real request.
            Handler main = new Handler(Looper.getMainLooper());
            postStart(main, listener);
            postSuccess(main, listener, HttpURLConnection.HTTP_OK, cached);
            postFinish(main, listener);
        }
    }

    /**
     * POST as application/x-www-form-urlencoded, or as multipart/form-data when params hold a
     * File (sent under its key with its file name). Upload progress goes to onProgress.
     */
    public void post(String url, AbRequestParams params, AbStringHttpResponseListener listener) {
        List<Object> body = new ArrayList<Object>();
        String contentType;
        // params must not be null here, unlike in get; without files the body is the single
        // encoded query string.
        if (params.fileParams.isEmpty()) {
            contentType = "application/x-www-form-urlencoded";
            body.add(utf8(params.getQueryString()));
        } else {
            // Each part below opens with --boundary and the whole body ends with --boundary--, as
            // multipart/form-data requires.
            String boundary = "----AbHttpUtil" + System.currentTimeMillis();
            contentType = "multipart/form-data; boundary=" + boundary;
            for (Map.Entry<String, String> entry : params.urlParams.entrySet()) {
                body.add(utf8("--" + boundary + "\r\nContent-Disposition: form-data; name=\""
                        + entry.getKey() + "\"\r\n\r\n" + entry.getValue() + "\r\n"));
            }
            for (Map.Entry<String, File> entry : params.fileParams.entrySet()) {
                body.add(utf8("--" + boundary + "\r\nContent-Disposition: form-data; name=\""
                        + entry.getKey() + "\"; filename=\"" + entry.getValue().getName()
                        + "\"\r\nContent-Type: application/octet-stream\r\n\r\n"));
                // The File itself is kept in the list, not its bytes, so writeBody streams it from
                // disk while sending.
                body.add(entry.getValue());
                body.add(utf8("\r\n"));
            }
            body.add(utf8("--" + boundary + "--\r\n"));
        }
        execute(url, contentType, null, body, null, listener);
    }

    /** POSTs body as-is (UTF-8) with the given content type and extra request headers. */
    public void postContent(String url, String contentType, Map<String, String> headers, String body,
                            AbStringHttpResponseListener listener) {
        // The body is sent as one UTF-8 byte part, so onProgress still reports it in 8192-byte
        // steps.
        execute(url, contentType, headers, Collections.<Object>singletonList(utf8(body)), null, listener);
    }

    private static String withQuery(String url, AbRequestParams params) {
        if (params == null || params.urlParams.isEmpty()) {
            return url;
        }
        return url + (url.contains("?") ? "&" : "?") + params.getQueryString();
    }

    private static byte[] utf8(String text) {
        return text.getBytes(StandardCharsets.UTF_8);
    }

    /**
     * Runs one request on the pool. body is null for a GET, else the parts (byte[] or File) of a
     * POST body. A successful body is stored under cacheKey when it is not null.
     */
    private void execute(final String url, final String contentType, final Map<String, String> headers,
                         final List<Object> body, final String cacheKey,
                         final AbStringHttpResponseListener listener) {
        final Handler main = new Handler(Looper.getMainLooper());
        // Posted on the caller's thread before the job is queued, so onStart precedes anything the
        // worker posts.
        postStart(main, listener);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection conn = null;
                try {
                    conn = (HttpURLConnection) new URL(url).openConnection();
                    if (headers != null) {
                        for (Map.Entry<String, String> header : headers.entrySet()) {
                            conn.setRequestProperty(header.getKey(), header.getValue());
                        }
                    }
                    // A null body leaves the default GET; Content-Type is set after the custom
                    // headers, so it replaces a Content-Type passed among them.
                    if (body != null) {
                        conn.setRequestMethod("POST");
                        conn.setDoOutput(true);
                        conn.setRequestProperty("Content-Type", contentType);
                        writeBody(conn, body, main, listener);
                    }
                    int status = conn.getResponseCode();
                    // Any status below 400 counts as success and may be cached; 400 and above
                    // report the server's error body with an IOException naming the status.
                    if (status >= 400) {
                        postFailure(main, listener, status, read(conn.getErrorStream()),
                                new IOException("HTTP " + status + " " + conn.getResponseMessage()));
                    } else {
                        String content = read(conn.getInputStream());
                        if (cacheKey != null) {
                            cache.put(cacheKey, content);
                        }
                        postSuccess(main, listener, status, content);
                    }
                } catch (Exception e) {
                    // Connection, write and read errors report status 0 and null content.
                    postFailure(main, listener, 0, null, e);
                } finally {
                    if (conn != null) {
                        conn.disconnect();
                    }
                    // Posted in finally after the success or failure post, so onFinish comes last
                    // on every path.
                    postFinish(main, listener);
                }
            }
        });
    }

    private static void writeBody(HttpURLConnection conn, List<Object> body, Handler main,
                                  AbStringHttpResponseListener listener) throws IOException {
        // The total is summed first because fixed-length streaming must be set before
        // getOutputStream, and it lets large files go out without being buffered in memory.
        long total = 0;
        for (Object part : body) {
            total += part instanceof File ? ((File) part).length() : ((byte[]) part).length;
        }
        conn.setFixedLengthStreamingMode(total);
        OutputStream out = conn.getOutputStream();
        try {
            long written = 0;
            byte[] buffer = new byte[8192];
            for (Object part : body) {
                InputStream in = part instanceof File
                        ? new FileInputStream((File) part) : new ByteArrayInputStream((byte[]) part);
                try {
                    int len;
                    while ((len = in.read(buffer)) != -1) {
                        out.write(buffer, 0, len);
                        written += len;
                        // One post per chunk read: a 20000-byte byte[] part reports 8192, 16384,
                        // then 20000 of 20000.
                        postProgress(main, listener, written, total);
                    }
                } finally {
                    // Each part's stream is closed before the next one opens, so a multipart
                    // upload holds at most one file open.
                    in.close();
                }
            }
        } finally {
            out.close();
        }
    }

    /** The stream's text, or null when there is no stream. */
    private static String read(InputStream in) throws IOException {
        // getErrorStream can return null, for example when the server sent no body.
        if (in == null) {
            return null;
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            // Decoded as UTF-8 whatever charset the response headers name.
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } finally {
            in.close();
        }
    }

    /**
     * Each post helper wraps one callback in a Runnable for the main looper; the captured final
     * values fix what the listener receives at the moment of posting.
     */
    private static void postStart(Handler main, final AbStringHttpResponseListener listener) {
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onStart();
            }
        });
    }

    private static void postSuccess(Handler main, final AbStringHttpResponseListener listener,
                                    final int status, final String content) {
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onSuccess(status, content);
            }
        });
    }

    private static void postFailure(Handler main, final AbStringHttpResponseListener listener,
                                    final int status, final String content, final Throwable error) {
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onFailure(status, content, error);
            }
        });
    }

    private static void postProgress(Handler main, final AbStringHttpResponseListener listener,
                                     final long written, final long total) {
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onProgress(written, total);
            }
        });
    }

    private static void postFinish(Handler main, final AbStringHttpResponseListener listener) {
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onFinish();
            }
        });
    }
}

/*
 * Runs the app's GET requests, form POSTs and file downloads on a shared pool of worker threads,
 * and hands each outcome back to the main thread through a Handler on the main looper. One lazily
 * made instance holds the common headers. send copies them under the instance lock before queuing
 * its work, so a later addCommonConfigers call affects only requests sent after it. The headers
 * are first built from ConfigureUtils.config_map when the instance is made, so the config should
 * be loaded before the first getInstance call.
 */
package com.zenbefen.android.factory.util;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.zenbefen.android.factory.constants.ApiConstants;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.HGLNet;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * HTTP requests of the app: each runs on a worker thread, and its listener is called on the main
 * thread with the body (status below 400) or the error.
 */
public class DataRequestUtil {
    /**
     * Made on the first getInstance call and kept for the process; the context argument is not
     * stored.
     */
    private static DataRequestUtil instance;
    /**
     * At most four requests or downloads run at once; further tasks wait in the pool's queue.
     */
    private static final ExecutorService POOL = Executors.newFixedThreadPool(4);

    /**
     * Guarded by the instance lock: rewritten by addCommonConfigers and copied by send.
     */
    private final Map<String, String> headers = new HashMap<String, String>();

    private DataRequestUtil() {
        // Built only once here, so a later change of config or signed-in user needs another
        // addCommonConfigers call.
        addCommonConfigers();
    }

    public static synchronized DataRequestUtil getInstance(Context context) {
        if (instance == null) {
            instance = new DataRequestUtil();
        }
        return instance;
    }

    /**
     * Rebuilds the headers sent with every request from the config and the signed-in user: the
     * user agent, followed by the user's name when the config's useragent_username is "1".
     */
    public synchronized void addCommonConfigers() {
        // Clearing first drops an agent built for an earlier user, so after sign-out the username
        // part disappears.
        headers.clear();
        String ua = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, ApiConstants.BASE_UA, "");
        if (TextUtils.equals("1", ConfigureUtils.getMultiValue(ConfigureUtils.config_map,
                ApiConstants.USERAGENT_USERNAME, "")) && !TextUtils.isEmpty(Variable.SETTING_USER_NAME)) {
            // With an agent "App/1" and user "user1", the header becomes "App/1 username/user1".
            ua += " username/" + Variable.SETTING_USER_NAME;
        }
        // With an empty agent, no User-Agent is set here.
        if (!TextUtils.isEmpty(ua)) {
            headers.put("User-Agent", ua);
        }
    }

    public void request(String url, HGLNet.SuccessResponseListener success,
            HGLNet.ErrorResponseListener error) {
        // A null body makes send leave the connection as a plain GET.
        send(url, null, success, error);
    }

    /**
     * Posts the params form-encoded.
     */
    public void post(String url, HGLNet.SuccessResponseListener success,
            HGLNet.ErrorResponseListener error, HashMap<String, Object> params) {
        StringBuilder body = new StringBuilder();
        if (params != null) {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                // Puts "&" only before the second and later pairs, and a null value becomes empty,
                // so {a=1, b=null} gives "a=1&b=", in HashMap order.
                body.append(body.length() > 0 ? "&" : "").append(Uri.encode(entry.getKey())).append("=")
                        .append(Uri.encode(entry.getValue() == null ? "" : String.valueOf(entry.getValue())));
            }
        }
        // An empty map still passes a non-null body, so the request goes out as a POST.
        send(url, body.toString(), success, error);
    }

    /**
     * Downloads the url into dir/fileName on a worker thread; the listeners hear on the main
     * thread: the progress in percent (when the size is known), then the file or the error.
     */
    public void downLoad(final String url, final String dir, final String fileName,
            final HGLNet.FileResponseListener success, final HGLNet.ErrorResponseListener error,
            final HGLNet.ProgressResponseListener progress) {
        // Bound to the main looper whatever thread calls downLoad, so every listener runs on the
        // main thread.
        final Handler main = new Handler(Looper.getMainLooper());
        POOL.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                    conn.setConnectTimeout(15000);
                    conn.setReadTimeout(15000);
                    // An error status becomes an exception so the catch reports it, e.g.
                    // "java.io.IOException: HTTP 404".
                    if (conn.getResponseCode() >= 400) {
                        throw new java.io.IOException("HTTP " + conn.getResponseCode());
                    }
                    // This is -1 when the server sends no length, which turns progress reports off
                    // below.
                    long total = conn.getContentLength();
                    new File(dir).mkdirs();
                    final File file = new File(dir, fileName);
                    InputStream in = conn.getInputStream();
                    OutputStream out = new FileOutputStream(file);
                    byte[] buffer = new byte[8192];
                    long done = 0;
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                        done += n;
                        // Example: 4096 of 16384 bytes gives 25. done is a long, so done * 100
                        // does not overflow on large files. The same percent may be posted for
                        // several chunks.
                        final int percent = total > 0 ? (int) (done * 100 / total) : -1;
                        if (percent >= 0 && progress != null) {
                            main.post(new Runnable() {
                                @Override
                                public void run() {
                                    progress.progressResponse(percent);
                                }
                            });
                        }
                    }
                    // Both streams are closed before success is posted, so the file is complete
                    // when the listener gets it.
                    out.close();
                    in.close();
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            success.successResponse(file);
                        }
                    });
                } catch (final Exception e) {
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            // The listener gets the exception's text, class name and message.
                            error.errorResponse(String.valueOf(e));
                        }
                    });
                }
            }
        });
    }

    private void send(final String url, final String body,
            final HGLNet.SuccessResponseListener success, final HGLNet.ErrorResponseListener error) {
        final Map<String, String> sendHeaders;
        // Copying under the lock gives the worker a fixed set of headers even if
        // addCommonConfigers runs meanwhile.
        synchronized (this) {
            sendHeaders = new HashMap<String, String>(headers);
        }
        POOL.execute(new Runnable() {
            @Override
            public void run() {
                String result;
                boolean ok = false;
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                    conn.setConnectTimeout(15000);
                    conn.setReadTimeout(15000);
                    for (Map.Entry<String, String> header : sendHeaders.entrySet()) {
                        conn.setRequestProperty(header.getKey(), header.getValue());
                    }
                    // A non-null body, even an empty one, turns on output, which makes the request
                    // a POST.
                    if (body != null) {
                        conn.setDoOutput(true);
                        conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                        OutputStream out = conn.getOutputStream();
                        out.write(body.getBytes("UTF-8"));
                        out.close();
                    }
                    // This sends the request if it is not yet sent, and waits for the status.
                    int code = conn.getResponseCode();
                    ok = code < 400;
                    // A status of 400 or above is read from the error stream, which read turns
                    // into "" when it is null.
                    result = read(ok ? conn.getInputStream() : conn.getErrorStream());
                    // An error response without a body is reported as its status, e.g. "HTTP 503".
                    if (!ok && TextUtils.isEmpty(result)) {
                        result = "HTTP " + code;
                    }
                } catch (Exception e) {
                    // Any network or I/O failure leaves ok false, so the exception's text goes to
                    // the error listener.
                    result = String.valueOf(e);
                }
                final String response = result;
                final boolean succeeded = ok;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // Either listener may be null; then the result of that outcome is dropped.
                        if (succeeded && success != null) {
                            success.successResponse(response);
                        } else if (!succeeded && error != null) {
                            error.errorResponse(response);
                        }
                    }
                });
            }
        });
    }

    /**
     * Reads the whole stream as UTF-8 text and closes it; a null stream gives "".
     */
    private static String read(InputStream in) throws java.io.IOException {
        if (in == null) {
            return "";
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toString("UTF-8");
    }
}

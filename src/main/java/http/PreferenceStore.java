/*
 * Encodes a map as a form body, sends it by POST with a shared timeout, and returns the response
 * body as UTF-8 text. Setup, writing and reading happen in that order on one HttpURLConnection.
 * The finally block disconnects it even when writing or reading throws.
 */
package http;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/** The form POST every receiver-server request of the push library goes through. */
public final class PreferenceStore {
    /** Connect and read timeout in ms. */
    public int timeout = 10000;

    /** Posts the fields as application/x-www-form-urlencoded (a null value as empty) and returns the body. */
    public String post(String url, Map form, Context context) throws IOException {
        StringBuilder body = new StringBuilder();
        for (Object key : form.keySet()) {
            Object value = form.get(key);
            // The separator goes before every pair but the first, so {a=1, b=null} becomes
            // "a=1&b=". Pair order follows the map's key iteration.
            if (body.length() > 0) body.append('&');
            // URLEncoder turns spaces into '+' and escapes reserved characters, so "a b&c" is sent
            // as "a+b%26c".
            body.append(URLEncoder.encode(String.valueOf(key), "UTF-8")).append('=')
                    .append(URLEncoder.encode(value == null ? "" : String.valueOf(value), "UTF-8"));
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setConnectTimeout(timeout);
            conn.setReadTimeout(timeout);
            // setDoOutput must come before getOutputStream, or opening the output stream fails.
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            try (OutputStream out = conn.getOutputStream()) {
                out.write(body.toString().getBytes("UTF-8"));
            }
            // A status of 400 and up throws IOException here.
            try (InputStream in = conn.getInputStream()) {
                ByteArrayOutputStream buf = new ByteArrayOutputStream();
                byte[] chunk = new byte[4096];
                // Chunks are copied until read returns -1 at end of stream, so a body longer than
                // 4096 bytes is read in several passes.
                for (int n; (n = in.read(chunk)) > 0; ) buf.write(chunk, 0, n);
                return buf.toString("UTF-8");
            }
        } finally {
            conn.disconnect();
        }
    }
}

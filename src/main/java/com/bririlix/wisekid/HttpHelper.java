/*
 * Sends one blocking HTTP request and returns the whole response body as UTF-8 text. Any non-2xx
 * status or I/O error returns null, so callers check only for null.
 */
package com.bririlix.wisekid;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class HttpHelper {
    /** one request; the response text, or null when it fails */
    public static String request(String url, String method, String body) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // Connecting and reading each get 10 seconds before an IOException ends the request.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setRequestMethod(method);
            // A body is written only when it is not empty, so a GET sent with "" sends no body.
            if (body != null && !body.isEmpty()) {
                connection.setDoOutput(true);
                OutputStream out = connection.getOutputStream();
                out.write(body.getBytes(StandardCharsets.UTF_8));
                out.close();
            }
            // Only 2xx codes pass: a 404 gives 404 / 100 = 4, which returns null.
            if (connection.getResponseCode() / 100 != 2)
                return null;
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream text = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; )
                text.write(buffer, 0, n);
            in.close();
            // The bytes are decoded all at once, so a multi-byte character that spans two buffers
            // still decodes correctly.
            return text.toString("UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            // The connection is closed in finally, so it is released on every return and error
            // path.
            if (connection != null)
                connection.disconnect();
        }
    }
}

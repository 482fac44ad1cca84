/*
 * Runs on the calling thread, so it must be kept off the main thread, where Android refuses
 * network access. Parameters always go into the query string, whatever the method.
 */
package com.vellanor.bitsense.tools.api;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Plain blocking HTTP request with the parameters in the query string; returns the body text, or
 * null when the request fails.
 */
public class HttpJsonParser {

    /** The exchange-rate service (a public exchange-rates API in shape); it points at this machine. */
    public static String RATES_URL = "http://localhost:8765/rates";

    public String makeHttpRequest(String url, String method, Map<String, String> params) {
        HttpURLConnection connection = null;
        try {
            StringBuilder query = new StringBuilder();
            if (params != null) {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    // Each key and value is encoded as UTF-8 and pairs are joined with '&'. A null
                    // key or value throws inside the try, so the whole call returns null.
                    query.append(query.length() == 0 ? "" : "&")
                            .append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                            .append(URLEncoder.encode(entry.getValue(), "UTF-8"));
                }
            }
            // When the URL already holds a query, '&' is used instead of '?': "?base=USD" plus
            // {sym=TWD} ends in "?base=USD&sym=TWD".
            String fullUrl = query.length() == 0 ? url : url + (url.contains("?") ? "&" : "?") + query;
            connection = (HttpURLConnection) new URL(fullUrl).openConnection();
            connection.setRequestMethod(method);
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            // getResponseCode sends the request. Only 200 to 299 pass, so a 304 or 404 returns
            // null unread.
            if (connection.getResponseCode() / 100 != 2) {
                return null;
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            in.close();
            return out.toString("UTF-8");
        } catch (Exception e) {
            return null;
        } finally {
            // Runs on every path, early returns and exceptions included.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}

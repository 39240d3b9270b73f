package com.example.houseworkhelper.conn;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

//与服务器通信：以表单 method=<方法名>&content=<JSON> POST 到 url
public class HttpConnection {
    private static final int TIMEOUT = 15000;

    /**
     * Blocking; call it off the main thread. Returns the reply body, or null on a timeout, an
     * error, a status other than 200 or an empty body.
     */
    public static String httpPost(String url, String method, String json) {
        HttpURLConnection conn = null;
        try {
            byte[] body = ("method=" + URLEncoder.encode(method, "UTF-8") + "&content="
                    + URLEncoder.encode(json == null ? "" : json, "UTF-8")).getBytes("UTF-8");
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(TIMEOUT);
            conn.setReadTimeout(TIMEOUT);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            conn.setFixedLengthStreamingMode(body.length);
            OutputStream out = conn.getOutputStream();
            out.write(body);
            out.close();
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] b = new byte[4096];
            int n;
            while ((n = in.read(b)) != -1) {
                buf.write(b, 0, n);
            }
            in.close();
            String result = buf.toString("UTF-8");
            return result.length() == 0 ? null : result;
        } catch (Exception e) {
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}

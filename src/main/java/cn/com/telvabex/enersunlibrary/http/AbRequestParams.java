/*
 * Gathers the text and file parameters of one request, each kept in the order it was first put.
 * Text values are URL-encoded into a query string by getQueryString. Files are held apart in
 * fileParams.
 */
package cn.com.telvabex.enersunlibrary.http;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Request parameters, kept in the order they were put. A File value makes a POST multipart.
 */
public class AbRequestParams {

    /**
     * A LinkedHashMap keeps the order of the first put, so the query string follows call order.
     * Putting a key again replaces its value but keeps its first position.
     */
    final Map<String, String> urlParams = new LinkedHashMap<String, String>();

    final Map<String, File> fileParams = new LinkedHashMap<String, File>();

    public void put(String key, String value) {
        urlParams.put(key, value);
    }

    public void put(String key, int value) {
        urlParams.put(key, String.valueOf(value));
    }

    public void put(String key, File file) {
        fileParams.put(key, file);
    }

    /** The text parameters URL-encoded (UTF-8) as "k1=v1&k2=v2". */
    String getQueryString() {
        StringBuilder sb = new StringBuilder();
        try {
            for (Map.Entry<String, String> entry : urlParams.entrySet()) {
                if (sb.length() > 0) {
                    sb.append('&');
                }
                // For example, put("a", "1") and put("b", "x y") give "a=1&b=x+y", because
                // URLEncoder writes a space as '+'.
                sb.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(entry.getValue(), "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            // Every Java platform must support UTF-8, so this only turns the checked exception
            // into an unchecked one.
            throw new IllegalStateException(e);
        }
        return sb.toString();
    }
}

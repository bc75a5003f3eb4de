package cn.com.telvabex.enersunlibrary.soap;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Parameters of a SOAP call, sent as child elements in the order they were put.
 */
public class AbSoapParams {

    final Map<String, String> params = new LinkedHashMap<String, String>();

    public void put(String key, String value) {
        params.put(key, value);
    }
}

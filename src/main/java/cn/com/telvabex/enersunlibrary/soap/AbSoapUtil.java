/*
 * Builds a SOAP 1.1 envelope as text, POSTs it through the shared AbHttpUtil, and turns the reply
 * body into a SoapObject or a SoapFault. call writes the envelope and wraps the caller's listener.
 * The wrapper passes start and finish straight through and hands every body, from success or HTTP
 * error alike, to deliver. deliver uses parse and readText to pick the callback. A single
 * instance, created on first use, holds the AbHttpUtil.
 */
package cn.com.telvabex.enersunlibrary.soap;

import android.content.Context;
import android.util.Xml;

import cn.com.telvabex.enersunlibrary.http.AbHttpUtil;
import cn.com.telvabex.enersunlibrary.http.AbStringHttpResponseListener;

import java.io.IOException;
import java.io.StringReader;
import java.util.Collections;
import java.util.Map;

import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * SOAP 1.1 client. The call travels through AbHttpUtil, so it runs in the background and the
 * listener is called on the main thread.
 */
public class AbSoapUtil {

    private static final String ENVELOPE_NS = "http://schemas.xmlsoap.org/soap/envelope/";

    /**
     * Created lazily by getInstance; the Context of the first call is the one passed to
     * AbHttpUtil.getInstance.
     */
    private static AbSoapUtil instance;

    private final AbHttpUtil httpUtil;

    private AbSoapUtil(Context context) {
        httpUtil = AbHttpUtil.getInstance(context);
    }

    /**
     * synchronized so that two threads calling at once cannot each create an instance.
     */
    public static synchronized AbSoapUtil getInstance(Context context) {
        if (instance == null) {
            instance = new AbSoapUtil(context);
        }
        return instance;
    }

    /**
     * POSTs an envelope whose Body holds &lt;method xmlns="nameSpace"&gt; with one child element
     * per param, with SOAPAction nameSpace + method. A Fault in the answer (whatever the HTTP
     * status) goes to onFailure(int, SoapFault); otherwise the first element inside Body, with
     * its child elements' texts as properties, goes to onSuccess.
     */
    public void call(String url, String nameSpace, String method, AbSoapParams params,
                     final AbSoapListener listener) {
        // The method name and parameter keys go in as element names without escaping, so they must
        // already be valid XML names; only the values and the namespace are escaped.
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>")
                .append("<soap:Envelope xmlns:soap=\"").append(ENVELOPE_NS).append("\"><soap:Body>")
                .append('<').append(method).append(" xmlns=\"").append(escape(nameSpace)).append("\">");
        for (Map.Entry<String, String> param : params.params.entrySet()) {
            xml.append('<').append(param.getKey()).append('>').append(escape(param.getValue()))
                    .append("</").append(param.getKey()).append('>');
        }
        xml.append("</").append(method).append("></soap:Body></soap:Envelope>");
        Map<String, String> headers = Collections.singletonMap("SOAPAction", "\"" + nameSpace + method + "\"");
        httpUtil.postContent(url, "text/xml; charset=utf-8", headers, xml.toString(),
                new AbStringHttpResponseListener() {
                    @Override
                    public void onStart() {
                        listener.onStart();
                    }

                    @Override
                    public void onSuccess(int statusCode, String content) {
                        deliver(statusCode, content, null, listener);
                    }

                    @Override
                    public void onFailure(int statusCode, String content, Throwable error) {
                        // HTTP errors also go through deliver, so a Fault sent with status 500
                        // still reaches the fault callback.
                        deliver(statusCode, content, error, listener);
                    }

                    @Override
                    public void onFinish() {
                        listener.onFinish();
                    }
                });
    }

    /** Passes the answer on as a fault, a response element, or a failure. */
    private static void deliver(int statusCode, String content, Throwable error, AbSoapListener listener) {
        // Cases: a good 200 reply goes to onSuccess; a Fault goes to onFailure(SoapFault) whatever
        // the status; a 500 with non-XML text keeps the HTTP error; a 200 with unparsable text
        // reports the parse exception.
        Object result = null;
        try {
            result = parse(content);
        } catch (Exception e) {
            // An error already passed in wins over the parse error. So when no response came, the
            // null content also fails inside parse, and the original Throwable is the one
            // reported.
            if (error == null) {
                error = e;
            }
        }
        if (result instanceof SoapFault) {
            listener.onFailure(statusCode, (SoapFault) result);
        } else if (error == null) {
            listener.onSuccess(statusCode, (SoapObject) result);
        } else {
            listener.onFailure(statusCode, content, error);
        }
    }

    /** The first element inside the envelope's Body as a SoapObject, or a SoapFault. */
    private static Object parse(String xml) throws XmlPullParserException, IOException {
        XmlPullParser parser = Xml.newPullParser();
        // With namespaces on, getNamespace returns the URI rather than the prefix, so Body and
        // Fault match under any prefix the server uses.
        parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
        parser.setInput(new StringReader(xml));
        while (parser.next() != XmlPullParser.END_DOCUMENT) {
            if (parser.getEventType() == XmlPullParser.START_TAG && "Body".equals(parser.getName())
                    && ENVELOPE_NS.equals(parser.getNamespace())) {
                // nextTag skips whitespace. An empty Body lands on its end tag here and ends in
                // the exception below.
                if (parser.nextTag() != XmlPullParser.START_TAG) {
                    break;
                }
                SoapObject element = new SoapObject(parser.getNamespace(), parser.getName());
                // Only children at depth + 1 become properties. readText consumes each child's
                // whole subtree, so nested elements come out as joined text. The loop stops at the
                // response element's own end tag.
                int depth = parser.getDepth();
                while (parser.next() != XmlPullParser.END_TAG || parser.getDepth() > depth) {
                    if (parser.getEventType() == XmlPullParser.START_TAG && parser.getDepth() == depth + 1) {
                        element.addProperty(parser.getName(), readText(parser));
                    }
                }
                // faultcode and faultstring are read as the Fault's direct children, without a
                // namespace.
                if ("Fault".equals(element.getName()) && ENVELOPE_NS.equals(element.getNamespace())) {
                    return new SoapFault((String) element.getProperty("faultcode"),
                            (String) element.getProperty("faultstring"));
                }
                return element;
            }
        }
        // Reached when the document has no Body in the envelope namespace, or the Body holds no
        // element.
        throw new XmlPullParserException("no element inside the SOAP Body");
    }

    /** All text inside the current element; leaves the parser on its end tag. */
    private static String readText(XmlPullParser parser) throws XmlPullParserException, IOException {
        int depth = parser.getDepth();
        StringBuilder text = new StringBuilder();
        // An end tag reports the same depth as its start tag, so this ends on the current
        // element's end. For example, <a>x<b>y</b>z</a> yields "xyz".
        while (parser.next() != XmlPullParser.END_TAG || parser.getDepth() > depth) {
            if (parser.getEventType() == XmlPullParser.TEXT) {
                text.append(parser.getText());
            }
        }
        return text.toString();
    }

    private static String escape(String text) {
        // "&" is replaced first, so the entities added afterwards are not escaped a second time.
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}

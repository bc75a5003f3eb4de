package cn.com.telvabex.enersunlibrary.soap;

import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapObject;

/**
 * Callbacks of one AbSoapUtil call, all made on the main thread: onStart, then onSuccess or one
 * of the onFailure forms, then onFinish.
 */
public abstract class AbSoapListener {

    public abstract void onStart();

    /** The response element (the first element inside Body). */
    public abstract void onSuccess(int statusCode, SoapObject obj);

    /** No usable response: HTTP error body or unparsable text as content, or 0 and null when none came. */
    public abstract void onFailure(int statusCode, String content, Throwable error);

    /** The server answered with a SOAP Fault. */
    public abstract void onFailure(int statusCode, SoapFault fault);

    public abstract void onFinish();
}

package cn.com.telvabex.enersunlibrary.bll;

/**
 * Result of a BasicBll SOAP call: the callbacks of ElObjectHttpResponseListener plus one for a
 * SOAP fault.
 */
public abstract class ElObjectSoapListener<T> extends ElObjectHttpResponseListener<T> {

    /** The server answered with a SOAP fault; content is its message. */
    public abstract void onFailure(int statusCode, String content);
}

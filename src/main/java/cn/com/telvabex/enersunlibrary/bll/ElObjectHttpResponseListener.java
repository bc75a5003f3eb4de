package cn.com.telvabex.enersunlibrary.bll;

/**
 * Result of a BasicBll call, on the main thread: onStart, then one of onSuccess, onFailure
 * (transport) or onErrorData (the server's or the parser's message), then onFinish.
 */
public abstract class ElObjectHttpResponseListener<T> {

    public abstract void onStart();

    public abstract void onSuccess(int statusCode, T t);

    public abstract void onFailure(int statusCode, String content, Throwable error);

    public abstract void onErrorData(String errorString);

    public abstract void onFinish();
}

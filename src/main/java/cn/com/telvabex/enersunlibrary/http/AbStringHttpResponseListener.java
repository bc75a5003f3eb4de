package cn.com.telvabex.enersunlibrary.http;

/**
 * Callbacks of one AbHttpUtil request, all made on the main thread: onStart, then onSuccess or
 * onFailure (with onProgress while a POST body is sent), then onFinish.
 */
public abstract class AbStringHttpResponseListener {

    public abstract void onStart();

    /** The response body of a status below 400. */
    public abstract void onSuccess(int statusCode, String content);

    /**
     * statusCode is the HTTP status (400 or more) with its error body as content, or 0 with a
     * null content when no response came.
     */
    public abstract void onFailure(int statusCode, String content, Throwable error);

    /** Bytes of the request body sent so far; does nothing unless overridden. */
    public void onProgress(long bytesWritten, long totalSize) {
    }

    public abstract void onFinish();
}

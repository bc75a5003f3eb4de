package cn.com.telvabex.enersunlibrary.bll;

/**
 * ElObjectHttpResponseListener that is also told how much of an upload has been sent.
 */
public abstract class ElObjectProgressHttpResponseListener<T> extends ElObjectHttpResponseListener<T> {

    public abstract void onProgress(long bytesWritten, long totalSize);
}

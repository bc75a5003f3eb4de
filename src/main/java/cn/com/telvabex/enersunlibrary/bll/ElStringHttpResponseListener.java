package cn.com.telvabex.enersunlibrary.bll;

/**
 * ElObjectHttpResponseListener whose result is text.
 */
public abstract class ElStringHttpResponseListener extends ElObjectHttpResponseListener<String> {
}

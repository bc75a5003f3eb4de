package cn.com.telvabex.enersunlibrary.bll;

import java.util.List;

/**
 * ElObjectHttpResponseListener whose result is a list of T.
 */
public abstract class ElListHttpResponseListener<T> extends ElObjectHttpResponseListener<List<T>> {
}

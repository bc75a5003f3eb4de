package cn.com.telvabex.enersunlibrary.bll;

import java.util.List;

/**
 * ElObjectSoapListener whose result is a list of T.
 */
public abstract class ElListSoapListener<T> extends ElObjectSoapListener<List<T>> {
}

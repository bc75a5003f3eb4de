package cn.com.telvabex.enersunlibrary.bll;

/**
 * ElObjectSoapListener whose result is text.
 */
public abstract class ElStringSoapListener extends ElObjectSoapListener<String> {
}

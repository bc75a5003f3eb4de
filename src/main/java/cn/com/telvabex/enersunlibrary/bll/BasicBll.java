/*
 * Base class for service-layer helpers that build request parameters, send HTTP GET/POST or SOAP
 * calls through the AbHttpUtil and AbSoapUtil singletons, and turn the server reply into listener
 * callbacks. Most JSON replies are read as an envelope with a boolean "success", an "errorMessage"
 * and a "data" payload; "data" is decoded with Gson either into a List<T> using a caller-supplied
 * Type or into a single T using the entityClass found in the constructor. Each transport callback
 * is forwarded to the caller's El*Listener, so onStart, onFailure and onFinish pass straight
 * through and only onSuccess is rewritten into onSuccess or onErrorData. For HTTP replies whose
 * errorMessage equals AbAppConfig.ACCESS_ERROR_INFO, goToLogin runs instead of the error callback.
 * parseParmas flattens a model's getters into parallel key and value lists for callers that need
 * them as arrays.
 */
package cn.com.telvabex.enersunlibrary.bll;

import android.content.Context;
import android.text.TextUtils;

import cn.com.telvabex.enersunlibrary.R;
import cn.com.telvabex.enersunlibrary.base.ElBaseActivity;
import cn.com.telvabex.enersunlibrary.global.AbAppConfig;
import cn.com.telvabex.enersunlibrary.http.AbHttpUtil;
import cn.com.telvabex.enersunlibrary.http.AbRequestParams;
import cn.com.telvabex.enersunlibrary.http.AbStringHttpResponseListener;
import cn.com.telvabex.enersunlibrary.soap.AbSoapListener;
import cn.com.telvabex.enersunlibrary.soap.AbSoapParams;
import cn.com.telvabex.enersunlibrary.soap.AbSoapUtil;
import cn.com.telvabex.enersunlibrary.util.AbDateUtil;
import cn.com.telvabex.enersunlibrary.util.AbLogUtil;
import cn.com.telvabex.enersunlibrary.util.AbStrUtil;
import cn.com.telvabex.enersunlibrary.util.AbToastUtil;
import cn.com.telvabex.enersunlibrary.util.ActivityUtil;

import com.google.gson.Gson;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapObject;

/**
 *
 * 服务层基类
 *
 */
public abstract class BasicBll<T> {



	/**
	 * 获取一组对象json回调方法(服务器put get post接口)
	 * @param context 上下文
	 * @param pageParams 分页参数
	 * @param method BaseUrl后面的服务器路径方法
	 * @param keys 查询条件列数组（此参数默认null）
	 * @param values 查询条件值数组（此参数默认null）
	 * @param classType 集合对象的类型
	 * @param respListener 匿名回调函数处理
	 */
	protected void getList(Context context, PageParams pageParams,
						 String method, String[] keys, String[] values,
						 Type classType, final ElListHttpResponseListener<T> respListener, Boolean isCache,Boolean isPost){
		// Paging fields are only added when pageParams is given. For example, page 2 with size 10
		// and no order or sort gives pageSize=10, currentPage=2, order=desc, sort=createDate.
		AbRequestParams params = new AbRequestParams();
		if(pageParams!=null){
			params.put("pageSize",pageParams.getSize());
			params.put("currentPage",pageParams.getPage());
			// order is only null-checked, so an empty order string is sent as is, while sort below
			// falls back to createDate on empty as well as null.
			if(pageParams.getOrder()!=null){
				params.put("order", pageParams.getOrder());
			}else{
				params.put("order", "desc");
			}
			if(!AbStrUtil.isEmpty(pageParams.getSort())){
				params.put("sort", pageParams.getSort());
			}else{
				params.put("sort", "createDate");
			}
		}
		// keys must be at least as long as values because each index i reads keys[i]; entries
		// whose value is null or empty are skipped, so the server sees no such parameter at all.
		if(values!=null){
			for(int i=0;i<values.length;i++){
				if(!AbStrUtil.isEmpty(values[i])){
					params.put(keys[i], values[i]);
				}
			}
		}
		// isCache and isPost are unboxed here, so both must be non-null. Caching takes precedence:
		// when isCache is true the request goes through the cached GET path whatever isPost says.
		if(isCache) {
			getBasicListWithCache(context, params, method, classType, respListener);
		}else if(isPost) {
			getBasicListPost(context, params, method, classType, respListener);
		}else {
			getBasicListGet(context, params, method, classType, respListener);
		}
	}




	/**
	 * 基于soap获取列表，组装分页及查询参数
	 * @param context 上下文
	 * @param pageParams 分页参数
	 * @param url 服务器地址
	 * @param nameSpace 名称空间
	 * @param method 方法名
	 * @param arrayName 集合名称
	 * @param keys 查询条件列数组
	 * @param values 查询条件值数组
	 * @param classType 服务器返回的值中的集合中的对象的类型
	 * @param property 服务器返回的值中的data对象名称
	 * @param respListener 操作接口
	 */
	protected void getListSoap(Context context, PageParams pageParams, String url, String nameSpace, String method, String arrayName,
						 String[] keys, String[] values, Type classType, String property, final ElListSoapListener<T> respListener) {
		// Same assembly as getList, but the SOAP service expects the page size as "rows" and the
		// page number as "page", and every value is turned into a string by concatenation with "".
		AbSoapParams params = new AbSoapParams();
		if(pageParams!=null){
			params.put("rows", "" + pageParams.getSize());
			params.put("page", "" + pageParams.getPage());
			if (pageParams.getOrder() != null) {
				params.put("order", pageParams.getOrder());
			} else {
				params.put("order", "desc");
			}
			if (!AbStrUtil.isEmpty(pageParams.getSort())) {
				params.put("sort", pageParams.getSort());
			} else {
				params.put("sort", "createDate");
			}
		}
		// As with the HTTP variant, keys[i] is read for each non-empty values[i], so keys must not
		// be shorter than values.
		if(values!=null){
			for(int i=0;i<values.length;i++){
				if(!AbStrUtil.isEmpty(values[i])){
					params.put(keys[i], values[i]);
				}
			}
		}
		getBasicListSoap(context, params,url, nameSpace, method,arrayName, classType,property, respListener);
	}


	/**
	 * 获取字符串回调方法（服务post请求接口）
	 * @param context 上下文
	 * @param keys 参数名数组
	 * @param values 参数值数组
	 * @param method 方法名
	 * @param respListener 操作接口
	 */
	protected void getStringPost(final Context context, String[] keys, String[] values,
								 String method, final ElStringHttpResponseListener respListener) {
		// The access token is always put first, so a caller key also named access_token would be
		// written into the same parameters after it.
		AbRequestParams params = new AbRequestParams();
		params.put("access_token", AbAppConfig.ACCESS_TOKEN);
		if(values!=null){
			for(int i=0;i<values.length;i++){
				if(!AbStrUtil.isEmpty(values[i])){
					params.put(keys[i], values[i]);
				}
			}
		}
		AbHttpUtil mAbHttpUtil = AbHttpUtil.getInstance(context);


		// The target is BASEURL plus method, so method is a relative path such as a controller
		// action.
		mAbHttpUtil.post(AbAppConfig.BASEURL + method, params,
				new AbStringHttpResponseListener() {
					@Override
					public void onSuccess(int statusCode, String content) {
						// A null or empty body produces no success or error callback; the listener
						// then only sees onStart and onFinish.
						if (content != null && !content.equals("")) {
							JsonResultModel resModel = new JsonResultModel();
							try {
								JSONObject jo = new JSONObject(content);
								// getBoolean and getString throw when "success" or "errorMessage"
								// is missing, which lands in the catch and reports
								// AbAppConfig.ERRORDATA.
								resModel.setSuccess(jo.getBoolean("success"));
								resModel.setErrorMessage(jo.getString("errorMessage"));
								if (resModel.isSuccess()) {
									// On success only the raw "data" value, as a string, is handed
									// on; callers parse it themselves.
									String resultValue = jo.getString("data");
									respListener.onSuccess(statusCode,resultValue);

								} else {
									//token 失效，返回登录
									if(resModel.getErrorMessage().equals(AbAppConfig.ACCESS_ERROR_INFO)){
										// When the token has expired the listener gets no
										// onErrorData; goToLogin shows a toast and navigates away,
										// so context must be an ElBaseActivity.
										goToLogin(context);
									}else {
										respListener.onErrorData(resModel.getErrorMessage());
									}

								}
							} catch (Exception e) {
								respListener.onErrorData(AbAppConfig.ERRORDATA);
							}
						}
					}

					@Override
					public void onStart() {
						respListener.onStart();
					}

					@Override
					public void onFailure(int statusCode, String content, Throwable error) {
						// A null failure body is replaced with a fixed message so the listener
						// always receives text.
						respListener.onFailure(statusCode, content == null ? "数据提交失败," : content, error);
					}

					@Override
					public void onFinish() {
						respListener.onFinish();
					}
				});
	}




	/**
	 * 获取字符串回调方法（服务get请求接口）
	 * @param context 上下文
	 * @param keys 参数名数组
	 * @param values 对应的参数值数组
	 * @param method 方法名
	 * @param respListener 操作接口
	 */
	protected void getStringGet(final Context context, String[] keys, String[] values, String method, final ElStringHttpResponseListener respListener) {
		// GET twin of getStringPost: same parameter building, envelope parsing and token-expiry
		// handling, only the HTTP verb differs.
		AbRequestParams params = new AbRequestParams();
		params.put("access_token", AbAppConfig.ACCESS_TOKEN);
		if(values!=null){
			for(int i=0;i<values.length;i++){
				if(!AbStrUtil.isEmpty(values[i])){
					params.put(keys[i], values[i]);
				}
			}
		}
		AbHttpUtil mAbHttpUtil = AbHttpUtil.getInstance(context);
		mAbHttpUtil.get(AbAppConfig.BASEURL + method, params,
				new AbStringHttpResponseListener() {
					@Override
					public void onSuccess(int statusCode, String content) {
						// Empty replies are silently ignored here as in the POST version; only
						// onStart and onFinish reach the listener.
						if (content != null && !content.equals("")) {
							JsonResultModel resModel = new JsonResultModel();
							try {
								JSONObject jo = new JSONObject(content);
								resModel.setSuccess(jo.getBoolean("success"));
								resModel.setErrorMessage(jo.getString("errorMessage"));
								if (resModel.isSuccess()) {
									String resultValue = jo.getString("data");
									respListener.onSuccess(statusCode,resultValue);

								} else {
									//token 失效，返回登录
									if(resModel.getErrorMessage().equals(AbAppConfig.ACCESS_ERROR_INFO)){
										goToLogin(context);
									}else {
										respListener.onErrorData(resModel.getErrorMessage());
									}

								}
							} catch (Exception e) {
								respListener.onErrorData(AbAppConfig.ERRORDATA);
							}
						}
					}

					@Override
					public void onStart() {
						respListener.onStart();
					}

					@Override
					public void onFailure(int statusCode, String content, Throwable error) {
						respListener.onFailure(statusCode, content == null ? "数据提交失败," : content, error);
					}

					@Override
					public void onFinish() {
						respListener.onFinish();
					}
				});
	}


	/**
	 * 获取字符串回调方法
	 * @param context 上下文
	 * @param keys 参数名数组
	 * @param values 对应的参数值数组
	 * @param url 完整的方法路径
	 * @param respListener 操作接口
	 */
	protected void getHtmlPost(final Context context, String[] keys, String[] values, String url, final ElStringHttpResponseListener respListener) {
		// Unlike the BASEURL-based helpers, url is used exactly as given, and the reply body is
		// passed through without any JSON parsing.
		AbRequestParams params = new AbRequestParams();
		params.put("access_token", AbAppConfig.ACCESS_TOKEN);
		if(values!=null){
			for(int i=0;i<values.length;i++){
				if(!AbStrUtil.isEmpty(values[i])){
					params.put(keys[i], values[i]);
				}
			}
		}
		AbHttpUtil mAbHttpUtil = AbHttpUtil.getInstance(context);
		mAbHttpUtil.post(url, params,
				new AbStringHttpResponseListener() {
					@Override
					public void onSuccess(int statusCode, String content) {
						// The whole body, JSON or HTML, goes to onSuccess; only a null or empty
						// body becomes an onErrorData with a fixed message.
						if (content != null && !content.equals("")) {

							respListener.onSuccess(statusCode,content);

						} else {
							respListener.onErrorData("请求失败");
						}
					}

					@Override
					public void onStart() {
						respListener.onStart();
					}

					@Override
					public void onFailure(int statusCode, String content, Throwable error) {
						respListener.onFailure(statusCode, content == null ? "数据提交失败," : content, error);
					}

					@Override
					public void onFinish() {
						respListener.onFinish();
					}
				});
	}

	/**
	 * 获取字符串回调方法
	 * @param context 上下文
	 * @param keys 参数名数组
	 * @param values 对应的参数值数组
	 * @param url 完整的服务器路径
	 * @param respListener 操作接口
	 */
	protected void getHtmlGet(final Context context, String[] keys, String[] values, String url, final ElStringHttpResponseListener respListener) {
		// GET twin of getHtmlPost: the complete url is used unchanged and the raw body is
		// forwarded.
		AbRequestParams params = new AbRequestParams();
		params.put("access_token", AbAppConfig.ACCESS_TOKEN);
		if(values!=null){
			for(int i=0;i<values.length;i++){
				if(!AbStrUtil.isEmpty(values[i])){
					params.put(keys[i], values[i]);
				}
			}
		}
		AbHttpUtil mAbHttpUtil = AbHttpUtil.getInstance(context);
		mAbHttpUtil.get(url, params,
				new AbStringHttpResponseListener() {
					@Override
					public void onSuccess(int statusCode, String content) {
						// Null or empty bodies are turned into an error callback here, unlike the
						// envelope-parsing helpers, which stay silent on them.
						if (content != null && !content.equals("")) {
							respListener.onSuccess(statusCode,content);
						} else {
							respListener.onErrorData("请求失败");
						}
					}

					@Override
					public void onStart() {
						respListener.onStart();
					}

					@Override
					public void onFailure(int statusCode, String content, Throwable error) {
						respListener.onFailure(statusCode, content == null ? "数据提交失败," : content, error);
					}

					@Override
					public void onFinish() {
						respListener.onFinish();
					}
				});
	}

	//基础获取POST列表逻辑
	protected void getBasicListPost(final Context context, AbRequestParams params, String method, Type classType, final ElListHttpResponseListener<T> respListener) {
		// Called from getList when isCache is false and isPost is true; params already hold paging
		// and filter values, and the token is appended here.
		AbHttpUtil mAbHttpUtil = AbHttpUtil.getInstance(context);
		String url=AbAppConfig.BASEURL+method;
		params.put("access_token",AbAppConfig.ACCESS_TOKEN); //拼接 access_token
		mAbHttpUtil.post(url, params,
				new AbStringHttpResponseListener() {
					@Override
					public void onSuccess(int statusCode, String content) {
						if (content != null && !content.equals("")) {
							JsonResultModel resModel = new JsonResultModel();
							try {
								JSONObject jo = new JSONObject(content);
								resModel.setSuccess(jo.getBoolean("success"));
								resModel.setErrorMessage(jo.getString("errorMessage"));
								if (resModel.isSuccess()) {
									JSONArray data = null;
									try {
										// If "data" is missing or is not a JSON array,
										// getJSONArray throws and the request is reported as a
										// successful empty list rather than an error.
										data = jo.getJSONArray("data");
									}catch(Exception e){
										respListener.onSuccess(statusCode,new ArrayList<T>());
										return;
									}

									// An empty array also yields a fresh empty ArrayList, so
									// listeners never receive null for a list result.
									if(data.length()<1){
										respListener.onSuccess(statusCode,new ArrayList<T>());
									}else{
										Gson gson = new Gson();
										// classType must describe a list type, since Gson's result
										// is assigned to List<T>; it is decoded from the array's
										// JSON text.
										List<T> lis = gson.fromJson(data.toString(), classType);
										respListener.onSuccess(statusCode,lis);
									}
								} else {
									// errorMessage is compared with the configured token-expiry
									// text; a match sends the user to login and skips onErrorData.
									if(resModel.getErrorMessage().equals(AbAppConfig.ACCESS_ERROR_INFO)){

											goToLogin(context);
										

									}else {
										respListener.onErrorData(resModel.getErrorMessage());
									}
								}
							} catch (Exception e) {
								// Any JSON or Gson exception, including a missing success or
								// errorMessage key, is logged and reported as
								// AbAppConfig.ERRORDATA.
								AbLogUtil.e("error", "error:" + e.getMessage());
								respListener.onErrorData(AbAppConfig.ERRORDATA);
							}
						}
					}

					@Override
					public void onStart() {
						respListener.onStart();
					}

					@Override
					public void onFailure(int statusCode, String content, Throwable error) {
						// Failure text defaults to a fixed message when the transport gave no
						// body.
						respListener.onFailure(statusCode, content == null ? "数据获取失败," : content, error);
					}

					@Override
					public void onFinish() {
						respListener.onFinish();
					}
				});
	}

	//token 失效，关闭所有页面并返回登录
	private void goToLogin(final Context context){
		// The toast is shown before the activity stack is cleared, using the same context that is
		// later cast.
		AbToastUtil.showToast(context,R.string.token_error);
		ActivityUtil.finishAllActivity();
		// The cast requires context to be an ElBaseActivity; login is opened with LOGIN_BUNDLE
		// when one is configured, otherwise with no extras.
		if(AbAppConfig.LOGIN_BUNDLE!=null){
			((ElBaseActivity)context).readyGo(AbAppConfig.LOGIN_ACTIVITY,AbAppConfig.LOGIN_BUNDLE);
		}else{
			((ElBaseActivity)context).readyGo(AbAppConfig.LOGIN_ACTIVITY);
		}
	}

	//基础获取GET列表逻辑
	protected void getBasicListGet(final Context context, AbRequestParams params, String method, Type classType, final ElListHttpResponseListener<T> respListener) {
		// Same flow as getBasicListPost but sent as GET; used by getList when neither cache nor
		// post is requested.
		AbHttpUtil mAbHttpUtil = AbHttpUtil.getInstance(context);
		String url=AbAppConfig.BASEURL+method;
		params.put("access_token",AbAppConfig.ACCESS_TOKEN);
		mAbHttpUtil.get(url, params,
				new AbStringHttpResponseListener() {
					@Override
					public void onSuccess(int statusCode, String content) {
						if (content != null && !content.equals("")) {
							JsonResultModel resModel = new JsonResultModel();
							try {
								JSONObject jo = new JSONObject(content);
								resModel.setSuccess(jo.getBoolean("success"));
								resModel.setErrorMessage(jo.getString("errorMessage"));
								if (resModel.isSuccess()) {
									JSONArray data = null;
									try {
										// A non-array or missing "data" becomes an empty success
										// list, the same rule as the POST path.
										data = jo.getJSONArray("data");
									}catch(Exception e){
										respListener.onSuccess(statusCode,new ArrayList<T>());
										return;
									}

									if(data.length()<1){
										respListener.onSuccess(statusCode,new ArrayList<T>());
									}else{
										Gson gson = new Gson();
										// Gson decodes the array text with classType, which must
										// be a list type for the List<T> assignment.
										List<T> lis = gson.fromJson(data.toString(), classType);
										respListener.onSuccess(statusCode,lis);
									}
								} else {
									// Token expiry again leads to goToLogin instead of an error
									// callback.
									if(resModel.getErrorMessage().equals(AbAppConfig.ACCESS_ERROR_INFO)){
										goToLogin(context);
									}else {
										respListener.onErrorData(resModel.getErrorMessage());
									}
								}
							} catch (Exception e) {
								AbLogUtil.e("error", "error:" + e.getMessage());
								respListener.onErrorData(AbAppConfig.ERRORDATA);
							}
						}
					}

					@Override
					public void onStart() {
						respListener.onStart();
					}

					@Override
					public void onFailure(int statusCode, String content, Throwable error) {
						respListener.onFailure(statusCode, content == null ? "数据获取失败," : content, error);
					}

					@Override
					public void onFinish() {
						respListener.onFinish();
					}
				});
	}

	/**
	 * 基础获取列表逻辑(基于soap的)
	 * @param context 上下文
	 * @param params 参数类
	 * @param url 服务器路径
	 * @param nameSpace 名称空间
	 * @param method 方法名
	 * @param arrayName 列表对应的JSON名称
	 * @param classType 列表中对象的类型
	 * @param property 接口返回对象属性名称
	 * @param respListener 逻辑接口
	 */
	protected void getBasicListSoap(final Context context, AbSoapParams params, String url, final String nameSpace, String method, final String arrayName, Type classType, final String property, final ElListSoapListener<T> respListener) {
		// The SOAP reply carries the JSON envelope as a string property named by property, and the
		// list sits one level deeper, under arrayName inside "data".
		AbSoapUtil mAbSoapUtil = AbSoapUtil.getInstance(context);
		mAbSoapUtil.call(url, nameSpace, method, params, new AbSoapListener() {
			@Override
			public void onSuccess(int statusCode, SoapObject soapObject) {
				// The property value is cast to String, so the service must return that property
				// as text.
				String content=(String) soapObject.getProperty(property);
				if (content != null && !content.equals("")) {
					JsonResultModel resModel = new JsonResultModel();
					try {
						JSONObject jo = new JSONObject(content);
						resModel.setSuccess(jo.getBoolean("success"));
						resModel.setErrorMessage(jo.getString("errorMessage"));
						if (resModel.isSuccess()) {
							JSONObject data = null;
							try{
								// Here "data" must be a JSON object; a missing value or an array
								// makes getJSONObject throw and the call is reported as an empty
								// success list.
								data = jo.getJSONObject("data");
							}catch(Exception e){
								respListener.onSuccess(statusCode,new ArrayList<T>());
								return;
							}
							//判断是否为空
							if("{}".equals(data.toString()) || "[]".equals(data.toString())){
								respListener.onSuccess(statusCode,new ArrayList<T>());
							}else {
								// If arrayName is absent from the data object, getJSONArray throws
								// and the outer catch reports ERRORDATA rather than an empty list.
								JSONArray dataLis = data.getJSONArray(arrayName);
								Gson gson = new Gson();
								List<T> lis = gson.fromJson(dataLis.toString(), classType);
								respListener.onSuccess(statusCode, lis);
							}
						} else {
							// SOAP replies never trigger the token-expiry redirect; every failure
							// message goes to onErrorData.
							respListener.onErrorData(resModel.getErrorMessage());
						}
					} catch (Exception e) {
						AbLogUtil.e("error", "error:" + e.getMessage());
						respListener.onErrorData(AbAppConfig.ERRORDATA);
					}
				}
			}

			@Override
			public void onFailure(int statusCode, String content, Throwable error) {
				respListener.onFailure(statusCode, content == null ? "数据获取失败," : content, error);

			}

			@Override
			public void onStart() {
				respListener.onStart();

			}

			@Override
			public void onFailure(int statusCode, SoapFault fault) {
				// SOAP faults arrive on a separate overload and are forwarded as their message
				// text, or the fixed text when fault is null.
				respListener.onFailure(statusCode, fault == null ? "数据获取失败," : fault.getMessage());
			}

			@Override
			public void onFinish() {
				respListener.onFinish();

			}
		});
	}

	/**
	 * 基础获取列表逻辑(基于get的缓存方法逻辑)
	 *
	 *
	 */
	protected void getBasicListWithCache(final Context context, AbRequestParams params, String method, Type classType, final ElListHttpResponseListener<T> respListener) {
		// Cached-GET variant chosen by getList when isCache is true; what getWithCache stores or
		// replays is decided by AbHttpUtil, and parsing is identical to getBasicListGet.
		AbHttpUtil mAbHttpUtil = AbHttpUtil.getInstance(context);
		String url=AbAppConfig.BASEURL+method;
		params.put("access_token",AbAppConfig.ACCESS_TOKEN);
		mAbHttpUtil.getWithCache(url, params,
				new AbStringHttpResponseListener() {
					@Override
					public void onSuccess(int statusCode, String content) {
						if (content != null && !content.equals("")) {
							JsonResultModel resModel = new JsonResultModel();
							try {
								JSONObject jo = new JSONObject(content);
								resModel.setSuccess(jo.getBoolean("success"));
								resModel.setErrorMessage(jo.getString("errorMessage"));
								if (resModel.isSuccess()) {
									JSONArray data = null;
									try {
										// Missing or non-array "data" maps to an empty success
										// list, as in the uncached paths.
										data = jo.getJSONArray("data");
									}catch(Exception e){
										respListener.onSuccess(statusCode,new ArrayList<T>());
										return;
									}

									if(data.length()<1){
										respListener.onSuccess(statusCode,new ArrayList<T>());
									}else{
										Gson gson = new Gson();
										List<T> lis = gson.fromJson(data.toString(), classType);
										respListener.onSuccess(statusCode,lis);
									}
								} else {
									// Token-expiry check mirrors the other HTTP list methods.
									if(resModel.getErrorMessage().equals(AbAppConfig.ACCESS_ERROR_INFO)){
										goToLogin(context);
									}else {
										respListener.onErrorData(resModel.getErrorMessage());
									}
								}
							} catch (Exception e) {
								AbLogUtil.e("error", "error:" + e.getMessage());
								respListener.onErrorData(AbAppConfig.ERRORDATA);
							}
						}
					}

					@Override
					public void onStart() {
						respListener.onStart();
					}

					@Override
					public void onFailure(int statusCode, String content, Throwable error) {
						respListener.onFailure(statusCode, content == null ? "数据获取失败," : content, error);
					}

					@Override
					public void onFinish() {
						respListener.onFinish();
					}
				});
	}

	/**
	 * 获取一个对象Json回调方法（服务器的post请求接口）
	 * @param context 上下文
	 * @param keys 参数名
	 * @param values 参数值
	 * @param method BaseUrl后面的服务器路径方法
	 * @param respListener 匿名回调函数处理
	 */
	protected void getBasicObjectPost(final Context context, String[] keys, String[] values, String method, final ElObjectHttpResponseListener<T> respListener) {
		// Builds token plus filter parameters, posts to BASEURL plus method, and decodes "data"
		// into a single T.
		AbRequestParams params = new AbRequestParams();
		params.put("access_token", AbAppConfig.ACCESS_TOKEN);
		if(values!=null){
			for(int i=0;i<values.length;i++){
				if(!AbStrUtil.isEmpty(values[i])){
					params.put(keys[i], values[i]);
				}
			}
		}
		AbHttpUtil mAbHttpUtil = AbHttpUtil.getInstance(context);
		mAbHttpUtil.post(AbAppConfig.BASEURL + method, params,
				new AbStringHttpResponseListener() {
					@Override
					public void onSuccess(int statusCode, String content) {
						if (content != null && !content.equals("")) {
							// The raw reply is logged with the "test" tag before parsing.
							AbLogUtil.i("test", content);
							JsonResultModel resModel = new JsonResultModel();
							try {
								JSONObject jo = new JSONObject(content);
								resModel.setSuccess(jo.getBoolean("success"));
								resModel.setErrorMessage(jo.getString("errorMessage"));
								if (resModel.isSuccess()) {
									// data may be an object or any other JSON value; its text form
									// is decoded with entityClass, the type argument captured in
									// the constructor.
									Object data=jo.get("data");
									T obj = new Gson().fromJson(data.toString(), entityClass);
									respListener.onSuccess(statusCode, obj);
								} else {
									// A matching token-expiry message redirects to login and the
									// listener gets no error callback.
									if(resModel.getErrorMessage().equals(AbAppConfig.ACCESS_ERROR_INFO)){
										goToLogin(context);
									}else {
										respListener.onErrorData(resModel.getErrorMessage());
									}
								}
							} catch (Exception e) {
								e.printStackTrace();
								respListener.onErrorData(AbAppConfig.ERRORDATA);
							}
						}
					}

					@Override
					public void onStart() {
						respListener.onStart();
					}

					@Override
					public void onFailure(int statusCode, String content, Throwable error) {
						respListener.onFailure(statusCode, content == null ? "数据获取失败," : content, error);
					}

					@Override
					public void onFinish() {
						respListener.onFinish();
					}
				});
	}



	/**
	 * 获取一个对象Json回调方法（服务器的get请求接口）
	 * @param context 上下文
	 * @param keys 参数名
	 * @param values 参数值
	 * @param method BaseUrl后面的服务器路径方法
	 * @param respListener 匿名回调函数处理
	 */
	protected void getBasicObjectGet(final Context context, String[] keys, String[] values, String method, final ElObjectHttpResponseListener<T> respListener) {
		// GET counterpart of getBasicObjectPost with the same decoding into entityClass.
		AbRequestParams params = new AbRequestParams();
		params.put("access_token", AbAppConfig.ACCESS_TOKEN);
		if(values!=null){
			for(int i=0;i<values.length;i++){
				if(!AbStrUtil.isEmpty(values[i])){
					params.put(keys[i], values[i]);
				}
			}
		}
		AbHttpUtil mAbHttpUtil = AbHttpUtil.getInstance(context);
		mAbHttpUtil.get(AbAppConfig.BASEURL + method, params,
				new AbStringHttpResponseListener() {
					@Override
					public void onSuccess(int statusCode, String content) {
						if (content != null && !content.equals("")) {
							AbLogUtil.i("test", content);
							JsonResultModel resModel = new JsonResultModel();
							try {
								JSONObject jo = new JSONObject(content);
								resModel.setSuccess(jo.getBoolean("success"));
								resModel.setErrorMessage(jo.getString("errorMessage"));
								if (resModel.isSuccess()) {
									// jo.get throws when "data" is absent, so a success reply
									// without data is reported as ERRORDATA.
									Object data=jo.get("data");
									T obj = new Gson().fromJson(data.toString(), entityClass);
									respListener.onSuccess(statusCode, obj);
								} else {
									//token 失效，返回登录
									if(resModel.getErrorMessage().equals(AbAppConfig.ACCESS_ERROR_INFO)){

											goToLogin(context);
										

									}else {
										respListener.onErrorData(resModel.getErrorMessage());
									}

								}
							} catch (Exception e) {
								e.printStackTrace();
								respListener.onErrorData(AbAppConfig.ERRORDATA);
							}
						}
					}

					@Override
					public void onStart() {
						respListener.onStart();
					}

					@Override
					public void onFailure(int statusCode, String content, Throwable error) {
						respListener.onFailure(statusCode, content == null ? "数据获取失败," : content, error);
					}

					@Override
					public void onFinish() {
						respListener.onFinish();
					}
				});
	}

	/**
	 * 获取一个对象Json回调方法（服务器的soap请求接口）
	 * @param context 上下文
	 * @param keys 参数名
	 * @param values 参数值
	 * @param url 服务器路径
	 * @param nameSpace 名称空间
	 * @param method 方法名
	 * @param property 接口返回对象属性名称
	 * @param respListener 匿名回调函数处理
	 */
	protected void getBasicObjectSoap(final Context context, String[] keys, String[] values, String url,
									  final String nameSpace, final String method,final String property, final ElObjectSoapListener<T> respListener) {
		// No access token is added for SOAP object calls; only the non-empty caller values are
		// sent.
		AbSoapParams params = new AbSoapParams();
		if(values!=null){
			for(int i=0;i<values.length;i++){
				if(!AbStrUtil.isEmpty(values[i])){
					params.put(keys[i], values[i]);
				}
			}
		}
		AbSoapUtil mAbSoapUtil = AbSoapUtil.getInstance(context);
		mAbSoapUtil.call(url,nameSpace,method,params, new AbSoapListener() {
					@Override
					public void onSuccess(int statusCode, SoapObject soapObject) {
						// The envelope is read from the named string property of the returned
						// SoapObject.
						String content=(String) soapObject.getProperty(property);
						if (content != null && !content.equals("")) {
							AbLogUtil.i("test", content);
							JsonResultModel resModel = new JsonResultModel();
							try {
								JSONObject jo = new JSONObject(content);
								resModel.setSuccess(jo.getBoolean("success"));
								resModel.setErrorMessage(jo.getString("errorMessage"));
								if (resModel.isSuccess()) {
									// Decoded into entityClass just like the HTTP object helpers.
									Object data=jo.get("data");
									T obj = new Gson().fromJson(data.toString(), entityClass);
									respListener.onSuccess(statusCode, obj);
								} else {
									// No token-expiry branch here, so every server-side failure
									// reaches onErrorData.
									respListener.onErrorData(resModel.getErrorMessage());
								}
							} catch (Exception e) {
								e.printStackTrace();
								respListener.onErrorData(AbAppConfig.ERRORDATA);
							}
						}
					}

					@Override
					public void onStart() {
						respListener.onStart();
					}

					@Override
					public void onFailure(int statusCode, String content, Throwable error) {
						respListener.onFailure(statusCode, content == null ? "数据获取失败," : content, error);

					}

					@Override
					public void onFailure(int statusCode, SoapFault fault) {
						respListener.onFailure(statusCode, fault == null ? "数据获取失败," : fault.getMessage());
					}

					@Override
					public void onFinish() {
						respListener.onFinish();
					}
				});
	}


	/**
	 * 基础的提交接口，不做错误信息处理，直接提示错误信息,不处理返回值
	 * @param context 上下文
	 * @param keys 参数名数组
	 * @param values 对应的参数值数组
	 * @param method 方法名
	 * @param respListener 基础接口
	 */
	protected void basicPostNoRes(Context context, String[] keys, String[] values, String method, final ElStringHttpResponseListener respListener) {
		// Sends no access token and reads only "success" from the reply; errorMessage and data are
		// ignored.
		AbRequestParams params = new AbRequestParams();
		if(values!=null){
			for(int i=0;i<values.length;i++){
				if(!AbStrUtil.isEmpty(values[i])){
					params.put(keys[i], values[i]);
				}
			}
		}
		AbHttpUtil mAbHttpUtil = AbHttpUtil.getInstance(context);
		mAbHttpUtil.post(AbAppConfig.BASEURL + method, params,
				new AbStringHttpResponseListener() {
					@Override
					public void onSuccess(int statusCode, String content) {
						if (content != null && !content.equals("")) {
							JsonResultModel resModel = new JsonResultModel();
							try {
								resModel.setSuccess(new JSONObject(content).getBoolean("success"));
								if (resModel.isSuccess()) {
									// The listener receives the literal strings "success" or
									// "error" rather than anything from the server body.
									respListener.onSuccess(statusCode, "success");
								} else {
									respListener.onErrorData("error");
								}
							} catch (Exception e) {
								respListener.onErrorData(AbAppConfig.ERRORDATA);
							}
						}
					}

					@Override
					public void onStart() {
						respListener.onStart();
					}

					@Override
					public void onFailure(int statusCode, String content, Throwable error) {
						respListener.onFailure(statusCode, content == null ? "数据提交失败," : content, error);
					}

					@Override
					public void onFinish() {
						respListener.onFinish();
					}
				});
	}

	/**
	 * 该方法使用（post 请求后，若返回字符串而不是json的调用方法） 获取字符串回调方法
	 * @param context 上下文
	 * @param keys 参数名数组
	 * @param values 对应的参数值数组
	 * @param method 方法名
	 * @param respListener 操作接口
	 */
	protected void getPostContent(Context context, String[] keys, String[] values, String method, final ElStringHttpResponseListener respListener) {
		// Filters by null only, so empty-string values are still sent, unlike the isEmpty
		// filtering in most other helpers; no access token is added.
		AbRequestParams params = new AbRequestParams();
		if(values!=null){
			for(int i=0;i<values.length;i++){
				if(values[i]!=null){
					params.put(keys[i], values[i]);
				}
			}
		}
		AbHttpUtil mAbHttpUtil = AbHttpUtil.getInstance(context);
		mAbHttpUtil.post(AbAppConfig.BASEURL + method, params,
				new AbStringHttpResponseListener() {
					@Override
					public void onSuccess(int statusCode, String content) {
						// The body is forwarded raw, and an empty reply becomes onErrorData with a
						// fixed "no data" message.
						if (content != null && !content.equals("")) {
							respListener.onSuccess(statusCode,content);
						} else {
							respListener.onErrorData("无数据");
						}
					}

					@Override
					public void onStart() {
						respListener.onStart();
					}

					@Override
					public void onFailure(int statusCode, String content, Throwable error) {
						respListener.onFailure(statusCode, content == null ? "数据提交失败," : content, error);
					}

					@Override
					public void onFinish() {
						respListener.onFinish();
					}
				});
	}

	/**
	 * 该方法用于 （get 请求后，返回字符串而不是json的调用方法）的基础接口(返回 data: 的类型出处理)
	 * @param keys 参数名
	 * @param values 参数值
	 * @param method BaseUrl后面的服务器路径方法
	 * @param respListener 操作接口
	 */
	@SuppressWarnings("unchecked")
	protected void basicGetNoRes(Context context, String[] keys, String[] values, String method, final ElStringHttpResponseListener respListener) {
		// This reply format uses "flag" instead of "success" and a string "data" field; no token
		// is added.
		AbRequestParams params = new AbRequestParams();
		if(values!=null){
			for(int i=0;i<values.length;i++){
				if(!AbStrUtil.isEmpty(values[i])){
					params.put(keys[i], values[i]);
				}
			}
		}
		AbHttpUtil mAbHttpUtil = AbHttpUtil.getInstance(context);
		mAbHttpUtil.get(AbAppConfig.BASEURL + method, params,
				new AbStringHttpResponseListener() {
					@Override
					public void onSuccess(int statusCode, String content) {
						if (content != null && !content.equals("")) {
							JsonResultModel resModel = new JsonResultModel();
							try {
								JSONObject jo = new JSONObject(content);
								// A missing flag or a non-string-convertible data makes these
								// reads throw, which is reported as ERRORDATA.
								resModel.setSuccess(jo.getBoolean("flag"));
								resModel.setData(jo.getString("data"));
								if (resModel.isSuccess()) {
									// data is stored as a String by setData above, so the cast
									// back to String holds.
									respListener.onSuccess(statusCode,(String)resModel.getData());
								} else {
									respListener.onErrorData("error");
								}
							} catch (Exception e) {
								respListener.onErrorData(AbAppConfig.ERRORDATA);
							}
						}
					}

					@Override
					public void onStart() {
						respListener.onStart();
					}

					@Override
					public void onFailure(int statusCode, String content, Throwable error) {
						respListener.onFailure(statusCode, content == null ? "数据提交失败," : content, error);
					}

					@Override
					public void onFinish() {
						respListener.onFinish();
					}
				});
	}


	/**
	 * 该方法使用（get 请求后，若返回字符串而不是json的调用方法）的基础接口
	 * @param context
	 * 上下文
	 * @param keys
	 * 参数名数组
	 * @param values
	 * 对应的参数值数组
	 * @param method
	 * BaseUrl后面的服务器路径方法
	 * @param respListener
	 * 操作接口
	 */
	protected void getGetContent(Context context, String[] keys,
								 String[] values, String method, final ElStringHttpResponseListener respListener) {
		// GET twin of getPostContent: null-only filtering, no token, raw body forwarded.
		AbRequestParams params = new AbRequestParams();
		if (values != null) {
			for (int i = 0; i < values.length; i++) {
				if (values[i] != null) {
					params.put(keys[i], values[i]);
				}
			}
		}
		AbHttpUtil mAbHttpUtil = AbHttpUtil.getInstance(context);
		mAbHttpUtil.get(AbAppConfig.BASEURL + method, params,
				new AbStringHttpResponseListener() {
					@Override
					public void onSuccess(int statusCode, String content) {
						// Empty or null bodies produce onErrorData with the fixed "no data" text.
						if (content != null && !content.equals("")) {
							respListener.onSuccess(statusCode, content);
						} else {
							respListener.onErrorData("无数据");
						}
					}

					@Override
					public void onStart() {
						respListener.onStart();
					}

					@Override
					public void onFailure(int statusCode, String content,
										  Throwable error) {
						respListener.onFailure(statusCode,
								content == null ? "数据提交失败," : content, error);
					}

					@Override
					public void onFinish() {
						respListener.onFinish();
					}
				});
	}

	/**
	 * 基础的提交接口，用于处理基于soap的请求
	 * @param keys 参数名
	 * @param values 参数值
	 * @param url 服务器路径
	 * @param nameSpace 名称空间
	 * @param method 方法名
	 * @param property 接口返回对象属性名称
	 * @param respListener 操作接口
	 */
	protected void basicSoapNoRes(final Context context, String[] keys, String[] values, String url,
								  final String nameSpace, final String method,final String property, final ElStringSoapListener respListener) {
		// SOAP submit helper whose success result is the "data" object's JSON text.
		AbSoapParams params = new AbSoapParams();
		if(values!=null){
			for(int i=0;i<values.length;i++){
				if(!AbStrUtil.isEmpty(values[i])){
					params.put(keys[i], values[i]);
				}
			}
		}
		AbSoapUtil mAbSoapUtil = AbSoapUtil.getInstance(context);
		mAbSoapUtil.call(url, nameSpace, method, params, new AbSoapListener() {

			@Override
			public void onSuccess(int statusCode, SoapObject obj) {
				// The reply property must be a string holding the JSON envelope.
				String content=(String) obj.getProperty(property);
				if (content != null && !content.equals("")) {
					JsonResultModel resModel = new JsonResultModel();
					try {
						JSONObject jo = new JSONObject(content);
						resModel.setSuccess(jo.getBoolean("success"));
						resModel.setErrorMessage(jo.getString("errorMessage"));
						// data is read before success is checked, so a failure reply whose "data"
						// is not an object ends in ERRORDATA instead of its errorMessage.
						resModel.setData(jo.getJSONObject("data"));
						if (resModel.isSuccess()) {
							respListener.onSuccess(statusCode, resModel.getData().toString());
						} else {
							respListener.onErrorData(resModel.getErrorMessage());
						}
					} catch (Exception e) {
						respListener.onErrorData(AbAppConfig.ERRORDATA);
					}
				}
			}

			@Override
			public void onStart() {
				respListener.onStart();
			}

			@Override
			public void onFailure(int statusCode, String content, Throwable error) {
				respListener.onFailure(statusCode, content == null ? "数据提交失败," : content, error);

			}

			@Override
			public void onFailure(int statusCode, SoapFault fault) {
				// SOAP faults are reported through the two-argument onFailure with the fault's
				// message.
				respListener.onFailure(statusCode, fault == null ? "数据提交失败," : fault.getMessage());
			}

			@Override
			public void onFinish() {
				respListener.onFinish();
			}
		});
	}

	/**
	 * Uploads the file at path as the "file" part together with the non-empty key/value pairs,
	 * reports upload progress, and returns one string field of the reply's "data" object. No
	 * access token is added here.
	 */
	public void basicPostPic(final Context context, String[] keys, String[] values,
                             String path, String method, final String resultKey,
                             final ElObjectProgressHttpResponseListener<String> respListener) {
		AbRequestParams params = new AbRequestParams();
		// Exceptions while building parameters, such as from the file put, are only printed, and
		// the request is still sent with whatever parameters were added.
		try {
			if (values != null) {
				for (int i = 0; i < values.length; i++) {
					if (!AbStrUtil.isEmpty(values[i])) {
						params.put(keys[i], values[i]);
					}
				}
			}
			File file = new File(path);
			params.put("file", file);
		} catch (Exception e) {
			e.printStackTrace();
		}
		AbHttpUtil mAbHttpUtil = AbHttpUtil.getInstance(context);
		mAbHttpUtil.post(AbAppConfig.BASEURL + method, params,
				new AbStringHttpResponseListener() {
					@Override
					public void onSuccess(int statusCode, String content) {
						if (content != null && !content.equals("")) {
							JsonResultModel resModel = new JsonResultModel();
							try {
								JSONObject jo = new JSONObject(content);
								resModel.setSuccess(jo.getBoolean("success"));
								resModel.setErrorMessage(jo.getString("errorMessage"));
								if (resModel.isSuccess()) {
									// data must be a JSON object containing resultKey; otherwise
									// the read throws and ERRORDATA is reported.
									JSONObject data = jo.getJSONObject("data");
									String result=data.getString(resultKey);
									respListener.onSuccess(statusCode, result);
								} else {
									respListener.onErrorData(resModel.getErrorMessage());
								}
							} catch (Exception e) {
								respListener.onErrorData(AbAppConfig.ERRORDATA);
							}
						}
					}

					@Override
					public void onStart() {
						respListener.onStart();
					}

					@Override
					public void onFailure(int statusCode, String content, Throwable error) {
						// Failure content is passed on unchanged, so it may be null here, unlike
						// the other helpers that substitute a message.
						respListener.onFailure(statusCode, content,error);
					}

					@Override
					public void onProgress(long bytesWritten, long totalSize) {
						// Byte progress from the transport is forwarded so callers can show upload
						// progress.
						respListener.onProgress(bytesWritten, totalSize);
					}

					@Override
					public void onFinish() {
						respListener.onFinish();
					}
				});
	}


	/**
	 * Set once in the constructor and used by the single-object helpers as the Gson target class.
	 */
	private Class<T> entityClass;
	@SuppressWarnings("unchecked")
	public BasicBll() {
		// 获取泛型的Class对象
		Type genType=getClass().getGenericSuperclass();
		// Requires the runtime class to directly extend BasicBll with a concrete type, e.g. class
		// XBll extends BasicBll<X>; otherwise the generic superclass is not a ParameterizedType or
		// its argument is not a Class, and the cast throws ClassCastException.
		entityClass =(Class<T>)((ParameterizedType)genType).getActualTypeArguments()[0];
	}


	/**
	 * Appends one key and one string value per declared field of the model's own class that has a
	 * readable, non-null value; keys and values grow in step, so index i of each list belongs
	 * together.
	 */
	protected void parseParmas(Object model,ArrayList<String> keys,ArrayList<String> values){
		if(model!=null) {
			Field[] field = model.getClass().getDeclaredFields();
			for (int j = 0; j < field.length; j++) {
				String name = field[j].getName();
				// The getter name is derived from the field name, e.g. field userName gives
				// getUserName; getMethod only finds public methods.
				String methodName = "get" + name.substring(0, 1).toUpperCase()
						+ name.substring(1);
				// Types are matched by the text of getGenericType, e.g. "class java.lang.String";
				// primitive fields such as int give "int" and fall through to the final branch.
				String type = field[j].getGenericType().toString(); // 获取属性的类型
				Object fieldValue = null;
				try {
					// A missing getter or a failed invoke leaves fieldValue null, so that field is
					// silently skipped.
					Method getter = model.getClass().getMethod(methodName);
					fieldValue = getter.invoke(model);
				} catch (Exception e) {

				}
				// Strings are added only when non-empty, matching the isEmpty filtering of the
				// request helpers.
				if (type.equals("class java.lang.String")) {
					if (fieldValue != null
							&& !TextUtils.isEmpty((String) fieldValue)) {
						keys.add(name);
						values.add((String) fieldValue);
					}
				} else if (type.equals("class java.lang.Integer")) {
					if (fieldValue != null) {
						keys.add(name);
						values.add(fieldValue + "");
					}
				} else if (type.equals("class java.lang.Short")) {
					if (fieldValue != null) {
						keys.add(name);
						values.add(fieldValue + "");
					}
				} else if (type.equals("class java.lang.Double")) {
					if (fieldValue != null) {
						keys.add(name);
						values.add(fieldValue + "");
					}
				} else if (type.equals("class java.lang.Boolean")) {
					if (fieldValue != null) {
						keys.add(name);
						values.add(fieldValue + "");
					}
				} else if (type.equals("class java.util.Date")) {
					if (fieldValue != null) {
						keys.add(name);
						values.add(AbDateUtil.getStringByFormat(
								(Date) fieldValue,
								"yyyy-MM-dd"));
					}
				} else {
					if (fieldValue != null) {
						keys.add(name);
						values.add(fieldValue.toString());
					}
				}
			}
		}
	}

}

/*
 * Runs BasicBll calls through an empty subclass against an HttpServer on a free local port, which
 * answers from canned replies keyed by path and records every request. Each test sets a reply,
 * then calls with a listener made by list(), obj(), str() or a soap factory. Each factory clears
 * the shared result fields through reset. await then waits until onFinish sets done, and the
 * asserts check those fields and the last recorded request. Robolectric supplies the Application
 * and the activities. Before each test, AbAppConfig's BASEURL and ACCESS_TOKEN are pointed at this
 * server.
 */
package cn.com.telvabex.enersunlibrary.bll;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import cn.com.telvabex.enersunlibrary.global.AbAppConfig;
import cn.com.telvabex.stk.R;
import cn.com.telvabex.stk.TestUi;
import cn.com.telvabex.stk.activity.AboutActivity;
import cn.com.telvabex.stk.activity.LoginActivity;
import cn.com.telvabex.stk.activity.SettingActivity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Type;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * BasicBll's calls through a subclass, against HTTP and SOAP endpoints started here.
 */
@RunWith(RobolectricTestRunner.class)
public class BasicBllTest {

    /** A tiny entity: Gson target and parseParmas model. */
    public static class Item {
        String name;
        Integer num;
        java.util.Date day;
        Boolean on;
        /**
         * Has no getter, and parseParmas is expected to leave it out.
         */
        String hidden;
        int count;

        public String getName() { return name; }
        public Integer getNum() { return num; }
        public java.util.Date getDay() { return day; }
        /**
         * The getter is named isOn rather than getOn, and the parseParmas test expects "on" to be
         * missing from the keys.
         */
        public Boolean isOn() { return on; }
        public int getCount() { return count; }
    }

    /**
     * Empty subclass that only fixes the entity type to Item.
     */
    static class ItemBll extends BasicBll<Item> {
    }

    /**
     * Gson type used to turn the "data" array into a List<Item>.
     */
    private static final Type ITEMS = new TypeToken<List<Item>>() { }.getType();
    private static final String NS = "http://t/";

    private final ItemBll bll = new ItemBll();
    private final Application app = RuntimeEnvironment.getApplication();
    /** path -> {status, body} */
    private final Map<String, String[]> replies = new ConcurrentHashMap<String, String[]>();
    /** {method, query, body, SOAPAction} of each request */
    private final List<String[]> requests = Collections.synchronizedList(new ArrayList<String[]>());
    private HttpServer server;
    private String soapUrl;

    /**
     * Results of the latest call. reset clears value, error, failure, status and done, but not
     * sent or total, which only the upload listener sets.
     */
    private Object value;
    private String error;
    private String failure;
    private int status;
    private boolean done;
    private long sent;
    private long total;

    @Before
    public void startServer() throws IOException {
        // Port 0 lets the system pick a free port; a backlog of 0 means the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                // The request is recorded before replying, so it is already in the list when
                // onFinish fires. getRawQuery gives null when the URL has no query, which is what
                // the POST asserts expect.
                requests.add(new String[]{ex.getRequestMethod(), ex.getRequestURI().getRawQuery(),
                        new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8),
                        ex.getRequestHeaders().getFirst("SOAPAction")});
                String[] reply = replies.get(ex.getRequestURI().getPath());
                byte[] out = reply[1].getBytes(StandardCharsets.UTF_8);
                // An empty reply sends length -1, meaning headers only; e.g. reply("/page", 200,
                // "") sends no body.
                ex.sendResponseHeaders(Integer.parseInt(reply[0]), out.length == 0 ? -1 : out.length);
                ex.getResponseBody().write(out);
                ex.close();
            }
        });
        server.start();
        // The calls are given paths such as "/items", and the asserts expect those requests here,
        // so BASEURL must point at this server.
        AbAppConfig.BASEURL = "http://127.0.0.1:" + server.getAddress().getPort();
        // Appears as "access_token=tok" in the queries and bodies the asserts expect.
        AbAppConfig.ACCESS_TOKEN = "tok";
        soapUrl = AbAppConfig.BASEURL + "/soap";
    }

    @After
    public void stopServer() {
        // stop(0) closes the server without waiting for open exchanges.
        server.stop(0);
    }

    @Test
    public void listByGetPostAndCachedGet() throws Exception {
        PageParams page = new PageParams();
        page.setSize(10);
        page.setPage(2);
        reply("/items", 200, j("{'success':true,'errorMessage':'','data':[{'name':'a','num':1}]}"));
        // Size 10 and page 2 are expected as pageSize and currentPage, followed by default order
        // and sort. The empty "kind" value is dropped and the token comes last.
        String params = "pageSize=10&currentPage=2&order=desc&sort=createDate&name=x&access_token=tok";
        String[] keys = {"name", "kind"};
        String[] values = {"x", ""};

        // Over the three runs, the last two flags act as follows: (false, false) sends a GET,
        // (false, true) sends the same parameters as a POST body, and (true, false) sends a GET
        // whose answer later serves a repeat call.
        bll.getList(app, page, "/items", keys, values, ITEMS, list(), false, false);
        await();
        assertEquals("a", ((List<Item>) value).get(0).name);
        assertEquals(Integer.valueOf(1), ((List<Item>) value).get(0).num);
        assertRequest("GET", params, null);
        // Item has no equals, so results are compared through their Gson text.
        String plain = new Gson().toJson(value);

        bll.getList(app, page, "/items", keys, values, ITEMS, list(), false, true);
        await();
        assertEquals(plain, new Gson().toJson(value));
        assertRequest("POST", null, params);

        bll.getList(app, page, "/items", keys, values, ITEMS, list(), true, false);
        await();
        assertEquals(plain, new Gson().toJson(value));
        assertRequest("GET", params, null);
        int count = requests.size();
        // The repeat call with the first flag set must be answered without reaching the server, so
        // the request count stays the same.
        bll.getList(app, page, "/items", keys, values, ITEMS, list(), true, false);
        await();
        assertEquals(plain, new Gson().toJson(value));
        assertEquals(count, requests.size());
    }

    @Test
    public void objectByGetAndPost() throws Exception {
        reply("/item", 200, j("{'success':true,'errorMessage':'','data':{'name':'b','num':2}}"));
        bll.getBasicObjectGet(app, new String[]{"id"}, new String[]{"7"}, "/item", obj());
        await();
        assertEquals("b", ((Item) value).name);
        // For object calls the token is expected first and the keys after it, unlike the list
        // call.
        assertRequest("GET", "access_token=tok&id=7", null);

        bll.getBasicObjectPost(app, new String[]{"id"}, new String[]{"7"}, "/item", obj());
        await();
        assertEquals(Integer.valueOf(2), ((Item) value).num);
        assertRequest("POST", null, "access_token=tok&id=7");
    }

    @Test
    public void stringAndHtmlByGetAndPost() throws Exception {
        String[] keys = {"a", "b"};
        // A null value is expected to drop its key, leaving only "a=1".
        String[] values = {"1", null};
        reply("/str", 200, j("{'success':true,'errorMessage':'','data':{'k':1}}"));
        bll.getStringGet(app, keys, values, "/str", str());
        await();
        // An object in "data" is expected back as its JSON text; a string in "data" comes back as
        // the bare string.
        assertEquals(j("{'k':1}"), value);
        assertRequest("GET", "access_token=tok&a=1", null);

        reply("/str", 200, j("{'success':true,'errorMessage':'','data':'text'}"));
        bll.getStringPost(app, keys, values, "/str", str());
        await();
        assertEquals("text", value);
        assertRequest("POST", null, "access_token=tok&a=1");

        reply("/page", 200, "<p>hi</p>");
        // The html calls take a full URL rather than a path and return the body unparsed.
        bll.getHtmlGet(app, keys, values, AbAppConfig.BASEURL + "/page", str());
        await();
        assertEquals("<p>hi</p>", value);
        assertRequest("GET", "access_token=tok&a=1", null);

        bll.getHtmlPost(app, keys, values, AbAppConfig.BASEURL + "/page", str());
        await();
        assertEquals("<p>hi</p>", value);
        assertRequest("POST", null, "access_token=tok&a=1");
    }

    @Test
    public void noResultAndRawContentCalls() throws Exception {
        String[] keys = {"a", "b"};
        String[] values = {"1", ""};
        // A no-result POST is expected to send no token, to report the word "success" rather than
        // "data", and to drop the empty "b".
        reply("/save", 200, j("{'success':true,'errorMessage':'x','data':'d'}"));
        bll.basicPostNoRes(app, keys, values, "/save", str());
        await();
        assertEquals("success", value);
        assertRequest("POST", null, "a=1");

        // The GET no-result call reads a "flag" answer and is expected to yield its "data".
        reply("/flag", 200, j("{'flag':true,'data':'d1'}"));
        bll.basicGetNoRes(app, keys, values, "/flag", str());
        await();
        assertEquals("d1", value);
        assertRequest("GET", "a=1", null);

        reply("/raw", 200, "plain");
        bll.getPostContent(app, keys, values, "/raw", str());
        await();
        assertEquals("plain", value);
        // The raw content calls are expected to keep the empty value as "b=" and to add no token.
        assertRequest("POST", null, "a=1&b=");

        bll.getGetContent(app, keys, values, "/raw", str());
        await();
        assertEquals("plain", value);
        assertRequest("GET", "a=1&b=", null);
    }

    @Test
    public void soapListObjectNoResultAndFault() throws Exception {
        PageParams page = new PageParams();
        page.setSize(5);
        page.setPage(1);
        // The JSON goes in the "result" property of the SOAP answer. In this test "rows" names
        // both the element carrying the page size and the list inside "data".
        reply("/soap", 200, soap("{'success':true,'errorMessage':'','data':{'rows':[{'name':'s'}]}}"));
        bll.getListSoap(app, page, soapUrl, NS, "getItems", "rows", new String[]{"q"}, new String[]{"z"},
                ITEMS, "result", soapList());
        await();
        assertEquals("s", ((List<Item>) value).get(0).name);
        String[] req = requests.get(requests.size() - 1);
        assertTrue(req[2], req[2].contains("<getItems xmlns=\"" + NS + "\"><rows>5</rows><page>1</page>"
                + "<order>desc</order><sort>createDate</sort><q>z</q></getItems>"));
        // Checks the quoted SOAPAction header that AbSoapUtil builds from NS + method.
        assertEquals("\"" + NS + "getItems\"", req[3]);

        reply("/soap", 200, soap("{'success':true,'errorMessage':'','data':{'name':'o'}}"));
        // Null keys and values are allowed; only the paging-free envelope is sent.
        bll.getBasicObjectSoap(app, null, null, soapUrl, NS, "getItem", "result", soapObj());
        await();
        assertEquals("o", ((Item) value).name);

        // Reuses the last reply, so the expected result is the JSON text of its "data".
        bll.basicSoapNoRes(app, null, null, soapUrl, NS, "save", "result", soapStr());
        await();
        assertEquals(j("{'name':'o'}"), value);

        // A Fault sent with HTTP 500 is expected at the fault callback with its faultstring and
        // the status kept.
        reply("/soap", 500, "<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>"
                + "<soap:Fault><faultcode>soap:Server</faultcode><faultstring>boom</faultstring></soap:Fault>"
                + "</soap:Body></soap:Envelope>");
        bll.basicSoapNoRes(app, null, null, soapUrl, NS, "save", "result", soapStr());
        await();
        assertEquals("fault:boom", failure);
        assertEquals(500, status);
    }

    @Test
    public void uploadSendsFileAndFieldsWithProgress() throws Exception {
        File file = File.createTempFile("pic", ".png");
        file.deleteOnExit();
        FileOutputStream out = new FileOutputStream(file);
        out.write("picture-bytes".getBytes(StandardCharsets.UTF_8));
        out.close();
        reply("/upload", 200, j("{'success':true,'errorMessage':'','data':{'url':'/f/1.png'}}"));
        // The inline listener skips reset, which works because JUnit makes a fresh test object per
        // test, so done starts false. "url" is the key read out of "data".
        bll.basicPostPic(app, new String[]{"owner"}, new String[]{"me"}, file.getPath(), "/upload", "url",
                new ElObjectProgressHttpResponseListener<String>() {
                    @Override public void onStart() { }
                    @Override public void onSuccess(int s, String t) { value = t; }
                    @Override public void onFailure(int s, String c, Throwable e) { failure = c; }
                    @Override public void onErrorData(String m) { error = m; }
                    @Override public void onFinish() { done = true; }
                    @Override public void onProgress(long w, long t) { sent = w; total = t; }
                });
        await();
        assertEquals("/f/1.png", value);
        String body = requests.get(requests.size() - 1)[2];
        // Multipart fields are expected with CRLF line ends; the file part is named "file" and
        // carries the temp file's own name.
        assertTrue(body, body.contains("name=\"owner\"\r\n\r\nme\r\n"));
        assertTrue(body, body.contains("name=\"file\"; filename=\"" + file.getName() + "\""));
        assertTrue(body, body.contains("\r\n\r\npicture-bytes\r\n"));
        // The last progress report is expected to equal the full length of the body the server
        // received.
        assertEquals(body.getBytes(StandardCharsets.UTF_8).length, total);
        assertEquals(total, sent);
    }

    @Test
    public void parseParmasReadsGettersOfDeclaredFields() {
        Item item = new Item();
        item.name = "";
        item.num = 7;
        // GregorianCalendar months start at 0, so 4 is May. The expected "2024-05-06" shows that
        // the time of day is dropped.
        item.day = new GregorianCalendar(2024, 4, 6, 23, 30).getTime();
        item.on = true;
        item.hidden = "h";
        item.count = 3;
        ArrayList<String> keys = new ArrayList<String>();
        ArrayList<String> values = new ArrayList<String>();
        bll.parseParmas(item, keys, values);
        // keys and values are filled side by side; a TreeMap sorts them so the result can be
        // compared as one string.
        Map<String, String> got = new TreeMap<String, String>();
        for (int i = 0; i < keys.size(); i++) {
            got.put(keys.get(i), values.get(i));
        }
        // "name" is missing because its value is empty, "hidden" because it has no getter, and
        // "on" because of its isOn getter.
        assertEquals("{count=3, day=2024-05-06, num=7}", got.toString());
        item.name = "n";
        // The same lists are filled again, so the assert only checks that name and "n" are now
        // present.
        bll.parseParmas(item, keys, values);
        assertTrue(keys.contains("name") && values.contains("n"));
    }

    @Test
    public void answerParseRulesAndErrorPaths() throws Exception {
        reply("/items", 200, j("{'success':true,'errorMessage':'','data':[]}"));
        // A null page and null keys are allowed; only the token is then expected in the query.
        bll.getList(app, null, "/items", null, null, ITEMS, list(), false, false);
        await();
        assertTrue(((List<Item>) value).isEmpty());
        assertRequest("GET", "access_token=tok", null);

        // A null "data" is expected to give an empty list rather than a failure.
        reply("/items", 200, j("{'success':true,'errorMessage':'','data':null}"));
        bll.getList(app, null, "/items", null, null, ITEMS, list(), false, true);
        await();
        assertTrue(((List<Item>) value).isEmpty());

        // An answer with "success" false is expected to pass its errorMessage to onErrorData.
        reply("/items", 200, j("{'success':false,'errorMessage':'no rights'}"));
        bll.getList(app, null, "/items", null, null, ITEMS, list(), false, false);
        await();
        assertEquals("no rights", error);

        // With no errorMessage field, the answer is expected to count as bad data and report
        // AbAppConfig.ERRORDATA.
        reply("/items", 200, j("{'success':true,'data':[]}"));
        bll.getList(app, null, "/items", null, null, ITEMS, list(), false, false);
        await();
        assertEquals(AbAppConfig.ERRORDATA, error);

        reply("/item", 200, "not json");
        bll.getBasicObjectGet(app, null, null, "/item", obj());
        await();
        assertEquals(AbAppConfig.ERRORDATA, error);

        // An HTTP error status is expected at onFailure with the status and the raw body.
        reply("/item", 500, "server down");
        bll.getBasicObjectPost(app, null, null, "/item", obj());
        await();
        assertEquals(500, status);
        assertEquals("server down", failure);

        // A false flag is expected to report the fixed text "error".
        reply("/flag", 200, j("{'flag':false,'data':''}"));
        bll.basicGetNoRes(app, null, null, "/flag", str());
        await();
        assertEquals("error", error);

        // An empty body is expected to give "request failed" (请求失败) from the html call and "no
        // data" (无数据) from the content call.
        reply("/page", 200, "");
        bll.getHtmlPost(app, null, null, AbAppConfig.BASEURL + "/page", str());
        await();
        assertEquals("请求失败", error);
        bll.getGetContent(app, null, null, "/page", str());
        await();
        assertEquals("无数据", error);

        // A "data" object without the list key is expected to give an empty list.
        reply("/soap", 200, soap("{'success':true,'errorMessage':'','data':{}}"));
        bll.getListSoap(app, null, soapUrl, NS, "getItems", "rows", null, null, ITEMS, "result", soapList());
        await();
        assertTrue(((List<Item>) value).isEmpty());
    }

    @Test
    public void expiredTokenClosesEveryScreenAndOpensLogin() throws Exception {
        // The login screen is set here so that the expiry path has something to start.
        AbAppConfig.LOGIN_ACTIVITY = LoginActivity.class;
        AbAppConfig.LOGIN_BUNDLE = null;
        // Both activities are built through setup, so both are open when the expired answer
        // arrives.
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // An errorMessage equal to ACCESS_ERROR_INFO is expected to skip onErrorData, finish every
        // open activity, start LoginActivity from the calling activity, and show the token_error
        // toast.
        reply("/item", 200, j("{'success':false,'errorMessage':'" + AbAppConfig.ACCESS_ERROR_INFO + "'}"));
        bll.getBasicObjectGet(setting, null, null, "/item", obj());
        await();
        assertNull(error);
        assertTrue(about.isFinishing() && setting.isFinishing());
        assertEquals(LoginActivity.class.getName(),
                shadowOf(setting).getNextStartedActivity().getComponent().getClassName());
        assertEquals(app.getString(R.string.token_error), ShadowToast.getTextOfLatestToast());
    }

    private void reply(String path, int code, String body) {
        replies.put(path, new String[]{String.valueOf(code), body});
    }

    /** JSON written with single quotes. */
    private static String j(String json) {
        // Every single quote becomes a double quote, so the test data must not hold an apostrophe
        // of its own.
        return json.replace('\'', '"');
    }

    /** A SOAP answer whose "result" property holds the JSON. */
    private static String soap(String json) {
        // The JSON is placed unescaped, so it must not contain '&' or '<'.
        return "<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>"
                + "<r xmlns=\"" + NS + "\"><result>" + j(json) + "</result></r></soap:Body></soap:Envelope>";
    }

    private void assertRequest(String method, String query, String body) {
        String[] req = requests.get(requests.size() - 1);
        assertEquals(method, req[0]);
        // The query is always compared, with null meaning none; the body only when one is given.
        assertEquals(query, req[1]);
        if (body != null) {
            assertEquals(body, req[2]);
        }
    }

    /**
     * Works because each listener factory runs reset while the call's arguments are evaluated,
     * before the request starts, so a done left over from an earlier call cannot end the wait
     * early.
     */
    private void await() throws Exception {
        TestUi.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return done;
            }
        });
    }

    private void reset() {
        // sent and total are left as they are; only the upload test reads them.
        value = error = failure = null;
        status = 0;
        done = false;
    }

    private ElListHttpResponseListener<Item> list() {
        reset();
        return new ElListHttpResponseListener<Item>() {
            @Override public void onStart() { }
            @Override public void onSuccess(int s, List<Item> t) { value = t; }
            @Override public void onFailure(int s, String c, Throwable e) { status = s; failure = c; }
            @Override public void onErrorData(String m) { error = m; }
            @Override public void onFinish() { done = true; }
        };
    }

    private ElObjectHttpResponseListener<Item> obj() {
        reset();
        return new ElObjectHttpResponseListener<Item>() {
            @Override public void onStart() { }
            @Override public void onSuccess(int s, Item t) { value = t; }
            @Override public void onFailure(int s, String c, Throwable e) { status = s; failure = c; }
            @Override public void onErrorData(String m) { error = m; }
            @Override public void onFinish() { done = true; }
        };
    }

    private ElStringHttpResponseListener str() {
        reset();
        return new ElStringHttpResponseListener() {
            @Override public void onStart() { }
            @Override public void onSuccess(int s, String t) { value = t; }
            @Override public void onFailure(int s, String c, Throwable e) { status = s; failure = c; }
            @Override public void onErrorData(String m) { error = m; }
            @Override public void onFinish() { done = true; }
        };
    }

    private ElListSoapListener<Item> soapList() {
        reset();
        return new ElListSoapListener<Item>() {
            @Override public void onStart() { }
            @Override public void onSuccess(int s, List<Item> t) { value = t; }
            @Override public void onFailure(int s, String c, Throwable e) { status = s; failure = c; }
            // Fault callbacks prefix "fault:" so the asserts can tell a SOAP Fault from an HTTP
            // failure.
            @Override public void onFailure(int s, String c) { status = s; failure = "fault:" + c; }
            @Override public void onErrorData(String m) { error = m; }
            @Override public void onFinish() { done = true; }
        };
    }

    private ElObjectSoapListener<Item> soapObj() {
        reset();
        return new ElObjectSoapListener<Item>() {
            @Override public void onStart() { }
            @Override public void onSuccess(int s, Item t) { value = t; }
            @Override public void onFailure(int s, String c, Throwable e) { status = s; failure = c; }
            @Override public void onFailure(int s, String c) { status = s; failure = "fault:" + c; }
            @Override public void onErrorData(String m) { error = m; }
            @Override public void onFinish() { done = true; }
        };
    }

    private ElStringSoapListener soapStr() {
        reset();
        return new ElStringSoapListener() {
            @Override public void onStart() { }
            @Override public void onSuccess(int s, String t) { value = t; }
            @Override public void onFailure(int s, String c, Throwable e) { status = s; failure = c; }
            @Override public void onFailure(int s, String c) { status = s; failure = "fault:" + c; }
            @Override public void onErrorData(String m) { error = m; }
            @Override public void onFinish() { done = true; }
        };
    }
}

/*
 * Drives MainActivity under Robolectric. Before each test the start address goes into the
 * CURRENT_LINK setting and the activity is built. Each test then acts as the page by calling
 * methods on the "ParagonApp" JavaScript interface, or as the WebView by calling the client
 * callbacks directly. Results are read back from the last URL the WebView loaded, the next started
 * intent, the toasts and the activity's scanner fields. The main looper is idled after each step
 * so that posted work runs before the assertions.
 */
package simulator.gba.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.honeywell.aidc.BarcodeReader;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.URLEncoder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import simulator.gba.com.util.SharedUtil;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Loopback start address. Because later tests compare loads against it, a last load still
     * equal to URL means nothing else was loaded.
     */
    private static final String URL = "http://127.0.0.1:8080/";

    /**
     * The controller is kept so that a test can drive the activity through destroy.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private WebView web;

    @Before
    public void launch() {
        // The address is stored before the activity is built, and
        // startLoadsTheSettingsAddressWithScriptsOn expects it as the first load.
        SharedUtil.putShared(RuntimeEnvironment.getApplication(), SharedUtil.CURRENT_LINK, URL);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        web = activity.getBinding().wbGBA;
        idle();
    }

    /**
     * Runs the work queued on the main looper now, so callbacks posted by the activity or the
     * scanner take effect before the next assertion.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * loadUrl also carries javascript: calls, so this value shows which page callback the activity
     * invoked last.
     */
    private String loaded() {
        return shadowOf(web).getLastLoadedUrl();
    }

    /** Calls ParagonApp as the page does. */
    private void page(String name, String... args) throws Exception {
        // The method is looked up by name with no parameter or with one String. For example,
        // page("setBarcodeScanner", p) resolves setBarcodeScanner(String).
        Object app = shadowOf(web).getJavascriptInterface("ParagonApp");
        Method method = app.getClass().getMethod(name, args.length == 0 ? new Class<?>[0] : new Class<?>[] {String.class});
        method.invoke(app, (Object[]) args);
        idle();
    }

    /**
     * Scanner parameters and callback payloads travel URL-encoded in UTF-8, for example
     * {"barcode":"LOC-A1"} becomes %7B%22barcode%22%3A%22LOC-A1%22%7D.
     */
    private static String encode(String text) throws Exception {
        return URLEncoder.encode(text, "UTF-8");
    }

    @Test
    public void startLoadsTheSettingsAddressWithScriptsOn() {
        assertEquals(URL, loaded());
        WebSettings settings = web.getSettings();
        assertTrue(settings.getJavaScriptEnabled());
        assertTrue(settings.getDomStorageEnabled());
        assertTrue(settings.getJavaScriptCanOpenWindowsAutomatically());
        assertTrue(settings.getAllowFileAccessFromFileURLs());
    }

    @Test
    public void linksLoadInTheSameWebView() {
        // A true return together with the new URL as the last load shows that the client loads the
        // link itself in this WebView.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, URL + "next"));
        assertEquals(URL + "next", loaded());
    }

    @Test
    public void popUpIsLaidOverThePageUntilItCloses() {
        WebChromeClient chrome = shadowOf(web).getWebChromeClient();
        Message message = Message.obtain(new Handler(Looper.getMainLooper()));
        // The message carries a WebViewTransport, and onCreateWindow must put the new WebView into
        // it for the caller to receive.
        message.obj = web.new WebViewTransport();
        assertTrue(chrome.onCreateWindow(web, false, true, message));
        WebView popUp = ((WebView.WebViewTransport) message.obj).getWebView();
        assertEquals(web, popUp.getParent());

        // Closing through the pop-up's own chrome client removes it, leaving the main WebView with
        // no children.
        shadowOf(popUp).getWebChromeClient().onCloseWindow(popUp);
        assertEquals(0, web.getChildCount());
    }

    @Test
    public void backKeyCallsThePage() {
        // Back does not finish the activity. It hands the key to the page's
        // MobileUtil.backPressed().
        activity.onBackPressed();
        assertEquals("javascript:MobileUtil.backPressed()", loaded());
    }

    @Test
    public void exitNeedsASecondCallWithinTwoSeconds() throws Exception {
        page("finishActivity");
        assertEquals("Press again to exit.", ShadowToast.getTextOfLatestToast());
        // Moving the first press 3000 ms into the past puts it outside the 2-second window. The
        // next call therefore counts as a first press again and shows a second toast.
        activity.setMBackPressedTime(System.currentTimeMillis() - 3000);
        page("finishActivity");
        assertFalse(activity.isFinishing());
        assertEquals(2, ShadowToast.shownToastCount());

        // This call comes within 2 s of the previous one, so it finishes the activity.
        page("finishActivity");
        assertTrue(activity.isFinishing());
    }

    @Test
    public void scansReachThePagesCallback() throws Exception {
        page("setBarcodeScanner", encode("{\"callback\":\"onScan\"}"));
        BarcodeReader reader = activity.getMBarcodeReader();

        // Surrounding whitespace is trimmed: " 8801234567893\n" reaches onScan as barcode
        // "8801234567893", JSON-encoded and quoted in a javascript: call.
        reader.pullTrigger(" 8801234567893\n");
        idle();
        assertEquals("javascript:onScan('" + encode("{\"barcode\":\"8801234567893\"}") + "')", loaded());
        reader.pullTrigger("LOC-A1");
        idle();
        assertEquals("javascript:onScan('" + encode("{\"barcode\":\"LOC-A1\"}") + "')", loaded());
    }

    @Test
    public void releaseStopsTheScans() throws Exception {
        page("setBarcodeScanner", encode("{\"callback\":\"onScan\"}"));
        BarcodeReader reader = activity.getMBarcodeReader();
        // After release, the old reader delivers nothing, so the last load stays the start
        // address.
        page("releaseBarcodeScanner");

        assertNull(activity.getMBarcodeReader());
        assertNull(activity.getMAidcManager());
        reader.pullTrigger("LOC-A1");
        idle();
        assertEquals(URL, loaded());
    }

    @Test
    public void scannerIsClosedWhenSetUpAgainAndAtDestroy() throws Exception {
        page("setBarcodeScanner", encode("{\"callback\":\"onScan\"}"));
        BarcodeReader first = activity.getMBarcodeReader();
        // Setting up again replaces the reader, and a trigger on the first one loads nothing.
        page("setBarcodeScanner", encode("{\"callback\":\"onScan\"}"));
        first.pullTrigger("LOC-A1");
        idle();
        assertEquals(URL, loaded());
        BarcodeReader second = activity.getMBarcodeReader();
        second.pullTrigger("LOC-A2");
        idle();
        assertEquals("javascript:onScan('" + encode("{\"barcode\":\"LOC-A2\"}") + "')", loaded());

        // After destroy the manager is cleared and the second reader no longer reaches the page,
        // so the last load is still the LOC-A2 callback.
        controller.destroy();
        assertNull(activity.getMAidcManager());
        second.pullTrigger("LOC-A1");
        idle();
        assertEquals("javascript:onScan('" + encode("{\"barcode\":\"LOC-A2\"}") + "')", loaded());
    }

    @Test
    public void badScannerParamsStartNothing() throws Exception {
        // Three inputs are rejected: empty text, text that is not JSON, and a callback value
        // containing parentheses.
        for (String param : new String[] {"", encode("not json"), encode("{\"callback\":\"alert(1)\"}")}) {
            page("setBarcodeScanner", param);
            assertNull(param, activity.getMBarcodeReader());
        }
    }

    /**
     * Every boolean method of the proxy request, isForMainFrame among them, returns mainFrame, and
     * every other method returns the parsed URL.
     */
    private WebResourceRequest request(boolean mainFrame) {
        return (WebResourceRequest) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {WebResourceRequest.class}, (proxy, method, args) ->
                        method.getReturnType() == boolean.class ? mainFrame : Uri.parse(URL));
    }

    @Test
    public void loadErrorOfThePageOnlyOpensTheErrorScreen() {
        WebResourceError refused = new WebResourceError() {
            public int getErrorCode() {
                return WebViewClient.ERROR_CONNECT;
            }

            public CharSequence getDescription() {
                return "net::ERR_CONNECTION_REFUSED";
            }
        };
        // A sub-frame error starts nothing and leaves the activity running.
        shadowOf(web).getWebViewClient().onReceivedError(web, request(false), refused);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());

        // A main-frame error starts ErrorActivity and finishes this activity. The started intent
        // is then launched to check that the error screen shows err_msg.
        shadowOf(web).getWebViewClient().onReceivedError(web, request(true), refused);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ErrorActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        ErrorActivity error = Robolectric.buildActivity(ErrorActivity.class, next).setup().get();
        assertEquals(error.getString(R.string.err_msg), error.getBinding().ERRMSG.getText().toString());
    }

    @Test
    public void onlyTheFirst503OfThePageOpensTheErrorScreen() {
        WebViewClient client = shadowOf(web).getWebViewClient();
        // Neither a 404 on the main frame nor a 503 on a sub-frame starts anything.
        client.onReceivedHttpError(web, request(true), new WebResourceResponse("text/html", "utf-8", 404, "Not Found", null, null));
        WebResourceResponse unavailable = new WebResourceResponse("text/html", "utf-8", 503, "Service Unavailable", null, null);
        client.onReceivedHttpError(web, request(false), unavailable);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());

        client.onReceivedHttpError(web, request(true), unavailable);
        assertEquals(ErrorActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // getNextStartedActivity consumes the intent it returns, so null here means a repeated 503
        // started no second error screen.
        client.onReceivedHttpError(web, request(true), unavailable);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void mimeTypeFollowsTheExtension() {
        // The extension decides the type, and a .php address is served as text/html.
        assertEquals("text/javascript", activity.getMimeType(URL + "app.js"));
        assertEquals("text/html", activity.getMimeType(URL + "page.php"));
    }
}

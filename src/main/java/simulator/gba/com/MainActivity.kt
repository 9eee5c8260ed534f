/*
 * Hosts a web app in a single WebView and connects it to a Honeywell AIDC barcode reader. The page
 * calls the "ParagonApp" JavaScript object to exit, to register a scan callback name, or to
 * release the reader. Registering a callback starts AidcManager creation, and mCreatedCallBack
 * then builds, configures and claims a BarcodeReader. Each scan is wrapped as URL-encoded JSON and
 * posted to mHandler, which hands it to the page by loading a javascript: URL that calls the
 * registered function. The WebView clients also handle popup windows, main-frame errors and the
 * back key.
 */
package simulator.gba.com

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.JavascriptInterface
import android.webkit.MimeTypeMap
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.RelativeLayout
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import com.honeywell.aidc.AidcManager
import com.honeywell.aidc.BarcodeFailureEvent
import com.honeywell.aidc.BarcodeReadEvent
import com.honeywell.aidc.BarcodeReader

import java.net.URLDecoder
import java.net.URLEncoder
import java.util.HashMap

import org.json.JSONException
import org.json.JSONObject

import simulator.gba.com.databinding.ActivityMainBinding
import simulator.gba.com.util.SharedUtil
import simulator.gba.com.util.VUtil

class MainActivity : AppCompatActivity() {
    lateinit var binding: ActivityMainBinding

    /**
     * Time of the last exit request from the page, in ms. It starts at 0, so the first request
     * only shows the toast.
     */
    var mBackPressedTime: Long = 0
    /**
     * Window in ms in which a second finishActivity call closes the activity.
     */
    val FINISH_INTERVAL_TIME: Long = 2000

    /**
     * Both reader fields are set only in mCreatedCallBack, and deInitBarCode closes them and sets
     * them back to null.
     */
    var mBarcodeReader: BarcodeReader? = null
    var mAidcManager: AidcManager? = null

    // Handler States
    private var HANDLER_NONE = 0

    /**
     * Message codes that mHandler switches on.
     */
    private val HANDLER_SHOW_PAGE = 1
    private val HANDLER_BARCODE_SCAN_REPORT = 2

    /**
     * Name of the page function that receives each scan. It is set only when the name passes the
     * identifier check in setBarcodeScanner.
     */
    var mBarCodeScanCallBack: String = ""

    /**
     * Cleared after the first 503 redirect, so ErrorActivity is started at most once per activity
     * for that status.
     */
    var loadUrlErrCodeFlag = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityMainBinding.inflate(layoutInflater)

        // The WebView is configured before the layout is attached, and the first page load is
        // posted to mHandler so it runs on a later main-loop turn.
        setupWebView()
        setContentView(binding.root)
        nextState(HANDLER_SHOW_PAGE)
    }

    override fun onDestroy() {
        // Closes the reader and the manager before the activity goes away.
        deInitBarCode()
        super.onDestroy()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    private fun setupWebView() {
        CookieManager.getInstance()

        binding.wbGBA.setBackgroundColor(Color.TRANSPARENT)
        binding.wbGBA.setLayerType(View.LAYER_TYPE_HARDWARE, null)
        binding.wbGBA.addJavascriptInterface(object {
            @JavascriptInterface
            fun finishActivity() {
                // JavaScript interface methods run off the UI thread, so the timing check and
                // finish() are moved onto it.
                this@MainActivity.runOnUiThread {
                    val tempTime = System.currentTimeMillis()
                    val intervalTime = tempTime - mBackPressedTime

                    // For example, a second call 1500 ms after the first falls in 0..2000 and
                    // finishes the activity. At 2500 ms the call instead restarts the window and
                    // shows the toast again.
                    if (intervalTime in 0..FINISH_INTERVAL_TIME) {
                        finish()
                    } else {
                        mBackPressedTime = tempTime
                        Toast.makeText(applicationContext, "Press again to exit.", Toast.LENGTH_SHORT).show()
                    }
                }
            }

            @JavascriptInterface
            fun setBarcodeScanner(param: String?) {
                // A null or empty argument changes neither the callback nor the reader.
                if (!param.isNullOrEmpty()) {
                    var decodedParam = ""
                    // Cleared before parsing, so a request without a valid callback drops the old
                    // name and does not start the reader.
                    mBarCodeScanCallBack = ""
                    try {
                        // If decoding throws, decodedParam keeps its initial value and is still
                        // passed to VUtil.convertToJSON.
                        decodedParam = URLDecoder.decode(param, "utf-8")
                    } catch (e: Exception) {
                        e.printStackTrace();
                    }

                    var resultJson = VUtil.convertToJSON(decodedParam)

                    val callback = VUtil.getValue(resultJson, "callback")

                    // A value whose text is "null" counts as absent.
                    if (callback != null && callback.toString() != "null") {
                        val callbackName = callback.toString()
                        // Accepts only dotted JavaScript identifiers such as "app.onScan" or
                        // "$cb", and rejects text like "f()" or "a;b". This matters because the
                        // name is placed straight into a javascript: URL.
                        if (callbackName.matches(Regex("^[A-Za-z_$][\\w$]*(\\.[A-Za-z_$][\\w$]*)*$"))) {
                            mBarCodeScanCallBack = callbackName
                        }
                    }

                    if (mBarCodeScanCallBack.isNotEmpty()) {
                        // initBarCode closes any reader that is already open before creating a new
                        // one.
                        initBarCode()
                    }
                }
            }

            @JavascriptInterface
            fun releaseBarcodeScanner() {
                deInitBarCode()
            }
        }, "ParagonApp")

        binding.wbGBA.webChromeClient = object : WebChromeClient() {
            // Opens each popup as a child WebView that fills wbGBA. The child is handed back
            // through the WebViewTransport, and sending resultMsg completes the request. Returning
            // true reports that a window was created.
            override fun onCreateWindow(view: WebView?, isDialog: Boolean, isUserGesture: Boolean, resultMsg: Message): Boolean {
                val newView = WebView(this@MainActivity)
                newView.webViewClient = WebViewClient()
                newView.layoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

                binding.wbGBA.addView(newView)

                newView.webChromeClient = object : WebChromeClient() {
                    // When the page closes the popup, the child view is hidden and removed from
                    // wbGBA.
                    override fun onCloseWindow(window: WebView) {
                        window.visibility = View.GONE
                        binding.wbGBA.removeView(window)
                    }
                }

                val transport: WebView.WebViewTransport = resultMsg.obj as WebView.WebViewTransport
                transport.webView = newView
                resultMsg.sendToTarget()

                return true
            }

            override fun onProgressChanged(view: WebView?, newProgress: Int) {
            }
        }

        binding.wbGBA.webViewClient = object : WebViewClient() {
            // Every navigation is loaded in the same view that requested it. Returning true stops
            // the WebView from loading the URL a second time.
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                view.loadUrl(url)

                return true
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
            }

            override fun onPageFinished(view: WebView, url: String?) {
                super.onPageFinished(view, url)

                // Reads the body markup after each load, but the callback ignores the result.
                binding.wbGBA.evaluateJavascript("(function(){return window.document.body.outerHTML})();") { s -> }
            }

            override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
                super.onReceivedError(view, request, error)
                // Only main-frame failures leave the page. Errors on subresources are ignored.
                if (request.isForMainFrame) {
                    startActivity(Intent(this@MainActivity, ErrorActivity::class.java))
                    finish()
                }
            }

            override fun onReceivedHttpError(view: WebView?, request: WebResourceRequest?, errorResponse: WebResourceResponse?) {
                super.onReceivedHttpError(view, request, errorResponse)

                // 503 Service Unavailable
                if ((errorResponse?.statusCode == 503) && (request?.isForMainFrame == true) && loadUrlErrCodeFlag) {
                    // Only a 503 on the main frame, and only the first time, opens ErrorActivity.
                    startActivity(Intent(this@MainActivity, ErrorActivity::class.java))
                    finish()
                    loadUrlErrCodeFlag = false
                }
            }
        }

        binding.wbGBA.settings.javaScriptEnabled = true //자바스크립트 허용여부
        binding.wbGBA.settings.domStorageEnabled = true //localStorage, sessionStorage 사용 여부 (사용 하지 않아도 sessionStorage를 사용하는 페이지를 표시하지 않는 문제)
        binding.wbGBA.settings.javaScriptCanOpenWindowsAutomatically = true //자바스크립트가 새창 여는것을 허용할것인지. (open / alert)
        binding.wbGBA.settings.allowFileAccessFromFileURLs = true //웹에서 파일 사용 허용
        binding.wbGBA.settings.allowUniversalAccessFromFileURLs = true //웹에서 파일 사용 허용
        binding.wbGBA.addJavascriptInterface(this, "Android")
    }

    override fun onBackPressed() {
        // The back key is handed to the page's MobileUtil.backPressed, which can call
        // ParagonApp.finishActivity to exit.
        binding.wbGBA.loadUrl("javascript:MobileUtil.backPressed()")
    }

    /**
     * Maps the URL's file extension to a fixed MIME type, and any unlisted extension gives
     * "text/html". For example, "x/app.css" gives "text/css", and "x/index" (empty extension)
     * gives "text/html". The result is null only if MimeTypeMap returns null.
     */
    fun getMimeType(url: String?): String? {
        var type: String? = null
        val extension = MimeTypeMap.getFileExtensionFromUrl(url)
        if (extension != null) {
            type = when (extension) {
                "js" -> "text/javascript"
                "woff" -> "application/font-woff"
                "woff2" -> "application/font-woff2"
                "ttf" -> "application/x-font-ttf"
                "eot" -> "application/vnd.ms-fontobject"
                "svg" -> "image/svg+xml"
                "css" -> "text/css"
                else -> "text/html"
            }
        }

        return type
    }

    fun initBarCode() {
        // Creation is asynchronous. The manager and the reader arrive later in mCreatedCallBack,
        // which then calls setProperty.
        deInitBarCode()
        AidcManager.create(this, mCreatedCallBack)
    }

    fun deInitBarCode() {
        // Checks each field before closing it, so repeated calls, or calls before anything was
        // created, do nothing.
        if (mBarcodeReader != null) {
            mBarcodeReader!!.close()

            mBarcodeReader = null
        }

        if (mAidcManager != null) {
            mAidcManager!!.close()

            mAidcManager = null
        }
    }

    /**
     * Runs once a new reader exists. It applies symbology, check-digit, notification and
     * decode-window settings, sets the trigger mode, claims the reader, and finally attaches
     * mBarcodeListener.
     */
    fun setProperty() {
        if (mBarcodeReader != null) {
            val properties = HashMap<String, Any>()

            // Set Symbologies On/Off
            properties["DEC_CODE128_ENABLED"] = true
            properties["DEC_GS1_128_ENABLED"] = true
            properties["DEC_QR_ENABLED"] = true
            properties["DEC_CODE39_ENABLED"] = true
            properties["DEC_DATAMATRIX_ENABLED"] = true
            properties["DEC_UPCA_ENABLE"] = true
            properties["DEC_EAN13_ENABLED"] = true
            properties["DEC_EAN8_ENABLED"] = true
            properties["DEC_AZTEC_ENABLED"] = true
            properties["DEC_CODABAR_ENABLED"] = true
            properties["DEC_I25_ENABLED"] = true
            properties["DEC_PDF417_ENABLED"] = true

            // Turn on check digit transmission
            properties["DEC_EAN13_CHECK_DIGIT_TRANSMIT"] = true
            properties["DEC_EAN8_CHECK_DIGIT_TRANSMIT"] = true
            properties["DEC_PLANETCODE_CHECK_DIGIT_TRANSMIT"] = true
            properties["DEC_POSTNET_CHECK_DIGIT_TRANSMIT"] = true
            properties["DEC_UPCA_CHECK_DIGIT_TRANSMIT"] = true
            properties["DEC_UPCE_CHECK_DIGIT_TRANSMIT"] = true

            // Set bad/good read notifications
            properties["NTF_BAD_READ_ENABLED"] = true
            properties["NTF_GOOD_READ_ENABLED"] = true

            //Set Decode Window
            properties["DEC_WINDOW_MODE"] = true
            properties["DEC_WINDOW_TOP"] = 50
            properties["DEC_WINDOW_BOTTOM"] = 50
            properties["DEC_WINDOW_LEFT"] = 50
            properties["DEC_WINDOW_RIGHT"] = 50

            // Apply the settings
            mBarcodeReader!!.setProperties(properties)


            // Failures to set the trigger mode or to claim the reader are only logged, and the
            // listener is still added.
            try {
                mBarcodeReader!!.setProperty("TRIG_CONTROL_MODE", "autoControl")
            } catch (e: Exception) {
                e.printStackTrace()
            }

            try {
                mBarcodeReader!!.claim()
            } catch (e: Exception) {
                e.printStackTrace()
            }

            mBarcodeReader!!.addBarcodeListener(mBarcodeListener)
        }
    }

    /**
     * Built with the no-argument constructor while the activity is constructed on the main thread,
     * so messages are handled on the main looper.
     */
    private val mHandler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                // Loads the saved link, or the fixed default address when nothing is saved.
                HANDLER_SHOW_PAGE -> runOnUiThread { binding.wbGBA.loadUrl(SharedUtil.getSharedStringValue(this@MainActivity, SharedUtil.CURRENT_LINK).ifEmpty { "http://192.168.1.9:8080" }) }

                HANDLER_BARCODE_SCAN_REPORT -> {
                    val barcodeInfo = msg.obj as String

                    runOnUiThread {
                        // URL encoding leaves no quotes or spaces in barcodeInfo, so it fits
                        // inside the single-quoted argument. The page must decode it, for example
                        // "%7B%22barcode%22%3A%22123%22%7D".
                        binding.wbGBA.loadUrl("javascript:$mBarCodeScanCallBack('" + barcodeInfo + "')")
                    }
                }

                else ->
                    return
            }
        }
    }

    private val mBarcodeListener: BarcodeReader.BarcodeListener = object : BarcodeReader.BarcodeListener {
        override fun onBarcodeEvent(barcodeReadEvent: BarcodeReadEvent) {
            var barcodeInfo: JSONObject? = null
            var codeStr = barcodeReadEvent.barcodeData

            // Removes leading and trailing spaces and control characters from the scanned data.
            codeStr = codeStr.trim { it <= ' ' }

            try {
                barcodeInfo = JSONObject()

                barcodeInfo.put("barcode", codeStr)
            } catch (e: JSONException) {
                e.printStackTrace()
            }

            // barcodeInfo is null only when creating it or putting the value threw.
            if (barcodeInfo != null) {
                if (barcodeInfo.length() != 0) {
                    var barcodeInfoStr = ""

                    try {
                        barcodeInfoStr = URLEncoder.encode(barcodeInfo.toString(), "UTF-8")
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                    // If encoding fails, an empty string is reported. Posting to mHandler moves
                    // delivery onto the main looper.
                    nextState(HANDLER_BARCODE_SCAN_REPORT, barcodeInfoStr)
                }
            }
        }

        override fun onFailureEvent(barcodeFailureEvent: BarcodeFailureEvent) {
        }
    }

    /*
     * Listens for events when the AidcManager is ready for use
     */
    private val mCreatedCallBack: AidcManager.CreatedCallback = object : AidcManager.CreatedCallback {
        // A null manager is ignored, so the reader stays null and no scans are reported.
        override fun onCreated(manager: AidcManager?) {
            if (manager != null) {
                mAidcManager = manager

                mBarcodeReader = mAidcManager!!.createBarcodeReader()

                setProperty()
            }
        }
    }

    /**
     * Posts a message with no payload to the end of mHandler's queue.
     */
    private fun nextState(state: Int) {
        val msg = Message()
        msg.what = state
        mHandler.sendMessage(msg)
    }

    /**
     * Same as the one-argument form, but carries param as the payload.
     */
    fun nextState(state: Int, param: Any?) {
        val msg = Message()
        msg.what = state
        msg.obj = param
        mHandler.sendMessage(msg)
    }
}

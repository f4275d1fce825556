/*
 * Hosts the game as a web page in a DSBridge WebView, after a one-time user agreement gates the
 * first call to initialize(). initialize() sets up the SDKs, layout and WebView bridges, then
 * picks the start URL: either from the launching intent or from ServerChecker on a worker thread.
 * The page reaches native code through the JsApi object that loadHtml() registers and the "dysdk"
 * interface, which checks, opens, downloads and installs apps. Native code answers through
 * javascript: URLs and callHandler, driven by the download Handler, the foreground/background
 * listener and EventBus events. Fields such as currentPackageName, uploadFile/uploadFiles and
 * customView carry state between these callbacks.
 */
package com.dorverel.mygame;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsResult;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.multidex.MultiDex;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.Utils;
import com.dorverel.mygame.dy.CommonUtils;
import com.dorverel.mygame.dy.DeviceIdUtils;
import com.dorverel.mygame.dy.DownloadUtils;
import com.dorverel.mygame.dy.SPManager;
import com.dorverel.mygame.dy.SignUtil;
import com.dorverel.mygame.dy.ToastUtils;
import com.dorverel.mygame.eventbus.EventBusUtils;
import com.dorverel.mygame.eventbus.EventCode;
import com.dorverel.mygame.eventbus.EventMessage;
import com.dorverel.mygame.pay.PayUtils;
import com.dorverel.mygame.util.MiitHelper;
import com.duoyou.task.openapi.DyAdApi;
import com.google.gson.Gson;
import com.talvotra.sdk.adlibrary.AdConfig;
import com.talvotra.sdk.adlibrary.AdSDK;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import wendu.dsbridge.DWebView;

public class MainActivity extends AppCompatActivity {

    private DWebView dWebview;
    private RelativeLayout mainView;
    private JsApi jsApi;
    private FrameLayout splash_container;
    private FrameLayout banner_container;
    private Activity currentActivity;
    /**
     * Request code that routes the image chooser's result back in onActivityResult.
     */
    private static final int CHOOSE_REQUEST_CODE = 36865;
    /**
     * Pending callback from the legacy openFileChooser path; cleared once a value is handed back.
     */
    private ValueCallback<Uri> uploadFile;
    /**
     * Pending callback from onShowFileChooser; cleared once a value is handed back.
     */
    private ValueCallback<Uri[]> uploadFiles;

    /**
     * The dialog cannot be dismissed by back or an outside tap, so the user must pick a button.
     * Declining finishes the activity without writing the flag, so the dialog appears again on the
     * next launch.
     */
    public void showAgreement() {
        // 创建AlertDialog.Builder对象
        AlertDialog.Builder builder = new AlertDialog.Builder(this).setCancelable(false);
        // 设置对话框标题和消息内容
        builder.setTitle("用户协议");
        builder.setMessage(getResources().getString(R.string.agreement));


        // 添加确定按钮和其点击事件
        AlertDialog alertDialog = builder.setPositiveButton("同意", (dialog, which) -> {
                    // 处理确定按钮的点击事件
                    // 同意后才更新状态为非首次启动
                    SharedPreferences.Editor editor = getSharedPreferences("game_farm_app", MODE_PRIVATE).edit();
                    editor.putBoolean("firstLaunch", false);
                    editor.apply();
                    initialize();
                })
                // 添加取消按钮和其点击事件
                .setNegativeButton("不同意", (dialog, which) -> {
                    // 处理取消按钮的点击事件
                    finish();
                })
                // 创建对话框
                .create();
        alertDialog.show();
        // getButton only returns the buttons after show() has built the dialog, so the colors are
        // set after showing it.
        alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.GREEN);
        alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.RED);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 获取SharedPreferences
        SharedPreferences sharedPreferences = getSharedPreferences("game_farm_app", MODE_PRIVATE);
        // 判断是否是首次启动
        boolean isFirstLaunch = sharedPreferences.getBoolean("firstLaunch", true);
        // A missing key reads as true, so a fresh install always goes through showAgreement()
        // first.
        if (isFirstLaunch){
            showAgreement();
        }else {
            initialize();
        }
    }


    /**
     * Set by dygameEvent and read by loadFirstUrl once the permission step has finished.
     */
    private String dygameData;// dygame事件传入的数据
    private Utils.OnAppStatusChangedListener appStatusListener;
    /**
     * Last package name the page passed to a dysdk call. InstallAPP uses it as the package for the
     * download, and the progress handler reports it in setProgress.
     */
    private String currentPackageName = "";

    /**
     * SDK failures are swallowed so the UI still comes up. setContentView must run before the
     * findViewById calls, and initWebSetting before loadHtml, so that the clients and the "dysdk"
     * interface exist before the first page loads.
     */
    public void initialize() {
        try {
            initializeSDK();
        } catch (Exception ignored) {
        }
        setContentView(R.layout.activity_main);

        // The OAID reported by MiitHelper is kept in the static MyApplication.oaid.
        MiitHelper.Init(this, oaId -> MyApplication.oaid = oaId);
        // Lets dygameEvent and onReceiveEvent receive events; onDestroy undoes this.
        EventBusUtils.register(this);
        dWebview = findViewById(R.id.webview);
        currentActivity  = MainActivity.this;
        mainView = findViewById(R.id.main_view);

        // 获取广告布局
        splash_container = findViewById(R.id.splash_container);
        banner_container = findViewById(R.id.banner_container);
        initWebSetting(dWebview);
        String intentUrl = getIntent().getStringExtra("url");
        // 只打开游戏服务器上的页面: other apps can start this activity with any url
        if (!TextUtils.isEmpty(intentUrl) && ServerChecker.isServer(intentUrl)){
            loadUrl = intentUrl;
            loadHtml();
        }else {
            // ServerChecker.getServer() runs on a worker thread. The URL is then applied on the UI
            // thread, because loadHtml touches the WebView and views.
            new Thread(() -> {
                // 获取服务器地址
                String server = ServerChecker.getServer();
                runOnUiThread(()->{
                    // For a server string S this gives "S?env=app&customer=pastoral".
                    loadUrl = server+"?env=app&customer=pastoral";
                    loadHtml();
                });
            }).start();
        }
        // Tells the page 1 when the app comes to the foreground and 2 when it goes to the
        // background, through the "appStatus" handler; replies are ignored. The listener is kept
        // in a field so onDestroy can unregister it.
        AppUtils.registerAppStatusChangedListener(appStatusListener = new Utils.OnAppStatusChangedListener() {
            @Override
            public void onForeground(Activity activity) {
                dWebview.callHandler("appStatus", new Object[]{1}, data -> {

                });
            }

            @Override
            public void onBackground(Activity activity) {
                dWebview.callHandler("appStatus", new Object[]{2}, data -> {

                });
            }
        });

    }
    /**
     * Any exception other than NameNotFoundException leaves this method and is ignored by
     * initialize(), which skips the remaining steps. The OAID request only runs on API 29 and
     * above, and its result is stored under the "oaid" key in SPManager. WX_APPID is read from the
     * manifest meta-data into MyApplication.wxAppId.
     */
    public void initializeSDK() {
        MultiDex.install(this);
        // 初始化广告sdk
        TTAdManagerHolder.init(this);
        // 初始化AdSDK
        AdSDK.initAdSDK(this, new AdConfig.Builder()
                .appId("YOUR_TALVOTRA_APP_ID")
                .test(false)
                .debug(false)
                .build());

        // 初始化DyAdApi
        DyAdApi.getDyAdApi().init(this, "YOUR_DY_APP_ID", "YOUR_DY_APP_SECRET", "", false);
        // 获取OAID
        try {
            if (Build.VERSION.SDK_INT >= 29) {
                com.dorverel.mygame.dy.MiitHelper miitHelper = new com.dorverel.mygame.dy.MiitHelper(ids -> {
                    Log.i("json", "oaid = " + ids);
                    SPManager.putValue("oaid", ids);

                });
                Log.i("json", "oaid = 获取OAID");
                miitHelper.getDeviceIds(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            MyApplication.wxAppId = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA).metaData.getString("WX_APPID");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }


    /**
     * Delivered on the main thread. Only OPENDYGAME is handled: the data is stored, then the
     * permission check runs, and that check always ends in loadFirstUrl.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void dygameEvent(EventMessage event) {
        if (EventCode.OPENDYGAME == event.getCode()) {
            dygameData = (String) event.getData();
            requestPermissions();
        }

    }

    /**
     * Does nothing unless dygameData was set. Otherwise it parses the JSON into AdJsBean and
     * builds media_id, user_id, device_type "2" and device_ids. The string SignUtil returns for
     * these is appended after "?", and the result replaces the current page in the same WebView.
     * The local loadUrl shadows the field.
     */
    private void loadFirstUrl() {
        if (!TextUtils.isEmpty(dygameData)) {
            AdJsBean adJsBean = new Gson().fromJson(dygameData, AdJsBean.class);
            String loadUrl = adJsBean.getData().getUrl();
            String media_id = adJsBean.getData().media_id;
            String user_id = adJsBean.getData().userId;
            Map<String, String> params = new HashMap<>();
            params.put("media_id", media_id);
            params.put("user_id", user_id);
            params.put("device_type", "2");
            params.put("device_ids", DeviceIdUtils.getDeviceIds(getApplicationContext()));
            loadUrl = loadUrl + "?" + SignUtil.getSignWithParams(params, "YOUR_SIGN_KEY");
            dWebview.loadUrl(loadUrl);
        }
    }

    /**
     * Start URL, written in initialize() just before loadHtml() reads it.
     */
    private String loadUrl = "";

    /**
     * All three are requested together whenever any one of them is missing.
     */
    private String[] permissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE};

    /**
     * If any permission is missing, all three are requested and loading waits for
     * onRequestPermissionsResult. Otherwise loadFirstUrl runs at once.
     */
    private void requestPermissions() {
        try {
            boolean needRequest = false;
            for (int i = 0; i < permissions.length; i++) {
                String permission = permissions[i];
                if (ActivityCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                    needRequest = true;
                    break;
                }

            }
            if (needRequest) {
                ActivityCompat.requestPermissions(this, permissions, 0);
            } else {
                loadFirstUrl();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (permissions != null) {
            try {
                for (int i = 0; i < permissions.length; i++) {
                    if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permissions[i])) {
                        if (grantResults != null && grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                            new AlertDialog.Builder(this)
                                    .setTitle("提示")
                                    .setMessage("我们需要内存卡存储权限，如果不开启，部分功能将无法使用！")
                                    .setPositiveButton("开启", (dialog, which) -> CommonUtils.launchAppDetailsSettings(getApplicationContext(), getApplication().getPackageName())).show();
                            break;
                        }
                    } else if (Manifest.permission.READ_PHONE_STATE.equals(permissions[i])) {
                        if (grantResults != null && grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                            new AlertDialog.Builder(this)
                                    .setTitle("提示")
                                    .setMessage("我们需要读取手机状态权限，如果不开启，可能会影响您的奖励")
                                    .setPositiveButton("开启", (dialog, which) -> CommonUtils.launchAppDetailsSettings(getApplicationContext(), getApplication().getPackageName())).show();
                            break;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        loadFirstUrl();


    }

    private void initWebSetting(DWebView webView) {
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        DWebView.setWebContentsDebuggingEnabled(false);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true); // 新窗口打开允许访问新窗口的javascript
        webSettings.setAllowFileAccess(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setUseWideViewPort(true);
        webSettings.setSupportMultipleWindows(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setGeolocationEnabled(true);
        webSettings.setMediaPlaybackRequiresUserGesture(true);
        webSettings.setPluginState(WebSettings.PluginState.ON_DEMAND);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSavePassword(true);
        webSettings.setSaveFormData(true);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        // Page scripts call these methods as dysdk.<method>(...). Adding the interface before the
        // first loadUrl makes it available on the first page.
        webView.addJavascriptInterface(new JavascriptInterfaceImpl(),
                "dysdk");
        initWebClient(webView);
        // Uses the dWebview field rather than the parameter, so the field must already be set, as
        // initialize() does.
        initWebChromeClient();
    }

    private void initWebClient(DWebView webView) {
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            // http(s) links on the current page's origin load in place, and other sites open in an
            // external app. Non-http schemes also return true, so the WebView never loads them. If
            // an exception is thrown, for example when no app can handle the intent, returning
            // false lets the WebView load the URL itself.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                try {
                    if (url.startsWith("http:") || url.startsWith("https:")) {
                        // 其他网站在浏览器中打开, out of reach of the page's bridges
                        if (ServerChecker.sameOrigin(url, view.getUrl())) {
                            view.loadUrl(url);
                        } else {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                        }
                    }
                } catch (Exception e) {
                    return false;
                }
                return true;
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        if (jsApi != null) {
            jsApi.onResume(null);
        }
        if (dWebview != null) {
            dWebview.resumeTimers();
        }
        isOpenGallery = false;
    }

    private boolean isOpenGallery;

    /**
     * fullscreenContainer, customView and customViewCallback are non-null only while a custom
     * (fullscreen) view is shown.
     */
    private FullscreenHolder fullscreenContainer;

    private View customView;

    private WebChromeClient.CustomViewCallback customViewCallback;

    private void initWebChromeClient() {
        dWebview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }

            // Supplies an empty full-size frame as the placeholder while video loads.
            @Override
            public View getVideoLoadingProgressView() {
                FrameLayout frameLayout = new FrameLayout(MainActivity.this);
                ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

                frameLayout.setLayoutParams(layoutParams);
                return frameLayout;
            }

            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                showCustomView(view, callback);
            }

            @Override
            public void onHideCustomView() {
                hideCustomView();
            }

            // Returning true makes the page wait on result. The dialog must end in confirm() from
            // the button or cancel() on back, or the page's alert() call never returns.
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                AlertDialog.Builder b = new AlertDialog.Builder(MainActivity.this);
                b.setMessage(message);
                b.setOnCancelListener(dialog -> result.cancel());
                b.setNegativeButton("确定", (dialog, which) -> result.confirm());
                b.show();
                return true;
            }

            @Override
            public void onPermissionRequest(final PermissionRequest request) {
                // 只授权给当前页面自己的来源
                if (ServerChecker.sameOrigin(request.getOrigin().toString(), dWebview.getUrl())) {
                    request.grant(request.getResources());
                } else {
                    request.deny();
                }
            }

            // Has no @Override because it is not part of the public WebChromeClient API; only
            // onShowFileChooser is.
            public void openFileChooser(ValueCallback<Uri> valueCallback,
                                        String acceptType, String captureType) {
                uploadFile = valueCallback;

                openFileChooseProcess();
            }

            @Override
            public boolean onShowFileChooser(WebView webView,
                                             ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
                uploadFiles = filePathCallback;
                openFileChooseProcess();

                // Returning true commits to calling filePathCallback later, which onActivityResult
                // does.
                return true;
            }

            // Opens the system chooser for a single openable image; the result comes back tagged
            // with CHOOSE_REQUEST_CODE.
            private void openFileChooseProcess() {
                isOpenGallery = true;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("image/*");
                MainActivity.this.startActivityForResult(Intent.createChooser(i, "Choose"), CHOOSE_REQUEST_CODE);// 打开文件选择器

            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // On RESULT_OK the intent's single data URI goes to whichever callback is pending. For
        // example, picking one image gives uploadFiles Uri[]{uri}, and a null intent gives {null}.
        // A cancel hands back null. Each callback is cleared after use so the next chooser starts
        // fresh. Other result codes leave the callbacks pending.
        if (resultCode == RESULT_OK) {
            if (requestCode == CHOOSE_REQUEST_CODE) {
                if (uploadFile != null) {
                    Uri result = intent == null || resultCode != RESULT_OK ? null
                            : intent.getData();
                    uploadFile.onReceiveValue(result);
                    uploadFile = null;
                }
                if (uploadFiles != null) {
                    Uri result = intent == null || resultCode != RESULT_OK ? null
                            : intent.getData();
                    uploadFiles.onReceiveValue(new Uri[]{result});
                    uploadFiles = null;
                }
            }
        } else if (resultCode == RESULT_CANCELED) {
            if (uploadFile != null) {
                uploadFile.onReceiveValue(null);
                uploadFile = null;
            }

            if (uploadFiles != null) {
                uploadFiles.onReceiveValue(null);
                uploadFiles = null;
            }
        }
    }

    /**
     * The page load starts first, then a new JsApi gets the popup, splash and banner containers
     * and follows the activity lifecycle. It is registered with DSBridge under the default (null)
     * namespace. The error listener does nothing.
     */
    private void loadHtml() {
        dWebview.loadUrl(loadUrl);
        jsApi = new JsApi(this);
        jsApi.setPopView(mainView);
        jsApi.setSplashViewContainer(splash_container);
        jsApi.setBannerViewContainer(banner_container);
        getLifecycle().addObserver(jsApi);
        jsApi.onCreate();
        dWebview.addJavascriptObject(jsApi, null);
        jsApi.setOnErrorListener(code -> {

        });
    }


    /**
     * WebView calls these methods on a thread other than the UI thread, so UI work goes through
     * runOnUiThread or post.
     */
    class JavascriptInterfaceImpl {

        /**
         * Synchronous check: returns 1 if the package is installed and 0 if not, and remembers the
         * name for later calls.
         */
        @android.webkit.JavascriptInterface
        public int checkAppInstalled(String packageName) {
            currentPackageName = packageName;
            return CommonUtils.isAppInstalled(getApplicationContext(), packageName) ? 1 : 0;
        }

        /**
         * Asynchronous form: the answer reaches the page by calling its CheckInstall_Return(1 or
         * 0) on the UI thread.
         */
        @android.webkit.JavascriptInterface
        public void CheckInstall(String packageName) {
            currentPackageName = packageName;
            boolean installFlag = CommonUtils.isAppInstalled(getApplicationContext(), packageName);
            dWebview.post(() -> {
                if (dWebview != null) {
                    String javaScriptString = "javascript:CheckInstall_Return("
                            + (installFlag ? "1" : "0") + ")";
                    dWebview.loadUrl(javaScriptString);

                }

            });
        }

        @android.webkit.JavascriptInterface
        public void OpenAPP(String packageName) {
            currentPackageName = packageName;
            startApp(packageName);
        }

        /**
         * Relies on currentPackageName from an earlier check or open call; if there was none, the
         * empty string is passed.
         */
        @android.webkit.JavascriptInterface
        public void InstallAPP(String downUrl) {
            downloadAndInstall(downUrl, currentPackageName);
        }

        /**
         * An empty URL only shows a toast. Otherwise the download gets the handler below, which
         * reads what 1 messages as progress.
         */
        @android.webkit.JavascriptInterface
        public void downloadAndInstall(String downurl, String packageName) {
            runOnUiThread(() -> {
                if (TextUtils.isEmpty(downurl)) {
                    ToastUtils.showShort(getApplicationContext(), "下载地址为空");
                    return;
                }
                DownloadUtils.startDownload(MainActivity.this, downurl, packageName, handler);
            });

        }

        /**
         * Same behavior as openBrowser.
         */
        @android.webkit.JavascriptInterface
        public void Browser(String url) {
            openBrowser(url);
        }

        /**
         * Opens any URL in an external app as a new task; exceptions, such as no app to handle the
         * URL, are swallowed.
         */
        @android.webkit.JavascriptInterface
        public void openBrowser(String url) {
            runOnUiThread(() -> {
                try {
                    if (TextUtils.isEmpty(url)) {
                        ToastUtils.showShort(getApplicationContext(), "传入的地址为空");
                        return;
                    }
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });

        }

        /**
         * getLaunchIntentForPackage returns null for a package that is missing or has no launcher
         * entry. The NullPointerException from setFlags is then caught and shows the "app not
         * found" toast. The flags bring an existing task of that app to the front.
         */
        @android.webkit.JavascriptInterface
        public void startApp(String packageName) {
            runOnUiThread(() -> {
                if (TextUtils.isEmpty(packageName)) {
                    ToastUtils.showShort(getApplicationContext(), "包名为空");
                    return;
                }
                try {
                    ToastUtils.showShort(getApplicationContext(), "即将打开应用...");
                    Intent launchIntentForPackage = getApplicationContext().getPackageManager().getLaunchIntentForPackage(packageName);
                    launchIntentForPackage.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    startActivity(launchIntentForPackage);
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.showShort(getApplicationContext(), "该应用不存在！请稍后再试");
                }
            });
        }

        /**
         * currentActivity is set in initialize(), so before that this does nothing.
         */
        @android.webkit.JavascriptInterface
        public void back() {
            runOnUiThread(() -> {
                if (currentActivity != null){
                    currentActivity.onBackPressed();
                }
            });
        }
    }

    /**
     * Created during field initialization on the main thread, so progress messages are handled
     * there. A what 1 message carries arg1 = max, arg2 = n and obj = package name. For arg1 100,
     * arg2 42 and obj "p", it runs onProgress('p',100,42), then setProgress with
     * currentPackageName and 42. Each loadUrl has its own try, so a failure in the first still
     * lets the second run.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 1) {
                // Progress that arrives after the WebView is gone or the activity is finishing is
                // dropped.
                if (dWebview == null || isFinishing()) {
                    return false;
                }
                int max = msg.arg1;
                int n = msg.arg2;
                final String packageName = msg.obj != null ? msg.obj.toString() : "";
                String javaScriptString = String.format("javascript:onProgress('%s',%d,%d)", packageName, max, n);
                Log.i("json", "javaScriptString = " + javaScriptString);
                try {
                    dWebview.loadUrl(javaScriptString);
                } catch (Exception e) {

                }
                try {
                    dWebview.loadUrl("javascript:setProgress('" + currentPackageName + "'," + n + ")");
                } catch (Exception e) {

                }

            }
            return false;
        }
    });

    /**
     * Only one custom view at a time; a second request is hidden at once through its own callback.
     * The view sits in a black FullscreenHolder over the whole decor view. The view and callback
     * are kept so hideCustomView can undo this, and the WebView switches to immersive mode.
     */
    private void showCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        if (customView != null) {
            callback.onCustomViewHidden();
            return;
        }
        this.getWindow().getDecorView();

        FrameLayout decorView = (FrameLayout) this.getWindow().getDecorView();
        fullscreenContainer = new FullscreenHolder(this);
        fullscreenContainer.addView(view, COVER_SCREEN_PARAMS);
        decorView.addView(fullscreenContainer, COVER_SCREEN_PARAMS);
        customView = view;
        customViewCallback = callback;
        dWebview.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
    }


    /**
     * Does nothing when no custom view is shown. Otherwise it removes the holder, clears the
     * fields, tells WebView the view is hidden and restores the WebView's layout flags.
     */
    private void hideCustomView() {
        if (customView == null) {
            return;
        }
        FrameLayout decorView = (FrameLayout) this.getWindow().getDecorView();
        decorView.removeView(fullscreenContainer);
        fullscreenContainer = null;
        customView = null;
        customViewCallback.onCustomViewHidden();
        dWebview.setVisibility(View.VISIBLE);
        dWebview.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    }

    /**
     * Full-size parameters shared by the holder and the custom view inside it.
     */
    protected static final FrameLayout.LayoutParams COVER_SCREEN_PARAMS = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

    /**
     * onTouchEvent returns true, so touches the custom view does not handle stop here and do not
     * reach the WebView beneath.
     */
    static class FullscreenHolder extends FrameLayout {
        public FullscreenHolder(Context context) {
            super(context);
            setBackgroundColor(context.getResources().getColor(android.R.color.black));
        }

        @Override
        public boolean onTouchEvent(MotionEvent evt) {
            return true;
        }

    }

    /**
     * Both subscribers receive every EventMessage and filter by code. Here EVENT_H5_WX_PAY
     * notifies the page through jsApi, unless PayUtils.ERR_CODE is -10 or jsApi does not exist
     * yet.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(EventMessage event) {
        if (EventCode.EVENT_H5_WX_PAY == event.getCode()) {
            if (null != jsApi) {
                if (PayUtils.ERR_CODE != -10) {
                    jsApi.sendWxPayMsg();
                }
            }
        }
    }


    /**
     * Tells the page "closeWin" with 1 and unregisters the EventBus subscriber and the app-status
     * listener before super.onDestroy(). The null checks cover the case where initialize() never
     * ran because the agreement was declined.
     */
    @Override
    protected void onDestroy() {
        if (jsApi != null) {
            jsApi.onDestroy();
        }
        if (dWebview != null) {
            dWebview.callHandler("closeWin", new Object[]{1}, data -> {

            });
        }
        EventBusUtils.unregister(this);
        if (appStatusListener != null) {
            AppUtils.unregisterAppStatusChangedListener(appStatusListener);
        }
        super.onDestroy();
    }
}

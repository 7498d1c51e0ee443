/*
 * Runs the game in one full-screen activity. onCreate sets the window flags, records the real
 * screen size, creates OMProxy and starts ad SDK init, starts GameAnalytics, shows the splash,
 * then builds the engine plugin around the proxy and makes its view the content. Pause, resume and
 * destroy reach the plugin only once isLoad is set; each resume also notifies the ad SDK, retries
 * its init while OMProxy reports it neither done nor in progress, and connects Tenjin. The first
 * launch schedules a review request five minutes later, and a version check starts on its own
 * thread.
 */
package zalvaza;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.play.core.tasks.Task;
import com.openmediation.sdk.OmAds;
import com.tenjin.android.TenjinSDK;

import eldetia.game.IMarket.IPlugin;
import eldetia.game.IMarket.IPluginRuntimeProxy;
import eldetia.game.Market.GameEngine;
import eldetia.game.config.config;

import zalvaza.util.VersionCheckRunable;

/**
 * Hosts the EldeTia engine. The static mainActivity is read by AFApplication's static methods.
 */
public class MainActivity extends Activity {
    /**
     * Static, so CallJS and the lifecycle methods reach whichever plugin initEngine built last.
     */
    private static IPlugin mPlugin;
    public static IPluginRuntimeProxy mProxy;
    public static MainActivity mainActivity;
    public static SplashDialog mSplashDialog;
    /**
     * Shared by every settingNetwork call, which overwrites its title, message and buttons before
     * creating a new dialog.
     */
    public AlertDialog.Builder pBuilder;
    public static final int AR_CHECK_UPDATE = 1;
    /**
     * Real panel pixels on API 17 and later, otherwise the resource metrics; both stay 0 until
     * onCreate runs.
     */
    public static int ScreenWidth = 0;
    public static int ScreenHeight = 0;
    /**
     * Set only at the end of initEngine; the lifecycle methods check it before touching mPlugin.
     */
    boolean isLoad = false;
    private int resumeNum = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 隐藏状态栏
        super.onCreate(savedInstanceState);
        mainActivity = this;

        pBuilder = new AlertDialog.Builder(this);

        // requestFeature must come before getDecorView, which installs the decor.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // From API 19 on only the navigation bar flag is set here; the status bar is hidden by the
        // FLAG_FULLSCREEN window flag below.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT)
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Resource metrics may leave out the system bar areas, so getRealMetrics replaces them
        // where it is available.
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        WindowManager wm = (WindowManager)getSystemService(Context.WINDOW_SERVICE);
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN_MR1){
            metrics = new DisplayMetrics();
            wm.getDefaultDisplay().getRealMetrics(metrics);
        }
        ScreenWidth = metrics.widthPixels;
        ScreenHeight = metrics.heightPixels;
        Log.d("zalvaza_app_print", "屏幕宽高：" + ScreenWidth + "x" + ScreenHeight);

        //处理刘海屏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) { // Android 9 (API 28)
            //设置页面全屏显示
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
            // SHORT_EDGES lets the window draw into the cutout area along the short screen edges.
            layoutParams.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(layoutParams);
        }

        // The proxy must exist before initEngine hands it to the plugin. onCreate runs on the UI
        // thread, so the runOnUiThread inside InitSDK starts ad init right away.
        mProxy = new OMProxy(this);
        mProxy.InitSDK();                                           //初始化OMSDK

        // Reads mainActivity, which was assigned at the top of onCreate.
        AFApplication.initGameAnalytics();                          //初始化GameAnalytics

        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            checkAndReqPermissions(); //check if you need to request permission the permissions of your app.
        }

        // Splash
        mSplashDialog = new SplashDialog(this);
        mSplashDialog.showSplash();

        //初始化引擎
        initEngine();

        //用户首次进入游戏5分钟后引导评分
        SharedPreferences sharedPre = getSharedPreferences("fruitRun3D", MODE_PRIVATE);
        // False until this code first saves it as true, so only a launch with empty app data
        // schedules a review.
        boolean beforeOpened = sharedPre.getBoolean("HaveOpenedApp", false);
        if (!beforeOpened) {
            // 300000 ms is 5 × 60 × 1000. The flag is saved right away, so if the process ends
            // within those five minutes no review is asked for on any later launch.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    ReviewApp();
                }
            }, 300000);//5min后评分
        }
        SharedPreferences.Editor e = sharedPre.edit();//获取编辑器
        // Written whichever branch ran, so a recreated activity does not schedule a second review.
        e.putBoolean("HaveOpenedApp", true);
        e.commit();//提交修改

        //检查版本更新
        final VersionCheckRunable run = new VersionCheckRunable();
        Thread thread = new Thread(run);
        thread.start();//启动线程
    }

    //初始化引擎
    public void initEngine() {
        mPlugin = new GameEngine(this);
        mPlugin.game_plugin_set_runtime_proxy(mProxy);
        mPlugin.game_plugin_set_option("localize", "true");
        mPlugin.game_plugin_set_option("gameUrl", "http://stand.alone.version/index.js");
        // 初始化引擎
        mPlugin.game_plugin_init(3);
        setContentView(mPlugin.game_plugin_get_view());

        isLoad = true;
    }

    public void CallJS(String eventName, String param) {
        // mPlugin is null until initEngine runs, so a call before then throws
        // NullPointerException.
        mPlugin.game_plugin_invoke_method(eventName, param);
    }

    //监测网络是否连接
    public boolean isOpenNetwork(Context context) {
        // With the config flag off this reports a connection without asking ConnectivityManager.
        boolean bCheckNetwork = config.GetInstance().m_bCheckNetwork;
        if (!bCheckNetwork) {
            return true;
        }
        ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network means there is no default network; all three checks must pass.
        if (connManager.getActiveNetworkInfo() != null && connManager.getActiveNetworkInfo().isAvailable() && connManager.getActiveNetworkInfo().isConnected()) {
            return true;
        }
        return false;
    }

    //显示网络设置提示框
    AlertDialog alertdlg;

    public void settingNetwork(final int nType) {
        Log.d("zalvaza_app", "setNoNetwork");
        pBuilder.setTitle("tips").setMessage("Please turn on the network of your phone and restart the app");

        pBuilder.setPositiveButton("ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int i) {
                alertdlg.dismiss();
                Log.d("zalvaza_app", "关闭");
                // Logged at most once per process, because noNetworkShowed is a static field that
                // is not saved.
                if (!AFApplication.noNetworkShowed) {
                    FirebaseMgr.getInstance().FireBaseTackEvent("no_network");
                    AFApplication.noNetworkShowed = true;
                }
                try {
                    Intent intent = null;
                    //判断手机系统的版本  即API大于10 就是3.0或以上版本
                    if (Integer.valueOf(Build.VERSION.SDK) > Build.VERSION_CODES.GINGERBREAD_MR1) {
                        intent = new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS);
                    } else {
                        intent = new Intent();
                        ComponentName component = new ComponentName("com.android.settings", "com.android.settings.WirelessSettings");
                        intent.setComponent(component);
                        intent.setAction("android.intent.action.VIEW");
                    }
                    // nType is passed through as the request code.
                    startActivityForResult(intent, nType);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        });
        pBuilder.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                finish();
            }
        });
        //显示出该对话框
        alertdlg = pBuilder.create();
        // Outside touches do nothing; the back key still cancels the dialog, which runs neither
        // button handler.
        alertdlg.setCanceledOnTouchOutside(false);
        alertdlg.show();
        Log.d("zalvaza_app", "展示");
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (isLoad)
            mPlugin.game_plugin_onPause();
        OmAds.onPause(this);

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isLoad)
            mPlugin.game_plugin_onResume();

        OmAds.onResume(this);
        // Retried on every resume while both static flags on OMProxy are false.
        if (!OMProxy.isSDKInited && !OMProxy.isSDKIniting) {
            mProxy.InitSDK();
        }

        // tenjin
        TenjinSDK instance = TenjinSDK.getInstance(this, "YOUR_TENJIN_API_KEY");
        instance.connect();

    }

    @Override
    protected void onDestroy() {
        Log.d("zalvaza_app_print", "Destroy Application");
        super.onDestroy();
        if (isLoad)
            mPlugin.game_plugin_onDestory();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    public void JumpToSetting() {
        Intent intent = new Intent("android.settings.SETTINGS");
        this.startActivity(intent);
    }

    //应用评分
    public void ReviewApp() {
        Log.d("zalvaza_app_print", "MainActivity ReviewApp");
        ReviewManager manager = ReviewManagerFactory.create(this);
        Task<ReviewInfo> task = manager.requestReviewFlow();
        // The request is asynchronous; the listener runs later, and this inside the lambdas is
        // this activity.
        task.addOnCompleteListener(task2 -> {
            if (task2.isSuccessful()) {
                // We can get the ReviewInfo object
                ReviewInfo reviewInfo = task2.getResult();
                if (reviewInfo != null) {
                    Task<Void> flow = manager.launchReviewFlow(this, reviewInfo);
                    // The flow completes whether or not Play actually showed the review dialog.
                    flow.addOnCompleteListener(task1 -> Log.d("zalvaza_app_print", "评分完成"));
                }
            } else {
                // There was some problem, log or handle the error code.
                Log.d("zalvaza_app_print", "创建评分请求失败");
            }
        });
    }

    //跳到商店
    public void JumpToGooglePlay() {
        Intent marketIntent = new Intent(Intent.ACTION_VIEW);
        // The market scheme opens the store app; when nothing handles it, the same intent is
        // retried with the web address.
        marketIntent.setData(Uri.parse("market://details?id=" + this.getPackageName()));
        if (marketIntent.resolveActivity(this.getPackageManager()) != null) {
            this.startActivity(marketIntent);
        } else {
            marketIntent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + this.getPackageName()));
            this.startActivity(marketIntent);
        }
    }

    public void checkAndReqPermissions() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }
}

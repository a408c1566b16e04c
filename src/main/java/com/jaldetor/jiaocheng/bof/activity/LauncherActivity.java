/*
 * Splash screen that fetches a remote config, decides from it whether ads stay off, then either
 * shows a full-screen splash ad or goes straight to MainActivity. Control runs initViews, then one
 * of the two config loaders, then startInitDelayed, initAds and loadSplashAd. Ad errors, timeouts,
 * skips, time-over and a failed SDK init all end in goToMain. The loaders write their results into
 * static fields of AppConfig and AdBaseActivity, so the results outlive this activity. Both
 * loaders share retryCount, so failing requests are sent at most three times in total.
 */
package com.jaldetor.jiaocheng.bof.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.rxjava.rxlife.RxLife;
import com.jaldetor.jiaocheng.bof.base.BaseActivity;
import com.jaldetor.jiaocheng.bof.common.AdBaseActivity;
import com.jaldetor.jiaocheng.bof.common.AdManager;
import com.jaldetor.jiaocheng.bof.common.AppConfig;
import com.jaldetor.jiaocheng.bof.common.ScreenUtils;
import com.jaldetor.jiaocheng.bof.entity.AdConfigModel;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.vedio.bianjiqi.bof.R;

import io.reactivex.rxjava3.observers.DisposableObserver;

import java.util.Map;

import rxhttp.wrapper.param.RxHttp;
import rxhttp.wrapper.param.RxHttpFormParam;

/**
 * 启动页
 */
public class LauncherActivity extends BaseActivity {

  /**
   * Filled in by LauncherActivity_ViewBinding; the ad callback and onDestroy still check it for
   * null before touching it.
   */
  @BindView(R.id.splash_container) FrameLayout mSplashContainer;

  /**
   * Starts at 1 and is checked with "> 2", so the first two errors each trigger a retry (1 to 2,
   * then 2 to 3) and the third error gives up. That makes three requests at most.
   */
  private int  retryCount = 1;

  @Override protected int getLayoutId() {
    return R.layout.activity_launcher;
  }

  /**
   * Chooses which config request to send; nothing else happens here until that request answers or
   * runs out of retries.
   */
  @Override protected void initViews() {
    Intent intent = getIntent();
    // The flag is set when an existing task is brought back by a launcher tap, so finishing here
    // lets the task resume where it was instead of replaying the splash.
    if ((intent.getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
      // 通过桌面启动图标从后台进前台
      finish();
      return;
    }

    // These static fields are reset on every cold start of this screen.
    AdBaseActivity.launchTime = 0L;
    AdBaseActivity.launchedFlag = true;

    // With an app key other than "1" and a splash code id present, the config is queried by that
    // app key. Otherwise the fixed-key query runs, which also stores the per-channel keys.
    if (!"1".equals(AppConfig.getAppKey()) && !TextUtils.isEmpty(AppConfig.getSplashCodeId())) {
      loadAdConfig();
    } else {
      loadAdConfigByKey();
    }
  }

  /**
   * Passing 0, 0 to overridePendingTransition right after super.finish replaces the close
   * animation with none.
   */
  @Override public void finish() {
    super.finish();

    // 去除Activity过渡动画
    overridePendingTransition(0, 0);
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    // Android rejects requestWindowFeature once content has been added, so the no-title and
    // fullscreen flags are set before super.onCreate.
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    super.onCreate(savedInstanceState);
  }

  private boolean shrinkSplash = false;
  private TTAdNative adNative;

  @Override
  protected void onDestroy() {
    // Removing the splash view here drops the container's reference to the ad view when the
    // activity goes away.
    if (mSplashContainer != null) {
      mSplashContainer.removeAllViews();
    }
    super.onDestroy();
  }

  /**
   * Several ad callbacks lead here. Each call starts MainActivity and closes this screen without a
   * transition animation.
   */
  private void goToMain() {
    startActivity(new Intent(context, MainActivity.class));
    finish();
  }

  /**
   * Posts the app key and turns the reply into AppConfig.adClosed, AppConfig.vacationType and
   * AdBaseActivity.splashTimeoutMs. startInitDelayed runs after any reply; on an error it runs
   * only after the retries are used up.
   */
  private void loadAdConfig() {
    RxHttpFormParam request = RxHttp.postForm("api/queryConfigByKey");
    request.add("key", AppConfig.getAppKey());
    // RxLife.toMain delivers the callbacks on the main thread and ties the subscription to this
    // activity's lifecycle, so the callbacks can touch views and call getString.
    request.asClass(AdConfigModel.class).to(RxLife.toMain(this))
        .subscribe(new DisposableObserver<AdConfigModel>() {
          @Override public void onComplete() {
          }

          @Override public void onNext(AdConfigModel model) {
            if (model.getCode() == 200) {
              Map<String, String> obj = model.getObj();
              if (obj != null) {
                String status = obj.get("status");
                // Status "0" together with a channel entry of "1.1" closes ads outright. Otherwise
                // a closeAd value other than -1 decides for the huawei and vivo channels, and
                // every other case closes ads only when the channel entry is "1.1".
                if ("0".equals(status)
                    && "1.1".equalsIgnoreCase(obj.get(getString(R.string.channel)))) {
                  AppConfig.adClosed = true;
                } else {
                  String channel = getString(R.string.channel);
                  if (model.getCloseAd() != -1
                      && ("huawei".equals(channel) || "vivo".equals(channel))) {
                    AppConfig.adClosed = model.getCloseAd() == 1;// 后台配置优先使用
                  } else {
                    AppConfig.adClosed =
                        "1.1".equalsIgnoreCase(obj.get(getString(R.string.channel)));
                  }
                }
                // Later steps override earlier ones. The server value comes first, status "0" then
                // forces 0, and a meizu value of "1" or "2" wins over both.
                AppConfig.vacationType = model.getVacation();
                if ("0".equals(status)) {
                  AppConfig.vacationType = 0;
                }
                String meizu = obj.get("meizu");
                if ("1".equals(meizu)) {
                  AppConfig.vacationType = 1;
                } else if ("2".equals(meizu)) {
                  AppConfig.vacationType = 2;
                }
                String baidu = obj.get("baidu");
                // The value is read as whole minutes, so "2" becomes 2 * 60 * 1000 = 120000 ms. A
                // non-numeric value leaves the previous timeout in place.
                if (!TextUtils.isEmpty(baidu)) {
                  // 单位分钟
                  try {
                    AdBaseActivity.splashTimeoutMs =
                        Integer.parseInt(baidu) * 60 * 1000;// 毫秒
                  } catch (NumberFormatException e) {
                    e.printStackTrace();
                  }
                }
              } else {
                // With no config map, only closeAd decides; ads are closed exactly when it equals
                // 1.
                AppConfig.adClosed = model.getCloseAd() == 1;// 后台配置优先使用
              }
            } else {
              // A reply code other than 200 falls back to the same closeAd rule.
              AppConfig.adClosed = model.getCloseAd() == 1;// 后台配置优先使用
            }
            startInitDelayed();
          }

          // On the first two failures the same request is sent again; on the third failure the
          // flow continues with whatever AppConfig already holds.
          @Override public void onError(Throwable e) {
            if (retryCount > 2) {
              startInitDelayed();
            } else {
              retryCount++;
              loadAdConfig();
            }
          }
        });
  }

  /**
   * 初始化友盟
   */
  private void initUmeng() {
    UMConfigure.init(this, AppConfig.umengAppKey, getString(R.string.channel), UMConfigure.DEVICE_TYPE_PHONE, "");
    //设置统计页面模式为自动
    MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
  }

  /**
   * When ads are closed, neither analytics nor the ad SDK is initialized and the app goes straight
   * to MainActivity.
   */
  private void initAds() {
    if (!AppConfig.adClosed) {
      // 初始化友盟
      initUmeng();
      Log.i("广告TAG", "开始初始化");
      // If the ad SDK is already initialized, the splash ad is requested at once. Otherwise it is
      // requested from the init success callback.
      if (TTAdSdk.isInitSuccess()) {
        Log.i("广告TAG", "初始化成功1");
        loadSplashAd();
      } else {
        AdManager.init(new TTAdSdk.InitCallback() {
          @Override
          public void success() {
            Log.i("广告TAG", "初始化成功");
            loadSplashAd();
          }

          @Override
          public void fail(int code, String msg) {
            Log.i("广告TAG", "初始化失败");
            // A failed SDK init marks ads as closed before leaving, so later code sees ads as off.
            AppConfig.adClosed = true;
            goToMain();
          }
        });
      }
    } else {
      goToMain();
    }
  }

  /**
   * 穿山甲开屏
   */
  private void loadSplashAd() {
    //获取屏幕高宽
    final DisplayMetrics metrics = new DisplayMetrics();
    getWindowManager().getDefaultDisplay().getRealMetrics(metrics);//full screen
    // The express size is passed in dp and the image size in raw pixels, so each is computed in
    // its own unit from the same screen.
    float expressWidth = ScreenUtils.getScreenWidthDp(this);
    int measuredWidth = ScreenUtils.getScreenWidth(this);
    int measuredHeight = ScreenUtils.getScreenHeight(this);
    float expressHeight = ScreenUtils.px2dp(this, measuredHeight);
    if (shrinkSplash) {
      expressHeight = expressHeight * 4f / 5f;
      measuredHeight = (int) (measuredHeight * 4 / 5f);
    }
    //创建广告请求参数AdSlot
    adNative = AdManager.get().createAdNative(this);
    // The slot carries the splash code id and both accepted sizes. The 3000 passed to loadSplashAd
    // bounds the wait, and onTimeout fires when it runs out.
    final AdSlot adSlot = new AdSlot.Builder()
        .setCodeId(AppConfig.getSplashCodeId())
        .setExpressViewAcceptedSize(expressWidth, expressHeight)
        .setImageAcceptedSize(measuredWidth, measuredHeight)
        .build();
    //请求广告
    adNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
      @Override
      public void onError(int code, String message) {
        Log.d("广告TAG", String.valueOf(message));
        goToMain();
      }

      @Override
      public void onSplashAdLoad(TTSplashAd ad) {
        Log.d("广告TAG", "开屏广告请求成功");
        // A null ad returns early, without adding a view or setting listeners.
        if (ad == null) {
          return;
        }
        //获取SplashView
        View view = ad.getSplashView();
        // The view is only added while the activity is still alive. Otherwise the app moves on,
        // but the interaction listener is still attached below.
        if (view != null && mSplashContainer != null && !LauncherActivity.this.isFinishing()) {
          mSplashContainer.removeAllViews();
          //把SplashView 添加到ViewGroup中
          mSplashContainer.addView(view);
          mSplashContainer.setVisibility(View.VISIBLE);
          // If ads were marked closed by this time, the view still shows, but the container and
          // the view are disabled so taps do nothing.
          if (AppConfig.adClosed) {
            mSplashContainer.setClickable(false);
            mSplashContainer.setEnabled(false);
            view.setClickable(false);
            view.setEnabled(false);
          }
        } else {
          goToMain();
        }
        //设置SplashView的交互监听器
        ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
          @Override
          public void onAdClicked(View view, int type) {
            Log.d("广告TAG", "onAdClicked");
          }

          @Override
          public void onAdShow(View view, int type) {
            Log.d("广告TAG", "onAdShow");
          }

          // Skipping and running out the ad's display time both leave for MainActivity; clicks and
          // shows are only logged.
          @Override
          public void onAdSkip() {
            Log.d("广告TAG", "onAdSkip");
            goToMain();
          }

          @Override
          public void onAdTimeOver() {
            Log.d("广告TAG", "onAdTimeOver");
            goToMain();
          }
        });
        if (ad.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
          ad.setDownloadListener(new TTAppDownloadListener() {
            boolean haveShow = false;

            @Override
            public void onIdle() {
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName,
                String appName) {

            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName,
                String appName) {

            }

            @Override public void onDownloadFinished(long totalBytes, String fileName, String appName) {

            }

            @Override
            public void onInstalled(String fileName, String appName) {

            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName,
                String appName) {
              if (!haveShow) {
                haveShow = true;
              }
            }
          });
        }
      }

      // Fires when no ad arrives within the 3000 ms passed to loadSplashAd.
      @Override
      public void onTimeout() {
        goToMain();
      }
    }, 3000);
  }

  /**
   * Same flow as loadAdConfig, but it queries with a fixed key, first stores the app name and
   * per-channel keys from the reply, and has no status-plus-"1.1" branch when deciding adClosed.
   */
  private void loadAdConfigByKey() {
    RxHttpFormParam request = RxHttp.postForm("api/queryConfigByKey");
    request.add("key", "com.vedio.bianjiqi.bof");
    request.asClass(AdConfigModel.class).to(RxLife.toMain(this))
        .subscribe(new DisposableObserver<AdConfigModel>() {
          @Override public void onComplete() {
          }

          @Override public void onNext(AdConfigModel model) {
            if (model.getCode() == 200) {
              Map<String, String> obj = model.getObj();
              if (obj != null) {
                // These setters receive whatever the map holds, including null for keys the reply
                // lacks.
                AppConfig.setAppName(obj.get("appName"));

                AppConfig.setHuaweiKey(obj.get("huawei"));
                AppConfig.setVivoKey(obj.get("vivo"));
                AppConfig.setXiaomiKey(obj.get("xiaomi"));
                AppConfig.setOppoKey(obj.get("oppo"));
                AppConfig.setThreeKey(obj.get("three"));
                String channel = getString(R.string.channel);
                // For huawei and vivo, a closeAd value other than -1 decides. All other channels
                // close ads only when their entry is "1.1".
                if (model.getCloseAd() != -1
                    && ("huawei".equals(channel) || "vivo".equals(channel))) {
                  AppConfig.adClosed = model.getCloseAd() == 1;// 后台配置优先使用
                } else {
                  AppConfig.adClosed =
                      "1.1".equalsIgnoreCase(obj.get(getString(R.string.channel)));
                }
                AppConfig.vacationType = model.getVacation();
                String status = obj.get("status");
                if ("0".equals(status)) {
                  AppConfig.vacationType = 0;
                }
                String meizu = obj.get("meizu");
                if ("1".equals(meizu)) {
                  AppConfig.vacationType = 1;
                } else if ("2".equals(meizu)) {
                  AppConfig.vacationType = 2;
                }
                String baidu = obj.get("baidu");
                if (!TextUtils.isEmpty(baidu)) {
                  // 单位分钟
                  try {
                    AdBaseActivity.splashTimeoutMs =
                        Integer.parseInt(baidu) * 60 * 1000;// 毫秒
                  } catch (NumberFormatException e) {
                    e.printStackTrace();
                  }
                }
              } else {
                AppConfig.adClosed= model.getCloseAd() == 1;// 后台配置优先使用
              }
            } else {
              AppConfig.adClosed= model.getCloseAd() == 1;// 后台配置优先使用
            }
            startInitDelayed();
          }

          @Override public void onError(Throwable e) {
            if (retryCount > 2) {
              startInitDelayed();
            } else {
              retryCount++;
              loadAdConfigByKey();
            }
          }
        });
  }

  /**
   * Runs after the config step, successful or not. An empty splash code id forces ads off, so
   * initAds will skip the ad request.
   */
  private void startInitDelayed() {
    if (TextUtils.isEmpty(AppConfig.getSplashCodeId())) {
      AppConfig.adClosed = true;
    }

    // A Handler built with no arguments uses the current thread's looper, which here is the main
    // thread, so initAds runs on it after 500 ms.
    new Handler().postDelayed(() -> {
      initAds();
    }, 500);
  }
}

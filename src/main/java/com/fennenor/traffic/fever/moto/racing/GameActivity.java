/*
 * Native game activity that loads the game's native libraries, sets up full-screen immersive
 * display, and wires the Racing and JniProxy objects together with an ad SDK (SDKAgent) and
 * analytics. Its public methods are entry points for requests, purchases, events, ads, and locale
 * and device queries, mostly delegating to Racing, SDKAgent or the analytics agents. The static
 * mActivity is set in onCreate, and the static EventRecord uses it to reach the UI thread, so
 * events sent before the first onCreate fail. Resume, pause and destroy are forwarded to SDKAgent,
 * with exceptions printed rather than thrown.
 */
package com.fennenor.traffic.fever.moto.racing;

import android.app.NativeActivity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.facebook.appevents.AppEventsLogger;
import com.welsatec.game.AdjustHelper;
import com.welsatec.game.Racing;
import com.welsatec.util.JniProxy;
import com.welsatec.util.g;
import com.fennenor.traffic.fever.moto.racing.ads.model.AdBase;
import com.umeng.analytics.game.UMGameAgent;
import com.yifants.sdk.AdListener;
import com.yifants.sdk.GDPRListener;
import com.yifants.sdk.SDKAgent;
import com.yifants.sdk.TaskActiveListener;

import java.io.File;
import java.util.HashMap;
import java.util.Locale;
import java.util.UUID;

public class GameActivity extends NativeActivity {
	private static String TAG = "GameActivity";

	/**
	 * Set at the start of onCreate; read by the static EventRecord and by InitPlugin's UI-thread
	 * task, and replaced by each newer instance.
	 */
	private static GameActivity mActivity;
	private Racing mRacing;
	private ApplicationInfo mApplicationInfo;
	private static AppEventsLogger logger;
	private JniProxy mJniProxy;
	private OrientationEventListener mOrientationListener;
	private DisplayMetrics mDisplayMetrics;
	private RelativeLayout mLayout;

	static {
		// Both native libraries must load before any instance exists; if either is missing, the
		// process exits with status 1.
		try {
			Log.d(TAG, "load openal begin");
			System.loadLibrary("Playfab");
			System.loadLibrary("zdgame");
			Log.d(TAG, "load openal end");
		} catch (UnsatisfiedLinkError e) {
			System.err.println("Native code library failed to load.\n" + e);
			System.exit(1);
		}
	}

    /* Checks if external storage is available for read and write */
	private boolean isExternalStorageWritable() {
		String state = Environment.getExternalStorageState();
		if (Environment.MEDIA_MOUNTED.equals(state)) {
			return true;
		}
		return false;
	}
    /* Checks if external storage is available to at least read */
	private boolean isExternalStorageReadable() {
		String state = Environment.getExternalStorageState();
		if (Environment.MEDIA_MOUNTED.equals(state) || Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
			return true;
		}
		return false;
	}
	/**
	 * Creates the directory and any parents only when the path is not already a directory; a
	 * failure is only logged and creation continues.
	 */
	private void _dirChecker(String dir) {
		File f = new File(dir);
		if (!f.isDirectory()) {
			if (!f.mkdirs()) {
				Log.d(TAG, "create directory failed.");
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Log.d(TAG, " GameActivity OnCreate ");
		super.onCreate(savedInstanceState);
		mActivity = this;

		// Immersive mode needs API 19; the listener reapplies it whenever the system bars change
		// visibility, so they hide again after being revealed.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
			setImmersiveSticky();
			getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
				@Override
				public void onSystemUiVisibilityChange(int visibility) {
					setImmersiveSticky();
				}
			});
		}


		if (!isExternalStorageWritable()) {
			Log.d(TAG, "External Storage can't Write");
		}
		if (!isExternalStorageReadable()) {
			Log.d(TAG, "External Storage can't read");
		}
		// Builds the app-specific external files path by hand from the storage root and package
		// name, and makes sure it exists even if the storage checks above failed.
		_dirChecker(Environment.getExternalStorageDirectory().getPath() +"/" + "Android/data/" + getPackageName() + "/files/");

		getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);

		// Racing is created and initialized before JniProxy is built around it.
		mRacing = new Racing(this);
		mRacing.OnCreate(savedInstanceState);

		mJniProxy = new JniProxy(this, mRacing);

		mLayout = new RelativeLayout(this);
		setContentView(mLayout);


		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		// Each orientation change passes the sensor angle and the display's current rotation to
		// g.OnRotate; the listener is enabled only if the device can detect orientation.
		mOrientationListener = new OrientationEventListener(getApplicationContext()) {
			@Override
			public void onOrientationChanged(int orientation) {
				g.OnRotate(orientation, getWindowManager().getDefaultDisplay().getRotation());

			}
		};

		if (mOrientationListener.canDetectOrientation()) {
			mOrientationListener.enable();
		}
		// Errors during SDK setup are printed, so the activity still finishes creating.
		try {
			InitPlugin();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void InitPlugin()
	{
		SDKAgent.setGameAnalytics(true);
		// Listeners are registered before SDKAgent.onCreate; a rewarded video completion also
		// sends "Video" to g.OnConsole.
		SDKAgent.setAdListener(new AdListener() {
			@Override public void onAdLoadSucceeded(AdBase adObject) {
				Log.d(TAG, "onAdLoadSucceeded type: " +adObject.type+ "  name: " +adObject.name);
			}//广告加载成功。
			@Override public void onAdNoFound(AdBase adObject) {
				Log.d(TAG, "onAdNoFound type: " +adObject.type+ "  name: " +adObject.name);
			}//广告未加载。
			@Override public void onAdError(AdBase adObject, String error, final Exception exception) {
				Log.d(TAG, "onAdError type: " +adObject.type+ "  name: " +adObject.name);
				Log.d(TAG, "onAdError :" + error);
			}//广告出错。
			@Override public void onAdShow(AdBase adObject) {
				Log.d(TAG, "onAdShow type: " +adObject.type+ "  name: " +adObject.name);
			}//广告显示成功。
			@Override public void onRewarded(AdBase adObject) {
				super.onRewarded(adObject);
				Log.d(TAG, "onRewarded type: " +adObject.type+ "  name: " +adObject.name);
				g.OnConsole("Video", "");
			}//奖励视频的奖励事件。
		});
		SDKAgent.setTaskActivedListener(new TaskActiveListener() {
			@Override public void onReward(Context context, int creditsNumber) {
				Log.d(TAG,"TaskActiveListener coins:" + creditsNumber);
			}//给体验包用户的奖励事件。
		});
		SDKAgent.setGDPRListener(new GDPRListener() {
			@Override public void agree() {}//用户同意GDPR固定要做的事。
			@Override public void disagree() {}//用户不同意GDPR可以做的事。
		});
		SDKAgent.onCreate(this);
		// Requests the "home" interstitial immediately after SDK creation, while ad loading is
		// posted to the UI thread.
		SDKAgent.showInterstitial("home");
		mActivity.runOnUiThread(new Runnable() {
			public void run() {
				SDKAgent.onLoadAds(mActivity);
			}
		});
		logger = AppEventsLogger.newLogger(this);
	}

	public boolean Request(int commandID)
	{
		return mRacing.onGameRequest(commandID);
    }

    public void StartIap(int productID)
    {
		mRacing.onStartIap(productID);
	}

    /**
     * Posts a task that maps the type to an event number, then to an analytics call. For example,
     * type "fb_ChallengeEnter" with value "12" gives 3 and starts level "Challenge_12". The try
     * covers only the posting, so with a null mActivity before the first onCreate the exception is
     * printed and the event is dropped.
     */
    public static void EventRecord(String eventType, String eventKey, String eventValue)
    {
		try
		{
			mActivity.runOnUiThread(new Runnable() {
				public void run() {
					int nEvent = -1;
					// Unknown types stay at -1, and the pause types map to 6 and 7, which the
					// second switch has no case for, so none of these does anything.
					switch(eventType)
					{
						case "fb_MissionResult_succ": nEvent = 1;break;
						case "fb_MissionResult_fail": nEvent = 2;break;
						case "fb_MissionEnter": nEvent = 0;break;
						case "fb_ChallengeFail": nEvent = 5;break;
						case "fb_ChallengeEnter": nEvent = 3;break;
						case "fb_ChallengeSucc": nEvent = 4;break;
						case "fb_MissionPause_back": nEvent = 6;break;
						case "fb_MissionPause_continue": nEvent = 7;break;
						case "adjust": nEvent = 8;break;
					}
					switch (nEvent)
					{
						case 0:
						{
							// Mission enter requires an integer value, since it is parsed for
							// SDKAgent.setLevel before the level is started.
							SDKAgent.setLevel(Integer.parseInt(eventValue));
							UMGameAgent.startLevel("" + eventValue);
							Log.d(TAG, "UMGameAgent fb_MissionEnter:  id: " + eventValue);
						}
						break;
						case 1:
						{
							UMGameAgent.finishLevel("" + eventValue);
							Log.d(TAG, "UMGameAgent fb_MissionResult_succ:  id: " + eventValue);
						}
						break;
						case 2:
						{
							UMGameAgent.failLevel("" + eventValue);
							Log.d(TAG, "UMGameAgent fb_MissionResult_fail:  id: " + eventValue);
						}
						break;
						case 3:
						{
							UMGameAgent.startLevel("Challenge_" + eventValue);
							Log.d(TAG, "UMGameAgent fb_ChallengeEnter:  id: " + eventValue);
						}
						break;
						case 4:
						{
							UMGameAgent.finishLevel("Challenge_" + eventValue);
							Log.d(TAG, "UMGameAgent fb_ChallengeSucc:  id: " + eventValue);
						}
						break;
						case 5:
						{
							UMGameAgent.failLevel("Challenge_" + eventValue);
							Log.d(TAG, "UMGameAgent fb_ChallengeFail:  id: " + eventValue);
						}
						break;
						case 8:
						{
							// The adjust type passes key and value on as given and makes none of
							// the level calls.
							AdjustHelper.AdjustEvent(eventKey, eventValue);
						}
						break;
					}
				}
			});
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
    }

    public static void EventRecord(String type, String key, String value, int count)
    {
		new HashMap<>().put(key, value);
	}

    public static void EventRecord(String key)
    {
	}

    public String GetChannel()
    {
        // The channel is fixed for this build.
        return "googleplay";
	}


	public void OpenURL(String url)
    {
	    try
	    {
		    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		    PackageManager manager = getPackageManager();
		    // Starts the view only when some activity can handle it, so an unhandled URL is
		    // ignored rather than throwing.
		    if (i.resolveActivity(manager) != null)
		    {
			    startActivity(i);
		    }
	    }
	    catch(Exception e)
	    {
	        e.printStackTrace();
	    }
	}

	public int GetScreenOrientation()
    {
		return 2;
	}

	@Override
	protected void onResume() {
		super.onResume();
		int currentapiVersion = Build.VERSION.SDK_INT;
		// Picks the UI flags by API level, e.g. API 16 gets low profile plus fullscreen, and API
		// 19 and up get immersive sticky, reapplied on every resume.
		if (currentapiVersion >= Build.VERSION_CODES.HONEYCOMB && currentapiVersion < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			View decorView = getWindow().getDecorView();
			decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
		}
		else if (currentapiVersion >= Build.VERSION_CODES.ICE_CREAM_SANDWICH && currentapiVersion < Build.VERSION_CODES.KITKAT) {
			View decorView = getWindow().getDecorView();
			int uiOptions = View.SYSTEM_UI_FLAG_LOW_PROFILE | View.SYSTEM_UI_FLAG_FULLSCREEN;
			decorView.setSystemUiVisibility(uiOptions);
		}
		else if (currentapiVersion >= Build.VERSION_CODES.KITKAT)
		{
			setImmersiveSticky();
		}

		try
		{
			SDKAgent.onResume(this);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		try
		{
			SDKAgent.onPause(this);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	@Override
	protected void onDestroy() {
		try
		{
			// SDKAgent is told before the activity's own teardown.
			SDKAgent.onDestroy(this);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		mOrientationListener.disable();
		super.onDestroy();
	}

	void setImmersiveSticky() {

		// The LAYOUT flags keep content laid out as if the bars were hidden, so the view does not
		// resize when they appear.
		getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY	| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
						| View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
						| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
						| View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
	}

	public String GetRegion()
	{
		Locale locale;
		// Takes the first configured locale on API 24 and later and the single locale before that;
		// returns its country code, which can be empty.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			locale = getResources().getConfiguration().getLocales().get(0);
		} else{
			locale = getResources().getConfiguration().locale;
		}
		return locale.getCountry();
	}

	public String GetLanguage() {
		String strLocal = Locale.getDefault().toString();
		String language = Locale.getDefault().getLanguage();
		String country = Locale.getDefault().getCountry();
		String script = "";
		// The script is read only from API 21; on older devices it stays empty, so Chinese falls
		// back to the country test below.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			script = Locale.getDefault().getScript();
		}

		Log.d(TAG, "GetLanguage" + "  Locale.getDefault().toString() : 【" + strLocal +
				"】 : getLanguage: 【" + language +
				"】 : getCountry: 【" + country +
				"】 : getScript: 【" + script +
				"】 : ");

		// UI语言设置
		// 0 EN English
		// 1 CN_S 使用中文简体
		// 2 CN_T 使用中文繁体
		// 3 DE 德语
		// 4 RU 俄语
		// 5 BP 葡萄牙语

		String languageUI = "1";

		// Every branch assigns a value, so the initial value is never returned: e.g. zh with
		// country TW gives "2", zh_CN gives "1", and fr gives "0".
		switch (language) {
			case "zh":
			// 中文
			if(script.equals("Hans"))
			{
				languageUI = "1"; // 简体
			}
			else if(script.equals("Hant"))
			{
				languageUI = "2"; // 繁体
			}
			else // 无脚本信息时按地区判断，默认简体
			{
				languageUI = "1"; // 简体

				if(country.equals("HK") || country.equals("TW"))
				{
					languageUI = "2"; // 繁体
				}
			}
			break;
			case "ru":
				// 俄语
				languageUI = "4";
				break;
			case "de":
				// 德语
				languageUI = "3";
				break;
			case "pt":
				// 葡萄牙语
				languageUI = "5";
				break;
			default:
				languageUI = "0";
				break;
		}

		return languageUI;
	}
	public String GetCountry() {
		// Uses the default locale, which can differ from the resource configuration locale that
		// GetRegion reads.
		return Locale.getDefault().getCountry();
	}
	public String GetDeviceId()
	{
		// Concatenates the fixed prefix "35" with the last digit of each of thirteen Build field
		// lengths, e.g. a BRAND of length 7 contributes 7 and a MODEL of length 12 contributes 2.
		String m_szDevIDShort = "35" + (Build.BOARD.length() % 10) + (Build.BRAND.length() % 10) + (Build.CPU_ABI.length() % 10)
				+ (Build.DEVICE.length() % 10) + (Build.DISPLAY.length() % 10) + (Build.HOST.length() % 10) + (Build.ID.length() % 10) + (Build.MANUFACTURER.length() % 10) + (Build.MODEL.length() % 10)
				+ (Build.PRODUCT.length() % 10) + (Build.TAGS.length() % 10) + (Build.TYPE.length() % 10) + (Build.USER.length() % 10);
		String serial = null;

		try {
			// SERIAL is read by reflection, and any failure substitutes the literal "serial". The
			// UUID's high and low halves are the two strings' hash codes, so the same fields
			// always give the same id.
			serial = Build.class.getField("SERIAL").get(null).toString();
			return new UUID(m_szDevIDShort.hashCode(), serial.hashCode()).toString();
		} catch (Exception exception) {
			serial = "serial";
		}
		return new UUID(m_szDevIDShort.hashCode(), serial.hashCode()).toString();
	}
	public String GetDeviceModel() { return Build.BRAND + " "  + Build.MODEL; }
	public String GetVersionName() throws PackageManager.NameNotFoundException
	{
		// Any lookup failure returns a fixed fallback string instead of throwing, despite the
		// declared exception.
		try {
			PackageInfo packInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
			return packInfo.versionName;
		} catch (Exception e) {
			e.printStackTrace();
			return "0.42";
		}
	}

	public boolean HasVideo(String adType)
	{
		boolean ret = false;
		try
		{
			// Reports false if the SDK call throws.
			ret = SDKAgent.hasVideo(adType);
  }
		catch(Exception e)
		{
			e.printStackTrace();
		}
		return ret;
	}

	private String m_AdType = "";

	public void ShowVideo(String adType)
	{
		try
		{
			m_AdType = adType;
			SDKAgent.showVideo(adType);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	public void ShowInterstitial(String interType)
	{
		try
		{
			Log.d(TAG," ShowInterstitial: m_InterType " + interType);
			SDKAgent.showInterstitial(interType);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	public void ShowBanner(String bannerType)
	{
		try
		{
			Log.d(TAG," ShowBanner: m_InterType " + bannerType);
			// The banner type is only logged; SDKAgent always receives the activity, so every type
			// makes the same banner call.
			SDKAgent.showBanner(mActivity);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	public void HideBanner()
	{
		try
		{
			Log.d(TAG," HideBanner ");
			SDKAgent.hideBanner(mActivity);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
}

/*
 * Connects a game that sends numbered requests to the host Activity. onGameRequest switches on a
 * request code to show text dialogs, start an exit prompt or store ad tag strings, and onStartIap
 * maps a product number to a Google Play product ID and starts an in-app purchase. OnCreate must
 * run before any purchase, because it builds the verification helper and then the billing helper
 * that purchases go through. A completed purchase goes to verification, and the verify callbacks
 * turn it back into a product number with iapNameOf before calling g.f. Dialog text is routed by
 * mRequest, the last request code received.
 */
package com.welsatec.game;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.welsatec.util.JniProxy;
import com.welsatec.util.OnJniListener;
import com.welsatec.util.g;
import com.fennenor.traffic.fever.moto.racing.R;
import com.yifants.sdk.ExitListener;
import com.yifants.sdk.SDKAgent;
import com.yifants.sdk.purchase.GoogleBillingUtil;
import com.yifants.sdk.purchase.GooglePurchase;
import com.yifants.sdk.purchase.VerifyPurchaseUtil;

import java.util.List;

/**
 * The class is itself the dialog button listener and the listener for billing setup, product
 * queries, unconsumed orders and purchase history, so it passes this to those builders. Purchase,
 * consume and verify callbacks live in anonymous instance fields further down.
 */
public class Racing implements OnJniListener, DialogInterface.OnClickListener,
        GoogleBillingUtil.OnStartSetupFinishedListener, GoogleBillingUtil.OnQueryFinishedListener,
        GoogleBillingUtil.OnQueryUnConsumeOrderListener, GoogleBillingUtil.OnQueryHistoryQurchaseListener {
    private static String TAG = "ZendoGame";//LOG标签
    private Activity mActivity;//主Activity
    /**
     * Created on the first showProgressDialog call and reused after that; stays null until then.
     */
    private ProgressDialog mProgressDialog = null; //加载动画

    /*形如static final int SE_*的静态变量表示游戏请求类型，
    对应 boolean onGameRequest(int req_num) 中的 req_num*/
    private static final int SE_INIT = -1;
    private static final int SE_EXIT = 0;
    private static final int SE_RATE = 1;
    private static final int SE_MOREGAME = 2;
    private static final int SE_EXCHANGE = 3;
    private static final int SE_UPDATE_USERNAME = 4;
    private static final int SE_VIBRATOR = 5;
    private static final int SE_FEEDBACK = 6;
    private static final int SE_NET_AVAILABLE = 7;
    private static final int SE_UPDATE_GAME = 8;
    private static final int SE_MARKET = 9;
    private static final int SE_GAME_START = 10;
    private static final int SE_GAME_PAUSE = 11;
    private static final int SE_GAME_RESUME = 12;
    private static final int SE_GAME_WIN = 13;
    private static final int SE_GAME_LOSE = 14;
    private static final int SE_GAME_LOADOVER = 15;
    private static final int SE_GAME_OVER = 16;

    /**
     * These codes, through SE_AR_STOP, reach case blocks with empty bodies in onGameRequest. The
     * exceptions are the SE_INPUT_* codes, which open a dialog. The empty cases just return true.
     */
    private static final int SE_GOOGLEPLUS = 30;
    private static final int SE_GOOGLEPLUS_AVAILABLE = 31;

    private static final int SE_FACEBOOK = 32;
    private static final int SE_FACEBOOK_LOGIN = 33;
    private static final int SE_FACEBOOK_LOGOUT = 34;
    private static final int SE_FACEBOOK_INVITE = 35;
    private static final int SE_FACEBOOK_AVAILABLE = 36;
    private static final int SE_FACEBOOK_LIKE = 37;
    private static final int SE_FACEBOOK_SHARE = 38;


    private static final int SE_WECHAT_LOGIN = 40;
    private static final int SE_WECHAT_INVITE = 41;
    private static final int SE_WECHAT_SHARE = 42;


    private static final int SE_TWITTER = 45;

    /**
     * Each input code opens the same generic input dialog. onClick has no case for them, so their
     * confirmed text only reaches g.OnInputText.
     */
    private static final int SE_INPUT_CHAT = 50;
    private static final int SE_INPUT_CLUBSEARCH = 51;
    private static final int SE_INPUT_CLUBNAME = 52;
    private static final int SE_INPUT_CLUBANNOUNCEMENT = 53;
    private static final int SE_INPUT_RECRUIT = 54;

    private static final int SE_INPUT_PHONE = 60;
    private static final int SE_INPUT_QQ = 61;
    private static final int SE_INPUT_ADDRESS = 62;

    private static final int SE_AR_AVAILABLE = 100;
    private static final int SE_AR_START = 101;
    private static final int SE_AR_STOP = 102;

    /**
     * The ad display and availability codes from 20 to 26 return true straight away and show
     * nothing in this class.
     */
    private static final int SE_SHOW_INTER = 20;
    private static final int SE_SHOW_BANNER = 21;
    private static final int SE_HIDE_BANNER = 22;
    private static final int SE_VIDEO_AVAILABLE = 23;
    private static final int SE_VIDEO = 24;
    private static final int SE_SHOW_NATIVE = 25;
    private static final int SE_HIDE_NATIVE = 26;
    /**
     * These two codes only store a tag string, in m_BannerType and m_InterType.
     */
    private static final int SE_BANNER_SETTLEMENT = 1021;
    private static final int SE_INTER_PAUSE = 1022;
    /**
     * Each video type code stores one tag string in m_AdType and returns true; nothing is shown
     * here.
     */
    private static final int SE_VIDEO_TYPE_SIGNIN_DOUBLE = 1001;
    private static final int SE_VIDEO_TYPE_COIN_DOUBLE = 1002;
    private static final int SE_VIDEO_TYPE_FREE = 1003;
    private static final int SE_VIDEO_TYPE_REVIVE = 1004;
    private static final int SE_VIDEO_TYPE_SKIP_LEVEL = 1005;
    private static final int SE_VIDEO_TYPE_LUCKY_GIFT = 1006;
    private static final int SE_VIDEO_TYPE_TURNTABLE = 1007;
    private static final int SE_VIDEO_TYPE_CHALLENGE = 1008;
    private static final int SE_VIDEO_TYPE_FREETICKET = 1009;
    private static final int SE_VIDEO_TYPE_FREECOIN = 1010;
    /**
     * Set to 1 while an exit prompt was requested within the last second, so repeated exit
     * requests in that window are ignored.
     */
    private int mExit = 0;
    /**
     * Holds the last code passed to onGameRequest; onClick reads it to decide what to do with
     * entered text.
     */
    private int mRequest = 0;
    private String m_AdType = "";
    private String m_InterType = "";
    private String m_BannerType = "";

    /*游戏构造Racing必须传入主activity对象，
    OnCreate函数在主Activity的onCreate函数中调用*/
    public Racing(Activity act) {
        mActivity = act;
    }

    /**
     * 所有内购商品的ID
     */
    private String[] inAppSKUS = new String[]{
            SKU_CASH1, SKU_CASH2, SKU_CASH3, SKU_CASH4, SKU_CASH5, SKU_CASH6, SKU_ADFREE, SKU_STARTER,
            SKU_TICKET1, SKU_TICKET2, SKU_TICKET3, SKU_TICKET4, SKU_TICKET5
    };

    /**
     * Read only in OnCreate when the billing helper is built, so any change must come before that
     * call.
     */
    boolean mAutoConsumeAsync = true;
    /**
     * Replaced by each onQuerySuccess with whatever list arrives, which may be null or empty;
     * failed queries leave it as it was.
     */
    private List<SkuDetails> list;
    /**
     * Empty, so no subscription product IDs are given to the billing helper.
     */
    private String[] subsSKUS = new String[0];

    /**
     * The order of these IDs in inAppSKUS fixes the product numbers. The first eight get numbers 1
     * to 8 and the five tickets get 11 to 15; for example, SKU_TICKET1 is at index 8 and is number
     * 11. onStartIap and iapNameOf both depend on this order, so adding or reordering IDs changes
     * what each number buys.
     */
    static final String SKU_CASH1 = "g7_asbb012004001.gold1.299";
    static final String SKU_CASH2 = "g7_asbb012004001.gold2.499";
    static final String SKU_CASH3 = "g7_asbb012004001.gold3.1499";
    static final String SKU_CASH4 = "g7_asbb012004001.gold4.2999";
    static final String SKU_CASH5 = "g7_asbb012004001.gold5.5999";
    static final String SKU_CASH6 = "g7_asbb011907001.gold6.9999";
    static final String SKU_ADFREE = "g7_asbb012004001.removeads.099";
    static final String SKU_STARTER = "g7_asbb012004001.novicepack.599";
    static final String SKU_TICKET1 = "g7_asbb012004001.ticket1.299";
    static final String SKU_TICKET2 = "g7_asbb012004001.ticket2.499";
    static final String SKU_TICKET3 = "g7_asbb012004001.ticket3.1499";
    static final String SKU_TICKET4 = "g7_asbb012004001.ticket4.2999";
    static final String SKU_TICKET5 = "g7_asbb012004001.ticket5.5999";


    /**
     * true - 测试模式；false - 正式模式
     */
    static final boolean debug_mode = false;

    /**
     * Both helpers stay null until OnCreate runs. A purchase started earlier would fail inside the
     * posted runnable on the UI thread.
     */
    GoogleBillingUtil googleBillingUtil = null;
    VerifyPurchaseUtil verifyPurchaseUtil = null;
    /**
     * The last number of 1 or more passed to onStartIap. onPurchaseFailed reports it, and
     * iapNameOf falls back to it when a purchase cannot be matched.
     */
    private int mIapName;

    /**
     * The verifier is built first because the billing builder takes it through
     * setAutoVerifyPurchase. onVerifyPurchaseListener and the other listener fields are instance
     * initializers, so they are already set by the time this runs after construction.
     */
    public void OnCreate(Bundle savedInstanceState) {
        Log.d(TAG, " Racing OnCreate ");

        /**
         * 设置支付验证工具
         */
        verifyPurchaseUtil = VerifyPurchaseUtil.getInstance()
                .setMaxVerifyTime(15).setOnVerifyPurchaseListener(onVerifyPurchaseListener).build(mActivity);

        // 通过该Builder设置数据
        googleBillingUtil = GoogleBillingUtil.getInstance().setDebugAble(debug_mode).setAutoVerifyPurchase(verifyPurchaseUtil)
                .setInAppSKUS(inAppSKUS).setSubsSKUS(subsSKUS).setAutoConsumeAsync(mAutoConsumeAsync)
                .setOnStartSetupFinishedListener(this).setOnQueryFinishedListener(this).setOnQueryUnConsumeOrderListener(this)
                .setOnPurchaseFinishedListener(onPurchaseFinishedListener).setOnConsumeFinishedListener(onConsumeFinishedListener)
                .setOnQueryHistoryQurchaseListener(this).
                        build(mActivity);
    }

    /**
     * Numbers below 1 are ignored. Numbers 1 to 8 use index n-1, and larger numbers use index n-3;
     * for example, 11 gives index 8 (SKU_TICKET1) and 15 gives index 12 (SKU_TICKET5). Numbers
     * above 15 index past the 13-entry array and throw on the calling thread.
     */
    @Override
    public void onStartIap(int iapname) {
        if (iapname < 1)
            return;

        // Stored before the lookup, so failure reports and the iapNameOf fallback use this number
        // even when no purchase object comes back.
        mIapName = iapname;

        if (iapname <= 8) {
            // The ID is looked up on the caller thread and captured as final. Only the
            // purchaseInApp call is posted to the UI thread.
            final String sku = inAppSKUS[iapname - 1];
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Log.i(TAG, "purchaseInApp: " + sku);
                    googleBillingUtil.purchaseInApp(mActivity
                            , sku
                    );
                }
            });
        }
        else {
            // 编号大于8的商品在SKU数组中的下标再减2
            final String sku = inAppSKUS[iapname -1 - 2];
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Log.i(TAG, "purchaseInApp: " + sku);
                    googleBillingUtil.purchaseInApp(mActivity, sku);
                }
            });
        }
    }

    /**
     * Always returns true. Every case either breaks to the trailing return or returns true itself,
     * and exceptions land in the inner catch (printed) or the outer Throwable catch (dropped)
     * before reaching the final return true.
     */
    @Override
    public boolean onGameRequest(int req_num) {
        try {
            try {
                // Stored for every code, including unknown ones, before the switch. A later
                // request overwrites it while a dialog is still open: feedback (6) followed by
                // rate (1) before confirming means onClick sees 1 and sends no mail.
                mRequest = req_num;
                switch (req_num) {
                    case SE_EXIT: {
                        // The flag is checked and set on the caller thread. The prompt itself is
                        // posted to the UI thread, and a background thread clears the flag.
                        if (mExit == 0) {
                            Log.i(TAG, "SE_EXIT--1");
                            mExit = 1;
                            mActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ExitGame();
                                }
                            });

                            // 1秒后允许再次触发退出
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        // Sleeping on a separate thread keeps the one-second wait
                                        // off both the caller and the UI thread.
                                        Thread.sleep(1000);
                                        Log.i(TAG, "SE_EXIT--0");
                                        mExit = 0;
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                }
                            }).start();
                        }
                    }
                    break;
                    case SE_RATE: {
                        JniProxy.RateGame();
                    }
                    break;
                    case SE_MOREGAME: {
                    }
                    break;

                    case SE_EXCHANGE: {
                    }
                    break;
                    case SE_UPDATE_USERNAME: {
                        // The confirmed name gets no extra handling in onClick beyond
                        // g.OnInputText.
                        ShowInputDialog(R.string.game_rename);
                    }
                    break;

                    case SE_VIBRATOR: {
                    }
                    break;
                    case SE_FEEDBACK: {
                        // Confirmed feedback text is passed to ContactUs as the mail subject, then
                        // also to g.OnInputText.
                        ShowInputDialog(R.string.game_feedback);
                    }
                    break;
                    case SE_NET_AVAILABLE: {
                        // The result of this call is not used; the request still returns true.
                        JniProxy.IsNetworkAvailable();
                    }
                    break;
                    case SE_GAME_START: {
                        GameStart();
                    }
                    break;
                    case SE_GAME_PAUSE: {
                        m_BannerType = "pause";
                    }
                    break;
                    case SE_GAME_RESUME: {
                    }
                    break;
                    case SE_GAME_OVER: {
                        m_InterType = "end";
                    }
                    break;
                    case SE_BANNER_SETTLEMENT: {
                        m_BannerType = "settlement";
                    }
                    break;
                    case SE_INTER_PAUSE: {
                        m_InterType = "pause_inter";
                    }
                    break;
                    case SE_UPDATE_GAME: {
                    }
                    break;
                    case SE_MARKET: {}
                        break;
                    case SE_GAME_LOADOVER: {
                    }
                    break;
                    case SE_GAME_WIN: {
                    }
                    break;
                    case SE_GAME_LOSE: {
                    }
                    break;
                    case SE_INPUT_CHAT: {
                        ShowInputDialog(R.string.game_input);
                    }
                    break;
                    case SE_INPUT_PHONE: {
                        ShowInputDialog(R.string.game_input);
                    }
                    break;
                    case SE_INPUT_QQ: {
                        ShowInputDialog(R.string.game_input);
                    }
                    break;
                    case SE_INPUT_ADDRESS: {
                        ShowInputDialog(R.string.game_input);
                    }
                    break;
                    case SE_INPUT_CLUBSEARCH: {
                        ShowInputDialog(R.string.game_input);
                    }
                    break;
                    case SE_INPUT_CLUBNAME: {
                        ShowInputDialog(R.string.game_input);
                    }
                    break;
                    case SE_INPUT_CLUBANNOUNCEMENT: {
                        ShowInputDialog(R.string.game_input);
                    }
                    break;
                    case SE_INPUT_RECRUIT: {
                        ShowInputDialog(R.string.game_input);
                    }
                    break;

                    case SE_GOOGLEPLUS: {
                    }
                    break;
                    case SE_GOOGLEPLUS_AVAILABLE: {
                    }
                    break;

                    case SE_FACEBOOK: {
                    }
                    break;
                    case SE_FACEBOOK_LOGIN: {
                    }
                    break;
                    case SE_FACEBOOK_LOGOUT: {
                    }
                    break;
                    case SE_FACEBOOK_INVITE: {
                    }
                    break;
                    case SE_FACEBOOK_AVAILABLE: {
                    }
                    break;
                    case SE_FACEBOOK_LIKE: {
                    }
                    break;
                    case SE_FACEBOOK_SHARE: {
                    }
                    break;
                    case SE_WECHAT_LOGIN: {
                    }
                    break;
                    case SE_WECHAT_INVITE: {
                    }
                    break;
                    case SE_WECHAT_SHARE: {
                        break;
                    }
                    case SE_TWITTER: {
                    }
                    break;

                    // AR begin
                    case SE_AR_AVAILABLE:{
                    }
                    break;
                    case SE_AR_START:{
                    }
                    break;
                    case SE_AR_STOP:{
                    }
                    break;

                    // Ad Manager
                    case SE_VIDEO_AVAILABLE:
                    // Video availability and every ad display code report true without checking
                    // anything here.
                    return true;

                    case SE_VIDEO:
                    return true;

                    case SE_SHOW_INTER:
                    return true;

                    case SE_SHOW_BANNER:
                        return true;

                    case SE_HIDE_BANNER:
                        return true;

                    case SE_SHOW_NATIVE:
                    case SE_HIDE_NATIVE:
                    return true;

                    // The video type codes only record a tag; the matching show request arrives as
                    // a separate code.
                    case SE_VIDEO_TYPE_SIGNIN_DOUBLE:
                    {
                        m_AdType = "signin_reward";
                        return true;
                    }

                    case SE_VIDEO_TYPE_COIN_DOUBLE:
                    {
                        m_AdType = "success_reward";
                        return true;
                    }

                    case SE_VIDEO_TYPE_FREE:
                    {
                        m_AdType = "free_reward";
                        return true;
                    }
                    case SE_VIDEO_TYPE_REVIVE:
                    {
                        m_AdType = "revive";
                        return true;
                    }
                    case SE_VIDEO_TYPE_SKIP_LEVEL:
                    {
                        m_AdType = "skip_level";
                        return true;
                    }
                    case SE_VIDEO_TYPE_LUCKY_GIFT:
                    {
                        m_AdType = "lucky_gift";
                        return true;
                    }
                    case SE_VIDEO_TYPE_TURNTABLE:
                    {
                        m_AdType = "turntable";
                        return true;
                    }
                    case SE_VIDEO_TYPE_CHALLENGE:
                    {
                        m_AdType = "challenge_times";
                        return true;
                    }
                    case SE_VIDEO_TYPE_FREETICKET:
                    {
                        m_AdType = "ticket_reward";
                        return true;
                    }
                    case SE_VIDEO_TYPE_FREECOIN:
                    {
                        m_AdType = "coin_reward";
                        return true;
                    }

                    // Unknown codes do nothing and still return true.
                    default:
                        break;
                }
                return true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Throwable th) {

        }
        return true;
    }

    /**
     * The content goes in as the subject, and the message/rfc822 type asks the chooser for mail
     * apps. Any exception, such as no app handling the intent, is swallowed, so the feedback then
     * just does not go out.
     */
    public void ContactUs(String content) {
        try {
            String[] mailto = { "feedback@mail.example" };
            Intent sendIntent = new Intent(Intent.ACTION_SEND);
            sendIntent.putExtra(Intent.EXTRA_EMAIL, mailto);
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, content);
            sendIntent.setType("message/rfc822");
            mActivity.startActivity(Intent.createChooser(sendIntent, "Trafficfever FeedBack"));

        } catch (Exception e) {
        }
    }

    //让游戏退出
    public void ExitGame() {
        Log.i(TAG, "ExitGame");
        // Only the onExit callback calls SDKAgent.exit; onNo does nothing, so the game keeps
        // running. onGameRequest posts this method to the UI thread.
        SDKAgent.showExit(mActivity, new ExitListener() {
            @Override
            public void onExit() {
                SDKAgent.exit(mActivity);
            }

            @Override
            public void onNo() {
            }
        });
    }

    /**
     * Passes three fixed key/value string pairs to g.OnConsole on the caller thread, without
     * posting to the UI thread.
     */
    private void GameStart() {
        g.OnConsole("GameTest","off");
        g.OnConsole("GameCheat","off");
        g.OnConsole("VersionCode","");
    }

    //显示文本输入对话框
    public void ShowInputDialog(final int title) {
        // The dialog is built inside runOnUiThread, so callers on any thread can use this method.
        // The input_view layout must contain editText_prompt, which onClick looks up. Both buttons
        // report to this object's onClick.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                View inputView = LayoutInflater.from(mActivity)
                        .inflate(R.layout.input_view, null);
                AlertDialog.Builder tBuilder = new AlertDialog.Builder(
                        mActivity);
                tBuilder.setTitle(title);
                tBuilder.setIcon(com.yifants.ads.R.drawable.ic_launcher);
                tBuilder.setView(inputView);
                tBuilder.setPositiveButton(R.string.game_confirm, Racing.this);
                tBuilder.setNegativeButton(R.string.game_cancel, Racing.this);
                tBuilder.create().show();
            }
        });
    }

    /**
     * Posted to the UI thread so worker-thread callbacks such as onPurchaseFailed can show a
     * toast.
     */
    void ShowToastText(final String text) {
        mActivity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                Toast.makeText(mActivity, text, Toast.LENGTH_SHORT).show();

            }
        });
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The cancel button also reaches this method and does nothing.
        if (which == DialogInterface.BUTTON_POSITIVE) {
            // The EditText is found through the dialog because the inflated view is not kept in a
            // field.
            EditText editor = ((AlertDialog) dialog)
                    .findViewById(R.id.editText_prompt);
            String message = editor.getText().toString();
            // Empty text returns before g.OnInputText, so an empty confirmation reaches nothing.
            if (0 >= message.length())
                return;
            // Only SE_FEEDBACK does extra work here; the other listed codes break straight away.
            switch (mRequest) {
                case SE_UPDATE_USERNAME:
                    break;
                case SE_EXCHANGE:
                    break;
                case SE_FEEDBACK: {
                    ContactUs(message);
                }
                break;
            }

            // Every non-empty confirmed text reaches this call, whatever mRequest holds.
            g.OnInputText(message, message.length());
        }

    }

    @Override
    public void onSetupSuccess() {
        // The setup callbacks only log, so a failed setup is visible only in the log.
        Log.i(TAG, "onSetupSuccess ");
    }

    @Override
    public void onSetupFail(int responseCode) {
        Log.i(TAG, "onSetupFail responseCode= " + responseCode);
    }

    @Override
    public void onSetupError() {
        Log.i(TAG, "onSetupError ");
    }

    /**
     * @param skuType    商品类型
     * @param skuDetails 符合查询类型的商品集
     */
    @Override
    public void onQuerySuccess(String skuType, List<SkuDetails> skuDetails) {
        Log.i(TAG, "onQuerySuccess skuType= " + skuType);
        // The field is replaced before the null and empty check, so an empty result clears an
        // earlier list.
        this.list = skuDetails;
        if (null != this.list && !this.list.isEmpty()) {
            for (SkuDetails details : skuDetails) {
                Log.i(TAG, "onQuerySuccess details: sku= " + details.getSku() + "; type= " + details.getType() + "; price= " + details.getPrice());
            }
        }
    }

    @Override
    public void onQueryFail(int responseCode, String skuType, List<SkuDetails> skuDetails) {
        // Failure leaves the stored list untouched and only logs.
        Log.i(TAG, "onQueryFail skuType= " + skuType + "; responseCode= " + responseCode);
    }

    @Override
    public void onQueryError() {
        Log.i(TAG, "onQueryError");
    }

    /**
     * Creates the dialog once and shows it only when hidden, so repeated calls do not stack
     * dialogs.
     */
    private void showProgressDialog(){
        if (null == mProgressDialog) {
            mProgressDialog = new ProgressDialog(mActivity);
            mProgressDialog.setIndeterminate(true);
            mProgressDialog.setMessage("wait...");
        }
        if (!mProgressDialog.isShowing()) {
            mProgressDialog.show();
        }
    }

    public void dismissProgressDialog() {

        // Does nothing when the dialog was never created or is already hidden.
        if (null != mProgressDialog && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    /**
     * A completed purchase goes to verifyPurchase whatever the response code. The result then
     * arrives through onVerifyPurchaseListener, not here.
     */
    GoogleBillingUtil.OnPurchaseFinishedListener onPurchaseFinishedListener = new GoogleBillingUtil.OnPurchaseFinishedListener() {
        @Override
        public void onPurchaseCompleted(int responseCode, Purchase purchase) {
            Log.i(TAG, "onPurchaseSuccess responseCode: " + responseCode);
            verifyPurchaseUtil.verifyPurchase(responseCode, purchase);
        }
        @Override
        public void onPurchaseFailed(int responseCode) {
            Log.i(TAG, "onPurchaseFail responseCode: " + responseCode);

            ShowToastText( " Purchase Fail! ");
            // Uses mIapName, the last requested number, because no purchase object is available.
            // The argument given to g.i matches the one in onVerifyError.
            g.f(mIapName, g.i(8));
        }
        // Pending and canceled purchases make no g.f call, so nothing is reported back for them.
        @Override
        public void onPurchasePending(int responseCode, Purchase purchase) {

        }

        @Override
        public void onPurchaseError(String generalErrors) {
            Log.i(TAG, "onPurchaseError ");
        }

        @Override
        public void onPurchaseCanceled() {

        }
    };
    /**
     * The consume callbacks only log and report nothing further.
     */
    GoogleBillingUtil.OnConsumeFinishedListener onConsumeFinishedListener = new GoogleBillingUtil.OnConsumeFinishedListener() {
        @Override
        public void onConsumeSuccess(String purchaseToken) {
            Log.i(TAG, "onConsumeSuccess purchaseToken: " + purchaseToken);
        }

        @Override
        public void onConsumeFail(int responseCode, String purchaseToken) {
            Log.i(TAG, "onConsumeFail purchaseToken: " + purchaseToken + "; responseCode= " + responseCode);
        }

        @Override
        public void onRepeatConsume(String purchaseToken) {

        }
    };

    /**
     * 订单验证
     */
    VerifyPurchaseUtil.OnVerifyPurchaseListener onVerifyPurchaseListener = new VerifyPurchaseUtil.OnVerifyPurchaseListener() {
        // Both results map the purchase back to a number with iapNameOf. Success passes 7 to g.i
        // and error passes 8.
        @Override
        public void onVerifyFinish(GooglePurchase purchase) {
            Log.i(TAG, "onVerifyFinish 订单号：" + purchase.getOrderId());
            g.f(iapNameOf(purchase), g.i(7));
        }

        @Override
        public void onVerifyError(int responseCode, GooglePurchase purchase) {
            Log.i(TAG, "onVerifyError 订单号：" + purchase.getOrderId() + "; responseCode: " + responseCode);
            g.f(iapNameOf(purchase), g.i(8));
        }
    };

    /**
     * Reverses the onStartIap mapping by a linear search over inAppSKUS. SKU_TICKET3 sits at index
     * 10 and becomes 10+1+2 = 13, and onStartIap(13) looks up index 13-3 = 10 again; SKU_STARTER
     * at index 7 becomes 8.
     */
    private int iapNameOf(GooglePurchase purchase) {
        String productId = purchase == null ? null : purchase.getProductId();
        // The null check sits in the loop condition, so a null purchase or product ID skips the
        // search.
        for (int i = 0; productId != null && i < inAppSKUS.length; i++) {
            if (productId.equals(inAppSKUS[i])) {
                // 编号大于8的商品在SKU数组中的下标再减2
                return i < 8 ? i + 1 : i + 1 + 2;
            }
        }
        // Reached for a null purchase, a null product ID or an ID not in inAppSKUS.
        return mIapName;
    }
    @Override
    public void onQueryUnConsumeSuccess(int totalSize, List<GooglePurchase> purchaseList) {
        Log.i(TAG, "onQueryUnConsumeSuccess responseCode: " + totalSize);

        if (null == purchaseList || purchaseList.isEmpty()) {
            Log.i(TAG, "未查询到相关商品");
        } else {
            StringBuffer sBuffer = new StringBuffer();
            for (GooglePurchase purchase : purchaseList) {
                sBuffer.append(purchase.getProductId() + "\n");
            }
            Log.i(TAG, "未消耗的产品数量：" + purchaseList.size() + "\n" + sBuffer.toString());
        }
    }

    @Override
    public void onQueryUnConsumeFail(int responseCode, String errorMsg) {
        Log.i(TAG, "onQueryUnConsumeFail responseCode: " + responseCode + "; msg: " + errorMsg);
    }

    /**
     * 历史订阅信息
     *
     * @param skuType       商品类型
     * @param responseCode
     * @param purchasesList 订阅/商品信息列表
     */
    @Override
    public void onPurchaseHistoryResponse(String skuType, int responseCode, List<Purchase> purchasesList) {
        // Logs the list size, or "is empty!" for a null or empty list; nothing is restored from
        // history.
        Log.i(TAG, "onPurchaseHistoryResponse skuType: " + skuType + "; responseCode= " + responseCode +
                "; purchasesList" + ((null != purchasesList && !purchasesList.isEmpty()) ? String.valueOf(purchasesList.size()) : " is empty!"));
    }
}

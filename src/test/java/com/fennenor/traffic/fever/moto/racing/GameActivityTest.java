/*
 * Drives GameActivity under Robolectric and checks its effects by reading the messages logged
 * under each tag. Launch.start builds the activity from the manifest's launcher intent and runs it
 * through create, start and resume, and Launch.logs collects a tag's messages in order. Tests
 * share static state: BaseApplication.ACTIVITY_LINKED_LIST, the default Locale and the JVM
 * security manager. The @After hook puts back the locale and any activities that startAlone
 * removed. trapExits installs a security manager only while one step runs. Covered here are window
 * setup, lifecycle and process exit, analytics routing, ad calls, device queries, URL opening and
 * rotation.
 */
package com.fennenor.traffic.fever.moto.racing;

import static com.fennenor.traffic.fever.moto.racing.Launch.logs;
import static com.fennenor.traffic.fever.moto.racing.Launch.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;

import com.fennenor.traffic.fever.moto.racing.ads.model.AdBase;
import com.yifants.sdk.AdListener;
import com.yifants.sdk.SDKAgent;
import com.zenratra.core.plugin.AppStart;

import java.io.File;
import java.security.Permission;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {
    private final Locale defaultLocale = Locale.getDefault();
    private final List<Activity> earlier = new ArrayList<Activity>();

    @After
    public void restoreLocaleAndActivities() {
        Locale.setDefault(defaultLocale);
        // The list is a static field, so without this step a test that cleared it would leave it
        // short for the tests that follow.
        BaseApplication.ACTIVITY_LINKED_LIST.addAll(earlier);
    }

    @Test
    public void startSetsUpWindowBillingAndAds() throws Exception {
        // setup() has already run onCreate, onStart and onResume, so every check below sees the
        // state after the first resume.
        GameActivity activity = start().get();

        assertTrue(activity.isResumed());
        // Both the keep-screen-on and the turn-screen-on bits must be set in the window flags, and
        // immersive sticky must be set in the decor view's system UI visibility.
        int flags = activity.getWindow().getAttributes().flags;
        assertTrue((flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        assertTrue((flags & WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON) != 0);
        assertTrue((activity.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY) != 0);
        // Startup must have created the app-specific files folder under external storage.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "Android/data/" + activity.getPackageName() + "/files").isDirectory());
        // Billing setup is expected to fail in this environment, and the game logs that failure
        // under ZendoGame.
        assertTrue(logs("ZendoGame").contains("onSetupFail responseCode= 3"));
        assertTrue(logs("SDKAgent").contains("onCreate GameActivity"));
        // No ad has loaded, so the attempt to show the home interstitial is logged as having no
        // ad.
        assertTrue(logs("SDKAgent").contains("show interstitial home: no ad"));
        assertTrue(logs("SDKAgent").contains("onLoadAds"));
        assertTrue(logs("FirebaseSdkAgent").contains("init"));
        assertTrue(logs("DataAgent").contains("initInApplication"));
    }

    @Test
    public void lifecycleOfOneOfTwoActivitiesReachesSdkAgent() throws Exception {
        ActivityController<GameActivity> first = start();
        start();
        // mApp is cleared so the pause and resume of the first activity must assign it again; the
        // assertion below then shows that resuming sets it to the application.
        AppStart.mApp = null;
        first.pause().resume();
        assertEquals(RuntimeEnvironment.getApplication(), AppStart.mApp);

        first.pause().stop().destroy();

        // Three resumes in all: one from each start() call and one from first.resume().
        assertEquals(3, Collections.frequency(logs("SDKAgent"), "onResume GameActivity"));
        assertTrue(logs("SDKAgent").contains("onPause GameActivity"));
        assertTrue(logs("SDKAgent").contains("onDestroy GameActivity"));
        // Destroying an activity must remove it from the tracked list.
        assertFalse(BaseApplication.ACTIVITY_LINKED_LIST.contains(first.get()));
    }

    // The application's side of exiting
    @Test
    public void exitAppFinishesEveryTrackedActivity() throws Exception {
        GameActivity first = start().get();
        GameActivity second = start().get();

        // exitApp must finish every activity in the tracked list, not only the latest one.
        BaseApplication.exitApp();

        assertTrue(first.isFinishing());
        assertTrue(second.isFinishing());
    }

    @Test
    public void destroyingTheLastActivityShutsAdsDownAndEndsTheProcess() throws Exception {
        // Starting alone makes this the only tracked activity, so its destroy counts as the last
        // one.
        final ActivityController<GameActivity> controller = startAlone();
        List<Integer> exits = trapExits(new Runnable() {
            public void run() {
                controller.pause().stop().destroy();
            }
        });
        assertTrue(logs("AdManager").contains("doAdLifeCycle 2"));
        // Exactly one System.exit call is expected, with status 0.
        assertEquals(List.of(0), exits);
    }

    @Test
    public void recreatingTheOnlyActivityKeepsTheProcessAndTheAds() throws Exception {
        final ActivityController<GameActivity> controller = startAlone();
        GameActivity first = controller.get();
        final Configuration night = new Configuration(first.getResources().getConfiguration());
        // A night-mode uiMode differs from the current configuration, so the controller destroys
        // the activity and creates a new instance.
        night.uiMode = Configuration.UI_MODE_NIGHT_YES | Configuration.UI_MODE_TYPE_NORMAL;
        List<Integer> exits = trapExits(new Runnable() {
            public void run() {
                controller.configurationChange(night);
            }
        });
        // The old instance is destroyed, but because the destroy comes from a configuration change
        // there is no exit and no ad shutdown, and only the new instance is tracked.
        assertTrue(first.isDestroyed());
        assertEquals(List.of(), exits);
        assertFalse(logs("AdManager").contains("doAdLifeCycle 2"));
        assertEquals(List.of(controller.get()), BaseApplication.ACTIVITY_LINKED_LIST);
    }

    /** Starts the game with no other activity tracked; the others come back after the test. */
    private ActivityController<GameActivity> startAlone() throws Exception {
        // Copies the list before clearing it, so the @After hook can restore it.
        earlier.addAll(BaseApplication.ACTIVITY_LINKED_LIST);
        BaseApplication.ACTIVITY_LINKED_LIST.clear();
        return start();
    }

    /** Runs the step with System.exit trapped, and gives the exit statuses asked for. */
    private static List<Integer> trapExits(Runnable step) {
        final List<Integer> exits = new ArrayList<Integer>();
        // checkExit records the status and then throws, so the JVM keeps running and the step
        // unwinds with a SecurityException.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                exits.add(status);
                throw new SecurityException("exit trapped");
            }

            // Left empty so that every other permission check passes, including the one made by
            // setSecurityManager(null) in the finally block.
            @Override
            public void checkPermission(Permission perm) {
            }
        });
        // SecurityException is a RuntimeException, so the thrown exit ends the step here and the
        // test goes on.
        try {
            step.run();
        } catch (RuntimeException expected) {
            // the trapped System.exit
        } finally {
            // Runs even if the step throws something else, so no later test keeps this manager.
            System.setSecurityManager(null);
        }
        return exits;
    }

    @Test
    public void missionAndChallengeEventsReachTheAnalytics() throws Exception {
        start();
        // fb_MissionEnter with "12" gives both setLevel 12 under SDKAgent and startLevel 12 under
        // UMGameAgent.
        GameActivity.EventRecord("fb_MissionEnter", "", "12");
        GameActivity.EventRecord("fb_MissionResult_succ", "", "12");
        GameActivity.EventRecord("fb_MissionResult_fail", "", "13");
        // Challenge events prefix the number with "Challenge_", so "7" is logged as Challenge_7.
        GameActivity.EventRecord("fb_ChallengeEnter", "", "7");
        GameActivity.EventRecord("fb_ChallengeSucc", "", "7");
        GameActivity.EventRecord("fb_ChallengeFail", "", "8");

        assertTrue(logs("SDKAgent").contains("setLevel 12"));
        // The list is compared as a whole, so both the order and the count of the six calls
        // matter.
        assertEquals(List.of("startLevel 12", "finishLevel 12", "failLevel 13",
                "startLevel Challenge_7", "finishLevel Challenge_7", "failLevel Challenge_8"), logs("UMGameAgent"));
    }

    @Test
    public void eventsRecordedTogetherOnTheEngineThreadAreEachKept() throws Exception {
        start();
        // Records events from a thread other than the main one.
        Thread engine = new Thread(new Runnable() {
            public void run() {
                GameActivity.EventRecord("fb_ChallengeEnter", "", "7");
                GameActivity.EventRecord("fb_MissionResult_succ", "", "12");
            }
        });
        engine.start();
        engine.join();
        // Draining the main looper runs any work that EventRecord handed to the main thread; both
        // events must then come out, in the order they were called.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(List.of("startLevel Challenge_7", "finishLevel 12"), logs("UMGameAgent"));
    }

    @Test
    public void adjustEventGoesToAdjustHelper() throws Exception {
        start();
        // The key "adjust" sends the second and third arguments to AdjustHelper. One token is
        // tracked and nothing reaches UMGameAgent.
        GameActivity.EventRecord("adjust", "mission_clear", "3");

        assertEquals(List.of("trackEvent y996hv"), logs("Adjust"));
        assertTrue(logs("UMGameAgent").isEmpty());
    }

    @Test
    public void pauseAndUnknownEventsDoNothing() throws Exception {
        start();
        GameActivity.EventRecord("fb_MissionPause_back", "", "1");
        GameActivity.EventRecord("fb_MissionPause_continue", "", "1");
        GameActivity.EventRecord("fb_Unknown", "mission_clear", "1");
        // The four-argument and one-argument overloads do nothing either, so no setLevel 5
        // appears.
        GameActivity.EventRecord("fb_MissionEnter", "", "5", 1);
        GameActivity.EventRecord("fb_MissionEnter");

        assertTrue(logs("UMGameAgent").isEmpty());
        assertTrue(logs("Adjust").isEmpty());
        assertFalse(logs("SDKAgent").contains("setLevel 5"));
    }

    @Test
    public void adCallsReachTheAdSdkAndItsAnswersTheListener() throws Exception {
        GameActivity activity = start().get();

        // No ad has loaded, so HasVideo answers false; the check below shows the same answer in
        // the SDKAgent log.
        assertFalse(activity.HasVideo("revive"));
        activity.ShowVideo("revive");
        activity.ShowInterstitial("end");
        activity.ShowBanner("pause");
        activity.HideBanner();
        // The SDK keeps its listener in a static field, read here by reflection so the test can
        // fire a reward callback by hand.
        AdListener listener = ReflectionHelpers.getStaticField(SDKAgent.class, "adListener");
        listener.onRewarded(new AdBase("video", "admob"));

        assertTrue(logs("SDKAgent").contains("hasVideo revive: false"));
        assertTrue(logs("SDKAgent").contains("hideBanner"));
        List<String> answers = logs("GameActivity");
        assertTrue(answers.contains("onAdNoFound type: video  name: revive"));
        assertTrue(answers.contains("onAdNoFound type: interstitial  name: end"));
        // ShowBanner("pause") reports a not-found banner with an empty name rather than "pause".
        assertTrue(answers.contains("onAdNoFound type: banner  name: "));
        assertTrue(answers.contains("onRewarded type: video  name: admob"));
        // The reward reaches the engine as exactly one OnConsole call, and the unfilled ad
        // requests send it nothing.
        assertEquals(List.of("OnConsole Video "), logs("zdgame"));
    }

    @Test
    public void deviceQueriesAnswerFromTheDevice() throws Exception {
        // The resource configuration is set to fr-rCA before start, while the default Locale
        // changes to Germany only after start.
        RuntimeEnvironment.setQualifiers("fr-rCA");
        ShadowBuild.setBrand("Acme");
        ShadowBuild.setModel("Racer 1");
        GameActivity activity = start().get();
        Locale.setDefault(Locale.GERMANY);

        assertEquals("googleplay", activity.GetChannel());
        assertEquals(2, activity.GetScreenOrientation());
        // GetRegion follows the configuration's locale, giving CA, while GetCountry follows
        // Locale.getDefault, giving DE.
        assertEquals("CA", activity.GetRegion());
        assertEquals("DE", activity.GetCountry());
        // Brand and model are joined with one space.
        assertEquals("Acme Racer 1", activity.GetDeviceModel());
        assertEquals("1.02.5008", activity.GetVersionName());
        String id = activity.GetDeviceId();
        // The id stays the same across calls and is a canonical UUID string, since parsing it and
        // printing it gives the same text.
        assertEquals(id, activity.GetDeviceId());
        assertEquals(id, UUID.fromString(id).toString());
    }

    @Test
    public void languageFollowsScriptThenCountry() throws Exception {
        GameActivity activity = start().get();
        // Script comes before country: zh-Hans-TW gives 1 despite TW, and zh-Hant-CN gives 2
        // despite CN. Without a script, TW and HK give 2 and CN gives 1; fr, which has no entry,
        // gives 0.
        String[][] cases = {
                {"zh-Hans-TW", "1"}, {"zh-Hant-CN", "2"}, {"zh-TW", "2"}, {"zh-HK", "2"}, {"zh-CN", "1"},
                {"de-DE", "3"}, {"ru-RU", "4"}, {"pt-BR", "5"}, {"fr-FR", "0"}};
        for (String[] c : cases) {
            Locale.setDefault(Locale.forLanguageTag(c[0]));
            // The language tag is the assertion message, so a failure names its case.
            assertEquals(c[0], c[1], activity.GetLanguage());
        }
    }

    @Test
    public void openUrlStartsAViewOnlyWhenSomethingResolvesIt() throws Exception {
        GameActivity activity = start().get();
        activity.OpenURL("https://game.example/news");
        // Nothing resolves the view intent yet, so OpenURL starts no activity.
        assertNull(shadowOf(activity).getNextStartedActivity());

        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("https://game.example/news"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "com.browser";
        browser.activityInfo.name = "Browser";
        // Registers a handler for exactly this view intent; the second OpenURL then starts it with
        // the same data.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(view, browser);
        activity.OpenURL("https://game.example/news");

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(view.getData(), started.getData());
    }

    @Test
    public void orientationChangeReachesTheEngine() throws Exception {
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        // The sensor is added before start so that the listener the activity registers while
        // starting can receive events from it.
        shadowOf(sensors).addSensor(accelerometer);
        start();

        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(accelerometer).setTimestamp(1).setValues(new float[]{9.8f, 0f, 0f}).build());

        // A reading of 9.8 along x alone yields exactly one engine call, OnRotate with 270 and 0.
        assertEquals(List.of("OnRotate 270 0"), logs("zdgame"));
    }
}

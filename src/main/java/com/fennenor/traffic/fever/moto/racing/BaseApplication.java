/*
 * Application subclass that tracks every created activity in a static list through lifecycle
 * callbacks. It keeps AppStart.mApp pointed at this instance on resume and pause, and ends the
 * process once the last activity is destroyed. Analytics setup runs in onCreate after the
 * callbacks are registered.
 */
package com.fennenor.traffic.fever.moto.racing;

import android.app.Activity;
import android.os.Bundle;

import com.zenratra.analytics.DataAgent;
import com.zenratra.analytics.firebase.FirebaseSdkAgent;
import com.zenratra.core.plugin.AppStart;
import com.fennenor.traffic.fever.moto.racing.nads.AdManager;

import java.util.LinkedList;

public class BaseApplication extends com.zenratra.core.plugin.BaseApplication {
    /**
     * Filled on activity creation and emptied on destruction; exitApp and the last-activity check
     * both depend on it.
     */
    public static final LinkedList<Activity> ACTIVITY_LINKED_LIST = new LinkedList<Activity>();

    public static void exitApp() {
        // finish() requests destruction; each activity is removed from the list in
        // onActivityDestroyed, and the last one ends the process.
        for (Activity activity : ACTIVITY_LINKED_LIST)
            activity.finish();
    }


    @Override
    public void onCreate() {
        super.onCreate();

        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                ACTIVITY_LINKED_LIST.add(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {

            }

            @Override
            public void onActivityResumed(Activity activity) {
                AppStart.mApp = BaseApplication.this;
            }

            @Override
            public void onActivityPaused(Activity activity) {
                AppStart.mApp = BaseApplication.this;
            }

            @Override
            public void onActivityStopped(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                BaseApplication.ACTIVITY_LINKED_LIST.remove(activity);

                // Last activity gone, and not being recreated for a configuration change: shut
                // the ads down and end the process
                if (BaseApplication.ACTIVITY_LINKED_LIST.size() == 0 && !activity.isChangingConfigurations()) {
                    AdManager.getInstance().doAdLifeCycle(2);
                    // System.exit runs right after the ad shutdown call, so nothing queued after
                    // the last activity's destruction gets to run.
                    System.exit(0);
                }
            }
        });


        FirebaseSdkAgent.init();
        DataAgent.initInApplication();
    }

}

package com.fennenor.traffic.fever.moto.racing;

import android.app.Application;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * The program's start under Robolectric (mvn test -Dtest=Launch): the application from the
 * manifest, then the activity that the manifest's launcher intent names, created, started and
 * resumed as Android does. It prints what reached the engine and the SDK stand-ins.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {
    @SuppressWarnings("unchecked")
    public static ActivityController<GameActivity> start() throws ClassNotFoundException {
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<GameActivity> activity = (Class<GameActivity>) Class.forName(launcher.getComponent().getClassName());
        return Robolectric.buildActivity(activity, launcher).setup();
    }

    /** The messages logged under a tag: "zdgame" is the engine, the others the SDK stand-ins. */
    public static List<String> logs(String tag) {
        List<String> messages = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    @Test
    public void launch() throws Exception {
        ShadowLog.stream = System.out;
        ActivityController<GameActivity> controller = start();
        System.out.println(controller.get().getLocalClassName() + " resumed: " + controller.get().isResumed());
    }
}

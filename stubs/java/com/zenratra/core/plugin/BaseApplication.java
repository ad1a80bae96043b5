/*
 * Stand-in for the publisher's plug-in core application (not served here): it makes itself the
 * running application in AppStart.
 */
package com.zenratra.core.plugin;

import android.app.Application;

public class BaseApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        AppStart.mApp = this;
    }
}

/*
 * Stand-in for the publisher's plug-in core (not served here): holds the running application.
 */
package com.zenratra.core.plugin;

import android.app.Application;

public class AppStart {
    public static Application mApp;
}

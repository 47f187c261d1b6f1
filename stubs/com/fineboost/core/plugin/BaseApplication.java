/* Stand-in for the fineboost SDK's application hook: keeps the application for the other stand-ins. */
package com.fineboost.core.plugin;

import android.app.Application;

public class BaseApplication {
    private static Application application;

    public static void init(Application application) {
        BaseApplication.application = application;
    }

    public static Application getApplication() {
        return application;
    }
}

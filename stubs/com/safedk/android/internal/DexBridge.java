/* Stand-in for SafeDK's instrumentation hook, which is not rebuilt: it does nothing. */
package com.safedk.android.internal;

import android.app.Application;

public class DexBridge {

    public static void appClassOnCreateBefore(Application application) {
    }
}

/* Stand-in for the fineboost SDK's callback that says the online parameters are up to date. */
package com.fineboost.core.plugin;

public interface InfoUpdateCallback {
    void onCall();
}

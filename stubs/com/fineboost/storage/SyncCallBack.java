/* Stand-in for the fineboost storage sync callback. */
package com.fineboost.storage;

import com.fineboost.storage.m.GameStorage;

public interface SyncCallBack {
    void onSyncSuccess(int resultCode, GameStorage cloud, GameStorage local);

    void onSyncFailed(String errorMsg);
}

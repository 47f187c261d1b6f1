/* Stand-in for the fineboost storage save callback. */
package com.fineboost.storage;

public interface SaveCallBack {
    void onSavedSuccess();

    void onSavedFailed(String errorMsg);
}

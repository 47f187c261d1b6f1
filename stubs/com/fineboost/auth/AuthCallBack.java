/* Stand-in for the fineboost sign-in callback. */
package com.fineboost.auth;

import com.fineboost.auth.m.YFUser;

public interface AuthCallBack {
    void onSuccess(YFUser user);

    void onFailed(int code, String message);
}

/* Stand-in for the fineboost signed-in user: a Facebook account and the SDK's own id for it. */
package com.fineboost.auth.m;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class YFUser {
    private final String saccount;
    private final String userName;

    public YFUser(String saccount, String userName) {
        this.saccount = saccount;
        this.userName = userName;
    }

    public String getSaccount() {
        return saccount;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserid() {
        return "yf" + UUID.nameUUIDFromBytes(saccount.getBytes(StandardCharsets.UTF_8));
    }
}

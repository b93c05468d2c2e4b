// Stand-in for the advertising SDK: it fetches nothing and shows no advert.
package com.xieqing.yfoo.advertising;

import android.content.Context;

public class Pusher {

    private static final Pusher INSTANCE = new Pusher();

    public static Pusher getInstance() {
        return INSTANCE;
    }

    public void setHost(String host) {
    }

    public void init(long appId, Context context) {
    }

    public void takeAdverts() {
    }
}

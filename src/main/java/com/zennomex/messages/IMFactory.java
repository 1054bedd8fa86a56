package com.zennomex.messages;

import com.zennomex.im.IIMClient;

/**
 * Makes the client of the IM platform (Constants.IM_PLATFORM). IM is off in this build
 * (Constants.IM_ENABLE is false) and no platform client is built in, so there is none and HandIM
 * runs without IM.
 */
public class IMFactory {

    /**
     * Always returns null; every caller has to handle the absence of a client.
     */
    public static IIMClient getIMClient() {
        return null;
    }
}

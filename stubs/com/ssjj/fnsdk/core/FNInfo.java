package com.ssjj.fnsdk.core;

/**
 * Stand-in of the publisher's channel SDK: the channel tag comes from the system property
 * fnsdk.fnptag, empty when unset.
 */
public class FNInfo {

    public static String getRawFNPTag() {
        return System.getProperty("fnsdk.fnptag", "");
    }
}

package com.ssjj.fnsdk.core;

/**
 * Stand-in of the publisher's channel SDK: the answer of an invoked function.
 */
public interface SsjjFNListener {

    void onCallback(int status, String msg, SsjjFNParams params);
}

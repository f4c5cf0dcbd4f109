package com.ssjj.fnsdk.core.listener;

/**
 * Stand-in of the publisher's channel SDK: told when its exit flow is done.
 */
public interface SsjjFNExitListener {

    void onCompleted();
}

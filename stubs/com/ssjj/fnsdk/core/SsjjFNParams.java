package com.ssjj.fnsdk.core;

import java.util.HashMap;

/**
 * Stand-in of the publisher's channel SDK: the string map of a call's params.
 */
public class SsjjFNParams extends HashMap<String, String> {
}

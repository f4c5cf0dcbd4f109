/*
 * Holds seven network-state codes as the strings "0" to "6", one per state from having no context
 * to 4G, so callers must compare them with equals and not as numbers.
 */
package com.zero.define;

public class ConstData {
    public static final String NETWORK_NO_CONTEXT = "0";//当context为空时
    public static final String NETWORK_NO_NETWORK = "1";//不能联网
    public static final String NETWORK_NO_WIFI = "2";//联网但不是wifi
    public static final String NETWORK_WIFI = "3";//联网且是wifi
    public static final String NETWORK_2G = "4";//联网且是2g
    public static final String NETWORK_3G = "5";//联网且是3g
    public static final String NETWORK_4G = "6";//联网且是4g
}

/*
 * Names the string results and event identifiers passed between native code and its callers. The
 * RESULT_ values cover true, false, unknown and not-supported answers as text, so a caller
 * compares strings rather than reading booleans. Each EVENT_ value is "NativeDefine." followed by
 * the field's own name, and that keeps event strings unique within the class. Only constants are
 * declared.
 */
package com.zero.define;

public class NativeDefine {

    /**
     * The results are strings, "true" and "false", so a caller has to compare text and must not
     * parse them as booleans.
     */
    public static final String RESULT_TRUE = "true";
    public static final String RESULT_FALSE = "false";
    public static final String RESULT_UNKNOWN = "unknown";
    public static final String RESULT_NOT_SUPPORT = "notSupport";
    public static final String RESULT_NOTHING = "";
    /**
     * FB_SHARE is the string "1", separate from the RESULT_ values.
     */
    public static final String FB_SHARE = "1";

    /**
     * Each event string is the class name plus the field name. Renaming a field without changing
     * its value breaks that match, while changing a value changes what listeners receive.
     */
    public static final String EVENT_LOCATION_MANAGER_GET_LOCATION = "NativeDefine.EVENT_LOCATION_MANAGER_GET_LOCATION";

    public static final String EVENT_SDK_MANAGER_LOGIN = "NativeDefine.EVENT_SDK_MANAGER_LOGIN";
    public static final String EVENT_SDK_MANAGER_BIND_SUCCESSED = "NativeDefine.EVENT_SDK_MANAGER_BIND_SUCCESSED";
    public static final String EVENT_SDK_MANAGER_BIND_FAILED = "NativeDefine.EVENT_SDK_MANAGER_BIND_FAILED";

    public static final String EVENT_SDK_MANAGER_LOGOUT = "NativeDefine.EVENT_SDK_MANAGER_LOGOUT";
    public static final String EVENT_SDK_MANAGER_SWITCH_USER = "NativeDefine.EVENT_SDK_MANAGER_SWITCH_USER";

    /**
     * The pay and share-image outcomes are each split into separate events, with pay also having a
     * cancel case, so a listener registers for each string it handles.
     */
    public static final String EVENT_SDK_MANAGER_PAY_SUCCESSED = "NativeDefine.EVENT_SDK_MANAGER_PAY_SUCCESSED";
    public static final String EVENT_SDK_MANAGER_PAY_FAILED = "NativeDefine.EVENT_SDK_MANAGER_PAY_FAILED";
    public static final String EVENT_SDK_MANAGER_PAY_CANCEL = "NativeDefine.EVENT_SDK_MANAGER_PAY_CANCEL";

    public static final String EVENT_SDK_MANAGER_SHAREIMAGE_SUCCESSED = "NativeDefine.EVENT_SDK_MANAGER_SHAREIMAGE_SUCCESSED";
    public static final String EVENT_SDK_MANAGER_SHAREIMAGE_FAILED = "NativeDefine.EVENT_SDK_MANAGER_SHAREIMAGE_FAILED";

    public static final String EVENT_SDK_MANAGER_STORE_PRAISE_GUIDE = "NativeDefine.EVENT_SDK_MANAGER_STORE_PRAISE_GUIDE";

    public static final String EVENT_SDK_MANAGER_GET_FIREBASETOKEN = "NativeDefine.EVENT_SDK_MANAGER_GET_FIREBASETOKEN";
    public static final String EVENT_UTILS_MANAGER_CONVERT = "NativeDefine.EVENT_UTILS_MANAGER_CONVERT";
    public static final String EVENT_UTILS_MANAGER_PLAY_VOICE = "NativeDefine.EVENT_UTILS_MANAGER_PLAY_VOICE";
    public static final String EVENT_UTILS_MANAGER_PERMISSION = "NativeDefine.EVENT_UTILS_MANAGER_PERMISSION";
    public static final String EVENT_UTILS_MANAGER_DOWNLOAD_VOICE = "NativeDefine.EVENT_UTILS_MANAGER_DOWNLOAD_VOICE";
    public static final String EVENT_UTILS_MANAGER_SAVE_FINISH = "NativeDefine.EVENT_UTILS_MANAGER_SAVE_FINISH";
    public static final String EVENT_UTILS_MANAGER_UPLOAD_VOICE = "NativeDefine.EVENT_UTILS_MANAGER_UPLOAD_VOICE";
    public static final String EVENT_SDK_MANAGER_GET_DOWNLOADBBPKG_STATE = "NativeDefine.EVENT_SDK_MANAGER_GET_DOWNLOADBBPKG_STATE";
    /**
     * The last two events follow the same "NativeDefine." plus field-name form as all the others.
     */
    public static final String EVENT_SDK_MANAGER_HEXIN_BINDPHONE_SUCCESSED = "NativeDefine.EVENT_SDK_MANAGER_HEXIN_BINDPHONE_SUCCESSED";
    public static final String EVENT_SDK_MANAGER_HEXIN_BINDPHONE_UPDATE = "NativeDefine.EVENT_SDK_MANAGER_HEXIN_BINDPHONE_UPDATE";
}

/*
 * Gives the same kind of API names, parameter keys and result codes as the FNApiHK class. Wherever
 * a constant name appears in both classes, its string value is the same, so a key built with
 * either class matches the other. This set adds order-id, login-type and login-event logging as
 * well as two guide-completion events. It leaves out the share, like, bbs, translate, Firebase
 * token and several other logging entries. Only static constants are declared, with no state or
 * calls.
 */
package com.zero.define;

public class FNApiHW {

    /**
     * The result codes are ints, 1 for success and 0 for failure, and the same in FNApiHK.
     */
    public static final int code_success = 1;
    public static final int code_failure = 0;

    // api name
    public static final String api_getVKFriendWithInstall = "hw_api_getVKFriendWithInstall";// 获得VK好友列表(已经安装本游戏)
    public static final String api_getVKFriendWithUninstall = "hw_api_getVKFriendWithUninstall";// 获得VK好友列表(没安装本游戏)
    public static final String api_inviteToVK = "hw_api_inviteToVK";// 邀请好友安装游戏
    public static final String api_joinVKGroup = "hw_api_joinVKGroup";// 加入行会
    public static final String api_getFBFriendList = "hw_api_getFBFriendList";// 获得FB好友列表
    public static final String api_getFBfriendListWithAppInstall = "hw_api_getFBfriendListWithAppInstall";// 获得已经安装的好友列表
    public static final String api_inviteFBfriends = "hw_api_inviteFBfriends";// 邀请FB好友列表
    public static final String api_getFBUserInfo = "hw_api_getFBUserInfo";//获得FB用户信息
    public static final String api_storePraiseGuide = "hw_api_storePraiseGuide";//好评引导
    /**
     * The value is "hw_api_logClickEnterLog" and the next is "hw_api_logRoleLoginLog", so neither
     * string matches its field name.
     */
    public static final String api_logClickEnterGame = "hw_api_logClickEnterLog";// 统计上报进入游戏
    public static final String api_logPaySuccess = "hw_api_logPaySuccess";//日志pay
    public static final String api_logRoleLogin = "hw_api_logRoleLoginLog";// 统计上报
    public static final String api_logFinishGuide = "hw_api_logFinishGuide";// 统计上报新指引
    public static final String api_loginServerLog = "hw_api_loginServerLog";// 统计上报
    public static final String api_logloadStartBeforeLogin = "hw_api_logloadStartBeforeLogin";//日志进入界面
    public static final String api_logloadFinishBeforeLogin = "hw_api_logloadFinishBeforeLogin";//日志自动登录 login完成
    public static final String api_selectLanguage = "hw_api_selectLanguage";//日志语言切换

    // google service
    public static final String api_googleService_connect = "hw_api_googleService_connect";//连接
    public static final String api_googleService_disconnect = "hw_api_googleService_disconnect";//断开连接
    public static final String api_googleService_submitLeaderboardScore = "hw_api_googleService_submitLeaderboardScore";//提交分数
    public static final String api_googleService_showLeaderboards = "hw_api_googleService_showLeaderboards";//展示排行榜
    public static final String api_googleService_showAchievements = "hw_api_googleService_showAchievements";//展示成就
    public static final String api_googleService_unLockAchievement = "hw_api_googleService_unLockAchievement";//解锁成就
    public static final String api_googleService_checkConnect = "hw_api_googleService_checkConnect";// 检查是否连接

    // language params
    public static final String param_language_type = "hw_param_language_type";//机型语言
    /**
     * The language codes are values stored under param_language_type or param_lang, so they have
     * no "hw_param_" prefix.
     */
    public static final String language_hk = "hk";//手机默认是繁体
    public static final String language_cn = "cn";
    public static final String language_en = "en";
    public static final String param_lang = "hw_param_lang";//设置语言
    public static final String language_ru = "ru";

    // vk params
    public static final String param_vk_group_id = "hw_param_vk_group_id";//group Id
    /**
     * The key is "hw_param_friendlist", with no "vk" segment, identical to the FNApiHK key.
     */
    public static final String param_vk_friendlist = "hw_param_friendlist";//VK好友列表
    public static final String param_vk_friend_id = "hw_param_vk_friend_id";//VK好友id
    public static final String param_vk_group_link = "hw_param_vk_group_link";//VK连接
    public static final String param_vk_user_id = "hw_param_vk_user_id";  // vkid
    public static final String param_vk_user_name = "hw_param_vk_user_name"; // vk昵称
    public static final String param_vk_user_photo = "hw_param_vk_user_photo"; // vk头像

    // FB params
    public static final String param_fb_user_id = "hw_param_fb_user_id";//FacebookID
    /**
     * The name and image-URL keys use "fn" in their strings, while the id key just above uses
     * "fb".
     */
    public static final String param_fb_user_name = "hw_param_fn_user_name";//Facebook昵称
    public static final String param_fb_user_imageUrl = "hw_param_fn_user_imageUrl";//FaceBook头像URL
    public static final String param_fb_friendlist = "hw_param_fb_friendlist";//FB好友列表
    public static final String param_fb_friend_id = "hw_param_fb_friend_id";//FB好友id
    public static final String param_fb_friend_userId = "hw_param_fb_friend_userId";// fb好友id
    public static final String param_fb_friend_userName = "hw_param_fb_friend_userName";// fb好友昵称
    public static final String param_fb_friend_fbName = "hw_param_fb_friend_fbName";// fb好友昵称
    public static final String param_fb_friend_imageUrl = "hw_param_fb_friend_imageUrl";// fb好友头像URL
    public static final String param_country = "hw_param_country";//国家默认值

    public static final String param_location = "hw_param_location";

    public static final String param_serverId = "hw_param_serverId";
    public static final String param_roleId = "hw_param_roleId";

    /**
     * These log keys go with the api_log calls. There is no param_log_roleId or
     * param_log_eventName here, unlike FNApiHK.
     */
    public static final String param_log_serverId = "hw_param_log_serverId";
    public static final String param_log_roleName = "hw_param_log_roleName";
    public static final String param_log_money = "hw_param_log_money";
    /**
     * The order-id key goes with api_logPaySuccess data, so a payment log can carry its order
     * along with the amount in param_log_money.
     */
    public static final String param_log_order_id = "hw_param_log_orderId";
    /**
     * The value is "hw_param_loginType", with no "log" segment, so it shares a naming style with
     * param_serverId and not with the param_log_ keys.
     */
    public static final String param_log_loginType = "hw_param_loginType";
    public static final String param_logFinishGuide_contentId = "hw_param_logFinishGuide_contentId";//完成新指引的contentId

    // 邀请
    public static final String param_inviteDoc = "hw_param_inviteDoc";// 邀请文本
    public static final String param_idsToInvite = "hw_param_idsToInvite";// 邀请谁
    public static final String param_bind_username = "hw_param_bind_username";
    public static final String param_bind_suid = "hw_param_bind_suid";
    public static final String param_bind_timestamp = "hw_param_bind_timestamp";
    public static final String param_bind_suidSignStr = "hw_param_bind_suidSignStr";
    public static final String param_googleService_achievementId = "hw_param_google_achievementId";
    public static final String param_googleService_leaderboardId = "hw_param_google_leaderboardId";
    public static final String param_googleService_score = "hw_param_google_score";
    /**
     * The value is "hw_api_logAccountEvent", not a "LoginEvent" string, so any receiver has to
     * match on "AccountEvent".
     */
    public static final String api_logLoginEvent = "hw_api_logAccountEvent";// 统计上报登录事件
    public static final String api_getRegionInfo = "hw_api_getRegionInfo";

    public static final String param_imageId = "hw_param_imageId";
    public static final String param_imagePath = "hw_param_imagePath";
    public static final String param_imageUrl = "hw_param_imageUrl";
    public static final String param_imageData = "hw_param_imageData";

    public static final String api_getHeadImage = "hw_api_getHeadImage";//获取头像
    public static final String api_uploadHeadImage = "hw_api_uploadHeadImage";//上传头像
    /**
     * The two guide events have their own values, distinct from api_logFinishGuide, so each is
     * reported as its own call.
     */
    public static final String api_logFinishGuideFFA = "hw_api_logFinishGuideFFA";//指引统计
    public static final String api_logFinishGuideSURVIVAL = "hw_api_logFinishGuideSURVIVAL";//指引统计

    public static final String api_isRewardedVideoAvailable = "hw_api_isRewardedVideoAvailable";
    public static final String api_showRewardedVideo = "hw_api_showRewardedVideo";
    public static final String api_openCustomerServices = "hw_api_openCustomerServices";

    /**
     * This has the same value as FNApiHK.api_bindTempAccount and uses the four param_bind_ keys
     * above.
     */
    public static final String api_bindTempAccount = "hw_api_bindTempAccount";

    // rewarded video
    public static final String param_video_rewardName = "hw_param_video_rewardName";
    public static final String param_video_rewardAmount = "hw_param_video_rewardAmount";
    public static final String param_video_placementId = "hw_param_video_placementId";
    public static final String param_video_placementName = "hw_param_video_placementName";
}

package com.cyvabex.cloud.lemon;

/**
 * For MtcConf only, Integer the same as java_MtcConfDef.h
 */
public interface MtcConfConstants {

    /**** For MtcConfSvcIvy only ***/

    /* Video pattern */
    /* see EN_MTC_VIDEO_PATTERN */
    int EN_MTC_VIDEO_PATTERN_SOLO = 0;                      /**< 0 Back compability */
    /**
     * Value 1 is not defined, so patterns jump from SOLO at 0 to TILE at 2. Like every number in
     * this interface, these must stay equal to the native header named at the top; a value changed
     * here alone no longer matches what the native side sends.
     */
    int EN_MTC_VIDEO_PATTERN_TILE = 2;                      /**< 2 All video shows in small tiles, tiles could be pagination  */
    int EN_MTC_VIDEO_PATTERN_CINEMA = 3;                    /**< 3 Video of current speaker shows in big size smartly, other videos show in small tiles */
    int EN_MTC_VIDEO_PATTERN_PIP = 4;                       /**< 4 Same as EN_MTC_VIDEO_PATTERN_CINEMA except that videos of participants show in PIP way. */

    /**
     * Error code exclusive to MtcConfSvcIvy
     */
    int EN_MTC_CONF_JOIN_ERROR_LEAVING = 1000;

    /* Conference event */
    /* see EN_MTC_CONF_EVENT */
    /**
     * Unknown event.
     * <br />Invalid entry.
     */
    int EN_MTC_CONF_EVENT_UNKNOWN = 0;
    /**
     * Star sending media started.
     * Start sending the local participant's video and audio to server.
     * <p>Startup process: Create confernece, invite the current device to join the conference, start sending media and startup the speaker. </p>
     * <p>Shutdown process: Stop sending media and shutdown the speaker, leave the conference and destroy the conference. </p>
     * <p>Refer to EN_MTC_CONF_ERROR for reason, @see MtcConfCreateDidFailNotification, MtcConfInviteDidFailNotification, MtcConfStartMediaDidFailNotification.</p>
     */
    int EN_MTC_CONF_EVENT_START_MEDIA = 1;
    /**
     * Stop sending media.
     * Stop sending the local participant's video and audio to server.
     * <p>Refer to EN_MTC_CONF_ERROR for reason, @see MtcConfStopMediaDidFailNotification.</p>
     */
    int EN_MTC_CONF_EVENT_STOP_MEDIA = 2;
    /**
     * Start forwarding all participants' media to local.
     * Display remote participants' videos on local initial screen, i.e the default remote render, when you enable this command.
     * If you are web live lector role, your media is broadcast to web viewers while you enable this command.
     * <p>Refer to EN_MTC_CONF_ERROR for reason, @see MtcConfStartForwardDidFailNotification.</p>
     */
    int EN_MTC_CONF_EVENT_START_FORWARD = 3;
    /**
     * Stop forwarding all participants' media to local.
     * Hide remote participants' videos on radio conference, i.e play audio only, when you enable to stop command.
     * <p>Refer to EN_MTC_CONF_ERROR for reason, @see MtcConfStopForwardDidFailNotification.</p>
     */
    int EN_MTC_CONF_EVENT_STOP_FORWARD = 4;
    /**
     * Set conference title.
     * <p>Refer to EN_MTC_CONF_ERROR for reason, @see MtcConfSetTitleDidFailNotification.</p>
     */
    int EN_MTC_CONF_EVENT_SET_TITLE = 5;
    /**
     * Share screen.
     * If you are sharing screen, other participants receive the MtcConfScreenUserKey property notification, then
     * the desktop requester request for video to view the screen and the presenter response the
     * request as indicated by the @c isVideo.
     */
    int EN_MTC_CONF_EVENT_SET_SCREEN = 6;
    /**
     * Invite other people to join the conference.
     * <p>Refer to EN_MTC_CONF_ERROR for reason, @see MtcConfInviteDidFailNotification.</p>
     * <p>Refer to EN_MTC_CONF_ERROR for reason, @see MtcConfImportCandidateFailedNotification.</p>
     */
    int EN_MTC_CONF_EVENT_INVITE = 7;
    /**
     * Kick off participants.
     * <p>Refer to EN_MTC_CONF_ERROR for reason, @see MtcConfKickDidFailNotification.</p>
     */
    int EN_MTC_CONF_EVENT_KICKOUT = 8;
    /**
     * Leave the conference.
     * <p>Refer to EN_MTC_CONF_ERROR for reason, @see MtcConfDidLeaveNotification.</p>
     */
    int EN_MTC_CONF_EVENT_LEAVE = 9;
    /**
     * Join the conference.
     * <p>Startup process: Create confernece, invite the current device to join the conference, start sending media and startup the speaker. </p>
     * <p>Shutdown process: Stop sending media and shutdown the speaker, leave the conference and destroy the conference. </p>
     * <p>Refer to EN_MTC_CONF_ERROR for reason, @see MtcConfCreateDidFailNotification, MtcConfInviteDidFailNotification, MtcConfStartMediaDidFailNotification.</p>
     */
    int EN_MTC_CONF_EVENT_JOIN = 10;
    /**
     * Send chat.
     * <p>Refer to JsmConfChatOkNotification, JsmConfChatDidFailNotification.</p>
     */
    int EN_MTC_CONF_EVENT_CHAT = 11;

    /* Conference termination reason */
    /* see EN_MTC_CONF_REASON */
    int EN_MTC_CONF_REASON_UNKNOWN = 2000;
    /**
     * You left the conference normally.
     */
    int EN_MTC_CONF_REASON_LEAVED = 2001;
    /**
     * You are kicked off the conference.
     */
    int EN_MTC_CONF_REASON_KICKED = 2002;
    /**
     * Your network is offline.
     */
    int EN_MTC_CONF_REASON_OFFLINE = 2003;
    /**
     * The user rejects the invitation of members.
     */
    int EN_MTC_CONF_REASON_DECLINE = 2004;
    /**
     * All passively came in the conference member.s
     */
    int EN_MTC_CONF_REASON_OVER = 2005;


    /***个别reason,没有具体的值，不需要用，放在2100之后***/
    int EN_MTC_CONF_REASON_GENERAL_ERROR = 2100;

    /***服务器返回相关reason***/
    int EN_MTC_CONF_REASON_INVALID_CONFERENCE = 2101; ///<会议号无效
    /**
     * Reasons returned by the server take 2101 to 2111.
     */
    int EN_MTC_CONF_REASON_INVALID_PARTICIPANT = 2102; ///<与会者无效
    int EN_MTC_CONF_REASON_TIMEOUT = 2103; ///<资源超时
    int EN_MTC_CONF_REASON_INVALID_PASSWORD = 2104; ///<会议密码错误
    int EN_MTC_CONF_REASON_NO_PERMISSION = 2105; ///<没有权限
    int EN_MTC_CONF_REASON_MEMBER_FULL = 2106; ///<人数超限
    int EN_MTC_CONF_REASON_MEDIA_ENGINE = 2107; ///<内部模块出错
    int EN_MTC_CONF_REASON_INVALID_PARAM = 2108; ///<会议参数错误
    int EN_MTC_CONF_REASON_INVALID_CONFERENCE_NUMBER = 2109; ///<会议号无效
    int EN_MTC_CONF_REASON_INVALID_DOMAIN = 2110; ///<SIP注册/发起呼叫，服务器返回412
    int EN_MTC_CONF_REASON_MISMATCH = 2111; ///<会议模板不匹配


///< The reason->maybe param is null or invalid. 参数为nil或者无效
    int EN_MTC_CONF_REASON_PARAM_ERROR = 2200;
    /**
     * From 2201 on, each code names one required field that was absent, after 2200 as the general
     * parameter error. A new field takes the next free number, so existing values keep their
     * meaning on both sides.
     */
    int EN_MTC_CONF_REASON_NO_DOMAIN_ID = 2201;
    int EN_MTC_CONF_REASON_NO_APP_ID = 2202;
    int EN_MTC_CONF_REASON_NO_CONFERENCE_ID = 2203;        ///<会议ID不能为空
    int EN_MTC_CONF_REASON_NO_CONFERENCE_NUMBER = 2204;    ///<会议号不能为空
    int EN_MTC_CONF_REASON_NO_PASSWORD = 2205;             ///<第三方会议密码必须，使用key:confPassword
    int EN_MTC_CONF_REASON_NO_REALY_ID = 2206;             ///<会议中继ID
    int EN_MTC_CONF_REASON_NO_ROOM_ID = 2207;              ///<会议室IDroom id不能为空
    int EN_MTC_CONF_REASON_NO_CONFERENCE_SID = 2208;       ///<会议SID不能为空
    int EN_MTC_CONF_REASON_NO_ACCOUNT_ID = 2209;           ///<账号ID
    int EN_MTC_CONF_REASON_NO_SESSION_ID = 2210;           ///<Session为空
    int EN_MTC_CONF_REASON_NO_HOST = 2211;                 ///<注册域名
    int EN_MTC_CONF_REASON_NO_START_TIME = 2212;           ///<需要开始时间
    int EN_MTC_CONF_REASON_NO_END_TIME = 2213;             ///<需要结束时间
    int EN_MTC_CONF_REASON_NO_DURATION = 2214;             ///<会议时长
    int EN_MTC_CONF_REASON_NO_RESERVATION_FLAG = 2215;     ///<预约标识
    int EN_MTC_CONF_REASON_NO_CAPACITY = 2216;             ///<会议容量没填
    int EN_MTC_CONF_REASON_NO_VIDEO_FLAG = 2217;           ///<视频会议标识
    int EN_MTC_CONF_REASON_NO_RESERVATION_TIME = 2218;     ///<保留时间，对于预约而言是指预约任务后台自动删除时间
    int EN_MTC_CONF_REASON_NO_RESERVATION_START_TIME = 2219; ///<预约开始时间
    int EN_MTC_CONF_REASON_NO_MEDIA_TYPE = 2220;           ///<媒体类型
    int EN_MTC_CONF_REASON_NO_TERMINATION_REASON = 2221;   ///<终止原因
    int EN_MTC_CONF_REASON_NO_PICTURE_SIZE = 2222;         ///<图像大小未指定
    int EN_MTC_CONF_REASON_NO_PICTURE_RATIO = 2223;        ///<图像间隔未指定
    int EN_MTC_CONF_REASON_NO_WEBCASTING_URI = 2224;       ///<直播地址不能为空
    int EN_MTC_CONF_REASON_NO_COMPOSITE_MODE = 2225;       ///<合成模式为空
    int EN_MTC_CONF_REASON_NO_COMPOSITE_PICTURE_SIZE = 2226; ///<合成图像大小为空
    int EN_MTC_CONF_REASON_NO_ACCOUNT_NAME = 2227;         ///<帐号姓名
    int EN_MTC_CONF_REASON_NO_IVR_ROLE = 2228;             ///<IVR
    int EN_MTC_CONF_REASON_NO_RECORDER_ROLE = 2229;        ///<录像


//流程包资源引擎消息体传过来的Reason,Reason Type:EN_MTC_CONF_REASON,reason type 2300-2399
    int EN_MTC_CONF_REASON_EXCEED_LIMIT_ERROR = 2300; ///<用来上传引擎资源超限，混合器，流转发
    /**
     * The resource limit codes come in three blocks of four in the same order: resolution,
     * participant count, room count, total participant count. The blocks start at 2301 for the
     * conference, 2305 for the domain and 2309 for the application. The offset from a block's
     * first code picks the kind; for example, 2310 - 2309 = 1 is the application participant
     * count.
     */
    int EN_MTC_CONF_REASON_EXCEED_RESOLUTION = 2301; ///<超过会议分辨率，会议资源
    int EN_MTC_CONF_REASON_EXCEED_PARTICIPANT_COUNT = 2302; ///<超过会议室与会者数，会议资源
    int EN_MTC_CONF_REASON_EXCEED_ROOM_COUNT = 2303; ///<超过会议室个数，会议资源
    int EN_MTC_CONF_REASON_EXCEED_TOTAL_PARTICIPANT_COUNT = 2304; ///<超过与会者总数，会议资源

//超过容灾组资源配置,domain,domain type 2305，2308
    int EN_MTC_CONF_REASON_EXCEED_DOMAIN_RESOLUTION = 2305; ///<超过域分辨率，域资源
    int EN_MTC_CONF_REASON_EXCEED_DOMAIN_PARTICIPANT_COUNT = 2306; ///<超过域成员数，域资源
    int EN_MTC_CONF_REASON_EXCEED_DOMAIN_ROOM_COUNT = 2307; ///<超过域会议室数，域资源
    int EN_MTC_CONF_REASON_EXCEED_DOMAIN_TOTAL_PARTICIPANT_COUNT = 2308; ///<超过域成员总个数，域资源

//超过应用资源配置,app resource,type 2309~2312
    int EN_MTC_CONF_REASON_EXCEED_APP_RESOLUTION = 2309; ///<超过应用分辨率，应用资源
    int EN_MTC_CONF_REASON_EXCEED_APP_PARTICIPANT_COUNT = 2310; ///<超过应用成员数，应用资源
    int EN_MTC_CONF_REASON_EXCEED_APP_ROOM_COUNT = 2311; ///<超过应用会议室数，应用资源
    int EN_MTC_CONF_REASON_EXCEED_APP_TOTAL_PARTICIPANT_COUNT = 2312; ///<超过应用成员总个数，应用资源

//服务器返回Reason,Reason Type:EN_MTC_CONF_REASON 域(Reason Type:EN_MTC_CONF_REASON_2400 ~ EN_MTC_CONF_REASON_2499)
    int EN_MTC_CONF_REASON_SERVER_ERROR = 2400; ///<系统内部错误
    /**
     * Server-side reasons occupy 2400 to 2499, with only 2400 to 2406 defined.
     */
    int EN_MTC_CONF_REASON_SERVER_NO_RESOURCE = 2401; ///<没有域资源
    int EN_MTC_CONF_REASON_SERVER_NO_RESOURCE_JSMS = 2402; ///<没有会议引擎资源
    int EN_MTC_CONF_REASON_SERVER_NO_RESOURCE_RELAY = 2403; ///<没有流转发资源
    int EN_MTC_CONF_REASON_SERVER_NO_RESOURCE_JMDS = 2404; ///<没有内容共享/App录像服务器
    int EN_MTC_CONF_REASON_SERVER_ALLOC_CONTENT = 2405; ///<内容共享服务器ID解析目标ubk失败
    int EN_MTC_CONF_REASON_SERVER_NO_ENGINED = 2406; ///<会议服务找不到engine

//会议服务程序Reason,Reason Type:EN_MTC_CONF_REASON_2500~EN_MTC_CONF_REASON_2599
    int EN_MTC_CONF_REASON_JSMCONF_ERROR = 2500; ///<错误码不要使用，没有意义
    /**
     * Conference service reasons occupy 2500 to 2599, with 2501 through 2523 defined.
     */
    int EN_MTC_CONF_REASON_JSMCONF_PARAM_PARSE = 2501; ///<解析参数错误
    int EN_MTC_CONF_REASON_JSMCONF_OVER_LIMIT = 2502; ///<超出会议限制错误
    int EN_MTC_CONF_REASON_JSMCONF_SAVE_DB = 2503; ///<保存数据库错误
    int EN_MTC_CONF_REASON_JSMCONF_UPDATE_DB = 2504; ///<更新数据库错误
    int EN_MTC_CONF_REASON_JSMCONF_LOCK = 2505; ///< 锁定操作冲突
    int EN_MTC_CONF_REASON_JSMCONF_PASSWORD_ERROR = 2506; ///<密码错误
    int EN_MTC_CONF_REASON_JSMCONF_CANCELED = 2507; ///<已取消
    int EN_MTC_CONF_REASON_JSMCONF_NOT_BELONG = 2508; ///<不属于该域
    int EN_MTC_CONF_REASON_JSMCONF_DENY_BEFORE_CHAIRMAN = 2509; ///<设置需要在设置主持人之前
    int EN_MTC_CONF_REASON_JSMCONF_DENY_CREATER = 2510; ///<拒绝操作创建者
    int EN_MTC_CONF_REASON_JSMCONF_DENY_CHAIRMAN = 2511; ///<拒绝操作主持人
    int EN_MTC_CONF_REASON_JSMCONF_NOT_IN_CONF = 2512; ///<不在会议中
    int EN_MTC_CONF_REASON_JSMCONF_UUID_NOT_FOUND = 2513; ///<UUID 不存在
    int EN_MTC_CONF_REASON_JSMCONF_NOT_IN_RESERVE = 2514; ///<不在预约中
    int EN_MTC_CONF_REASON_JSMCONF_ROOMID_NOT_FOUND = 2515; ///<会议室ID 不存在
    int EN_MTC_CONF_REASON_JSMCONF_SYSTEM_ERROR = 2516; ///<系统错误
    int EN_MTC_CONF_REASON_JSMCONF_CONFID_NOT_FOUND = 2517; ///<找不到会议对应的记录
    int EN_MTC_CONF_REASON_JSMCONF_CONFID_ALREADY_USED = 2518; ///<会议ID已被使用
    int EN_MTC_CONF_REASON_JSMCONF_RESERVE_TIME_INVALID = 2519; ///<预约时间无效
    int EN_MTC_CONF_REASON_JSMCONF_GROUP_CONF_EXIST = 2520; ///<群聊已存在
    int EN_MTC_CONF_REASON_JSMCONF_ACTOR_ALONE = 2521; ///<主持人没人
    int EN_MTC_CONF_REASON_JSMCONF_NO_CONF_IN_GROUP = 2522; ///<其他人等待主持人开启
    int EN_MTC_CONF_REASON_JSMCONF_SUB_ID_REPEAT = 2523; ///<重复的ID号码

    /**
     * Dial dtmfs
     */
    int EN_MTC_CONF_DTMF_0 = 0;
    /**
     * Digits 0 to 9 map to their own value, then star is 10, pound 11 and A to D 12 to 15. These
     * numbers overlap the conference event codes 0 to 11, so a value means something only together
     * with the key it was read from.
     */
    int EN_MTC_CONF_DTMF_1 = 1;
    int EN_MTC_CONF_DTMF_2 = 2;
    int EN_MTC_CONF_DTMF_3 = 3;
    int EN_MTC_CONF_DTMF_4 = 4;
    int EN_MTC_CONF_DTMF_5 = 5;
    int EN_MTC_CONF_DTMF_6 = 6;
    int EN_MTC_CONF_DTMF_7 = 7;
    int EN_MTC_CONF_DTMF_8 = 8;
    int EN_MTC_CONF_DTMF_9 = 9;
    int EN_MTC_CONF_DTMF_STAR = 10;
    int EN_MTC_CONF_DTMF_POUND = 11;
    int EN_MTC_CONF_DTMF_A = 12;
    int EN_MTC_CONF_DTMF_B = 13;
    int EN_MTC_CONF_DTMF_C = 14;
    int EN_MTC_CONF_DTMF_D = 15;

    /**** For MtcConfSvcIvy only end ***/


    //Define according to java_mtcconfdef.h
    int MTC_CONF_REGION_ID_MIN = 10;
    /**
     * Region ids are valid only from 10 through 99. The default of 0 lies outside that range, so
     * it cannot be mistaken for a configured region.
     */
    int MTC_CONF_REGION_ID_MAX = 99;
    int MTC_CONF_REGION_ID_DEFAULT = 0;

/* Configuration */
    /**
     * Currently in initial state.
     */
    int MTC_CONF_STATE_INVALID = 0x0000;

    /*****1.会议服务状态会议服务状态*****/
    /* ConfState   会议服务状态：
            VideoState 视频服务状态
            AudioState 音频服务状态*/
    /**
     * Forward video.
     */
    int MTC_CONF_STATE_FWD_VIDEO = 0x1;

    /**
     * Forward audio.
     */
    int MTC_CONF_STATE_FWD_AUDIO = 0x2;

    /**
     * Send video.
     */
    int MTC_CONF_STATE_VIDEO = 0x4;

    /**
     * Send audio.
     */
    int MTC_CONF_STATE_AUDIO = 0x8;

    /**
     * Push CDN.
     */
    int MTC_CONF_STATE_CDN_PUSH = 0x10;


    /*****2.会议服务Delivery状态会议服务Delivery状态*****/
    /* Use instead of VideoState、AudioState、Role */
    /**
     * 正在交付IVR.
     */
    int MTC_CONF_STATE_DELIVERY_IVR = 0x0100;

    /**
     * 正在交付录制.
     */
    int MTC_CONF_STATE_DELIVERY_REC = 0x0200;

    /**
     * 正在呼叫以交付SIP.
     */
    int MTC_CONF_STATE_DELIVERY_SIP_ALERTING = 0x0400;

    /**
     * 正在交付SIP.
     */
    int MTC_CONF_STATE_DELIVERY_SIP_TALKING = 0x0800;

    /**
     * 存储除Delivery之外的其他所有状态.
     */
    int MTC_CONF_STATE_SERVICE_MASK = 0xFFFF;

    /**
     * 存储Delivery状态.
     */
    int MTC_CONF_STATE_DELIVERY_MASK = (MTC_CONF_STATE_DELIVERY_IVR | MTC_CONF_STATE_DELIVERY_REC | MTC_CONF_STATE_DELIVERY_SIP_ALERTING | MTC_CONF_STATE_DELIVERY_SIP_TALKING);


    /*****3.与会者角色状态与会者角色状态*****/
    /*Role
            ActiveRole 会议中当前角色
            PreferRole 希望获得的角色*/
    /**
     * Viewer(flag), default role of participant.
     */
    int MTC_CONF_ROLE_VIEWER = 0x01;

    /**
     * Sender(flag), send video and audio or speak when request.
     */
    int MTC_CONF_ROLE_SENDER = 0x02;

    /**
     * Actor(bitmask).
     */
    int MTC_CONF_ROLE_ACTOR = (MTC_CONF_ROLE_VIEWER | MTC_CONF_ROLE_SENDER);

    /**
     * The local or player(flag).
     */
    int MTC_CONF_ROLE_PLAYER = 0x04;

    /**
     * The participant, not viewer.
     */
    int MTC_CONF_ROLE_PARTP = (MTC_CONF_ROLE_ACTOR | MTC_CONF_ROLE_PLAYER);

    /**
     * The owner of the conference, highest role.
     */
    int MTC_CONF_ROLE_OWNER = 0x08;

    /*****4.与会者Delivery角色状态与会者Delivery角色状态*****/
    /**
     * Ride EN_MTC_CONF_ROLE as EN_MTC_CONF_ROLE_VIEWER.
     */
    int MTC_CONF_ROLE_DELIVERY_IRC = 0x0100;

    /**
     * Ride EN_MTC_CONF_ROLE as EN_MTC_CONF_ROLE_SENDER.
     */
    int MTC_CONF_ROLE_DELIVERY_WEBRTC = 0x0200;

    /**
     * Ride EN_MTC_CONF_ROLE as EN_MTC_CONF_ROLE_PLAYER.
     */
    int MTC_CONF_ROLE_DELIVERY_PSTN = 0x0400;

    /**
     * Ride EN_MTC_CONF_ROLE as EN_MTC_CONF_ROLE_PLAYER.
     */
    int MTC_CONF_ROLE_DELIVERY_MCU = 0x0800;

    /**
     * Store conference role, Delivery flag masked off.
     */
    int MTC_CONF_ROLE_SERVICE_MASK = 0xFFFF;

    /**
     * Delivery role mask.
     */
    int MTC_CONF_ROLE_DELIVERY_MASK = (MTC_CONF_ROLE_DELIVERY_IRC | MTC_CONF_ROLE_DELIVERY_WEBRTC | MTC_CONF_ROLE_DELIVERY_PSTN | MTC_CONF_ROLE_DELIVERY_MCU);

    /**
     * Conference media.
     */
    int MTC_CONF_MEDIA_AUDIO = 0x01;
    /**
     * Media is a bit set, so ALL is AUDIO | VIDEO = 0x03 and audio alone is 0x01.
     */
    int MTC_CONF_MEDIA_VIDEO = 0x02;
    int MTC_CONF_MEDIA_ALL = (MTC_CONF_MEDIA_AUDIO | MTC_CONF_MEDIA_VIDEO);

    /**
     * Render state.
     */
    int MTC_CONF_RENDER_STATE_NORMAL = 0x1;
    /**
     * These three render states are plain values, not flags. PAUSED (0x03) equals NORMAL | BLOCKED
     * in number, so compare with == rather than a bit test, or a paused render would also read as
     * normal and blocked.
     */
    int MTC_CONF_RENDER_STATE_BLOCKED = 0x02;           /**< 服务器接收用户视频但不转发，使用EN_MTC_CONF_COMMAND_SETPARTPPROP就可以设置对应的视频为黑屏了 */
    int MTC_CONF_RENDER_STATE_PAUSED = 0x03;

    /**
     * View mode
     */
    int MTC_CONF_MODE_VIEW_FREEDOM = 0x01;          /**< 界面显示按照用户自己的布局或参数 */
    int MTC_CONF_MODE_VIEW_UNIFORMITY = 0x02;       /**< 界面显示服务器方面的一致性，例如与会者1，在用户A的界面上放一屏幕上，也让用户B，用户C的屏幕看到用户A */
    /**
     * Quality grade
     */
    int MTC_CONF_QUALITY_GRADE_JUNIOR = 0x00;
    /**
     * Grades rise with the number, from junior at 0 to high at 2.
     */
    int MTC_CONF_QUALITY_GRADE_MIDDLE = 0x01;
    int MTC_CONF_QUALITY_GRADE_HIGH = 0x02;

    //videolevel
    int MTC_CONF_PS_OFF = 0x00;  //关闭
    /**
     * Video levels rise in steps of 0x100 from OFF (0) to MAX (0x400), so the low byte stays zero
     * and a larger number asks for a larger picture.
     */
    int MTC_CONF_PS_MIN = 0x100;  //  最小(360P或CIF)
    int MTC_CONF_PS_SMALL = 0x200;  // (SIF或VGA)
    int MTC_CONF_PS_LARGE = 0x300;  // (XGA)
    int MTC_CONF_PS_MAX = 0x400; //最大(720P或1080P由发送端的服务器配的最大值且不超过图像尺寸最大值)

    /**
     * Composite modes run 1 to 6 and none is 0, so 0 names no mode in this set.
     */
    int MTC_CONF_COMPOSITE_MODE_SCREEN           = 1;  /**< 全屏 */
    int MTC_CONF_COMPOSITE_MODE_PLATFORM         = 2;  /**< 平台固定布局,全平台需要兼容MCU固定布局 */
    int MTC_CONF_COMPOSITE_MODE_SPEAKER          = 3;  /**< 发言人模式,所有的模式需要兼容MCU的发言人模式 */
    int MTC_CONF_COMPOSITE_MODE_LAYOUT           = 4;  /**< 自定义布局,所有的模式需要兼容MCU的自定义布局模式 */
    int MTC_CONF_COMPOSITE_MODE_INTELLEGENCE     = 5;  /**< 智能布局,所有的模式需要兼容MCU的智能布局模式 */
    int MTC_CONF_COMPOSITE_MODE_SCREENSHARING    = 6;  /**< 屏幕共享模式 */

    /**
     * Composite layout
     */
    int MTC_CONF_COMPOSITE_MODE_FREE_LAYOUT_I = 1;    /**< 自由布局模式 */
    /**
     * Layout numbers 1 to 15 overlap both composite mode sets as well. Only the key or command a
     * value travels with tells them apart.
     */
    int MTC_CONF_COMPOSITE_MODE_RECT_LAYOUT_I = 2;    /**< 矩形布局模式 */
    int MTC_CONF_COMPOSITE_MODE_BIG_SMALLX2_I = 3;    /**< 一大二小模式 */
    int MTC_CONF_COMPOSITE_MODE_BIG_SMALLX3_I = 4;    /**< 一大三小模式 */
    int MTC_CONF_COMPOSITE_MODE_BIG_SMALLX4_I = 5;    /**< 一大四小模式 */
    int MTC_CONF_COMPOSITE_MODE_BIG_SMALLX5_I = 6;    /**< 一大五小模式 */
    int MTC_CONF_COMPOSITE_MODE_BIG_SMALLX6_I = 7;    /**< 一大六小模式 */
    int MTC_CONF_COMPOSITE_MODE_BIG_SMALLX7_I = 8;    /**< 一大七小模式 */
    int MTC_CONF_COMPOSITE_MODE_BIG_SMALLX8_I = 9;    /**< 一大八小模式 */
    int MTC_CONF_COMPOSITE_MODE_BIG_SMALLX9_I = 10;   /**< 一大九小模式 */
    int MTC_CONF_COMPOSITE_MODE_BIG_SMALLX10_I = 11;   /**< 一大十小模式 */
    int MTC_CONF_COMPOSITE_MODE_BIG_SMALL_TOP_I = 12;   /**< 一大多小画中画左上模式 */
    int MTC_CONF_COMPOSITE_MODE_BIG_SMALL_BOTTOM_I = 13;   /**< 一大多小画中画左下模式 */
    int MTC_CONF_COMPOSITE_MODE_DIVIDE_LAYOUT_I = 14;   /**< 画布均分布局模式, M屏布局,M*1布局,最多为总人数-1 其他屏幕由按顺序排列的方式选取出来 */
    int MTC_CONF_COMPOSITE_MODE_DIVIDE_LAYOUT_NOANGLE_I = 15;   /**< 主持人,发言人及刚进来的人不在布局中 */

    /**
     * This second composite set reuses the numbers 1 to 5 with other meanings than the
     * MTC_CONF_COMPOSITE_MODE_* values above. 3 is speaker mode there and platform cover here, and
     * 4 is layout there and speaker here, so a stored number must be read against the set it came
     * from.
     */
    int MTC_CONF_COMPOSITE_SCREENSHARE_I =    1;    ///< 共享屏幕
    int MTC_CONF_COMPOSITE_MODE_PLATFORM_I =  2;    ///< 平台固定布局
    int MTC_CONF_COMPOSITE_MODE_PLATFORM_COVER_I = 3;   ///< 平台覆盖布局
    int MTC_CONF_COMPOSITE_MODE_SPEAKER_I =   4;    ///< 发言人模式
    int MTC_CONF_COMPOSITE_MODE_WITHOUT_SCREENSHARE_I = 5;  ///< 非共享屏幕模式

    /* Model */
    /**
     * Landscape screen model
     */
    int MTC_CONF_CANVAS_MODE_LANDSCAPE = 0;
    /**
     * Portrait screen model
     */
    int MTC_CONF_CANVAS_MODE_PORTRAIT = 1;


    //======================================================
    //会议的通知事件,可用于区分MtcConfListener的通知类型
    //======================================================
    String MtcConfEventKey = "MtcConfEventKey"; //根据这个Key对应的Event来区分是哪个notification
    String MtcConfReasonKey = "MtcConfReasonKey";

    //======================================================
    //会议MtcConfNotification通知携带的info内容，使用时需用对应info_key取出相应对象
    //======================================================
    String MtcConfIdKey = "MtcConfIdKey";
    /**
     * Each info key's string equals its constant name, and that exact text is what a lookup
     * matches. Title, number, capacity, password, start time, duration, URI and data are repeated
     * literally by the MtcConfProp* names below, so edit both together.
     */
    String MtcConfNumberKey = "MtcConfNumberKey";
    String MtcConfUserUriKey = "MtcConfUserUriKey";
    String MtcConfViewModeKey = "MtcConfViewModeKey";
    String MtcConfRenderTagKey = "MtcConfRenderTagKey";

    String MtcConfPasswordKey = "MtcConfPasswordKey";
    String MtcConfTitleKey = "MtcConfTitleKey";
    String MtcConfUriKey = "MtcConfUriKey";
    String MtcConfDataKey = "MtcConfDataKey"; //外部传入的私有字段
    String MtcConfDomainIdKey = "MtcConfDomainIdKey";
    String MtcConfCapacityKey = "MtcConfCapacityKey";

    String MtcConfSmoothModeKey = "MtcConfSmoothModeKey";
    String MtcConfStartTimeKey = "MtcConfStartTimeKey";
    String MtcConfDurationKey = "MtcConfDurationKey";
    String MtcConfTokenKey = "MtcConfTokenKey";
    String MtcConfMemberListKey = "MtcConfMemberListKey";
    String MtcConfJsmidKey = "MtcConfJsmidKey";
    /**
     * The state is a bit set of MTC_CONF_STATE_* flags. A participant that forwards and sends
     * video carries FWD_VIDEO | VIDEO = 0x05, and the delivery flags start at 0x0100, above the
     * service flags.
     */
    String MtcConfStateKey = "MtcConfStateKey";//会议服务状态
    String MtcConfStateMaskKey = "MtcConfStateMaskKey";
    /**
     * The role value combines flags: ACTOR is VIEWER | SENDER = 0x03 and PARTP is ACTOR | PLAYER =
     * 0x07. Test it with a mask; for example (role & MTC_CONF_ROLE_SENDER) != 0 holds for both a
     * sender and an actor.
     */
    String MtcConfRoleKey = "MtcConfRoleKey";//与会者角色
    String MtcConfRoleMaskKey = "MtcConfRoleMaskKey";

    String MtcConfPartpLstKey = "MtcConfPartpLstKey";
    String MtcConfCandLstKey = "MtcConfCandLstKey";
    String MtcConfPictureSizeKey = "MtcConfPictureSizeKey";
    String MtcConfFrameRateKey = "MtcConfFrameRateKey";
    String MtcConfPictureHeightKey = "MtcConfPictureHeightKey";
    String MtcConfPictureWidthKey = "MtcConfPictureWidthKey";
    String MtcConfMediaOptionKey = "MtcConfMediaOptionKey";

    String MtcConfCustomNoKey = "MtcConfCustomNoKey";

    String MtcConfDisplayNameKey = "MtcConfDisplayNameKey";  ///<主叫与被叫显示Display Name


//===error reason===

    String MtcConfDeclineReasonKey = "MtcConfDeclineReasonKey";     // HTTP返回的错误信息，仅仅会议邀请的时候需要
    String MtcConfDetailReasonKey = "MtcConfDetailReasonKey";     // HTTP返回的错误信息详细信息
    //===equitment===
    String MtcConfVolumeKey = "MtcConfVolumeKey";
    String MtcConfNetworkStatusKey = "MtcConfNetworkStatusKey";
    String MtcConfIsUpstreamKey = "MtcConfIsUpstreamKey";          ///<NetworkStatus是否为上行信号值，0 指下行，1指上行
    String MtcConfVideoStateKey = "MtcConfVideoStateKey";
    String MtcConfScreenStateKey = "MtcConfScreenStateKey";         ///<0-空闲，1-共享开启
    String MtcConfScreenUserKey = "MtcConfScreenUserKey";          ///<屏幕共享者
    String MtcConfIsVideoKey = "MtcConfIsVideoKey";             ///<屏幕共享是发送视频还是文档页图片类型,0-视频，1-文档页图片

    //===== ivy 相关 START=====
    String MtcConfTextKey = "MtcConfTextKey";                ///<会议聊天
    String MtcConfDataTypeKey = "MtcConfDataTypeKey";            ///<用户自定义数据类型
    String MtcConfDataContentKey = "MtcConfDataContentKey";         ///<用户自定义数据内容

    String MtcConfRectangleKey = "MtcConfRectangleKey";            ///<更新大表情的画面矩形位置
    //===== ivy 相关 END =====

    String MtcConfClientCountKey = "MtcConfClientCountKey";         ///<ClientCount值
    String MtcConfExInfoKey = "MtcConfExInfoKey";              ///<dialout 终端发起呼叫时的消息扩展信息

    String MtcConfPartpVolumeLstKey = "MtcConfPartpVolumeLstKey";
    String MtcConfPartpNetworkStatusListKey = "MtcConfPartpNetworkStatusListKey";
    String MtcConfPartpVideoStateLstKey = "MtcConfPartpVideoStateLstKey";
    String MtcConfPartpVideoTagLstKey = "MtcConfPartpVideoTagLstKey";

    String MtcRegionIdKey = "MtcRegionIdKey";       // 区域ID
    String MtcRegionNameKey = "MtcRegionNameKey";         // 区域名称
    String MtcRegionDescKey = "MtcRegionDescKey";         // 区域描述
    String MtcConfDefaultRegionKey = "MtcConfDefaultRegionKey";       // 是否为默认区域
    String MtcConfOtherRegionKey = "MtcConfOtherRegionKey";       // 其他不需要处理的区域信息
    String MtcConfSecurityKey = "MtcConfSecurityKey";          // 会议是否加密

    /**
     * Check for -1 before treating this value as a countdown, or an unlimited conference would
     * read as already over.
     */
    String MtcConfTimeRemainingKey = "MtcConfTimeRemainingKey";   ///<会议剩余时间,-1代表不受限
    String MtcConfQualityGradeKey = "MtcConfQualityGradeKey";      ///<码率等级
    String MtcConfVideoSquareKey = "MtcConfVideoSquareKey";

    String MtcConfMaxSenderKey = "MtcConfMaxSenderKey";            ///<最大发言数

    String MtcConfReplayKey = "MtcConfReplayKey";


    String MtcConfWebCastingUriKey = "MtcConfWebCastingUriKey";
    String MtcConfCompositeModeKey = "MtcConfCompositeModeKey";
    String MtcConfCompositePictureSizeKey = "MtcConfCompositePictureSizeKey";


    ///< level视频分级：关闭（0x00),最小(0x100，360P或CIF),(0x200,SIF或VGA),(0x300,XGA),最大(0x400，720P或1080P由发送端的服务器配的最大值且不超过图像尺寸最大值)
    ///< 对应MTC_CONF_PS_OFF MTC_CONF_PS_MIN MTC_CONF_PS_SMALL MTC_CONF_PS_LARGE MTC_CONF_PS_MAX
    String MtcConfVideoLevelKey = "MtcConfVideoLevelKey";
    String MtcConfImageRatioKey = "MtcConfImageRatioKey";
    String MtcConfResolutionInfoKey = "MtcConfResolutionInfoKey";
    String MtcConfFpsKey = "MtcConfFpsKey";
    String MtcConfHbTimeoutKey = "MtcConfHbTimeoutKey";
    String MtcConfHbTimeKey = "MtcConfHbTimeKey";

    String MtcConfDirectSubLevelKey = "MtcConfDirectSubLevelKey";  //h.245 命令的直接传下级消息
    String MtcConfAppIdKey = "MtcConfAppIdKey";               // appId
    String MtcConfCompositeDtmfKey = "MtcConfCompositeDtmfKey";       // 合屏模式
    String MtcConfDtmfTypeKey = "MtcConfDtmfTypeKey";              // Dtmf


/* Conference key */

    String MtcConfLoadRegionInfoOkNotification = "MtcConfLoadRegionInfoOkNotification";
    String MtcConfLoadRegionInfoDidFailNotification = "MtcConfLoadRegionInfoDidFailNotification";

    /**
     * Operations report through paired names, an Ok string and a DidFail string, each equal to its
     * constant name. Listeners match on that exact text.
     */
    String MtcConfCreateOkNotification = "MtcConfCreateOkNotification";
    String MtcConfCreateDidFailNotification = "MtcConfCreateDidFailNotification";
    String MtcConfQueryOkNotification = "MtcConfQueryOkNotification";
    String MtcConfQueryDidFailNotification = "MtcConfQueryDidFailNotification";
    String MtcConfReserveOkNotification = "MtcConfReserveOkNotification";
    String MtcConfReserveDidFailNotification = "MtcConfReserveDidFailNotification";
    String MtcConfCancelReservationOkNotification = "MtcConfCancelReservationOkNotification";
    String MtcConfCancelReservationDidFailNotification = "MtcConfCancelReservationDidFailNotification";
    String MtcConfInviteReceivedNotification = "MtcConfInviteReceivedNotification";
    String MtcConfCancelReceivedNotification = "MtcConfCancelReceivedNotification";

    String MtcConfCandidateUpdateNotification = "MtcConfCandidateUpdateNotification";
    String MtcConfJoinOkNotification = "MtcConfJoinOkNotification";
    String MtcConfJoinDidFailNotification = "MtcConfJoinDidFailNotification";
    String MtcConfJoinedNotification = "MtcConfJoinedNotification";
    String MtcConfDidLeaveNotification = "MtcConfDidLeaveNotification";
    String MtcConfLeavedNotification = "MtcConfLeavedNotification";
    String MtcConfInviteOkNotification = "MtcConfInviteOkNotification";
    String MtcConfInviteDidFailNotification = "MtcConfInviteDidFailNotification";
    /**
     * The candidate import pair ends in Ok and Failed rather than DidFail, and listeners must use
     * these strings as spelled.
     */
    String MtcConfImportCandidateOkNotification = "MtcConfImportCandidateOkNotification";
    String MtcConfImportCandidateFailedNotification = "MtcConfImportCandidateFailedNotification";
    String MtcConfCandidateRejectOkNotification = "MtcConfCandidateRejectOkNotification";
    String MtcConfCandidateRejectFailedNotification = "MtcConfCandidateRejectFailedNotification";
    String MtcConfKickOkNotification = "MtcConfKickOkNotification";
    String MtcConfKickDidFailNotification = "MtcConfKickDidFailNotification";
    String MtcConfParticipantChangedNotification = "MtcConfParticipantChangedNotification";
    /**
     * The string is spelled exactly as the constant name, "Notfication", and that spelling is what
     * gets matched.
     */
    String MtcConfPropertyChangedNotfication = "MtcConfPropertyChangedNotfication";
    String MtcConfVolumeChangedNotification = "MtcConfVolumeChangedNotification";
    String MtcConfNetworkStatusChangedNotification = "MtcConfNetworkStatusChangedNotification";

    String MtcConfRenderChangedNotification = "MtcConfRenderChangedNotification";
    String MtcConfRenderTagChangedNotification = "MtcConfRenderTagChangedNotification";
    String MtcConfTextReceivedNotification = "MtcConfTextReceivedNotification";
    String MtcConfDataReceivedNotification = "MtcConfDataReceivedNotification";
    String MtcConfBypassDataReceivedNotification = "MtcConfBypassDataReceivedNotification";
    String MtcConfErrorNotification = "MtcConfErrorNotification";

    /**
     * Command names are matched as exact strings, and each equals its constant name.
     */
    String MtcConfCmdStartForward = "MtcConfCmdStartForward";
    String MtcConfCmdStopForward = "MtcConfCmdStopForward";
    String MtcConfCmdRequestVideo = "MtcConfCmdRequestVideo";
    String MtcConfCmdRequestVideoX = "MtcConfCmdRequestVideoX";
    String MtcConfCmdChangeTitle = "MtcConfCmdChangeTitle";
    String MtcConfCmdInviteUsers = "MtcConfCmdInviteUsers";
    String MtcConfCmdSetPartpProp = "MtcConfCmdSetPartpProp";
    String MtcConfCmdSipSendDtmf = "MtcConfCmdSipSendDtmf";
    String MtcConfCmdReplayApplyLayout = "MtcConfCmdReplayApplyLayout";
    String MtcConfCmdReplayApplyMode = "MtcConfCmdReplayApplyMode";
    String MtcConfCmdReplayStartWebCasting = "MtcConfCmdReplayStartWebCasting";
    String MtcConfCmdReplayStopWebCasting = "MtcConfCmdReplayStopWebCasting";
    String MtcConfCmdReplayStartRecord = "MtcConfCmdReplayStartRecord";
    String MtcConfCmdReplayStopRecord = "MtcConfCmdReplayStopRecord";
    String MtcConfCmdReplayStartPlay = "MtcConfCmdReplayStartPlay";
    String MtcConfCmdReplayStopPlay = "MtcConfCmdReplayStopPlay";
    String MtcConfCmdReplaySetVideoLevel = "MtcConfCmdReplaySetVideoLevel";

    /*cloudrecord*/
    String MtcConfStorageKey = "Storage";
    /**
     * Cloud record keys are bare field names such as "Storage", without the Mtc prefix the info
     * keys use. MtcConfRecVideoLevelKey is "VideoLevel", a different string from
     * MtcConfVideoLevelKey.
     */
    String MtcConfProtocolKey = "Protocol";
    String MtcConfAccessKeyKey = "AccessKey";
    String MtcConfSecretKeyKey = "SecretKey";
    String MtcConfBucketNameKey = "BucketName";
    String MtcConfFileKeyKey = "FileKey";
    String MtcConfAutoSplitKey = "AutoSplit";
    String MtcConfSplitFileSizeKey = "SplitFileSize";
    String MtcConfFileNameKey = "FileName";
    String MtcConfRecAudioKey = "RecAudio";
    String MtcConfRecVideoKey = "RecVideo";
    String MtcConfRecVideoLevelKey = "VideoLevel";
    String MtcConfRecMergeModeKey = "MergeMode";
    String MtcConfRecMergeFpsKey = "MergeFPS";
    String MtcConfRecMergeSelfKey = "MergeSelf";

    /**
     * These strings differ from their constant names, since "Mtc_ConfStartMediaRecord" carries an
     * underscore; the string, not the name, is what is matched.
     */
    String MtcConfStartMediaRecordKey = "Mtc_ConfStartMediaRecord";
    String MtcConfStopMediaRecordKey = "Mtc_ConfStopMediaRecord";
    /*SharedDoc*/
    String MtcConfPropTitle = "MtcConfTitleKey";           ///<会议主题
    /**
     * These property names reuse the info key strings; for example, MtcConfPropTitle and
     * MtcConfTitleKey are both "MtcConfTitleKey", so the same entry is found under either name.
     * The literals are repeated, so changing one string alone splits them.
     */
    String MtcConfPropConfNumber = "MtcConfNumberKey";       ///<会议号码
    String MtcConfPropCapacity = "MtcConfCapacityKey";       ///<会议容量，MS_CONF_SEAT
    String MtcConfPropPassword = "MtcConfPasswordKey";       ///<会议密码
    String MtcConfPropStartTime = "MtcConfStartTimeKey";
    String MtcConfPropDuration = "MtcConfDurationKey";
    String MtcConfPropConfUri = "MtcConfUriKey";          ///<会议URI地址
    /**
     * From here on, the property names have their own strings, shared with no info key.
     */
    String MtcConfPropScreenUri = "ScreenURI";           ///<屏幕共享URI地址
    String MtcConfPropDeliveryUri = "DeliveryURI";         ///<交付URI地址
    String MtcConfPropUserDefined = "MtcConfDataKey";         ///<用户自定义属性
    String MtcConfPropDocumentUri = "DSR.Uri";             ///<文档共享设备URI地址
    String MtcConfPropDocumentPageId = "DSR.PageId";          ///<文档共享页码ID

/* For conference media statistics */

    /**
     * Configuration operation.
     */
    String MTC_CONF_STS_CONFIG = "MtcConfStsConfig";

    /**
     * Network statistics.
     */
    String MTC_CONF_STS_NETWORK = "MtcConfStsNetwork";

    /**
     * Transport authentication and encryption.
     */
    String MTC_CONF_STS_TRANSPORT = "MtcConfStsTransport";

    /**
     * Participant.
     */
    String MTC_CONF_STS_PARTICIPANT = "MtcConfStsParticipant";

    /**
     * Test mic.
     */
    int MTC_CONF_TEST_MIC = 0x01;

    /**
     * Test speaker.
     */
    int MTC_CONF_TEST_SPK = 0x02;


}

/*
 * Holds process-wide call settings in static state that lasts only as long as the process. The
 * bitrate mode is split between the native media engine (through MtcMdm) and the capture_720p flag
 * in configMap, so setBitrateMode and getBitrateMode rely on each other. Capability flags and
 * floating-window size and position share one lazily created string map. The notification icon,
 * back action, auto-answer, back-button behavior and language are plain static fields with getters
 * and setters. No method synchronizes access to this shared state.
 */
package com.cyvabex.cloud.juscall;

import android.text.TextUtils;
import android.view.ViewGroup;

import com.cyvabex.cloud.lemon.MtcMdm;

import java.util.HashMap;
import java.util.Map;

/**
 * 配置VoipCall的选项及一些全局功能
 *
 */
public final class JusCallConfig {
    /**
     * 视频通话的流量控制模式
     */
    public static final int BITRATE_MODE_NANO = 0;
    public static final int BITRATE_MODE_MIN = 1;
    public static final int BITRATE_MODE_LOW = 2;
    public static final int BITRATE_MODE_NORMAL = 3;
    public static final int BITRATE_MODE_720P = 4;

    /**
     *  视频通话流量控制模式设置
     *
     * @param bitrate BITRATE_MODE_NANO是极小模式（96x96），BITRATE_MODE_MIN是最低码率，
     *                BITRATE_MODE_LOW是低码率,BITRATE_MODE_NORMAL默认码率，
     *                BITRATE_MODE_720P支持高清720p码率，流量较大；其他值忽略
     *
     */
    public static void setBitrateMode(int bitrate) {
        // Engine modes run from 1 to 3. w and h stay 0 for MIN, LOW and NORMAL, and that zero pair
        // is still passed to Mtc_MdmAnSetResolution.
        int mode;
        int w = 0;
        int h = 0;
        boolean enable720p = false;
        switch (bitrate) {
            case BITRATE_MODE_NANO:
                mode = 1;
                w = 96;
                h = 96;
                break;
            case BITRATE_MODE_MIN:
                mode = 1;
                break;
            case BITRATE_MODE_LOW:
                mode = 2;
                break;
            case BITRATE_MODE_720P:
                mode = 3;
                enable720p = true;
                w = 1280;
                h = 720;
                break;
            case BITRATE_MODE_NORMAL:
                mode = 3;
                break;
            // An unknown value returns before any native call, so neither the engine nor the 720p
            // flag changes.
            default:
                return;
        }
        MtcMdm.Mtc_MdmAnSetBitrateMode(mode);
        MtcMdm.Mtc_MdmAnSetResolution(w, h);
        // NORMAL and 720P both send engine mode 3, so this flag is the only thing that tells them
        // apart on read-back. Every accepted mode writes it, so switching from 720P to NORMAL
        // resets it to false.
        JusCallConfig.setCapacityEnabled(CAPTURE_720P_KEY, enable720p);
    }

    /**
     * 获取视频通话流量控制模式
     *
     * @return  BITRATE_MODE_MIN是最低码率（极小模式也返回该值），
     BITRATE_MODE_LOW是低码率,BITRATE_MODE_NORMAL默认码率，
     BITRATE_MODE_720P支持高清720p码率，流量较大

     */
    public static int getBitrateMode() {
        // Engine mode 1 maps to MIN, so a NANO setting reads back as MIN. Mode 3 and any
        // unexpected value fall through to the flag check. For example,
        // setBitrateMode(BITRATE_MODE_720P) stores mode 3 and "true", so this returns
        // BITRATE_MODE_720P.
        int mode = MtcMdm.Mtc_MdmAnGetBitrateMode();
        switch (mode) {
            case 1:
                return BITRATE_MODE_MIN;
            case 2:
                return BITRATE_MODE_LOW;
            case 3:
            default:
                if (JusCallConfig.getCapacityEnabled(CAPTURE_720P_KEY)) {
                    return BITRATE_MODE_720P;
                }
                return BITRATE_MODE_NORMAL;
        }
    }

    /****************************************** call widget setting ******************************************************/
    /**
     * 通话过程中Widget的按钮和view的Key。
     *  目前支持的如下
     */
    public static final String CALL_WIDGET_BUTTON_ANSWER_CAMERA_OFF_KEY = "answer_camera_off";
    public static final String CALL_WIDGET_BUTTON_MUTE_KEY = "button_mute";
    public static final String CALL_WIDGET_BUTTON_SPEAKER_KEY = "button_speaker";
    public static final String CALL_WIDGET_BUTTON_CANCEL_KEY = "button_cancel";
    public static final String CALL_WIDGET_BUTTON_REDIAL_KEY = "button_redial";
    public static final String CALL_WIDGET_BUTTON_CAMERA_OFF_KEY = "button_camera_off";
    public static final String CALL_WIDGET_BUTTON_CAMERA_SWITCH_KEY = "button_camera_switch";
    public static final String CALL_WIDGET_BUTTON_DISPLAY_SHRINK_KEY = "button_display_shrink";

    public static final String CALL_WIDGET_TEXTVIEW_USERNAME_KEY = "textview_username";
    public static final String CALL_WIDGET_CHRONOMETER_TIME_KEY = "chronometer_time";
    public static final String CALL_WIDGET_IMAGEVIEW_SIGNAL_KEY =  "imageview_signal";

    public static final String CALL_WIDGET_INCOMING_USE_SIMPLE_KEY = "incoming_user_simple";

    public static final String CALL_AUDIO_OPEN_SPEAKER = "open_speaker";

    /**
     * This key and ORIENTATION_ENABLED_KEY are the two keys that getCapacityEnabled treats as on
     * when they have not been set.
     */
    public static final String CHECK_FLOWT_WINDOW_PERMISSION = "check_float_window_permission";

    /************************************ capability check *****************************************/
    /**
     * 仅对少数能力开关设置有用。
     */
    public static final String CAPTURE_720P_KEY = "capture_720p_key";
    public static final String MAGNIFIER_ENABLED_KEY = "magnifier_enabled_key";
    public static final String ORIENTATION_ENABLED_KEY = "orientation_enabled_key";
    public static final String UPLOAD_LOG_KEY = "upload_log_key";

    /**
     * Stays null until the first setter call creates it, which is why every getter checks for
     * null. Values are kept as strings: capability flags as "true" or "false", and window geometry
     * as float text.
     */
    private static Map<String, String> configMap;
    /**
     * Once set, the reference can only be replaced and never cleared, because setCustomView
     * ignores null.
     */
    private static ViewGroup sCustomView;

    /**
     * 设置呼叫过程中自定义的布局，为null时忽略
     *
     * @param customView 自定义的布局根视图
     */
    public static void setCustomView(ViewGroup customView) {
        if (null != customView) {
            sCustomView = customView;
        }
    }

    public static ViewGroup getCustomView() {
        return sCustomView;
    }


    /******************************* capacity setting **************************************/
    /**
     * 能力开关接口将key和value保存在map中， 然后再相应的地方调用{@link #getCapacityEnabled(String)} 实现控制功能
     *
     * @param key   能力开关的Key，为空时忽略
     * @param value 按照value值决定开关状态
     */
    public static void setCapacityEnabled(String key, boolean value) {
        // A null or empty key writes nothing and does not create the map.
        if (TextUtils.isEmpty(key)) {
            return;
        }
        if (null == configMap) {
            configMap = new HashMap<String, String>();
        }
        configMap.put(key, String.valueOf(value));
    }

    /**
     * 控制某功能开关，在需要操作控制开关的地方调用该接口查看功能状态
     *
     * @param key 能力开关的Key
     * @return 如果value值为真则是打开状态否则是关闭状态；未设置时ORIENTATION_ENABLED_KEY和
     * CHECK_FLOWT_WINDOW_PERMISSION默认打开，其他默认关闭
     */
    public static boolean getCapacityEnabled(String key) {
        // A stored value takes priority over the defaults below, so an explicit false turns off
        // even a key that defaults to on. A null or empty key skips the map and ends at false.
        if (!TextUtils.isEmpty(key) && null != configMap && configMap.containsKey(key)) {
            String value = configMap.get(key);
            return Boolean.parseBoolean(value);
        }

        if (ORIENTATION_ENABLED_KEY.equals(key)) {
            return true;
        }

        if (CHECK_FLOWT_WINDOW_PERMISSION.equals(key)) {
            return true;
        }

        return false;
    }


    /**
     * 悬浮窗口大小和位置的设置接口,该接口为设置信息，一般来说不用特别设置，数值只保存在内存中，程序被杀后还原成默认值
     *
     * @param sizeRatio 悬浮窗口大小的比例，限制在0.04至0.25之间
     */
    private static final String SMALL_VIEW_SIZE = "small_view_size";
    private static final String SMALL_VIEW_X = "small_view_x";
    private static final String SMALL_VIEW_Y = "small_view_y";

    public static void setSmallViewSize(float sizeRatio) {
        // Out-of-range values are clamped, so 0.5 becomes 0.25 and 0.01 becomes 0.04. NaN fails
        // both comparisons and is stored unchanged.
        if (sizeRatio > 0.25) {
            sizeRatio = 0.25f;
        } else if (sizeRatio < 0.04) {
            sizeRatio = 0.04f;
        }

        if (null == configMap) {
            configMap = new HashMap<String, String>();
        }

        configMap.put(SMALL_VIEW_SIZE, Float.toString(sizeRatio));
    }

    /**
     * 返回悬浮窗口大小比例，未设置时返回默认比例0.042
     *
     * @return 该窗口的大小比例
     */
    public static float getSmallViewSize() {
        if (null != configMap && configMap.containsKey(SMALL_VIEW_SIZE)) {
            final String value = configMap.get(SMALL_VIEW_SIZE);
            // The stored text is parsed back to a float. The default of 0.042 below lies inside
            // the clamp range that setSmallViewSize enforces.
            return Float.valueOf(value);
        }
        return 0.042f;
    }

    /**
     * 设置小窗口的位置，同样该接口仅为设置位置信息，为保证有效，程序不能被杀掉
     *
     * @param x 该窗口的x坐标，在图像宽度比例0至1之间
     * @param y 该窗口的y坐标，在图像高度比例0至1之间
     */
    public static void setSmallViewLocate(float x, float y) {
        // Each coordinate is clamped to 0–1 on its own, so (1.5, -0.2) is stored as (1.0, 0.0).
        if (x > 1) {
            x = 1.0f;
        } else if (x < 0) {
            x = 0.0f;
        }

        if (y > 1) {
            y = 1.0f;
        } else if (y < 0) {
            y = 0.0f;
        }

        if (null == configMap) {
            configMap = new HashMap<String, String>();
        }

        // Both keys are always written together, which the pair check in getSmallViewLocate
        // depends on.
        configMap.put(SMALL_VIEW_X, Float.toString(x));
        configMap.put(SMALL_VIEW_Y, Float.toString(y));
    }

    /**
     * 返回小窗口的位置坐标，未设置时返回空数组
     *
     * @return 坐标位置, 第一个值为x坐标, 第二个为y坐标
     */
    public static String[] getSmallViewLocate() {
        // Returns the raw strings, so callers must parse them. When unset the array has length 0,
        // so check the length before indexing.
        if (null != configMap && configMap.containsKey(SMALL_VIEW_X) && configMap.containsKey(SMALL_VIEW_Y)) {
            String xValue = configMap.get(SMALL_VIEW_X);
            String yValue = configMap.get(SMALL_VIEW_Y);
            return new String[]{xValue, yValue};
        }
        return new String[]{};
    }

    /**
     * 设置通知栏图标的名称，名称为空时保持原值，默认为ic_launcher
     *
     * @param isDrawableDir 文件夹是否是drawable下的图片文件夹
     * @param fileName      图标名称
     */
    private static String sNotificationBarIconName = "ic_launcher";
    /**
     * Defaults to true until setNotificationBarIconName is called.
     */
    private static boolean sIsDrawableDir = true;

    public static void setNotificationBarIconName(boolean isDrawableDir, String fileName) {
        // The folder flag is updated on every call, even when an empty fileName leaves the name
        // unchanged.
        sIsDrawableDir = isDrawableDir;
        if (!TextUtils.isEmpty(fileName)) {
            sNotificationBarIconName = fileName;
        }
    }

    public static boolean isDrawableDir() {
        return sIsDrawableDir;
    }

    public static String getNotificationBarIconName() {
        return sNotificationBarIconName;
    }


    /**
     * 设置返回主程序的intent的action
     *
     * @param action 返回主程的action
     */
    private static String sBackIntentAction = "com.cyvabex.cloud.action.backfromcall";

    public static void setBackIntentAction(String action) {
        // Any value, including null, is stored exactly as given.
        sBackIntentAction = action;
    }

    public static String getBackIntentAction() {
        return sBackIntentAction;
    }

    /**
     * 该接口作用是设置自动接听，默认不使能
     *
     * @param autoEnable 是否自动接听
     * @param isVideo 是否是视频通话
     */
    private static boolean sIsAutoAnswerEnable = false;
    private static boolean sIsAutoAnswerWithVideo = false;

    public static void setAutoAnswer(boolean autoEnable, boolean isVideo) {
        // Both values are stored every time, so the video choice is kept even when auto-answer is
        // turned off.
        sIsAutoAnswerEnable = autoEnable;
        sIsAutoAnswerWithVideo = isVideo;
    }

    public static boolean getIsAutoAnswerEnable() {
        return sIsAutoAnswerEnable;
    }

    public static boolean getIsAutoAnswerWithVideo() {
        return sIsAutoAnswerWithVideo;
    }

    /**
     * 设备系统返回键的行为
     */
    public static final int SYSTEM_BACK_BUTTON_ACTION_MOVETASKTOBACK = 100;
    public static final int SYSTEM_BACK_BUTTON_ACTION_ENDCALL = 101;
    public static final int SYSTEM_BACK_BUTTON_ACTION_NOACTION = 102;

    /**
     * Defaults to move-task-to-back. The setter stores any int without checking it against the
     * three constants.
     */
    private static int sysBackAction = SYSTEM_BACK_BUTTON_ACTION_MOVETASKTOBACK;

    public static void setSystemBackButtonAction(int action) {
        sysBackAction = action;
    }

    public static int getSystemBackButtonAction() {
        return sysBackAction;
    }


    /**
     * 设置语言
     *
     * @param type 语言类型
     */
    public static final String LANGUAGE_DEFAULT = "default";
    public static final String LANGUAGE_ZH_CN = "zh_CN";
    public static final String LANGUAGE_ENGLISH = "english";

    private static String language = LANGUAGE_DEFAULT;

    public static void setLanguage(String type) {
        // Stores any string, including null. The getter is protected, and because the class is
        // final, only code in this package can read the value.
        language = type;
    }

    protected static String getLanguage() {
        return language;
    }
}

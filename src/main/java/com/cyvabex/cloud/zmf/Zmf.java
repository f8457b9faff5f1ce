/*
 * Acts as the static bridge between the Java media layer and the libzmf native engine. It loads
 * the library once and counts initialize/terminate pairs. Native setup and built-in MediaCodec
 * codec registration happen only on the first initialize, and teardown only on the last terminate.
 * A name-to-class table turns codec names into ZmfCodec instances, which are then handled through
 * opaque Object handles. Device, render and error events are wrapped in a JSONObject for
 * registered ZmfObserver instances, and most also post a ZmfAudio or ZmfVideo hook to the same
 * Handler, so observers run before those hooks.
 */
package com.cyvabex.cloud.zmf;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.WeakHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public final class Zmf {
    /**
     * Error codes form separate ranges, each counted up from a base; ERROR_OUT_OF_MEMORY, for
     * example, works out to 10001 + 3 = 10004.
     */
    public static final int ERROR_ARGUMENT_INVALID = 10001; ///< Parameter is invalid.
    public static final int ERROR_INPUT_PTR_NULL = ERROR_ARGUMENT_INVALID + 1;
    public static final int ERROR_API_NOT_SUPPORTED = ERROR_ARGUMENT_INVALID + 2;
    public static final int ERROR_OUT_OF_MEMORY = ERROR_ARGUMENT_INVALID + 3;
    /**
     * Base of the dev group; the chain of +1 steps ends at ERROR_ADM_OUTPUTSTARTED = 11006.
     */
    public static final int ERROR_ADM_NOTINIT = 11001; ///< Dev has not been initialized.
    public static final int ERROR_ADM_INPUTSTARTED =
            ERROR_ADM_NOTINIT + 1; ///< Dev has started as audio input.
    public static final int ERROR_ADM_INDEXINVALID =
            ERROR_ADM_INPUTSTARTED + 1; ///< Index of audio dev is invalid
    public static final int ERROR_ADM_IDINVALID =
            ERROR_ADM_INDEXINVALID + 1; ///< The ID of audio dev is invalid.
    public static final int ERROR_ADM_ID_INCONSISTENT =
            ERROR_ADM_IDINVALID + 1; ///< As for id attribute, input stream is inconsistent with output stream.
    public static final int ERROR_ADM_OUTPUTSTARTED =
            ERROR_ADM_ID_INCONSISTENT + 1; ///< Dev has started as audio output.
    public static final int ERROR_TESSAR_CALLBACK_FULL =
            10104; ///< Current tessar callback is full. Delete an old callback before adding a new callback.
    /**
     * A second audio range steps by one from 11501 to ERROR_AUDIOPLAY_IS_USING = 11513.
     * ERROR_AAUDIO_DISCONNECTED lands on 11503, the value oboeErrorCallback compares against and
     * reports.
     */
    public static final int ERROR_ADM_INITFAILED =
            11501; ///< Dev failed to initialize. <br>Please check if the dev is used and if the application gets the recording permission.
    public static final int ERROR_THREAD_EXCEPTION =
            ERROR_ADM_INITFAILED + 1; ///< Thread running exception.
    public static final int ERROR_AAUDIO_DISCONNECTED =
            ERROR_THREAD_EXCEPTION + 1; ///< The input or output device stream has been disconnected.
    public static final int ERROR_ADM_READ =
            ERROR_AAUDIO_DISCONNECTED + 1; ///< The waiting time of data reading is overtime, and the audio data has been lost.
    public static final int ERROR_ADM_SAMPLE =
            ERROR_ADM_READ + 1; ///< Parameter of recording device is invalid. <br>Please set proper AudioInputSampleRate and AudioInputChannelNum
    public static final int ERROR_ADM_MUTED =
            ERROR_ADM_SAMPLE + 1; ///< The audio input device is muted.
    public static final int ERROR_RECDEVICE_STATE_NOT_INITIALIZED =
            ERROR_ADM_MUTED + 1; ///< AudioRecord state is invalid.
    public static final int ERROR_CREATE_AUDIORECORD_FAILED =
            ERROR_RECDEVICE_STATE_NOT_INITIALIZED +
                    1; ///< create AudioRecord failed. <br>Please check if the dev is used and if the application gets the recording permission.
    public static final int ERROR_AUDIORECORD_IS_USING =
            ERROR_CREATE_AUDIORECORD_FAILED +
                    1; ///< Current AudioRecord is being used.
    public static final int ERROR_AUDIORECORD_STATE_NOT_RECORDING =
            ERROR_AUDIORECORD_IS_USING + 1; ///< AudioRecord state error.
    public static final int ERROR_CREATE_AUDIOTRACK_FAILED =
            ERROR_AUDIORECORD_STATE_NOT_RECORDING +
                    1; ///< Create AudioTrack failed.
    public static final int ERROR_PLAYDEVICE_STATE_NOT_INITIALIZED =
            ERROR_CREATE_AUDIOTRACK_FAILED +
                    1; ///< AudioTrack state is invalid.
    public static final int ERROR_AUDIOPLAY_IS_USING =
            ERROR_PLAYDEVICE_STATE_NOT_INITIALIZED +
                    1; ///< Current AudioPlay is being used.
    public static final int ERROR_VDM_NOTINIT = 12000; ///< VDM is not initialized.
    public static final int ERROR_VDM_CAPTURE_STARTED = ERROR_VDM_NOTINIT + 1; ///< Capture started.
    public static final int ERROR_VDM_DEVICE_NOT_FOUND = ERROR_VDM_CAPTURE_STARTED + 1; ///< Camera or Screen source not found.
    /**
     * The jump of 32 puts this code at 12002 + 32 = 12034, so the following three are 12035, 12036
     * and ERROR_SNAPSHOT_STARTED = 12037.
     */
    public static final int ERROR_VDM_RENDER_STARTED = ERROR_VDM_DEVICE_NOT_FOUND + 32; ///< Video render started.
    public static final int ERROR_VDM_CAPTURE_STOPPED = ERROR_VDM_RENDER_STARTED + 1; ///< Capture stopped.
    public static final int ERROR_VDM_CAPTURE_ID_NOT_FOUND = ERROR_VDM_CAPTURE_STOPPED + 1; ///< Extra data found in frame, but Capture ID not set.
    public static final int ERROR_SNAPSHOT_STARTED = ERROR_VDM_CAPTURE_ID_NOT_FOUND + 1; ///< Snapshot started.
    /**
     * Camera and screen capture codes run from 12500 up to
     * ERROR_SCREEN_MEDIA_PROJECTION_SESSION_INVALID = 12509.
     */
    public static final int ERROR_USB_PERMISSION = 12500; ///< No access permission to the USB camera device. <br>Please confirm whether the USB camera device is not been access denied under the system settings
    public static final int ERROR_USB_CAMERA_DETACHED = ERROR_USB_PERMISSION + 1; ///< Plug out the USB, or the USB is occupied. Please plug out other applications which need the permission to access U SB camera device.
    public static final int ERROR_OPEN_CAMERA = ERROR_USB_CAMERA_DETACHED + 1; ///< Open camera failed.<br>CAMERA permission access denied.
    public static final int ERROR_CAMERA_TIMEOUT = ERROR_OPEN_CAMERA + 1; ///< Start camera timeout.
    public static final int ERROR_CAMERA_SERVER_DIED = ERROR_CAMERA_TIMEOUT + 1; ///< Camera server died.
    public static final int ERROR_CAMERA_DISCONNECTED = ERROR_CAMERA_SERVER_DIED + 1; ///< Camera is disconnected.
    public static final int ERROR_START_ZMF_ACTIVITY = ERROR_CAMERA_DISCONNECTED + 1; ///< Failed to start activity. It has a potential risk of being recycled in the background.
    public static final int ERROR_CREATE_VIRTUAL_DISPLAY = ERROR_START_ZMF_ACTIVITY + 1; ///< Failed to screencapture.<br>Check if the Miracast opened.
    public static final int ERROR_CREATE_IMAGE_READER = ERROR_CREATE_VIRTUAL_DISPLAY + 1; ///<Failed to create screencapture ImageReader. Check the screencapture permission.
    public static final int ERROR_SCREEN_MEDIA_PROJECTION_SESSION_INVALID = ERROR_CREATE_IMAGE_READER + 1; ///<StartActivityForResult failed.
    /**
     * Levels handed to zmfLog. Here LOG_ERROR is the highest number, the reverse of the TESSAR_
     * levels below where TESSAR_ERROR is 0, so a value from one scale cannot stand in for the
     * other.
     */
    static final int LOG_DEBUG = 0;
    static final int LOG_INFO = 1;
    static final int LOG_WARN = 2;
    static final int LOG_ERROR = 3;
    /**
     * Pixel formats as the engine numbers them.
     */
    static final int PIXEL_AUTO = 0;
    static final int PIXEL_I420 = 1;
    static final int PIXEL_IYUV = 2;
    static final int PIXEL_RGB24 = 3;
    static final int PIXEL_ABGR = 4;
    static final int PIXEL_ARGB = 5;
    static final int PIXEL_ARGB4444 = 6;
    static final int PIXEL_RGB565 = 7;
    static final int PIXEL_ARGB1555 = 8;
    static final int PIXEL_YUY2 = 9;
    static final int PIXEL_YV12 = 10;
    static final int PIXEL_UYVY = 11;
    static final int PIXEL_MJPG = 12;
    static final int PIXEL_NV21 = 13;
    static final int PIXEL_NV12 = 14;
    static final int PIXEL_BGRA = 15;
    public static final int TESSAR_ERROR = 0;
    public static final int TESSAR_WARN = 1;
    public static final int TESSAR_INFO = 2;
    public static final int TESSAR_DEBUG = 3;
    /**
     * These values overlap the level constants just above (1 is both TESSAR_WARN and TESSAR_DATA).
     * TESSAR_ALL equals TESSAR_DATA | TESSAR_EVENT, that is 1 | 2 = 3.
     */
    public static final int TESSAR_DATA = 1;
    public static final int TESSAR_EVENT = 2;
    public static final int TESSAR_ALL = 3;
    /**
     * Fixed event numbers, not derived from the error ranges and not listed in numeric order; 112
     * and 156 come after 167.
     */
    public static final int ZMF_EVENT_OPEN_AUDIO_RECDEVICE_EXCEPTION = 100; ///<打开录音设备异常
    public static final int ZMF_EVENT_REQUEST_START_AUDIO_RECDEVICE = 101; ///<开始打开录音设备
    public static final int ZMF_EVENT_START_AUDIO_RECDEVICE_SUCCESS = 103; ///<成功打开录音设备
    public static final int ZMF_EVENT_OPEN_AUDIO_PLAYDEVICE_EXCEPTION = 104; ///<打开播放设备异常
    public static final int ZMF_EVENT_REQUEST_START_AUDIO_PLAYDEVICE = 105; ///<开始打开播放设备
    public static final int ZMF_EVENT_START_AUDIO_PLAYDEVICE_SUCCESS = 107; ///<成功打开播放设备
    public static final int ZMF_EVENT_OPEN_AUDIO_RECDEVICE_STATE_NOT_INITIALIZED = 163; ///< AudioRecord状态无效
    public static final int ZMF_EVENT_AUDIORECORD_IS_USING = 164; ///< 当前AudioRecord正在被占用
    public static final int ZMF_EVENT_OPEN_AUDIO_RECDEVICE_STATE_NOT_RECORDING = 165; ///< AudioRecord状态无效
    public static final int ZMF_EVENT_OPEN_AUDIO_PLAYDEVICE_STATE_NOT_INITIALIZED = 166; ///< AudioTrack状态无效
    public static final int ZMF_EVENT_AUDIOPLAY_IS_USING = 167; ///< 当前AudioPlay正在被占用
    public static final int ZMF_EVENT_CLOSE_AUDIO_RECDEVICE = 112; ///<关闭录音设备
    public static final int ZMF_EVENT_NO_AUDIO_RECORDINGDATA_IN15S = 156; ///<15秒内无录音数据
    public static final int ZMF_EVENT_OPEN_CAPTUREDEVICE_EXCEPTION = 200; ///<打开采集设备异常
    public static final int ZMF_EVENT_REQUEST_START_CAPTUREDEVICE = 201; ///<开始打开采集设备
    public static final int ZMF_EVENT_START_CAPTUREDEVICE_SUCCESS = 202; ///<成功打开采集设备
    public static final int ZMF_EVENT_VIDEO_CAPTURE_EXCEPTION = 203; ///<采集异常
    public static final int ZMF_EVENT_CAPTURE_RESOLUTION_DOWNSIZED = 204; ///<采集分辨率降级
    public static final int ZMF_EVENT_SCREEN_CAPTURE_PERMISSION_DENIED = 205; ///<屏幕采集权限被拒绝，需要用户开启权限
    public static final int ZMF_EVENT_SCREEN_CAPTURE_EXCEPTION = 206; ///<屏幕采集异常
    public static final int ZMF_EVENT_START_RENDING_FAILED = 211; ///<渲染启动失败
    public static final int ZMF_EVENT_CAMERA_OPEN_FAILIED = 248; ///<开启摄像头失败
    public static final int ZMF_EVENT_VIDEO_CAPTURE_ALREADY_STARTED = 259; ///<采集设备已被占用
    public static final int ZMF_EVENT_OPEN_CAPTURE_SUCCESS_NO_CALLBACKDATA = 260; ///<采集设备有摄像头，但是无数据回调
    public static final int ZMF_EVENT_ADD_RENDER_SOURCE = 261; ///<添加渲染源
    public static final int ZMF_EVENT_START_RENDING_SUCCESS = 262; ///<渲染源正常获取到数据
    /**
     * Maps a full codec name, such as BUILTIN_ENCODER_H264, to the class codecNew instantiates.
     * Each access in this class locks the map itself. An entry is added only after the native side
     * accepts the name, and removed only after it accepts the deregistration.
     */
    private static Map<String, Class> _codecsMap = new HashMap<>();
    /**
     * Read by videoEffectFilter on every frame; while it is null that method does nothing.
     */
    static ZmfVideo.EffectFilter _effectFilter;

    /**
     * Hands the callback straight to native code and returns its status unchanged; the other
     * public wrappers down to unsubscribeTessarEvent likewise return the native result without
     * change.
     */
    public static int setLogCallback(LogCallback callback) {
        return logSetCallback(callback);
    }

    public static int removeLogCallback() {
        return logRemoveCallback();
    }

    /**
     * Lets the engine fill a two-slot array. A native result of 0 is read as no error and yields
     * null; any other result returns the array as the native side filled it.
     */
    public static String[] getLastError() {
        String[] error = new String[2];
        if (getLastError(error) == 0) {
            return null;
        } else {
            return error;
        }
    }

    public static int registerTessar() {
        return tessarRegister();
    }

    public static void deregisterTessar(int tessarId) {
        tessarDeregister(tessarId);
    }

    public static String tessarGetData(int tessarId, int dataType, int index) {
        return getTessarData(tessarId, dataType, index);
    }

    public static int addTessarCallback(TessarCallback callback, boolean data, boolean debug) {
        return tessarAddCallback(callback, data, debug);
    }

    public static int removeTessarCallback(int tessarId) {
        return tessarRemoveCallback(tessarId);
    }

    public static int subscribeTessarEvent(int tessarId, int eventType) {
        return tessarSubscribeEvent(tessarId, eventType);
    }

    public static int unsubscribeTessarEvent(int tessarId, int eventType) {
        return tessarUnsubscribeEvent(tessarId, eventType);
    }

    /**
     * Package-private, so only classes in this package can reach these native entry points
     * directly; code outside goes through the public wrappers.
     */
    static native int logSetCallback(LogCallback callback);

    static native int logRemoveCallback();

    static native int tessarRegister();

    static native void tessarDeregister(int tessarId);

    static native String getTessarData(int tessarId, int dataType, int index);

    static native int tessarAddCallback(TessarCallback callback, boolean data, boolean debug);

    static native int tessarRemoveCallback(int tessarId);

    static native int tessarSubscribeEvent(int tessarId, int eventType);

    static native int tessarUnsubscribeEvent(int tessarId, int eventType);

    /**
     * Entry points that take an id string and, for most, a ByteBuffer into the engine; their
     * unnamed int arguments are forwarded as given.
     */
    static native void onVideoRender(String id, int arg1, int arg2, int arg3, int arg4, int arg5, ByteBuffer data);

    static native void onVideoCapture(String id, int arg1, int arg2, int arg3, int[] params, ByteBuffer data, String extra, int[] extraParams);

    static native void onVideoCaptureDidStop(String id);

    static native void onAudioInput(String id, int sampleRate, int channels, ByteBuffer data, int arg4, int arg5, int arg6);

    static native void onAudioInputDidStop(String id);

    static native void onAudioOutput(String id, int sampleRate, int channels, ByteBuffer data);

    static native void onAudioOutputDidStop(String id);

    static native int audioInputSetAIDenoise(String id, int value);

    static native int videoRenderAddCallback(ZmfVideo.RenderCallback callback);

    static native int videoRenderRemoveCallback(int callbackId);

    static native int videoCaptureAddCallback(ZmfVideo.CaptureCallback callback);

    static native int videoCaptureRemoveCallback(int callbackId);

    static native int convertFromI420(ByteBuffer src, int format, ByteBuffer dst, int width, int height);

    static native int convertToI420(ByteBuffer dst, int format, ByteBuffer src, int arg3, int arg4, int arg5, int arg6, int arg7, int[] size);

    static native int scaleI420(ByteBuffer src, int srcWidth, int srcHeight, ByteBuffer dst, int dstWidth, int dstHeight);

    static native int mirrorI420UpDown(ByteBuffer src, ByteBuffer dst, int width, int height);

    static native int bitmapFromI420(Bitmap bitmap, int arg1, int arg2, I420Image image, int arg4, int arg5, int arg6);

    static native int bitmapToI420(Bitmap bitmap, int arg1, int arg2, I420Image image, int arg4, int arg5, int arg6);

    static native int onCaptureEnhance(int value, String id);

    static native int videoSnapshot(String id, int width, int height, String file);

    static native int codecParametersGetInt(long params, String key);

    static native String codecParametersGetString(long params, String key);

    /**
     * Native half of registration. The public two-argument codecRegister below calls it and treats
     * a negative result as failure; codecDeRegister is used the same way by codecDeregister.
     */
    private static native int codecRegister(String codecName);

    private static native int codecDeRegister(String codecName);

    static native void codecDoCallback(long callback, long context, ByteBuffer data, int size, long timestamp, boolean flag);

    static native void zmfLog(int level, String message);

    static native void zmfSetError(int code, String message);

    public static native boolean codecHasClass(String codecName);

    public static native int getLastError(String[] error);

    static native int IsOnVideoCaptureSuccess(String id);

    static native int TESSAR_RECORD(String event, int[] args, int count, boolean flag);

    static native int TESSAR_RECORD2(String event, String[] args, int count, boolean flag);

    static native long createBeautyHandle();
    static native void destroyBeautyHandle(long handle);
    static native void initializeGL(long handle, int z, int z2);
    static native void releaseGL(long handle);
    static native void process(long handle, int z, int z2);
    static native void setResourceTex(long handle, int z, int texId);
    static native void setFilterTex(long handle, int texId);
    static native void setBeautyRatio(long f, float f2, float f3, float f4, float f5, float f6, float f7,float f8);
    static native void BeautyInitError(String result);



    /**
     * Called only from initialize, on the first reference, with the app package name, its native
     * library directory and the running SDK level.
     */
    private static native int zmfInitialize(String packageName, String nativeLibraryDir, int sdkVersion);

    /**
     * Called only from terminate, when the reference count drops to zero.
     */
    private static native int zmfTerminate();

    public static native String getVersion();

    public static native int getApiLevel();

    static native String zmfTraits();

    /**
     * Splits the name on dots. The last part selects an encoder only if it is exactly "encoder"
     * (anything else means decoder), and the part before it is passed as the codec type. For
     * "zmf.builtin.H264.encoder" that gives encoder=true and type "H264"; for "H265.decoder",
     * false and "H265". The full name, not the parts, is the map key. Names with fewer than two
     * parts, or names not registered, log an error and return null.
     */
    static Object codecNew(String codecName, long width, long height) {
        String[] parts = codecName.split("\\.");
        if (parts != null && parts.length >= 2) {
            Class c;
            // The lock is released before instantiation, so a slow codec constructor does not hold
            // up registration on other threads.
            synchronized (_codecsMap) {
                c = _codecsMap.get(codecName);
            }
            if (c == null) {
                zmfLog(LOG_ERROR, "no codec:" + codecName);
                return null;
            } else {
                ZmfCodec codec;
                // The cast is inside the try, so a registered class that is not a ZmfCodec fails
                // here with ClassCastException and is logged like a constructor failure.
                try {
                    codec = (ZmfCodec) c.newInstance();
                } catch (Exception ex) {
                    // Exceptions without a message fall back to a text that names the codec.
                    String reason = ex.getLocalizedMessage();
                    if (reason == null) {
                        reason = "invalid newInstance " + codecName;
                    }
                    zmfLog(LOG_ERROR, "codecNew: " + reason);
                    return null;
                }

                if (codec != null) {
                    codec.init(parts[parts.length - 1].equals("encoder"), parts[parts.length - 2], width, height);
                }
                // The Object return lets the caller keep the codec as an opaque handle.
                // codecReset, codecSet, codecGet, codecDo and codecDelete each cast it back to
                // ZmfCodec.
                return codec;
            }
        } else {
            zmfLog(LOG_ERROR, "invalid codecName");
            return null;
        }
    }

    /**
     * Like each helper below, this casts the handle to ZmfCodec. A handle not made by codecNew
     * throws ClassCastException, and a null handle throws NullPointerException.
     */
    static int codecReset(Object obj, long nativeCallback) {
        ZmfCodec codec = (ZmfCodec) obj;
        return codec.reset(nativeCallback);
    }

    static int codecSet(Object obj, int key, int i) {
        ZmfCodec codec = (ZmfCodec) obj;
        return codec.set(key, i);
    }

    static int codecSet(Object obj, int key, byte[] data) {
        ZmfCodec codec = (ZmfCodec) obj;
        return codec.set(key, data);
    }

    static int codecGet(Object obj, int key) {
        ZmfCodec codec = (ZmfCodec) obj;
        return codec.get(key);
    }

    static int codecGet(Object obj, int key, byte[] data) {
        ZmfCodec codec = (ZmfCodec) obj;
        return codec.get(key, data);
    }

    static int codecDo(Object obj, ByteBuffer data, long size, long timestamp, boolean flag) {
        ZmfCodec codec = (ZmfCodec) obj;
        return codec.enqueue(data, size, timestamp, flag);
    }

    /**
     * Leaves _codecsMap alone, so the class stays registered after any one instance is released.
     */
    static void codecDelete(Object obj) {
        ZmfCodec codec = (ZmfCodec) obj;
        codec.release();
    }

    /**
     * Probes the class by building one throwaway instance, so a class without an accessible
     * no-argument constructor is rejected before the engine hears the name. Only then is the
     * native side asked. A negative result fails and leaves the map untouched. Otherwise the class
     * is stored, replacing any earlier class under the same name.
     */
    public static boolean codecRegister(String codecName, Class codec) {
        if (codecName != null && codec != null) {
            try {
                codec.newInstance();
            } catch (Exception ex) {
                String reason = ex.getLocalizedMessage();
                if (reason == null) {
                    reason = "invalid newInstance " + codecName;
                }
                zmfLog(LOG_ERROR, "codecRegister: " + reason);
                return false;
            }

            int rc = codecRegister(codecName);
            if (rc < 0) {
                zmfLog(LOG_ERROR, "codecRegister: failed");
                return false;
            } else {
                synchronized (_codecsMap) {
                    _codecsMap.put(codecName, codec);
                }
                return true;
            }
        } else {
            zmfLog(LOG_ERROR, "codecRegister: null param");
            return false;
        }
    }

    /**
     * Native deregistration comes first. If it returns a negative value the map entry stays, so
     * codecNew can still find the class.
     */
    public static boolean codecDeregister(String codecName) {
        if (codecName == null) {
            zmfLog(LOG_ERROR, "codecDeregister: null param");
            return false;
        } else {
            int rc = codecDeRegister(codecName);
            if (rc < 0) {
                zmfLog(LOG_ERROR, "codecDeregister: failed");
                return false;
            } else {
                synchronized (_codecsMap) {
                    _codecsMap.remove(codecName);
                }

                return true;
            }
        }
    }

    /**
     * Returns null for a name never registered or already deregistered.
     */
    public static Class codecGetClass(String codecName) {
        synchronized (_codecsMap) {
            return _codecsMap.get(codecName);
        }
    }

    static {
        // Runs when Zmf is first used. A load failure is only logged, so the class still
        // initializes, but any native method called afterwards throws UnsatisfiedLinkError.
        try {
            System.loadLibrary("zmf");
        } catch (Throwable e) {
            Log.e("Zmf", "loadLibrary libzmf.so failed!");
            e.printStackTrace();
        }
    }
    /**
     * Counts outstanding initialize calls; it is guarded by the class monitor, since initialize
     * and terminate are both static synchronized.
     */
    static int _refCount = 0;

    /**
     * Created during class initialization, so it is bound to the Looper of the thread that first
     * touches Zmf. Every observer delivery and every posted ZmfAudio or ZmfVideo hook runs on that
     * thread. Handler() throws if that thread has no Looper.
     */
    final static Handler _handler = new Handler();

    /**
     * Reference-counted start. The first call moves the count from 0 to 1. On API 21 and above it
     * registers the built-in MediaCodec codecs, then returns zmfInitialize's result. A second call
     * only moves the count from 1 to 2 and returns 0. The context is read only on the first call.
     */
    static synchronized int initialize(Context context) {
        if (_refCount++ == 0) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                ZmfMediaCodec.register(BUILTIN_CODECS, false);
            }
            return zmfInitialize(context.getPackageName(), context.getApplicationInfo().nativeLibraryDir, Build.VERSION.SDK_INT);
        }
        return 0;
    }

    /**
     * Mirror of initialize. Going from 2 to 1 returns 0 with no work, and going from 1 to 0
     * deregisters the built-in codecs, then returns zmfTerminate's result. A call while the count
     * is 0 changes nothing and returns 0, so surplus calls cannot drive the count negative.
     */
    static synchronized int terminate() {
        if (_refCount > 0) {
            if (--_refCount == 0) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    ZmfMediaCodec.deregister(BUILTIN_CODECS);
                }
                return zmfTerminate();
            }
        }
        return 0;
    }

    /**
     * Keys are held weakly, so an observer nobody else references can disappear without
     * removeObserver. Values are unused nulls, and adding the same observer twice keeps one entry.
     * addObserver, removeObserver and the delivery snapshot lock the map itself.
     */
    static WeakHashMap<ZmfObserver, Object> sObservers = new WeakHashMap<>();

    /**
     * Logs the observer through its toString before storing it.
     */
    public static void addObserver(ZmfObserver observer) {
        zmfLog(LOG_INFO, "addObserver: " + observer);
        synchronized (sObservers) {
            sObservers.put(observer, null);
        }
    }

    public static void removeObserver(ZmfObserver observer) {
        synchronized (sObservers) {
            sObservers.remove(observer);
        }
    }

    /**
     * Fire-and-forget. If no observer is registered at call time, the message is dropped entirely.
     * Otherwise delivery happens later on _handler's thread, and all observers receive the same
     * args object. Delivery holds the map lock while calling out, so addObserver or removeObserver
     * from another thread waits until every observer has run.
     */
    static void sendMessage(final int what, final JSONObject args) {
        if (sObservers.size() == 0)
            return;
        // The snapshot is taken inside run(), so an observer added after this call but before
        // delivery also receives the message.
        _handler.post(new Runnable() {
            @Override
            public void run() {
                synchronized (sObservers) {
                    // A copy, so an observer may add or remove observers while it handles the
                    // message; what one observer throws does not keep it from the others.
                    Iterator<ZmfObserver> it = new ArrayList<>(sObservers.keySet()).iterator();
                    while (it.hasNext()) {
                        ZmfObserver observer = it.next();
                        try {
                            // A WeakHashMap accepts a null key, which addObserver(null) would
                            // store; such an entry is skipped here.
                            if (observer != null)
                                observer.handleNotification(what, args);
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
    }

    public final static String ScreenId = "Screen_Capture_0";

    /**
     * These are the 'what' values passed to sendMessage and so to ZmfObserver.handleNotification.
     * They are not contiguous: no constant takes 10, 13 to 19, 23, 24 or 32, and
     * VideoCaptureRequestChange (30) is declared between 20 and 21.
     */
    public final static int AudioInputRequestStart = 1;
    public final static int AudioInputRequestStop = 2;
    public final static int AudioInputDidStart = 3;
    public final static int AudioOutputRequestStart = 4;
    public final static int AudioOutputRequestStop = 5;
    public final static int AudioOutputDidStart = 6;
    public final static int AudioErrorOccurred = 7;
    public final static int AudioDidResume = 8;
    public final static int AudioInputVolumedBov = 9;
    public final static int AudioOutputVolumedBov = 11;
    public final static int AudioDidInterrupted = 12;
    public final static int VideoCaptureRequestStart = 20;
    public final static int VideoCaptureRequestChange = 30;
    public final static int VideoCaptureRequestStop = 21;
    public final static int VideoCaptureDidStart = 22;
    public final static int VideoRenderRequestAdd = 25;
    public final static int VideoRenderDidReceive = 26;
    public final static int VideoRenderDidStart = 27;
    public final static int VideoRenderDidResize = 28;
    public final static int VideoRenderRequestRemove = 29;
    public final static int VideoErrorOccurred = 31;
    public final static int VideoCaptureStatus = 33;   // 视频采集设备状态变化
    public final static int VideoSnapshotCompleted = 34;
    public final static int  videoScreenPermisssionRequest= 35;
    public final static int  BeautyInitError = 36;

    /**
     * JSON keys of the message objects. Some string values differ from the constant names:
     * AudioInputVolume is "InputVolume", Beauty is "beauty" and VideoScreen is "Screen", so an
     * observer reading by literal must use these values.
     */
    public final static String AudioInput = "AudioInput";
    public final static String AudioOutput = "AudioOutput";
    public final static String SamplingRate = "SamplingRate";
    public final static String ChannelNumber = "ChannelNumber";
    public final static String AutoGainControl = "AutoGainControl";
    public final static String AcousticEchoCancel = "AcousticEchoCancel";
    public final static String AudioError = "AudioError";
    public final static String AudioInfo = "AudioInfo";
    public final static String ErrorCode = "ErrorCode";
    public final static String ErrorNumber = "ErrorNumber";
    public final static String AudioInputVolume = "InputVolume";
    public final static String AudioInputVolumeAvg = "InputVolumeAvg";
    public final static String AudioOutputVolume = "OutputVolume";
    public final static String AudioOutputVolumeAvg = "OutputVolumeAvg";
    public final static String Capture = "Capture";
    public final static String Face = "Face";
    public final static String Width = "Width";
    public final static String Height = "Height";
    public final static String Angle = "Angle";
    public final static String Render = "Render";
    public final static String File = "File";
    public final static String SourceType = "SourceType";
    public final static String Window = "Window";
    public final static String FrameRate = "FrameRate";
    public final static String VideoError = "VideoError";
    public final static String Exposure = "Exposure";
    public final static String Brightness = "Brightness";
    public final static String Backlot = "Backlot";
    public final static String Beauty  = "beauty";
    public final static String screenPermisssion  = "screenPermisssionRequest";
    public final static String VideoScreen = "Screen";
    public final static String VideoCamera = "Camera";

    /**
     * Suffix of every ErrorCode string. It is public and not final, so a change applies to every
     * error message built afterwards. With this default, code 12502 formats as "12502B08.".
     */
    public static String DOMAIN = "B08";

    /**
     * Observers receive a VideoError object with type and detail, plus ErrorNumber and ErrorCode.
     * ZmfVideo.videoErrorOccurred receives only the joined "type:detail" string, which is also
     * what is logged. For example, type "camera", detail "busy" and code 12502 log and pass
     * "camera:busy".
     */
    static void videoErrorOccurred(final String type, final String detail, final int code) {
        final String error = type + ":" + detail;
        zmfLog(LOG_ERROR, error);
        JSONObject msg = new JSONObject();
        try {
            JSONObject err = new JSONObject();
            err.put("type", type);
            err.put("detail", detail);
            msg.put(VideoError, err);
            msg.put(ErrorNumber, code);
            msg.put(ErrorCode, String.format("%d%s.", code, DOMAIN));
            sendMessage(VideoErrorOccurred, msg);
        } catch (JSONException ex) {
            ex.printStackTrace();
            zmfLog(LOG_ERROR, ex.getLocalizedMessage());
        }
        // Posted outside the try, so ZmfVideo hears of the error even if building the JSON failed.
        // It is queued after sendMessage's Runnable on the same Handler, so it runs after the
        // observers.
        _handler.post(new Runnable() {
            @Override
            public void run() {
                ZmfVideo.videoErrorOccurred(error);
            }
        });
    }

    /**
     * Same shape as videoErrorOccurred, except that AudioError holds the plain string and the hook
     * is ZmfAudio.audioErrorOccurred. oboeErrorCallback calls it with ERROR_AAUDIO_DISCONNECTED
     * each time.
     */
    static void audioErrorOccurred(final String error, int code) {
        zmfLog(LOG_ERROR, error);
        JSONObject msg = new JSONObject();
        try {
            msg.put(AudioError, error);
            msg.put(ErrorNumber, code);
            msg.put(ErrorCode, String.format("%d%s.", code, DOMAIN));
            sendMessage(AudioErrorOccurred, msg);
        } catch (JSONException ex) {
            ex.printStackTrace();
            zmfLog(LOG_ERROR, ex.getLocalizedMessage());
        }

        _handler.post(new Runnable() {
            @Override
            public void run() {
                ZmfAudio.audioErrorOccurred(error);
            }
        });
    }

    /**
     * Only observers hear of an interruption; no ZmfAudio hook is posted, unlike audioDidResume.
     */
    static void audioDidInterrupted(final String event) {
        zmfLog(LOG_INFO, event);
        JSONObject msg = new JSONObject();
        try {
            msg.put(AudioInfo, event);
            sendMessage(AudioDidInterrupted, msg);
        } catch (JSONException ex) {
            ex.printStackTrace();
            zmfLog(LOG_ERROR, ex.getLocalizedMessage());
        }
    }

    static void audioDidResume(final String event) {
        zmfLog(LOG_INFO, event);
        JSONObject msg = new JSONObject();
        try {
            msg.put(AudioInfo, event);
            sendMessage(AudioDidResume, msg);
        } catch (JSONException ex) {
            ex.printStackTrace();
            zmfLog(LOG_ERROR, ex.getLocalizedMessage());
        }

        _handler.post(new Runnable() {
            @Override
            public void run() {
                ZmfAudio.audioDidResume(event);
            }
        });
    }

    /**
     * Direct forwards to ZmfAudio run on the calling thread and return its result at once. The
     * Request and Did methods below instead post to _handler and return nothing.
     */
    private static int audioInputGetCount() {
        return ZmfAudio.inputGetCount();
    }

    /**
     * Both slots start as null and come back as ZmfAudio.inputGetName left them; its return value
     * is not checked.
     */
    private static String[] audioInputGetName(int iIndex) {
        String[] name = new String[2];
        ZmfAudio.inputGetName(iIndex, name);
        return name;
    }

    private static int audioInputStart(String idInput, int iSampleRateHz, int iChannels, int iAEC, int iAGC) {
        return ZmfAudio.inputStart(idInput, iSampleRateHz, iChannels, iAEC, iAGC);
    }

    private static int audioInputStop(String idInput) {
        return ZmfAudio.inputStop(idInput);
    }

    private static int audioInputStopAll() {
        return ZmfAudio.inputStopAll();
    }

    /**
     * Notifies observers with every start parameter, then queues ZmfAudio.inputRequestStart with
     * the same values. Both run later on _handler's thread, so the caller cannot learn here
     * whether the start succeeded. The parameters are final because the Runnable captures them.
     */
    private static void audioInputRequestStart(final String idInput, final int iSampleRateHz, final int iChannels, final int iAEC, final int iAGC) {
        try {
            JSONObject message = new JSONObject();
            message.put(AudioInput, idInput);
            message.put(SamplingRate, iSampleRateHz);
            message.put(ChannelNumber, iChannels);
            message.put(AcousticEchoCancel, iAEC);
            message.put(AutoGainControl, iAGC);
            sendMessage(AudioInputRequestStart, message);
        } catch (JSONException ex) {
            ex.printStackTrace();
            zmfLog(LOG_ERROR, ex.getLocalizedMessage());
        }
        _handler.post(new Runnable() {
            @Override
            public void run() {
                ZmfAudio.inputRequestStart(idInput, iSampleRateHz, iChannels, iAEC, iAGC);
            }
        });
    }

    /**
     * Observers get only the id, and ZmfAudio.inputRequestStop is queued for that same id.
     */
    private static void audioInputRequestStop(final String idInput) {
        try {
            JSONObject message = new JSONObject();
            message.put(AudioInput, idInput);
            sendMessage(AudioInputRequestStop, message);
        } catch (JSONException ex) {
            ex.printStackTrace();
            zmfLog(LOG_ERROR, ex.getLocalizedMessage());
        }
        _handler.post(new Runnable() {
            @Override
            public void run() {
                ZmfAudio.inputRequestStop(idInput);
            }
        });
    }

    private static void audioInputDidStart(final String idInput, final int iSampleRateHz, final int iChannels) {
        try {
            JSONObject message = new JSONObject();
            message.put(AudioInput, idInput);
            message.put(SamplingRate, iSampleRateHz);
            message.put(ChannelNumber, iChannels);
            sendMessage(AudioInputDidStart, message);
        } catch (JSONException ex) {
            ex.printStackTrace();
            zmfLog(LOG_ERROR, ex.getLocalizedMessage());
        }
        _handler.post(new Runnable() {
            @Override
            public void run() {
                ZmfAudio.inputDidStart(idInput, iSampleRateHz, iChannels);
            }
        });
    }

    private static int audioOutputGetCount() {
        return ZmfAudio.outputGetCount();
    }

    /**
     * Same two-slot pattern as audioInputGetName, with the result of outputGetName ignored.
     */
    private static String[] audioOutputGetName(int iIndex) {
        String[] name = new String[2];
        ZmfAudio.outputGetName(iIndex, name);
        return name;
    }

    private static int audioOutputStart(String idOutput, int iSampleRateHz, int iChannels) {
        return ZmfAudio.outputStart(idOutput, iSampleRateHz, iChannels);
    }

    private static int audioOutputStop(String idOutput) {
        return ZmfAudio.outputStop(idOutput);
    }

    private static int audioOutputStopAll() {
        return ZmfAudio.outputStopAll();
    }

    private static void audioOutputRequestStart(final String idOutput, final int iSampleRateHz, final int iChannels) {
        try {
            JSONObject message = new JSONObject();
            message.put(AudioOutput, idOutput);
            message.put(SamplingRate, iSampleRateHz);
            message.put(ChannelNumber, iChannels);
            sendMessage(AudioOutputRequestStart, message);
        } catch (JSONException ex) {
            ex.printStackTrace();
            zmfLog(LOG_ERROR, ex.getLocalizedMessage());
        }
        _handler.post(new Runnable() {
            @Override
            public void run() {
                ZmfAudio.outputRequestStart(idOutput, iSampleRateHz, iChannels);
            }
        });
    }

    private static void audioOutputRequestStop(final String idOutput) {
        try {
            JSONObject message = new JSONObject();
            message.put(AudioOutput, idOutput);
            sendMessage(AudioOutputRequestStop, message);
        } catch (JSONException ex) {
            ex.printStackTrace();
            zmfLog(LOG_ERROR, ex.getLocalizedMessage());
        }
        _handler.post(new Runnable() {
            @Override
            public void run() {
                ZmfAudio.outputRequestStop(idOutput);
            }
        });
    }

    private static void audioOutputDidStart(final String idOutput, final int iSampleRateHz, final int iChannels) {
        try {
            JSONObject message = new JSONObject();
            message.put(AudioOutput, idOutput);
            message.put(SamplingRate, iSampleRateHz);
            message.put(ChannelNumber, iChannels);
            sendMessage(AudioOutputDidStart, message);
        } catch (JSONException ex) {
            ex.printStackTrace();
            zmfLog(LOG_ERROR, ex.getLocalizedMessage());
        }
        _handler.post(new Runnable() {
            @Override
            public void run() {
                ZmfAudio.outputDidStart(idOutput, iSampleRateHz, iChannels);
            }
        });
    }

    /**
     * Observers get idBov under the "InputVolume" key and idBovAvg under "InputVolumeAvg", along
     * with id, rate and channels. ZmfAudio.inputVolume later receives all five arguments
     * unchanged.
     */
    private static void audioInputVolume(final String idInput, final int iSampleRateHz, final int iChannels, final int idBov, final int idBovAvg) {
        try {
            JSONObject message = new JSONObject();
            message.put(AudioInput, idInput);
            message.put(SamplingRate, iSampleRateHz);
            message.put(ChannelNumber, iChannels);
            message.put(AudioInputVolume, idBov);
            message.put(AudioInputVolumeAvg, idBovAvg);
            sendMessage(AudioInputVolumedBov, message);
        } catch (JSONException ex) {
            ex.printStackTrace();
            zmfLog(LOG_ERROR, ex.getLocalizedMessage());
        }

        _handler.post(new Runnable() {
            @Override
            public void run() {
                ZmfAudio.inputVolume(idInput, iSampleRateHz, iChannels, idBov, idBovAvg);
            }
        });
    }

    /**
     * Output twin of audioInputVolume; its 'what' value is 11, while the input one is 9.
     */
    private static void audioOutputVolume(final String idOutput, final int iSampleRateHz, final int iChannels, final int idBov, final int idBovAvg) {
        try {
            JSONObject message = new JSONObject();
            message.put(AudioOutput, idOutput);
            message.put(SamplingRate, iSampleRateHz);
            message.put(ChannelNumber, iChannels);
            message.put(AudioOutputVolume, idBov);
            message.put(AudioOutputVolumeAvg, idBovAvg);
            sendMessage(AudioOutputVolumedBov, message);
        } catch (JSONException ex) {
            ex.printStackTrace();
            zmfLog(LOG_ERROR, ex.getLocalizedMessage());
        }

        _handler.post(new Runnable() {
            @Override
            public void run() {
                ZmfAudio.outputVolume(idOutput, iSampleRateHz, iChannels, idBov, idBovAvg);
            }
        });
    }

    /**
     * Sends the result under the "beauty" key with 'what' 36, the int constant BeautyInitError. It
     * differs from the native BeautyInitError(String) by letter case and is a separate method. No
     * ZmfVideo hook is posted.
     */
    private static void beautyInitError(final String result) {
        try {
            JSONObject message = new JSONObject();
            message.put(Beauty, result);
            sendMessage(BeautyInitError, message);
        } catch (JSONException ex) {
            ex.printStackTrace();
            zmfLog(LOG_ERROR, ex.getLocalizedMessage());
        }
    }

    /**
     * This and the camera and render controls below forward to ZmfVideo synchronously and return
     * its results.
     */
    private static int cameraGetCount() {
        return ZmfVideo.cameraGetCount();
    }

    private static String[] cameraGetName(int iIndex) {
        String[] name = new String[2];
        ZmfVideo.cameraGetName(iIndex, name);
        return name;
    }

    private static int videoCaptureStart(String idCapture, int iWidth, int iHeight, int iFrameRate) {
        return ZmfVideo.captureStart(idCapture, iWidth, iHeight, iFrameRate);
    }

    private static int videoCaptureStop(String idCapture) {
        return ZmfVideo.captureStop(idCapture);
    }

    private static int videoCaptureStopAll() {
        return ZmfVideo.captureStopAll();
    }

    /**
     * Returns three ints as ZmfVideo.captureGetOrient fills them; any slot left unfilled stays 0.
     */
    private static int[] videoCaptureGetOrient(String idCapture) {
        int[] orient = new int[3];
        ZmfVideo.captureGetOrient(idCapture, orient);
        return orient;
    }

    private static int videoRenderStart(View view) {
        return ZmfVideo.renderStart(view);
    }

    private static int videoRenderStop(View view) {
        return ZmfVideo.renderStop(view);
    }

    private static int videoRenderAdd(View view, String idRender, int eType, int iZlevel) {
        return ZmfVideo.renderAdd(view, idRender, eType, iZlevel);
    }

    private static int videoRenderRemove(View view, String idRender) {
        return ZmfVideo.renderRemove(view, idRender);
    }

    private static int videoRenderMove(View view, String idRender, float left, float top, float width, float height) {
        return ZmfVideo.renderMove(view, idRender, left, top, width, height);
    }

    private static int videoRenderMirror(View view, String idRender, int iMoveAttr) {
        return ZmfVideo.renderMirror(view, idRender, iMoveAttr);
    }

    private static int videoRenderRotate(View view, int iAngle) {
        return ZmfVideo.renderRotate(view, iAngle);
    }

    // Passes the frame to the installed effect filter, if any.
    private static void videoEffectFilter(long handle, ByteBuffer buffer, int iWidth, int iHeight, int iStride, int iAngle) {
        // Read once into a local, so a filter cleared on another thread between the check and the
        // call is never invoked as null. A new I420Image wraps the buffer for each frame, and the
        // filter runs on the thread that delivered the frame, not on _handler.
        ZmfVideo.EffectFilter filter = _effectFilter;
        if (filter != null) {
            filter.transform(handle, new I420Image(buffer, iWidth, iHeight, iStride), iAngle);
        }
    }

    /**
     * Width and height go to observers only; ZmfVideo.renderRequestAdd receives just the id and
     * the source type.
     */
    private static void videoRenderRequestAdd(final String idRender, final int sourceType, final int iWidth, final int iHeight) {
        try {
            JSONObject message = new JSONObject();
            message.put(Render, idRender);
            message.put(SourceType, sourceType);
            message.put(Width, iWidth);
            message.put(Height, iHeight);
            sendMessage(VideoRenderRequestAdd, message);
        } catch (JSONException ex) {
            ex.printStackTrace();
            zmfLog(LOG_ERROR, ex.getLocalizedMessage());
        }

        _handler.post(new Runnable() {
            @Override
            public void run() {
                ZmfVideo.renderRequestAdd(idRender, sourceType);
            }
        });
    }

    /**
     * Stores the View itself under Window, so observers receive the live object, and passes it on
     * to ZmfVideo.renderRequestRemove. This overload is package-private, unlike the id-only
     * private variant below.
     */
    static void onVideoRenderRequestRemove(final View view,final int sourceType, final String idRender) {
        zmfLog(LOG_DEBUG, "Evt:videoRendReqRemv={\"Render\":\"" + idRender + "\"}");
        try {
            JSONObject message = new JSONObject();
            message.put(Window,view);
            message.put(SourceType, sourceType);
            message.put(Render, idRender);
            sendMessage(VideoRenderRequestRemove, message);
        } catch (JSONException ex) {
            ex.printStackTrace();
            zmfLog(LOG_ERROR, ex.getLocalizedMessage());
        }
        _handler.post(new Runnable() {
            @Override
            public void run() {
                ZmfVideo.renderRequestRemove(view,sourceType, idRender);
            }
        });
    }
    /**
     * Id-only variant: the message has no Window key, and ZmfVideo receives a null view.
     */
    private static void videoRenderRequestRemove( final String idRender,final int sourceType) {
        try {
            JSONObject message = new JSONObject();
            message.put(SourceType, sourceType);
            message.put(Render, idRender);
            sendMessage(VideoRenderRequestRemove, message);
        } catch (JSONException ex) {
            ex.printStackTrace();
            zmfLog(LOG_ERROR, ex.getLocalizedMessage());
        }
        _handler.post(new Runnable() {
            @Override
            public void run() {
                ZmfVideo.renderRequestRemove(null,sourceType, idRender);
            }
        });
    }

    /**
     * The id-first overloads of DidReceive, DidResize and DidStart send no Window or Angle keys
     * and pass a null view to ZmfVideo. The view-first overloads further down add both keys and a
     * debug log line. Their argument orders differ, (id, type, w, h) against (view, type, id, w,
     * h, angle), so overload resolution chooses by the leading types.
     */
    static void videoRenderDidReceive(final String idRender,final int sourceType, final int iWidth, final int iHeight) {
        try {
            JSONObject message = new JSONObject();
            message.put(SourceType, sourceType);
            message.put(Render, idRender);
            message.put(Width, iWidth);
            message.put(Height, iHeight);
            sendMessage(VideoRenderDidReceive, message);
        } catch (JSONException ex) {
            ex.printStackTrace();
            zmfLog(LOG_ERROR, ex.getLocalizedMessage());
        }
        _handler.post(new Runnable() {
            @Override
            public void run() {
                ZmfVideo.renderDidReceive(null, sourceType, idRender, iWidth, iHeight);
            }
        });
    }

    static void videoRenderDidResize(final String idRender, final int sourceType, final int iWidth, final int iHeight) {
        try {
            JSONObject message = new JSONObject();
            message.put(SourceType, sourceType);
            message.put(Render, idRender);
            message.put(Width, iWidth);
            message.put(Height, iHeight);
            sendMessage(VideoRenderDidResize, message);
        } catch (JSONException ex) {
            ex.printStackTrace();
            zmfLog(LOG_ERROR, ex.getLocalizedMessage());
        }
        _handler.post(new Runnable() {
            @Override
            public void run() {
                ZmfVideo.renderDidResize(null, sourceType,idRender, iWidth, iHeight);
            }
        });
    }

    static void videoRenderDidStart(final String idRender, final int sourceType, final int iWidth, final int iHeight) {
        try {
            JSONObject message = new JSONObject();
            message.put(SourceType, sourceType);
            message.put(Render, idRender);
            message.put(Width, iWidth);
            message.put(Height, iHeight);
            sendMessage(VideoRenderDidStart, message);
        } catch (JSONException ex) {
            ex.printStackTrace();
            zmfLog(LOG_ERROR, ex.getLocalizedMessage());
        }
        _handler.post(new Runnable() {
            @Override
            public void run() {
                ZmfVideo.renderDidStart(null, sourceType,idRender, iWidth, iHeight);
            }
        });
    }

    /**
     * The angle reaches observers and the log line but not ZmfVideo.renderDidReceive, which takes
     * only view, type, id and size.
     */
    static void videoRenderDidReceive(final View view, final int sourceType, final String idRender, final int iWidth, final int iHeight, final int iAngle) {
        zmfLog(LOG_DEBUG, "Evt:videoRendDidRecv={\"Render\":\"" + idRender + "\",\"Width\":" + iWidth + ",\"Height\":" + iHeight + ",\"Angle\":" + iAngle + "}");
        try {
            JSONObject message = new JSONObject();
            message.put(Window,view);
            message.put(SourceType, sourceType);
            message.put(Render, idRender);
            message.put(Width, iWidth);
            message.put(Height, iHeight);
            message.put(Angle, iAngle);
            sendMessage(VideoRenderDidReceive, message);
        } catch (JSONException ex) {
            ex.printStackTrace();
            zmfLog(LOG_ERROR, ex.getLocalizedMessage());
        }
        _handler.post(new Runnable() {
            @Override
            public void run() {
                ZmfVideo.renderDidReceive(view,sourceType, idRender, iWidth, iHeight);
            }
        });
    }

    /**
     * Same pattern as the view-first receive: Angle is in the message and the log, but
     * ZmfVideo.renderDidResize is called without it.
     */
    static void videoRenderDidResize(final View view, final int type,  final String idRender, final int iWidth, final int iHeight, final int iAngle) {
        zmfLog(LOG_DEBUG, "Evt:videoRendDidResz={\"Render\":\"" + idRender + "\",\"Width\":" + iWidth + ",\"Height\":" + iHeight + ",\"Angle\":" + iAngle + "}");
        try {
            JSONObject message = new JSONObject();
            message.put(Window,view);
            message.put(SourceType, type);
            message.put(Render, idRender);
            message.put(Width, iWidth);
            message.put(Height, iHeight);
            message.put(Angle, iAngle);
            sendMessage(VideoRenderDidResize, message);
        } catch (JSONException ex) {
            ex.printStackTrace();
            zmfLog(LOG_ERROR, ex.getLocalizedMessage());
        }
        _handler.post(new Runnable() {
            @Override
            public void run() {
                ZmfVideo.renderDidResize(view, type, idRender, iWidth, iHeight);
            }
        });
    }
    static void videoRenderDidStart(final View view,final int type,  final String idRender, final int iWidth, final int iHeight, final int iAngle) {
        zmfLog(LOG_DEBUG, "Evt:videoRendDidStat={\"Render\":\"" + idRender + "\",\"Width\":" + iWidth + ",\"Height\":" + iHeight + ",\"Angle\":" + iAngle + "}");
        try {
            JSONObject message = new JSONObject();
            message.put(Window,view);
            message.put(SourceType, type);
            message.put(Render, idRender);
            message.put(Width, iWidth);
            message.put(Height, iHeight);
            message.put(Angle, iAngle);
            sendMessage(VideoRenderDidStart, message);
        } catch (JSONException ex) {
            ex.printStackTrace();
            zmfLog(LOG_ERROR, ex.getLocalizedMessage());
        }
        _handler.post(new Runnable() {
            @Override
            public void run() {
                ZmfVideo.renderDidStart(view,type, idRender,iWidth, iHeight);
            }
        });
    }

    /**
     * Observers get id, size and frame rate, and ZmfVideo.captureRequestStart is then queued with
     * the same four values.
     */
    private static void  videoCaptureRequestStart(final String idCapture, final int iWidth, final int iHeight, final int iFrameRate) {
        try {
            JSONObject message = new JSONObject();
            message.put(Capture, idCapture);
            message.put(Width, iWidth);
            message.put(Height, iHeight);
            message.put(FrameRate, iFrameRate);
            sendMessage(VideoCaptureRequestStart, message);
        } catch (JSONException ex) {
            ex.printStackTrace();
            zmfLog(LOG_ERROR, ex.getLocalizedMessage());
        }

        _handler.post(new Runnable() {
            @Override
            public void run() {
                ZmfVideo.captureRequestStart(idCapture, iWidth, iHeight, iFrameRate);
            }
        });
    }

    /**
     * Same payload as a start request, but with 'what' 30 and ZmfVideo.captureRequestChange as the
     * hook.
     */
    private static void videoCaptureRequestChange(final String idCapture, final int iWidth, final int iHeight, final int iFrameRate) {
        try {
            JSONObject message = new JSONObject();
            message.put(Capture, idCapture);
            message.put(Width, iWidth);
            message.put(Height, iHeight);
            message.put(FrameRate, iFrameRate);
            sendMessage(VideoCaptureRequestChange, message);
        } catch (JSONException ex) {
            ex.printStackTrace();
            zmfLog(LOG_ERROR, ex.getLocalizedMessage());
        }

        _handler.post(new Runnable() {
            @Override
            public void run() {
                ZmfVideo.captureRequestChange(idCapture, iWidth, iHeight, iFrameRate);
            }
        });
    }


    private static void videoCaptureRequestStop(final String idCapture) {
        try {
            JSONObject message = new JSONObject();
            message.put(Capture, idCapture);
            sendMessage(VideoCaptureRequestStop, message);
        } catch (JSONException ex) {
            ex.printStackTrace();
            zmfLog(LOG_ERROR, ex.getLocalizedMessage());
        }

        _handler.post(new Runnable() {
            @Override
            public void run() {
                ZmfVideo.captureRequestStop(idCapture);
            }
        });
    }

    /**
     * face and angle reach observers under the Face and Angle keys; the ZmfVideo hook receives
     * face but not angle.
     */
    private static void videoCaptureDidStart(final String idCapture,final int face, final int iWidth, final int iHeight, final int iAngle){
        try {
            JSONObject message = new JSONObject();
            message.put(Capture, idCapture);
            message.put(Face, face);
            message.put(Width, iWidth);
            message.put(Height, iHeight);
            message.put(Angle, iAngle);
            sendMessage(VideoCaptureDidStart, message);
        } catch (JSONException ex) {
            ex.printStackTrace();
            zmfLog(LOG_ERROR, ex.getLocalizedMessage());
        }

        _handler.post(new Runnable() {
            @Override
            public void run() {
                ZmfVideo.captureDidStart(idCapture,face, iWidth, iHeight);
            }
        });
    }


    /**
     * The three status numbers go out under the Exposure, Brightness and Backlot keys, and to
     * ZmfVideo.captureStatus in the same order.
     */
    private static void videoCaptureStatus(final String idCapture, final int iExposure, final int iBrightness, final int iBacklot){
        try {
            JSONObject message = new JSONObject();
            message.put(Capture, idCapture);
            message.put(Exposure, iExposure);
            message.put(Brightness, iBrightness);
            message.put(Backlot, iBacklot);
            sendMessage(VideoCaptureStatus, message);
        } catch (JSONException ex) {
            ex.printStackTrace();
            zmfLog(LOG_ERROR, ex.getLocalizedMessage());
        }

        _handler.post(new Runnable() {
            @Override
            public void run() {
                ZmfVideo.captureStatus(idCapture, iExposure, iBrightness, iBacklot);
            }
        });
    }

    /**
     * Observers only; no ZmfVideo hook follows a completed snapshot.
     */
    private static void snapshotCompleted(final String file, final int iWidth, final int iHeight){
        try {
            JSONObject message = new JSONObject();
            message.put(File, file);
            message.put(Width, iWidth);
            message.put(Height, iHeight);
            sendMessage(VideoSnapshotCompleted, message);
        } catch (JSONException ex) {
            ex.printStackTrace();
            zmfLog(LOG_ERROR, ex.getLocalizedMessage());
        }
    }

    /**
     * Codec names in the form codecNew parses: the last dot-separated part must be "encoder" for
     * an encoder, and the part before it becomes the codec type. The zmf.builtin names are the
     * ones initialize registers through ZmfMediaCodec.
     */
    public final static String BUILTIN_DECODER_H264 = "zmf.builtin.H264.decoder";
    public final static String BUILTIN_ENCODER_H264 = "zmf.builtin.H264.encoder";
    public final static String BUILTIN_DECODER_H265 = "zmf.builtin.H265.decoder";
    public final static String BUILTIN_ENCODER_H265 = "zmf.builtin.H265.encoder";
    public final static String DECODER_H264 = "H264.decoder";
    public final static String ENCODER_H264 = "H264.encoder";
    public final static String DECODER_H265 = "H265.decoder";
    public final static String ENCODER_H265 = "H265.encoder";
    public final static String FILE_ENCODER_H264 = "FILE.H264.encoder";
    /**
     * Registered as one set on the first initialize and deregistered on the last terminate, on API
     * 21 and above only.
     */
    static String[] BUILTIN_CODECS = {BUILTIN_DECODER_H264, BUILTIN_ENCODER_H264,
            BUILTIN_DECODER_H265, BUILTIN_ENCODER_H265};

    /**
     * Waits 200 ms on _handler and lets Oboe.handleError see both values first. It then raises one
     * audio error for each side whose value is nonzero and not already ERROR_AAUDIO_DISCONNECTED,
     * and always reports code 11503. Recording 5 with playback 0 gives one error, "input OBOE: 5".
     * Recording 11503 gives no input error, and two nonzero sides give two separate errors.
     */
    private static void oboeErrorCallback(final int recording, final int playback) {
        _handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Oboe.handleError(recording, playback);
                if (recording != 0 && ERROR_AAUDIO_DISCONNECTED != recording) {
                    audioErrorOccurred("input OBOE: " + recording, ERROR_AAUDIO_DISCONNECTED);
                }
                if (playback != 0 && ERROR_AAUDIO_DISCONNECTED != playback) {
                    audioErrorOccurred("output OBOE: " + playback, ERROR_AAUDIO_DISCONNECTED);
                }
            }
        }, 200);
    }

    private static int[] getCamParam(String idCapture) {
        return ZmfVideo.getCamParam(idCapture);
    }

    /**
     * Public entry that forwards to ZmfVideo and returns its result; screenCaptureStop below stays
     * package-private and returns nothing.
     */
    public static int screenCaptureStart(int width, int height, int frameRate, boolean fullScreen) {
        return ZmfVideo.screenCaptureStart(width, height, frameRate, fullScreen);
    }

    static void screenCaptureStop(){
         ZmfVideo.screenCaptureStop();
    }

    /**
     * Implemented by callers of addTessarCallback; the object itself is handed to native code.
     */
    public interface TessarCallback {
        void onTessar(int type, String data);
    }

    /**
     * Implemented by callers of setLogCallback; the object itself is handed to native code, and
     * removeLogCallback detaches it there.
     */
    public interface LogCallback {
        void log(int level, String message);
    }

    /**
     * Public native controls with no Java-side checks; the weight goes in and comes back as a
     * double.
     */
    static public native void  audioloopbackStart();
    static public native void  audioloopbackStop();
    static public native void  audioLoopBackSetWeight(double weight);
    static public native double  audioLoopBackGetWeight();

}

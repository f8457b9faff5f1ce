/*
 * All static state is read and written under the ShadowZmf class lock. The log, tessar, capture
 * and render callbacks are copied out under that lock and then called after it is released. Tessar
 * ids and capture and render callback ids all come from the one counter sNextId, so they never
 * repeat within a test. Robolectric runs reset between tests, which clears every map and counter.
 */
package com.cyvabex.cloud.zmf;

import com.cyvabex.cloud.NativeStandIn;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

/**
 * Stand-in for the maker's native media engine libzmf (not rebuilt here; no renderer, no native
 * audio or camera back end, so zmfTraits lists none). It prints zmfLog lines and hands them to the
 * LogCallback; keeps the last error, the registered codec names, tessar ids with their callbacks
 * and subscribed events; counts the frames Java hands it per id and passes video frames to the
 * capture callbacks registered through it; converts NV21, I420, YV12 and RGBA frames to I420 with
 * crop and rotation; and collects what codecs send back through codecDoCallback. The methods
 * named engine* act for the engine where it would call into Java.
 */
@Implements(Zmf.class)
public class ShadowZmf {
  private static int sApiLevel;
  private static Zmf.LogCallback sLogCallback;
  private static int sLastErrorCode;
  private static String sLastError;
  private static int sNextId;
  private static final Map<Integer, Zmf.TessarCallback> sTessars = new LinkedHashMap<>();
  private static final Map<Integer, Set<Integer>> sTessarEvents = new HashMap<>();
  private static final Map<Integer, List<String>> sTessarData = new HashMap<>();
  private static final Map<String, Integer> sFrames = new HashMap<>();
  private static final Map<String, Integer> sCounting = new HashMap<>();
  private static long sInputLevel;
  private static long sOutputLevel;
  private static final Map<Integer, ZmfVideo.CaptureCallback> sCaptureCallbacks = new LinkedHashMap<>();
  private static final Map<Integer, ZmfVideo.RenderCallback> sRenderCallbacks = new LinkedHashMap<>();
  private static final Set<String> sCodecs = new HashSet<>();
  private static final Map<String, Integer> sCodecsInUse = new HashMap<>();
  private static final Map<Long, List<byte[]>> sCodecOutput = new HashMap<>();

  private static synchronized int fail(String message) {
    sLastErrorCode = NativeStandIn.FAIL;
    sLastError = message;
    return NativeStandIn.FAIL;
  }

  @Implementation
  protected static synchronized int zmfInitialize(String packageName, String nativeLibraryDir, int sdkVersion) {
    sApiLevel = sdkVersion;
    return NativeStandIn.request("zmfInitialize", packageName, sdkVersion);
  }

  @Implementation
  protected static int zmfTerminate() {
    return NativeStandIn.request("zmfTerminate");
  }

  @Implementation
  protected static synchronized int getApiLevel() {
    return sApiLevel;
  }

  @Implementation
  protected static String zmfTraits() {
    return "";
  }

  @Implementation
  protected static void zmfLog(int level, String message) {
    Zmf.LogCallback callback;
    synchronized (ShadowZmf.class) {
      callback = sLogCallback;
    }
    System.out.println("zmf[" + level + "] " + message);
    if (callback != null) {
      callback.log(level, message);
    }
  }

  @Implementation
  protected static synchronized int logSetCallback(Zmf.LogCallback callback) {
    sLogCallback = callback;
    return 0;
  }

  @Implementation
  protected static synchronized int logRemoveCallback() {
    if (sLogCallback == null) {
      return fail("logRemoveCallback: no callback");
    }
    sLogCallback = null;
    return 0;
  }

  @Implementation
  protected static synchronized void zmfSetError(int code, String message) {
    sLastErrorCode = code;
    sLastError = message;
  }

  /** error[0] gets the code and error[1] the message; answers the code, 0 when none. */
  @Implementation
  protected static synchronized int getLastError(String[] error) {
    if (sLastErrorCode != 0) {
      error[0] = String.valueOf(sLastErrorCode);
      error[1] = sLastError;
    }
    return sLastErrorCode;
  }

  @Implementation
  protected static synchronized int tessarRegister() {
    int id = ++sNextId;
    sTessars.put(id, null);
    sTessarEvents.put(id, new HashSet<>());
    sTessarData.put(id, new ArrayList<>());
    return id;
  }

  @Implementation
  protected static synchronized void tessarDeregister(int tessarId) {
    sTessars.remove(tessarId);
    sTessarEvents.remove(tessarId);
    sTessarData.remove(tessarId);
  }

  /** The index-th record delivered to that tessar id. */
  @Implementation
  protected static synchronized String getTessarData(int tessarId, int dataType, int index) {
    List<String> data = sTessarData.get(tessarId);
    return (data == null || index < 0 || index >= data.size()) ? null : data.get(index);
  }

  @Implementation
  protected static synchronized int tessarAddCallback(Zmf.TessarCallback callback, boolean data, boolean debug) {
    int id = tessarRegister();
    sTessars.put(id, callback);
    return id;
  }

  @Implementation
  protected static synchronized int tessarRemoveCallback(int tessarId) {
    if (!sTessars.containsKey(tessarId)) {
      return fail("tessarRemoveCallback: no tessar " + tessarId);
    }
    tessarDeregister(tessarId);
    return 0;
  }

  @Implementation
  protected static synchronized int tessarSubscribeEvent(int tessarId, int eventType) {
    Set<Integer> events = sTessarEvents.get(tessarId);
    if (events == null) {
      return fail("tessarSubscribeEvent: no tessar " + tessarId);
    }
    events.add(eventType);
    return 0;
  }

  @Implementation
  protected static synchronized int tessarUnsubscribeEvent(int tessarId, int eventType) {
    Set<Integer> events = sTessarEvents.get(tessarId);
    if (events == null || !events.remove(eventType)) {
      return fail("tessarUnsubscribeEvent: not subscribed " + tessarId);
    }
    return 0;
  }

  /**
   * A record such as ("ce_event0", {-1, 259}) reaches each tessar id subscribed to its event,
   * args[1], as "ce_event0:[-1, 259]".
   */
  @Implementation
  protected static int TESSAR_RECORD(String path, int[] args, int count, boolean flag) {
    String record = path + ":" + Arrays.toString(args);
    List<Zmf.TessarCallback> callbacks = new ArrayList<>();
    synchronized (ShadowZmf.class) {
      for (Map.Entry<Integer, Set<Integer>> e : sTessarEvents.entrySet()) {
        if (args.length > 1 && e.getValue().contains(args[1])) {
          sTessarData.get(e.getKey()).add(record);
          if (sTessars.get(e.getKey()) != null) {
            callbacks.add(sTessars.get(e.getKey()));
          }
        }
      }
    }
    for (Zmf.TessarCallback callback : callbacks) {
      callback.onTessar(Zmf.TESSAR_EVENT, record);
    }
    return 0;
  }

  /** Counts a frame of id, and for session (or null) while that session is counted. */
  private static synchronized void count(String id, String session) {
    sFrames.merge(id, 1, Integer::sum);
    if (session != null && sCounting.containsKey(session)) {
      sCounting.merge(session, 1, Integer::sum);
    }
  }

  /** The peak of the 16-bit samples in a frame. */
  private static long level(ByteBuffer frame) {
    ByteBuffer pcm = frame.duplicate().order(ByteOrder.nativeOrder());
    pcm.clear();
    long peak = 0;
    while (pcm.remaining() >= 2) {
      peak = Math.max(peak, Math.abs(pcm.getShort()));
    }
    return peak;
  }

  @Implementation
  protected static void onAudioInput(String id, int sampleRate, int channels, ByteBuffer data, int arg4, int arg5, int arg6) {
    long level = level(data);
    synchronized (ShadowZmf.class) {
      sInputLevel = level;
    }
    count(id, "rec");
  }

  @Implementation
  protected static void onAudioOutput(String id, int sampleRate, int channels, ByteBuffer data) {
    long level = level(data);
    synchronized (ShadowZmf.class) {
      sOutputLevel = level;
    }
    count(id, "play");
  }

  @Implementation
  protected static void onAudioInputDidStop(String id) {
    NativeStandIn.request("onAudioInputDidStop", id);
  }

  @Implementation
  protected static void onAudioOutputDidStop(String id) {
    NativeStandIn.request("onAudioOutputDidStop", id);
  }

  @Implementation
  protected static void onVideoCapture(String id, int face, int orient, int alpha, int[] size, ByteBuffer data, String extra, int[] extraParams) {
    List<ZmfVideo.CaptureCallback> callbacks;
    synchronized (ShadowZmf.class) {
      callbacks = new ArrayList<>(sCaptureCallbacks.values());
    }
    count(id, null);
    for (ZmfVideo.CaptureCallback callback : callbacks) {
      callback.onVideoCaptureFrame(id, face, orient, alpha, size, data);
    }
  }

  @Implementation
  protected static void onVideoRender(String id, int sourceType, int angle, int mirror, int width, int height, ByteBuffer data) {
    List<ZmfVideo.RenderCallback> callbacks;
    synchronized (ShadowZmf.class) {
      callbacks = new ArrayList<>(sRenderCallbacks.values());
    }
    count(id, null);
    for (ZmfVideo.RenderCallback callback : callbacks) {
      callback.onVideoRenderFrame(id, sourceType, angle, mirror, width, height, data);
    }
  }

  @Implementation
  protected static void onVideoCaptureDidStop(String id) {
    NativeStandIn.request("onVideoCaptureDidStop", id);
  }

  @Implementation
  protected static synchronized int videoCaptureAddCallback(ZmfVideo.CaptureCallback callback) {
    sCaptureCallbacks.put(++sNextId, callback);
    return sNextId;
  }

  @Implementation
  protected static synchronized int videoCaptureRemoveCallback(int callbackId) {
    return sCaptureCallbacks.remove(callbackId) == null ? fail("no capture callback " + callbackId) : 0;
  }

  @Implementation
  protected static synchronized int videoRenderAddCallback(ZmfVideo.RenderCallback callback) {
    sRenderCallbacks.put(++sNextId, callback);
    return sNextId;
  }

  @Implementation
  protected static synchronized int videoRenderRemoveCallback(int callbackId) {
    return sRenderCallbacks.remove(callbackId) == null ? fail("no render callback " + callbackId) : 0;
  }

  /** 0 once a frame of that capture has arrived. */
  @Implementation
  protected static synchronized int IsOnVideoCaptureSuccess(String id) {
    return sFrames.containsKey(id) ? 0 : NativeStandIn.FAIL;
  }

  @Implementation
  protected static int onCaptureEnhance(int value, String id) {
    return NativeStandIn.request("onCaptureEnhance", value, id);
  }

  /**
   * Crops size[0] x size[1] at (offsetX, offsetY) from a width x height frame, rotates it
   * clockwise by angle and writes I420 to dst; size then holds the output size.
   */
  @Implementation
  protected static int convertToI420(ByteBuffer dst, int format, ByteBuffer src, int width, int height, int angle, int offsetX, int offsetY, int[] size) {
    int cw = size[0];
    int ch = size[1];
    boolean swap = angle == 90 || angle == 270;
    int ow = swap ? ch : cw;
    int oh = swap ? cw : ch;
    if (dst == null || src == null || cw <= 0 || ch <= 0 || offsetX < 0 || offsetY < 0
        || offsetX + cw > width || offsetY + ch > height || dst.capacity() < ow * oh * 3 / 2
        || !(format == Zmf.PIXEL_I420 || format == Zmf.PIXEL_YV12 || format == Zmf.PIXEL_NV21 || format == Zmf.PIXEL_ABGR)) {
      return fail("convertToI420: invalid frame");
    }
    int uBase = ow * oh;
    int vBase = uBase + (ow / 2) * (oh / 2);
    for (int oy = 0; oy < oh; ++oy) {
      for (int ox = 0; ox < ow; ++ox) {
        int cx = angle == 90 ? oy : angle == 180 ? cw - 1 - ox : angle == 270 ? cw - 1 - oy : ox;
        int cy = angle == 90 ? ch - 1 - ox : angle == 180 ? ch - 1 - oy : angle == 270 ? ox : oy;
        int[] yuv = sample(format, src, width, height, offsetX + cx, offsetY + cy);
        dst.put(oy * ow + ox, (byte) yuv[0]);
        if ((ox & 1) == 0 && (oy & 1) == 0 && ox / 2 < ow / 2 && oy / 2 < oh / 2) {
          int c = (oy / 2) * (ow / 2) + ox / 2;
          dst.put(uBase + c, (byte) yuv[1]);
          dst.put(vBase + c, (byte) yuv[2]);
        }
      }
    }
    size[0] = ow;
    size[1] = oh;
    return 0;
  }

  private static int[] sample(int format, ByteBuffer src, int width, int height, int x, int y) {
    if (format == Zmf.PIXEL_ABGR) {
      int p = (y * width + x) * 4;
      int r = src.get(p) & 0xff;
      int g = src.get(p + 1) & 0xff;
      int b = src.get(p + 2) & 0xff;
      return new int[] {((66 * r + 129 * g + 25 * b + 128) >> 8) + 16,
          ((-38 * r - 74 * g + 112 * b + 128) >> 8) + 128,
          ((112 * r - 94 * g - 18 * b + 128) >> 8) + 128};
    }
    int luma = src.get(y * width + x) & 0xff;
    int plane = width * height;
    if (format == Zmf.PIXEL_NV21) {
      int vu = plane + (y / 2) * width + (x / 2) * 2;
      return new int[] {luma, src.get(vu + 1) & 0xff, src.get(vu) & 0xff};
    }
    int c = (y / 2) * (width / 2) + x / 2;
    int first = src.get(plane + c) & 0xff;
    int second = src.get(plane + plane / 4 + c) & 0xff;
    return format == Zmf.PIXEL_YV12 ? new int[] {luma, second, first} : new int[] {luma, first, second};
  }

  @Implementation
  protected static synchronized int codecRegister(String codecName) {
    sCodecs.add(codecName);
    return 0;
  }

  /** Refused for a name never registered or one with codecs still created from it. */
  @Implementation
  protected static synchronized int codecDeRegister(String codecName) {
    if (!sCodecs.contains(codecName) || sCodecsInUse.getOrDefault(codecName, 0) > 0) {
      return fail("codecDeRegister: " + codecName + " unknown or in use");
    }
    sCodecs.remove(codecName);
    return 0;
  }

  @Implementation
  protected static synchronized boolean codecHasClass(String codecName) {
    return sCodecs.contains(codecName);
  }

  @Implementation
  protected static void codecDoCallback(long callback, long context, ByteBuffer data, int size, long timestamp, boolean flag) {
    byte[] bytes = new byte[size];
    data.duplicate().get(bytes);
    synchronized (ShadowZmf.class) {
      sCodecOutput.computeIfAbsent(callback, k -> new ArrayList<>()).add(bytes);
    }
  }

  /** As the engine: creates a codec from a registered name, which stays in use until deleted. */
  public static Object engineCodecNew(String codecName, long width, long height) {
    Object codec = Zmf.codecNew(codecName, width, height);
    if (codec != null) {
      synchronized (ShadowZmf.class) {
        sCodecsInUse.merge(codecName, 1, Integer::sum);
      }
    }
    return codec;
  }

  /** As the engine: releases a codec made by engineCodecNew. */
  public static void engineCodecDelete(String codecName, Object codec) {
    Zmf.codecDelete(codec);
    synchronized (ShadowZmf.class) {
      sCodecsInUse.merge(codecName, -1, Integer::sum);
    }
  }

  /** What codecs sent back through codecDoCallback for that callback handle, in order. */
  public static synchronized List<byte[]> codecOutput(long callback) {
    return new ArrayList<>(sCodecOutput.getOrDefault(callback, new ArrayList<>()));
  }

  /** Frames received for an id (audio input or output, video capture or render). */
  public static synchronized int frames(String id) {
    return sFrames.getOrDefault(id, 0);
  }

  public static synchronized long inputLevel() {
    return sInputLevel;
  }

  public static synchronized long outputLevel() {
    return sOutputLevel;
  }

  /** Starts counting the frames of a session: "rec" for audio input, "play" for output. */
  public static synchronized void startCounting(String session) {
    sCounting.put(session, 0);
  }

  public static synchronized int stopCounting(String session) {
    Integer n = sCounting.remove(session);
    return n == null ? 0 : n;
  }

  @Resetter
  public static synchronized void reset() {
    sApiLevel = 0;
    sLogCallback = null;
    sLastErrorCode = 0;
    sLastError = null;
    sNextId = 0;
    sTessars.clear();
    sTessarEvents.clear();
    sTessarData.clear();
    sFrames.clear();
    sCounting.clear();
    sInputLevel = 0;
    sOutputLevel = 0;
    sCaptureCallbacks.clear();
    sRenderCallbacks.clear();
    sCodecs.clear();
    sCodecsInUse.clear();
    sCodecOutput.clear();
  }
}

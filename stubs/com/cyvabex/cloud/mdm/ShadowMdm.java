package com.cyvabex.cloud.mdm;

import android.media.AudioManager;

import com.cyvabex.cloud.NativeStandIn;
import com.cyvabex.cloud.zmf.ShadowZmf;

import java.util.HashMap;
import java.util.Map;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

/**
 * Stand-in for the maker's native libmdm (not rebuilt here). It keeps one audio-mode section per
 * EN_MDM_PROV_SECTION as the four provisioning names Mdm.SaveAudioMode writes (mode, output,
 * input, AEC) and answers the GetAndroidAudio* calls from them; a section never written holds
 * SYS/SYS/SYS/SDE. The provisioning server keeps the local section that NativeUploadMmp sends,
 * and NativeDownloadMmp fills the remote section from it. The recorder and player count the
 * frames the Zmf stand-in receives while they run.
 */
@Implements(Mdm.class)
public class ShadowMdm {
  private static final int LOCAL = Mdm.EN_MDM_PROV_SECTION.EN_MDM_MMP_LOCAL.ordinal();
  private static final int REMOTE = Mdm.EN_MDM_PROV_SECTION.EN_MDM_MMP_REMOTE.ordinal();

  private static final Map<Integer, String[]> sSections = new HashMap<>();
  private static String[] sServerMmp;
  private static String sServerIp;
  private static int sServerPort;
  private static boolean sAecEnable;
  private static int sAecMode;
  private static int sAudioEffect;
  private static String sRecFile;
  private static String sPlayFile;

  private static synchronized String[] section(int type) {
    String[] section = sSections.get(type);
    return section != null ? section : new String[] {"SYS", "SYS", "SYS", "SDE"};
  }

  @Implementation
  protected static synchronized int SaveAudioMode(String audioMode, String audioOutputMode, String audioInputMode, String aecMode) {
    sSections.put(LOCAL, new String[] {audioMode, audioOutputMode, audioInputMode, aecMode});
    return 0;
  }

  @Implementation
  protected static int GetAndroidAudioMode() {
    return GetAndroidAudioModeByType(LOCAL);
  }

  @Implementation
  protected static String GetAndroidAudioOutputDevice() {
    return GetAndroidAudioOutputDeviceByType(LOCAL);
  }

  @Implementation
  protected static String GetAndroidAudioInputDevice() {
    return GetAndroidAudioInputDeviceByType(LOCAL);
  }

  /** SYS is the normal mode, VoIP the in-communication mode. */
  @Implementation
  protected static int GetAndroidAudioModeByType(int section) {
    return "VoIP".equals(section(section)[0]) ? AudioManager.MODE_IN_COMMUNICATION : AudioManager.MODE_NORMAL;
  }

  /** SYS is the voice-call stream, MUSIC the music stream. */
  @Implementation
  protected static String GetAndroidAudioOutputDeviceByType(int section) {
    return "MUSIC".equals(section(section)[1]) ? "STREAM_MUSIC" : "STREAM_VOICE_CALL";
  }

  /** SYS is the MIC source, VoIP the voice-communication source. */
  @Implementation
  protected static String GetAndroidAudioInputDeviceByType(int section) {
    return "VoIP".equals(section(section)[2]) ? "VOICE_COMMUNICATION" : "MIC";
  }

  /** Whether the provisioned (remote) section names the OS echo canceller. */
  @Implementation
  protected static boolean GetOsAec() {
    return "OS".equals(section(REMOTE)[3]);
  }

  @Implementation
  protected static synchronized int SetMdmServerAddr(String server, int port) {
    sServerIp = server;
    sServerPort = port;
    return 0;
  }

  @Implementation
  protected static synchronized int GetMdmServerPort() {
    return sServerPort;
  }

  @Implementation
  protected static synchronized String GetMdmServerIp() {
    return sServerIp;
  }

  /** Fails with no server set or nothing uploaded. */
  @Implementation
  protected static synchronized int NativeDownloadMmp() {
    if (sServerIp == null || sServerMmp == null) {
      return NativeStandIn.FAIL;
    }
    sSections.put(REMOTE, sServerMmp.clone());
    return NativeStandIn.request("NativeDownloadMmp", sServerIp, sServerPort);
  }

  @Implementation
  protected static synchronized int NativeUploadMmp(String filePath) {
    if (sServerIp == null) {
      return NativeStandIn.FAIL;
    }
    sServerMmp = section(LOCAL).clone();
    return NativeStandIn.request("NativeUploadMmp", sServerIp, sServerPort, filePath);
  }

  @Implementation
  protected static long MicGetLv() {
    return ShadowZmf.inputLevel();
  }

  @Implementation
  protected static long SpkGetLv() {
    return ShadowZmf.outputLevel();
  }

  @Implementation
  protected static synchronized int SetAudioEffect(int effect) {
    sAudioEffect = effect;
    return 0;
  }

  @Implementation
  protected static synchronized int DspSetAecEnable(boolean enable) {
    sAecEnable = enable;
    return 0;
  }

  @Implementation
  protected static synchronized int DspSetAecMode(int mode) {
    sAecMode = mode;
    return 0;
  }

  @Implementation
  protected static synchronized int RecMicStart(String sounddir, int type) {
    if (sRecFile != null) {
      return NativeStandIn.FAIL;
    }
    sRecFile = sounddir;
    ShadowZmf.startCounting("rec");
    return NativeStandIn.request("RecMicStart", sounddir, type);
  }

  @Implementation
  protected static synchronized int RecMicStop() {
    if (sRecFile == null) {
      return NativeStandIn.FAIL;
    }
    sRecFile = null;
    return NativeStandIn.request("RecMicStop", ShadowZmf.stopCounting("rec"));
  }

  @Implementation
  protected static synchronized int RecPlayStart(String sounddir, int type, int mode, int streamtype) {
    if (sPlayFile != null) {
      return NativeStandIn.FAIL;
    }
    sPlayFile = sounddir;
    ShadowZmf.startCounting("play");
    return NativeStandIn.request("RecPlayStart", sounddir, type, mode, streamtype);
  }

  @Implementation
  protected static synchronized int RecPlayStop() {
    if (sPlayFile == null) {
      return NativeStandIn.FAIL;
    }
    sPlayFile = null;
    return NativeStandIn.request("RecPlayStop", ShadowZmf.stopCounting("play"));
  }

  /** {AEC enabled, AEC mode, audio effect} as last set. */
  public static synchronized int[] dsp() {
    return new int[] {sAecEnable ? 1 : 0, sAecMode, sAudioEffect};
  }

  /** The section at index type as {mode, output, input, AEC}. */
  public static String[] sectionOf(int type) {
    return section(type).clone();
  }

  @Resetter
  public static synchronized void reset() {
    sSections.clear();
    sServerMmp = null;
    sServerIp = null;
    sServerPort = 0;
    sAecEnable = false;
    sAecMode = 0;
    sAudioEffect = 0;
    sRecFile = null;
    sPlayFile = null;
  }
}

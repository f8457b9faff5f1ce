/*
 * Wraps a native audio library, loaded when the class is first used, and adds Java helpers for
 * audio test modes, AMR recording and playback, and provisioning transfers. configAudioTestMode
 * sets the AudioManager mode and fills the static output id, input id and AEC flag. startRec,
 * stopRec, startPlay and stopPlay read those fields, so a test mode should be configured before
 * them. SaveAudioMode maps the same test modes to short labels and hands them to the native store.
 * getAmrDuration estimates length by walking frame headers, and DownloadMmp and UploadMmp start
 * background threads.
 */
package com.cyvabex.cloud.mdm;

import android.content.Context;
import android.media.AudioManager;
import android.os.Build;
import android.util.Log;

import com.cyvabex.cloud.zmf.ZmfAudio;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

public final class Mdm {

    /**
     * Only the ordinals of AEC_OS (1) and AEC_SDE (4) are sent to DspSetAecMode, so reordering
     * these constants changes the integers the native side receives.
     */
    private enum AEC_TYPE {
        AEC_DEFAULT,
        AEC_OS,
        AEC_AES,
        AEC_FDE,
        AEC_SDE
    }

    /**
     * Each constant selects a fixed combination in configAudioTestMode and SaveAudioMode;
     * AUDIO_TEST_MODE_REMOTE instead reads its settings from the remote provisioning section.
     */
    public enum AUDIO_TEST_MODE {
        AUDIO_TEST_MODE_DEFAULT,
        AUDIO_TEST_MODE1,
        AUDIO_TEST_MODE2,
        AUDIO_TEST_MODE3,
        AUDIO_TEST_MODE4,
        AUDIO_TEST_MODE5,
        AUDIO_TEST_MODE6,
        AUDIO_TEST_MODE7,
        AUDIO_TEST_MODE8,
        AUDIO_TEST_MODE_REMOTE,
    }

    /**
     * Ordinals are passed as the file type to RecMicStart and RecPlayStart, so constant order must
     * match the native side; only EN_MME_FILE_AMR is used here.
     */
    protected enum EN_MME_FILE_TYPE {
        EN_MME_FILE_UNKNOW,
        EN_MME_FILE_PCM,
        EN_MME_FILE_WAV,
        EN_MME_FILE_WAV_PCM,
        EN_MME_FILE_WAV_PCM_32K,
        EN_MME_FILE_WAV_PCMU,
        EN_MME_FILE_WAV_PCMA,
        EN_MME_FILE_ILBC,
        EN_MME_FILE_AMR,
        EN_MME_FILE_OPUS,
        EN_MME_FILE_AVI,
        EN_MME_FILE_AVI_VP8,
        EN_MME_FILE_AVI_I420,
        EN_MME_FILE_AVI_H264,
    }

    /**
     * The ordinal is the section argument of the ByType natives; the code here passes only
     * EN_MDM_MMP_REMOTE.
     */
    public enum EN_MDM_PROV_SECTION {
        EN_MDM_MMP_LOCAL,
        EN_MDM_MMP_REMOTE,
        EN_MDM_MMP_TOPTEN,
        EN_MDM_PROV_GENERAL,
        EN_MDM_MMP_MANUAL,
    }

    /**
     * Null until configAudioTestMode assigns them; the record and playback helpers pass these ids
     * to ZmfAudio.
     */
    static String sAudioOutputId = null;
    static String sAudioInputId = null;
    static String sAecMode = null;
    /**
     * 0 selects the SDE canceller and 1 the OS one in startRec; it is also handed to
     * ZmfAudio.inputStart.
     */
    static int iAecMode = 0;
    static String sWorkDir = null;
    static boolean bRecStop = false;

    /**
     * Four-label native store, also reached through the SaveAudioMode(AUDIO_TEST_MODE) overload
     * below.
     */
    public static native int SaveAudioMode(String audioMode, String audioOutputMode, String audioInputMode, String aecMode);

    static native int GetAndroidAudioMode();
    static native String GetAndroidAudioOutputDevice();
    static native String GetAndroidAudioInputDevice();

    /**
     * Each takes an EN_MDM_PROV_SECTION ordinal and returns that section's mode or device name.
     */
    static native int GetAndroidAudioModeByType(int meEnMdmProvSection);
    static native String GetAndroidAudioOutputDeviceByType(int meEnMdmProvSection);
    static native String GetAndroidAudioInputDeviceByType(int meEnMdmProvSection);

    static native int GetMmpVersion();
    public static native int SetMdmServerAddr(String server, int port);
    public static native int GetMdmServerPort();
    public static native String GetMdmServerIp();
    public static native int NativeDownloadMmp();
    public static native int NativeUploadMmp(String filePath);


    public static long getMicLevel() {
        return MicGetLv();
    }
    public static native long MicGetLv();

    public static long getSpeakerLevel() {
        return SpkGetLv();
    }
    public static native long SpkGetLv();


    public native static int SetAudioEffect(int effect);

    public static native int DspSetAecEnable(boolean enable);
    public static native int DspSetAecMode(int mode);


    static native boolean GetOsAec();
    static native boolean GetOsAgc();


    /**
     * Private natives, reached only through startRec, stopRec, startPlay and stopPlay; type is an
     * EN_MME_FILE_TYPE ordinal.
     */
    private static native int RecMicStart(String soundFile, int type);
    private static native int RecMicStop();
    private static native int RecPlayStart(String soundFile, int type, int mode, int streamtype);
    private static native int RecPlayStop();

    static native int AnSetBitrateMode(int mode);
    static native int AnGetBitrateMode();
    static native int AnSetResolution(int width, int height);
    static native int AnGetMaxVol();


    static native float GetScore();

    // Walks the AMR frames after the 6-byte header; each frame counts as 20 ms.
    public static long getAmrDuration(File f) throws IOException {
        long duration = 0;
        // Indexed by the 4-bit frame type; the code treats each entry as the payload byte count
        // that follows the one-byte frame header.
        int[] packedSize = { 12, 13, 15, 17, 19, 20, 26, 31, 5, 0, 0, 0, 0, 0, 0, 0 };
        RandomAccessFile randomAccessFile = null;
        try {

            randomAccessFile = new RandomAccessFile(f, "r");
            long length = f.length();
            int pos = 6;
            int frameCount = 0;
            int packedPos = -1;


            byte[] frameHeader = new byte[1];
            // At pos == length the read returns -1 and the break ends the loop, so the last frame
            // header is always read before stopping.
            while (pos <= length) {
                randomAccessFile.seek(pos);
                if (randomAccessFile.read(frameHeader, 0, 1) != 1) {
                    break;
                }
                // Shifting the sign-extended byte and masking with 0x0F keeps the index in 0..15,
                // so the lookup stays in range for any byte. Example: header 0x3C gives (0x3C >>
                // 3) & 0x0F = 7, so pos advances by 31 + 1 = 32 bytes.
                packedPos = (frameHeader[0] >> 3) & 0x0F;
                pos += packedSize[packedPos] + 1;
                frameCount++;
            }

            // Frame count times 20 gives milliseconds; 50 frames yield 1000 ms.
            duration += frameCount * 20;
        } finally {
            // Runs in finally so the file is closed even when a seek or read throws.
            if (randomAccessFile != null) {
                randomAccessFile.close();
            }
        }
        return duration;
    }


    /**
     * Applies the Android audio mode immediately and stores the stream and input ids and AEC flag
     * for the record and playback helpers; speakerphone is turned on after the switch for every
     * mode.
     */
    public static void configAudioTestMode(AUDIO_TEST_MODE tmode, Context ctx) {
        AudioManager am = (AudioManager) ctx.getSystemService(Context.AUDIO_SERVICE);

        switch (tmode) {
            case AUDIO_TEST_MODE_DEFAULT:
                // KITKAT and later use MODE_NORMAL with VOICE_COMMUNICATION input; JELLY_BEAN_MR1
                // up to KITKAT uses MODE_IN_COMMUNICATION; older releases fall back to MIC input.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    am.setMode(AudioManager.MODE_NORMAL);
                    sAudioOutputId = "STREAM_VOICE_CALL";
                    sAudioInputId = "VOICE_COMMUNICATION";
                    iAecMode = 0;
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    am.setMode(AudioManager.MODE_IN_COMMUNICATION);
                    sAudioOutputId = "STREAM_VOICE_CALL";
                    sAudioInputId = "VOICE_COMMUNICATION";
                    iAecMode = 0;
                } else {
                    am.setMode(AudioManager.MODE_NORMAL);
                    sAudioOutputId = "STREAM_VOICE_CALL";
                    sAudioInputId = "MIC";
                    iAecMode = 0;
                }
                break;
            case AUDIO_TEST_MODE1:
                am.setMode(AudioManager.MODE_NORMAL);
                sAudioOutputId = "STREAM_VOICE_CALL";
                sAudioInputId = "MIC";
                iAecMode = 0;
                break;
            case AUDIO_TEST_MODE2:
                am.setMode(AudioManager.MODE_NORMAL);
                sAudioOutputId = "STREAM_VOICE_CALL";
                sAudioInputId = "MIC";
                iAecMode = 1;
                break;
            case AUDIO_TEST_MODE3:
                am.setMode(AudioManager.MODE_NORMAL);
                sAudioOutputId = "STREAM_VOICE_CALL";
                sAudioInputId = "VOICE_COMMUNICATION";
                iAecMode = 0;
                break;
            case AUDIO_TEST_MODE4:
                am.setMode(AudioManager.MODE_NORMAL);
                sAudioOutputId = "STREAM_VOICE_CALL";
                sAudioInputId = "VOICE_COMMUNICATION";
                iAecMode = 1;
                break;
            case AUDIO_TEST_MODE5:
                am.setMode(AudioManager.MODE_IN_COMMUNICATION);
                sAudioOutputId = "STREAM_VOICE_CALL";
                sAudioInputId = "MIC";
                iAecMode = 0;
                break;
            case AUDIO_TEST_MODE6:
                am.setMode(AudioManager.MODE_IN_COMMUNICATION);
                sAudioOutputId = "STREAM_VOICE_CALL";
                sAudioInputId = "MIC";
                iAecMode = 1;
                break;
            case AUDIO_TEST_MODE7:
                am.setMode(AudioManager.MODE_IN_COMMUNICATION);
                sAudioOutputId = "STREAM_MUSIC";
                sAudioInputId = "VOICE_COMMUNICATION";
                iAecMode = 0;
                break;
            case AUDIO_TEST_MODE8:
                am.setMode(AudioManager.MODE_IN_COMMUNICATION);
                sAudioOutputId = "STREAM_VOICE_CALL";
                sAudioInputId = "VOICE_COMMUNICATION";
                iAecMode = 1;
                break;

            case AUDIO_TEST_MODE_REMOTE:
                // If the returned mode is neither NORMAL nor IN_COMMUNICATION, the AudioManager
                // mode is left as it was; unmatched device names likewise keep the previous static
                // ids. The native calls must return non-null strings, since equals is called on
                // them.
                int audiomode = GetAndroidAudioModeByType(EN_MDM_PROV_SECTION.EN_MDM_MMP_REMOTE.ordinal());
                String soundDevice = GetAndroidAudioOutputDeviceByType(EN_MDM_PROV_SECTION.EN_MDM_MMP_REMOTE.ordinal());
                String inputDevice = GetAndroidAudioInputDeviceByType(EN_MDM_PROV_SECTION.EN_MDM_MMP_REMOTE.ordinal());
                if ( audiomode == AudioManager.MODE_NORMAL)
                {
                    am.setMode(AudioManager.MODE_NORMAL);
                }
                else if( audiomode == AudioManager.MODE_IN_COMMUNICATION)
                {
                    am.setMode(AudioManager.MODE_IN_COMMUNICATION);
                }

                if (soundDevice.equals("STREAM_VOICE_CALL")) {
                    sAudioOutputId = "STREAM_VOICE_CALL";
                } else if (soundDevice.equals("STREAM_MUSIC")) {
                    sAudioOutputId = "STREAM_MUSIC";
                }


                if(inputDevice.equals("VOICE_COMMUNICATION")){
                    sAudioInputId = "VOICE_COMMUNICATION";
                }else if(inputDevice.equals("MIC")){
                    sAudioInputId = "MIC";
                }

                // Follows the OS AEC flag, so the remote mode picks the OS canceller only when the
                // native side reports it.
                if(GetOsAec())
                {
                    iAecMode = 1;
                }
                else
                {
                    iAecMode = 0;
                }
                break;
        }
        am.setSpeakerphoneOn(true);
    }


    /**
     * Starts capture at 16000 Hz mono, then enables and selects the canceller, then starts AMR
     * recording; the canceller is chosen from iAecMode as set by configAudioTestMode.
     */
    public static void startRec(final String soundFile) {
        ZmfAudio.inputStart(sAudioInputId, 16000, 1, iAecMode, -1);

        DspSetAecEnable(true);
        // iAecMode 0 sends AEC_SDE (ordinal 4); any other value sends AEC_OS (ordinal 1).
        if(iAecMode == 0)
        {
            DspSetAecMode(AEC_TYPE.AEC_SDE.ordinal());
        }
        else
        {
            DspSetAecMode(AEC_TYPE.AEC_OS.ordinal());
        }


        // A failure is only logged; the input started above stays running until stopRec.
        if (Mdm.RecMicStart(soundFile, EN_MME_FILE_TYPE.EN_MME_FILE_AMR.ordinal()) != 0) {
            Log.e("sample", "startRecordFailed!");
        }
    }

    /**
     * Stops the native recorder before the input stream, using the same sAudioInputId, so the test
     * mode should not change between startRec and stopRec.
     */
    public static void stopRec() {

        Mdm.RecMicStop();

        ZmfAudio.inputStop(sAudioInputId);
    }

    public static void startPlay(String soundFile, int limittime) {

        // limittime is passed as the native mode argument and stream type is 0; the return value
        // is discarded.
        Mdm.RecPlayStart(soundFile, EN_MME_FILE_TYPE.EN_MME_FILE_AMR.ordinal(), limittime, 0);
        // Output opens at 16000 Hz mono after native playback has been started.
        ZmfAudio.outputStart(sAudioOutputId, 16000, 1);
    }

    public static void stopPlay() {
        // Tears down in the same order as startPlay: native playback first, then the output
        // stream.
        Mdm.RecPlayStop();
        ZmfAudio.outputStop(sAudioOutputId);

    }
    /**
     * Labels mirror configAudioTestMode: SYS for MODE_NORMAL, STREAM_VOICE_CALL or MIC, VoIP for
     * MODE_IN_COMMUNICATION or VOICE_COMMUNICATION, MUSIC for STREAM_MUSIC, and OS or SDE for AEC
     * flag 1 or 0. Unlike configAudioTestMode it does not touch AudioManager.
     */
    public static boolean SaveAudioMode(AUDIO_TEST_MODE mode)
    {
        String sAM = "SYS";
        String sAO = "SYS";
        String sAI = "SYS";
        String sAMOD = "SDE";

        switch (mode) {
            case AUDIO_TEST_MODE_DEFAULT:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    sAM = "SYS";
                    sAO = "SYS";
                    sAI = "VoIP";
                    sAMOD = "SDE";
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    sAM = "VoIP";
                    sAO = "SYS";
                    sAI = "VoIP";
                    sAMOD = "SDE";
                } else {
                    sAM = "SYS";
                    sAO = "SYS";
                    sAI = "SYS";
                    sAMOD = "SDE";
                }
                break;
            case AUDIO_TEST_MODE1:
                sAM = "SYS";
                sAO = "SYS";
                sAI = "SYS";
                sAMOD = "SDE";
                break;
            case AUDIO_TEST_MODE2:
                sAM = "SYS";
                sAO = "SYS";
                sAI = "SYS";
                sAMOD = "OS";
                break;
            case AUDIO_TEST_MODE3:
                sAM = "SYS";
                sAO = "SYS";
                sAI = "VoIP";
                sAMOD = "SDE";
                break;
            case AUDIO_TEST_MODE4:
                sAM = "SYS";
                sAO = "SYS";
                sAI = "VoIP";
                sAMOD = "OS";
                break;
            case AUDIO_TEST_MODE5:
                sAM = "VoIP";
                sAO = "SYS";
                sAI = "SYS";
                sAMOD = "SDE";
                break;
            case AUDIO_TEST_MODE6:
                sAM = "VoIP";
                sAO = "SYS";
                sAI = "SYS";
                sAMOD = "OS";
                break;
            case AUDIO_TEST_MODE7:
                sAM = "VoIP";
                sAO = "MUSIC";
                sAI = "VoIP";
                sAMOD = "SDE";
                break;
            case AUDIO_TEST_MODE8:
                sAM = "VoIP";
                sAO = "SYS";
                sAI = "VoIP";
                sAMOD = "OS";
                break;
            // Unmatched remote values keep the SYS/SDE defaults declared above.
            case AUDIO_TEST_MODE_REMOTE:
                int audiomode = GetAndroidAudioModeByType(EN_MDM_PROV_SECTION.EN_MDM_MMP_REMOTE.ordinal());
                String soundDevice = GetAndroidAudioOutputDeviceByType(EN_MDM_PROV_SECTION.EN_MDM_MMP_REMOTE.ordinal());
                String inputDevice = GetAndroidAudioInputDeviceByType(EN_MDM_PROV_SECTION.EN_MDM_MMP_REMOTE.ordinal());
                if ( audiomode == AudioManager.MODE_NORMAL)
                {
                    sAM = "SYS";
                }
                else if( audiomode == AudioManager.MODE_IN_COMMUNICATION)
                {
                    sAM = "VoIP";
                }

                if (soundDevice.equals("STREAM_VOICE_CALL")) {
                    sAO = "SYS";
                } else if (soundDevice.equals("STREAM_MUSIC")) {
                    sAO = "MUSIC";
                }


                if(inputDevice.equals("VOICE_COMMUNICATION")){
                    sAI = "VoIP";
                }else if(inputDevice.equals("MIC")){
                    sAI = "SYS";
                }

                if(GetOsAec())
                {
                    sAMOD = "OS";
                }
                else
                {
                    sAMOD = "SDE";
                }
                break;
        }
        // The native result is discarded, so this overload returns true whatever the store
        // reports.
        SaveAudioMode(sAM, sAO, sAI, sAMOD);
        return true;
    }

    /**
     * Returns 0 as soon as the thread starts; the download outcome is not reflected in the return
     * value.
     */
    public static int DownloadMmp()
    {
        DownloadMmpThread req = new DownloadMmpThread();
        req.start();
        return 0;
    }
    /**
     * Returns 0 as soon as the thread starts, without waiting for the upload of uploadPath.
     */
    public static int UploadMmp(String uploadPath)
    {
        UploadMmpThread req = new UploadMmpThread(uploadPath);
        req.start();
        return 0;
    }


    static {
        // Runs once on first use of the class, before any native method can be called; if the
        // library cannot be loaded, an UnsatisfiedLinkError is thrown.
        System.loadLibrary("mdm");

    }
}

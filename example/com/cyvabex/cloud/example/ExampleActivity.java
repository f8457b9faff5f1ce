/*
 * Runs the library once from an activity. onCreate initializes audio and video, writes call
 * settings and reads them back, places a call and ends it, counts audio input frames during a
 * recording test, and then starts and stops the back camera. onDestroy terminates video and then
 * audio. Each step's return value goes through log, so a single run shows what every call gave.
 */
package com.cyvabex.cloud.example;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.cyvabex.cloud.juscall.JusCallConfig;
import com.cyvabex.cloud.lemon.MtcCall;
import com.cyvabex.cloud.mdm.Mdm;
import com.cyvabex.cloud.zmf.ZmfAudio;
import com.cyvabex.cloud.zmf.ZmfVideo;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * What an app does with the library: set it up, set call options, place and end a call, run an
 * audio test, start and stop the camera, and log what each step returned.
 */
public class ExampleActivity extends Activity {
    private static final String TAG = "Example";

    /**
     * Each result is written both to logcat and to standard output, so it can be read on a device
     * or in a host run under Robolectric.
     */
    private static void log(String step, Object result) {
        Log.i(TAG, step + " -> " + result);
        System.out.println("example: " + step + " -> " + result);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        log("ZmfAudio.initialize", ZmfAudio.initialize(this));
        log("ZmfVideo.initialize", ZmfVideo.initialize(this));

        JusCallConfig.setBitrateMode(JusCallConfig.BITRATE_MODE_720P);
        log("JusCallConfig.getBitrateMode", JusCallConfig.getBitrateMode());
        JusCallConfig.setSmallViewSize(0.5f);
        log("JusCallConfig.getSmallViewSize", JusCallConfig.getSmallViewSize());
        JusCallConfig.setAutoAnswer(true, false);
        log("JusCallConfig.getIsAutoAnswerEnable", JusCallConfig.getIsAutoAnswerEnable());

        // The call handle is kept for the peer, state and terminate calls that follow. Reading the
        // state before and after Mtc_CallTerm puts both values in the log.
        int call = MtcCall.Mtc_Call("sip:alice@example.org", 1, true, true);
        log("MtcCall.Mtc_Call", call);
        log("MtcCall.Mtc_CallGetPeerUri", MtcCall.Mtc_CallGetPeerUri(call));
        log("MtcCall.Mtc_CallGetState", MtcCall.Mtc_CallGetState(call));
        log("MtcCall.Mtc_CallTerm", MtcCall.Mtc_CallTerm(call, 0, "bye"));
        log("MtcCall.Mtc_CallGetState", MtcCall.Mtc_CallGetState(call));

        // The latch starts at 10, and each audio input frame counts it down by one. await
        // therefore returns true only if ten frames arrive within two seconds, and false on
        // timeout.
        final CountDownLatch frames = new CountDownLatch(10);
        ZmfAudio.InputCallback counter = new ZmfAudio.InputCallback() {
            @Override
            public void onAudioInputFrame(String inputId, int sampleRate, int channels, ByteBuffer frame, int sampleFormat, int sampleSize, int agc) {
                frames.countDown();
            }
        };
        // The counter is added before configAudioTestMode and startRec, so frames from the very
        // start of the recording are counted. It is removed only after stopRec.
        ZmfAudio.inputAddCallback(counter);
        Mdm.configAudioTestMode(Mdm.AUDIO_TEST_MODE.AUDIO_TEST_MODE3, this);
        Mdm.startRec(new File(getCacheDir(), "audio_test.amr").getPath());
        try {
            log("Mdm.startRec: 10 frames recorded", frames.await(2, TimeUnit.SECONDS));
        } catch (InterruptedException e) {
            // Catching InterruptedException clears the thread's interrupt flag, so it is set again
            // here. The test then continues without a frame result in the log.
            Thread.currentThread().interrupt();
        }
        log("Mdm.getMicLevel", Mdm.getMicLevel());
        Mdm.stopRec();
        ZmfAudio.inputRemoveCallback(counter);
        log("Mdm.stopRec", "done");

        log("ZmfVideo.cameraGetCount", ZmfVideo.cameraGetCount());
        // CAPTURE_BACK is set when ZmfVideo.initialize builds the camera back end, so it is read
        // only after that call.
        log("ZmfVideo.captureStart " + ZmfVideo.CAPTURE_BACK, ZmfVideo.captureStart(ZmfVideo.CAPTURE_BACK, 640, 480, 15));
        log("ZmfVideo.captureStop " + ZmfVideo.CAPTURE_BACK, ZmfVideo.captureStop(ZmfVideo.CAPTURE_BACK));
    }

    @Override
    protected void onDestroy() {
        // Video is torn down first. ZmfVideo.terminate returns 0 even if initialize had failed.
        log("ZmfVideo.terminate", ZmfVideo.terminate());
        log("ZmfAudio.terminate", ZmfAudio.terminate());
        super.onDestroy();
    }
}

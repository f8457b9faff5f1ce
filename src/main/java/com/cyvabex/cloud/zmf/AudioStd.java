/*
 * Captures and plays 16-bit PCM through the platform AudioRecord and AudioTrack, each driven by
 * its own worker thread that moves one 10 ms block at a time. inputStart builds and starts a
 * recorder and can attach the platform gain control and echo canceller to its session. Its thread
 * then reads full blocks and hands each to ZmfAudio.onInput. outputStart builds a track on the
 * session id left by inputStart, and its thread asks ZmfAudio.onOutput to fill a block and writes
 * it out. The stop methods clear the volatile _recording or _playing flag, which is the only
 * signal the threads poll, then stop and join; calling inputStart before outputStart is what lets
 * both sides share one session.
 */
package com.cyvabex.cloud.zmf;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.content.Context;
import android.media.AudioDeviceInfo;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioRecordingConfiguration;
import android.media.AudioTrack;
import android.media.audiofx.AcousticEchoCanceler;
import android.media.audiofx.AutomaticGainControl;
import android.os.Build;
import android.os.SystemClock;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.List;

/**
 * Holds at most one active input and one output; a second start of either side is refused until
 * the matching stop has run.
 */
class AudioStd extends Audio {
    private AudioManager _audioMgr;
    /**
     * Starts as MODE_IN_COMMUNICATION; the record thread only updates it to log when the system
     * audio mode changes.
     */
    private int _audioMgrMode;
    private Context _context;

    // mic
    private AudioDeviceInfo _deviceInputInfo;
    private AudioRecord _record;
    private String _micId;
    private ByteBuffer _micBuffer;
    /**
     * Volatile because inputStop writes it on the caller's thread while the record loop reads it.
     */
    private volatile boolean _recording;
    private int _micRateHz;
    private int _micChannel;
    private Thread _micThread;
    private AudioManager.AudioRecordingCallback _audioRecordingCallback;
    /**
     * Set from the recorder on JELLY_BEAN and later and reset to 0 by inputStop; while it is 0 the
     * recording callback ignores every configuration, and outputStart passes it to the track.
     */
    private int _sessionId;
    /**
     * Kept with _aecState so teardown disables only effects that a start call switched on.
     */
    private int _agcState;
    private int _aecState;
    /**
     * Last silenced state reported by the recording callback; inputStop resets it to false.
     */
    private boolean _bSilence;
    
    // speaker
    private AudioDeviceInfo _deviceOutputInfo;
    private AudioTrack _track;
    private String _spkId;
    private ByteBuffer _spkBuffer;
    /**
     * Heap copy of the direct speaker buffer, used when that buffer has no backing array; it is
     * reused across starts and only ever grown.
     */
    private byte[] _spkTmpBuf;
    /**
     * Volatile because outputStop writes it while the play loop reads it.
     */
    private volatile boolean _playing;
    private int _spkRateHz;
    private int _spkChannel;
    private Thread _spkThread;

    private AutomaticGainControl _AGC = null;
    private AcousticEchoCanceler _AEC = null;

    /**
     * Creating this object starts no device; that happens only in inputStart and outputStart.
     */
    AudioStd(Context context) {
        ZmfAudio.logInfo("Use Java Audio");

        _audioMgr = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        _audioMgrMode = AudioManager.MODE_IN_COMMUNICATION;
        _context = context;
    }

    /**
     * Scans running processes for those named like the package and returns true at the first match
     * that is neither foreground nor a foreground service, false if there is no match; its only
     * use is the text of the interrupt message.
     */
    boolean isAppInBackground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            if (process.processName.equals(context.getPackageName())) {
                int importance = process.importance;
                if (importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND &&
                        importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND_SERVICE) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    int inputGetAudioSessionId() {
        return _sessionId;
    }

    @Override
    int inputSetPreferredDevice(Object device) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            ZmfAudio.logError("android SDK version outdated");
            return -Zmf.ERROR_API_NOT_SUPPORTED;
        }
        if (device != null) {
            _deviceInputInfo = (AudioDeviceInfo) device;
            ZmfAudio.logInfo("inputSetPreferredDevice: " + _deviceInputInfo.getProductName());
            return 0;
        } else {
            return -Zmf.ERROR_ARGUMENT_INVALID;
        }
    }

    @Override
    int outputSetPreferredDevice(Object device) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            ZmfAudio.logError("android SDK version outdated");
            return -Zmf.ERROR_API_NOT_SUPPORTED;
        }
        if (device != null) {
            _deviceOutputInfo = (AudioDeviceInfo) device;
            ZmfAudio.logInfo("outputSetPreferredDevice: " + _deviceOutputInfo.getProductName());
            return 0;
        } else {
            return -Zmf.ERROR_ARGUMENT_INVALID;
        }
    }

    @Override
    @SuppressLint("NewApi")
    int inputStart(String inputId, int rate, int channel, int aec, int agc) {
        // A negative source means the id is not recognised.
        int audioSource = inputGetAudioSource(inputId);
        if (audioSource < 0) {
            // invalid inputId
            ZmfAudio.logError("invalid inputId");
            return -Zmf.ERROR_ADM_IDINVALID;
        }

        // A leftover recorder blocks a new start just like the running flag does.
        if (_recording || _record != null) {
            ZmfAudio.logError("audio input already start!");
            return -Zmf.ERROR_ADM_INPUTSTARTED;
        }
        _aecState = aec;
        _agcState = agc;
        // A rate of 0 or below falls back to 44100 Hz, and the channel count is clamped to 1..2,
        // so 0 becomes mono and 5 becomes stereo.
        if (rate <= 0) {
            rate = 44100;
        }

        if (channel <= 0)
            channel = 1;
        else if (channel > 2)
            channel = 2;

        int channelConfig;
        if (channel == 2) {
            channelConfig = AudioFormat.CHANNEL_IN_STEREO;
        } else {
            channelConfig = AudioFormat.CHANNEL_IN_MONO;
        }

        int minBufferSize = AudioRecord.getMinBufferSize(rate, channelConfig, AudioFormat.ENCODING_PCM_16BIT);

        // Older platforms get twice the reported minimum buffer.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            minBufferSize *= 2;
        }

        // On these models the buffer holds at least 200 ms of 16-bit samples: at 44100 Hz that is
        // 44100 * 2 * 200 / 1000 = 17640 bytes.
        if (Build.MODEL.startsWith("MG101") || Build.MODEL.startsWith("RS805")) {
            minBufferSize = Math.max(minBufferSize, rate * 2 * 200 / 1000);
        }

        ZmfAudio.logInfo(Build.MODEL + " Audio Record Buffer: " + minBufferSize + ", freq: " + rate + ", channel:" + channel);

        try {
            // Unsupported parameters make the constructor throw IllegalArgumentException, which
            // maps to the create-failed error.
            _record = new AudioRecord(audioSource, rate, channelConfig, AudioFormat.ENCODING_PCM_16BIT, minBufferSize);
        } catch (IllegalArgumentException e) {
            ZmfAudio.logError("Failed to create AudioRecord: " + e.getMessage());
            return -Zmf.ERROR_CREATE_AUDIORECORD_FAILED;
        }

        if (_record == null) {
            ZmfAudio.logError("Failed to create AudioRecord");
            return -Zmf.ERROR_CREATE_AUDIORECORD_FAILED;
        }

        // Applied before startRecording so routing is chosen before capture begins.
        if (_deviceInputInfo != null)
            _record.setPreferredDevice(_deviceInputInfo);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            try {
                _sessionId = _record.getAudioSessionId();
                ZmfAudio.logInfo("AudioSessionId is " + _sessionId);
                // A negative agc or aec leaves that effect uncreated, 0 creates it disabled and
                // any positive value enables it; an exception from effect setup is only logged and
                // the start goes on.
                if (agc >= 0 && AutomaticGainControl.isAvailable()) {
                    _AGC = AutomaticGainControl.create(_sessionId);
                    if (_AGC != null) {
                        ZmfAudio.logInfo("OS AGC default " + _AGC.getEnabled());
                        if (agc != 0) {
                            _AGC.setEnabled(true);
                        }
                        else {
                            _AGC.setEnabled(false);
                        }
                    }
                }
                if (aec >= 0) {
                    if (AcousticEchoCanceler.isAvailable()) {
                        _AEC = AcousticEchoCanceler.create(_sessionId);
                        if (_AEC != null) {
                            ZmfAudio.logInfo("OS AEC default " + _AEC.getEnabled());
                            if (aec != 0) {
                                _AEC.setEnabled(true);
                                ZmfAudio.logInfo("OS AEC: " + _AEC.getEnabled());
                            }
                            else {
                                _AEC.setEnabled(false);
                            }
                        } else
                            ZmfAudio.logInfo("OS AEC failed to create: " + _sessionId);
                    } else
                        ZmfAudio.logInfo("OS AEC not available: " + _sessionId);
                }
            } catch (Exception e) {
                ZmfAudio.logError("Set AGC or AEC failed: " + e.getMessage());
            }
        }
        // A freshly built recorder that is not in the stopped state is reported as already in use.
        if (_record.getRecordingState() != AudioRecord.RECORDSTATE_STOPPED) {
            int[] arg = {-1, Zmf.ZMF_EVENT_AUDIORECORD_IS_USING, 1};
            ZmfAudio.Zmf_TESSAR_RECORD("ce_event_cost", arg, 1, false);
            ZmfAudio.logError("AudioRecord is using");
            return -Zmf.ERROR_AUDIORECORD_IS_USING;
        }

        // On an uninitialised recorder the recorder and both effects are released, switching off
        // only effects that this call enabled.
        if (_record.getState() != AudioRecord.STATE_INITIALIZED) {
            _record.release();
            _record = null;
            if (_AEC != null) {
                if (_aecState != 0) {
                    _AEC.setEnabled(false);
                }
                _AEC.release();
                _AEC = null;
            }
            if (_AGC != null) {
                if (_agcState != 0) {
                    _AGC.setEnabled(false);
                }
                _AGC.release();
                _AGC = null;
            }
            int[] arg = {-1, Zmf.ZMF_EVENT_OPEN_AUDIO_RECDEVICE_STATE_NOT_INITIALIZED, 1};
            ZmfAudio.Zmf_TESSAR_RECORD("ce_event_cost", arg, 1, false);
            ZmfAudio.logError("AudioRecord state !=  STATE_INITIALIZED");
            return -Zmf.ERROR_RECDEVICE_STATE_NOT_INITIALIZED;
        }

        // The recorder's actual rate, not the requested one, sizes the buffer and is passed with
        // every block.
        _micRateHz = _record.getSampleRate();
        _micChannel = channel;
        _micId = inputId;
        _record.startRecording();

        if (_record.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
            int[] arg = {-1, Zmf.ZMF_EVENT_OPEN_AUDIO_RECDEVICE_STATE_NOT_RECORDING, 1};
            ZmfAudio.Zmf_TESSAR_RECORD("ce_event_cost", arg, 1, false);
            ZmfAudio.logError("AudioRecord not recording");
            return -Zmf.ERROR_AUDIORECORD_STATE_NOT_RECORDING;
        }

        // One block is 10 ms: rate / 100 frames * 2 bytes * channels, so 44100 Hz mono gives 441 *
        // 2 = 882 bytes. AudioRecord.read(ByteBuffer) needs a direct buffer, hence allocateDirect.
        _micBuffer = ByteBuffer.allocateDirect(_micRateHz / 100 * 2 * _micChannel).order(ByteOrder.nativeOrder());
        // Set before the thread starts so its loop runs from the first check.
        _recording = true;

        _micThread = new Thread(new Runnable() {
            @Override
            public void run() {
                // Local copy, so the thread keeps reading this recorder even after inputStop
                // clears the field.
                final AudioRecord record = _record;
                // Waits up to 10 * 200 ms = 2 s for the recorder to report recording, then raises
                // the thread to urgent-audio priority; any failure here is only logged.
                int retry = 10;
                try
                {
                    while (_recording && retry > 0 && record.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
                        Thread.sleep(200);
                        retry--;
                    }
                    android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_URGENT_AUDIO);
                }
                catch (Exception e) {
                    ZmfAudio.logError("Set record thread priority failed: " + e.getMessage());
                }

                // Counters for the rate check: blocks counted toward the next one-second window,
                // and how many windows in a row fell outside the allowed time.
                int consecutiveFrames = 0;
                int consecutiveErrors = 0;
                long lastTime = SystemClock.elapsedRealtime();
                long lastRcvTime = lastTime;
                long lastNotifTime = lastTime;

                // Runs until inputStop clears _recording or a read fails.
                while (_recording) {
                    int bytesRead = 0;
                    int size = 0;
                    // Event arguments prepared for each block but reported only when the rate
                    // check trips.
                    int[] lastTessar = {-1, Zmf.ZMF_EVENT_OPEN_AUDIO_RECDEVICE_EXCEPTION, 1};
                    // Fills the whole buffer: each read writes at offset bytesRead, zero-length
                    // reads just repeat, and the loop ends when the buffer is full, recording
                    // stops or a read returns a negative code.
                    do {
                        if (!_recording || bytesRead >= _micBuffer.capacity()) {
                            break;
                        }
                        // position() returns Buffer, hence the cast. For example, an 882-byte
                        // block may arrive as a 500-byte read followed by a 382-byte read.
                        size = record.read((ByteBuffer) _micBuffer.position(bytesRead), _micBuffer.capacity() - bytesRead);
                        if (size > 0) {
                            bytesRead += size;
                        }
                        long nowTime = SystemClock.elapsedRealtime();
                        // lastRcvTime moves on every read, so this logs whenever two successive
                        // reads are more than 3 s apart.
                        if (nowTime - lastRcvTime > 3000) {
                            ZmfAudio.logError("input " + _micId + ":" + "record not enough data in last 3s");
                        }
                        lastRcvTime = nowTime;
                    } while (size >= 0);

                    // A non-negative size means the block is complete or recording stopped
                    // mid-block.
                    if (size >= 0) {
                        // A value of -2 switches the rate check off for the rest of this thread.
                        if (consecutiveErrors >= 0) {
                            ++consecutiveFrames;
                            // 100 blocks of 10 ms should take about one second; a window under 400
                            // ms or over 1600 ms counts as an error, and 10 such windows in a row
                            // report once. For example, 100 blocks in 300 ms means data arrives
                            // about three times too fast for the stated rate.
                            if (consecutiveFrames >= 100) {//calc in every 1 seconds
                                consecutiveFrames = 0;
                                long nowTime = SystemClock.elapsedRealtime();
                                long diff = nowTime - lastTime;
                                if (diff < 400 || diff > 1600) {//check time interval correct in 400ms~1600ms
                                    ++consecutiveErrors;
                                    if (consecutiveErrors >= 10) {
                                        consecutiveErrors = -2;//normal case only error once,don't check anymore
                                        if (_recording) {
                                            Zmf.TESSAR_RECORD("ce_event_cost", lastTessar, 1, false);
                                            Zmf.audioErrorOccurred("input " + _micId + ":" + "invalid ms " + diff,
                                                    Zmf.ERROR_ADM_SAMPLE);
                                        }
                                    }
                                } else {
                                    consecutiveErrors = 0;
                                }
                                lastTime = nowTime;
                            }
                        }
                        // A mode change is only logged; capture continues unchanged.
                        if (_audioMgr.getMode() != _audioMgrMode) {
                            _audioMgrMode = _audioMgr.getMode();
                            ZmfAudio.logWarn("AudioMode Changed " + _audioMgrMode);
                        }
                        if (_recording) {
                            long nowTime = SystemClock.elapsedRealtime();
                            // lastNotifTime moves with every delivered block, so this event fires
                            // only when more than 15 s pass between two deliveries.
                            if (nowTime - lastNotifTime > 15000) {
                                Zmf.TESSAR_RECORD("ce_event0",
                                        new int[]{-1, Zmf.ZMF_EVENT_NO_AUDIO_RECORDINGDATA_IN15S}, 1, false);
                            }
                            lastNotifTime = nowTime;
                            // The buffer is passed as filled, with its position left where the
                            // last read ended.
                            ZmfAudio.onInput(_micId, _micRateHz, _micChannel, _micBuffer, 0, 0, 0);
                        }
                    } else {
                        // A negative read is reported only if recording was not being stopped; the
                        // thread then exits, leaving the recorder for inputStop to release.
                        if (_recording) {
                            Zmf.audioErrorOccurred("input " + _micId + ":" + "read " + size,
                                    Zmf.ERROR_ADM_READ);
                        }
                        break;
                    }
                }
            }
        });
        _micThread.start();

        // From Q on, a recording callback watches this session and reports each change of the
        // silenced flag once, as an interrupt or a resume.
        if (_audioMgr != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ZmfAudio.logInfo("registerAudioRecordingCallback");
            _audioRecordingCallback = new AudioManager.AudioRecordingCallback() {
                @Override
                public void onRecordingConfigChanged(List<AudioRecordingConfiguration> configs) {
                    super.onRecordingConfigChanged(configs);
                    for (AudioRecordingConfiguration config : configs) {
                        // Configurations of other sessions are skipped, and the loop stops after
                        // the first matching one.
                        if (_sessionId == 0 || _sessionId != config.getClientAudioSessionId()) {
                            continue;
                        }
                        boolean bSilence = config.isClientSilenced();
                        if (bSilence != _bSilence) {
                            if (bSilence) {
                                Zmf.audioDidInterrupted("input " + _micId +
                                        ":" + "mute background:" + ((isAppInBackground(_context) ? "true" : "false")) +
                                        " where:" + "onRecordingConfigChanged");
                            } else {
                                Zmf.audioDidResume("input " + _micId + ":unmute");
                            }
                            _bSilence = bSilence;
                        }
                        break;
                    }

                }
            };
            // With a null handler the callback runs on the main thread's looper.
            _audioMgr.registerAudioRecordingCallback(_audioRecordingCallback, null);
        }
        return 0;
    }

    @Override
    @SuppressLint("NewApi")
    int inputStop(String inputId) {
        // Only the id of the running input is accepted; a mismatch, or no input ever started,
        // returns the id error.
        if (_micId == null || !_micId.equals(inputId)) {
            return -Zmf.ERROR_ADM_IDINVALID;
        }

        // The flag is cleared before stop() so that the loop ends once the blocked read returns.
        _recording = false;

        if (_record != null) {
            try {
                _record.stop();
            } catch (IllegalStateException e) {
                ZmfAudio.logError("AudioRecord stop failed: " + e.getMessage());
            }
        }

        if (_micThread != null) {
            try {
                // The thread must finish before the recorder it holds is released below.
                _micThread.join();
            } catch (InterruptedException e) {
                ZmfAudio.logError("AudioRecord Thread join failed: " + e.getMessage());
            }
            _micThread = null;
        }

        // Cleared so the callback ignores all configurations and a later outputStart does not
        // reuse this session.
        _sessionId = 0;
        if (_AEC != null) {
            if (_aecState != 0) {
                _AEC.setEnabled(false);
            }
            _AEC.release();
            _AEC = null;
        }

        if (_AGC != null) {
            if (_agcState != 0) {
                _AGC.setEnabled(false);
            }
            _AGC.release();
            _AGC = null;
        }

        // onInputDidStop fires only when a recorder was present, so a repeated stop returns 0
        // silently.
        if (_record != null) {
            _record.release();
            _record = null;
            ZmfAudio.onInputDidStop(inputId);
        }

        if (_audioMgr != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (_audioRecordingCallback != null) {
                _audioMgr.unregisterAudioRecordingCallback(_audioRecordingCallback);
                _audioRecordingCallback = null;
            }
        }
        // _micId is kept, so inputStopAll after a stop calls inputStop again, which then finds
        // nothing to release and returns 0.
        _bSilence = false;
        return 0;
    }

    @Override
    int inputStopAll() {
        // Returns 0 when no input was ever started.
        return (_micId != null) ? inputStop(_micId) : 0;
    }

    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    int outputStart(String outputId, int rate, int channel) {
        int streamType = outputGetStreamType(outputId);
        if (streamType < 0) {
            // invalid outputId
            ZmfAudio.logError("invalid outputId");
            return -Zmf.ERROR_ADM_IDINVALID;
        }

        if (_playing || _track != null) {
            ZmfAudio.logError("audio output already start!");
            return -Zmf.ERROR_ADM_OUTPUTSTARTED;
        }
        // A rate of 0 or below falls back to 16000 Hz for playback.
        if (rate <= 0) {
            rate = 16000;
        }

        if (channel <= 0) {
            channel = 1;
        } else if (channel > 2) {
            channel = 2;
        }

        int outChannelConfig;
        if (channel == 2) {
            outChannelConfig = AudioFormat.CHANNEL_OUT_STEREO;
        } else {
            outChannelConfig = AudioFormat.CHANNEL_OUT_MONO;
        }

        int minBufferSize = AudioTrack.getMinBufferSize(rate, outChannelConfig, AudioFormat.ENCODING_PCM_16BIT);
        // If the platform rejects the rate or layout, the track retries once at 44100 Hz mono; for
        // example, an unsupported 12345 Hz stereo request becomes 44100 Hz mono, and only a second
        // rejection returns an error.
        if (minBufferSize < 0) {
            // fall back to 44100 Hz mono
            if (rate != 44100 || outChannelConfig != AudioFormat.CHANNEL_OUT_MONO) {
                rate = 44100;
                outChannelConfig = AudioFormat.CHANNEL_OUT_MONO;
                channel = 1;
                minBufferSize = AudioTrack.getMinBufferSize(rate, outChannelConfig, AudioFormat.ENCODING_PCM_16BIT);
            }
            if (minBufferSize < 0) {
                ZmfAudio.logError("AudioTrack.getMinBufferSize failed: " + minBufferSize + ", freq:" + rate + ",channel:" + channel);
                return -Zmf.ERROR_ARGUMENT_INVALID;
            }
        }

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            minBufferSize *= 2;
        }

        ZmfAudio.logInfo(Build.MODEL + " AudioTrack Buffer: " + minBufferSize + ", freq: " + rate + ", channel:" + channel);
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                // The session id is the one left by inputStart; with 0 the platform assigns a new
                // session.
                _track = new AudioTrack(streamType, rate, outChannelConfig, AudioFormat.ENCODING_PCM_16BIT, minBufferSize, AudioTrack.MODE_STREAM, _sessionId);
                ZmfAudio.logInfo("create audio track " + _sessionId);
            } else {
                _track = new AudioTrack(streamType, rate, outChannelConfig, AudioFormat.ENCODING_PCM_16BIT, minBufferSize, AudioTrack.MODE_STREAM);
            }
        } catch (IllegalArgumentException e) {
            ZmfAudio.logError("Failed to create AudioTrack: " + e.getMessage());
            return -Zmf.ERROR_CREATE_AUDIOTRACK_FAILED;
        }

        if (_deviceOutputInfo != null)
            _track.setPreferredDevice(_deviceOutputInfo);

        if (_track == null) {
            ZmfAudio.logError("Failed to create AudioTrack");
            return -Zmf.ERROR_CREATE_AUDIOTRACK_FAILED;
        }

        // A new track not in the stopped state is reported as already in use.
        if (_track.getPlayState() != AudioTrack.PLAYSTATE_STOPPED) {
            int[] arg = {-1, Zmf.ZMF_EVENT_AUDIOPLAY_IS_USING, 1};
            ZmfAudio.Zmf_TESSAR_RECORD("ce_event_cost", arg, 1, false);
            ZmfAudio.logError("AudioRecord is using");
            return -Zmf.ERROR_AUDIOPLAY_IS_USING;
        }

        // An uninitialised track is released and the error is returned.
        if (_track.getState() != AudioTrack.STATE_INITIALIZED) {
            int[] arg = {-1, Zmf.ZMF_EVENT_OPEN_AUDIO_PLAYDEVICE_STATE_NOT_INITIALIZED, 1};
            _track.release();
            _track = null;
            ZmfAudio.Zmf_TESSAR_RECORD("ce_event_cost", arg, 1, false);
            ZmfAudio.logError("AudioTrack state !=  STATE_INITIALIZED");
            return -Zmf.ERROR_PLAYDEVICE_STATE_NOT_INITIALIZED;
        }

        // The track's actual rate sizes the buffer and is passed to onOutput.
        _spkRateHz = _track.getSampleRate();
        _spkChannel = channel;
        _spkId = outputId;
        _track.play();
        // One block is 10 ms of 16-bit samples: at 16000 Hz mono that is 160 * 2 = 320 bytes.
        _spkBuffer = ByteBuffer.allocateDirect(_spkRateHz / 100 * 2 * _spkChannel).order(ByteOrder.nativeOrder());
        // A direct buffer usually has no backing array, so a heap array at least as large as the
        // buffer is kept for the copy.
        if (!_spkBuffer.hasArray() && (_spkTmpBuf == null || _spkTmpBuf.length < _spkBuffer.capacity())) {
            _spkTmpBuf = new byte[_spkBuffer.capacity()];
        }

        _playing = true;
        _spkThread = new Thread(new Runnable() {
            @Override
            public void run() {
                boolean retry = true;
                // Local copy; this thread, not outputStop, stops and releases this track.
                final AudioTrack track = _track;
                try {
                    android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_URGENT_AUDIO);
                }
                catch (Exception e) {
                    ZmfAudio.logError("Set play thread priority failed: " + e.getMessage());
                }
                // Each pass has onOutput fill the buffer, then writes until the whole block is out
                // or writing fails.
                while (_playing && retry) {
                    int bytesWritten = 0;
                    ZmfAudio.onOutput(_spkId, _spkRateHz, _spkChannel, _spkBuffer);

                    try {
                        while (retry && _playing && bytesWritten < _spkBuffer.capacity()) {
                            int ret;
                            // With a backing array the write starts at its offset plus
                            // bytesWritten; otherwise the full buffer is copied into the heap
                            // array on every pass and only the unwritten tail is sent.
                            if(_spkBuffer.hasArray()){
                                ret = track.write(_spkBuffer.array(), _spkBuffer.arrayOffset() + bytesWritten, _spkBuffer.capacity() - bytesWritten);
                            }else{
                                _spkBuffer.rewind();
                                _spkBuffer.get(_spkTmpBuf, 0, _spkBuffer.capacity());
                                ret = track.write(_spkTmpBuf, bytesWritten, _spkBuffer.capacity() - bytesWritten);
                            }
                            // Either error code ends the thread; any other return, including 0, is
                            // added to bytesWritten.
                            switch (ret) {
                                case AudioTrack.ERROR_INVALID_OPERATION:
                                    retry = false;
                                    ZmfAudio.logError("Invalid AudioTrack.write()");
                                    break;
                                case AudioTrack.ERROR_BAD_VALUE:
                                    retry = false;
                                    ZmfAudio.logError("Bad arguments to AudioTrack.write()");
                                    break;
                                default:
                                    bytesWritten += ret;
                                    break;
                            }
                        }
                    } catch (Exception e) {
                        retry = false;
                        ZmfAudio.logError("AudioTrack write failed: " + e.getMessage());
                    }
                }

                // Release audio resource.
                if (track.getState() != AudioTrack.STATE_UNINITIALIZED &&
                        track.getPlayState() != AudioTrack.PLAYSTATE_STOPPED) {
                    try {
                        track.stop();
                    } catch (IllegalStateException e) {
                        ZmfAudio.logError("AudioTrack stop failed: " + e.getMessage());
                    }
                }
                // The thread always releases its track here, after leaving the loop.
                track.release();
            }
        });
        _spkThread.start();
        return 0;
    }

    @Override
    int outputStop(String outputId) {
        // Only the running output's id is accepted; when no track is held the call returns 0.
        if (_spkId == null || !_spkId.equals(outputId)) {
            return -Zmf.ERROR_ADM_IDINVALID;
        }

        final AudioTrack track = _track;
        if (track == null) {
            return 0;
        }

        // The flag is cleared before stop() so that the loop ends once a blocked write returns.
        _playing = false;
        try {
            track.stop();
        } catch (IllegalStateException e) {
            ZmfAudio.logError("AudioTrack stop failed: " + e.getMessage());
        }

        try {
            // If the join is interrupted, the error is returned and _track stays set.
            _spkThread.join();
        } catch (InterruptedException e) {
            ZmfAudio.logError("AudioTrack Thread join failed: " + e.getMessage());
            return -Zmf.ERROR_THREAD_EXCEPTION;
        }
        _spkThread = null;
        ZmfAudio.onOutputDidStop(outputId);
        // Cleared only after the thread has finished; _spkId is kept, so a repeated stop returns 0
        // through the null-track check.
        _track = null;
        return 0;
    }

    @Override
    int outputStopAll() {
        // Returns 0 when no output was ever started.
        return (_spkId != null) ? outputStop(_spkId) : 0;
    }
}

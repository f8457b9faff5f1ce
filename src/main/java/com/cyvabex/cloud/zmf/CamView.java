/*
 * Runs Android's legacy Camera API for sixteen capture slots, each slot a Device that holds the
 * camera state and is also the lock for it. start() claims a slot under that lock and launches a
 * worker thread with a Looper. The worker opens the camera and configures it through Device.start,
 * while the Device is posted on Zmf._handler as a 10 s watchdog. Preview frames then reach
 * onPreviewFrame, which throttles them to the requested rate, copies them, converts them to I420
 * with a crop to a multiple of 8, and passes them to ZmfVideo.onCapture. stop() and stopAll() quit
 * the looper and release the camera. The zoom, flash, exposure and focus calls take the same
 * per-slot lock and read or write Camera.Parameters.
 */
package com.cyvabex.cloud.zmf;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Build;
import android.os.Looper;
import android.os.SystemClock;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
class CamView extends VideoCapture {

    /**
     * All sixteen entries are filled in the constructor and this class never replaces them, so any
     * index in [0, 16) has a Device that can serve as a lock.
     */
    private Device[] _devices = new Device[16];
    /**
     * A single texture shared by every slot; Device.start uses it as the preview target whenever
     * _previewHolder is null.
     */
    private SurfaceTexture _preview = new SurfaceTexture(0);

    CamView(Context context) {
        super(context);
        for (int i = 0; i < _devices.length; ++i) {
            _devices[i] = new Device();
        }
    }

    /**
     * Returns 0 once the worker thread is launched, not once the camera is open, so open failures
     * arrive later through ZmfVideo.onErrorOccurred. Returns -1 for an id with no slot and
     * -ERROR_VDM_CAPTURE_STARTED if the slot is already claimed.
     */
    @Override
    public int start(final String capId, final int iWidth, final int iHeight,
            final int iFPS) {
        final int index = getIndexById(capId);
        if (index < 0 || index >= _devices.length || _devices[index] == null) {
            return -1;
        }
        final Device device = _devices[index];
        synchronized (device) {
            // Any of the three fields being set means a capture is running or has not been torn
            // down by stop(), which clears all three.
            if (device._camera != null || device._looper != null
                    || device._captureId != null) {
                Zmf.TESSAR_RECORD("ce_event0",
                        new int[] { -1, Zmf.ZMF_EVENT_VIDEO_CAPTURE_ALREADY_STARTED }, 1, false);
                ZmfVideo.logError(capId + " already started");
                return -Zmf.ERROR_VDM_CAPTURE_STARTED;
            }
            // Claim the slot under the lock before the thread starts. A second start() for this id
            // then fails with -ERROR_VDM_CAPTURE_STARTED, and a stop() arriving first can be seen
            // by the thread.
            device._captureId = capId;
        }
        // Camera.open runs on a thread that has prepared a Looper, so the camera delivers its
        // preview and error callbacks on that looper. Looper.loop then keeps the thread alive
        // until Device.stop quits it.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                Looper.prepare();

                // The lock is held for the whole open and configure step, so a stop() or control
                // call for this slot waits until Device.start returns or throws.
                synchronized (device) {
                    if (device._captureId == null) {
                        // stop() has already been called
                        return;
                    }
                    // Publishing the looper lets Device.stop end this thread with quit().
                    device._looper = Looper.myLooper();
                    Camera camera = null;
                    try {
                        // The slot index is used directly as the camera id passed to Camera.open.
                        camera = Camera.open(index);
                        device.start(camera, iWidth, iHeight, iFPS);
                    } catch (Throwable e) {
                        // The error is reported as ERROR_OPEN_CAMERA. The opened camera, if any, is
                        // released here because device._camera is only set once the preview has
                        // started.
                        Zmf._handler.removeCallbacks(device);
                        Zmf.TESSAR_RECORD("ce_event0",
                                new int[] { -1, Zmf.ZMF_EVENT_CAMERA_OPEN_FAILIED }, 1, false);
                        // After this report the slot stays claimed and the thread still enters
                        // Looper.loop, so a later stop() is what frees the slot and ends the
                        // thread.
                        ZmfVideo.onErrorOccurred(
                                "{\"type\":\"Camera\",\"detail\":\"camera "
                                        + capId + e.getLocalizedMessage()
                                        + "\"}",
                                Zmf.ERROR_OPEN_CAMERA);
                        if (camera != null) {
                            camera.release();
                        }
                    }
                }

                Looper.loop();
            }
        });
        // Priority 3 is below Thread.NORM_PRIORITY (5).
        thread.setPriority(3);
        thread.start();
        // Watchdog: after 10 s, Device.run() reports ERROR_CAMERA_DISCONNECTED if no camera is set,
        // or ERROR_CAMERA_TIMEOUT if no frame has arrived.
        Zmf._handler.postDelayed(device, 10000L);
        return 0;
    }

    /**
     * Returns -ERROR_VDM_CAPTURE_ID_NOT_FOUND for an id with no slot and
     * -ERROR_VDM_CAPTURE_STOPPED if the slot holds no capture. Because it takes the lock the
     * worker holds while opening, it waits for an open in progress. If it runs before the worker,
     * the cleared _captureId makes the worker return without opening.
     */
    @Override
    public int stop(String capId) {
        final int index = getIndexById(capId);
        if (index < 0 || index >= _devices.length || _devices[index] == null) {
            ZmfVideo.logError("captureStop: " + capId + " not found");
            return -Zmf.ERROR_VDM_CAPTURE_ID_NOT_FOUND;
        }
        Device device = _devices[index];
        synchronized (device) {
            if (device._captureId == null) {
                ZmfVideo.logError("captureStop: " + capId + " already stopped");
                return -Zmf.ERROR_VDM_CAPTURE_STOPPED;
            }
            device.stop(index, capId);
        }
        return 0;
    }

    @Override
    public int stopAll() {
        // Passes each slot index as the index argument of Device.stop; slots without a capture are
        // skipped, and the result is always 0.
        for (int i = 0; i < _devices.length; ++i) {
            synchronized (_devices[i]) {
                if (_devices[i]._captureId != null) {
                    _devices[i].stop(i, _devices[i]._captureId);
                }
            }
        }
        return 0;
    }

    /**
     * The angle is read by the next onPreviewFrame and passed to convertToI420 and into the alpha
     * value. No lock is taken, and the result is 0 even for an id with no slot.
     */
    @Override
    public int rotate(String capId, int angle) {
        final int index = getIndexById(capId);
        if (index >= 0 && index < _devices.length && _devices[index] != null) {
            Device device = _devices[index];
            device._rotateAngle = angle;
            device._previewIncomed = false; // wait timeout
        }
        return 0;
    }

    @Override
    public int effect(int effect, JSONObject capInfo, Object[] params) {
        int r = 0;
        // Device.effect ignores the device's own state, so Zmf.onCaptureEnhance gets the same
        // arguments once per slot. The loop stops at the first -1; otherwise it returns the last
        // slot's result.
        for (int i = 0; i < _devices.length; ++i) {
            r = _devices[i].effect(effect, capInfo, params);
            if (r == -1) {
                return -1;
            }
        }
        return r;
    }

    @Override
    public int focusAtPoint(String capId, float[] region, int coordinateType,
            float x, float y) {
        // Returns -1 for an id with no slot; otherwise returns Device.focus's result, which is -1
        // when no camera is open and 0 once autofocus has been requested.
        final int index = getIndexById(capId);
        if (index < 0 || index >= _devices.length || _devices[index] == null) {
            return -1;
        }
        Device device = _devices[index];
        synchronized (device) {
            return device.focus(region, coordinateType, x, y);
        }
    }

    @Override
    public int setZoom(String capId, int nZoom) {
        // The zoom getters and setter return -1 both for an id with no slot and for a slot with no
        // open camera, and -2 when the camera does not support zoom.
        final int index = getIndexById(capId);
        if (index < 0 || index >= _devices.length || _devices[index] == null) {
            return -1;
        }
        Device device = _devices[index];
        synchronized (device) {
            return device.setZoom(nZoom);
        }
    }

    @Override
    public int getMaxZoom(String capId) {
        final int index = getIndexById(capId);
        if (index < 0 || index >= _devices.length || _devices[index] == null) {
            return -1;
        }
        Device device = _devices[index];
        synchronized (device) {
            return device.getMaxZoom();
        }
    }

    @Override
    public int getCurrentZoom(String capId) {
        final int index = getIndexById(capId);
        if (index < 0 || index >= _devices.length || _devices[index] == null) {
            return -1;
        }
        Device device = _devices[index];
        synchronized (device) {
            return device.getCurrentZoom();
        }
    }

    @Override
    public int enableFlash(String capId, boolean enable) {
        final int index = getIndexById(capId);
        if (index < 0 || index >= _devices.length || _devices[index] == null) {
            return -1;
        }
        Device device = _devices[index];
        synchronized (device) {
            return device.enableFlash(enable);
        }
    }

    /**
     * Returns false for an id with no slot, for a slot with no open camera, and for a camera
     * without torch mode.
     */
    @Override
    public boolean hasFlash(String capId) {
        final int index = getIndexById(capId);
        if (index < 0 || index >= _devices.length || _devices[index] == null) {
            return false;
        }
        Device device = _devices[index];
        synchronized (device) {
            return device.hasFlash();
        }
    }

    /**
     * The exposure getters return 0 for an id with no slot, the same value Device returns with no
     * open camera, so a caller cannot tell these cases from a real 0.
     */
    @Override
    public int getMaxExposureCompensation(String capId) {
        final int index = getIndexById(capId);
        if (index < 0 || index >= _devices.length || _devices[index] == null) {
            return 0;
        }
        Device device = _devices[index];
        synchronized (device) {
            return device.getMaxExposureCompensation();
        }
    }

    @Override
    public int getMinExposureCompensation(String capId) {
        final int index = getIndexById(capId);
        if (index < 0 || index >= _devices.length || _devices[index] == null) {
            return 0;
        }
        Device device = _devices[index];
        synchronized (device) {
            return device.getMinExposureCompensation();
        }
    }

    @Override
    public float getExposureCompensationStep(String capId) {
        final int index = getIndexById(capId);
        if (index < 0 || index >= _devices.length || _devices[index] == null) {
            return 0.0f;
        }
        Device device = _devices[index];
        synchronized (device) {
            return device.getExposureCompensationStep();
        }
    }

    @Override
    public int getCurrentExposureCompensation(String capId) {
        final int index = getIndexById(capId);
        if (index < 0 || index >= _devices.length || _devices[index] == null) {
            return 0;
        }
        Device device = _devices[index];
        synchronized (device) {
            return device.getCurrentExposureCompensation();
        }
    }

    @Override
    public int setExposureCompensation(String capId, int exposureCompensation) {
        final int index = getIndexById(capId);
        if (index < 0 || index >= _devices.length || _devices[index] == null) {
            return -1;
        }
        Device device = _devices[index];
        synchronized (device) {
            return device.setExposureCompensation(exposureCompensation);
        }
    }

    /**
     * Per-slot capture state. It is the lock used by CamView and by its own synchronized run and
     * onError, the preview and error callback registered with the camera, and the Runnable posted
     * as the watchdog.
     */
    class Device implements Camera.PreviewCallback, Camera.ErrorCallback, Runnable {

        /**
         * The worker thread's looper; Device.stop quits it and sets it to null.
         */
        Looper _looper;
        /**
         * Set only after startPreview succeeds, so every control method treats null as "no open
         * camera".
         */
        Camera _camera;
        /**
         * Non-null from the moment start() claims the slot until Device.stop clears it; run and
         * onError report nothing while it is null.
         */
        String _captureId;
        /**
         * Timer for the one-time "data collected" check; it is cancelled by its own task or by
         * stop.
         */
        Timer timer;

        /**
         * The minimum time in ms between frames that are passed on, computed as 1000/iFPS in
         * start.
         */
        int _deltime;
        /**
         * The scheduled time of the last accepted frame. onPreviewFrame moves it forward in steps
         * of _deltime rather than setting it to the current time.
         */
        long _lasttime;
        int _format; // the format ambition the _bufI420 when onPreviewFrame()
                     // get data
        int _width; // the original width ambition the _bufI420 when
                    // onPreviewFrame() get data
        int _height; // the original height ambition the _bufI420 when
                     // onPreviewFrame() get data
        int _dir; // the direction of Video device
        int _camAngle; // the physical angle of Video device
        /**
         * The extra rotation set by CamView.rotate; it is 0 until rotate is called.
         */
        int _rotateAngle;
        /**
         * A direct copy of the latest preview frame. It is reallocated when the frame length
         * changes and set to null by stop.
         */
        ByteBuffer _previewBuf;
        /**
         * The I420 output, at least _width*_height*3/2 bytes. It grows in start but never shrinks,
         * and it is kept across stop.
         */
        ByteBuffer _bufI420;

        int effect(int effect, JSONObject capInfo, Object[] params) {
            String str = "";
            if (capInfo != null) {
                str = capInfo.toString();
            }
            // A null capInfo is sent as an empty string.
            return Zmf.onCaptureEnhance(effect, str);
        }

        /**
         * True when the camera was given callback buffers. In that case every frame array must go
         * back through addCallbackBuffer, or the camera runs out of buffers and stops delivering
         * frames.
         */
        boolean _ownsBuffers;
        /**
         * Set by each frame that passes the throttle and cleared by start and rotate. The watchdog
         * reads it.
         */
        boolean _previewIncomed;

        /**
         * The watchdog posted by CamView.start. A null _camera means Device.start never completed;
         * a camera with no accepted frame means the preview never delivered. Nothing is reported
         * once stop has cleared _captureId.
         */
        @Override
        public synchronized void run() {
            if (_captureId != null) {
                if (_camera == null) {
                    ZmfVideo.onErrorOccurred("{\"type\":\"Camera\",\"detail\":\"camera "
                            + _captureId + " disconnected\"}",
                            Zmf.ERROR_CAMERA_DISCONNECTED);
                } else if (!_previewIncomed) {
                    ZmfVideo.onErrorOccurred("{\"type\":\"Camera\",\"detail\":\"camera "
                            + _captureId + " timeout\"}",
                            Zmf.ERROR_CAMERA_TIMEOUT);
                }
            }
        }

        @Override
        public synchronized void onError(int error, Camera camera) {
            if (_captureId != null) {
                switch (error) {
                case Camera.CAMERA_ERROR_SERVER_DIED: {
                    ZmfVideo.onErrorOccurred("{\"type\":\"Camera\",\"detail\":\"camera "
                            + _captureId + " server died\"}",
                            Zmf.ERROR_CAMERA_SERVER_DIED);
                } break;
                default: {
                    ZmfVideo.onErrorOccurred("{\"type\":\"Camera\",\"detail\":\"camera "
                            + _captureId + " unknown error code " + error
                            + "\"}", error);
                } break;
                }
            }
        }

        // Crop off a corner to align to 8
        private int[] _croppedSize = new int[2];
        /**
         * Throttle trace with _deltime 66 and _lasttime 1000: a frame at 1050 is dropped, because
         * 50 < 66. A frame at 1070 is accepted, and _lasttime becomes 1066. After a stall, a frame
         * at 1300 is accepted, and the loop advances _lasttime through 1132 and 1198 to 1264,
         * because 1330 > 1300. The schedule catches up without passing a burst of frames.
         */
        @Override
        public void onPreviewFrame(byte[] data, Camera camera) {
            if (data == null) {
                return;
            }
            
            long nowtime = SystemClock.elapsedRealtime();
            if (nowtime - _lasttime < _deltime) {
                // Pulls the schedule back if it is ahead of the current time, so frames are not
                // dropped until the clock catches up.
                if (nowtime < _lasttime) {
                    _lasttime = nowtime; // prevent system break
                }
                if (_ownsBuffers) {
                    // A dropped frame's array still goes back to the camera's buffer queue.
                    camera.addCallbackBuffer(data);
                }
                return;
            }
            // Frame rate control with automatic regulation, do not curry late.
            do{
                _lasttime += _deltime;
            } while (_lasttime + _deltime <= nowtime);

            // Read once, so a rotate() during this frame cannot give convertToI420 and alpha
            // different angles.
            int angle = _rotateAngle;
            
            // Set before conversion, so the watchdog sees a preview even when every conversion
            // fails.
            _previewIncomed = true; // success preview

            // A change in frame length forces a new copy buffer and clears the crop, so the crop
            // is computed again for the new size.
            if (_previewBuf == null || data.length != _previewBuf.capacity()) {
                try {
                    _previewBuf = ByteBuffer.allocateDirect(data.length).order(
                            ByteOrder.nativeOrder());
                } catch (Throwable e) {
                    // When allocation fails the array is still returned and only this frame is
                    // lost.
                    if (_ownsBuffers) {
                        camera.addCallbackBuffer(data);
                    }
                    ZmfVideo.Zmf_TESSAR_RECORD("ce_event_cost",
                            new int[] { -1, Zmf.ZMF_EVENT_VIDEO_CAPTURE_EXCEPTION, 2 }, 1, false);
                    ZmfVideo.logError("Failed to allocateDirect()");
                    return;
                }
                _croppedSize[0] = _croppedSize[1] = 0;
            }
            _previewBuf.position(0);
            // The frame is copied first so the array can go back to the camera right away and be
            // refilled while this copy is converted.
            _previewBuf.put(data);
            if(_ownsBuffers) {
                camera.addCallbackBuffer(data);
            }
            // Crop off a corner to align to 8
            if (_croppedSize[0] == 0) {
                // Clears the low three bits: 1284 becomes 1280, and 726 becomes 720.
                _croppedSize[0] = _width & ~0x7;
            }
            if (_croppedSize[1] == 0) {
                _croppedSize[1] = _height & ~0x7;
            }
            // Center clipping, the horizontal and vertical offsets aligned to 4
            int offsetX = ((_width - _croppedSize[0]) >> 1) & ~0x3;
            int offsetY = ((_height - _croppedSize[1]) >> 1) & ~0x3;
            if (Zmf.convertToI420(_bufI420, _format, _previewBuf, _width, _height,
                    angle, offsetX, offsetY, _croppedSize) == 0) {
                // Example: _dir 1, _camAngle 270 and a captureOrientation of 90 give
                // (90+270+360)%360 = 0; _dir -1 with the same values gives (-90+270+360)%360 =
                // 180.
                int orient = ((ZmfVideo.captureOrientation() * _dir + _camAngle) + 360) % 360;
                // Example: _camAngle 270 and angle 90 give (360+270-90)%360 = 180.
                int alpha = (360 + _camAngle - angle) % 360;
                // The second argument is 1 when getOrient reported 1 for this camera, and 2
                // otherwise.
                ZmfVideo.onCapture(_captureId, _dir == 1 ? 1 : 2, orient, alpha, _croppedSize, _bufI420);
                // For 90 and 270 the two entries are exchanged after the frame is delivered, so
                // the next frame's offsets and conversion see them in the other order.
                if (angle == 90 || angle == 270) {
                    int temp = _croppedSize[0];
                    _croppedSize[0] = _croppedSize[1];
                    _croppedSize[1] = temp;
                }
            } else {
                ZmfVideo.Zmf_TESSAR_RECORD("ce_event_cost",
                        new int[] { -1, Zmf.ZMF_EVENT_VIDEO_CAPTURE_EXCEPTION, 1 }, 1, false);
                ZmfVideo.logError("Zmf_ConvertToI420 failed");
            }
        }

        /**
         * Called on the worker thread with the device lock held and a freshly opened camera. A
         * throw here leaves _camera null, so the caller releases the camera and the watchdog sees
         * no camera.
         */
        @SuppressLint("NewApi")
        void start(Camera camera, int iWidth, int iHeight, int iFPS)
                throws Exception {
            // This uses the requested rate before the 60 cap below; 15 fps gives 66 ms. An iFPS of
            // 0 throws ArithmeticException, which the caller's catch reports as ERROR_OPEN_CAMERA.
            _deltime = 1000/iFPS;
            _lasttime = SystemClock.elapsedRealtime();
            
            // The cap affects only the frame-rate selection below; _deltime has already been
            // computed from the uncapped rate.
            if (iFPS > 60) {
                iFPS = 60;          // Limit FPS
            }

            // Clearing the crop and the preview flag makes this start independent of any earlier
            // capture in the slot.
            _croppedSize[0] = _croppedSize[1] = 0;
            _previewIncomed = false;

            Camera.Parameters param = camera.getParameters();

            // For high definition, prefer the JPEG (mjpeg) preview format
            if (iWidth * iHeight >= 512 * 1024) { // high definition
                if (param.getSupportedPreviewFormats().contains(ImageFormat.JPEG)) {
                    param.setPreviewFormat(ImageFormat.JPEG);
                } else {
                    ZmfVideo.logWarn("video can't support mjpeg, FPS maybe slowly");
                }
            }

            int format = param.getPreviewFormat();
            // NV21 is preferred, then the first listed format. If the list is empty, the format
            // stays unusable and the switch below throws.
            if (format == ImageFormat.UNKNOWN || format == ImageFormat.NV16) {
                List<Integer> formatFilter = param.getSupportedPreviewFormats();
                if (formatFilter.size() > 0) {
                    if (formatFilter.contains(ImageFormat.NV21)) {
                        format = ImageFormat.NV21;
                    } else {
                        format = formatFilter.get(0);
                    }
                    param.setPreviewFormat(format);
                }
                ZmfVideo.logInfo("unset preview format: change to " + format);
            }
            // A format missing from this switch leaves _format at its previous value, which is 0
            // before the first start.
            switch (format) {
            case ImageFormat.UNKNOWN:
            case ImageFormat.NV16:
                throw new Exception("invalid format");
            case ImageFormat.RGB_565:
                _format = Zmf.PIXEL_RGB565;
                break;
            case ImageFormat.NV21:
                _format = Zmf.PIXEL_NV21;
                break;
            case ImageFormat.YUY2:
                _format = Zmf.PIXEL_YUY2;
                break;
            case ImageFormat.YUV_420_888:
                _format = Zmf.PIXEL_I420;
                break;
            case ImageFormat.JPEG:
                _format = Zmf.PIXEL_MJPG;
                break;
            case ImageFormat.YV12:
                _format = Zmf.PIXEL_YV12;
                break;
            default:
                break;
            }
            ZmfVideo.logInfo("CamView enable preview format " + _format);
            
            List<Camera.Size> sizes = DeviceFilter.filterPreviewSizes(param.getSupportedPreviewSizes());
            // find the supported size nearest to video size, smaller sizes weigh double
            int diff = Integer.MAX_VALUE;
            // Example for 640x480: 720x480 scores 80*480 = 38400, and 800x600 scores 76800+76800 =
            // 153600. 352x288 scores 2*138240 + 2*122880 = 522240, so the larger size wins even
            // though it is further off. Ties keep the earlier size, and an empty list leaves
            // _width and _height from the previous start.
            for (Camera.Size s : sizes) {
                int width = s.width;
                int height = s.height;
                int metric = (width - iWidth) * iHeight;
                if (metric < 0) {
                    metric = -2 * metric;
                }
                int temp = (height - iHeight) * iWidth;
                if (temp < 0) {
                    temp = -2 * temp;
                }
                metric += temp;
                if (metric < diff) {
                    diff = metric;
                    _width = width;
                    _height = height;
                }
            }
            param.setPreviewSize(_width, _height);
            // Compares pixel counts only, so a size with a different shape but as many pixels
            // causes no warning.
            if (_width * _height < iWidth * iHeight) {
                ZmfVideo.Zmf_TESSAR_RECORD("ce_event0",
                        new int[] { -1, Zmf.ZMF_EVENT_CAPTURE_RESOLUTION_DOWNSIZED }, 1, false);
                ZmfVideo.logWarn("The acquisition resolution is less than the set resolution!");
            }

            ZmfVideo.logInfo("CamView enable preview size " + _width + " x "
                    + _height);

            List<int[]> fpsRanges = param.getSupportedPreviewFpsRange();
            if (fpsRanges == null) {
                // Picks the lowest listed rate at or above iFPS, or the highest rate if none
                // reaches it. With {10, 15, 30}, 15 fps gives 15; with {15, 30}, 60 fps gives 30.
                List<Integer> frameRates = param.getSupportedPreviewFrameRates();
                Integer min = 999;
                Integer max = 0;
                for (Integer fps : frameRates) {
                    if (fps >= iFPS) {
                        min = Math.min(fps, min);
                    }
                    max = Math.max(fps, max);
                }
                if (min == 999) {
                    min = max;
                }
                param.setPreviewFrameRate(min);
                ZmfVideo.logInfo("CamView enable preview FPS " + min);
            } else {
                int minFPS = 0;
                int maxFPS = 0;
                // Ranges are in frames per second times 1000. The first range is taken as it is
                // (and so is any range that follows a 0 bound). After that, the smallest upper
                // bound at or above the target wins, then the highest below it. Equal upper bounds
                // keep the lower minimum. For a target of 30 with [15000,15000], [15000,30000] and
                // [30000,30000], the result is 15000 to 30000.
                for (int[] fpsRange : fpsRanges) {
                    if (minFPS == 0 || maxFPS == 0) {
                        minFPS = fpsRange[0];
                        maxFPS = fpsRange[1];
                        continue;
                    }
                    int diffMax = maxFPS - iFPS * 1000;
                    int diffNew = fpsRange[1] - iFPS * 1000;
                    if (diffMax == diffNew) {
                        if (minFPS > fpsRange[0]) {
                            minFPS = fpsRange[0];
                        }
                    } else if (diffMax >= 0 && diffNew >= 0) {
                        if (diffMax > diffNew) {
                            minFPS = fpsRange[0];
                            maxFPS = fpsRange[1];
                        }
                    } else if (diffMax <= 0 && diffNew <= 0) {
                        if (diffMax < diffNew) {
                            minFPS = fpsRange[0];
                            maxFPS = fpsRange[1];
                        }
                    } else if (diffMax < 0) {
                        minFPS = fpsRange[0];
                        maxFPS = fpsRange[1];
                    }
                }
                ZmfVideo.logInfo("CamView enable preview FPS " + minFPS + " , " + maxFPS);
                param.setPreviewFpsRange(minFPS, maxFPS);
            }

            // focus() later switches to FOCUS_MODE_AUTO, which replaces this mode until the next
            // start.
            if (param.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
                param.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
                ZmfVideo.logInfo("CamView use continuous video focus mode");
            }

            // isVideoStabilizationSupported needs API level 15, so older devices skip this block.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                if (param.isVideoStabilizationSupported()) {
                    ZmfVideo.logDebug("video stabilization default value "
                            + param.getVideoStabilization());
                    param.setVideoStabilization(true);
                    ZmfVideo.logInfo("CamView enable video stabilization");
                } else {
                    ZmfVideo.logInfo("CamView video stabilization is not supported");
                }
            }
            
            // set the angle of the camera
            int[] values = new int[3];
            // getOrient fills three values. A first value of 1 sets _dir to 1 and anything else
            // sets -1; the second is the camera angle; the third is the rotation applied to the
            // display.
            getOrient(_captureId, values);
            _camAngle = values[1];
            if (values[0] == 1) {
                _dir = 1;
            } else {
                _dir = -1;
            }
            
            // From API level 7, three callback buffers are queued. NV21 at 12 bits per pixel and
            // 640x480 gives 460800 bytes each. Older levels use setPreviewCallback, which
            // allocates per frame, so _ownsBuffers is false and no array is handed back.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR_MR1) {
                // set the angle to the preview screen, such APP display angle is in line with Sender
                PixelFormat pixelFormat = new PixelFormat();
                PixelFormat.getPixelFormatInfo(format, pixelFormat);
                int bufSize = _width * _height * pixelFormat.bitsPerPixel / 8;
                byte[] buffer = null;
                for (int i = 0; i < 3; ++i) {
                    buffer = new byte[bufSize];
                    camera.addCallbackBuffer(buffer);
                }
                camera.setPreviewCallbackWithBuffer(this);
                _ownsBuffers = true;
                if (_previewHolder != null) {
                    camera.setDisplayOrientation(values[2]);
                }
            } else {
                if (_previewHolder != null) {
                    param.setRotation(values[2]);
                }
                camera.setPreviewCallback(this);
                _ownsBuffers = false;
            }

            // At 640x480 this is 460800 bytes: a full-size Y plane plus two quarter-size chroma
            // planes.
            final int bufSize = _width * _height * 3 / 2;
            if (_bufI420 == null || bufSize > _bufI420.capacity()) {
                _bufI420 = ByteBuffer.allocateDirect(bufSize).order(
                        ByteOrder.nativeOrder());
                if (_bufI420 == null) {
                    ZmfVideo.Zmf_TESSAR_RECORD("ce_event_cost",
                            new int[] { -1, Zmf.ZMF_EVENT_VIDEO_CAPTURE_EXCEPTION, 2 }, 1, false);
                    ZmfVideo.logError("Failed to allocateDirect()");
                    return;
                }
            }
            // Applies every setting collected above in one call, before the preview target is set
            // and the preview starts.
            camera.setParameters(param);

            // Important: Call startPreview() to start updating the preview
            // surface.

            if (_previewHolder != null) {
                camera.setPreviewDisplay(_previewHolder);
            } else {
                camera.setPreviewTexture(_preview);
            }
            camera.startPreview();
            ZmfVideo.logInfo("CamView camera startPreview");
            // Set only now, so the watchdog reports ERROR_CAMERA_DISCONNECTED for any earlier
            // failure, and the control methods return -1 until this point.
            _camera = camera;
            _camera.setErrorCallback(this);

            // Check once that video data has been collected
            timer = new Timer();
            // Runs on the Timer's own thread without the device lock. It first fires after 4 s and
            // cancels the timer on that first run, so the 1 s period never repeats.
            TimerTask timerTask = new TimerTask() {
                @Override
                public void run() {
                    if (Zmf.IsOnVideoCaptureSuccess(_captureId) != 0) {
                        Zmf.TESSAR_RECORD("ce_event0",
                                new int[] { -1, Zmf.ZMF_EVENT_OPEN_CAPTURE_SUCCESS_NO_CALLBACKDATA }, 1, false);
                        ZmfVideo.logError("No video data is collected");
                    }
                    if (timer != null) {
                        timer.cancel();
                    }
                    timer = null;
                }
            };

            if (timer != null) {
                timer.schedule(timerTask, 4000, 1000);
            }
        }

        /**
         * CamView calls this with the device lock held. The watchdog is removed first, then the
         * looper is quit, then the camera is released. onCaptureDidStop is reported only if a
         * camera had been set.
         */
        void stop(int index, String capId) {
            Zmf._handler.removeCallbacks(this);
            if (_looper != null) {
                // Quitting ends Looper.loop on the worker thread, which lets that thread finish.
                _looper.quit();
                _looper = null;
            }
            if (_camera != null) {
                // The error callback is removed before teardown, so errors raised while releasing
                // are not reported for a capture that is stopping.
                _camera.setErrorCallback(null);
                try {
                    _camera.stopPreview();
                    _camera.setPreviewDisplay(null);
                    // Clears whichever preview callback start registered, based on _ownsBuffers.
                    if (_ownsBuffers) {
                        _camera.setPreviewCallbackWithBuffer(null);
                    } else {
                        _camera.setPreviewCallback(null);
                    }
                } catch (Throwable e) {
                    ZmfVideo.logError("Failed to setPreviewDisplay(null)");
                }
                _camera.release();
                _camera = null;

                ZmfVideo.onCaptureDidStop(capId);
            }
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
            _previewBuf = null; // free memory
            // Cleared last; this is what lets a later start() claim the slot again.
            _captureId = null;
        }

        int focus(float[] point, int coordinateType, float x, float y) {
            float newX = 0.5f;
            float newY = 0.5f;
            // Maps the tap into the sensor's orientation. For example, with _dir -1 and _camAngle
            // 90, (0.2, 0.3) becomes (0.3, 0.8). Any angle other than 0, 90 or 180 takes the 270
            // branch.
            if (_dir == -1) {
                if (_camAngle == 0) {
                    newX = x;
                    newY = y;
                } else if (_camAngle == 90) {
                    newX = y;
                    newY = 1 - x;
                } else if (_camAngle == 180) {
                    newX = 1 - x;
                    newY = 1 - y;
                } else { // _camAngle == 270
                    newX = 1 - y;
                    newY = x;
                }
            } else { // _dir == 1
                if (_camAngle == 0) {
                    newX = 1 - x;
                    newY = y;
                } else if (_camAngle == 90) {
                    newX = y;
                    newY = x;
                } else if (_camAngle == 180) {
                    newX = x;
                    newY = 1 - y;
                } else { // _camAngle == 270
                    newX = 1 - y;
                    newY = 1 - x;
                }
            }
            x = newX;
            y = newY;

            float focusX = 0.5f;
            float focusY = 0.5f;
            // Type 0 treats point[0] and point[1] as margins in pixels: with a crop width of 640,
            // point[0] 40 and x 0.5, focusX is 40 + 0.5*560 = 320. Other types treat point[2] and
            // point[3] as the visible share of the crop: with point[2] 0.8, x 0.9 is inside and
            // maps to (0.9-0.1)/0.8*640 = 640.
            if (coordinateType == 0) {
                focusX = point[0] + x * (_croppedSize[0] - point[0] * 2);
                focusY = point[1] + y * (_croppedSize[1] - point[1] * 2);
            } else {
                if (Math.abs(x - 0.5) <= point[2] / 2
                        && Math.abs(y - 0.5) <= point[3] / 2) {
                    focusX = (x - (1 - point[2]) / 2) / point[2] * _croppedSize[0];
                    focusY = (y - (1 - point[3]) / 2) / point[3] * _croppedSize[1];
                } else { // default focus at screen center
                    focusX = _croppedSize[0] / 2;
                    focusY = _croppedSize[1] / 2;
                    ZmfVideo.logInfo("focus at screen center");
                }
            }

            // The focus area uses the base size of 200 and the metering area 1.5 times that, both
            // centred on the same point.
            Rect focusRect = calculateTapArea(focusX, focusY, 1f, _width,
                    _height, _croppedSize[0], _croppedSize[1]);
            Rect meteringRect = calculateTapArea(focusX, focusY, 1.5f, _width,
                    _height, _croppedSize[0], _croppedSize[1]);
            // The rectangles are computed before this check, but without a camera the call returns
            // -1 and nothing is applied.
            if (_camera == null) {
                return -1;
            }

            Camera.Parameters parameters = _camera.getParameters();
            if (parameters.getMaxNumFocusAreas() > 0) {
                List<Camera.Area> focusAreas = new ArrayList<Camera.Area>();
                // The weight 700 lies within Camera.Area's 1 to 1000 range. FOCUS_MODE_AUTO
                // replaces continuous video focus so that autoFocus runs a single scan on this
                // area.
                focusAreas.add(new Camera.Area(focusRect, 700));
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
                parameters.setFocusAreas(focusAreas);
            } else {
                ZmfVideo.logInfo("focus areas not supported");
            }

            if (parameters.getMaxNumMeteringAreas() > 0) {
                List<Camera.Area> meteringAreas = new ArrayList<Camera.Area>();
                meteringAreas.add(new Camera.Area(meteringRect, 700));
                parameters.setMeteringAreas(meteringAreas);
            } else {
                ZmfVideo.logInfo("metering areas not supported");
            }

            // cancel focus first
            _camera.cancelAutoFocus();
            _camera.setParameters(parameters);
            // The callback only logs the outcome; the method returns 0 before focusing completes.
            _camera.autoFocus(new Camera.AutoFocusCallback() {

                @Override
                public void onAutoFocus(boolean success, Camera camera) {
                    if (success) {
                        ZmfVideo.logInfo("success focus");
                    } else {
                        ZmfVideo.logInfo("focus failse");
                    }
                }
            });
            return 0;
        }

        int setZoom(int nZoom) {
            if (_camera == null) {
                return -1;
            }
            Camera.Parameters parameters = _camera.getParameters();
            if (parameters.isZoomSupported()) {
                int iMaxZoom = parameters.getMaxZoom();
                // Only the upper bound is clamped: with a maximum of 30, a request of 45 becomes
                // 30.
                if (nZoom > iMaxZoom) {
                    nZoom = iMaxZoom;
                }
                parameters.setZoom(nZoom);
                _camera.setParameters(parameters);
            } else {
                ZmfVideo.logInfo("zoom not supported");
                return -2;
            }
            return 0;
        }

        int getMaxZoom() {
            if (_camera == null) {
                return -1;
            }
            Camera.Parameters parameters = _camera.getParameters();
            if (parameters.isZoomSupported()) {
                return parameters.getMaxZoom();
            } else {
                ZmfVideo.logInfo("zoom not supported");
                return -2;
            }
        }

        int getCurrentZoom() {
            if (_camera == null) {
                return -1;
            }
            Camera.Parameters parameters = _camera.getParameters();
            if (parameters.isZoomSupported()) {
                return parameters.getZoom();
            } else {
                ZmfVideo.logInfo("zoom not supported");
                return -2;
            }
        }

        int enableFlash(boolean enable) {
            if (_camera == null) {
                return -1;
            }
            Camera.Parameters parameters = _camera.getParameters();
            List<String> flashModes = parameters.getSupportedFlashModes();
            // Only torch mode counts as flash here; a camera with other flash modes but no torch
            // gets -2.
            if (flashModes != null && flashModes.contains(Camera.Parameters.FLASH_MODE_TORCH)) {
                parameters.setFlashMode(enable ? Camera.Parameters.FLASH_MODE_TORCH
                        : Camera.Parameters.FLASH_MODE_OFF);
                _camera.setParameters(parameters);
            } else {
                ZmfVideo.logInfo("falsh not supported");
                return -2;
            }

            return 0;
        }

        boolean hasFlash() {
            if (_camera == null) {
                return false;
            }
            Camera.Parameters parameters = _camera.getParameters();
            List<String> flashModes = parameters.getSupportedFlashModes();
            if (flashModes == null) {
                return false;
            }
            return flashModes.contains(Camera.Parameters.FLASH_MODE_TORCH);
        }

        int getMaxExposureCompensation() {
            if (_camera == null) {
                return 0;
            }
            Camera.Parameters parameters = _camera.getParameters();
            return parameters.getMaxExposureCompensation();
        }

        int getMinExposureCompensation() {
            if (_camera == null) {
                return 0;
            }
            Camera.Parameters parameters = _camera.getParameters();
            return parameters.getMinExposureCompensation();
        }

        float getExposureCompensationStep() {
            if (_camera == null) {
                return 0.0f;
            }
            Camera.Parameters parameters = _camera.getParameters();
            return parameters.getExposureCompensationStep();
        }

        int getCurrentExposureCompensation() {
            if (_camera == null) {
                return 0;
            }
            Camera.Parameters parameters = _camera.getParameters();
            return parameters.getExposureCompensation();
        }

        int setExposureCompensation(int exposureCompensation) {
            if (_camera == null) {
                return -1;
            }

            Camera.Parameters parameters = _camera.getParameters();
            int maxExposureCompensation = parameters.getMaxExposureCompensation();
            int minExposureCompensation = parameters.getMinExposureCompensation();
            // Values outside the camera's range are rejected rather than clamped: with a range of
            // -12 to 12, 13 returns -2 and the setting is left unchanged.
            if (exposureCompensation > maxExposureCompensation
                    || exposureCompensation < minExposureCompensation) {
                return -2;
            }

            parameters.setExposureCompensation(exposureCompensation);
            _camera.setParameters(parameters);
            return 0;
        }

        // Map a point of the cropped picture to the camera area
        // coordinates [-1000, 1000]
        Rect calculateTapArea(float x, float y, float coefficient,
                final int previewWidth, final int previewHeight,
                final int croppedWidth, final int croppedHeight) {
            // Offsets from the cropped center are scaled by the full preview size. With
            // croppedWidth 640, x 320 gives center 0, and coefficient 1 gives
            // Rect(-100,-100,100,100), while 1.5 gives a 300-wide area. Edges are clamped to
            // [-1000, 1000], so areas near the border shrink.
            final int focusAreaSize = 200;
            final int areaSize = (int) (focusAreaSize * coefficient);
            final float halfAreaSize = areaSize / 2f;
            // The offset is divided by the full preview width rather than the crop width. For
            // example, x 0 with a crop width of 1280 and a preview width of 1284 gives
            // (int)(-996.9) = -996.
            int centerX = (int) ((x - (0.5 * croppedWidth)) / previewWidth * 2000);
            int centerY = (int) ((y - (0.5 * croppedHeight)) / previewHeight * 2000);

            int halfSize = (int) halfAreaSize;
            return new Rect(clamp(centerX - halfSize, -1000, 1000),
                clamp(centerY - halfSize, -1000, 1000),
                clamp(centerX + halfSize, -1000, 1000),
                clamp(centerY + halfSize, -1000, 1000));
        }

        /**
         * max is checked first, so if min were greater than max the result would be max.
         */
        int clamp(int x, int min, int max) {
            if (x > max)
                return max;
            if (x < min)
                return min;
            return x;
        }
    }
}

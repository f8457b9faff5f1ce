/*
 * Captures the device screen through a MediaProjection into an RGBA ImageReader, paces and repacks
 * the frames, converts them to I420 and passes them to ZmfVideo.onCapture. When a projection is
 * already held, start builds the pipeline at once. Otherwise start launches ZmfActivity and marks
 * a pending start, and createScreenCapture finishes that start once a projection arrives. The
 * projection is static, so every instance shares it, while the virtual display, reader, handler
 * thread and buffers belong to one instance. Orientation events and the frame callback both swap
 * width and height and rebuild the reader when the display turns, and both do this under the
 * instance lock.
 */
package com.cyvabex.cloud.zmf;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.Image;
import android.media.ImageReader;
import android.media.projection.MediaProjection;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.SystemClock;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.OrientationEventListener;
import android.view.WindowManager;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import org.json.JSONException;
import org.json.JSONObject;

public class ScreenCapture extends OrientationEventListener {
    /**
     * Static, so every instance shares one projection. stop leaves it in place; only
     * destroyScreenCapture or a replacement in createScreenCapture clears it.
     */
    private static MediaProjection sMediaProjection;
    private VirtualDisplay mVirtualDisplay;
    private ImageReader mImageReader;
    private Display mDisplay;
    /**
     * Display rotation as returned by Display.getRotation (0 to 3); mRotateAngle is this value
     * times 90, in degrees.
     */
    private int mRotation = 0;
    private int mScreenOrient = 0;
    private int mRotateAngle = 0;
    private boolean mStarted;
    /**
     * True while a start request is waiting for a projection; createScreenCapture then replays
     * start with the saved size and mFps.
     */
    private boolean mIsStarting;
    private Handler mHandler;
    private MediaProjectionStopCallback mStopCallback;
    private static final int VIRTUAL_DISPLAY_FLAGS =
            DisplayManager.VIRTUAL_DISPLAY_FLAG_PUBLIC | DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR;
    private int mWidth;
    private int mHeight;
    private int mFps;
    /**
     * Start of the current frame slot; mDurationMs is the slot length, 1000 / mFps, so 30 fps
     * gives 33 ms.
     */
    private long mLastTimeMs;
    private int mDurationMs;
    /**
     * Holds the converted I420 frame and is sized width * height * 3 / 2 in start; it is only
     * reallocated when a larger size is needed.
     */
    ByteBuffer _bufI420;
    /**
     * Scratch space for one padded source row, used when the reader rows carry padding.
     */
    byte[] _midBuf;
    /**
     * Packed RGBA copy of the current frame with the row padding removed; it grows on demand and
     * is reused across frames.
     */
    ByteBuffer _tempBuf;
    int _format;
    private int _enableRotate = 1;

    Context _appCxt;
    private ContentObserver _observer = null;
    /**
     * Counts constructed instances; the constructor increments it and nothing shown reads it.
     */
    private static int screenNum = 0;

    ScreenCapture(Context context) {
        super(context);

        _appCxt = context;
        mStarted = false;
        mIsStarting = false;
        // The default display supplies both the rotation and the size that decide the capture
        // orientation.
        mDisplay = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        ZmfVideo.CaptureScreen = Zmf.ScreenId;
        screenNum++;
    }

    public int createScreenCapture(MediaProjection mp) {
        // A null projection reports false under videoScreenPermisssionRequest, clears any pending start and returns
        // -1.
        if (mp == null) {
            mIsStarting = false;
            try {
                JSONObject data = new JSONObject();
                data.put(Zmf.screenPermisssion, false);
                Zmf.sendMessage(Zmf.videoScreenPermisssionRequest, data);
            } catch (JSONException e) {
                e.printStackTrace();
                Zmf.zmfLog(Zmf.LOG_ERROR, e.getLocalizedMessage());
            }
            return -1;
        }
        // A new projection replaces the old one, so the pipeline built on the old one is torn down
        // first.
        if (sMediaProjection != null) {
            stop();
        }
        sMediaProjection = mp;
        ZmfVideo.logInfo("create screen capture");
        // Completes a start that arrived before permission; start saved mFps before it found no
        // projection, and saved mWidth and mHeight at its end.
        if (mIsStarting) {
            mIsStarting = false;
            start(mWidth, mHeight, mFps);
        }
        return 0;
    }

    @SuppressLint("NewApi")
    public int destroyScreenCapture() {
        // Releases this instance's pipeline before ending the shared projection, so no virtual
        // display outlives it.
        stop();
        if (sMediaProjection != null) {
            sMediaProjection.stop();
            sMediaProjection = null;
            ZmfVideo.logInfo("destroy screen capture");
        }
        return 0;
    }

    private void onAccelerometerRotationChange() {
        try {
            _enableRotate = Settings.System.getInt(_appCxt.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION);
        } catch (Settings.SettingNotFoundException e) {
            // Falls back to 1, meaning rotation is enabled, when the setting does not exist.
            _enableRotate = 1;
            e.printStackTrace();
        }
    }

    @SuppressLint("NewApi")
    public void onOrientationChanged(int orientation) {
        synchronized (this) {
            try {
                Point size = new Point();
                mDisplay.getSize(size);

               // Swaps only when the display's landscape or portrait shape disagrees with the
               // capture size. A square size matches neither test and is never swapped.
               if (size.x > size.y && mWidth < mHeight
               || size.x < size.y && mWidth > mHeight) {
                   int temp = mWidth;
                   mWidth = mHeight;
                   mHeight = temp;
                   mRotation = mDisplay.getRotation();
                   mRotateAngle = mRotation * 90;

                   if (mVirtualDisplay != null) {
                       // The surface is detached before the resize, and the old reader is closed
                       // only after its listener is removed. The new reader is then built at the
                       // swapped size, so later frames have the new dimensions.
                       mVirtualDisplay.setSurface(null);
                       mVirtualDisplay.resize(mWidth, mHeight, DisplayMetrics.DENSITY_HIGH);

                       if (mImageReader != null) {
                           mImageReader.setOnImageAvailableListener(null, null);
                           mImageReader.close();
                           mImageReader = ImageReader.newInstance(mWidth, mHeight, PixelFormat.RGBA_8888, 2);
                           mImageReader.setOnImageAvailableListener(new ImageAvailableListener(), mHandler);
                           mVirtualDisplay.setSurface(mImageReader.getSurface());
                       }
                   }
               }
            } catch(Exception e) {
            e.printStackTrace();
        }
        }
    }

    @SuppressLint("NewApi")
    private class ImageAvailableListener implements ImageReader.OnImageAvailableListener {
        @Override
        public void onImageAvailable(ImageReader reader) {
            Image image = null;
            // The value is overwritten under the lock once an image is acquired, so that the image
            // and the angle come from the same moment.
            int angle = mRotateAngle;
            if (!mStarted) {
                return;
            }

            try {
                synchronized (ScreenCapture.this) {
                    image = mImageReader.acquireLatestImage();
                    angle = mRotateAngle;
                }
                if (image == null) {
                    return;
                }

                // Drop frames to keep the requested frame rate
                long currentTimeMs = SystemClock.elapsedRealtime();
                // Example at 30 fps: mDurationMs is 33, so a frame 20 ms after the slot start is
                // dropped.
                if (currentTimeMs - mLastTimeMs < mDurationMs) {
                    image.close();
                    return;
                }

                // Advances the slot by whole periods rather than setting it to the current time,
                // which keeps the slots on a fixed grid. Example: last 1000, now 1100, step 33
                // gives 1033, then 1066, then 1099, and the loop stops because 1132 > 1100.
                do {
                    mLastTimeMs += mDurationMs;
                } while (mLastTimeMs + mDurationMs <= currentTimeMs);

                final Image.Plane[] planes = image.getPlanes();
                final ByteBuffer buffer = planes[0].getBuffer();
                int width = image.getWidth();
                int rowStride = planes[0].getRowStride();
                int height = image.getHeight();
                int pixelStride = planes[0].getPixelStride();
                // rowStride can exceed pixelStride * width. Example: width 720 at 4 bytes per
                // pixel gives 2880 bytes of pixels per row, and a rowStride of 2944 adds 64 bytes
                // of padding.
                final int padding = rowStride - pixelStride * width;
                final int rowStrideRGBA = pixelStride * width;
                final int validSize = rowStrideRGBA * height;
                // Frames whose buffer holds fewer than the packed bytes are dropped rather than
                // copied partially.
                if (buffer == null || buffer.remaining() < validSize) {
                    image.close();
                    return;
                }
                if (_tempBuf == null || _tempBuf.capacity() < validSize) {
                    _tempBuf = ByteBuffer.allocateDirect(validSize).order(ByteOrder.nativeOrder());
                }
                _tempBuf.position(0);
                if (rowStride == rowStrideRGBA) {
                    // Without padding, one bulk copy of exactly validSize bytes is enough, and the
                    // limit stops any extra bytes from being copied.
                    buffer.limit(buffer.position() + validSize);
                    _tempBuf.put(buffer);
                } else {
                    // Copy row by row, dropping the row padding; the last row may end without it
                    if (_midBuf == null || _midBuf.length < rowStride) {
                        _midBuf = new byte[rowStride];
                    }
                    for (int i = 0; i < height; i++) {
                        buffer.get(_midBuf, 0, Math.min(rowStride, buffer.remaining()));
                        _tempBuf.put(_midBuf, 0, rowStrideRGBA);
                    }
                }

                // Converts only when the rotation is unchanged and the image matches the current
                // size. A leftover frame from before a swap, at the same rotation, falls through
                // both branches and is dropped.
                if (mDisplay.getRotation() == mRotation
                        && mWidth == width
                        && mHeight == height) {
                    ZmfVideo.convertToI420(_bufI420, _format, _tempBuf, width, height, angle);
                    // For 90 and 270 degrees the output dimensions are swapped and the reported
                    // angle becomes its opposite: 90 is reported as 270 and 270 as 90.
                    if (angle == 90 || angle == 270) {
                        int temp = height;
                        height = width;
                        width = temp;
                        angle = (angle + 180) % 360;
                    }
                    // Checked again because stop may have run while the frame was being converted.
                    if (mStarted) {
                        ZmfVideo.onCapture(ZmfVideo.CaptureScreen, 0, angle, 0, width, height, _bufI420);
                    }
                } else if (mDisplay.getRotation() != mRotation) {
                    synchronized (ScreenCapture.this) {
                        try {
                            Point size = new Point();
                            mDisplay.getSize(size);
                            mRotation = mDisplay.getRotation();
                            mRotateAngle = mRotation * 90;

                        if (size.x > size.y && mWidth < mHeight
                        || size.x < size.y && mWidth > mHeight) {
                            int temp = mWidth;
                            mWidth = mHeight;
                            mHeight = temp;

                            if (mVirtualDisplay != null) {
                                mVirtualDisplay.setSurface(null);
                                mVirtualDisplay.resize(mWidth, mHeight, DisplayMetrics.DENSITY_HIGH);

                                if (mImageReader != null) {
                                    mImageReader.setOnImageAvailableListener(null, null);
                                    mImageReader.close();
                                    mImageReader = ImageReader.newInstance(mWidth, mHeight, PixelFormat.RGBA_8888, 2);
                                    mImageReader.setOnImageAvailableListener(new ImageAvailableListener(), mHandler);
                                    mVirtualDisplay.setSurface(mImageReader.getSurface());
                                }
                            }
                        }
                    } catch(Exception e) {
                        e.printStackTrace();
                    }
                    }
                }
            } catch(Exception e){
                e.printStackTrace();
            } finally{
                // Every path that acquired an image ends here, so a reader with only 2 images
                // never runs out of them.
                if (image != null) {
                    image.close();
                }
            }
        }
    }

    @SuppressLint("NewApi")
    private class MediaProjectionStopCallback extends MediaProjection.Callback {
        @Override
        public void onStop() {
            Log.e("ScreenCapture", "stopping projection.");
            if (sMediaProjection != null) sMediaProjection.unregisterCallback(this);
            stop();
        }
    }

    @SuppressLint("NewApi")
    public int start(int width, int height, int fps) {
        if (mStarted) {
            ZmfVideo.logInfo("screen capture already started.");
            return 0;
        }

        // Limits fps to 1 through 30, and a value of zero or below becomes 4.
        if (fps <= 0) {
            fps = 4;
        } else if (fps > 30) {
            fps = 30;
        }
        mFps = fps;
        mLastTimeMs = SystemClock.elapsedRealtime();
        mDurationMs = 1000 / mFps;

        if (sMediaProjection != null) {
            mIsStarting = false;

            enable();
            // Reads the auto-rotate setting once, and the observer below reads it again whenever
            // the setting changes.
            onAccelerometerRotationChange();

            _observer = new ContentObserver(Zmf._handler) {
                @Override
                public void onChange(boolean selfChange) {
                    onAccelerometerRotationChange();
                }
            };

            try {
                JSONObject data = new JSONObject();
                data.put(Zmf.screenPermisssion, true);
                Zmf.sendMessage(Zmf.videoScreenPermisssionRequest, data);
            } catch (JSONException e) {
                e.printStackTrace();
                Zmf.zmfLog(Zmf.LOG_ERROR, e.getLocalizedMessage());
            }

            Uri uri = Settings.System.getUriFor(Settings.System.ACCELEROMETER_ROTATION);
            _appCxt.getContentResolver().registerContentObserver(uri, false, _observer);

            mRotation = mDisplay.getRotation();
            mRotateAngle = mRotation * 90;

            Point size = new Point();
            mDisplay.getSize(size);
            // With a zero dimension the full display size is used. Otherwise the requested size is
            // turned to match the display's shape: a 1280x720 request on a portrait 1080x2340
            // display becomes 720x1280.
            if(width == 0 || height == 0) {
                mWidth = size.x;
                mHeight = size.y;
            } else {
                if(size.x > size.y && width > height || size.x < size.y && width < height) {
                    mWidth = width;
                    mHeight = height;
                } else {
                    mWidth = height;
                    mHeight = width;
                }
            }
            // I420 needs 1.5 bytes per pixel. Example: 720 * 1280 * 3 / 2 = 1382400.
            int bufSize = mWidth * mHeight * 3 / 2;
            if (_bufI420 == null || bufSize > _bufI420.capacity()) {
                _bufI420 = ByteBuffer.allocateDirect(bufSize).order(ByteOrder.nativeOrder());
            }

            try {
                // Allows at most 2 images at once, which is why each callback closes its image.
                mImageReader = ImageReader.newInstance(mWidth, mHeight, PixelFormat.RGBA_8888, 2);
            } catch (Exception e) {
                ZmfVideo.onErrorOccurred("screen capture:" + e.getLocalizedMessage());
                stop();
                return -1;
            }
            // The frame callback hands this format to ZmfVideo.convertToI420 together with the
            // RGBA bytes.
            _format = Zmf.PIXEL_ABGR;
            // Frame callbacks run on their own thread; stop quits its looper.
            HandlerThread thread = new HandlerThread("ScreenCapture");
            thread.start();
            mHandler = new Handler(thread.getLooper());
            // Android 14 refuses a virtual display until a callback is registered.
            mStopCallback = new MediaProjectionStopCallback();
            sMediaProjection.registerCallback(mStopCallback, mHandler);
            try {
                mVirtualDisplay = sMediaProjection.createVirtualDisplay(ZmfVideo.CaptureScreen,
                        mWidth, mHeight, DisplayMetrics.DENSITY_HIGH, VIRTUAL_DISPLAY_FLAGS,
                        mImageReader.getSurface(), null, null);
            } catch (Exception e) {
                ZmfVideo.onErrorOccurred("screen capture:" + e.getLocalizedMessage());
                stop();
                return -1;
            }
            // The listener is attached last, and mStarted is set after it, so the callback drops
            // any frame that arrives before setup finishes.
            mImageReader.setOnImageAvailableListener(new ImageAvailableListener(), mHandler);

            mStarted = true;
            ZmfVideo.logInfo("screen capture started");
            return 0;
        }

        // Launches the permission activity only once per pending request. FLAG_ACTIVITY_NEW_TASK
        // is needed because the context need not be an activity.
        if (!mIsStarting) {
        try {
            Intent intent = new Intent(_appCxt, ZmfActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            _appCxt.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            ZmfVideo.onErrorOccurred("Screen:failed to start ZmfActivity!");
            return  -1;
        }
        }

        // Returns 0 while permission is still pending; the real start happens later in
        // createScreenCapture.
        mIsStarting = true;
        mWidth = width;
        mHeight = height;
        return 0;
    }

    @SuppressLint("NewApi")
    public int stop() {
        // Each step checks for null, so stop can run on a partially built pipeline, such as after
        // a failure in start, or can run twice.
        disable();
        if (mVirtualDisplay != null) {
            mVirtualDisplay.release();
            mVirtualDisplay = null;
        }
        if (mImageReader != null) {
            mImageReader.setOnImageAvailableListener(null, null);
            mImageReader.close();
            mImageReader = null;
        }
        if (_observer != null) {
            _appCxt.getContentResolver().unregisterContentObserver(_observer);
            _observer = null;
        }
        if (mStopCallback != null && sMediaProjection != null) {
            sMediaProjection.unregisterCallback(mStopCallback);
            mStopCallback = null;
        }
        if (mHandler != null) {
            // quitSafely lets messages already due run first, then ends the handler thread.
            mHandler.getLooper().quitSafely();
            mHandler = null;
        }
        // onCaptureDidStop is reported only when capture was actually running, so repeated stops
        // report it once.
        if (mStarted) {
            mStarted = false;
            ZmfVideo.onCaptureDidStop(ZmfVideo.CaptureScreen);
            ZmfVideo.logInfo("screen capture stopped");
        } else {
            ZmfVideo.logInfo("screen capture already stopped");
        }
        return 0;
    }
}

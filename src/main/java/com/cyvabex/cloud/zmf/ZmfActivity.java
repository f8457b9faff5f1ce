/*
 * Activity that exists only to obtain a MediaProjection: onCreate launches the system
 * screen-capture consent, and onActivityResult passes the outcome to ZmfVideo.createScreenCapture
 * and finishes. Below Lollipop it finishes without calling ZmfVideo at all.
 */
package com.cyvabex.cloud.zmf;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.os.Bundle;

////////////////////////////////////////////////////////////////////////////////

/*
* Zmf Activity
*
* Support media projection
*
*/

////////////////////////////////////////////////////////////////////////////////

@SuppressLint("NewApi")
public class ZmfActivity extends Activity
{
    /**
     * Tags the consent request so onActivityResult ignores results for any other request.
     */
    private static final int REQUEST_CODE = 100;

    private MediaProjectionManager mProjectionManager;
    private MediaProjection mMediaProjection;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        createMediaProjection();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (requestCode == REQUEST_CODE) {

            // On denial mMediaProjection stays null in a fresh instance, and createScreenCapture
            // still receives it, so ZmfVideo learns of the failure through a null argument.
            if (resultCode != RESULT_OK) {
                Zmf.zmfLog(Zmf.LOG_ERROR, "failed to request mediaprojection");
            }
            else {
                mMediaProjection = mProjectionManager.getMediaProjection(resultCode, data);
            }

            ZmfVideo.createScreenCapture(mMediaProjection);
            finish();

        }
    }

    public void createMediaProjection() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            mProjectionManager = (MediaProjectionManager) this.getSystemService(Context.MEDIA_PROJECTION_SERVICE);

            if (mProjectionManager != null) {
                // The outcome arrives in onActivityResult, which finishes the activity.
                startActivityForResult(mProjectionManager.createScreenCaptureIntent(), REQUEST_CODE);
            }
            else {
                // Without the service ZmfVideo gets null at once and no consent is shown.
                ZmfVideo.createScreenCapture(null);
                finish();
            }
        }
        else {
            finish();
        }

    }
}

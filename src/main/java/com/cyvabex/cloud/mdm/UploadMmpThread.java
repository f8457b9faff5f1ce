package com.cyvabex.cloud.mdm;

/**
 * Sends the file at the given path to the provisioning server off the caller's thread.
 */
class UploadMmpThread extends Thread {
    private final String mPath;

    UploadMmpThread(String path) {
        mPath = path;
    }

    @Override
    public void run() {
        Mdm.NativeUploadMmp(mPath);
    }
}

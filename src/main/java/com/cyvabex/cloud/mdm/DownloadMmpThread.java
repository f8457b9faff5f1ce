package com.cyvabex.cloud.mdm;

/**
 * Fetches the remote provisioning section off the caller's thread.
 */
class DownloadMmpThread extends Thread {
    @Override
    public void run() {
        Mdm.NativeDownloadMmp();
    }
}

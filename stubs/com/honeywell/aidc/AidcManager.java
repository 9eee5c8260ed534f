// Stand-in for the Honeywell scanner SDK's AidcManager (a device service that no registry here
// serves): it connects at once and hands out readers of the stand-in BarcodeReader.
package com.honeywell.aidc;

import android.content.Context;

public final class AidcManager {

    public interface CreatedCallback {
        void onCreated(AidcManager manager);
    }

    private AidcManager() {
    }

    public static void create(Context context, CreatedCallback callback) {
        callback.onCreated(new AidcManager());
    }

    public BarcodeReader createBarcodeReader() {
        return new BarcodeReader();
    }

    public void close() {
    }
}

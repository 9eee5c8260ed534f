// Stand-in for the Honeywell scanner SDK's BarcodeReader (the scanner device): no optics, the
// trigger pull is pullTrigger(data), which reports that data to the listeners while the reader is
// claimed and not closed.
package com.honeywell.aidc;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class BarcodeReader {

    public interface BarcodeListener {
        void onBarcodeEvent(BarcodeReadEvent event);

        void onFailureEvent(BarcodeFailureEvent event);
    }

    private final List<BarcodeListener> listeners = new ArrayList<>();
    private boolean claimed;

    BarcodeReader() {
    }

    public void setProperties(Map<String, Object> properties) {
    }

    public void setProperty(String name, String value) {
    }

    public void claim() {
        claimed = true;
    }

    public void addBarcodeListener(BarcodeListener listener) {
        listeners.add(listener);
    }

    public void close() {
        claimed = false;
    }

    public void pullTrigger(String data) {
        if (claimed) {
            for (BarcodeListener listener : new ArrayList<>(listeners)) {
                listener.onBarcodeEvent(new BarcodeReadEvent(data));
            }
        }
    }
}

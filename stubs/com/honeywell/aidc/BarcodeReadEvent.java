// Stand-in for the Honeywell scanner SDK's BarcodeReadEvent: the data of one scan.
package com.honeywell.aidc;

public final class BarcodeReadEvent {
    private final String barcodeData;

    BarcodeReadEvent(String barcodeData) {
        this.barcodeData = barcodeData;
    }

    public String getBarcodeData() {
        return barcodeData;
    }
}

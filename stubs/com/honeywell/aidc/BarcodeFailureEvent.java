// Stand-in for the Honeywell scanner SDK's BarcodeFailureEvent: a failed read (the stand-in reader
// never fails).
package com.honeywell.aidc;

public final class BarcodeFailureEvent {
}

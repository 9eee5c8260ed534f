/*
 * Thin wrapper over android.util.Log that writes every message under the single tag "WMS". Each
 * level logs only while IS_PRINT is true, which it is here.
 */
package simulator.gba.com.util;

import android.util.Log;

public class VLog {
    private static final String TAG = "WMS";
    private static final boolean IS_PRINT = true;

    public static void d(String msg) {
        if (IS_PRINT)
            Log.d(TAG, msg);
    }

    public static void w(String msg) {
        if (IS_PRINT)
            Log.w(TAG, msg);
    }

    public static void i(String msg) {
        if (IS_PRINT)
            Log.i(TAG, msg);
    }

    public static void e(String msg) {
        if (IS_PRINT)
            Log.e(TAG, msg);
    }
}

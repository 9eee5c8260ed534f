/*
 * Static helpers for reading and writing single values in one private SharedPreferences file named
 * by SHARED_NAME. Every method opens that file from the given Context. Writers put one value
 * through an editor and commit it synchronously; readers return a fixed default when the key is
 * absent. All methods share one file and key space. A value stored with one type and read back
 * through a getter for another type throws ClassCastException.
 */
package simulator.gba.com.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.LinkedHashSet;
import java.util.Set;

public class SharedUtil {

    /**
     * The private constructor prevents instances; only the static methods are meant to be called.
     */
    private SharedUtil() {
    }


    public final static String SHARED_NAME = "wms_orion";
    public static final String CURRENT_LINK = "";


    public static void putShared(Context mContext, String key, String value) {
        SharedPreferences shared = mContext.getSharedPreferences(SHARED_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = shared.edit();
        editor.putString(key, value);
        // commit writes to disk before returning, so it blocks the calling thread, unlike apply.
        // Its boolean result is ignored, so a failed write goes unreported to the caller.
        editor.commit();
    }

    public static void putStringSet(Context mContext, String key, Set<String> value) {
        SharedPreferences shared = mContext.getSharedPreferences(SHARED_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = shared.edit();
        editor.putStringSet(key, value);
        editor.commit();
    }

    public static void putShared(Context mContext, String key, int value) {
        SharedPreferences shared = mContext.getSharedPreferences(SHARED_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = shared.edit();
        editor.putInt(key, value);
        editor.commit();
    }

    public static void putShared(Context mContext, String key, long value) {
        SharedPreferences shared = mContext.getSharedPreferences(SHARED_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = shared.edit();
        editor.putLong(key, value);
        editor.commit();
    }

    public static void putShared(Context mContext, String key, boolean value) {
        SharedPreferences shared = mContext.getSharedPreferences(SHARED_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = shared.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }


    public static String getSharedStringValue(Context mContext, String key) {
        SharedPreferences shared = mContext.getSharedPreferences(SHARED_NAME, Context.MODE_PRIVATE);
        // An absent key returns "", so callers cannot tell a missing key from a stored empty
        // string.
        return shared.getString(key, "");
    }

    /**
     * An absent key reads as 0 for the int, long and float getters. For booleans it reads as
     * false, unless the overload taking defValue is used.
     */
    public static int getSharedIntValue(Context mContext, String key) {
        SharedPreferences shared = mContext.getSharedPreferences(SHARED_NAME, Context.MODE_PRIVATE);
        return shared.getInt(key, 0);
    }

    public static long getSharedLongValue(Context mContext, String key) {
        SharedPreferences shared = mContext.getSharedPreferences(SHARED_NAME, Context.MODE_PRIVATE);
        return shared.getLong(key, 0L);
    }

    public static float getSharedFloatValue(Context mContext, String key) {
        SharedPreferences shared = mContext.getSharedPreferences(SHARED_NAME, Context.MODE_PRIVATE);
        return shared.getFloat(key, 0f);
    }

    public static boolean getSharedBooleanValue(Context mContext, String key) {
        SharedPreferences shared = mContext.getSharedPreferences(SHARED_NAME, Context.MODE_PRIVATE);
        return shared.getBoolean(key, false);
    }

    public static boolean getSharedBooleanValue(Context mContext, String key, boolean defValue) {
        SharedPreferences shared = mContext.getSharedPreferences(SHARED_NAME, Context.MODE_PRIVATE);
        return shared.getBoolean(key, defValue);
    }

    public static Set<String> getSharedStringSet(Context mContext, String key) {
        SharedPreferences shared = mContext.getSharedPreferences(SHARED_NAME, Context.MODE_PRIVATE);
        // An absent key returns a fresh empty LinkedHashSet rather than null.
        return shared.getStringSet(key, new LinkedHashSet<>());
    }
}

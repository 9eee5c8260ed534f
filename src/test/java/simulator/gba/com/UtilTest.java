/*
 * Exercises the SharedUtil preference helpers and the VLog wrapper under Robolectric. The first
 * test stores one value of each type and reads it back, the second checks the fallbacks for absent
 * or cleared keys, and the third checks the tag and level of each VLog call.
 */
package simulator.gba.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.util.Log;

import java.util.Collections;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import simulator.gba.com.util.SharedUtil;
import simulator.gba.com.util.VLog;

@RunWith(RobolectricTestRunner.class)
public class UtilTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void sharedUtilKeepsEachTypeInOneFile() {
        SharedUtil.putShared(context, "link", "http://127.0.0.1:8080/");
        SharedUtil.putStringSet(context, "servers", Set.of("a", "b"));
        SharedUtil.putShared(context, "port", 8080);
        SharedUtil.putShared(context, "since", 1700000000000L);
        SharedUtil.putShared(context, "scanner", true);

        assertEquals("http://127.0.0.1:8080/", SharedUtil.getSharedStringValue(context, "link"));
        assertEquals(Set.of("a", "b"), SharedUtil.getSharedStringSet(context, "servers"));
        assertEquals(8080, SharedUtil.getSharedIntValue(context, "port"));
        assertEquals(1700000000000L, SharedUtil.getSharedLongValue(context, "since"));
        assertTrue(SharedUtil.getSharedBooleanValue(context, "scanner"));
        // Five keys were put, and all five sit in the single SHARED_NAME file, whatever their
        // types.
        assertEquals(5, context.getSharedPreferences(SharedUtil.SHARED_NAME, Context.MODE_PRIVATE).getAll().size());
    }

    @Test
    public void sharedUtilFallsBackForAbsentKeys() {
        SharedUtil.putShared(context, "link", "http://127.0.0.1:8080/");
        // Putting a null string makes the getter return the "" fallback instead of the earlier
        // address.
        SharedUtil.putShared(context, "link", (String) null);

        assertEquals("", SharedUtil.getSharedStringValue(context, "link"));
        assertEquals(Collections.emptySet(), SharedUtil.getSharedStringSet(context, "absent"));
        assertEquals(0, SharedUtil.getSharedIntValue(context, "absent"));
        assertEquals(0L, SharedUtil.getSharedLongValue(context, "absent"));
        assertEquals(0f, SharedUtil.getSharedFloatValue(context, "absent"), 0f);
        assertFalse(SharedUtil.getSharedBooleanValue(context, "absent"));
        // The overload with a default returns that default for an absent key.
        assertTrue(SharedUtil.getSharedBooleanValue(context, "absent", true));
    }

    @Test
    public void vLogLogsEachLevelUnderWms() {
        VLog.d("d");
        VLog.w("w");
        VLog.i("i");
        VLog.e("e");

        int[] levels = {Log.DEBUG, Log.WARN, Log.INFO, Log.ERROR};
        // Each call logs once under tag "WMS", in call order, at levels debug, warn, info and
        // error.
        assertEquals(4, ShadowLog.getLogsForTag("WMS").size());
        for (int i = 0; i < 4; i++) {
            assertEquals(levels[i], ShadowLog.getLogsForTag("WMS").get(i).type);
        }
    }
}

package simulator.gba.com.util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON helpers for the page's parameters. Text that is not a JSON object gives null, and so does an
 * absent key, so the caller can treat both as "no value".
 */
public class VUtil {

    private VUtil() {
    }

    public static JSONObject convertToJSON(String text) {
        try {
            return new JSONObject(text);
        } catch (JSONException e) {
            return null;
        }
    }

    public static Object getValue(JSONObject json, String key) {
        return json == null ? null : json.opt(key);
    }
}

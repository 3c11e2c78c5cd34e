package app.ads;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.google.pguide.bean.PermissionResponse;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Reads the permission-guide config: a reply {"code", "message", "commonProtectUrl", "data"} whose
 * data (or a maker's block of the bundled config) holds the settings screens per kind ("overlay",
 * "protect", "auto", "usage"), each a list of {"index", "action", "package", "class", "data"}.
 */
public final class PermissionResponses {
    private PermissionResponses() {
    }

    /** The reply in [json]; an empty response (code 0, no screens) when it is missing or unreadable. */
    public static PermissionResponse parse(Context context, String json) {
        PermissionResponse response = new PermissionResponse();
        if (TextUtils.isEmpty(json)) {
            return response;
        }
        try {
            JSONObject object = new JSONObject(json);
            response.code = object.optInt("code", 0);
            response.message = object.optString("message", null);
            response.commonProtectUrl = object.optString("commonProtectUrl", null);
            JSONObject data = object.optJSONObject("data");
            fill(context, response, data != null ? data : object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return response;
    }

    /** Puts the settings screens listed in [object] into the response's maps, by kind and index. */
    public static void fill(Context context, PermissionResponse response, JSONObject object) {
        if (object == null) {
            return;
        }
        response.overlayMap = intents(context, object.optJSONArray("overlay"));
        response.protectMap = intents(context, object.optJSONArray("protect"));
        response.autoMap = intents(context, object.optJSONArray("auto"));
        response.usageMap = intents(context, object.optJSONArray("usage"));
    }

    private static Map<Integer, Intent> intents(Context context, JSONArray array) {
        Map<Integer, Intent> map = new HashMap<>();
        if (array == null) {
            return map;
        }
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            if (item == null) {
                continue;
            }
            Intent intent = new Intent();
            String action = item.optString("action", "");
            if (!action.isEmpty()) {
                intent.setAction(action);
            }
            String pkg = item.optString("package", "");
            String cls = item.optString("class", "");
            if (!pkg.isEmpty() && !cls.isEmpty()) {
                intent.setClassName(pkg, cls);
            } else if (!pkg.isEmpty()) {
                intent.setPackage(pkg);
            }
            String data = item.optString("data", "");
            if (!data.isEmpty()) {
                // "{package}" stands for this app's package name.
                intent.setData(Uri.parse(data.replace("{package}", context.getPackageName())));
            }
            map.put(item.optInt("index", i + 1), intent);
        }
        return map;
    }
}

package app.address;

import app.subscription2.StringDecryptor;
import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;

import org.jetbrains.annotations.Nullable;
import org.json.JSONArray;
import org.json.JSONObject;

public final class RouteJsonParser {

    // Returns null when the input is null or cannot be parsed.
    @Nullable
    public static ArrayList parseRoutes(@Nullable String json) {
        if (json == null) {
            return null;
        }
        try {
            ArrayList routes = new ArrayList();
            JSONArray routesArray = new JSONArray(json);
            int length = routesArray.length();
            for (int i = 0; i < length; i++) {
                ArrayList points = new ArrayList();
                JSONArray pointsArray = routesArray.getJSONArray(i);
                if (pointsArray != null) {
                    for (int i2 = 0; i2 < pointsArray.length(); i2++) {
                        JSONObject point = pointsArray.getJSONObject(i2);
                        double latitude = point.getDouble(StringDecryptor.decrypt("", ""));
                        points.add(new LatLng(latitude, point.getDouble(StringDecryptor.decrypt("", ""))));
                    }
                }
                routes.add(points);
            }
            return routes;
        } catch (Exception unused) {
            return null;
        }
    }
}

/*
 * Loads the device's permission guide configuration into PermissionManager and can refresh it from
 * a server. The task first applies a local config: the Base64 copy cached in preferences, or else
 * the entry for this device's manufacturer in the "permission" asset. It then calls finishCheck.
 * When forceCheck is set and the last check was not earlier today, or ignoreDate is set, it sends
 * the device details in a GET request. If the parsed body has code 200, it caches the response,
 * records the check time, posts true to guideResult and applies the new config; any other code
 * posts false.
 */
package app.permission;

import strings.StringHelper;

import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;

import androidx.lifecycle.MutableLiveData;

import app.ads.PermissionResponses;

import model.PermissionRequest;
import com.google.pguide.bean.PermissionResponse;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;

import ltd.sd.decode.Decoder;

import org.json.JSONObject;

public final class PermissionCheckTask implements Runnable {
    /**
     * When true, the same-calendar-day check is skipped and the server request is always made.
     */
    public final boolean ignoreDate;
    /**
     * When false, the task ends after applying the local configuration.
     */
    public final boolean forceCheck;
    public final ContextWrapper context;
    public final String channel;
    public final PermissionManager manager;

    public PermissionCheckTask(final PermissionManager manager, final ContextWrapper context, final boolean forceCheck, final boolean ignoreDate, final String channel) {
        this.manager = manager;
        this.context = context;
        this.forceCheck = forceCheck;
        this.ignoreDate = ignoreDate;
        this.channel = channel;
    }

    @Override
    public final void run() {
        // 先使用本地配置  读取本地配置
        final PermissionPrefs permissionPrefs = PermissionPrefs.getInstance();
        String localPermissionData = "";
        try {
            // Any failure reading preferences leaves the empty string, which leads to the asset
            // path below.
            localPermissionData = permissionPrefs.getPrefs(context).getString("sp_permission_data", "");
        } catch (Exception exception) {
        }

        String response = null;
        try {
            // An empty stored value decodes to an empty string, so TextUtils.isEmpty sends the
            // task to the asset branch.
            final byte[] bytes = Base64.decode(localPermissionData, Base64.DEFAULT);
            response = new String(bytes);
        } catch (Exception exception) {
            exception.printStackTrace();
        }

        if (!TextUtils.isEmpty(response)) {
            // 使用保存的数据并更新
            manager.logDebugState();
            // With a zoeDecoder set, the cached text must go through Decoder.dcs. If Decoder is
            // not loaded or dcs throws, response becomes null and parse receives null.
            if (null != manager.zoeDecoder) {
                if (Decoder.loaded) {
                    try {
                        response = Decoder.dcs(response);
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                        response = null;
                    }
                } else {
                    response = null;
                }
            }

            // 初始化配置
            manager.initConfig(context, PermissionResponses.parse(context, response));
        } else {
            // 使用 本地 的 permission 文件配置
            manager.logDebugState();
            String permissionContent = "";
            if (null != manager.zoeDecoder) {
                // The class lock ensures that concurrent tasks create at most one shared
                // PermissionAssetLoader.
                synchronized (PermissionAssetLoader.class) {
                    if (PermissionAssetLoader.instance == null) {
                        PermissionAssetLoader.instance = new PermissionAssetLoader();
                    }
                }

                // 读取 assets 中的 permission 文件
                try {
                    // The asset is copied in 1 KB chunks, and toString decodes the bytes with the
                    // platform default charset.
                    final InputStream inputStream = context.getResources().getAssets().open("permission");
                    final ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                    final byte[] bytes = new byte[1024];
                    try {
                        int read;
                        while ((read = inputStream.read(bytes)) != -1) {
                            outputStream.write(bytes, 0, read);
                        }
                        outputStream.close();
                        inputStream.close();
                    } catch (IOException exception) {
                    }
                    permissionContent = outputStream.toString();
                } catch (Exception exception) {
                }

                // The same rule as for cached data applies: without a loaded Decoder, the content
                // becomes null.
                if (!TextUtils.isEmpty(permissionContent)) {
                    if (Decoder.loaded) {
                        try {
                            permissionContent = Decoder.dcs(permissionContent);
                        } catch (Throwable throwable) {
                            throwable.printStackTrace();
                            permissionContent = null;
                        }
                    } else {
                        permissionContent = null;
                    }
                }
            }

            // 解析权限配置数据
            final PermissionResponse permissionConfig = new PermissionResponse();
            try {
                // Empty or null content makes this constructor throw. The exception is caught
                // below, so initConfig receives an empty PermissionResponse.
                final JSONObject jsonObject = new JSONObject(permissionContent);
                final Iterator<String> iterator = jsonObject.keys();

                final String manufacturer = PermissionManager.getInstance().readManufacturer().toLowerCase();
                manager.logDebugState();
                while (iterator.hasNext()) {
                    final String key = iterator.next();
                    // Keys are compared case-insensitively with the lowercased manufacturer, and
                    // only the first matching object fills the config.
                    if (TextUtils.equals(key.toLowerCase(), manufacturer)) {
                        final JSONObject object = jsonObject.getJSONObject(key);
                        PermissionResponses.fill(context, permissionConfig, object);
                        break;
                    }
                }
            } catch (Exception exception) {
                exception.printStackTrace();
            }

            // 初始化信息
            manager.initConfig(context, permissionConfig);
        }

        // 完成一次检测
        manager.finishCheck();

        // 不是检测状态就直接结束
        if (!forceCheck) {
            // A local configuration has already been applied and finishCheck called, so the
            // manager has a config even when no request is made.
            manager.logDebugState();
            return;
        }

        final long lastCheckTime = manager.getLastCheckTime(context);
        // Formatted in the default time zone. A last check at 23:59 yesterday and a run at 00:01
        // today give different day strings, so the request proceeds.
        final String lastDay = new SimpleDateFormat("yyyy-MM-dd").format(new Date(lastCheckTime));
        // 判断最后一次检测时间
        manager.logDebugState();
        if (!ignoreDate) {
            // 不需要忽略日期限制
            final long timeMillis = System.currentTimeMillis();
            final String currDay = new SimpleDateFormat("yyyy-MM-dd").format(new Date(timeMillis));
            if (TextUtils.equals(currDay, lastDay)) {
                // 同一天则忽略
                manager.logDebugState();
                // Returning here posts nothing to guideResult.
                return;
            }
        }

        // 执行权限请求检测
        manager.logDebugState();
        // The channel is stored on the manager as well as sent in the request.
        final String channel = manager.channel = this.channel;

        final String performKey = "";
        // 获取应用 包名
        final String packageName;
        if (!TextUtils.isEmpty(performKey) && !TextUtils.isEmpty(null)) {
            packageName = performKey;
        } else {
            packageName = TextUtils.isEmpty(performKey) ? context.getPackageName() : performKey;
        }

        // 获取 redirect url
        String redirectUrl = "";
        final String charge = "";
        final String requestUrl = TextUtils.isEmpty(charge) ? null : charge;
        if (null == redirectUrl && null == requestUrl || TextUtils.isEmpty(redirectUrl)) {
            // With the empty values above, the package name is the app's own, and the URL base
            // comes from ServerSettings' permission config base URL.
            redirectUrl = TextUtils.isEmpty(requestUrl) ? app.network.ServerSettings.INSTANCE.permissionConfigBaseUrl(context) : requestUrl;
        }

        // 初始化请求参数
        final PermissionRequest request = new PermissionRequest();
        request.packageName = packageName;
        request.channel = channel;

        // 获取桌面包名
        PermissionManager.getInstance();
        String launcherPackage;
        try {
            final Intent intent = new Intent("android.intent.action.MAIN");
            intent.addCategory("android.intent.category.HOME");
            // Resolves the default HOME activity. The package "android" is returned when no
            // default launcher is chosen, and that case gives null. A null ResolveInfo throws, and
            // the catch also sets null.
            final ResolveInfo info = context.getApplicationContext().getPackageManager().resolveActivity(intent, 0);
            final ActivityInfo activityInfo = info.activityInfo;
            if (activityInfo != null && !activityInfo.packageName.equals("android")) {
                launcherPackage = info.activityInfo.packageName;
            } else {
                launcherPackage = null;
            }
        } catch (Exception exception) {
            exception.printStackTrace();
            launcherPackage = null;
        }
        request.launcherPackage = launcherPackage;
        // 获取语言
        PermissionManager.getInstance();
        request.systemLanguage = PermissionManager.getSystemLanguage();
        // 获取系统版本号
        final StringBuilder sdkBuilder = new StringBuilder();
        final int sdkInt = Build.VERSION.SDK_INT;
        String rspContent = "";
        request.osVersion = StringHelper.concat(sdkInt, "");
        // 获取制造商 manufacturer
        request.manufacturer = PermissionManager.getInstance().readManufacturer();
        // 获取 device 字段
        final String device = Build.DEVICE;
        // Locale.ENGLISH keeps the lowercasing free of locale rules such as the Turkish dotted i.
        request.device = TextUtils.isEmpty(device) ? "" : device.toLowerCase(Locale.ENGLISH);
        // 获取版本号
        final StringBuilder versionBuilder = new StringBuilder();
        int versionCode;
        try {
            // If the package lookup fails, appVersion is sent as the string form of 0.
            versionCode = context.getPackageManager().getPackageInfo(packageName, 0).versionCode;
        } catch (Exception exception) {
            exception.printStackTrace();
            versionCode = 0;
        }
        request.appVersion = StringHelper.concat(versionCode, "");

        // 发送 GET 请求, 参数由 request 拼接在地址后
        if (!TextUtils.isEmpty(redirectUrl)) {
            HttpURLConnection connection = null;
            InputStreamReader reader = null;
            try {
                // The path after the base URL is whatever request.toString() returns. Both
                // timeouts are 10 seconds, and any HTTP status other than 200 leaves rspContent
                // empty.
                final String url = redirectUrl + "/" + request;
                connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setRequestMethod("GET");
                connection.setConnectTimeout(10000);
                connection.setReadTimeout(10000);
                if (connection.getResponseCode() == 200) {
                    final InputStream inputStream = connection.getInputStream();
                    reader = new InputStreamReader(inputStream);
                    final char[] chars = new char[2048];
                    final StringBuffer buffer = new StringBuffer();
                    int read;
                    while ((read = reader.read(chars)) != -1) {
                        buffer.append(chars, 0, read);
                    }
                    rspContent = buffer.toString();
                }
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            } finally {
                // The reader is closed and the connection disconnected whether or not reading
                // succeeded.
                try {
                    if (reader != null) {
                        reader.close();
                    }
                    if (connection != null) {
                        connection.disconnect();
                    }
                } catch (IOException exception) {
                    exception.printStackTrace();
                }
            }
        }

        // An empty response, from a missing URL, a non-200 status or an error, ends the task
        // without posting to guideResult and keeps the local config.
        if (TextUtils.isEmpty(rspContent)) {
            return;
        }

        String decodedContent = null;
        // With a zoeDecoder, the response is used only if Decoder is loaded and dcs succeeds;
        // otherwise decodedContent stays null. Without one, the raw text is parsed.
        if (null != manager.zoeDecoder) {
            if (Decoder.loaded) {
                try {
                    decodedContent = Decoder.dcs(rspContent);
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }
        } else {
            decodedContent = rspContent;
        }

        final PermissionResponse permissionResponse = PermissionResponses.parse(context, decodedContent);
        // This is the code field of the parsed body, not the HTTP status.
        if (permissionResponse.code == 200) {
            // 走引导了
            manager.logDebugState();
            // The raw, undecoded response is cached in Base64, which matches the read path at the
            // top: Base64-decode first, then Decoder when a zoeDecoder exists. getBytes uses the
            // default charset, and a failure leaves the raw text to be stored.
            String encodeData = rspContent;
            try {
                encodeData = Base64.encodeToString(encodeData.getBytes(), Base64.DEFAULT);
            } catch (Exception exception) {
                exception.printStackTrace();
            }

            // 保存新数据
            PermissionPrefs.getInstance()
                    .saveString(context, "sp_permission_data", encodeData);

            // 保存这一次的检测时间
            final long timeMillis = System.currentTimeMillis();
            // The time is kept in memory on the manager and saved under last_check_time, with
            // commit writing synchronously.
            manager.lastCheckTime = timeMillis;
            final PermissionPrefs prefs = PermissionPrefs.getInstance();
            try {
                final SharedPreferences.Editor editor = prefs.getPrefs(context).edit();
                editor.putLong("last_check_time", timeMillis);
                editor.commit();
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }

            final MutableLiveData<Boolean> guideResult = PermissionManager.guideResult;
            // postValue can be called from the thread running this task and delivers the value on
            // the main thread.
            guideResult.postValue(true);

            // 然后初始化数据
            manager.initConfig(context, permissionResponse);
        } else {
            // 不走引导
            manager.logDebugState();
            final MutableLiveData<Boolean> guideResult = PermissionManager.guideResult;
            guideResult.postValue(false);
        }
    }
}

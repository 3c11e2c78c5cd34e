/*
 * Works out the device maker once, builds per-maker settings intents for usage access, battery,
 * protect and auto-start items, and then either shows a guide screen or opens settings for a
 * chosen item. A lazily created singleton holds all of this state. refreshConfig decides whether a
 * fresh pass is needed and, if so, starts PermissionCheckTask on a new thread. initConfig picks a
 * strategy by maker, fills batteryInfo, protectInfo, autoStartInfo and usageAccessInfo, and then
 * posts true to readyResult, so callers should wait for that before reading those fields.
 * zoeDecoder must be assigned before refreshConfig, or refreshConfig throws.
 */
package app.permission;

import com.google.pguide.PermissionGuideActivity;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.os.PowerManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.webkit.CookieManager;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.MutableLiveData;

import autostart.BaseAutoStartStrategy;
import autostart.HuaweiStrategy;
import autostart.LenovoStrategy;
import autostart.OppoStrategy;
import autostart.PackageExtraStrategy;
import autostart.SamsungStrategy;
import autostart.StubAutoStartStrategy;

import gps.speedometer.gpsspeedometer.odometer.BaseApplication;

import app.ui.ModuleHelper;
import util.ListUtil;
import app.intents.IntentResult;
import com.google.pguide.bean.PermissionResponse;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public final class PermissionManager {
    /**
     * Created on the first getInstance call; being public and non-final, other code can also
     * replace it.
     */
    public static PermissionManager instance;
    /** Cleared at each app start (splash), so the permission checks run again. */
    public static boolean permissionsChecked;
    /**
     * Lowercase maker key fixed at construction, with sub-brands folded into a parent key; it
     * selects the strategy in initConfig and the branches in openPermissionSettings.
     */
    public final String manufacturer;

    /**
     * Set by initConfig from the strategy's overlay result, not its battery-optimization one;
     * refreshConfig only checks whether it is non-null.
     */
    public IntentResult batteryInfo;
    /**
     * Set from the strategy's battery-optimization result; hasProtectConfig,
     * needsProtectPermission and isBatteryUnrestricted all read it.
     */
    public IntentResult protectInfo;
    public IntentResult autoStartInfo;
    /**
     * Holds false from construction until initConfig posts true.
     */
    public final MutableLiveData<Boolean> readyResult;
    /**
     * Gets true when startPermissionGuide opens the guide screen, and false when it goes straight
     * to the item's intent.
     */
    public final MutableLiveData<Boolean> guideShownResult;
    public static final MutableLiveData<Boolean> guideResult;
    public IntentResult usageAccessInfo;
    /**
     * Defaults to false, and isEnglishLocale needs it set as well as language being "en".
     */
    public boolean localeKnown;
    /**
     * Null means not read yet; once filled, getLastCheckTime returns it without touching
     * preferences again.
     */
    public Long lastCheckTime;
    /**
     * Written by refreshConfig before its skip test, and copied into the item that
     * startPermissionGuide sends to the guide.
     */
    public String language;

    /**
     * Arrays.asList gives a fixed-size list, so add or remove on it throws.
     */
    public static final  List<String> optionNames;
    public final MutableLiveData<Integer> progressResult;

    /**
     * refreshConfig throws a RuntimeException while this is null.
     */
    public ListUtil zoeDecoder;

    public ModuleHelper debugLog;

    /** Channel of the last config request (PermissionCheckTask). */
    public String channel;

    /** Set once a config pass has finished (PermissionCheckTask calls finishCheck). */
    public boolean checkFinished;

    /** Set by the application once the decoder and debug log are in place. */
    public boolean isEnabled;

    /**
     * Can run on any thread: the LiveData objects are created first, and the maker key is resolved
     * last.
     */
    public PermissionManager() {
        guideShownResult = new MutableLiveData<>();
        progressResult = new MutableLiveData<>();
        readyResult = new MutableLiveData<>();
        // 标记配置尚未就绪
        if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
            readyResult.setValue(false);
        } else {
            readyResult.postValue(false);
        }
        manufacturer = this.readManufacturer();
    }

    /**
     * Synchronized so two first calls racing cannot build two instances.
     */
    public static synchronized PermissionManager getInstance() {
        if (instance == null) instance = new PermissionManager();
        return instance;
    }

    /**
     * type 2 opens a fixed auto-start component on two maker keys, and type 3 opens usage access
     * settings. It returns true as soon as one of the two type-2 maker branches is taken, whether
     * or not the component resolved; every other path, including exceptions, returns false. A
     * requestCode of -1 means start without asking for a result.
     */
    public static boolean openPermissionSettings(Activity context, IntentResult intent, int requestCode) {
        try {
            // Auto-start permission for huawei and vivo
            if (intent.type == 2) {
                if (TextUtils.equals("huawei", PermissionManager.getInstance().manufacturer)) {
                    Intent intent1 = new Intent();
                    // The component is named explicitly, so it is checked for resolvability first
                    // to avoid ActivityNotFoundException.
                    intent1.setClassName("com.android.settings", "com.android.settings.Settings$AppAndNotificationDashboardActivity");
                    if (DeviceUtils.isIntentResolvable(context, intent1)) {
                        if (requestCode != -1) {
                            context.startActivityForResult(intent1, requestCode);
                        } else {
                            context.startActivity(intent1);
                        }
                    }
                    return true;
                } else if (TextUtils.equals("vivo", PermissionManager.getInstance().manufacturer)) {
                    Intent intent1 = new Intent();
                    intent1.setClassName("com.vivo.permissionmanager", "com.vivo.permissionmanager.activity.SoftPermissionDetailActivity");
                    intent1.putExtra("packagename", context.getApplication().getPackageName());
                    if (DeviceUtils.isIntentResolvable(context, intent1)) {
                        if (requestCode != -1) {
                            context.startActivityForResult(intent1, requestCode);
                        } else {
                            context.startActivity(intent1);
                        }
                    }
                    return true;
                }
            } else if (intent.type == 3) {
                Intent pursueAccessIntent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
                if (!DeviceUtils.isIntentResolvable(context, pursueAccessIntent)) {
                    pursueAccessIntent = null;
                }
                if (DeviceUtils.isIntentResolvable(context, pursueAccessIntent)) {
                    if (requestCode != -1) {
                        context.startActivityForResult(pursueAccessIntent, requestCode);
                    } else {
                        context.startActivity(pursueAccessIntent);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Returns the first system locale's language code, with "_" and the country added for zh, pt,
     * in and bn. For example, zh with country TW gives "zh_TW", while de with country DE gives
     * "de". If the locale list can't be read it falls back to English, and if anything else throws
     * it returns "en".
     */
    public static String getSystemLanguage() {
        String language = "en";
        try {
            Locale systemLocale = Locale.ENGLISH;
            try {
                systemLocale = Resources.getSystem().getConfiguration().getLocales().get(0);
            } catch (Throwable e) {
                e.printStackTrace();
            }
            language = systemLocale.getLanguage();
            if (TextUtils.equals("zh", systemLocale.getLanguage())
                    || TextUtils.equals("pt", systemLocale.getLanguage())
                    || TextUtils.equals("in", systemLocale.getLanguage())
                    || TextUtils.equals("bn", systemLocale.getLanguage())) {
                language += "_" + systemLocale.getCountry();
            }
        } catch (Exception ignored) {
        }
        return language;
    }

    /**
     * If the read fails or the key is missing, the value is 0, which never formats as today's
     * date, so refreshConfig will fetch when online.
     */
    public long getLastCheckTime(ContextWrapper context) {
        if (lastCheckTime == null) {
            long checkTime = 0L;
            try {
                checkTime = PermissionPrefs.getInstance().getPreferences(context).getLong("last_check_time", 0L);
            } catch (Exception ignored) {
            }
            lastCheckTime = checkTime;
        }
        return lastCheckTime;
    }

    /**
     * Uses Build.MANUFACTURER, or Build.BRAND when that reads "unknown", and lowercases with
     * Locale.ENGLISH so locale rules such as the Turkish dotless i can't change a key. Null or
     * empty gives "", which matches no case in initConfig and so gets the base strategy.
     */
    public String readManufacturer() {
        String manufacture = Build.MANUFACTURER;
        if ("unknown".equals(manufacture)) manufacture = Build.BRAND;
        if (TextUtils.isEmpty(manufacture)) manufacture = "";
        else manufacture = manufacture.toLowerCase(Locale.ENGLISH);
        logDebugState();
        // The first two groups and the last check need an exact match; the middle two groups use
        // contains, so any longer value holding one of those fragments also maps.
        if (TextUtils.equals("realme", manufacture)
                || TextUtils.equals("oneplus", manufacture)
        ) {
            manufacture = "oppo";
        } else if (TextUtils.equals("blackshark", manufacture)
                || TextUtils.equals("poco", manufacture)
                || TextUtils.equals("redmi", manufacture)
        ) {
            manufacture = "xiaomi";
        } else if (manufacture.contains("hmd")) {
            manufacture = "nokia";
        } else if (manufacture.contains("infinix")
                || manufacture.contains("tecno")
                || manufacture.contains("itel")
        ) {
            manufacture = "infinix";
        } else if (TextUtils.equals("honor", manufacture)) {
            manufacture = "huawei";
        }
        logDebugState();
        return manufacture;
    }

    @SuppressLint("DefaultLocale")
    public void startPermissionGuide(FragmentActivity fragmentActivity, IntentResult neededInfo, int requestCode) {
        // A null item starts nothing and posts nothing to guideShownResult.
        if (neededInfo == null) return;
        String tmp = String.format("permissionType:%s, intentType:%d", neededInfo.type, neededInfo.index);
        logDebugState();
        TextUtils.isEmpty(neededInfo.className);
        logDebugState();
        // The guide is chosen when index is -2 and className is set, or when type is 1 or 2, tag
        // is set, and either className is empty with an English locale or className is set with
        // network or an English locale. Example: index 0, type 1, tag and className set, offline,
        // language "en" but localeKnown false gives false, so the settings path is taken.
        boolean hasGuideImg = neededInfo.index == -2 ? !TextUtils.isEmpty(neededInfo.className)
                : (neededInfo.type == 1 || neededInfo.type == 2)
                && !TextUtils.isEmpty(neededInfo.tag)
                && (TextUtils.isEmpty(neededInfo.className) ? isEnglishLocale()
                : DeviceUtils.isNetworkConnected(fragmentActivity) || isEnglishLocale());
        if (hasGuideImg) {
            // Probes WebView availability; if it throws, the guide is dropped, and an index of -2
            // item returns without starting anything or posting a value.
            try {
                CookieManager.getInstance();
            } catch (Exception e) {
                if (neededInfo.index == -2) {
                    return;
                }
                hasGuideImg = false;
            }
        }

        if (hasGuideImg) {
            // The item travels as an intent extra, so the guide screen receives the language
            // together with it.
            neededInfo.language = language;
            Intent perIntent = new Intent(fragmentActivity, PermissionGuideActivity.class);
            perIntent.putExtra("permissionIntent", neededInfo);
            if (requestCode == -1) {
                fragmentActivity.startActivity(perIntent);
            } else {
                fragmentActivity.startActivityForResult(perIntent, requestCode);
            }
            guideShownResult.postValue(true);
        } else {
            // commit writes synchronously, so the applied flag is stored before settings opens;
            // only types 1 and 2 have such a flag.
            if(neededInfo.type == 1){
                try {
                    SharedPreferences.Editor editor = PermissionPrefs.getInstance().getPreferences(fragmentActivity).edit();
                    editor.putBoolean("has_apply_protect_permission", true);
                    editor.commit();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }else if(neededInfo.type == 2){
                try {
                    SharedPreferences.Editor editor = PermissionPrefs.getInstance().getPreferences(fragmentActivity).edit();
                    editor.putBoolean("has_apply_auto_permission", true);
                    editor.commit();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
            guideShownResult.postValue(false);

            try {
                if (neededInfo.intent != null && TextUtils.equals(Settings.ACTION_SETTINGS, neededInfo.intent.getAction())) {
                }
                // A negative requestCode behaves like startActivity. If starting throws, for
                // example when no activity matches, openPermissionSettings tries its fixed
                // components instead.
                fragmentActivity.startActivityForResult(neededInfo.intent, requestCode);
            } catch (Exception e1) {
                e1.printStackTrace();
                PermissionManager.openPermissionSettings(fragmentActivity, neededInfo, requestCode);
            }
        }
    }

    /** Marks that a config pass has run, so the battery and auto-start items are known. */
    public void finishCheck() {
        checkFinished = true;
    }

    /**
     * True only when localeKnown is set and the last refreshConfig language was "en".
     */
    public boolean isEnglishLocale() {
        return localeKnown && TextUtils.equals("en", language);
    }

    /**
     * Skips the fetch when it isn't forced, usageAccessInfo and batteryInfo both exist, and either
     * there is no network or the stored check time falls on today's local date. Example: not
     * forced, items loaded, online and last checked yesterday, so a new thread starts.
     */
    public void refreshConfig(final ContextWrapper context, String language, boolean force) {
        if (this.zoeDecoder == null)
            throw new RuntimeException("Please invoke setZoeDecode in advance and config customSecret = " +
                    "\"StoneA\" in DynamicEncryptExt");
        boolean newNetWrok = DeviceUtils.isNetworkConnected(context);
        logDebugState();
        this.language = language;
        // 今天已检查过或无网络时不再重新拉取配置
        if (!force && usageAccessInfo != null && batteryInfo != null &&
                (!newNetWrok || (TextUtils.equals(new SimpleDateFormat("yyyy-MM-dd")
                        .format(new Date(System.currentTimeMillis())), new SimpleDateFormat("yyyy-MM-dd")
                        .format(new Date(this.getLastCheckTime(context))))))) {
            logDebugState();
        } else {
            // Runs on a new plain thread, so any results arrive after this method returns.
            PermissionCheckTask runnable = new PermissionCheckTask(this, context, newNetWrok, force, language);
            (new Thread(runnable)).start();
        }   
    }

    /**
     * hasProtectConfig rules out a null protectInfo first, so reading index can't throw; only
     * index -1 counts.
     */
    public boolean needsProtectPermission() {
        return this.hasProtectConfig() && this.protectInfo.index == -1;
    }

    /**
     * Returns true when there is no context or no protect config, so an unconfigured item counts
     * as done. With a config it returns true only if PowerManager reports the app as ignoring
     * battery optimizations, and false on any error.
     */
    public boolean isBatteryUnrestricted(Context context) {
        if (context != null && this.hasProtectConfig()) {
            try {
                // The "power" literal is the value of Context.POWER_SERVICE.
                PowerManager powerManager = (PowerManager) context.getApplicationContext().getSystemService("power");
                if (powerManager != null && powerManager.isIgnoringBatteryOptimizations(context.getApplicationContext().getPackageName())) {
                    return true;
                }
                return false;
            } catch (Exception ignored) {
                return false;
            }
        } else {
            return true;
        }
    }

    /**
     * Needs an intent; unlike hasProtectConfig, a class name alone is not enough.
     */
    public boolean hasAutoStartConfig() {
        return this.autoStartInfo != null && this.autoStartInfo.intent != null;
    }

    /**
     * The protect item counts if it has either an intent or a class name for the guide.
     */
    public boolean hasProtectConfig() {
        return this.protectInfo != null &&
                (protectInfo.intent != null || !TextUtils.isEmpty(protectInfo.className));
    }

    static {
        guideResult = new MutableLiveData<>();
        optionNames = Arrays.asList("全部下载", "只有自启", "只有电池优化", "电池优化+下载自启",
                "电池优化+直跳自启", "关闭");
    }

    /**
     * Called between steps throughout the class; it changes no field, so moving these calls leaves
     * every result the same.
     */
    public void logDebugState() {
        if (debugLog != null) {
            // Only reads the debug flag; nothing is written out
            int flag = BaseApplication.defaultFlag;
        }
    }

    @SuppressLint("DefaultLocale")
    public void initConfig(ContextWrapper contextWrapper, PermissionResponse permissionResponse) {
        // Any maker key without a case here, including "", leaves baseGuide null and gets the base
        // strategy.
        BaseAutoStartStrategy baseGuide = null;
        String version = this.manufacturer; 
        logDebugState();
        // Makers without a strategy of their own in autostart/ use the default one.
        switch (version) {
            case "huawei":
                baseGuide = new HuaweiStrategy(permissionResponse);
                // Example: "EmotionUI_10.1.0" gives index 0, then the substring "10.1.0", then the
                // first part "10", so the version is 10. Without the prefix, or with nothing after
                // it, the version stays 0.
                String emotionUIVersion = DeviceUtils.getSystemProperty("ro.build.version.emui");
                int emotion = emotionUIVersion.indexOf("EmotionUI_");
                int emuiVersion = 0;
                if (emotion >= 0 && emotion + 10 < emotionUIVersion.length()) {
                    try {
                        String subEmuiVersion = emotionUIVersion.substring(emotion + 10);
                        // Float.parseFloat then the int cast turns "11" into 11; text that isn't a
                        // number throws and is caught, leaving 0.
                        emuiVersion = (int) Float.parseFloat(subEmuiVersion.split("\\.")[0]);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }

                ((HuaweiStrategy) baseGuide).emuiVersion = emuiVersion;
                break;
            case "vivo":
                baseGuide = new StubAutoStartStrategy(permissionResponse);
                break;
            case "oppo":
                baseGuide = new OppoStrategy(permissionResponse);
                ((OppoStrategy) baseGuide).romVersion = 0;
                break;
            case "lenovo":
                baseGuide = new LenovoStrategy(permissionResponse);
                break;
            case "zte":
                baseGuide = new StubAutoStartStrategy(permissionResponse);
                break;
            case "sony":
                baseGuide = new StubAutoStartStrategy(permissionResponse);
                break;
            case "meizu":
                baseGuide = new PackageExtraStrategy(permissionResponse);
                break;
            case "xiaomi":
                baseGuide = new StubAutoStartStrategy(permissionResponse);
                break;
            case "samsung":
                baseGuide = new SamsungStrategy(permissionResponse);
                break;
            case "infinix":
                baseGuide = new StubAutoStartStrategy(permissionResponse);
                break;
            case "nokia":
                baseGuide = new StubAutoStartStrategy(permissionResponse);
                break;
            case "motorola":
                baseGuide = new StubAutoStartStrategy(permissionResponse);
                break;
        }

        // isSupported lets a maker strategy opt out on this device, and in that case the base
        // strategy takes over.
        if (baseGuide == null || !baseGuide.isSupported(contextWrapper)) {
            baseGuide = new BaseAutoStartStrategy(permissionResponse);
        } 

        IntentResult usageIntent = new IntentResult(3);
        Intent usageAccessIntent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
        // The package data is added after the check, so the check uses the bare action; if nothing
        // handles that action, the item keeps a null intent.
        if (DeviceUtils.isIntentResolvable(contextWrapper, usageAccessIntent)) {
            usageIntent.intent = usageAccessIntent;
        }
        if (usageIntent.intent != null) {
            usageIntent.intent.setData(Uri.parse("package:" + contextWrapper.getPackageName()));
        }
        this.usageAccessInfo = usageIntent;
        // Each field is paired with one strategy getter here, so code reading these fields relies
        // on this pairing.
        this.batteryInfo = baseGuide.getOverlayPermissionResult(contextWrapper);
        this.protectInfo = baseGuide.getBatteryOptimizationResult(contextWrapper);
        this.autoStartInfo = baseGuide.getFallbackResult(contextWrapper);
        if (this.protectInfo != null) {
            String tmp = String.format("Protect, intentType:%d, tag:%s", this.protectInfo.index,
                    this.protectInfo.tag);
            logDebugState();
        }
        if (this.autoStartInfo != null) {
            String tmp1 = String.format("AutoStart, intentType:%d, tag:%s", this.autoStartInfo.index,
                    this.autoStartInfo.tag);
            logDebugState();
        }
        // Posted last, so observers see true only after all four fields are assigned.
        this.readyResult.postValue(true);
    }
}

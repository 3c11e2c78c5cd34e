/*
 * Wraps one object in the delegate field and offers several unrelated helpers over it, so the
 * constructor that built an instance decides which methods can run. Each method casts delegate to
 * the type it needs and fails with a ClassCastException on any other type. A URL string backs
 * parseSettingsResponse, and a Resources object backs the track-description methods, where c picks
 * a track type and builds its summary from formatLocaleName, formatAvoidances and joinNonEmpty. An
 * Activity yields the RatingConfig that showRatingDialog reads, a zzhj backs the zz accessors, and
 * the Object constructor supplies the l6.c_2 read by get or the zznc read by a. The static helpers
 * build settings-request headers and query parameters from a k9.g_2 and need no instance.
 */
package app.core;

import P7.B_2;
import P7.M0_2;
import P7.g0_2;
import P7.u1;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.util.Clock;
import com.google.android.gms.measurement.internal.zzab;
import com.google.android.gms.measurement.internal.zzfw;
import com.google.android.gms.measurement.internal.zzhc;
import com.google.android.gms.measurement.internal.zzhj;
import com.google.android.gms.measurement.internal.zznc;
import com.google.android.gms.measurement.internal.zznp;

import config.RatingConfig;

import i7.r_2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import k7.G_2;
import k7.q_2;

import app.core.listener.RateDialogListener;

import org.json.JSONObject;

import stars.StarRatingGroup;

import u6.K_2;

public class ServiceAdapter
    implements g0_2, u1, r_2, l6.b_2 {

    /**
     * Set exactly once by whichever constructor ran and never reassigned, so an instance keeps one
     * role for its whole life.
     */
    public final Object delegate;

    /**
     * Stores the URL that parseSettingsResponse names in its log messages; a null URL is rejected
     * before anything is stored.
     */
    public ServiceAdapter(final String url, final Fd.c_2 requestFactory) {
        if (url == null) {
            throw new IllegalArgumentException("url must not be null.");
        }

        this.delegate = url;
    }

    /**
     * Requires a non-null zzhj, checked through Preconditions, because every zz accessor and the
     * settings, session and flush methods below read from it.
     */
    public ServiceAdapter(zzhj zzhj) {
        Preconditions.checkNotNull(zzhj);
        this.delegate = zzhj;
    }

    /**
     * Adds the fixed client headers plus those taken from settingsRequest, with the installation
     * id read from the d9.c_2 returned by settingsRequest.e.c(). Each header goes through
     * putHeader, so a null field leaves its header out instead of storing a null value.
     */
    public static void addRequestHeaders(h9.a_2 request, k9.g_2 settingsRequest) {
        putHeader(request, "X-CRASHLYTICS-GOOGLE-APP-ID", settingsRequest.a);
        putHeader(request, "X-CRASHLYTICS-API-CLIENT-TYPE", "android");
        putHeader(request, "X-CRASHLYTICS-API-CLIENT-VERSION", "19.0.2");
        putHeader(request, "Accept", "application/json");
        putHeader(request, "X-CRASHLYTICS-DEVICE-MODEL", settingsRequest.b);
        putHeader(request, "X-CRASHLYTICS-OS-BUILD-VERSION", settingsRequest.c);
        putHeader(request, "X-CRASHLYTICS-OS-DISPLAY-VERSION", settingsRequest.d);
        putHeader(request, "X-CRASHLYTICS-INSTALLATION-ID", ((d9.c_2) settingsRequest.e.c()).a);
    }

    /**
     * Writes into the map held in request.c only for a non-null value; an empty string is still
     * written.
     */
    public static void putHeader(h9.a_2 request, String key, String value) {
        if (value != null) {
            request.c.put(key, value);
        }
    }

    /**
     * Build and display versions are stored as given, even when null, and source becomes a decimal
     * string, for example 3 becomes "3". Instance is added only when it is neither null nor empty.
     */
    public static HashMap buildAppInfoParams(k9.g_2 settingsRequest) {
        HashMap hashMap = new HashMap();
        hashMap.put("build_version", settingsRequest.h);
        hashMap.put("display_version", settingsRequest.g);
        hashMap.put("source", Integer.toString(settingsRequest.i));
        String str = settingsRequest.f;
        if (!TextUtils.isEmpty(str)) {
            hashMap.put("instance", str);
        }
        return hashMap;
    }

    /**
     * Stores any object as delegate, since get needs an l6.c_2 there and a needs a zznc.
     */
    public ServiceAdapter(Object value) {
        this.delegate = value;
    }


    /**
     * Starts from a RatingConfig with every flag false and empty texts, then fills it from the
     * activity. rtl comes from the locale language, rtlSupported from bit 0x400000 of the
     * application flags, storeUrl from the store details address for this package, and message
     * from a string resource.
     */
    public ServiceAdapter(final Activity activity) {
        final RatingConfig config = new RatingConfig();
        config.rtl = false;
        config.rtlSupported = false;
        config.message = "";
        config.storeUrl = "";
        config.cancelOnTouchOutside = false;
        config.optionalFeature = false;
        config.secondaryFeature = false;
        this.delegate = config;

        // Only the language codes ar, iw, fa and ur count as right-to-left; if reading the locale
        // throws, the trace is printed and rtl stays false.
        boolean rtl = false;
        try {
            final String lowerCase = activity
                .getResources()
                .getConfiguration()
                .locale
                .getLanguage()
                .toLowerCase();
            rtl = (lowerCase.equals("ar") || lowerCase.equals("iw")
                || lowerCase.equals("fa") || lowerCase.equals("ur"));
        } catch (Throwable t) {
            t.printStackTrace();
        }
        ((RatingConfig) this.delegate).rtl = rtl;
        ((RatingConfig) this.delegate).rtlSupported =
            ((activity.getApplicationInfo().flags & 0x400000) == 0x400000);
        ((RatingConfig) this.delegate).storeUrl =
            "https://play.google.com/store/apps/details?id="
                + activity.getPackageName();

        ((RatingConfig) this.delegate).message =
            activity.getResources().getString(2131952027);
    }

    /**
     * Calling getClass makes a null Resources throw a NullPointerException here rather than later
     * inside the formatting methods.
     */
    public ServiceAdapter(final Resources resources) {
        resources.getClass();
        this.delegate = resources;
    }

    /**
     * Returns the package name of the Context held in the a field of the l6.c_2 delegate; a null
     * name throws, matching the non-null contract the message states.
     */
    @Override
    public Object get() {
        String string = ((Context) ((l6.c_2) this.delegate).a).getPackageName();
        if (string == null) {
            throw new NullPointerException(
                "Cannot return null from a non-@Nullable @Provides method"
            );
        }
        return string;
    }

    /**
     * With no app id, the event is only reported through the host's logger, and only when host is
     * set. Otherwise an M0_2 task carrying this adapter, the app id, event name, bundle and the
     * value 1 is passed to w on the object that zzl returns.
     */
    @Override
    public void a(String appId, String eventName, Bundle bundle) {
        if (TextUtils.isEmpty(appId)) {
            final zznc value = (zznc) this.delegate;
            final zzhj host = value.l;
            if (host != null) {
                final zzfw logger = host.i;
                zzhj.d(logger);
                logger.f.c("AppId not known when logging event", eventName);
            }
        } else {
            ((zznc) this.delegate).zzl().w(new M0_2(this, appId, eventName, bundle, 1));
        }
    }

    /**
     * Only status codes 200 through 203 count as success, and for them the body is returned parsed
     * as a JSONObject. A body that fails to parse is logged with the URL and body and yields null.
     * Any other status, such as 404, logs an error naming the status and URL when logger.a(6) is
     * true and also returns null, so callers must handle null in both cases.
     */
    public JSONObject parseSettingsResponse(
        h9.b_2 response
    ) {
        final int statusCode = response.a;
        final a9.f_2 logger = a9.f_2.a;
        logger.c("Settings response code was: " + statusCode);

        final boolean success = (statusCode == 200 || statusCode == 201 || statusCode == 202 || statusCode == 203);

        final String body = response.b;
        final String url = (String) this.delegate;
        if (success) {
            try {
                return new JSONObject(body);
            } catch (Exception ex) {
                logger.d("Failed to parse settings JSON from " + url, ex);
                logger.d("Settings response " + body, null);
                return null;
            }
        }

        final String message = "Settings request failed; (status: " + statusCode + ") from " + url;
        if (logger.a(6)) {
            Log.e("FirebaseCrashlytics", message, null);
        }
        return null;
    }

    /**
     * Adds one string resource per bit set in format.e, in a fixed order: 0x2, then 0x4, then 0x8,
     * then either bit of 0x440. Strings are combined through joinNonEmpty, so flags 0x6 give the
     * 0x2 and 0x4 strings merged, and no bits set give an empty string.
     */
    public String formatAvoidances(K_2 format) {
        final int flags = format.e;
        final Resources resources = (Resources) this.delegate;
        String joinNonEmpty = "";
        if ((flags & 0x2) != 0x0) {
            joinNonEmpty = resources.getString(2131951915);
        }
        if ((flags & 0x4) != 0x0) {
            joinNonEmpty = this.joinNonEmpty(joinNonEmpty, resources.getString(2131951918));
        }
        if ((flags & 0x8) != 0x0) {
            joinNonEmpty = this.joinNonEmpty(joinNonEmpty, resources.getString(2131951917));
        }
        if ((flags & 0x440) != 0x0) {
            joinNonEmpty = this.joinNonEmpty(joinNonEmpty, resources.getString(2131951916));
        }
        return joinNonEmpty;
    }

    /**
     * Names the language tag in format.c, skipping null, empty and und. The tag is parsed with
     * Locale.forLanguageTag when G_2.a is at least 21, else with the Locale constructor. It is
     * named in the display locale, which comes from the DISPLAY category when G_2.a is at least
     * 24.
     */
    public String formatLocaleName(final K_2 format) {
        final String language = format.c;
        String displayName = "";

        if (!TextUtils.isEmpty(language) && !"und".equals(language)) {
            final Locale forLanguageTag = (G_2.a >= 21) ?
                Locale.forLanguageTag(language) :
                new Locale(language);

            Locale displayLocale;
            if (G_2.a >= 24) {
                displayLocale = Locale.getDefault(Locale.Category.DISPLAY);
            } else {
                displayLocale = Locale.getDefault();
            }

            displayName = forLanguageTag.getDisplayName(displayLocale);
            if (TextUtils.isEmpty(displayName)) {
                displayName = "";
            } else {
                // Capitalize the first code point in the display locale
                try {
                    // offsetByCodePoints keeps a surrogate pair whole, so the first character is
                    // upper-cased as one unit; for example français becomes Français. An
                    // IndexOutOfBoundsException leaves the name as it was.
                    final int byCodePoints = displayName.offsetByCodePoints(0, 1);
                    displayName = displayName.substring(0, byCodePoints).toUpperCase(displayLocale)
                        + displayName.substring(byCodePoints);
                } catch (IndexOutOfBoundsException ex) {}
            }
        }

        // The avoidance strings follow the language name. Only when both are empty does the label
        // in format.b take over, and if that is empty too the result is an empty string.
        displayName = this.joinNonEmpty(displayName, this.formatAvoidances(format));
        String name = displayName;
        if (TextUtils.isEmpty(displayName)) {
            final String label = format.b;
            name = displayName;
            if (!TextUtils.isEmpty(label)) {
                name = label;
            }
        }
        return name;
    }

    /**
     * Skips empty parts and combines the rest from left to right. The first kept part becomes the
     * result, and each later one is merged through the two-argument string resource, so ("", "A",
     * "B") gives getString(id, "A", "B"). With no kept parts the result is an empty string.
     */
    public String joinNonEmpty(String... array) {
        String joined = "";
        for (int length = array.length, i = 0; i < length; ++i) {
            final String part = array[i];
            if (part.length() > 0) {
                if (TextUtils.isEmpty(joined)) {
                    joined = part;
                } else {
                    joined = ((Resources) this.delegate).getString(
                        2131951911,
                        joined,
                        part
                    );
                }
            }
        }
        return joined;
    }

    /**
     * Describes a track in one line, with the track type from q_2.f(format.l) or inferred below
     * when that is -1. Type 2 joins the avoidance strings, a width-by-height string and the
     * bitrate. Type 1 joins the language name, a channel string and the bitrate. Any other type
     * uses the language name alone, and an empty summary is replaced by a fallback string
     * resource.
     */
    @Override
    public String c(K_2 format) {
        final String codecs = format.i;
        final int mimeTrackType = q_2.f(format.l);
        final int bitrate = format.h;
        final int channelCount = format.y;
        final int width = format.q;
        final int height = format.r;

        int trackType = mimeTrackType;

        if (trackType == -1) {
            // Infer the track type from the codecs, then from the other fields
            String videoType = null;
            String audioType = null;
            if (codecs != null) {
                // Splitting on a comma with its surrounding whitespace, with limit -1, turns " a ,
                // b " into a and b after the trim; an empty codecs string gives no parts.
                final String[] parts = TextUtils.isEmpty(codecs)
                    ? new String[0]
                    : codecs.trim().split("(\\s*,\\s*)", -1);
                // The first part whose q_2.b type passes q_2.i wins and makes the type 2. Only
                // when no part matches is a second pass made for a type passing q_2.g, which gives
                // type 1.
                for (String part : parts) {
                    final String type = q_2.b(part);
                    if (type != null && q_2.i(type)) {
                        videoType = type;
                        break;
                    }
                }
                if (videoType == null) {
                    for (String part : parts) {
                        final String type = q_2.b(part);
                        if (type != null && q_2.g(type)) {
                            audioType = type;
                            break;
                        }
                    }
                }
            }
            // Without a codec match, a known width or height means type 2. With both dimensions
            // -1, a known channel count or format.z means type 1, and with all four at -1 the type
            // stays -1.
            if (videoType == null) {
                if (audioType != null) {
                    trackType = 1;
                } else if (width == -1 && height == -1) {
                    if (channelCount == -1 && format.z == -1) {
                        trackType = -1;
                    } else {
                        trackType = 1;
                    }
                } else {
                    trackType = 2;
                }
            } else {
                trackType = 2;
            }
        }
        final Resources resources = (Resources) this.delegate;
        String summary;
        if (trackType == 2) {
            // The dimension string is used only when both width and height are known. The bitrate
            // is divided by 1.0E6f before formatting, so 2500000 is passed as 2.5.
            summary = this.joinNonEmpty(
                this.formatAvoidances(format),
                (width != -1 && height != -1) ?
                    resources.getString(
                        2131951914,
                        width,
                        height
                    ) :
                    "",
                bitrate != -1 ?
                    resources.getString(
                        2131951912,
                        bitrate / 1.0E6f
                    ) :
                    ""
            );
        } else if (trackType == 1) {
            String channels;
            // Counts below 1, including -1, give no channel string. The counts 1, 2, 6 or 7, and 8
            // each pick their own resource, and every other count, such as 3 or 9, shares one
            // resource.
            if (channelCount != -1 && channelCount >= 1) {
                if (channelCount != 1) {
                    if (channelCount != 2) {
                        if (channelCount != 6 && channelCount != 7) {
                            if (channelCount != 8) {
                                channels = resources.getString(2131951925);
                            } else {
                                channels = resources.getString(2131951927);
                            }
                        } else {
                            channels = resources.getString(2131951926);
                        }
                    } else {
                        channels = resources.getString(2131951924);
                    }
                } else {
                    channels = resources.getString(2131951913);
                }
            } else {
                channels = "";
            }
            summary = this.joinNonEmpty(
                this.formatLocaleName(format),
                channels,
                bitrate != -1 ?
                    resources.getString(
                        2131951912,
                        bitrate / 1.0E6f
                    ) :
                    ""
            );
        } else {
            summary = this.formatLocaleName(format);
        }

        String result = summary;
        if (summary.length() == 0) {
            result = resources.getString(2131951928);
        }
        return result;
    }

    /**
     * Returns before the dialog is built if PermissionManager.isRestricted holds for the default
     * locale or for the context's configured locale. Any exception afterwards is printed and
     * swallowed, leaving the dialog in whatever state it had reached.
     */
    public void showRatingDialog(
        final Context context,
        final RateDialogListener listener
    ) {

        final RatingDialog ratingDialog = new RatingDialog();
        ratingDialog.selectedRating = 0;
        final RatingConfig config = (RatingConfig) this.delegate;

        try {
            if (PermissionManager.isRestricted(Locale.getDefault())) {
                return;
            }

            Configuration configuration = context.getResources().getConfiguration();
            if (configuration != null && PermissionManager.isRestricted(configuration.locale)) {
                return;
            }

            // The star views are read from ratingDialog only after buildDialog has run. The group
            // holds this same list object, so it sees the stars added to it below.
            final ArrayList sectionList = new ArrayList();

            final StarRatingGroup starGroup = new StarRatingGroup();
            starGroup.clickHandler = new StarRatingGroup.ClickHandler(starGroup);
            starGroup.selectedIndex = -1;
            starGroup.hasSelection = false;
            starGroup.stars = sectionList;

            ratingDialog.starGroup = starGroup;
            ratingDialog.dialog = ratingDialog.buildDialog(context, config, starGroup, listener);
            ratingDialog.dialog.setCanceledOnTouchOutside(config.cancelOnTouchOutside);

            // Reverse the star order for RTL languages when the app has no RTL support
            if (config.rtl && !config.rtlSupported) {
                sectionList.add(ratingDialog.star5);
                sectionList.add(ratingDialog.star4);
                sectionList.add(ratingDialog.star3);
                sectionList.add(ratingDialog.star2);
                sectionList.add(ratingDialog.star1);
            } else {
                sectionList.add(ratingDialog.star1);
                sectionList.add(ratingDialog.star2);
                sectionList.add(ratingDialog.star3);
                sectionList.add(ratingDialog.star4);
                sectionList.add(ratingDialog.star5);
            }

            ratingDialog.dialog.setOnCancelListener(new CancelListener());

            ratingDialog.rateButton.setOnClickListener(
                new RateClickListener(
                    ratingDialog,
                    config,
                    context,
                    listener
                )
            );
            ratingDialog.dialog.setOnDismissListener(new DismissListener(listener));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each accessor below reads one field of the zzhj delegate; those returning a component first
     * pass it through zzhj.d or zzhj.b.
     */
    @Override
    public zzhc zzl() {
        zzhj zzhj = (zzhj) this.delegate;
        zzhc zzhc = zzhj.j;
        zzhj.d(zzhc);
        return zzhc;
    }

    public B_2 getSettingsService() {
        final B_2 value = ((zzhj) this.delegate).h;
        zzhj.b(value);
        return value;
    }

    @Override
    public Context zza() {
        return ((zzhj) this.delegate).a;
    }

    @Override
    public zzfw zzj() {
        final zzhj zzhj = (zzhj) this.delegate;
        final zzfw value = zzhj.i;
        zzhj.d(value);
        return value;
    }

    @Override
    public Clock zzb() {
        return ((zzhj) this.delegate).n;
    }

    /**
     * Fetches the same component zzl returns and calls its n method.
     */
    public void flushEvents() {
        final zzhj host = (zzhj) this.delegate;
        final zzhc scheduler = host.j;
        zzhj.d(scheduler);
        scheduler.n();
    }

    @Override
    public zzab zzd() {
        return ((zzhj) this.delegate).f;
    }

    public zznp getSessionTracker() {
        final zzhj zzhj = (zzhj) this.delegate;
        final zznp value = zzhj.l;
        zzhj.b(value);
        return value;
    }
}

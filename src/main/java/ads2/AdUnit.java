/*
 * Base for ad units: builds an AdConfig and settings from the same view id, and gives each
 * instance a random UUID and a started flag that begins false.
 */
package ads2;

import adcore.AdConfig;

import com.my.target.K_2;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class AdUnit {
    public final AdConfig config;
    public final K_2.a_2 settings;
    public final String uuid = UUID.randomUUID().toString();
    public final AtomicBoolean started = new AtomicBoolean();

    public AdUnit(int adViewId, String adUnitId) {
        this.config = new AdConfig(adViewId, adUnitId);
        this.settings = new K_2.a_2(adViewId);
    }
}

/*
 * Decides whether an automatically located position lies in mainland China outside Hong Kong,
 * Macao and Taiwan, by reverse geocoding it on the IO dispatcher. setPosition passes into
 * judgeLocation, which launches judgeAddress; the answer goes into specialAreaState, which
 * isInSpecialArea and its three aliases read. Once a true or false answer is stored, no later
 * position is judged.
 */
package app.simulation

import android.location.Geocoder
import app.location2.LocationRepository
import com.google.android.gms.maps.model.LatLng
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import java.util.Locale

object CurrentLocation {
    /**
     * Null while undecided or after an empty or failed lookup; true inside the area, false outside
     * it.
     */
    private val specialAreaState = MutableStateFlow<Boolean?>(null)
    val geocoder: Geocoder by lazy {
        Geocoder(common.AppSettings.getContext(), Locale.US)
    }
    // 添加上次判定的位置信息
    private var lastJudgedLocation: LatLng? = null

    /**
     * 判断当前自动定位的位置是否在中国大陆（不含港澳台）。
     * 将耗时操作放在协程 [Dispatchers.IO] 中
     */
    private fun judgeLocation(latLng: LatLng, useNetwork: Boolean = false) {
        if (specialAreaState.value != null) {
            return
        }
        if (latLng == lastJudgedLocation) {
            return
        }
        // With useNetwork set, the location-state check is skipped and the position is judged
        // whatever LocationRepository reports.
        if (!useNetwork) {
            // 定位状态为 1、2、3 时不进行判定
            val status = LocationRepository.locationState.value
            if (status == 1 ||
                status == 2 ||
                status == 3
            ) {
                return
            }
        }
        // At most one lookup runs at a time; a call arriving meanwhile is dropped, not queued.
        if (judgeJob != null && !judgeJob!!.isCompleted) {
            // 只有previousJob未完成，才不需要再开启线程去判定
            return
        }
        // The one-second delay keeps the job unfinished, so the check above also blocks new
        // lookups for at least a second after each one.
        judgeJob = GlobalScope.launch(Dispatchers.IO) {
            specialAreaState.value = judgeAddress(latLng)
            // 确保最少延迟 1 秒，避免太过频繁的判定地址位置
            delay(1000)
        }
    }

    private var judgeJob: Job? = null

    /**
     * 这个方法通过地址来进行判断
     *
     * @param latLng：要判断的位置
     * @return `true`：在中国大陆（不含港澳台）；无法判定时为 `null`
     */
    private fun judgeAddress(latLng: LatLng): Boolean? {
        var inSpecialArea: Boolean? = null
        try {
            val addresses = geocoder.getFromLocation(
                latLng.latitude,
                latLng.longitude,
                1
            )
            if (addresses != null && !addresses.isEmpty()) {
                val address = addresses[0]
                val adminArea = address.adminArea?.lowercase()
                // Compares lowercased names: for example, countryName "China" with adminArea "Hong
                // Kong" gives false, and a missing countryName also gives false.
                inSpecialArea = address.countryName
                    ?.lowercase() == "China".lowercase() &&
                        adminArea != "Hong Kong".lowercase() &&
                        adminArea != "Macao".lowercase() &&
                        adminArea != "Taiwan".lowercase()
                lastJudgedLocation = latLng
            }
        } catch (exception: Exception) {
        }
        specialAreaState.value = inSpecialArea
        return inSpecialArea
    }

    /**
     * 是否在中国大陆（不含港澳台），尚未判定时为 false
     */
    val isInSpecialArea: Boolean
        get() {
            // Undecided reads as false, so callers cannot tell "outside" from "not yet known".
            return specialAreaState.value ?: false
        }

    /** The names the map converters use for [isInSpecialArea]. */
    fun isSimulated(): Boolean = isInSpecialArea

    fun isEnabled(): Boolean = isInSpecialArea

    fun isSimulating(): Boolean = isInSpecialArea

    /** A new position to judge (on the IO dispatcher); [useNetwork] judges it whatever the location state. */
    fun setPosition(latLng: LatLng, useNetwork: Boolean) = judgeLocation(latLng, useNetwork)
}

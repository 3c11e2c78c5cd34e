/*
 * Builds a debug screen whose entries fill the recording database and the trip cache with large
 * simulated GPS tracks. setupViews registers one entry per preset, and each entry's click lambda
 * calls insertData, insert1000Data or testCacheData with fixed counts. Each of those launches a
 * coroutine on the IO dispatcher in lifecycleScope. The coroutine chains points from
 * LocationSimulator, starting at the repository's current location, and sums GeoUtils distances
 * between consecutive points. Results are written through the recording DAO or TripCache, and this
 * work keeps running after the method returns.
 */
package gps.speedometer.gpsspeedometer.odometer.activity

import android.location.Location
import androidx.appcompat.property.viewBindingActivity
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.z_2
import app.AppManager
import app.ui.handlers.BaseActivity
import cache.TripCache
import com.google.android.gms.maps.model.LatLng
import databinding.DebugInsertDataBinding
import db.RecordingDb
import common.dp
import ext.sp
import geo.GeoUtils
import gps.speedometer.gpsspeedometer.odometer.R
import gps.speedometer.gpsspeedometer.odometer.view.CommonAppBar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import location.LocationRepository
import setting.SettingGroup
import setting.SettingItem
import setting.SettingItemListener
import simulate.LocationSimulator

/**
 * Implements SettingItemListener, but both callbacks have empty bodies, so entries act only
 * through their own onClick lambdas.
 */
class DebugInsertDataActivity : BaseActivity(), SettingItemListener {
    private val binding by viewBindingActivity<DebugInsertDataBinding>()
    var lastLocation: Location? = null

    override fun getLayoutId(): Int = R.layout.debug_activity_insert_data

    override fun setupViews() {
        binding.appBar.setOnAppBarClickListener(object : CommonAppBar.OnAppBarClickListener {
            override fun onBackClick() {
                getActivity().finish()
            }
        })
        // All sixteen entries go into this single group.
        val section = SettingGroup()
        section.backgroundColor = R.color.bg_color_10ffffff
        section.showDivider = true
        section.dividerColor = R.color.bg_color_dbdbdb
        section.topMargin = 0
        section.addItem(
                SettingItem(-1).apply {
                    title = "插入数据库一条10万坐标数据"
                    onClick = { insertData(1, 100_000) }
                }
        )
        section.addItem(
                SettingItem(-1).apply {
                    title = "插入数据库一条20万坐标数据"
                    onClick = { insertData(1, 200_000) }
                }
        )
        section.addItem(
                SettingItem(-1).apply {
                    title = "插入数据库一条30万坐标数据"
                    onClick = { insertData(1, 300_000) }
                }
        )
        section.addItem(
                SettingItem(-1).apply {
                    title = "插入数据库一条40万坐标数据"
                    onClick = { insertData(1, 400_000) }
                }
        )
        section.addItem(
                SettingItem(-1).apply {
                    title = "插入数据库一条50万坐标数据"
                    onClick = { insertData(1, 500_000) }
                }
        )
        // From here the first argument is the number of recordings, each holding 500,001 points.
        section.addItem(
                SettingItem(-1).apply {
                    title = "插入数据库10条50万坐标数据"
                    onClick = { insertData(10, 500_000) }
                }
        )
        section.addItem(
                SettingItem(-1).apply {
                    title = "插入数据库100条50万坐标数据"
                    onClick = { insertData(100, 500_000) }
                }
        )
        section.addItem(
                SettingItem(-1).apply {
                    title = "插入数据库1千条50万坐标数据"
                    onClick = { insertData(1000, 500_000) }
                }
        )
        section.addItem(
                SettingItem(-1).apply {
                    title = "插入数据库1万条50万坐标数据"
                    onClick = { insertData(10_000, 500_000) }
                }
        )
        // These call insert1000Data, whose argument is the number of recordings of 10,001 points
        // each.
        section.addItem(
                SettingItem(-1).apply {
                    title = "插入数据库1千条1万坐标数据"
                    onClick = { insert1000Data(1000) }
                }
        )
        section.addItem(
                SettingItem(-1).apply {
                    title = "插入数据库2千条1万坐标数据"
                    onClick = { insert1000Data(2000) }
                }
        )
        section.addItem(
                SettingItem(-1).apply {
                    title = "插入数据库5千条1万坐标数据"
                    onClick = { insert1000Data(5000) }
                }
        )
        section.addItem(
                SettingItem(-1).apply {
                    title = "插入数据库1万条1万坐标数据"
                    onClick = { insert1000Data(10_000) }
                }
        )
        // testCacheData multiplies its argument by 500,000, so 1, 2 and 20 give 500,001, 1,000,001
        // and 10,000,001 points.
        section.addItem(
                SettingItem(-1).apply {
                    title = "测试缓存50万个坐标数据"
                    onClick = { testCacheData(1) }
                }
        )
        section.addItem(
                SettingItem(-1).apply {
                    title = "测试缓存100万个坐标数据"
                    onClick = { testCacheData(2) }
                }
        )
        section.addItem(
                SettingItem(-1).apply {
                    title = "测试缓存1000万个坐标数据"
                    onClick = { testCacheData(20) }
                }
        )
        binding.containerView.apply {
            o = z_2.f(section)
            p = this@DebugInsertDataActivity
            setItemHeight(dp(60))
            setItemPadding(dp(15))
            setDividerMarginRight(dp(53.5))
            setHeaderSize(sp(18))
            setHeaderColor(R.color.text_color_ffffff)
            setTitleColor(R.color.text_color_ffffff)
            setTitleSize(sp(16))
            setSubTitleSize(sp(12.5))
            a()
        }
    }

    /**
     * Creates tenThousand single-segment recordings of 10,001 points and inserts them in batches
     * of 100. The second insertRecordings argument is index+1, the count created so far. The third
     * is true only for the batch ending at index 99. Example: 250 gives batches at indexes 99 and
     * 199, then the last 50 at index 249 with count 250. Zero or less inserts nothing.
     */
    fun insert1000Data(tenThousand: Int) {
        lifecycleScope.launch(Dispatchers.IO) {
            var queueData = ArrayList<RecordingDb>()
            repeat(tenThousand) { index ->
                val allLatLngData = ArrayList<MutableList<LatLng>>()
                val tripPoint = ArrayList<LatLng>()
                var totalDistances = 0f
                // This local shadows the field, so each recording restarts from the repository's
                // current location. When that is null, the first point adds no distance, giving
                // 10,000 steps instead of 10,001.
                var lastLocation: Location? = LocationRepository.currentLocation.value
                repeat(10_001) {
                    val location = LocationSimulator.nextLocation(lastLocation, false)
                    tripPoint.add(LatLng(location.latitude, location.longitude))
                    lastLocation?.let { last ->
                        totalDistances += GeoUtils.distanceBetween(last, location)
                    }
                    lastLocation = location
                }
                allLatLngData.add(tripPoint)
                queueData.add(
                        RecordingDb().apply {
                            // Both times are read at creation, so each recording spans almost no
                            // time.
                            startTime = System.currentTimeMillis()
                            endTime = System.currentTimeMillis()
                            latLngList.addAll(allLatLngData)
                            distance = totalDistances
                        }
                )
                // write in batches of 100 recordings
                if (queueData.size == 100) {
                    AppManager.getInstance().getRecordingDao().insertRecordings(queueData, index + 1, index == 99)
                    // A new list is made instead of calling clear, so the list handed to the DAO
                    // is left as it was.
                    queueData = ArrayList()
                    // Suspends for 10 ms between batches before the next recording is simulated.
                    delay(10)
                } else if (index == tenThousand - 1) {
                    AppManager.getInstance().getRecordingDao().insertRecordings(queueData, tenThousand)
                    queueData = ArrayList()
                }
            }
        }
        // launch returns at once, so this toast shows while data is still being generated.
        AppManager.showToast(this, "由于数据量较大，数据插入需要等待一会，成后会有提示")
    }

    /**
     * Creates tenThousand recordings of total+1 points, split into segments of at most 100,000. A
     * single recording goes to the one-argument insertRecordings. Otherwise each recording is
     * inserted on its own, with index+1 and a flag that is true only for the first.
     */
    fun insertData(tenThousand: Int, total: Int) {
        lifecycleScope.launch(Dispatchers.IO) {
            var queueData = ArrayList<RecordingDb>()
            repeat(tenThousand) { index ->
                val allLatLngData = ArrayList<MutableList<LatLng>>()
                var tripPoint = ArrayList<LatLng>()
                var totalDistances = 0f
                var lastLocation: Location? = LocationRepository.currentLocation.value
                repeat(total + 1) {
                    val location = LocationSimulator.nextLocation(lastLocation, false)
                    tripPoint.add(LatLng(location.latitude, location.longitude))
                    lastLocation?.let { last ->
                        totalDistances += GeoUtils.distanceBetween(last, location)
                    }
                    lastLocation = location
                    // split the track into segments of 100,000 points
                    if (tripPoint.size % 100000 == 0) {
                        allLatLngData.add(tripPoint)
                        tripPoint = ArrayList()
                    }
                }
                // Keeps the trailing partial segment. When total+1 is a multiple of 100,000 this
                // list is empty and is skipped.
                if (tripPoint.isNotEmpty()) allLatLngData.add(tripPoint)
                queueData.add(
                        RecordingDb().apply {
                            startTime = System.currentTimeMillis()
                            endTime = System.currentTimeMillis()
                            latLngList.addAll(allLatLngData)
                            distance = totalDistances
                        }
                )
                when {
                    tenThousand == 1 -> {
                        AppManager.getInstance().getRecordingDao().insertRecordings(queueData)
                    }
                    tenThousand > 1 -> {
                        // queueData is replaced after every insert, so here it holds only the
                        // recording built in this pass.
                        if (queueData.size == 1) {
                            AppManager.getInstance().getRecordingDao().insertRecordings(queueData, index + 1, index == 0)
                            queueData = ArrayList()
                            delay(10)
                        } else if (index == tenThousand - 1) {
                            AppManager.getInstance().getRecordingDao().insertRecordings(queueData, tenThousand)
                            queueData = ArrayList()
                        }
                    }
                }
            }
        }
        AppManager.showToast(this, "由于数据量较大，数据插入需要等待一会，成后会有提示")
    }

    /**
     * Grows one recording in memory to cacheData*500,000+1 points and saves it to TripCache as it
     * grows. The variable totalDistances is the RecordingDb itself, and its distance field
     * accumulates in place.
     */
    fun testCacheData(cacheData: Int) {
        AppManager.showToast(this, "开始循环缓存坐标，结束后有提示")
        lifecycleScope.launch(Dispatchers.IO) {
            var tripPoint = ArrayList<LatLng>()
            var lastLocation: Location? = LocationRepository.currentLocation.value
            var totalDistances = RecordingDb()
            totalDistances.apply {
                startTime = System.currentTimeMillis()
                endTime = System.currentTimeMillis()
                // The recording holds the same list object the loop fills, so later points appear
                // in its latLngList without another add.
                latLngList.add(tripPoint)
            }
            repeat(cacheData * 500_000 + 1) {
                val location = LocationSimulator.nextLocation(lastLocation, false)
                tripPoint.add(LatLng(location.latitude, location.longitude))
                lastLocation?.let { last ->
                    totalDistances.distance += GeoUtils.distanceBetween(last, location)
                }
                lastLocation = location
                // save the recording to the cache every 1000 points
                if (tripPoint.size % 1000 == 0) {
                    TripCache.save(totalDistances)
                }
                // Runs after the save above, so the save at 100,000 includes the full segment. The
                // fresh list is appended so following points start a new segment.
                if (tripPoint.size % 100000 == 0) {
                    tripPoint = ArrayList()
                    totalDistances.latLngList.add(tripPoint)
                }
            }
            // CacheSaveCoroutine, built with this activity, is the block run on the main
            // dispatcher. The coroutine waits for it, then calls refreshData back on IO.
            withContext(Dispatchers.Main, CacheSaveCoroutine(this@DebugInsertDataActivity))
            AppManager.getInstance().getRecordingDao().refreshData()
        }
    }

    override fun onItemSelected(viewId: Int) {
    }

    override fun onItemToggle(viewId: Int, isOpen: Boolean) {
    }

    companion object
}

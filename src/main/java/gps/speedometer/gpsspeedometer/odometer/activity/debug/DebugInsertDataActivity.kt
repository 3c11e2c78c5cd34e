/*
 * Debug screen that fills the session database and a location cache with large numbers of
 * simulated coordinates. setupViews builds one settings section; each row has its own listener
 * that calls insertData, insert1000Data or testCacheData with fixed counts. After that, setupViews
 * runs two signature integrity checks. Each generator runs on Dispatchers.IO inside lifecycleScope
 * and chains LocationSimulator points, starting from LocationRepository's current location. It
 * adds up distance with distanceBetween and passes lists of LocationSessionData to the session
 * repository. Toasts appear as soon as a job is launched, not when it ends.
 */
package gps.speedometer.gpsspeedometer.odometer.activity.debug

import android.content.Context
import android.location.Location
import androidx.lifecycle.lifecycleScope
import app.ui.handlers.BaseActivity
import com.google.android.gms.maps.model.LatLng
import common.AppSettings
import common.dp
import common.showToast
import common.sp
import app.util.MiscUtils.distanceBetween
import gps.speedometer.gpsspeedometer.odometer.R
import gps.speedometer.gpsspeedometer.odometer.databinding.ActivityDebugBinding
import gps.speedometer.gpsspeedometer.odometer.view.CommonAppBar
import kotlin.math.roundToInt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import integrity.IntegrityCheck as SignatureChecker
import session.data.LocationSessionData
import com.cytevex.widget.setting.view.NormalRowDescriptor
import setting.RowClickListener
import setting.SettingSection
import widget.EventListener
import app.simulation.LocationSimulator
import integrity.IntegrityChecker
import app.location2.LocationRepository
import viewbinding.ViewBindingProperty

class DebugInsertDataActivity : BaseActivity(), RowClickListener {
    /**
     * Binds lazily to the first child of android.R.id.content, so it must not be read before the
     * layout from getLayoutId is inflated. With no child there, bind receives null and fails.
     */
    private val binding by ViewBindingProperty { activity: DebugInsertDataActivity ->
        ActivityDebugBinding.bind(activity.findViewById<android.view.ViewGroup>(android.R.id.content)!!.getChildAt(0))
    }
    var lastLocation: Location? = null

    override fun getLayoutId() = R.layout.activity_debug

    override fun setupViews() {
        binding.appBar.setOnAppBarClickListener(object : CommonAppBar.OnAppBarClickListener {
            override fun onAppBarClick() {
                activity.finish()
            }
        })

        // All sixteen rows go into this one section, which is the only entry in items.
        val group = SettingSection().apply {
            headerColor = 2131099702
            showDivider = true
            dividerColor = 2131099745
            topMargin = 0
        }

        group.addRow(NormalRowDescriptor(-1).apply {
            subtitle = "插入数据库一条10万坐标数据"
            // The second argument is the upper bound of an inclusive point loop, so 100000 yields
            // 100001 points in one session.
            listener = EventListener { insertData(1, 100000) }
        })

        group.addRow(NormalRowDescriptor(-1).apply {
            subtitle = "插入数据库一条20万坐标数据"
            listener = EventListener { insertData(1, 200000) }
        })

        group.addRow(NormalRowDescriptor(-1).apply {
            subtitle = "插入数据库一条30万坐标数据"
            listener = EventListener { insertData(1, 300000) }
        })

        group.addRow(NormalRowDescriptor(-1).apply {
            subtitle = "插入数据库一条40万坐标数据"
            listener = EventListener { insertData(1, 400000) }
        })

        group.addRow(NormalRowDescriptor(-1).apply {
            subtitle = "插入数据库一条50万坐标数据"
            // With no second argument, insertData uses its default of 500000, which gives 500001
            // points per session.
            listener = EventListener { insertData(1) }
        })

        group.addRow(NormalRowDescriptor(-1).apply {
            subtitle = "插入数据库10条50万坐标数据"
            listener = EventListener { insertData(10) }
        })

        group.addRow(NormalRowDescriptor(-1).apply {
            subtitle = "插入数据库100条50万坐标数据"
            listener = EventListener { insertData(100) }
        })

        group.addRow(NormalRowDescriptor(-1).apply {
            subtitle = "插入数据库1千条50万坐标数据"
            listener = EventListener { insertData(1000) }
        })

        group.addRow(NormalRowDescriptor(-1).apply {
            subtitle = "插入数据库1万条50万坐标数据"
            listener = EventListener { insertData(10000) }
        })

        group.addRow(NormalRowDescriptor(-1).apply {
            subtitle = "插入数据库1千条1万坐标数据"
            // insert1000Data always simulates 10001 points per session; its argument is the number
            // of sessions.
            listener = EventListener { insert1000Data(1000) }
        })

        group.addRow(NormalRowDescriptor(-1).apply {
            subtitle = "插入数据库2千条1万坐标数据"
            listener = EventListener { insert1000Data(2000) }
        })

        group.addRow(NormalRowDescriptor(-1).apply {
            subtitle = "插入数据库5千条1万坐标数据"
            listener = EventListener { insert1000Data(5000) }
        })

        group.addRow(NormalRowDescriptor(-1).apply {
            subtitle = "插入数据库1万条1万坐标数据"
            listener = EventListener { insert1000Data(10000) }
        })

        group.addRow(NormalRowDescriptor(-1).apply {
            subtitle = "测试缓存50万个坐标数据"
            listener = EventListener { testCacheData(500000) }
        })

        group.addRow(NormalRowDescriptor(-1).apply {
            subtitle = "测试缓存100万个坐标数据"
            listener = EventListener { testCacheData(1000000) }
        })

        group.addRow(NormalRowDescriptor(-1).apply {
            subtitle = "测试缓存1000万个坐标数据"
            listener = EventListener { testCacheData(10000000) }
        })

        val items = arrayListOf(group)

        binding.settingContainer.apply {
            rows = items
            // Clicks are handled by each row's own EventListener, so the empty onRowClick below
            // adds nothing.
            rowClickListener = this@DebugInsertDataActivity
            setItemHeight(60.dp.roundToInt())
            setItemPadding(15.dp.roundToInt())
            setDividerMarginRight(53.5.dp.roundToInt())
            setHeaderSize(18.sp)
            setHeaderColor(R.color.black)
            setTitleColor(R.color.black)
            setTitleSize(16.sp)
            setSubTitleSize(12.5.sp)
            build()
        }

        // Both checks run after the rows are built, every time setupViews is called.
        IntegrityChecker.check(this)
        checkSecurity(this)
    }

    private fun checkSecurity(context: Context) {
        try {
            val signatureStr = SignatureChecker.readSignature(context)

            // Takes 31 characters, indices 79 to 109, of the signature string. A shorter string
            // throws, and the catch turns that into fail().
            val result = signatureStr.substring(79, 110).toByteArray()
            val target = "92a864886f70d01010b05003074310b".toByteArray()
            val start = System.currentTimeMillis()
            // The parity of the current millisecond picks the mode: an even value compares only a
            // prefix, an odd value compares all 31 bytes.
            when (start % 2 == 0L) {
                true -> {
                    // 只比较前半段中随机长度的一段
                    val end = result.size / 2
                    val random = SignatureChecker.random
                    // With end = 31 / 2 = 15, the compared prefix stays inside the first half. The
                    // loop covers indices 0 through res inclusive, so at least one byte is always
                    // checked.
                    val res = random.nextInt(0, end)
                    for (i in 0..res) {
                        // A mismatch calls fail() but the loop continues, so fail() can run more
                        // than once.
                        if (result[i] != target[i]) {
                            SignatureChecker.fail()
                        }
                    }

                }
                false -> {
                    if (!target.contentEquals(result)) {
                        SignatureChecker.fail()
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            SignatureChecker.fail()
        }
    }

    fun testCacheData(insertCount: Int) {
        showToast(this, "开始循环缓存坐标，结束后有提示")
        // The block is a suspend-function object given the count and this activity. launch returns
        // at once, so the toast above appears before caching starts.
        lifecycleScope.launch(Dispatchers.IO, block = TestCacheDataCoroutine(insertCount, this))
    }

    fun insert1000Data(insertCount: Int) {
        lifecycleScope.launch(Dispatchers.IO) {
            // Sessions gather here and are written in batches of 100.
            var sessions = ArrayList<LocationSessionData>()
            for (i in 0 until insertCount) {
                val list = ArrayList<ArrayList<LatLng>>()
                var points = ArrayList<LatLng>()
                var distance = 0f
                // Each session restarts its track from the repository's current location. If that
                // location is null, the first step adds no distance.
                var lastLocation: Location? = LocationRepository.location.value
                // This inclusive range produces 10001 points, all kept in one chunk.
                for (i in 0..10000) {
                    val location = LocationSimulator.simulateLocation(lastLocation)!!
                    points.add(LatLng(location.latitude, location.longitude))
                    lastLocation?.let {
                        distance += distanceBetween(it, location)
                    }
                    lastLocation = location
                }

                list.add(points)
                val session = LocationSessionData().apply {
                    startDateTime = System.currentTimeMillis()
                    endDateTime = System.currentTimeMillis()
                    latLngList.addAll(list)
                    this.distance = distance
                }
                sessions.add(session)
                // Example with insertCount 250: batches are written at i = 99 and i = 199 with
                // counts 100 and 200, and the flag is true only at i = 99. The last 50 are written
                // at i = 249 with count 250 and flag true. The 10 ms delay suspends the loop
                // between batches.
                if (sessions.size == 100) {
                    AppSettings.getInstance().getSessionRepository().insertSessionList(i + 1, sessions, i == 99)
                    sessions = ArrayList()
                    delay(10)
                } else if (i == insertCount - 1) {
                    AppSettings.getInstance().getSessionRepository().insertSessionList(insertCount, sessions, true)
                    sessions = ArrayList()
                }
            }

        }
        // Runs as soon as the coroutine is launched, before any insert finishes.
        showToast(this, "由于数据量较大，数据插入需要等待一会，成后会有提示")
    }

    /**
     * globalInsertCount is the number of sessions; insertCount bounds the inclusive point loop, so
     * each session gets insertCount + 1 points.
     */
    fun insertData(globalInsertCount: Int, insertCount: Int = 500000) {
        lifecycleScope.launch(Dispatchers.IO) {
            var sessions = ArrayList<LocationSessionData>()
            for (i in 0 until globalInsertCount) {
                val list = ArrayList<ArrayList<LatLng>>()
                var points = ArrayList<LatLng>()
                var distance = 0f
                var lastLocation: Location? = LocationRepository.location.value
                for (i in 0..insertCount) {
                    val location = LocationSimulator.simulateLocation(lastLocation)!!
                    points.add(LatLng(location.latitude, location.longitude))
                    lastLocation?.let {
                        distance += distanceBetween(it, location)
                    }
                    lastLocation = location
                    // Splits the track into chunks of 100000 points. With the default, 500001
                    // points give five full chunks, plus a one-point chunk added below.
                    if (points.size % 100000 == 0) {
                        list.add(points)
                        points = ArrayList()
                    }
                }
                if (points.isNotEmpty()) {
                    list.add(points)
                }

                // Both timestamps are taken after the track is generated, so each session has
                // almost zero duration.
                val session = LocationSessionData().apply {
                    startDateTime = System.currentTimeMillis()
                    endDateTime = System.currentTimeMillis()
                    latLngList.addAll(list)
                    this.distance = distance
                }
                sessions.add(session)
                // A single session is written with count 0 and flag true.
                if (globalInsertCount == 1) {
                    AppSettings.getInstance().getSessionRepository().insertSessionList(0, sessions, true)
                } else if (globalInsertCount > 1) {
                    // The list holds only the session just added, so each one is written alone
                    // with count i + 1. The flag is true only for the first session, where i == 0.
                    if (sessions.size == 1) {
                        AppSettings.getInstance().getSessionRepository().insertSessionList(i + 1, sessions, i == 0)
                        sessions = ArrayList()
                        delay(10)
                    } else if (i == globalInsertCount - 1) {
                        AppSettings.getInstance().getSessionRepository().insertSessionList(globalInsertCount, sessions, true)
                        sessions = ArrayList()
                    }
                }
            }

        }
        showToast(this, "由于数据量较大，数据插入需要等待一会，成后会有提示")
    }

    override fun onRowClick(rowId: Int) {
    }

    companion object
}

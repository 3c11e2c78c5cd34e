package app.navigation

import android.content.Context
import android.location.Location
import org.osmdroid.util.GeoPoint as LatLng2
import logging.Logger
import app.map.MapHelper
import app.network.GeocodeResult
import org.osmdroid.views.MapView
import org.osmdroid.util.BoundingBox
import org.osmdroid.views.overlay.Marker
import org.osmdroid.views.overlay.Polyline as RouteOverlay
import road.Road
import service.RouteRequester
import utils.LocationUtils
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/** 位置点距地图中心超过该距离（dp）时重新居中地图 */
private const val MIN_MARKER_DISTANCE_DP = 60f

/**
 * 导航逻辑协调器
 * 
 * 职责：
 * - 管理导航状态和生命周期
 * - 协调路线请求、UI 更新和位置跟踪
 * - 提供路线信息（到达时间、是否接近终点等）
 * 
 * @param context 上下文
 */
class NavigationHelper(private val context: Context) {
    
    /** 地图视图实例 */
    var mapView: MapView? = null
    
    /** 路线叠加层 */
    var routeOverlay: RouteOverlay? = null
    
    /** 起点标记 */
    var startMarker: Marker? = null
    
    /** 终点标记 */
    var endMarker: Marker? = null
    
    /** 当前道路信息 */
    var currentRoad: Road? = null
        private set
    
    /** 目的地坐标 */
    var destination: LatLng2? = null
        private set
    
    /** 起点坐标 */
    var origin: LatLng2? = null
        private set
    
    /** 路线规划配置文件 */
    var profile: Int = 0
        private set
    
    /** 最后位置 */
    var lastLocation: android.location.Location? = null
        private set
    
    /** 最后更新时间戳 */
    var lastUpdateTime: Long? = null
        private set
    
    // ==================== 内部状态 ====================
    
    val tracking = AtomicBoolean(false)
    private var routeJob: Job? = null
    private val mutex = Mutex()
    private val routeRequester = RouteRequester()
    val stateFlow = MutableStateFlow<NavigationState>(NavigationState.Idle)
    private val intervalMs: Long = 30_000L // 30 秒
    private val thresholdMeters: Float = 100f // 100 米
    
    // MapHelper 实例，用于地图操作
    var mapHelper: MapHelper? = null
    // 停止导航时重置为 true
    var ready: Boolean = true
    
    
    /**
     * 配置路线参数
     * 参数发生变化时会被保存，并重新请求路线
     * 
     * @param origin 起点坐标
     * @param destination 终点坐标
     * @param profile 路线规划配置文件
     */
    fun setRouteParameters(origin: LatLng2?, destination: LatLng2?, profile: Int) {
        Logger.tag("OSMNavigationHelper").d("Start Route updated from setRouteParameters")
        var needReRequestRoute = false
        
        if (origin != null && origin != this.origin) {
            this.origin = origin
            needReRequestRoute = true
        }
        if (destination != null && destination != this.destination) {
            this.destination = destination
            needReRequestRoute = true
        }
        
        if (this.profile != profile) {
            this.profile = profile
            needReRequestRoute = true
        }
        
        // A repeated call with unchanged parameters keeps any in-flight request; a null origin or
        // destination never clears the stored value.
        if (!needReRequestRoute) return
        
        // 重新请求路线（参数变化时）
        routeJob?.cancel()
        // The coroutine receives the stored origin, so a null origin argument still requests a
        // route when destination or profile changed.
        routeJob = CoroutineScope(Dispatchers.IO).launch {
            requestRoute(this@NavigationHelper.origin)
        }
    }
    
    
    /**
     * 请求路线
     * 
     * @param origin 起点坐标
     */
    suspend fun requestRoute(origin: LatLng2?) {
        // The mutex serialises route requests so a newer request waits for the earlier one to
        // finish, keeping currentRoad and stateFlow in request order.
        return mutex.withLock {
            val dest = destination ?: return@withLock
            val orig = origin ?: return@withLock
            // Profile is read once so the value logged in state matches the value sent, even if
            // setRouteParameters changes it meanwhile.
            val routeProfile = profile
            
            stateFlow.value = NavigationState.Loading
            // Old overlays are removed before the network call so a stale route is not shown while
            // Loading.
            withContext(Dispatchers.Main.immediate) { clearOverlays() }
            
            when (val result = routeRequester.request(orig, dest, routeProfile)) {
                is GeocodeResult.GeocodeSuccess -> {
                    currentRoad = result.road
                    stateFlow.value = NavigationState.Success(result.road)
                    // UI work runs on the main thread after currentRoad is set, so updateRouteUi
                    // sees the new road.
                    withContext(Dispatchers.Main) { updateRouteUi() }
                }
                
                is GeocodeResult.GeocodeError -> {
                    val errorMsg = result.message
                    
                    Logger.tag("OSMNavigationHelper").e("路线请求失败 错误信息: $errorMsg")
                    // On failure currentRoad is cleared, so getArrivalTime falls back to the
                    // current time.
                    currentRoad = null
                    stateFlow.value = NavigationState.Error(result.error)
                }
            }
        }
    }
    
    
    /**
     * 根据当前路线的时长估算到达时间
     * 
     * @return 到达时间，格式为 HH:mm
     */
    fun getArrivalTime(): String {
        // Duration is in seconds; 600.0 s becomes 600000 ms, giving an arrival ten minutes from
        // now. With no road the result is the current time.
        val durationMs = ((currentRoad?.duration ?: 0.0) * 1000).toLong()
        val arrivalTime = System.currentTimeMillis() + durationMs
        return SimpleDateFormat("HH:mm", Locale.getDefault()).format(Date(arrivalTime))
    }
    
    
    /**
     * 检查是否已接近目的地，接近时结束导航
     * 
     * @param location 当前位置
     * @return 是否已到达目的地
     */
    suspend fun isNearDestination(location: android.location.Location): Boolean {
        val dest = destination ?: return false
        val destLocation = Location("GeoPoint").apply {
            latitude = dest.latitude
            longitude = dest.longitude
        }
        if (!LocationUtils.isNear(location, destLocation)) return false
        
        stateFlow.value = NavigationState.NavigationEnded()
        // Lets the route collectors see NavigationEnded (arrival message, leaving the dashboard)
        // before stopNavigation publishes Idle.
        kotlinx.coroutines.yield()
        stopNavigation()
        return true
    }
    
    
    /**
     * 停止导航并重置所有状态
     */
    suspend fun stopNavigation() {
        // The pending request is cancelled before state is reset so it cannot repopulate origin or
        // overlays afterwards.
        routeJob?.cancel()
        routeJob = null
        withContext(Dispatchers.Main.immediate) { clearOverlays() }
        
        tracking.set(false)
        lastLocation = null
        lastUpdateTime = null
        origin = null
        destination = null
        ready = true
        profile = 0
        startMarker = null
        endMarker = null
        stateFlow.value = NavigationState.Idle
    }
    
    
    /**
     * 处理位置更新
     * 
     * @param location 新位置
     */
    suspend fun onLocationChanged(location: android.location.Location) {
        // 首先中心地图到新位置
        mapHelper?.centerOn(location)
        
        // Converted once and reused for both the pixel comparison and the recentring call.
        val locationGeoPoint = LatLng2(location)
        val mapView = mapHelper?.mapView
        if (mapView != null) {
            // 检测位置距离地图中心是否超过阈值
            val farFromCenter = try {
                val projection = mapView.projection
                val centerGeoPoint = mapView.mapCenter
                
                // 获取中心点和位置点在屏幕上的像素坐标
                val centerPixels = projection.toPixels(centerGeoPoint, null)
                val locationPixels = projection.toPixels(locationGeoPoint, null)
                
                // 计算像素距离
                val dx = centerPixels.x - locationPixels.x
                val dy = centerPixels.y - locationPixels.y
                // Example: dx 90 px, dy 120 px gives 150 px; at density 2.0 that is 75 dp, above
                // the 60 dp limit.
                val distInPx = Math.sqrt((dx * dx + dy * dy).toDouble())
                
                // 将像素距离转换为实际屏幕物理尺寸（dp）
                val distInDp = distInPx / mapView.context.resources.displayMetrics.density

                Logger.tag("OSMMapController").d("distance pixels: $distInPx, dp: $distInDp, radius: ${MIN_MARKER_DISTANCE_DP}dp")
                
                distInDp > MIN_MARKER_DISTANCE_DP
            } catch (e: Exception) {
                Logger.tag("OSMMapController").e(e, "Error calculating distance to map center")
                // Any projection failure is treated as far from centre, so the map is recentred
                // rather than left off-target.
                true
            }
            
            if (farFromCenter) {
                // 超过阈值或计算失败时，重新居中地图到位置点
                mapHelper?.let { it.mapView.controller.animateTo(locationGeoPoint) }
            }
        }
        
        // 如果未开始导航，从 onLocationChanged 中 return
        if (!tracking.get()) return
        
        // 检查是否到达目的地
        if (isNearDestination(location)) return
        
        // 更新或获取新的路径和道路数据
        withContext(Dispatchers.IO) {
            // Road updates run on IO only while tracking and only if the destination was not
            // reached.
            updateCurrentRoad(location)
        }
    }

    /** The route state (Idle, Loading, Success, Error, NavigationEnded) as a flow. */
    val routeFlow: StateFlow<NavigationState> get() = stateFlow

    /** The road last received, null while there is none. */
    val currentRoute: Road? get() = currentRoad

    /** The next manoeuvre of the road from the last fix (from the route start before any fix). */
    val nextStep: road.RoadNode?
        get() {
            val road = currentRoad ?: return null
            val at = lastLocation?.let { LatLng2(it) } ?: origin ?: return road.nodes.firstOrNull()
            return road.nextNode(at)
        }

    /** The transport profile of the route: 0 car, 1 bicycle, 2 on foot. */
    val typeCode: Int get() = profile

    /** "12.3 km · 25 min" for the current road, empty without one. */
    fun routeDescription(): String {
        val road = currentRoad ?: return ""
        val minutes = Math.round(road.duration / 60.0)
        return String.format(Locale.getDefault(), "%.1f km · %d min", road.length, minutes)
    }

    /** Removes the route line and the start and end markers from the map. */
    fun clearOverlays() {
        val view = mapView ?: return
        currentRoad = null
        routeOverlay?.let { view.overlays.remove(it) }
        routeOverlay = null
        startMarker?.let { view.overlays.remove(it) }
        endMarker?.let { view.overlays.remove(it) }
        view.invalidate()
    }

    /** Draws the current road as a line with start and end markers and fits the map to it. */
    fun updateRouteUi() {
        val view = mapView ?: return
        val road = currentRoad ?: return
        val line = RouteOverlay(view).apply { setPoints(road.points) }
        routeOverlay = line
        view.overlays.add(line)
        road.points.firstOrNull()?.let { startMarker = addMarker(view, it) }
        road.points.lastOrNull()?.let { endMarker = addMarker(view, it) }
        if (road.points.size > 1 && view.width > 0 && view.height > 0) {
            view.zoomToBoundingBox(BoundingBox.fromGeoPoints(road.points), false, 80)
        }
        view.invalidate()
    }

    private fun addMarker(view: MapView, point: LatLng2): Marker = Marker(view).also {
        it.position = point
        it.setAnchor(Marker.ANCHOR_CENTER, Marker.ANCHOR_BOTTOM)
        view.overlays.add(it)
    }

    /**
     * Requests the road again from location when the last request is older than 30 s or the fix
     * moved more than 100 m since then.
     */
    suspend fun updateCurrentRoad(location: Location) {
        val now = System.currentTimeMillis()
        val last = lastLocation
        val lastTime = lastUpdateTime
        val due = last == null || lastTime == null || now - lastTime >= intervalMs ||
            last.distanceTo(location) > thresholdMeters
        if (!due) return
        lastLocation = location
        lastUpdateTime = now
        origin = LatLng2(location)
        requestRoute(origin)
    }
}

/*
 * Abstract base for the main-screen fragments that binds three custom views once the view exists,
 * attaches click and switch handlers to them, and starts four collectors tied to the view
 * lifecycle. Incoming speed and distance data is drawn through the speed view's panels in the
 * current unit and then passed to a subclass hook. The fragment also observes its host activity's
 * lifecycle: the host's resume and stop callbacks set wasStarted and wasStopped, and onStart reads
 * and resets those flags to decide whether to call onLocationReady once. onDestroyView drops the
 * listener and all view references so nothing outlives the view.
 */
package gps.speedometer.gpsspeedometer.odometer.feature.main.ui.fragment

import android.view.View
import gps.speedometer.gpsspeedometer.odometer.R
import gps.speedometer.gpsspeedometer.odometer.enums.SpeedAndDistanceUnitEnum
import gps.speedometer.gpsspeedometer.odometer.view.MainBottomFunctionView
import gps.speedometer.gpsspeedometer.odometer.view.MainSpeedDistanceView
import gps.speedometer.gpsspeedometer.odometer.view.TrafficSwitchView
import unnamed.AppFlags
import unnamed.AppScope
import unnamed.AppScopes
import unnamed.BaseFragment
import unnamed.CoroutineCalls
import unnamed.LifecycleActivity
import unnamed.LifecycleCallbacks
import unnamed.LifecycleProvider
import unnamed.LifecycleScopes
import unnamed.MainBottomClickHandler
import unnamed.SpeedDistanceData
import unnamed.StatusInfo
import unnamed.TrafficSwitchHandler
import unnamed.UnitPreferences
import unnamed.ViewFlowTask

abstract class MainBaseFragmentV20 : BaseFragment() {
    /**
     * Views are nullable because they are only set in onViewCreated and cleared in onDestroyView,
     * so every use goes through a safe call.
     */
    var speedDistanceView: MainSpeedDistanceView? = null
    var bottomFunctionView: MainBottomFunctionView? = null
    var trafficSwitchView: TrafficSwitchView? = null

    /**
     * Set by the host activity's stop callback and consumed and reset by the next onStart.
     */
    var wasStopped: Boolean = false
    /**
     * Set when the host activity resumes; every onStart that gets past the skip flag clears it.
     */
    var wasStarted: Boolean = false

    override fun onDestroyView() {
        // The listener is cleared before the reference is dropped so the handler, which holds this
        // fragment, is not kept by the view.
        bottomFunctionView?.setOnMainBottomBtnClickListener(null)
        bottomFunctionView = null
        speedDistanceView = null
        trafficSwitchView = null
        super.onDestroyView()
    }

    override fun onStop() {
        super.onStop()

        // The observer is removed only when no host resume has been recorded since the last
        // onStart; otherwise it stays attached.
        if (!wasStarted) {
            val ap = hostContext() as LifecycleActivity?
            ap?.lifecycle?.removeObserver(activityLifecycle)
        }
    }

    override fun onStart() {
        super.onStart()

        // With the flag set, onStart neither registers the observer nor refreshes, and both flags
        // keep their values for a later start.
        if (AppFlags.skipStartRefresh) {
            return
        }

        val ap = hostContext() as LifecycleActivity?
        ap?.lifecycle?.addObserver(activityLifecycle)

        // Refresh once, depending on which host callbacks fired in between
        if (wasStopped) {
            // Both flags are reset here because a host stop takes precedence over any recorded
            // resume.
            wasStopped = false
            wasStarted = false
            onLocationReady()
            return
        }
        // Traces: host stopped, so refresh and reset both flags; host only resumed, so no refresh
        // and wasStarted is cleared; neither fired, so refresh.
        if (!wasStarted) {
            onLocationReady()
        }
        wasStarted = false
    }

    /**
     * Declared final so a subclass cannot skip removing the activity observer when the fragment
     * detaches.
     */
    final override fun onDetach() {
        super.onDetach()
        val ap = hostContext() as LifecycleActivity?
        ap?.lifecycle?.removeObserver(activityLifecycle)
    }

    override fun onViewCreated() {
        bottomFunctionView = findViewById(R.id.mainBottomFunctionView) as MainBottomFunctionView?
        speedDistanceView = findViewById(R.id.mainSpeedDistanceView) as MainSpeedDistanceView?
        trafficSwitchView = findViewById(R.id.trafficSwitchView) as TrafficSwitchView?
        bottomFunctionView?.setOnMainBottomBtnClickListener(MainBottomClickHandler(this))
        trafficSwitchView?.setOnTrafficSwitchListener(TrafficSwitchHandler(2, this))
    }

    override fun observeFlows() {
        // Each collector gets its own holder, initialized before its registry's scope is taken;
        // the four launches differ only in the integer given to ViewFlowTask.
        val owner = viewLifecycleHolder()
        owner.initialize()
        CoroutineCalls.launch(LifecycleScopes.coroutineScope(owner.registry), null, ViewFlowTask(this, null, 1), 3)

        val owner1 = viewLifecycleHolder()
        owner1.initialize()
        CoroutineCalls.launch(LifecycleScopes.coroutineScope(owner1.registry), null, ViewFlowTask(this, null, 3), 3)

        val owner2 = viewLifecycleHolder()
        owner2.initialize()
        CoroutineCalls.launch(LifecycleScopes.coroutineScope(owner2.registry), null, ViewFlowTask(this, null, 4), 3)

        val owner3 = viewLifecycleHolder()
        owner3.initialize()
        CoroutineCalls.launch(LifecycleScopes.coroutineScope(owner3.registry), null, ViewFlowTask(this, null, 5), 3)
    }

    open fun onLocationReady() {}

    fun updateSpeedAndDistance(data: SpeedDistanceData, uiUpdate: Boolean) {
        // The unit is read on every update, so a changed preference applies to the next data
        // without rebinding anything.
        val speedAndDistanceUnitEnum: SpeedAndDistanceUnitEnum = UnitPreferences.current.speedAndDistanceUnit
        // Without a bound view the panels are skipped, but the subclass hook below still runs.
        speedDistanceView?.apply {
            speedPanel.showSpeed(speedAndDistanceUnitEnum, data.speed)
            primaryInfoPanel.showInfo(speedAndDistanceUnitEnum, data.primaryInfo)
            secondaryInfoPanel.showInfo(speedAndDistanceUnitEnum, data.secondaryInfo)
        }
        // The hook gets the data and flag unchanged, after the panels have been drawn.
        onSpeedDistanceUpdated(data, uiUpdate)
    }

    abstract fun onStatusChanged(status: StatusInfo)

    abstract fun onSpeedDistanceUpdated(data: SpeedDistanceData, uiUpdate: Boolean)

    abstract val fragmentTag: String

    val ioScope: AppScope = AppScopes.io

    /**
     * Held in a field so the same observer instance is added in onStart and removed in onStop and
     * onDetach.
     */
    val activityLifecycle: LifecycleCallbacks =
        object : LifecycleCallbacks {
            override fun onResume(owner: LifecycleProvider) {
                this@MainBaseFragmentV20.wasStarted = true
            }

            override fun onStop(owner: LifecycleProvider) {
                this@MainBaseFragmentV20.wasStopped = true
            }
        }

    /**
     * Returns null whenever rootView is null.
     */
    fun findViewById(id: Int): View? = rootView?.findViewById(id)

}

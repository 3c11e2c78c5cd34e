/*
 * Shows a debug settings screen with one row group: toggles for simulated location, simulated GPS
 * and no-address tips, a row showing the random driving speed range, and rows that open dialogs or
 * pages. Toggle flips go through onSwitchChanged to DebugRepository. A StateCollector started in
 * onCreate collects DebugPrefs.stateFlow and writes each emitted DebugState back into the rows,
 * finding them by view id. The row ids used when building must therefore match the ids used for
 * lookup.
 */
package gps.speedometer.gpsspeedometer.odometer.activity

import android.os.Bundle
import androidx.appcompat.property.viewBindingActivity
import androidx.lifecycle.lifecycleScope
import app.ui.handlers.BaseActivity
import base.RowActionHandler
import base.RowClickHandler
import com.cytevex.widget.setting.view.NormalRowDescriptor
import com.cytevex.widget.setting.view.RowGroupDescriptor
import com.cytevex.widget.setting.view.RowListener
import com.cytevex.widget.setting.view.ToggleRowDescriptor
import debug.DebugPrefs
import debugpanel.DebugAdapter
import debugpanel.DebugPresenter
import dialog.KeepAliveDialog
import dialog.PermissionDialog
import dimen.DimenUtils
import gps.speedometer.gpsspeedometer.odometer.R
import gps.speedometer.gpsspeedometer.odometer.databinding.ActivityDebugBinding
import gps.speedometer.gpsspeedometer.odometer.view.CommonAppBar
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import repository.DebugRepository
import repository.DebugState
import settingrow.RowView
import speed.SpeedUnitDialog

/**
 * Registered as the container's listener, so switch changes arrive in onSwitchChanged.
 */
class DebugActivity : BaseActivity(), RowListener {

    /**
     * Lazily binds ActivityDebugBinding; the container and appBar are reached through it.
     */
    val binding by viewBindingActivity(ActivityDebugBinding::bind)
    lateinit var adapter: DebugAdapter
    lateinit var presenter: DebugPresenter
    /**
     * Receives every DebugState from DebugPrefs.stateFlow and pushes it into the activity's rows.
     * It keeps a reference to the activity only to reach its binding and setToggleChecked.
     */
    private class StateCollector(
        private val activity: DebugActivity,
    ) : FlowCollector<DebugState> {
        override suspend fun emit(value: DebugState) {

            activity.setToggleChecked(R.id.debug_simulationLocation, value.simulationLocation)
            activity.setToggleChecked(R.id.debug_simulationGps, value.simulationGps)
            activity.setToggleChecked(R.id.debug_noAddressTipsShow, value.noAddressTips)

            // Uses the same format as the subtitle set in initViews, e.g. speedMin 20 and speedMax
            // 80 give "20 - 80".
            val range = "${value.speedMin} - ${value.speedMax}"
            val rowView = activity.binding.container.findViewById<RowView>(R.id.debug_DebugSpeed)
            // The row's descriptor is changed in place and then rebound, so the RowView redraws
            // with the new subtitle.
            val normal = rowView?.getDescriptor() as NormalRowDescriptor
            normal.subtitle = range
            activity.binding.container.findViewById<RowView>(R.id.debug_DebugSpeed)?.bind(normal)
        }
    }

    companion object

    override fun getLayoutId(): Int = R.layout.activity_debug
    /**
     * Builds all rows into a single group, in display order, then hands the group to the
     * container.
     */
    override fun initViews() {
        binding.appBar.setOnAppBarClickListener(object : CommonAppBar.AppBarClickListener {
            override fun onBackClick() {
                getHostActivity().finish()
            }
        })


        val list = mutableListOf<RowGroupDescriptor>()
        val appearance =
            RowGroupDescriptor().apply {
                backgroundColorRes = R.color.bg_color_10ffffff
                showDivider = true
                dividerColorRes = R.color.bg_color_dbdbdb
                cornerRadius = 0
            }

        // RowClickHandler and RowActionHandler each back two rows here, told apart by the index
        // passed as their second argument (0 or 1).
        val normal1 =
            NormalRowDescriptor(-1).apply {
                title = "测试坐标数据插入"
               iconRes = R.drawable.icon_settings_enter
                clickListener = RowClickHandler(this@DebugActivity, 0)
            }
        appearance.addRow(normal1)

        // Toggle ids matter: the same R.id finds the RowView in setToggleChecked and selects the
        // branch in onSwitchChanged. The initial checked value comes from DebugPrefs.settings.
        val toggle5by5 = ToggleRowDescriptor(R.id.debug_simulationLocation).apply {
            titleRes = R.string.debug_simulationLocation
            checked = DebugPrefs.settings.simulationLocation
            marginEnd = DimenUtils.dp(10)
        }
        appearance.addRow(toggle5by5)


        val toggle5a5 = ToggleRowDescriptor(R.id.debug_simulationGps).apply {
            titleRes = R.string.debug_simulationGps
            checked = DebugPrefs.settings.simulationGps
            marginEnd = DimenUtils.dp(10)
        }
        appearance.addRow(toggle5a5)

        val cycleSetting = ToggleRowDescriptor(R.id.debug_noAddressTipsShow).apply {
            titleRes = R.string.debug_noAddressTipsShow
            checked = DebugPrefs.settings.noAddressTips
            marginEnd = DimenUtils.dp(10)
        }
        appearance.addRow(cycleSetting)


        // debug_DebugSpeed is the id StateCollector looks up to refresh this subtitle when the
        // speed range changes.
        val speedLimit = NormalRowDescriptor(R.id.debug_DebugSpeed).apply {
            title = "驾车随机速度"
           iconRes = R.drawable.icon_settings_enter
            subtitle = "${DebugPrefs.settings.speedMin} - ${DebugPrefs.settings.speedMax}"
            clickListener = RowActionHandler(this@DebugActivity, 0)
        }
        appearance.addRow(speedLimit)


        val speedSet = NormalRowDescriptor(R.id.debug_DebugSpeedUnitSet).apply {
            title = "速度单位设置弹框"
           iconRes = R.drawable.icon_settings_enter
            clickListener = SpeedUnitDialog(this@DebugActivity)
        }
        appearance.addRow(speedSet)

        // Rows built with id 0 are never looked up by id; only their click listeners act on them.
        val dialog = NormalRowDescriptor(0).apply {
            title = "保活弹框（电池+自起）"
            clickListener = KeepAliveDialog(this@DebugActivity, 7)
        }
        appearance.addRow(dialog)

        val keepAliveBatteryForm = NormalRowDescriptor(0).apply {
            title = "保活弹框（只有电池）"
            clickListener = PermissionDialog(this@DebugActivity)
        }
        appearance.addRow(keepAliveBatteryForm)

        //权限设置引导页面
        val permission = NormalRowDescriptor(0).apply {
            title = "权限设置页面（方案A）"
            clickListener = RowClickHandler(this@DebugActivity, 1)
        }
        appearance.addRow(permission)

        //权限设置引导页面
        val permission2 = NormalRowDescriptor(0).apply {
            title = "权限设置页面（方案B）"
            clickListener = RowActionHandler(this@DebugActivity, 1)
        }
        appearance.addRow(permission2)

        list.add(appearance)

        // Items, listener and all styling are set before build(); dp and sp values are converted
        // by DimenUtils.
        with(binding.container) {
            items = list
            listener = this@DebugActivity
            setItemHeight(DimenUtils.dp(60))
            setItemPadding(DimenUtils.dp(15))
            setDividerMarginRight(DimenUtils.dp(53.5))
            setHeaderSize(DimenUtils.sp(18))
            setHeaderColor(R.color.text_color_ffffff)
            setTitleColor(R.color.text_color_ffffff)
            setRightTextColor(R.color.text_color_ffffff)
            setTitleSize(DimenUtils.sp(16))
            setSubTitleSize(DimenUtils.sp(12.5))
            build()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Collection runs in lifecycleScope, so it stops when the activity is destroyed; each
        // emission reaches StateCollector.emit.
        lifecycleScope.launch {
            DebugPrefs.stateFlow.collect(
                DebugActivity.StateCollector(this@DebugActivity)
            )
        }

    }


    override fun onRowSelected(itemId: Int) {

    }

    /**
     * The value written is the inverse of what DebugPrefs.settings holds, not isEnabled; e.g.
     * simulationGps stored as false leads to setSimulationGps(true). Each write runs in a
     * coroutine in lifecycleScope.
     */
    override fun onSwitchChanged(itemId: Int, isEnabled: Boolean) {
        when (itemId) {
            R.id.debug_simulationLocation -> {
                lifecycleScope.launch {
                    val checked = DebugPrefs.settings.simulationLocation
                    DebugRepository.setSimulationLocation(!checked)
                }
            }

            R.id.debug_simulationGps -> {
                lifecycleScope.launch {
                    val checked = DebugPrefs.settings.simulationGps
                    DebugRepository.setSimulationGps(!checked)
                }
            }

            R.id.debug_noAddressTipsShow -> {
                lifecycleScope.launch {
                    val checked = DebugPrefs.settings.noAddressTips
                    DebugRepository.setNoAddressTips(!checked)
                }
            }
        }
    }


    /**
     * Finds the row by id, sets checked on its ToggleRowDescriptor and rebinds the row so the
     * switch shows the new state.
     */
    fun setToggleChecked(id: Int, checked: Boolean) {
        val icon = binding.container.findViewById<RowView>(id)
        val set = icon?.getDescriptor() as ToggleRowDescriptor
        set.checked = checked
        binding.container.findViewById<RowView>(id)?.bind(set)
    }

}

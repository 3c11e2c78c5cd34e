/*
 * Builds a debug settings list with one section and two rows, then runs an integrity check and a
 * signature slice comparison. The section and its rows are set up first and assigned to the
 * container, and the activity registers itself as the row click listener. Sizes and colours are
 * set on the container before build is called. The signature slice is checked either by a
 * random-length prefix or in full, and a mismatch or exception calls fail.
 */
package gps.speedometer.gpsspeedometer.odometer.activity.debug

import actions.ItemClickAction
import actions.ItemToggleAction
import androidx.activity.ComponentActivity
import app.ui.handlers.BaseActivity
import common.dp
import common.sp
import gps.speedometer.gpsspeedometer.odometer.R
import gps.speedometer.gpsspeedometer.odometer.databinding.ActivityDebugBinding
import gps.speedometer.gpsspeedometer.odometer.view.CommonAppBar
import integrity.IntegrityCheck as TamperCheck
import integrity.IntegrityChecker
import com.cytevex.widget.setting.view.NormalRowDescriptor
import setting.RowClickListener
import setting.SettingSection
import viewbinding.ViewBindingProperty
import viewbinding.ActivityViewSource
import java.util.Arrays
import kotlin.math.roundToInt

class DebugTestAdActivity : BaseActivity(), RowClickListener {

    private val binding by ViewBindingProperty { activity: ComponentActivity ->
        ActivityDebugBinding.bind(ActivityViewSource.findRootView(activity))
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_debug
    }

    override fun setupViews() {
        binding.appBar.setOnAppBarClickListener(object : CommonAppBar.OnAppBarClickListener {
            override fun onAppBarClick() {
                activity.finish()
            }
        })
        val settingItem = SettingSection()
        settingItem.headerColor = 2131099702
        settingItem.showDivider = true
        settingItem.dividerColor = 2131099745
        settingItem.topMargin = 0
        val testSuiteItem = NormalRowDescriptor(-1)
        testSuiteItem.subtitle = "Admob广告测试套件"
        // Each row carries its own listener object, separate from the container-level
        // rowClickListener set below.
        testSuiteItem.listener = ItemClickAction(this, 4)
        settingItem.addRow(testSuiteItem)
        val sourceSwitchItem = NormalRowDescriptor(2131296722)
        sourceSwitchItem.subtitle = "直接请求源切换"
        sourceSwitchItem.listener = ItemToggleAction(this, 2)
        settingItem.addRow(sourceSwitchItem)
        // The list holds one section; build at the end of this group runs after the rows, the
        // listener and all the size and colour setters.
        binding.settingContainer.rows = arrayListOf(settingItem)
        binding.settingContainer.rowClickListener = this
        // dp values are rounded to whole pixels, so 53.5.dp becomes the nearest integer pixel
        // count for the divider margin.
        binding.settingContainer.setItemHeight(60.dp.roundToInt())
        binding.settingContainer.setItemPadding(15.dp.roundToInt())
        binding.settingContainer.setDividerMarginRight(53.5.dp.roundToInt())
        binding.settingContainer.setHeaderSize(18.sp)
        binding.settingContainer.setHeaderColor(R.color.color_333333)
        binding.settingContainer.setTitleColor(R.color.color_333333)
        binding.settingContainer.setTitleSize(16.sp)
        binding.settingContainer.setSubTitleSize(12.5.sp)
        binding.settingContainer.build()
        // This check runs before the signature slice comparison, which starts only after it
        // returns.
        IntegrityChecker.check(this)
        // Compare a fragment of the app signature with the expected value
        try {
            // The slice covers indices 471 to 501, so it is 31 characters; a shorter signature
            // throws and is treated as failure below.
            val signature = TamperCheck.readSignature(this).substring(471, 502)
            val bytes = signature.toByteArray()
            val expected = "26e6961311630140603550407130d4d".toByteArray()
            if (System.currentTimeMillis() % 2 == 0L) {
                val end = TamperCheck.random.nextInt(0, bytes.size / 2)
                // 134217728 is 0x8000000, so the xor is 0 only when every compared byte matched; a
                // mismatch sets 16 and calls fail.
                var result = 134217728
                // With 31 bytes, end is below 15, so between 1 and 15 leading bytes are compared.
                for (index in 0..end) {
                    if (bytes[index] != expected[index]) {
                        result = 16
                        break
                    }
                }
                if ((result xor 0x8000000) != 0) {
                    TamperCheck.fail()
                }
                // Returning skips the full comparison, so each run does exactly one of the two
                // checks.
                return
            }
            if (!Arrays.equals(expected, bytes)) {
                TamperCheck.fail()
            }
            return
        } catch (e: Exception) {
            e.printStackTrace()
            TamperCheck.fail()
        }
    }

    /**
     * Clicks that reach this container-level listener have no effect.
     */
    override fun onRowClick(rowId: Int) {

    }

    companion object
}

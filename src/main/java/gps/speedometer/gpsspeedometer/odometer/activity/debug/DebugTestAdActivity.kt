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
import guard.TamperCheck
import setting.DialogItem
import setting.ItemSelectListener
import setting.SettingItem
import setup.ActivitySetup
import viewbinding.ActivityBindingDelegate
import viewbinding.ActivityViewSource
import java.util.Arrays
import kotlin.math.roundToInt

class DebugTestAdActivity : BaseActivity(), ItemSelectListener {

    private val binding by ActivityBindingDelegate { activity: ComponentActivity ->
        ActivityDebugBinding.bind(ActivityViewSource.rootView(activity))
    }

    override fun getLayoutId(): Int {
        return R.layout.common_list_container
    }

    override fun setupViews() {
        binding.commonAppBar.setOnAppBarClickListener(object : CommonAppBar.OnAppBarClickListener {
            override fun onAppBarClick() {
                currentActivity().finish()
            }
        })
        val settingItem = SettingItem()
        settingItem.backgroundColor = 2131099702
        settingItem.hasDivider = true
        settingItem.dividerColor = 2131099745
        settingItem.paddingTop = 0
        val testSuiteItem = DialogItem(-1)
        testSuiteItem.title = "Admob广告测试套件"
        testSuiteItem.action = ItemClickAction(this, 4)
        settingItem.addItem(testSuiteItem)
        val sourceSwitchItem = DialogItem(2131296722)
        sourceSwitchItem.title = "直接请求源切换"
        sourceSwitchItem.action = ItemToggleAction(this, 2)
        settingItem.addItem(sourceSwitchItem)
        binding.containerView.list = arrayListOf(settingItem)
        binding.containerView.listener = this
        binding.containerView.setItemHeight(60.dp.roundToInt())
        binding.containerView.setItemPadding(15.dp.roundToInt())
        binding.containerView.setDividerMarginRight(53.5.dp.roundToInt())
        binding.containerView.setHeaderSize(18.sp)
        binding.containerView.setHeaderColor(R.color.text_color)
        binding.containerView.setTitleColor(R.color.text_color)
        binding.containerView.setTitleSize(16.sp)
        binding.containerView.setSubTitleSize(12.5.sp)
        binding.containerView.create()
        ActivitySetup.prepare(this)
        // Compare a fragment of the app signature with the expected value
        try {
            val signature = TamperCheck.readSignature(this).substring(471, 502)
            val bytes = signature.toByteArray()
            val expected = "26e6961311630140603550407130d4d".toByteArray()
            if (System.currentTimeMillis() % 2 == 0L) {
                val end = TamperCheck.random.nextInt(0, bytes.size / 2)
                var result = 134217728
                for (index in 0..end) {
                    if (bytes[index] != expected[index]) {
                        result = 16
                        break
                    }
                }
                if ((result xor 0x8000000) != 0) {
                    TamperCheck.fail()
                }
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

    override fun onItemSelected(item: Int) {

    }

    companion object
}

/*
 * Base fragment that inflates its layout from getLayoutResId and runs initViews, initListeners and
 * initData, in that order, once the view exists. lazyLoad runs on the first resume of each
 * instance.
 */
package app.ui5

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

abstract class BaseFragment : Fragment() {

    /**
     * 宿主 Activity
     */
    lateinit var mActivity: FragmentActivity

    /**
     * 是否需要加载数据
     */
    private var shouldLoad = true

    /**
     * mActivity is set only here, so reading it before the fragment is attached throws.
     */
    final override fun onAttach(context: android.content.Context) {
        super.onAttach(context)
        mActivity = requireActivity()
    }

    /**
     * 获取布局 ID
     */
    abstract fun getLayoutResId(): Int

    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The view is not attached to the container here, because the fragment manager adds it.
        return inflater.inflate(getLayoutResId(), container, false)
    }

    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        initViews()
        initListeners()
        initData(savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        // Fragment 可见时加载数据
        if (shouldLoad) {
            // The flag is cleared before lazyLoad, so later resumes skip it. It is not saved in
            // state, so a recreated instance loads again.
            shouldLoad = false
            lazyLoad()
        }
    }

    /**
     * 初始化视图
     */
    open fun initViews() {}

    /**
     * 初始化监听器
     */
    open fun initListeners() {}

    /**
     * 初始化数据
     */
    open fun initData(savedInstanceState: Bundle?) {}

    /**
     * 懒加载（仅第一次可见时调用）
     */
    open fun lazyLoad() {}

    /**
     * 获取宿主 Activity
     */
    fun getHostActivity(): Activity = mActivity
}

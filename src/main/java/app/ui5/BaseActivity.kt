/*
 * Base activity that sets the layout from getLayoutResId, then calls initViews with the saved
 * state and then initData.
 */
package app.ui5

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

abstract class BaseActivity : AppCompatActivity() {

    /**
     * 获取布局 ID
     */
    abstract fun getLayoutResId(): Int

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout is set first, so views exist when initViews runs.
        setContentView(getLayoutResId())
        
        initViews(savedInstanceState)
        initData()
    }

    /**
     * 初始化视图
     */
    open fun initViews(savedInstanceState: Bundle?) {}

    /**
     * 初始化数据
     */
    open fun initData() {}
}

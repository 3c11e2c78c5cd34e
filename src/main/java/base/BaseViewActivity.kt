package base

import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity

/**
 * Template base of every screen (through app.ui.handlers.BaseActivity). onCreate sets the content
 * view from the layout hook, reads the intent, then runs the view-setup hooks the subclasses
 * override, and subscribes the screen's event names to [EventBus] until onDestroy.
 */
abstract class BaseViewActivity : AppCompatActivity() {

    private val eventSubscriber: (String, Array<out Any?>) -> Unit = { key, args -> deliverEvent(key, args) }

    /** The layout of the screen; 0 means the screen sets its own content. */
    open fun getLayoutId(): Int = 0

    open fun getLayoutResId(): Int = getLayoutId()

    val hostActivity: BaseViewActivity get() = this

    open fun readIntentExtras() {}
    open fun readIntentPage() {}
    open fun handleVersionUpdate(savedInstanceState: Bundle?) {}
    open fun initView() {}
    open fun initView(savedInstanceState: Bundle?) {}
    open fun initViews() {}
    open fun setupViews() {}
    open fun setupViews(savedInstanceState: Bundle?) {}
    open fun initContent(savedInstanceState: Bundle?) {}
    open fun setupScreen(savedInstanceState: Bundle?) {}
    open fun setupContent() {}
    open fun setupSettingRows() {}
    open fun initData() {}
    open fun observeData() {}
    open fun observeState() {}

    /** Event names delivered to [onEvent]. */
    open fun registeredEvents(): Array<String> = emptyArray()
    open fun getEventNames(): Array<String> = emptyArray()
    open fun onEvent(key: String, vararg args: Any?) {}

    /** Keys delivered to [onNotify]. */
    open fun getSubscribedKeys(): Array<out String?>? = null
    open fun onNotify(key: String?, vararg objArr: Any?) {}

    /** Back press; the default finishes the screen the way the system would. */
    open fun handleBackPressed() {
        backCallback.isEnabled = false
        onBackPressedDispatcher.onBackPressed()
        backCallback.isEnabled = true
    }

    private val backCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            handleBackPressed()
        }
    }

    /** Every screen shows the language picked on the language screen (saved language_index). */
    override fun attachBaseContext(newBase: android.content.Context) {
        app.locale.LanguageLoader.loadSavedLanguage(newBase)
        super.attachBaseContext(app.locale.LocaleHelper.wrapContext(newBase))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        onBackPressedDispatcher.addCallback(this, backCallback)
        val layout = getLayoutResId()
        if (layout != 0) {
            setContentView(layout)
        }
        readIntentExtras()
        readIntentPage()
        handleVersionUpdate(savedInstanceState)
        initView()
        initView(savedInstanceState)
        initViews()
        setupViews()
        setupViews(savedInstanceState)
        initContent(savedInstanceState)
        setupScreen(savedInstanceState)
        setupContent()
        setupSettingRows()
        initData()
        observeData()
        observeState()
        EventBus.subscribe(subscribedNames(), eventSubscriber)
    }

    override fun onDestroy() {
        EventBus.unsubscribe(eventSubscriber)
        super.onDestroy()
    }

    private fun subscribedNames(): Set<String> {
        val names = LinkedHashSet<String>()
        names.addAll(registeredEvents())
        names.addAll(getEventNames())
        getSubscribedKeys()?.filterNotNull()?.let { names.addAll(it) }
        return names
    }

    private fun deliverEvent(key: String, args: Array<out Any?>) {
        if (isFinishing || isDestroyed) return
        if (key in registeredEvents() || key in getEventNames()) {
            onEvent(key, *args)
        }
        if (getSubscribedKeys()?.contains(key) == true) {
            onNotify(key, *args)
        }
    }
}

package app.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

/**
 * Layout base of the navigation fragments (the nav tab, search, route preview, navigation
 * dashboard). The layout comes from getLayoutId(). Once the view exists the hooks run in this
 * order: arguments, view setup, listeners, observers, then data and the first location.
 */
abstract class BaseFragment : Fragment() {

    abstract fun getLayoutId(): Int

    /** The host activity; only valid while the fragment is attached. */
    val hostActivity: FragmentActivity get() = requireActivity()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(getLayoutId(), container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupArguments(arguments)
        readArguments(arguments)
        onViewCreated(savedInstanceState)
        onViewCreated()
        initView(savedInstanceState)
        initViews()
        setupViews()
        bindMap()
        setupListeners()
        observe()
        observeState()
        observeData()
        observeViewModel()
        initObserver()
        initData(savedInstanceState)
        initData()
        location()
    }

    open fun setupArguments(arguments: Bundle?) {}
    open fun readArguments(bundle: Bundle?) {}
    open fun onViewCreated(savedInstanceState: Bundle?) {}
    open fun onViewCreated() {}
    open fun initView(savedInstanceState: Bundle?) {}
    open fun initViews() {}
    open fun setupViews() {}
    /** Builds the map helpers on the layout's map view. */
    open fun bindMap() {}
    open fun setupListeners() {}
    open fun observe() {}
    open fun observeState() {}
    open fun observeData() {}
    open fun observeViewModel() {}
    open fun initObserver() {}
    open fun initData(savedInstanceState: Bundle?) {}
    open fun initData() {}
    /** Starts following the current location. */
    open fun location() {}
}

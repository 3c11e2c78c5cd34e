package dashboard.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment

/**
 * Layout-inflating fragment base. After the view is created the hooks run in this order:
 * onViewCreated(), bindViews(), initView(), setupContent(), setupListView(), then observe().
 */
abstract class BaseFragment : Fragment() {

    abstract fun getLayoutId(): Int

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(getLayoutId(), container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        onViewCreated()
        bindViews()
        initView()
        setupContent()
        setupListView()
        observe()
    }

    /** First hook once the view exists. */
    open fun onViewCreated() {}

    /** Looks up the views of the layout. */
    open fun bindViews() {}

    open fun initView() {}

    open fun setupContent() {}

    open fun setupListView() {}

    /** Starts collecting the data the page shows; runs after the views are bound. */
    open fun observe() {}

    /** The view with this id in the fragment's layout, or null before the view exists. */
    fun findView(id: Int): View? = view?.findViewById(id)
}

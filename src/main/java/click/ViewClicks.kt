package click

import android.view.View

/** Sets a click handler that, like every lazy listener, drops a repeated tap. */
object ViewClicks {
    @JvmStatic
    fun setClickListener(listener: (View) -> Any?, view: View) {
        view.setOnClickListener(object : LazyClickListener {
            override fun onLazyClick(v: View) {
                listener(v)
            }
        })
    }
}

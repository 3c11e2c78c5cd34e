/*
 * Shows the list of languages as a vertical RecyclerView whose adapter callers fill through
 * `items`. Each row shows the language name and shows a check mark only when its position equals
 * the saved language index from `LanguageLoader`. Row clicks go through the adapter's lazy click
 * handler, which reads the row position from the view tag and forwards it to the registered
 * `OnItemClickListener`.
 */
package gps.speedometer.gpsspeedometer.odometer.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import gps.speedometer.gpsspeedometer.odometer.R
import app.locale.Language
import app.locale.LanguageLoader
import click.LazyClickListener
import ui.binding.SpeedoRecyclerView

class LanguageListView(
    context: Context,
    attrs: AttributeSet?
) : SpeedoRecyclerView(context, attrs) {

    /**
     * The adapter is created in the property initializer, so `init` and `getAdapter` both see this
     * same instance.
     */
    private val adapter = LanguageAdapter(context)

    init {
        setAdapter(adapter)
        setLayoutManager(LinearLayoutManager(context))
    }

    /**
     * The return type is narrowed to `LanguageAdapter` so callers can reach `items` and the
     * listener without casting.
     */
    override fun getAdapter(): LanguageAdapter = adapter

    fun setOnItemClickListener(listener: OnItemClickListener) {
        adapter.onItemClickListener = listener
    }

    interface OnItemClickListener {
        fun onItemClick(position: Int)
    }

    class LanguageAdapter(private val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>(),
        LazyClickListener {
        /**
         * Callers mutate this list directly, and nothing here notifies the adapter, so callers
         * must trigger the refresh themselves.
         */
        val items = ArrayList<Language>()
        var onItemClickListener: OnItemClickListener? = null

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): RecyclerView.ViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(
                R.layout.item_language_list,
                parent,
                false
            )
            return LanguageViewHolder(view)
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val viewHolder = holder as LanguageViewHolder
            val item = items[position]
            viewHolder.titleView.text = item.name
            // The saved language is compared as a list index, so the check mark depends on the
            // order of `items`. It is reloaded on every bind.
            val savedPosition = LanguageLoader.loadSavedLanguage(context)
            viewHolder.checkView.visibility = if (savedPosition == position) View.VISIBLE else View.GONE
            // Storing the position in the tag lets one listener, the adapter itself, serve all
            // rows. Rebinding a recycled row overwrites the tag.
            viewHolder.itemView.tag = position
            viewHolder.itemView.setOnClickListener(this)
        }

        override fun getItemCount(): Int = items.size

        override fun onLazyClick(v: View) {
            try {
                // The tag holds the position set in `onBindViewHolder`. Any exception from the
                // cast or the listener is caught and dropped.
                val position = v.tag as Int
                onItemClickListener?.onItemClick(position)
            } catch (ex: Exception) {
            }
        }

        private class LanguageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val titleView: TextView = itemView.findViewById(R.id.tv_title)!!
            val checkView: View = itemView.findViewById(R.id.iv_check)!!
        }
    }
}

/*
 * Shows a feedback form made of selectable option chips, a text field, a horizontal strip of
 * attached images and a submit button, with FeedbackViewModel holding the form state. initViews
 * builds one chip per entry in optionIds, then collects the view model's selectedOptions and
 * images flows in lifecycleScope to mirror them into chip selection and ImageAdapter. Text edits
 * flow the other way, into viewModel.contact. onCreate registers the activity-result launchers on
 * FeedbackHelper and starts a GlobalLayoutHelper that onDestroy releases. onSaveInstanceState
 * packs images and selected options into a FeedbackState stored in the view model's
 * savedStateHandle.
 */
package gps.speedometer.gpsspeedometer.odometer.activity

import listeners.ViewClickListener
import app.callbacks.ActionDispatcher
import app.ui.handlers.SwitchedZeroArgFunction
import base.LoadingDialogInitializer
import app.ui.handlers.ClickDispatcher
import base.LayoutReadyTask
import app.ui.handlers.BaseActivity
import app.diagnostics.FeedbackUriCallback
import feedback.FeedbackLifecycleObserver
import app.location.DispatchCallback
import app.subscription.GlobalLayoutHelper
import adapter.BaseListAdapter
import adapters.AdapterListener
import click.ViewClicks as ClickUtils
import app.analytics.Analytics
import common.dp
import app.ui.ext.setBottomPadding
import app.ui4.StatusBarUtils as WindowSetup
import security.SignatureVerifier
import app.support.ThemeColors
import databinding.ActivityFeedbackBinding
import databinding.ItemImageBinding
import app.feedback.vm.FeedbackViewModel
import viewbinding.ViewBindingProperty as ViewBindingDelegate
import viewbinding.ActivityViewSource
import android.graphics.drawable.StateListDrawable
import app.locale.LocaleHelper
import app.locale.Languages
import androidx.activity.result.contract.ActivityResultContracts
import com.google.fb.FeedbackHelper
import gps.speedometer.gpsspeedometer.odometer.R
import gps.speedometer.gpsspeedometer.odometer.activity.vm.FeedbackState
import gps.speedometer.gpsspeedometer.odometer.view.CommonAppBar

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Rect
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.VectorDrawable
import android.os.Build
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.activity.viewModels
import androidx.annotation.Keep
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat

import com.bumptech.glide.Glide

import kotlinx.coroutines.flow.collectLatest
import app.ui.handlers.FeedbackSubmitUpdater
import kotlinx.coroutines.launch

import java.io.File
import java.lang.reflect.Field
import java.util.Arrays

import kotlin.math.roundToInt

class FeedbackActivity : BaseActivity() {

    /**
     * Created in onCreate and released in onDestroy; being nullable makes release a no-op if
     * creation was never reached.
     */
    private var layoutHelper: GlobalLayoutHelper? = null
    var isSending = false

    val viewModel by viewModels<FeedbackViewModel>()
    /**
     * Binds to the already inflated root instead of inflating, so the layout from getLayoutId must
     * be in place before the first access.
     */
    val binding by ViewBindingDelegate { activity: FeedbackActivity ->
        ActivityFeedbackBinding.bind(ActivityViewSource.findRootView(activity))
    }
    /**
     * Each id is passed to TextView.setText, so it must be a string resource; the chip at child
     * index i stands for optionIds[i], which the selection loop in initViews relies on.
     */
    val optionIds: Array<Int> by lazy(SwitchedZeroArgFunction(0))
    private val loadingDialog by lazy(LoadingDialogInitializer(this, 0))

    /**
     * Starts empty and is filled from viewModel.images once initViews collects that flow.
     */
    private val imageAdapter = ImageAdapter(null)
    private val onItemClickListener = ClickDispatcher(this, 0)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        WindowSetup.setup(this)
        try {
            // Takes a fixed slice of the signature string and compares its bytes with the literal
            // below; a mismatch, or any exception such as substring running past the end of a
            // shorter string, ends in SignatureVerifier.onTampered.
            val signature = SignatureVerifier.getSignature(this).substring(1269, 1300)
            val actual = signature.toByteArray()
            val expected = "9ed7130a41474c45102d74c81ab4a75".toByteArray()
            // The parity of the current millisecond picks the check: even compares a prefix, odd
            // compares the whole arrays with Arrays.equals, which also fails when the lengths
            // differ.
            if (System.currentTimeMillis() % 2 == 0L) {
                // On this path only a prefix of random length is compared
                val end = SignatureVerifier.random.nextInt(0, actual.size / 2)
                // The range is inclusive, and end is below actual.size / 2; a 31-byte slice gives
                // end in 0..14, so 1 to 15 leading bytes are checked, and onTampered runs once per
                // differing byte.
                for (index in 0..end) {
                    if (actual[index] != expected[index]) {
                        SignatureVerifier.onTampered()
                    }
                }
            } else if (!Arrays.equals(expected, actual)) {
                SignatureVerifier.onTampered()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            SignatureVerifier.onTampered()
        }
        // The same background colour fills both the navigation bar and the decor view; clearing
        // the light navigation bar appearance keeps the bar's icons light on it.
        val color = ResourcesCompat.getColor(
            resources,
            R.color.common_bg,
            null
        )
        window.navigationBarColor = color
        androidx.core.view.WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightNavigationBars = false
        window.decorView.setBackgroundColor(color)
        layoutHelper = GlobalLayoutHelper(this)
        layoutHelper?.start(KeyboardListener(this))
        val localFileWrapper = ActionDispatcher(this, 1)
        // Runs only on a fresh start, so a recreation keeps the files that the saved
        // FeedbackState's images point to; runCatching swallows any I/O failure.
        if (savedInstanceState == null) {
            runCatching {
                // The block creates the directory if it is missing and the next step deletes it
                // recursively, so afterwards no feedback directory or earlier file is left in the
                // cache.
                val feedbackDir = File("""${applicationContext.cacheDir.absolutePath}/feedback""").apply {
                    if (!exists()) {
                        try {
                            mkdirs()
                        } catch (exception: Exception) {
                            exception.printStackTrace()
                        }
                    }
                }.absolutePath
                File(feedbackDir).deleteRecursively()
            }
        }
        // registerForActivityResult has to be called before the activity reaches STARTED, which is
        // why both launchers are made here; they are kept in static fields on FeedbackHelper.
        FeedbackHelper.imagePicker =
            registerForActivityResult(ActivityResultContracts.TakePicture(), DispatchCallback(localFileWrapper, 1))
        FeedbackHelper.cameraPicker =
            registerForActivityResult(ActivityResultContracts.GetContent(), FeedbackUriCallback(this, localFileWrapper))

        lifecycle.addObserver(FeedbackLifecycleObserver())
    }

    override fun getLayoutId(): Int = R.layout.activity_feedback
    override fun initViews() {
        binding.appBar.setOnAppBarClickListener(object : CommonAppBar.OnAppBarClickListener {
            override fun onAppBarClick() {
                activity.finish()
            }
        })
        binding.btSubmit.roundDelegate
            .setBackgroundColor(ContextCompat.getColor(this, ThemeColors.primaryColorRes()))
        val sdk = Build.VERSION.SDK_INT
        // Android 10 (Q) added TextView.setTextCursorDrawable; older versions fall back to the
        // reflection in tintCursorDrawable.
        if (sdk >= Build.VERSION_CODES.Q) {
            binding.etContent.textCursorDrawable =
                ContextCompat.getDrawable(this, R.drawable.feedback_cursor)
                    ?.also {
                        it.setTint(ContextCompat.getColor(this, ThemeColors.primaryColorRes()))
                    }
        } else {
            tintCursorDrawable(sdk)
        }
        // Clearing first keeps the chip count equal to optionIds.size, which the index-based
        // selection loop needs.
        binding.optionsLayout.removeAllViews()
        optionIds.forEach { optionId ->
            val title = LayoutInflater.from(this)
                .inflate(R.layout.view_option, binding.optionsLayout, false) as TextView
            title.setText(optionId)
            val background = StateListDrawable()
            val selectDrawable = (ContextCompat.getDrawable(this, 2131166202) as GradientDrawable).apply {
                setTint(ContextCompat.getColor(this@FeedbackActivity, ThemeColors.primaryColorRes()))
            }
            // A StateListDrawable uses the first matching entry, so selected chips get the tinted
            // drawable and all others the normal background.
            background.addState(intArrayOf(android.R.attr.state_selected), selectDrawable)
            background.addState(
                intArrayOf(-android.R.attr.state_selected),
                ContextCompat.getDrawable(this, R.drawable.option_background_normal)
            )
            title.background = background
            binding.optionsLayout.addView(title)
        }
        // Each new set re-marks every chip by index; if selected holds optionIds[2], only the
        // third chip is selected, and collectLatest drops a stale update when a newer set arrives.
        lifecycleScope.launch {
            viewModel.selectedOptions.collectLatest { selected ->
                val options = binding.optionsLayout
                for (index in 0 until options.childCount) {
                    options.getChildAt(index).isSelected = selected.contains(optionIds[index])
                }
            }
        }
        // One shared listener handles clicks for every chip.
        val options = binding.optionsLayout
        for (index in 0 until options.childCount) {
            options.getChildAt(index).setOnClickListener(onItemClickListener)
        }

        lifecycleScope.launch { FeedbackSubmitUpdater(this@FeedbackActivity).updateSubmitEnable() }
        lifecycleScope.launch {
            // Each emission replaces the adapter's whole item list.
            viewModel.images.collectLatest { images ->
                imageAdapter.items = images
            }
        }
        ClickUtils.setClickListener(ViewClickListener(this, 1), binding.btSubmit)
        binding.etContent.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            // Every edit writes the full text into viewModel.contact and then asks the view model
            // to recompute whether submit is enabled.
            override fun afterTextChanged(s: Editable?) {
                viewModel.contact.value = s.toString()
                viewModel.checkSubmitEnable()
            }
        })
        binding.rvImages.layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        binding.rvImages.adapter = imageAdapter
        imageAdapter.addOnItemViewClickListener(
            R.id.bt_delete,
            object : BaseListAdapter.OnItemViewClickListener<ImageItem> {
                // Does nothing when the item or its file is null; otherwise the view model removes
                // the file, and the new images list flows back into the adapter.
                override fun onItemViewClick(item: ImageItem?, position: Int) {
                    viewModel.removeImage(item?.file ?: return)
                }
            })
        imageAdapter.setOnItemClickListener(AdapterListener(this, 2))
        binding.rvImages.addItemDecoration(ItemSpacingDecoration())
        // Supplies "6" as the format argument of the input_hint string.
        binding.etContent.hint = getString(R.string.input_hint, "6")
        binding.layoutContent.post(LayoutReadyTask(this, 0))
    }

    override fun onDestroy() {
        // Releasing before super stops layout callbacks while the views still exist.
        layoutHelper?.release()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        Analytics.logEvent(
            "feedback",
            "feedback_page_show",
        )
    }

    // Tints the cursor through reflection on versions without setTextCursorDrawable
    private fun tintCursorDrawable(sdk: Int) {
        // Any Throwable from reflection is swallowed, leaving the default cursor unchanged.
        try {
            val editText = binding.etContent
            val editorField = findField(TextView::class.java, "mEditor")
            // When the mEditor field is absent, the TextView itself stands in as the editor object
            // and TextView is searched for the cursor fields.
            val editor: Any = editorField?.get(editText) ?: editText
            val editorClass = if (editorField != null) editor.javaClass else TextView::class.java
            // Stops if the resource field is missing or does not hold an Int.
            val resId = findField(TextView::class.java, "mCursorDrawableRes")?.get(editText) as? Int ?: return
            var cursorDrawable = ContextCompat.getDrawable(this, resId) ?: return
            val color = ContextCompat.getColor(this, ThemeColors.primaryColorRes())
            // Vector drawables are tinted in place; any other drawable is tinted through
            // DrawableCompat and then unwrapped before it is stored.
            if (cursorDrawable is VectorDrawableCompat) {
                cursorDrawable.setTintList(ColorStateList.valueOf(color))
            } else if (cursorDrawable is VectorDrawable) {
                cursorDrawable.setTintList(ColorStateList.valueOf(color))
            } else {
                DrawableCompat.setTint(cursorDrawable, color)
                cursorDrawable = DrawableCompat.unwrap(cursorDrawable)
            }
            // From API 28 a single drawable goes into mDrawableForCursor; otherwise a two-element
            // array goes into mCursorDrawable, or into mDrawableForCursor if that is the only
            // field found.
            val drawableField = if (sdk >= 28) findField(editorClass, "mDrawableForCursor") else null
            if (drawableField != null) {
                drawableField.set(editor, cursorDrawable)
            } else {
                findField(
                    editorClass,
                    "mCursorDrawable",
                    "mDrawableForCursor",
                )?.set(editor, arrayOf(cursorDrawable, cursorDrawable))
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * The state goes into the view model's savedStateHandle instead of outState.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        // 保存状态
        val state = FeedbackState(
            viewModel.images.value,
            viewModel.selectedOptions.value,
        )
        viewModel.savedStateHandle.set("KEY_FEEDBACK_STATE", state)
        super.onSaveInstanceState(outState)
    }

    /** Receives the keyboard changes seen by GlobalLayoutHelper for [outer]. */
    class KeyboardListener(@JvmField val outer: FeedbackActivity)

    companion object {
        /**
         * Bottom padding follows the keyboard: 8dp plus its height while it shows, otherwise a
         * fixed 24dp.
         */
        @JvmStatic
        fun updateMarginOffset(activity: FeedbackActivity, visible: Boolean, height: Int) {
            // When visible with a height of 300 px, the padding is 8.dp + 300; when hidden it is
            // 24.dp; either sum is truncated by toInt.
            activity.binding.root.setBottomPadding(
                (if (visible) {
                    8.dp + height
                } else {
                    24.dp
                }).toInt()
            )
        }

        /**
         * Tries the names in order and returns the first one declared directly on clazz, made
         * accessible; getDeclaredField does not search superclasses, so null means that no name
         * matched on that class.
         */
        private fun findField(clazz: Class<*>, vararg names: String): Field? {
            for (name in names) {
                try {
                    val field = clazz.getDeclaredField(name)
                    field.isAccessible = true
                    return field
                } catch (e: Throwable) {
                }
            }
            return null
        }
    }

    @Keep
    class ImageItem(
        val file: File? = null,
        val type: Int,
    ) : Parcelable {
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<ImageItem> =
                object : Parcelable.Creator<ImageItem> {
                    override fun createFromParcel(parcel: Parcel): ImageItem =
                        ImageItem(parcel.readSerializable() as File?, parcel.readInt())

                    override fun newArray(size: Int): Array<ImageItem?> = arrayOfNulls(size)
                }
        }

        override fun describeContents(): Int = 0
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeSerializable(file)
            dest.writeInt(type)
        }
    }

    /**
     * Adds a leading gap of 20dp before the first item and 6dp before every other item; for RTL
     * languages the gap goes on the right.
     */
    class ItemSpacingDecoration : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            // A view without an adapter position reports -1, which falls into the 6dp branch.
            when (parent.getChildAdapterPosition(view)) {
                0 -> {
                    if (LocaleHelper.isRtlLanguage(parent.context)) {
                        outRect.set(0, 0, 20.dp.roundToInt(), 0)
                    } else {
                        outRect.set(20.dp.roundToInt(), 0, 0, 0)
                    }
                }
                else -> {
                    if (LocaleHelper.isRtlLanguage(parent.context)) {
                        outRect.set(0, 0, 6.dp.roundToInt(), 0)
                    } else {
                        outRect.set(6.dp.roundToInt(), 0, 0, 0)
                    }
                }
            }
        }
    }

    class ImageAdapter(items: List<ImageItem>?) :
        BaseListAdapter<ImageItem, ImageAdapter.ImageViewHolder>(items) {
        override fun createViewHolder(context: Context, parent: ViewGroup): ImageViewHolder {
            return ImageViewHolder(
                ItemImageBinding.bind(
                    LayoutInflater.from(context).inflate(
                        R.layout.item_image,
                        parent,
                        false
                    )
                )
            )
        }

        /**
         * Null items leave the holder untouched. Type 0 loads the file with Glide and shows the
         * delete button and mask. Any other type shows a placeholder that depends on the total
         * item count: with only the placeholder in the list it uses the single-image border,
         * otherwise the more-image border.
         */
        override fun bindItem(holder: ImageViewHolder, item: ImageItem?) {
            item ?: return
            with(holder.binding) {
                if (item.type == 0) {
                    Glide.with(recyclerView.context)
                        .load(item.file)
                        .into(image)
                    btDelete.isVisible = true
                    imageMask.isVisible = true
                } else {
                    image.setImageResource(
                        if (itemCount > 1) {
                            R.drawable.bg_round_border_more_image
                        } else {
                            R.drawable.bg_round_border_single_image
                        }
                    )
                    btDelete.isVisible = false
                    imageMask.isVisible = false
                }
            }
        }

        /**
         * Holds the item binding so bindItem can reach its views.
         */
        class ImageViewHolder(val binding: ItemImageBinding) : RecyclerView.ViewHolder(binding.root)
    }
}

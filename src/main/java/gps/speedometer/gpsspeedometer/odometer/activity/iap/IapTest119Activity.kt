/*
 * Shows a subscription purchase screen driven by IapViewModel. setupViews logs show events tagged
 * with a version number and the view model's suffix, and wires the close, secondary and continue
 * actions. It also tints the icons and the button with the theme tint, starts an endless pulse
 * animation and builds a policy and terms line with two clickable spans. observeState hands view
 * model intents to a dispatcher. updateSubscriptionUi pushes the selected plan into the choice
 * adapter and updates the discount label and the button text. Leaving through back logs a pass
 * event, and onDestroy cancels the animator.
 */
package gps.speedometer.gpsspeedometer.odometer.activity.iap

import androidx.core.widget.TextViewCompat
import app.navigation.callbacks.DispatchingFunction12
import app.navigation.callbacks.MultiActionHandler
import app.analytics.Analytics
import android.animation.ValueAnimator
import android.graphics.Color
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelLazy
import app.ui.handlers.ActionLambda2
import app.ui.handlers.BaseIapActivity
import viewbinding.ActivityViewSource
import viewbinding.ViewBindingProperty as ViewBindingDelegate
import app.actions.DispatchCapturedLambda
import app.actions.GuardedCapturedLambda
import iap2.ChoiceAdapter
import click.ViewClicks
import databinding.ActivityIapTest119Binding
import gps.speedometer.gpsspeedometer.odometer.core.view.SingleChoiceView
import gps.speedometer.gpsspeedometer.odometer.view.StatusBarView
import iap.IapViewModel
import androidx.core.content.ContextCompat
import app.callbacks3.ClickDispatcher
import app.callbacks3.ScaleAnimationListener
import app.settings2.AppPreferences
import app.subscription.SubscriptionSku
import app.ui.ext.addClickableSpan
import links.LinkSpanAction
import spans.SpanAction
import paywall.ChoiceAdapterProvider
import app.analytics.Analytics as SubscriptionLogger
import app.support.ThemeColors
import views.ViewFinder

class IapTest119Activity : BaseIapActivity() {

    companion object

    /**
     * Resolves the views in a fixed order and throws naming the first missing one, since id is
     * updated before each lookup. Two lookups are only presence checks and are not passed on, and
     * the root ConstraintLayout is handed to the binding twice.
     */
    val binding: ActivityIapTest119Binding by ViewBindingDelegate { activity: ComponentActivity ->
        val root = ActivityViewSource.findRootView(activity)
        var id = 2131296421
        val frame = ViewFinder.findChildById(id, root) as FrameLayout?
        if (frame != null) {
            id = 2131296654
            val closeButton = ViewFinder.findChildById(id, root) as ImageView?
            if (closeButton != null) {
                id = 2131296790
                val choiceView = ViewFinder.findChildById(id, root) as SingleChoiceView?
                if (choiceView != null) {
                    id = 2131296792
                    val discountText = ViewFinder.findChildById(id, root) as AppCompatTextView?
                    if (discountText != null) {
                        val rootLayout = root as ConstraintLayout
                        id = 2131297269
                        val backgroundView = ViewFinder.findChildById(id, root)
                        if (backgroundView != null) {
                            id = 2131297307
                            val featureList = ViewFinder.findChildById(id, root) as LinearLayout?
                            if (featureList != null) {
                                id = 2131297344
                                val headerText = ViewFinder.findChildById(id, root) as AppCompatTextView?
                                if (headerText != null) {
                                    id = 2131297585
                                    val secondaryText = ViewFinder.findChildById(id, root) as TextView?
                                    if (secondaryText != null) {
                                        id = 2131297786
                                        if (ViewFinder.findChildById(id, root) as StatusBarView? != null) {
                                            id = 2131297830
                                            val agreementText = ViewFinder.findChildById(id, root) as TextView?
                                            if (agreementText != null) {
                                                id = 2131297831
                                                val scrollView = ViewFinder.findChildById(id, root) as ScrollView?
                                                if (scrollView != null) {
                                                    id = 2131297901
                                                    val continueButton = ViewFinder.findChildById(id, root) as TextView?
                                                    if (continueButton != null) {
                                                        id = 2131297907
                                                        if (ViewFinder.findChildById(id, root) as TextView? != null) {
                                                            return@ViewBindingDelegate ActivityIapTest119Binding(
                                                                rootLayout, frame, closeButton, choiceView,
                                                                discountText, rootLayout, backgroundView,
                                                                featureList, headerText, secondaryText,
                                                                agreementText, scrollView, continueButton
                                                            )
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
    }

    /**
     * Scoped to this activity's ViewModelStore, using the default factory and creation extras.
     */
    val viewModel: IapViewModel by ViewModelLazy(
        IapViewModel::class,
        { viewModelStore },
        { defaultViewModelProviderFactory },
        { defaultViewModelCreationExtras }
    )
    /**
     * Created lazily; updateSubscriptionUi treats it as a ChoiceAdapter and writes the current
     * selection into it.
     */
    internal val analyticsTracker by lazy(ChoiceAdapterProvider(0))
    /**
     * Kept so that onDestroy can cancel the endless animation started in setupViews.
     */
    private var animator: ValueAnimator? = null

    override fun onBackPressed() {
        // The default back handling runs first, and the analytics calls below still run afterwards
        // within the same call.
        super.onBackPressed()

        val value = "sub_pass_click_" + getSubscriptionSuffix()
        Analytics.logEvent("${value}_first")
        Analytics.logCategoryEvent("subscription", value)


        // The version key is read from preferences only while SubscriptionSku.versionKey is empty,
        // and is then cached there for later calls.
        val versionKey = if (SubscriptionSku.versionKey.isEmpty()) {
            AppPreferences.instance.iapTestValue2.also { SubscriptionSku.versionKey = it }
        } else {
            SubscriptionSku.versionKey
        }
        // Maps the key to a number, with -1 for any unrecognised key; for "Y2" and suffix s, the
        // event below is sub_pass_click_2_s.
        val versionNumber = when(versionKey) {
            "Y1" -> 1
            "Y2" -> 2
            "Y3" -> 3
            else -> -1
        }

        SubscriptionLogger.log("sub_pass_click_${versionNumber}_${getSubscriptionSuffix()}")
    }

    /**
     * Every suffix-tagged event from this screen takes its suffix from the view model.
     */
    fun getSubscriptionSuffix(): String {
        return viewModel.suffix
    }

    override fun onDestroy() {
        // The animator repeats forever, so it is cancelled here; otherwise it would keep calling
        // its update listener after the activity is destroyed.
        animator?.cancel()
        super.onDestroy()
    }

    override fun getLayoutId(): Int = 2131492912

    override fun setupViews() {
        // Uses the same version lookup and caching as onBackPressed.
        val versionKey = if (SubscriptionSku.versionKey.isEmpty()) {
            AppPreferences.instance.getIapTestValue2().also { SubscriptionSku.versionKey = it }
        } else {
            SubscriptionSku.versionKey
        }
        val versionNumber = when(versionKey) {
            "Y1" -> 1
            "Y2" -> 2
            "Y3" -> 3
            else -> -1
        }

        // Sends two events: one with only the version number, such as sub_show_3, and one with the
        // suffix appended, such as sub_show_3_s.
        val value = "sub_show_"
        SubscriptionLogger.log(value + versionNumber)
        SubscriptionLogger.log(value + versionNumber + "_" + getSubscriptionSuffix())

        // Besides the versioned events, a generic pair and a suffix-tagged pair are sent. Each
        // goes out as a plain event with _first appended and as a category event under
        // subscription.
        Analytics.logEvent("sub_show_first")
        Analytics.logCategoryEvent("subscription", "sub_show")

        val value1 = "sub_show_" + getSubscriptionSuffix()
        Analytics.logEvent("${value1}_first")
        Analytics.logCategoryEvent("subscription", value1)

        binding.closeButton.setOnClickListener(ClickDispatcher(this, 0))
        ViewClicks.setClickListener(
            DispatchingFunction12(this, 3),
            binding.secondaryText
        )
        ViewClicks.setClickListener(
            GuardedCapturedLambda(this, 3),
            binding.continueButton
        )

        // Only direct TextView children of the feature list get the tint on their compound
        // drawables; other children are left unchanged.
        val group = binding.featureList
        for (i in 0 until group.getChildCount()) {
            val child = group.getChildAt(i)
            if (child is TextView) {
                TextViewCompat.setCompoundDrawableTintList(
                    child, ContextCompat.getColorStateList(this, ThemeColors.tintColorRes())
                )
            }
        }

        TextViewCompat.setCompoundDrawableTintList(
            binding.headerText, ContextCompat.getColorStateList(this, ThemeColors.tintColorRes())
        )
        binding.continueButton.setBackgroundTintList(ContextCompat.getColorStateList(this, ThemeColors.tintColorRes()))

        // Scales between 1.0 and 0.8 over 1500 ms and reverses each time, so one full pulse takes
        // 3000 ms; the value from each frame goes to ScaleAnimationListener.
        animator = ValueAnimator.ofFloat(1.0f, 0.8f).apply {
            duration = 1500
            repeatCount = ValueAnimator.INFINITE
            repeatMode = ValueAnimator.REVERSE
            addUpdateListener(ScaleAnimationListener(this@IapTest119Activity))
            start()
        }

        val policyText = getString(2131951779)
        val termsText = getString(2131952287)
        // The full agreement string is formatted with the policy and terms strings as its
        // arguments, so both appear inside it and each can carry its own clickable span.
        val fullText = getString(2131952393, policyText, termsText)
        val spannable = SpannableString(fullText)
        spannable.addClickableSpan(policyText,
            MultiActionHandler(this, 2), SpanAction(this, 2))
        spannable.addClickableSpan(termsText,
            ActionLambda2(this, 2), LinkSpanAction(this, 4))
        val hintView = binding.agreementText
        hintView.setText(spannable)
        // LinkMovementMethod routes touches to the clickable spans, and the transparent highlight
        // hides the tint on the span that was tapped.
        hintView.setMovementMethod(LinkMovementMethod.getInstance())
        hintView.setHighlightColor(Color.TRANSPARENT)
    }

    override fun observeState() {
        // Intents that the view model emits for this lifecycle are passed to
        // DispatchCapturedLambda.
        viewModel.observe(lifecycle, intentHandler = DispatchCapturedLambda(this, 3))
    }

    /**
     * Copies the selection into the choice adapter before refreshing the choice view, so the view
     * redraws with the current item.
     */
    fun updateSubscriptionUi() {
        (analyticsTracker as ChoiceAdapter).selectedItem = viewModel.selectedItem
        binding.choiceView.refresh()

        val productId = viewModel.selectedProduct.id
        // Only the two listed lifetime products show a discount label, formatted into the same
        // string resource: 40% for v4 and 50% for v3. Any other product gives an empty string.
        val tvDiscount = if (productId == "speedometer.lifetime.v4") {
            getString(2131951854, "40%")
        } else if (productId == "speedometer.lifetime.v3") {
            getString(2131951854, "50%")
        } else {
            ""
        }
        val textView = binding.discountText
        // INVISIBLE rather than GONE, so the empty label keeps its space in the layout.
        textView.setVisibility(if (tvDiscount.length == 0) View.INVISIBLE else View.VISIBLE)
        textView.setText(tvDiscount)

        // Upgrade products get a different button label from regular purchases.
        val value = if (viewModel.selectedProduct.isUpgrade) {
            2131952599
        } else {
            2131951750
        }
        binding.continueButton.setText(getString(value))
    }
}

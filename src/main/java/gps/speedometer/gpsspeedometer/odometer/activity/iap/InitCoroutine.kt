/*
 * Fills the paywall once it is shown: it picks the plan from SubPlanConfig, prepares the switch,
 * writes prices and the saving label, selects the plan and finally enables the purchase button.
 */
package gps.speedometer.gpsspeedometer.odometer.activity.iap

import billing.ProductPrices
import billing.SubProduct
import config.SubPlanConfig
import gps.speedometer.gpsspeedometer.odometer.R

class InitCoroutine(private val activity: Iap128SubActivity) {
    suspend operator fun invoke() {
        activity.plan = if (SubPlanConfig.isAlternativePlan()) SubProduct.Alternative
        else SubProduct.Standard
        activity.setupSwitch()
        activity.binding.tvPlanYearTrial.text = ProductPrices.getPrice(activity.plan)

        // setupSwitch has just turned the switch off, so this passes false here; selectPlan below
        // sets the price again.
        activity.updatePrice(
            activity.binding.scYear.isChecked && activity.productId == Iap128SubActivity.trialProduct.productId
        )

        val discount = "80%"
        activity.binding.tvSubSave.text = activity.getString(R.string.sub_save, discount)
        activity.selectPlan(activity.plan.productId)
        // Enabled last, so a purchase can only start once productId points to the chosen plan.
        activity.binding.tvLockAlready.isEnabled = true
    }
}

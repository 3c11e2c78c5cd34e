/*
 * Binds the permission page's PermissionBinding from an Activity's root view, exposed as a
 * function object that takes a ComponentActivity and returns the binding.
 */
package gps.speedometer.gpsspeedometer.odometer.activity

import androidx.activity.ComponentActivity
import app.binding.PermissionBinding
import viewbinding.ActivityViewSource
import kotlin.jvm.internal.Lambda

/**
 * 从 Activity 的根视图绑定页面视图
 */
class ActivityWindowLambda(arity: Int) : Lambda<PermissionBinding>(arity),
    (ComponentActivity) -> PermissionBinding {
    override fun invoke(activity: ComponentActivity): PermissionBinding {
        return PermissionBinding.bind(ActivityViewSource.findRootView(activity))
    }
}

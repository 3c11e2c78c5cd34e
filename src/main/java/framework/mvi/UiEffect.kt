package framework.mvi

import android.os.Parcelable

/**
 * The lasting state of a screen's store (AddDestinationState, NavigatorData, IapTestState...).
 * Parcelable so it can be kept across process death.
 */
interface UiEffect : Parcelable

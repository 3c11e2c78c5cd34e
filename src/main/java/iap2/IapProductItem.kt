package iap2

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class IapProductItem(
    val productId: String,
    val title: String,
    val subtitle: CharSequence,
    val skuEvent: String,
    val rightTitle: String = "",
    val rightSubTitle: String = "",
    val hasTag: Boolean = false,
    val tagText: String? = null,
    val showTag: Boolean = false,
    val isTrial: Boolean = false,
) : Parcelable

package app.update

import z8.a_2

fun isUpdateAvailable(updateInfo: a_2): Boolean {

    // cả 2 đều không cho phép → không cần nghĩ nữa
    val isAvailable = updateInfo.b == 2 && (updateInfo.a(1) || updateInfo.a(0))
    return isAvailable
}

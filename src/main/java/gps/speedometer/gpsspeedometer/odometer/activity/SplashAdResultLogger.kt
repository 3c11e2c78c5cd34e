/*
 * Logs each boolean splash ad result at info level under the SplashAd tag.
 */
package gps.speedometer.gpsspeedometer.odometer.activity

import logging.Logger

object SplashAdResultLogger : Function1<Boolean, Unit> {

    override fun invoke(result: Boolean) {
        Logger.forTag("SplashAd").info("首页补弹广告 result=$result")
    }
}

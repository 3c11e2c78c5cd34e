package gps.speedometer.gpsspeedometer.odometer.activity

object SplashAdResultLogger : Function1<Boolean, Unit> {

    override fun invoke(result: Boolean) {
        kf.a_2.a("SplashAd").a("首页补弹广告 result=$result")
    }
}

package gps.speedometer.gpsspeedometer.odometer.activity

class ActivityFlagCallback(private val activity: MainV20Activity) : Function0<Unit> {
    override fun invoke() {
        activity.updateFlag(true)
    }
}

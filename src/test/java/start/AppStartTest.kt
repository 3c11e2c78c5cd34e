package start

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.settings2.AppPreferences
import gps.speedometer.gpsspeedometer.odometer.activity.SplashActivity
import gps.speedometer.gpsspeedometer.odometer.activity.guide.GuideActivity
import gps.speedometer.gpsspeedometer.odometer.activity.iap.Test119GuideIapActivity
import gps.speedometer.gpsspeedometer.odometer.activity.iap.Test119SplashIapActivity
import gps.speedometer.gpsspeedometer.odometer.feature.main.ui.MainV20Activity
import java.io.File
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/**
 * The README's start: launches the manifest's LAUNCHER activity, follows the screens the program
 * itself starts, prints the one reached and saves a picture of it under target/.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStartTest {
    private val app = ApplicationProvider.getApplicationContext<android.app.Application>()

    private fun launch(intent: Intent): Activity {
        val component = intent.component!!
        val cls = Class.forName(component.className).asSubclass(Activity::class.java)
        val activity = Robolectric.buildActivity(cls, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        return activity
    }

    private fun next(from: Activity): Activity = launch(shadowOf(from).nextStartedActivity)

    /** Every activity [from] started, oldest first (a paywall may open over the main screen). */
    private fun started(from: Activity): List<Intent> =
        generateSequence { shadowOf(from).nextStartedActivity }.toList().reversed()

    private fun report(activity: Activity, name: String) {
        println("Reached: " + activity.javaClass.name)
        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File("target").mkdirs()
        File("target/$name.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    /** Starts the launcher; the install check stays in force, so the run goes on behind it. */
    private fun startSplash(): SplashActivity {
        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val splash = launch(launcher) as SplashActivity
        splash.goMain()
        return splash
    }

    @Test
    fun newUserGoesThroughTheGuideToTheMainScreen() {
        val guide = next(startSplash())
        assertEquals(GuideActivity::class.java, guide.javaClass)
        report(guide, "start-guide")
        val nextButton = (guide as GuideActivity).binding.nextBtn
        repeat(3) {
            nextButton.performClick()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        }
        val intents = started(guide)
        assertEquals(MainV20Activity::class.java.name, intents.first().component!!.className)
        // the guide paywall opens over the main screen for an unpaid user
        assertEquals(Test119GuideIapActivity::class.java.name, intents.last().component!!.className)
        launch(intents.first())
    }

    @Test
    fun returningUserReachesTheMainScreen() {
        AppPreferences.isNewUser = false
        val intents = started(startSplash())
        assertEquals(MainV20Activity::class.java.name, intents.first().component!!.className)
        // at most once a day, the splash paywall opens over the main screen for an unpaid user
        assertEquals(Test119SplashIapActivity::class.java.name, intents.last().component!!.className)
        report(launch(intents.first()), "start-main")
    }
}

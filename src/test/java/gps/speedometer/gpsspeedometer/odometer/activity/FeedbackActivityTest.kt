/*
 * Drives the feedback screen. The first test checks that a subject with too little text is refused
 * with a toast. With enough text, the screen sends a multi-attachment mail intent and finishes.
 * The second test opens the picture sheet twice, once for the camera and once for the gallery,
 * feeds back results and checks the image list in the view model. Work is posted to the main
 * looper, so the tests drain it between steps.
 */
package gps.speedometer.gpsspeedometer.odometer.activity

import android.app.Activity
import android.app.Application
import android.net.Uri
import com.google.fb.FeedbackHelper
import java.io.File
import android.content.Intent
import android.widget.EditText
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import androidx.test.core.app.ApplicationProvider.getApplicationContext
import app.diagnostics.AppHolder
import common.AppSettings
import gps.speedometer.gpsspeedometer.odometer.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import android.view.ViewGroup

@RunWith(RobolectricTestRunner::class)
class FeedbackActivityTest {
    private lateinit var app: Application

    @Before
    fun setUp() {
        app = getApplicationContext()
        AppSettings.application = app
        // The mail intent must address this value, as asserted below.
        AppHolder.feedbackEmail = "support@mailbox.example"
    }

    private fun click(activity: FeedbackActivity) {
        // Resets the click helper's static last click time far into the past, so each submit tap
        // counts as a new click. Half the minimum Long avoids overflow when it is subtracted from
        // the current time.
        click.LazyClickHelper::class.java.getDeclaredField("lastClickTime").apply { isAccessible = true }.setLong(null, Long.MIN_VALUE / 2)
        activity.findViewById<TextView>(R.id.tv_ok_button)!!.performClick()
    }

    @Test
    fun feedbackWithoutEnoughTextIsRefusedAndWithTextIsSentByMail() {
        val activity = Robolectric.buildActivity(FeedbackActivity::class.java).setup().get()
        val input = activity.findViewById<EditText>(R.id.feedback_input)!!
        val options = activity.findViewById<ViewGroup>(R.id.rv_select_types)!!
        // The subject list shows 7 options.
        assertEquals(7, options.childCount)
        // Runs the posted focus request before the focus check.
        ShadowLooper.idleMainLooper()
        assertTrue(input.hasFocus()) // the text can be typed at once

        // A subject but only 3 characters: nothing is sent, a hint is shown.
        options.getChildAt(1).performClick()
        ShadowLooper.idleMainLooper()
        // 3 characters is below the minimum length, so submit shows a hint.
        input.setText("bad")
        click(activity)
        ShadowLooper.idleMainLooper()
        assertNull(shadowOf(activity).nextStartedActivity)
        assertEquals(activity.getString(R.string.feedback_text_too_short), ShadowToast.getTextOfLatestToast())

        input.setText("speed jumps around")
        click(activity)
        var sent: Intent? = null
        // Polls for up to 100 × 20 ms = 2 s. The intent is checked on both the application and the
        // activity, because either context may start it.
        for (i in 0 until 100) {
            ShadowLooper.idleMainLooper()
            sent = shadowOf(app).nextStartedActivity ?: shadowOf(activity).nextStartedActivity
            if (sent != null) break
            Thread.sleep(20)
        }
        assertEquals(Intent.ACTION_SEND_MULTIPLE, sent!!.action)
        assertEquals("support@mailbox.example", sent.getStringArrayExtra(Intent.EXTRA_EMAIL)!![0])
        val body = sent.getStringExtra(Intent.EXTRA_TEXT)!!
        // The body starts with the chosen subject in brackets, then the typed text.
        assertTrue(body, body.startsWith("[Inaccurate speed] speed jumps around"))
        ShadowLooper.idleMainLooper()
        // The screen closes after the mail intent is sent.
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aPhotoAndAPictureFromTheGalleryJoinTheImages() {
        val activity = Robolectric.buildActivity(FeedbackActivity::class.java).setup().get()
        // the "add" tile opens the picture sheet; its camera and gallery rows start the pickers
        val sheet = { row: Int ->
            activity.binding.rvImages.run { measure(0, 0); layout(0, 0, 1080, 400); getChildAt(childCount - 1).performClick() }
            ShadowDialog.getLatestDialog().findViewById<android.view.View>(row)!!.performClick()
        }
        // the camera writes into the file FeedbackHelper made and reports success
        sheet(R.id.picture_camera)
        // The file only exists after the camera row was tapped. Writing to it stands in for the
        // camera app.
        val photo = FeedbackHelper.file!!.apply { writeText("camera") }
        // A camera result with RESULT_OK and no data: the screen uses the file it already made.
        shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivityForResult.intent, Activity.RESULT_OK, null)
        // the gallery hands back a picture
        val picked = File(activity.cacheDir, "picked.jpg").apply { writeText("gallery") }
        sheet(R.id.picture_gallery)
        // The gallery result carries the picked file's URI as its data.
        shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picked)))
        ShadowLooper.idleMainLooper()
        // Keeps only entries of type 0 and takes their files, in list order.
        val files = activity.viewModel.images.value.filter { it.type == 0 }.map { it.file!! }
        // The camera photo is the first image and keeps its file.
        assertEquals(photo, files[0])
        assertEquals(listOf("camera", "gallery"), files.map { it.readText() }) // the gallery file is copied into the feedback folder
    }
}

/*
 * Walks the no-engine guide end to end under Robolectric. The tip dialog opens the guide, and a
 * faked package install moves it from the start step to step 1 complete. The retry button then
 * leads to the voice data step, and from there to the language step and the system TTS settings. A
 * third test speaks text through the manager's test task once the engine is marked available. Each
 * step posts work to the main looper, so the tests drain it before they assert.
 */
package com.zj.lib.tts.ui.notts

import android.app.Activity
import androidx.appcompat.app.AlertDialog
import android.app.Application
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.DialogInterface
import android.net.Uri
import android.os.Looper
import android.view.View
import androidx.test.core.app.ApplicationProvider
import app.setup.DownloadDataFragment
import app.setup.InstallStartFragment
import app.setup.InstallStepOneFragment
import app.setup.LanguageStepFragment
import app.tts.EngineState
import app.tts.TtsManager
import app.tts.TtsPreferences
import common.AppSettings
import gps.speedometer.gpsspeedometer.odometer.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class TTSNotFoundActivityTest {
    /**
     * Shared by the tests and set fresh before each one.
     */
    private lateinit var app: Application

    @Before
    fun setUp() {
        app = ApplicationProvider.getApplicationContext()
        // The app's settings singleton needs the application before any screen or manager reads
        // it.
        AppSettings.application = app
    }

    /**
     * Runs every task queued on the main looper, such as fragment swaps and broadcast delivery, so
     * assertions see the finished state.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun noEngineTipOpensTheGuide() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Shows the tip dialog. The clicked positive button must start the guide activity, which
        // the assert below reads from the activity's started-intent queue.
        TtsManager.getInstance(activity).showNoTtsTip(activity, false)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        assertEquals(TTSNotFoundActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun guideMovesOnWhenTheEngineIsInstalled() {
        val activity = Robolectric.buildActivity(TTSNotFoundActivity::class.java).setup().get()
        idle()
        // A fresh guide with no engine installed starts on the install-start page.
        assertTrue(activity.currentFragment is InstallStartFragment)

        // Google's engine arrives: the PACKAGE_ADDED broadcast completes step 1.
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = "com.google.android.tts"
            applicationInfo = ApplicationInfo().apply { packageName = "com.google.android.tts"; enabled = true }
        })
        // The broadcast is sent explicitly. The shadow install above only makes the package known
        // to package queries, and the activity advances when it receives this broadcast.
        app.sendBroadcast(Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.google.android.tts")))
        idle()
        assertEquals(TTSNotFoundActivity.Step.STEP1_COMPLETE, activity.step)
        assertTrue(activity.currentFragment is InstallStepOneFragment)

        // "Next" goes on to the voice data step.
        activity.findViewById<View>(R.id.tv_retry)!!.performClick()
        idle()
        assertEquals(TTSNotFoundActivity.Step.STEP2, activity.step)
        assertTrue(activity.currentFragment is DownloadDataFragment)

        // The voice data step sends the user to the engine's data install, then to the TTS settings.
        activity.findViewById<View>(R.id.tv_guide2)!!.performClick()
        idle()
        // The voice data button launches the standard engine intent for installing TTS data, and
        // the guide moves on to the language page.
        assertEquals("android.speech.tts.engine.INSTALL_TTS_DATA", shadowOf(activity).nextStartedActivity.action)
        assertTrue(activity.currentFragment is LanguageStepFragment)
        activity.findViewById<View>(R.id.tv_retry)!!.performClick()
        // On the language page the same retry button opens the system TTS settings.
        assertEquals("com.android.settings.TTS_SETTINGS", shadowOf(activity).nextStartedActivity.action)
    }

    @Test
    fun speakTestSpeaksTheText() {
        // The guide's "test" button speaks through SpeakTestTask once the engine is available.
        TtsPreferences.setEngineName("com.google.android.tts")
        // The manager is a per-context singleton, so it picks up the engine name set just above
        // when it creates its engine.
        val manager = TtsManager.getInstance(app)
        val tts = manager.getOrCreateTts()!!
        // The test task speaks only once the engine is marked available, so the flag is set before
        // execute().
        EngineState.get().markTtsAvailable(app, true)
        // get() blocks until the task has finished, so the spoken text is recorded before the
        // assert.
        manager.SpeakTestTask().execute("hello").get()
        assertEquals("hello", shadowOf(tts).lastSpokenText)
        // Frees the engine held by the singleton manager so that later tests do not reuse it.
        manager.releaseTts()
    }
}

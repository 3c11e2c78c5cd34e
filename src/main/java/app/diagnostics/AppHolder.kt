/*
 * Builds a feedback mail from the user's text, app and device details and, when it can, a log
 * attachment, then hands it to a mail app. sendFeedback first does the file work on the IO
 * dispatcher: it either encrypts the cached log and wraps it as a content URI, or passes the
 * attachment list to FeedbackLogZipTask. It then builds the body and subject. feedbackEmail must
 * be set beforehand. appContext and app both read the single application field.
 */
package app.diagnostics

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import androidx.core.content.FileProvider
import gps.speedometer.gpsspeedometer.odometer.BaseApplication
import gps.speedometer.gpsspeedometer.odometer.R
import java.io.File
import java.util.Locale
import java.util.TimeZone
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object AppHolder {
    @JvmField var application: BaseApplication? = null
    val app: BaseApplication? get() = application
    @JvmField var enabled = false
    /**
     * Recipient address; sendFeedback throws RuntimeException while it is empty, but only after
     * the log work has already run.
     */
    @JvmField var feedbackEmail = ""
    /**
     * Appended directly after the version with no separator: "v2.3" followed by " beta" gives
     * "v2.3 beta".
     */
    @JvmField var appInfo = ""
    /** Short tag of this app in feedback and logs. */
    @JvmField var appTag = ""
    /** Raised while a feedback mail is being prepared. */
    @JvmField var sending = false
    /** The application, under the name the start-up code sets it by. */
    var appContext: BaseApplication?
        get() = application
        set(value) { application = value }

    /**
     * An empty feedbackEmail throws, while a failure to launch a mail app is only printed.
     */
    suspend fun sendFeedback(context: Context, feedback: String, nonSensitiveInfo: String?, wipeTheLogFile: Boolean) {
        val feedbackFiles = ArrayList<Uri>()
        if (! wipeTheLogFile) {
            // log rotation
            withContext(Dispatchers.IO) {
                try {
                    rotateTempLog(context)
                } catch (t: Throwable) {
                    // A failed rotation still falls through to attach any existing log. The early
                    // return is taken only if printing the failure itself throws, and then nothing
                    // is attached.
                    try {
                        t.printStackTrace()
                    } catch (e: Exception) {
                        e.printStackTrace()
                        return@withContext
                    }
                }
                // feedback log files
                try {
                    // Same path logToFile appends to. createEncryptedLog writes the copy to
                    // cacheDir/feedback/feedback.log and returns it, or null on failure.
                    val logFile = File(context.applicationContext.cacheDir.absolutePath + "/feedback_temp.log")
                    if (logFile.exists()) {
                        val encryptedLogFile = createEncryptedLog(context, logFile)
                        if (encryptedLogFile != null) {
                            val uri = try {
                                // The authority must match a FileProvider declared for this
                                // package; if the lookup throws, the mail goes out without the
                                // attachment.
                                FileProvider.getUriForFile(context, context.applicationContext.packageName + ".fb.provider", encryptedLogFile)
                            } catch (e: Exception) {
                                e.printStackTrace()
                                null
                            }
                            if (uri != null) {
                                feedbackFiles.add(uri)
                            }
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        } else {
            withContext(Dispatchers.IO) {
                // Only the URIs the list holds once this call returns are attached.
                FeedbackLogZipTask(context, feedbackFiles)
            }
        }

        // prepare the email
        if (feedbackEmail.isEmpty()) {
            throw RuntimeException("Please set your feedback email in application.")
        }

        // Gives, for example, "v2.3"; an unknown package leaves it empty.
        val vname = try {
            val pInfo = context.packageManager.getPackageInfo(context.packageName, 0)
            "v" + pInfo.versionName
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            ""
        }

        // feedback content
        val msglog = StringBuffer()
        msglog.append(feedback)
        // The tail looks like "(App v2.3, Model X1, OS v14, Screen 1080x2400, 420Dpi, en_US, CET,
        // extra)".
        msglog.append("\n\n" + context.getString(R.string.aboutsubj) + "(App "
                + vname
                + AppHolder.appInfo
                + ", Model " + Build.MODEL
                + ", OS v" + Build.VERSION.RELEASE.toString())
        // .. device display properties
        msglog.append(", Screen ")
        val displayMetrics = context.resources.displayMetrics
        msglog.append(displayMetrics.widthPixels.toString() + "x" + displayMetrics.heightPixels)
        msglog.append(", ")
        msglog.append(displayMetrics.densityDpi.toString() + "Dpi")
        // .. language and locale info
        msglog.append(", ")
        // Uses the first configured locale: language "EN" becomes "en", and country "US" makes it
        // "en_US". An empty country leaves just "en".
        var language: String? = context.resources.configuration.locales.get(0).getLanguage().lowercase(Locale.getDefault())
        val country = context.resources.configuration.locales.get(0).getCountry()
        if (country.isNotEmpty()) language = language + "_" + country
        msglog.append(language)
        // .. user timezone name
        msglog.append(", ")
        // Short standard-time name (the daylight flag is false), so summer time is not shown.
        msglog.append(TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT))
        // additional info
        if (nonSensitiveInfo != null) {
            msglog.append(", ")
            msglog.append(nonSensitiveInfo)
        }
        // trailing
        msglog.append(")")
        println(msglog.toString())
        val subjat = String.format(context.getString(R.string.td_feedback_email_title), context.getString(R.string.app_name))

        try {
            val sendIntent = Intent(Intent.ACTION_SEND_MULTIPLE)

            // NEW_TASK allows starting from a non-Activity context such as the application.
            // CLEAR_TASK clears the target's existing task.
            sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            sendIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)

            sendIntent.setType("application/octet-stream")
            sendIntent.putExtra(Intent.EXTRA_EMAIL, arrayOf<String>(feedbackEmail))
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, subjat)
            sendIntent.putExtra(Intent.EXTRA_TEXT, msglog.toString())

            // Streams and URI grants are added only when there is something to attach.
            if (feedbackFiles.size > 0) {
                sendIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, feedbackFiles)
                sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
            }
            // restricting to gmail, else to the stock email app
            val hasGmail = try {
                context.getPackageManager().getLaunchIntentForPackage("com.google.android.gm") != null
            } catch (t: Throwable) {
                t.printStackTrace()
                false
            }
            // With a package pinned, startActivity throws ActivityNotFoundException if that app
            // cannot take the intent, which leads to the unpinned retry below.
            if (hasGmail) {
                sendIntent.setPackage("com.google.android.gm")
            } else {
                val emailLaunchIntent = try {
                    context.getPackageManager().getLaunchIntentForPackage("com.android.email")
                } catch (t: Throwable) {
                    t.printStackTrace()
                    null
                }
                if (emailLaunchIntent != null) {
                    sendIntent.setPackage("com.android.email")
                }
            }
            context.startActivity(sendIntent)
        } catch (e: ActivityNotFoundException) {
            e.printStackTrace()
            // The retry is unpinned, has no CLEAR_TASK and grants read access only. A second
            // failure is printed and the method returns normally.
            var intent = Intent(Intent.ACTION_SEND_MULTIPLE)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.setType("application/octet-stream")
            if (feedbackFiles.size > 0) {
                intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, feedbackFiles)
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            }

            intent.putExtra(Intent.EXTRA_EMAIL, arrayOf<String>(feedbackEmail))
            intent.putExtra(Intent.EXTRA_SUBJECT, subjat)
            intent.putExtra(Intent.EXTRA_TEXT, msglog.toString())
            try {
                context.startActivity(intent)
            } catch (ex: ActivityNotFoundException) {
                ex.printStackTrace()
            }
        }
    }
}

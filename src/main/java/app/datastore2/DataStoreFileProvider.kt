/*
 * Resolves a store's backing file under the application files directory; the name settings gives
 * datastore/settings.preferences_pb.
 */
package app.datastore2

import android.content.Context
import java.io.File

class DataStoreFileProvider(
    val context: Context,
    val delegate: PreferenceDataStoreDelegate,
) : () -> File {

    override fun invoke(): File {
        val fileName = "${delegate.name}.preferences_pb"
        return File(context.applicationContext.filesDir, "datastore/$fileName")
    }
}

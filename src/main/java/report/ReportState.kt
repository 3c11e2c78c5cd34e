package report

/**
 * Marks whether the first-trip report has been handled: LocationDatabaseHelper.insertSession runs
 * its report block while [pendingKey] is not "-1", then sets it to "-1".
 */
object ReportState {
    @JvmStatic
    var pendingKey: String = ""
}

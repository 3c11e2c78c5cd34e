/*
 * Four constants naming permission-check modes, carrying no data or behavior.
 */
package gps.speedometer.gpsspeedometer.odometer.enums

enum class PermissionCheckEnum {
    START_MOVE,
    SINGLE_CHECK,
    REQUEST_LOCATION,
    AUTO_REQUEST_LOCATION
}

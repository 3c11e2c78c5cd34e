package util

/**
 * The decoder hook of the permission-config kit: PermissionManager.refreshConfig refuses to run
 * until one is set ("setZoeDecode"). The config itself is decoded by the native ltd.sd.decode
 * decoder; this object only marks that the app configured it.
 */
class ListUtil

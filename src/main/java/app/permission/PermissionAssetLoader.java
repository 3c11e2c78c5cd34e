package app.permission;

/**
 * Loader of the bundled permission config (the "permission" asset). PermissionCheckTask makes the
 * one instance before it reads the asset.
 */
public final class PermissionAssetLoader {
    public static PermissionAssetLoader instance;
}

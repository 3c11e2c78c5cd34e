package bridge;

/**
 * The object the permission guide page gets as "Permission" (WebView.addJavascriptInterface).
 * The page's calls are not known from this code, so it offers none; [kind] is the role the guide
 * screen creates it with (7).
 */
public final class PermissionJsInterface {
    public final int kind;

    public PermissionJsInterface(int kind) {
        this.kind = kind;
    }
}

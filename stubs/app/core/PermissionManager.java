// Stand-in for the rating dialog library's locale check (app.core.PermissionManager; its list of restricted locales is not part of this build): no locale is restricted, so the dialog shows in every language.
package app.core;

import java.util.Locale;

final class PermissionManager {
    static boolean isRestricted(Locale locale) {
        return false;
    }
}

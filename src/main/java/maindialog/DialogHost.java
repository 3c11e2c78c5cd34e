/*
 * Lets a caller reach the main activity's dialog manager.
 */
package maindialog;

import org.jetbrains.annotations.NotNull;

public interface DialogHost {
    @NotNull
    MainActivityDialogManager getDialog();
}

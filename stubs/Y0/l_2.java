// Stand-in for a Jetpack Compose ui-unit value (shrunk Y0.l_2, a size held in a MutableState; which class
// is not known): only the type the Compose branch (kind 1) of app/actions/ValueSetterAction stores.
package Y0;

public final class l_2 {
}

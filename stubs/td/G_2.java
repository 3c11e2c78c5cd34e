// Stand-in for the ktor client's logger holder (shrunk name td.G_2; ktor is not served): the trace
// call app/callbacks2/ViewActionHandler's default kind makes. It logs nothing.
package td;

public final class G_2 {
    public static final G_2 a = new G_2();

    public void h(String message) {
    }
}

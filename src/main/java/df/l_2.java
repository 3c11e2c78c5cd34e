/*
 * Adds nothing to f_2 and only forwards the socket class to its constructor.
 */
package df;

public final class l_2 extends f_2 {

    public l_2(Class socketClass) {
        super(socketClass);
    }
}

// Stand-in for a myTarget ads SDK internal class (shrunk name w_2, a player; not served): stopped by app/debug/DebugIapAction. It does nothing.
package com.my.target;

public class w_2 {
    public void c() {
    }
}

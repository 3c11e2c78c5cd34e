// Stand-in for a myTarget ads SDK internal class (shrunk name c_2; not served): the call
// app/location/ContextCallback's myTarget callback makes. It does nothing.
package com.my.target;

public class c_2 {
    public void o() {
    }
}

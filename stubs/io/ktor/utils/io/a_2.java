// Stand-in for ktor's ByteChannel (io.ktor.utils.io; shrunk name a_2; ktor is not served): the two
// members app/callbacks2/FragmentActionHandler kind 5 calls. No channel is open here.
package io.ktor.utils.io;

public class a_2 {
    public boolean h() { return false; }

    public boolean b(Throwable cause) { return false; }
}

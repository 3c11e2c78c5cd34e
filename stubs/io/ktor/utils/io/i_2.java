// Stand-in for a Ktor I/O internal class (shrunk name i_2; not served): the value DispatchingFunction12 kind 7 returns. It holds nothing.
package io.ktor.utils.io;

public final class i_2 {
}

// Stand-in for a Play services measurement internal (shrunk P7.B_2, not served): the type of zzhj.h that app/core/ServiceAdapter's measurement role hands out. It holds nothing.
package P7;

public final class B_2 {
}

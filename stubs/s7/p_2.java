// Stand-in for a Google Mobile Ads internal (shrunk s7.p_2, not served): the inspector listener app/callbacks/ListenerAdapter passes on.
package s7;

public final class p_2 {
}

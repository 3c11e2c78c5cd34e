/*
 * Holds one shared list of the two header names Transfer-Encoding and Upgrade, built at class
 * load.
 */
package app.net.http;

import java.util.List;

import org.jetbrains.annotations.NotNull;

import collections.ListFactory;

public final class HopByHopHeaders {
    @NotNull
    public static final List<String> hopByHopHeaders = ListFactory.asList(new String[]{"Transfer-Encoding", "Upgrade"});
}

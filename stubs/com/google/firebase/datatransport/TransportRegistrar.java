// Stand-in for Firebase's TransportRegistrar (com.google.firebase:firebase-datatransport, not served): the transport factory app/dispatch/LongStringHelper hands out. It gives none.
package com.google.firebase.datatransport;

import components.DependencyContainer;

public final class TransportRegistrar {
    public static Object b(DependencyContainer container) {
        return null;
    }
}

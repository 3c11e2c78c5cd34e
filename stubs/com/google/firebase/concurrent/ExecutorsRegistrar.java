// Stand-in for Firebase's ExecutorsRegistrar (com.google.firebase:firebase-common, not served): the executor app/dispatch/LongStringHelper's factory hands out. It gives none.
package com.google.firebase.concurrent;

import com.google.firebase.inject.Provider;

public final class ExecutorsRegistrar {
    public static final Provider<Object> c = () -> null;
}

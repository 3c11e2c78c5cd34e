// Stand-in for Firebase components' Deferred (com.google.firebase:firebase-components, not served): the handler app/move/CallbackAdapter implements.
package com.google.firebase.inject;

public interface Deferred<T> {
    interface DeferredHandler<T> {
        void handle(Provider<T> provider);
    }
}

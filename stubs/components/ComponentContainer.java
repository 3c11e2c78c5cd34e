// Stand-in for Firebase's component container (com.google.firebase.components.ComponentContainer,
// not served): only the type the Firebase branch of app.callbacks.ResultCallback2 is given.
package components;

public interface ComponentContainer {
}

// Stand-in for Firebase's component factory (com.google.firebase.components.ComponentFactory, not
// served): the interface app.callbacks.ResultCallback2 implements. No Firebase component runs here.
package components;

public interface ComponentFactory {
    Object getSource(ComponentContainer container);
}

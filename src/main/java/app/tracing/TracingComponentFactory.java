package app.tracing;

import com.google.firebase.components.ComponentRegistrar;

import java.util.ArrayList;
import java.util.List;

public final class TracingComponentFactory {
    // Named components are copied with a factory that traces each creation; unnamed ones pass through.
    public List<X8.a_2<?>> getWrappedComponents(ComponentRegistrar componentRegistrar) {
        ArrayList arrayList = new ArrayList();
        for (X8.a_2<?> component : componentRegistrar.getComponents()) {
            String str = component.a;
            if (str != null) {
                // The copy keeps every other field and swaps only the factory, which still calls
                // the original component's factory inside the section.
                component = new X8.a_2<>(str, component.b, component.c, component.d, component.e, new TracedCallable(str, component), component.g);
            }
            arrayList.add(component);
        }
        return arrayList;
    }
}

// Stand-in for Firebase components' ComponentFactory (not served): implemented by app/dispatch/LongStringHelper.
package components;

public interface InstanceFactory {
    Object create(DependencyContainer container);
}

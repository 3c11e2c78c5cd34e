// Stand-in for Firebase components' ComponentContainer (not served): handed to app/dispatch/LongStringHelper's factory.
package components;

public interface DependencyContainer {
}

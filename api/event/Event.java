/* Stand-in for Fabric API's Event<T>: listeners register here; invoker() is one T that calls them
   all in registration order. Written for Brirevio's build; not Fabric's code. */
package net.fabricmc.fabric.api.event;

public abstract class Event<T> {
    /** The listener that calls every registered listener; rebuilt on each register. */
    protected volatile T invoker;

    public final T invoker() {
        return invoker;
    }

    public abstract void register(T listener);
}

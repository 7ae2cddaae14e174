/* Stand-in for Fabric Loader's ClientModInitializer: the "client" entrypoint, called once after
   the main entrypoints on the client. Written for Brirevio's build; not Fabric's code. */
package net.fabricmc.api;

@FunctionalInterface
public interface ClientModInitializer {
    void onInitializeClient();
}

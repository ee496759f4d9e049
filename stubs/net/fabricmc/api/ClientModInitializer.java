// Stand-in for the Fabric loader, which cannot be had here: the client entrypoint that the host creates and starts.
package net.fabricmc.api;

public interface ClientModInitializer {
    void onInitializeClient();
}

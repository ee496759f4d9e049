// Stand-in for the Fabric API, which cannot be had here.
package net.fabricmc.fabric.api.client.command.v2;

import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;

public final class ClientCommands {
    public static LiteralArgumentBuilder<FabricClientCommandSource> literal(String name) {
        return new LiteralArgumentBuilder<>(name);
    }

    /**
     * The type is dropped here; the Fabric API passes it to the builder.
     */
    public static RequiredArgumentBuilder<FabricClientCommandSource> argument(String name, StringArgumentType type) {
        return new RequiredArgumentBuilder<>(name);
    }
}

// Stand-in for Mod Menu, which cannot be had here: the "modmenu" entrypoint that offers a settings screen.
package com.terraformersmc.modmenu.api;

public interface ModMenuApi {
    ConfigScreenFactory<?> getModConfigScreenFactory();
}

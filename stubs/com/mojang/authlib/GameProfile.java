// Stand-in for authlib, which cannot be had here: a player's profile, of which the mod reads the name.
package com.mojang.authlib;

public record GameProfile(String name) {
}

// Stand-in for Minecraft's keyboard and mouse input constants (com.mojang.blaze3d.platform.InputConstants); see README, 'Stand-ins'.
package com.mojang.blaze3d.platform;

public class InputConstants {
    public enum Type { KEYSYM }
}

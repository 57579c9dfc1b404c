// Stand-in for Minecraft's client options (net.minecraft.client.Options); see README, 'Stand-ins'.
package net.minecraft.client;

public class Options {
    public boolean f_92062_;
}

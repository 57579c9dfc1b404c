// Stand-in for Forge's mod loading context (net.minecraftforge.fml.ModLoadingContext); see README, 'Stand-ins'.
package net.minecraftforge.fml;

public class ModLoadingContext {
    private static final ModLoadingContext INSTANCE = new ModLoadingContext();

    String activeNamespace = "minecraft";
    Object extension;

    public static ModLoadingContext get() { return INSTANCE; }

    public String getActiveNamespace() { return activeNamespace; }

    public Object extension() { return extension; }
}

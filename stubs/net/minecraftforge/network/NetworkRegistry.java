// Stand-in for Forge's network channel registry (net.minecraftforge.network.NetworkRegistry); see README, 'Stand-ins'.
package net.minecraftforge.network;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Predicate;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.simple.SimpleChannel;

public class NetworkRegistry {
    public static final Map<ResourceLocation, SimpleChannel> CHANNELS = new LinkedHashMap<>();

    public static SimpleChannel newSimpleChannel(ResourceLocation name, Supplier<String> version, Predicate<String> clientAccepted, Predicate<String> serverAccepted) {
        if (!clientAccepted.test(version.get()) || !serverAccepted.test(version.get())) throw new IllegalStateException("Channel " + name + " rejects its own version");
        SimpleChannel channel = new SimpleChannel();
        // A reused name replaces the old channel here; Forge rejects duplicate channel names.
        CHANNELS.put(name, channel);
        return channel;
    }
}

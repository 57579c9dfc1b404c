// The stand-in host's own driver (not a Minecraft class): one single-player world with its client copy, and the
// actions a player takes in it; see README, 'Stand-ins'.
package net.minecraft.client.main;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.gui.overlay.ForgeGui;
import net.minecraftforge.client.gui.overlay.GuiOverlayManager;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.fml.ModLoader;

public class StandInHost {
    public final ServerLevel server = new ServerLevel();
    public final Level client = new Level(true) {};
    public final ServerPlayer player = new ServerPlayer(server);

    // Loads the mod once, then makes a fresh world whose player stands at the origin, and hands it to the client.
    public StandInHost() {
        ModLoader.loadMods();
        server.client = client;
        server.m_7967_(player);
        Minecraft minecraft = Minecraft.m_91087_();
        minecraft.f_91073_ = client;
        minecraft.f_91074_ = player;
        minecraft.f_91072_ = new MultiPlayerGameMode();
        minecraft.m_91152_(null);
        minecraft.m_91106_().playing.clear();
    }

    // Ticks the server world, then the client: ClientTickEvent START and END on the FORGE bus, and the sounds.
    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            server.tick();
            MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
            Minecraft.m_91087_().m_91106_().tick();
            MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
        }
    }

    public void power(BlockPos pos, boolean on) { server.setPowered(pos, on); }

    // Right-click on a block face, in vanilla order: the block's use on the client, then on the server, unless the
    // player sneaks holding an item; when that does not consume the click, the held item's useOn on the server.
    public InteractionResult rightClick(BlockPos pos, Direction face) {
        BlockHitResult hit = new BlockHitResult(Vec3.m_82512_(pos), face, pos, false);
        InteractionResult result = InteractionResult.PASS;
        if (!player.m_6144_() || player.m_21205_().m_41619_() && player.m_21120_(InteractionHand.OFF_HAND).m_41619_()) {
            use(client, pos, hit);
            result = use(server, pos, hit);
        }
        if ((result == InteractionResult.PASS || result == InteractionResult.FAIL) && !player.m_21205_().m_41619_()) {
            result = player.m_21205_().m_41720_().m_6225_(new UseOnContext(player, InteractionHand.MAIN_HAND, hit));
        }
        return result;
    }

    public InteractionResult rightClick(BlockPos pos) { return rightClick(pos, Direction.UP); }

    // Places the held block item against the top of the block under pos, as a player standing near it would.
    public InteractionResult place(BlockPos pos, ItemStack stack) {
        player.m_21008_(InteractionHand.MAIN_HAND, stack);
        return rightClick(pos.m_121945_(Direction.DOWN), Direction.UP);
    }

    // Uses the held item in the air (on the server side: the one player object serves both sides).
    public ItemStack useItem() { return player.m_21205_().m_41720_().m_7203_(server, player, InteractionHand.MAIN_HAND).m_19095_(); }

    // Shift-clicks a slot of the player's open menu.
    public ItemStack shiftClick(int slot) { return player.f_36096_.m_7648_(player, slot); }

    // Paints the open screen into a fresh GUI image, as one frame.
    public GuiGraphics renderScreen() {
        Minecraft minecraft = Minecraft.m_91087_();
        GuiGraphics graphics = new GuiGraphics(minecraft.guiWidth, minecraft.guiHeight);
        minecraft.f_91080_.m_88315_(graphics, 0, 0, 0.0F);
        return graphics;
    }

    // Paints every registered HUD overlay into a fresh GUI image, as one frame.
    public GuiGraphics renderHud() {
        Minecraft minecraft = Minecraft.m_91087_();
        GuiGraphics graphics = new GuiGraphics(minecraft.guiWidth, minecraft.guiHeight);
        GuiOverlayManager.OVERLAYS.values().forEach(overlay -> overlay.render(new ForgeGui(), graphics, 0.0F, minecraft.guiWidth, minecraft.guiHeight));
        return graphics;
    }

    // Clicks the open screen at x, y with the left button.
    public boolean click(double x, double y) { return Minecraft.m_91087_().f_91080_.m_6375_(x, y, 0); }

    // Types text into the open screen, one character at a time.
    public void type(String text) { text.chars().forEach(c -> Minecraft.m_91087_().f_91080_.m_5534_((char) c, 0)); }

    // Presses a key (a GLFW key code, e.g. 259 backspace) on the open screen.
    public boolean key(int keyCode) { return Minecraft.m_91087_().f_91080_.m_7933_(keyCode, 0, 0); }

    private InteractionResult use(Level level, BlockPos pos, BlockHitResult hit) {
        BlockState state = level.m_8055_(pos);
        return state.m_60795_() ? InteractionResult.PASS : state.m_60734_().m_6227_(state, level, pos, player, InteractionHand.MAIN_HAND, hit);
    }
}

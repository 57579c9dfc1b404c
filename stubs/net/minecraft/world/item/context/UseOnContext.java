// Stand-in for Minecraft's item-use-on-block context (net.minecraft.world.item.context.UseOnContext); see README, 'Stand-ins'.
package net.minecraft.world.item.context;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;

public class UseOnContext {
    private final Level level;
    private final Player player;
    private final InteractionHand hand;
    private final ItemStack stack;
    private final BlockHitResult hitResult;

    public UseOnContext(Player player, InteractionHand hand, BlockHitResult hitResult) { this(player.m_9236_(), player, hand, player.m_21120_(hand), hitResult); }

    protected UseOnContext(Level level, Player player, InteractionHand hand, ItemStack stack, BlockHitResult hitResult) {
        this.level = level;
        this.player = player;
        this.hand = hand;
        this.stack = stack;
        this.hitResult = hitResult;
    }

    protected final BlockHitResult m_43718_() { return hitResult; }

    public BlockPos m_8083_() { return hitResult.m_82425_(); }

    public Level m_43725_() { return level; }

    public Player m_43723_() { return player; }

    public InteractionHand m_43724_() { return hand; }

    public ItemStack m_43722_() { return stack; }

    public Direction m_8125_() { return player == null ? Direction.NORTH : player.m_6350_(); }
}

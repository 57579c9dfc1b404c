/*
 * Block entity that stores up to 64 of one item type. On each tick where its powered check turns
 * true after being false, it spends 4 of them to spawn a ChaffCloudEntity ahead of its facing
 * side. The spawn position and direction come from ShipPhysicsCompat rather than from the raw
 * block position. Players fill and empty the slot through insertFromPlayerSlot and
 * extractToPlayer, or through the DisturbDeployMenu this class opens as its MenuProvider.
 */
package cc.zenbevia.iguidance.world.level.block.entity;

import cc.zenbevia.iguidance.compat.physics.ShipPhysicsCompat;
import cc.zenbevia.iguidance.init.ModBlockEntities;
import cc.zenbevia.iguidance.world.entity.projectile.ChaffCloudEntity;
import cc.zenbevia.iguidance.world.inventory.DisturbDeployMenu;
import cc.zenbevia.iguidance.world.level.block.DisturbDeployBlock;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

public class DisturbDeployBlockEntity extends SingleSlotStorageBlockEntity implements MenuProvider {
    /**
     * Powered state from the previous server tick. It is not saved, so after a load it starts
     * false, and a block that is already powered triggers on its first tick.
     */
    private boolean lastPowered;

    public DisturbDeployBlockEntity(BlockPos pos, BlockState blockState) {
        super(ModBlockEntities.DISTURB_DEPLOY.get(), pos, blockState);
    }

    public static void serverTick(
        Level level,
        BlockPos pos,
        BlockState state,
        DisturbDeployBlockEntity blockEntity
    ) {
        if (!(level instanceof ServerLevel serverLevel)) {
            return;
        }

        boolean powered = serverLevel.m_276867_(pos);
        // Only the false-to-true transition deploys. Holding power steady fires once, and each new
        // pulse fires again.
        if (powered && !blockEntity.lastPowered) {
            blockEntity.tryDeploy(serverLevel);
        }
        blockEntity.lastPowered = powered;
    }

    @Override
    protected boolean isItemValid(ItemStack stack) {
        return stack.m_150930_(Items.f_42749_);
    }

    @Override
    protected int getSlotLimit() {
        return 64;
    }

    public void insertFromPlayerSlot(Player player, int slot) {
        if (slot < 0 || slot >= player.m_150109_().m_6643_()) {
            return;
        }

        ItemStack stack = player.m_150109_().m_8020_(slot);
        // Rejects invalid or empty stacks before any count arithmetic.
        if (!isItemValid(stack) || stack.m_41619_()) {
            return;
        }

        // Moves as much as fits. With 50 in the player slot and 30 stored, min(50, 64 - 30) = 34
        // move and 16 stay with the player. With 64 stored the result is 0 and nothing happens.
        int maxTransfer = Math.min(stack.m_41613_(), getSlotLimit() - getStack().m_41613_());
        if (maxTransfer <= 0) {
            return;
        }

        // An empty slot receives, through the handler, a stack of maxTransfer items taken via
        // m_41620_. Otherwise the stored stack is grown and the player's stack shrunk directly, so
        // m_6596_ is called here by hand.
        if (getStack().m_41619_()) {
            this.inventory.setStackInSlot(0, stack.m_41620_(maxTransfer));
        } else {
            getStack().m_41769_(maxTransfer);
            stack.m_41774_(maxTransfer);
            this.m_6596_();
        }

        player.m_150109_().m_6596_();
        if (player.f_36096_ != null) {
            player.f_36096_.m_38946_();
        }
        notifyUpdate();
    }

    public void extractToPlayer(Player player) {
        if (getStack().m_41619_()) {
            return;
        }

        // Pulls the whole stored count at once. If m_36356_ returns false, the extracted stack
        // goes to m_36176_ instead.
        ItemStack extracted = this.inventory.extractItem(0, getStack().m_41613_(), false);
        if (!player.m_36356_(extracted)) {
            player.m_36176_(extracted, false);
        }

        player.m_150109_().m_6596_();
        if (player.f_36096_ != null) {
            player.f_36096_.m_38946_();
        }
        notifyUpdate();
    }

    private void tryDeploy(ServerLevel level) {
        // Needs at least 4 items. With 6 stored, one pulse leaves 2, and later pulses do nothing
        // until the slot is refilled.
        if (getStack().m_41613_() < 4) {
            return;
        }

        this.inventory.extractItem(0, 4, false);
        // The spawn point lies 1.2 blocks along the world-space forward vector from the block's
        // world position.
        Vec3 spawnPos = getGlobalDeployPosition().m_82549_(getGlobalForwardVector().m_82490_(1.2));
        level.m_7967_(new ChaffCloudEntity(level, spawnPos));
        notifyUpdate();
    }

    public Vec3 getGlobalDeployPosition() {
        return ShipPhysicsCompat.getBlockEntityWorldPos(this);
    }

    public Vec3 getGlobalForwardVector() {
        // Converts the FACING property's unit normal into a direction through ShipPhysicsCompat,
        // using this level and position.
        Direction facing = m_58900_().m_61143_(DisturbDeployBlock.FACING);
        return ShipPhysicsCompat.getWorldDirection(
            this.f_58857_,
            this.f_58858_,
            Vec3.m_82528_(facing.m_122436_())
        );
    }

    @Override
    public Component m_5446_() {
        return Component.m_237115_("screen.iguidance.disturb_deploy.title");
    }

    @Nullable
    @Override
    public AbstractContainerMenu m_7208_(int containerId, Inventory inventory, Player player) {
        return new DisturbDeployMenu(containerId, inventory, this);
    }
}

/*
 * Block entity for a launch tube that holds at most one missile item and is bound to a search
 * radar by position. On a tick where its powered check turns true after being false, serverTick
 * calls tryLaunch. tryLaunch requires the bound radar to be tracking a target, picks the entity
 * type from the stored item's MissileDefinition, and spawns it ahead of the tube. Only after the
 * spawn is the item removed. Loading and unloading go through insertFromPlayerSlot,
 * extractToPlayer or MissileTubeMenu, and the radar binding is saved under BoundRadar.
 */
package cc.zenbevia.iguidance.world.level.block.entity;

import cc.zenbevia.iguidance.compat.physics.ShipPhysicsCompat;
import cc.zenbevia.iguidance.init.ModBlockEntities;
import cc.zenbevia.iguidance.item.BoundSearchRadarData;
import cc.zenbevia.iguidance.item.MissileItems;
import cc.zenbevia.iguidance.world.entity.projectile.AgmEntity;
import cc.zenbevia.iguidance.world.entity.projectile.AntishipMissileEntity;
import cc.zenbevia.iguidance.world.entity.projectile.HeavyAaMissileEntity;
import cc.zenbevia.iguidance.world.entity.projectile.MissileDefinition;
import cc.zenbevia.iguidance.world.entity.projectile.MissileEntity;
import cc.zenbevia.iguidance.world.inventory.MissileTubeMenu;
import cc.zenbevia.iguidance.world.level.block.MissileTubeBlock;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

public class MissileTubeBlockEntity extends SingleSlotStorageBlockEntity implements MenuProvider {
    private static final String BOUND_RADAR_TAG = "BoundRadar";
    /**
     * Powered state from the previous tick. It is not saved, so it starts false after a load.
     */
    private boolean lastPowered;
    /**
     * Null means unbound, in which case tryLaunch does nothing.
     */
    private BlockPos boundRadarPos;

    public MissileTubeBlockEntity(BlockPos pos, BlockState blockState) {
        super(ModBlockEntities.MISSILE_TUBE.get(), pos, blockState);
    }

    public static void serverTick(
        Level level,
        BlockPos pos,
        BlockState state,
        MissileTubeBlockEntity blockEntity
    ) {
        if (!(level instanceof ServerLevel serverLevel)) {
            return;
        }

        boolean powered = serverLevel.m_276867_(pos);
        // Fires once per false-to-true transition. Staying powered does not launch again, even
        // after the tube is reloaded.
        if (powered && !blockEntity.lastPowered) {
            blockEntity.tryLaunch(serverLevel);
        }
        blockEntity.lastPowered = powered;
    }

    @Override
    protected boolean isItemValid(ItemStack stack) {
        return MissileItems.isMissile(stack);
    }

    @Override
    protected int getSlotLimit() {
        // One missile per tube. insertFromPlayerSlot also refuses when the slot is already filled.
        return 1;
    }

    public void loadBoundRadarFromItem(ItemStack stack) {
        // Overwrites the binding with whatever BoundSearchRadarData.get returns for the stack,
        // then marks and notifies.
        this.boundRadarPos = BoundSearchRadarData.get(stack);
        m_6596_();
        notifyUpdate();
    }

    public BlockPos getBoundRadarPos() {
        return this.boundRadarPos;
    }

    public void insertFromPlayerSlot(Player player, int slot) {
        // An occupied tube rejects insertion outright; there is no merging as in
        // DisturbDeployBlockEntity.
        if (slot < 0 || slot >= player.m_150109_().m_6643_() || !getStack().m_41619_()) {
            return;
        }

        ItemStack stack = player.m_150109_().m_8020_(slot);
        if (!isItemValid(stack) || stack.m_41619_()) {
            return;
        }

        // Takes exactly one item out of the player's stack via m_41620_, so a stack of 3 leaves 2
        // with the player.
        this.inventory.setStackInSlot(0, stack.m_41620_(1));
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

        // Extracts the single item. If m_36356_ returns false, it goes to m_36176_ instead.
        ItemStack extracted = this.inventory.extractItem(0, 1, false);
        if (!player.m_36356_(extracted)) {
            player.m_36176_(extracted, false);
        }
        player.m_150109_().m_6596_();
        if (player.f_36096_ != null) {
            player.f_36096_.m_38946_();
        }
        notifyUpdate();
    }

    private void tryLaunch(ServerLevel level) {
        // Every precondition is checked before anything is consumed. No binding, a non-radar block
        // at the bound position, a radar that is not tracking, no tracked target, or an empty tube
        // each return with the item still loaded.
        if (this.boundRadarPos == null) {
            return;
        }
        if (!(level.m_7702_(this.boundRadarPos) instanceof SearchRadarBlockEntity radar)
            || !radar.isTracking()
            || radar.getTrackedTarget() == null
            || getStack().m_41619_()) {
            return;
        }

        Vec3 forward = getGlobalForwardVector();
        // The launch point lies 1.1 blocks along the world-space forward vector from the tube's
        // world position. The same forward vector is passed to the missile constructor.
        Vec3 launchPos = getGlobalTubePosition().m_82549_(forward.m_82490_(1.1));
        MissileDefinition definition = MissileItems.definitionOf(getStack());
        // An item with no definition stays in the tube and nothing spawns.
        if (definition == null) {
            return;
        }
        // Every type receives the same target id and position, read from the radar at this moment.
        // With no default branch, this switch expression compiles only while these four cases
        // cover every MissileDefinition constant, so a new constant needs a case here.
        MissileEntity missile = switch (definition) {
            case AGM -> new AgmEntity(
                level,
                launchPos,
                forward,
                radar.getTrackedTarget().id(),
                radar.getTrackedTarget().position()
            );
            case HEAVY_AA_MISSILE -> new HeavyAaMissileEntity(
                level,
                launchPos,
                forward,
                radar.getTrackedTarget().id(),
                radar.getTrackedTarget().position()
            );
            case ANTISHIP_MISSILE -> new AntishipMissileEntity(
                level,
                launchPos,
                forward,
                radar.getTrackedTarget().id(),
                radar.getTrackedTarget().position()
            );
            case MISSILE -> new MissileEntity(
                level,
                launchPos,
                forward,
                radar.getTrackedTarget().id(),
                radar.getTrackedTarget().position()
            );
        };
        level.m_7967_(missile);

        // The item is removed only after the missile has been passed to m_7967_.
        this.inventory.extractItem(0, 1, false);
        notifyUpdate();
    }

    public Vec3 getGlobalTubePosition() {
        return ShipPhysicsCompat.getBlockEntityWorldPos(this);
    }

    public Vec3 getGlobalForwardVector() {
        Direction facing = m_58900_().m_61143_(MissileTubeBlock.FACING);
        return ShipPhysicsCompat.getWorldDirection(
            this.f_58857_,
            this.f_58858_,
            Vec3.m_82528_(facing.m_122436_())
        );
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        // Without the tag, the current binding is kept rather than cleared, unlike in
        // MediaDisplayerBlockEntity.
        if (tag.m_128441_(BOUND_RADAR_TAG)) {
            this.boundRadarPos = NbtUtils.m_129239_(tag.m_128469_(BOUND_RADAR_TAG));
        }
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        if (this.boundRadarPos != null) {
            // Written only when bound. A null binding leaves no key, which m_142466_ then skips.
            tag.m_128365_(BOUND_RADAR_TAG, NbtUtils.m_129224_(this.boundRadarPos));
        }
    }

    @Override
    public Component m_5446_() {
        return Component.m_237115_("screen.iguidance.missile_tube.title");
    }

    @Nullable
    @Override
    public AbstractContainerMenu m_7208_(int containerId, Inventory inventory, Player player) {
        return new MissileTubeMenu(containerId, inventory, this);
    }
}

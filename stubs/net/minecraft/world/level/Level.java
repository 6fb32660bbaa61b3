// Stand-in for Minecraft's Level: block states and block entities by position, ticking, a seedable
// random, recipes, and the dropped items, particles and entities the host looks at.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.BucketItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.phys.BlockHitResult;

public class Level implements LevelReader {
    public final RandomSource f_46441_;
    public final boolean f_46443_;
    private final RecipeManager recipeManager;
    private final Map<BlockPos, BlockState> states = new LinkedHashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new LinkedHashMap<>();
    public final List<Entity> entities = new ArrayList<>();
    public final List<DroppedItem> droppedItems = new ArrayList<>();
    public final List<Particle> particles = new ArrayList<>();

    public record DroppedItem(double x, double y, double z, ItemStack stack) {
    }

    public record Particle(ParticleOptions type, double x, double y, double z, double dx, double dy, double dz) {
    }

    public Level(boolean clientSide, long seed, RecipeManager recipeManager) {
        this.f_46443_ = clientSide;
        this.f_46441_ = RandomSource.create(seed);
        this.recipeManager = recipeManager;
    }

    @Override
    public BlockState m_8055_(BlockPos pos) {
        return states.getOrDefault(pos, Blocks.AIR.m_49966_());
    }

    @Override
    public BlockEntity m_7702_(BlockPos pos) {
        return blockEntities.get(pos);
    }

    public boolean m_46597_(BlockPos pos, BlockState state) {
        return setBlock(pos, state);
    }

    /** Sets the state, lets the old block react through onRemove, then gives a new entity block its block entity. */
    public boolean setBlock(BlockPos pos, BlockState state) {
        BlockState old = m_8055_(pos);
        if (old.equals(state)) {
            return false;
        }
        if (state.m_60795_()) {
            states.remove(pos);
        } else {
            states.put(pos, state);
        }
        // Only the old block's onRemove runs here. The new block gets no onPlace and its
        // neighbours get no update, unlike Minecraft, where setting a block with the usual flags
        // calls onPlace and notifies the neighbours.
        old.m_60734_().m_6810_(old, this, pos, state, false);
        BlockEntity existing = blockEntities.get(pos);
        if (existing != null) {
            existing.setBlockState(state);
        } else if (state.m_60734_() instanceof EntityBlock entityBlock) {
            BlockEntity created = entityBlock.m_142194_(pos, state);
            if (created != null) {
                created.setLevel(this);
                blockEntities.put(pos, created);
            }
        }
        return true;
    }

    public void removeBlockEntity(BlockPos pos) {
        BlockEntity removed = blockEntities.remove(pos);
        if (removed != null) {
            removed.setRemoved();
        }
    }

    /** One game tick: every block entity through its block's ticker, then every entity inside its block. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void tick() {
        for (BlockEntity blockEntity : new ArrayList<>(blockEntities.values())) {
            if (blockEntity.isRemoved()) {
                continue;
            }
            BlockState state = blockEntity.getBlockState();
            if (state.m_60734_() instanceof EntityBlock entityBlock) {
                // The ticker is asked for anew on every tick, unlike Minecraft, which gets it when
                // the block entity is added to its chunk and stores it.
                BlockEntityTicker ticker = entityBlock.m_142354_(this, state, blockEntity.getType());
                if (ticker != null) {
                    ticker.tick(this, blockEntity.m_58899_(), state, blockEntity);
                }
            }
        }
        // Each entity only touches the one block at its own position, unlike Minecraft, where
        // entityInside runs for every block the entity's bounding box overlaps as it moves.
        for (Entity entity : new ArrayList<>(entities)) {
            BlockState state = m_8055_(entity.blockPosition());
            state.m_60734_().m_7892_(state, this, entity.blockPosition(), entity);
        }
    }

    /** The client's display tick of the block at pos, as run each frame for blocks near the player. */
    public void animateTick(BlockPos pos) {
        BlockState state = m_8055_(pos);
        state.m_60734_().m_214162_(state, this, pos, f_46441_);
    }

    /** The host's right-click of a held item on a block face: the block's use first, then placing. */
    public InteractionResult useItemOn(Player player, InteractionHand hand, BlockPos pos, Direction face) {
        BlockState clicked = m_8055_(pos);
        InteractionResult result = clicked.m_60734_().m_6227_(clicked, this, pos, player, hand, new BlockHitResult(pos, face));
        if (result.consumesAction()) {
            return result;
        }
        ItemStack stack = player.m_21120_(hand);
        BlockPos target = pos.m_121945_(face);
        if (!m_8055_(target).m_60795_()) {
            return InteractionResult.PASS;
        }
        if (stack.getItem() instanceof BlockItem blockItem) {
            Block block = blockItem.getBlock();
            BlockState placed = block.m_5573_(new BlockPlaceContext(player));
            // A null placement state falls back to the block's default state, and canSurvive is
            // never checked, unlike Minecraft, where either case leaves the block unplaced.
            setBlock(target, placed == null ? block.m_49966_() : placed);
            if (!player.m_150110_().f_35937_) {
                stack.m_41774_(1);
            }
        } else if (stack.getItem() instanceof BucketItem bucket && bucket.getFluid() != Fluids.EMPTY) {
            setBlock(target, bucket.getFluid().getLegacyBlock());
            if (!player.m_150110_().f_35937_) {
                player.m_21008_(hand, new ItemStack(bucket.getCraftingRemainingItem()));
            }
        } else {
            return InteractionResult.PASS;
        }
        return InteractionResult.m_19078_(f_46443_);
    }

    public void dropItem(double x, double y, double z, ItemStack stack) {
        droppedItems.add(new DroppedItem(x, y, z, stack));
    }

    public void m_7106_(ParticleOptions type, double x, double y, double z, double dx, double dy, double dz) {
        particles.add(new Particle(type, x, y, z, dx, dy, dz));
    }

    public RecipeManager m_7465_() {
        return recipeManager;
    }

    public RegistryAccess m_9598_() {
        return RegistryAccess.f_243945_;
    }
}

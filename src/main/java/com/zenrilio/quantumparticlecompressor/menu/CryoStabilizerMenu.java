/*
 * Menu for the Cryo Stabilizer with no machine slots: it binds to the stabilizer block entity,
 * registers its two-value data array, adds only the player's inventory and hotbar, and exposes the
 * gel level and a scaled bar height. m_7648_ always returns EMPTY, so it moves nothing.
 */
package com.zenrilio.quantumparticlecompressor.menu;

import com.zenrilio.quantumparticlecompressor.block.entity.CryoStabilizerBlockEntity;
import com.zenrilio.quantumparticlecompressor.registry.ModBlocks;
import com.zenrilio.quantumparticlecompressor.registry.ModMenuTypes;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;

public class CryoStabilizerMenu extends AbstractContainerMenu {

    private final CryoStabilizerBlockEntity blockEntity;
    private final ContainerData data;

    /**
     * The block entity is resolved from extraData through playerInventory and handed to the main
     * constructor, which throws unless it is a CryoStabilizerBlockEntity.
     */
    public CryoStabilizerMenu(int containerId, Inventory playerInventory, FriendlyByteBuf extraData) {
        this(containerId, playerInventory, playerInventory.f_35978_.m_9236_().m_7702_(extraData.m_130135_()));
    }

    public CryoStabilizerMenu(int containerId, Inventory playerInventory, BlockEntity blockEntity) {
        super(ModMenuTypes.CRYO_STABILIZER_MENU.get(), containerId);

        // With no machine slots, indices 0-26 are the main inventory and 27-35 the hotbar.
        if (blockEntity instanceof CryoStabilizerBlockEntity stabilizerBlockEntity) {
            this.blockEntity = stabilizerBlockEntity;
            this.data = this.blockEntity.getData();
            m_38884_(data);

            addPlayerInventory(playerInventory);
            addPlayerHotbar(playerInventory);
            return;
        }

        throw new IllegalStateException("Wrong block entity type for Cryo Stabilizer menu.");
    }

    private void addPlayerInventory(Inventory playerInventory) {
        int startX = 8;
        // y starts at 84 here, against 104 in the infuser menu; the index col + row * 9 + 9 again
        // skips hotbar indices 0-8.
        int startY = 84;

        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                m_38897_(new Slot(
                        playerInventory,
                        col + row * 9 + 9,
                        startX + col * 18,
                        startY + row * 18
                ));
            }
        }
    }

    private void addPlayerHotbar(Inventory playerInventory) {
        int startX = 8;
        // The hotbar row sits 58 below the first inventory row, the same gap as in the other
        // menus.
        int startY = 142;

        for (int col = 0; col < 9; col++) {
            m_38897_(new Slot(
                    playerInventory,
                    col,
                    startX + col * 18,
                    startY
            ));
        }
    }

    @Override
    public ItemStack m_7648_(Player player, int index) {
        // Returns EMPTY for every index without touching any slot, so nothing moves between
        // inventory and hotbar.
        return ItemStack.f_41583_;
    }

    @Override
    public boolean m_6875_(Player player) {
        // Passes the block entity's level and position, together with the Cryo Stabilizer block,
        // to m_38889_.
        return m_38889_(
                ContainerLevelAccess.m_39289_(blockEntity.m_58904_(), blockEntity.m_58899_()),
                player,
                ModBlocks.CRYO_STABILIZER.get()
        );
    }

    /**
     * Data index 0 is the gel amount and index 1 its maximum.
     */
    public int getCryoGel() {
        return data.m_6413_(0);
    }

    public int getMaxCryoGel() {
        return data.m_6413_(1);
    }

    /**
     * Rounds down; for example, 4000 of 16000 at 52 pixels gives 13. Zero gel or a zero max gives
     * 0 and avoids dividing by zero.
     */
    public int getScaledCryoGel(int height) {
        int gel = getCryoGel();
        int maxGel = getMaxCryoGel();

        if (maxGel == 0 || gel == 0) {
            return 0;
        }

        return gel * height / maxGel;
    }
}

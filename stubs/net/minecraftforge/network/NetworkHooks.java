// Stand-in for Forge's NetworkHooks: opens a menu on both sides in one process. The server menu comes
// from the provider, the client menu from the menu type and the position written into the bytes, and
// the client opens the screen registered for that type.
package net.minecraftforge.network;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.inventory.AbstractContainerMenu;

public class NetworkHooks {
    private static int nextContainerId = 1;

    public static void openScreen(ServerPlayer player, MenuProvider provider, BlockPos pos) {
        int containerId = nextContainerId++;
        AbstractContainerMenu serverMenu = provider.m_7208_(containerId, player.m_150109_(), player);
        player.containerMenu = serverMenu;
        FriendlyByteBuf extraData = FriendlyByteBuf.create();
        extraData.writeBlockPos(pos);
        AbstractContainerMenu clientMenu = serverMenu.getType().create(containerId, player.m_150109_(), extraData);
        Minecraft.m_91087_().containerMenu = clientMenu;
        MenuScreens.open(clientMenu, player.m_150109_(), provider.m_5446_());
    }
}

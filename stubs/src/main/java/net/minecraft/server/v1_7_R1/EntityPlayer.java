// Stand-in for the game server (not Minecraft's): the server side of a player, holding its connection.
package net.minecraft.server.v1_7_R1;

import org.bukkit.entity.Player;

public class EntityPlayer {
    public final PlayerConnection playerConnection;

    public EntityPlayer(Player player) {
        playerConnection = new PlayerConnection(player.getName());
    }
}

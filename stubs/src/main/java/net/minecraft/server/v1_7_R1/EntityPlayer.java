// Stand-in for the game server (not Minecraft's): the server side of a player.
package net.minecraft.server.v1_7_R1;

import org.bukkit.entity.Player;

public class EntityPlayer {
    private final Player player;
    public final PlayerConnection playerConnection;

    public EntityPlayer(Player player) {
        this.player = player;
        playerConnection = new PlayerConnection(player.getName());
    }

    public float getHealth() {
        return (float) player.getHealth();
    }

    public float getMaxHealth() {
        return (float) player.getMaxHealth();
    }
}

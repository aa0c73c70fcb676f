// Stand-in for the game server (not Minecraft's): a player's connection, printing each packet sent to him.
package net.minecraft.server.v1_7_R1;

import org.bukkit.Bukkit;

public class PlayerConnection {
    private final String name;

    public PlayerConnection(String name) {
        this.name = name;
    }

    public void sendPacket(Packet packet) {
        Bukkit.getServer().print("* " + name + " gets packet " + packet);
    }
}

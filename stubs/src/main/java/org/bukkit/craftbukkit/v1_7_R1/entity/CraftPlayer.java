// Stand-in for the game server (not CraftBukkit): the Player the server makes, with its server-side handle.
package org.bukkit.craftbukkit.v1_7_R1.entity;

import net.minecraft.server.v1_7_R1.EntityPlayer;

import org.bukkit.Location;
import org.bukkit.entity.Player;

public class CraftPlayer extends Player {
    private final EntityPlayer handle = new EntityPlayer(this);

    public CraftPlayer(String name, Location location) {
        super(name, location);
    }

    public EntityPlayer getHandle() {
        return handle;
    }
}

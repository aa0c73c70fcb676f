// Stand-in for the game server (not Minecraft's): something sent to a client.
package net.minecraft.server.v1_7_R1;

public interface Packet {
}

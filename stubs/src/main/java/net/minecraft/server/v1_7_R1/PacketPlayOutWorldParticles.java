// Stand-in for the game server (not Minecraft's): particles shown to a client.
package net.minecraft.server.v1_7_R1;

public class PacketPlayOutWorldParticles implements Packet {
    private final String text;

    public PacketPlayOutWorldParticles(String name, float x, float y, float z, float offsetX, float offsetY, float offsetZ, float speed, int count) {
        text = "particles " + name + " at " + x + " " + y + " " + z + ", offset " + offsetX + " " + offsetY + " " + offsetZ + ", speed " + speed + ", count " + count;
    }

    public String toString() {
        return text;
    }
}

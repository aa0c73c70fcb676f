// Stand-in for the game server's API (not the real Bukkit): a firework effect of one colour.
package org.bukkit;

public class FireworkEffect {
    private final Color color;

    private FireworkEffect(Color color) {
        this.color = color;
    }

    public static Builder builder() {
        return new Builder();
    }

    public String toString() {
        return String.valueOf(color);
    }

    public static class Builder {
        private Color color;

        /**
         * Replaces the colour; the real builder adds each colour it is given.
         */
        public Builder withColor(Color color) {
            this.color = color;
            return this;
        }

        public FireworkEffect build() {
            return new FireworkEffect(color);
        }
    }
}

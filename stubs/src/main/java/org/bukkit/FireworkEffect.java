// Stand-in for the Bukkit API: a firework's effect, made by its builder.
package org.bukkit;

public class FireworkEffect {

    public enum Type { BALL, BALL_LARGE, STAR, BURST, CREEPER }

    private final String description;

    private FireworkEffect(String description) {
        this.description = description;
    }

    public static Builder builder() {
        return new Builder();
    }

    public String toString() {
        return description;
    }

    public static class Builder {

        private boolean flicker;
        private boolean trail;
        private Color color;
        private Color fade;
        private Type type = Type.BALL;

        public Builder flicker(boolean flicker) {
            this.flicker = flicker;
            return this;
        }

        public Builder withColor(Color color) {
            this.color = color;
            return this;
        }

        public Builder withFade(Color fade) {
            this.fade = fade;
            return this;
        }

        public Builder with(Type type) {
            this.type = type;
            return this;
        }

        public Builder trail(boolean trail) {
            this.trail = trail;
            return this;
        }

        /**
         * With no colour set this gives "null" in the text, while Bukkit's builder throws when no
         * colour was added.
         */
        public FireworkEffect build() {
            return new FireworkEffect(type + " " + color + " fading to " + fade + (flicker ? ", flicker" : "")
                    + (trail ? ", trail" : ""));
        }
    }
}

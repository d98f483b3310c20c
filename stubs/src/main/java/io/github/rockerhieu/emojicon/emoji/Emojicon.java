// Stand-in for the rockerhieu emojicon library (io.github.rockerhieu.emojicon), no registry serves it;
// written from the app's calls: only getEmoji() is read.
package io.github.rockerhieu.emojicon.emoji;

import java.io.Serializable;

/** One emoji character (as a String, possibly a surrogate pair or a sequence). */
public class Emojicon implements Serializable {
    private final String emoji;

    public Emojicon(String emoji) {
        this.emoji = emoji;
    }

    /** Builds an emoji from one code point. */
    public static Emojicon fromCodePoint(int codePoint) {
        return new Emojicon(new String(Character.toChars(codePoint)));
    }

    public String getEmoji() {
        return emoji;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Emojicon && emoji.equals(((Emojicon) o).emoji);
    }

    @Override
    public int hashCode() {
        return emoji.hashCode();
    }
}

package app.render;

public enum ArgumentParenthesization {
    /**
     * Mask 3 has bit 0 set, so parenthesizeUnlessEmpty ends false. Mask 2 keeps the given true.
     */
    NO_ARGUMENTS(false, 3),
    UNLESS_EMPTY(true, 2),
    ALWAYS_PARENTHESIZED(true, true);

    public final boolean parenthesizeUnlessEmpty;
    public final boolean parenthesizeAlways;

    // Bit 0 of the mask replaces the first value with its default (false).
    ArgumentParenthesization(boolean unlessEmpty, int mask) {
        // This path always leaves parenthesizeAlways false. Only ALWAYS_PARENTHESIZED sets it.
        this((mask & 1) != 0 ? false : unlessEmpty, false);
    }

    ArgumentParenthesization(boolean unlessEmpty, boolean always) {
        this.parenthesizeUnlessEmpty = unlessEmpty;
        this.parenthesizeAlways = always;
    }
}

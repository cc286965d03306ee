package streams;

public final class Base64 {
    /**
     * The standard alphabet, indexed by a 6-bit value from 0 to 63.
     */
    public static final byte[] BASE64 = ByteString.Companion.encodeUtf8("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/").data;

    static {
        // the URL-safe alphabet is encoded but not kept
        ByteString.Companion.encodeUtf8("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-_");
    }
}

package smrt.media.wink;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class WinkGatesCache extends GeneratedMessageLite<WinkGatesCache, WinkGatesCache.Builder> implements MessageLiteOrBuilder {
    private static final WinkGatesCache DEFAULT_INSTANCE;
    public static final int LAST_UPDATED_FIELD_NUMBER = 2;
    private static volatile Parser<WinkGatesCache> PARSER = null;
    public static final int TO_REFRESH_FIELD_NUMBER = 1;
    private long lastUpdated_;
    private boolean toRefresh_;

    public static final class Builder extends GeneratedMessageLite.Builder<WinkGatesCache, Builder> implements MessageLiteOrBuilder {
        public Builder() {
            super(WinkGatesCache.DEFAULT_INSTANCE);
        }

        public Builder setToRefresh(boolean value) {
            copyOnWrite();
            instance.setToRefresh(value);
            return this;
        }

        public boolean getToRefresh() {
            return instance.getToRefresh();
        }

        public Builder setLastUpdated(long value) {
            copyOnWrite();
            instance.setLastUpdated(value);
            return this;
        }

        public long getLastUpdated() {
            return instance.getLastUpdated();
        }
    }

    public static WinkGatesCache getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    static {
        DEFAULT_INSTANCE = new WinkGatesCache();
        GeneratedMessageLite.registerDefaultInstance(WinkGatesCache.class, DEFAULT_INSTANCE);
    }

    public static Parser<WinkGatesCache> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    private void clearToRefresh() {
        this.toRefresh_ = false;
    }

    private void clearLastUpdated() {
        this.lastUpdated_ = 0;
    }

    public boolean getToRefresh() {
        return this.toRefresh_;
    }

    public final void setToRefresh(boolean value) {
        this.toRefresh_ = value;
    }

    public long getLastUpdated() {
        return this.lastUpdated_;
    }

    public final void setLastUpdated(long value) {
        this.lastUpdated_ = value;
    }

    private WinkGatesCache() {
    }

    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method.ordinal()) {
            case 0:
                return Byte.valueOf((byte) 1);
            case 1:
                return null;
            case 2:
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0000\u0000\u0001\u0007\u0002\u0002", new Object[]{"toRefresh_", "lastUpdated_"});
            case 3:
                return new WinkGatesCache();
            case 4:
                return new Builder();
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                Parser<WinkGatesCache> parser = PARSER;
                if (parser == null) {
                    synchronized (WinkGatesCache.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            default:
                throw new UnsupportedOperationException();
        }
    }

    public static WinkGatesCache parseFrom(InputStream input) throws IOException {
        return (WinkGatesCache) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static WinkGatesCache parseDelimitedFrom(InputStream input) throws IOException {
        return (WinkGatesCache) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static WinkGatesCache parseFrom(ByteBuffer buf) throws InvalidProtocolBufferException {
        return (WinkGatesCache) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, buf);
    }

    public static WinkGatesCache parseFrom(ByteString input, ExtensionRegistryLite options) throws InvalidProtocolBufferException {
        return (WinkGatesCache) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, options);
    }

    public static WinkGatesCache parseFrom(byte[] buf, ExtensionRegistryLite options) throws InvalidProtocolBufferException {
        return (WinkGatesCache) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, buf, options);
    }

    public static WinkGatesCache parseFrom(byte[] buf) throws InvalidProtocolBufferException {
        return (WinkGatesCache) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, buf);
    }

    public static WinkGatesCache parseFrom(ByteBuffer buf, ExtensionRegistryLite options) throws InvalidProtocolBufferException {
        return (WinkGatesCache) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, buf, options);
    }

    public static WinkGatesCache parseFrom(InputStream input, ExtensionRegistryLite options) throws IOException {
        return (WinkGatesCache) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, options);
    }

    public static WinkGatesCache parseDelimitedFrom(InputStream input, ExtensionRegistryLite options) throws IOException {
        return (WinkGatesCache) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, options);
    }

    public static WinkGatesCache parseFrom(ByteString input) throws InvalidProtocolBufferException {
        return (WinkGatesCache) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static WinkGatesCache parseFrom(CodedInputStream input) throws IOException {
        return (WinkGatesCache) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static WinkGatesCache parseFrom(CodedInputStream input, ExtensionRegistryLite options) throws IOException {
        return (WinkGatesCache) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, options);
    }

    public static WinkGatesCache.Builder newBuilder() {
        return (WinkGatesCache.Builder) WinkGatesCache.DEFAULT_INSTANCE.createBuilder();
    }

    public static WinkGatesCache.Builder newBuilder(WinkGatesCache prototype) {
        return (WinkGatesCache.Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }
}

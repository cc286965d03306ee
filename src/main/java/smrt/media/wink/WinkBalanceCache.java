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

public final class WinkBalanceCache extends GeneratedMessageLite<WinkBalanceCache, WinkBalanceCache.Builder> implements MessageLiteOrBuilder {
    private static final WinkBalanceCache DEFAULT_INSTANCE;
    public static final int LAST_UPDATED_FIELD_NUMBER = 2;
    public static final int MONEY_REDEEMED_FIELD_NUMBER = 4;
    private static volatile Parser<WinkBalanceCache> PARSER = null;
    public static final int TO_REFRESH_FIELD_NUMBER = 1;
    public static final int WINK_POINTS_FIELD_NUMBER = 3;
    private long lastUpdated_;
    private double moneyRedeemed_;
    private boolean toRefresh_;
    private long winkPoints_;

    public static final class Builder extends GeneratedMessageLite.Builder<WinkBalanceCache, Builder> implements MessageLiteOrBuilder {
        public Builder() {
            super(WinkBalanceCache.DEFAULT_INSTANCE);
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

        public Builder setWinkPoints(long value) {
            copyOnWrite();
            instance.setWinkPoints(value);
            return this;
        }

        public long getWinkPoints() {
            return instance.getWinkPoints();
        }

        public Builder setMoneyRedeemed(double value) {
            copyOnWrite();
            instance.setMoneyRedeemed(value);
            return this;
        }

        public double getMoneyRedeemed() {
            return instance.getMoneyRedeemed();
        }
    }

    public static WinkBalanceCache getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    static {
        DEFAULT_INSTANCE = new WinkBalanceCache();
        GeneratedMessageLite.registerDefaultInstance(WinkBalanceCache.class, DEFAULT_INSTANCE);
    }

    public static Parser<WinkBalanceCache> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    private void clearToRefresh() {
        this.toRefresh_ = false;
    }

    private void clearLastUpdated() {
        this.lastUpdated_ = 0;
    }

    private void clearWinkPoints() {
        this.winkPoints_ = 0;
    }

    private void clearMoneyRedeemed() {
        this.moneyRedeemed_ = 0.0d;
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

    public long getWinkPoints() {
        return this.winkPoints_;
    }

    public final void setWinkPoints(long value) {
        this.winkPoints_ = value;
    }

    public double getMoneyRedeemed() {
        return this.moneyRedeemed_;
    }

    public final void setMoneyRedeemed(double value) {
        this.moneyRedeemed_ = value;
    }

    private WinkBalanceCache() {
    }

    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method.ordinal()) {
            case 0:
                return Byte.valueOf((byte) 1);
            case 1:
                return null;
            case 2:
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0004\u0000\u0000\u0001\u0004\u0004\u0000\u0000\u0000\u0001\u0007\u0002\u0010\u0003\u0010\u0004\u0000", new Object[]{"toRefresh_", "lastUpdated_", "winkPoints_", "moneyRedeemed_"});
            case 3:
                return new WinkBalanceCache();
            case 4:
                return new Builder();
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                Parser<WinkBalanceCache> parser = PARSER;
                if (parser == null) {
                    synchronized (WinkBalanceCache.class) {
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

    public static WinkBalanceCache parseFrom(InputStream input) throws IOException {
        return (WinkBalanceCache) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static WinkBalanceCache parseDelimitedFrom(InputStream input) throws IOException {
        return (WinkBalanceCache) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static WinkBalanceCache parseFrom(ByteBuffer buf) throws InvalidProtocolBufferException {
        return (WinkBalanceCache) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, buf);
    }

    public static WinkBalanceCache parseFrom(ByteString input, ExtensionRegistryLite options) throws InvalidProtocolBufferException {
        return (WinkBalanceCache) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, options);
    }

    public static WinkBalanceCache parseFrom(byte[] buf, ExtensionRegistryLite options) throws InvalidProtocolBufferException {
        return (WinkBalanceCache) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, buf, options);
    }

    public static WinkBalanceCache parseFrom(byte[] buf) throws InvalidProtocolBufferException {
        return (WinkBalanceCache) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, buf);
    }

    public static WinkBalanceCache parseFrom(ByteBuffer buf, ExtensionRegistryLite options) throws InvalidProtocolBufferException {
        return (WinkBalanceCache) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, buf, options);
    }

    public static WinkBalanceCache parseFrom(InputStream input, ExtensionRegistryLite options) throws IOException {
        return (WinkBalanceCache) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, options);
    }

    public static WinkBalanceCache parseDelimitedFrom(InputStream input, ExtensionRegistryLite options) throws IOException {
        return (WinkBalanceCache) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, options);
    }

    public static WinkBalanceCache parseFrom(ByteString input) throws InvalidProtocolBufferException {
        return (WinkBalanceCache) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static WinkBalanceCache parseFrom(CodedInputStream input) throws IOException {
        return (WinkBalanceCache) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static WinkBalanceCache parseFrom(CodedInputStream input, ExtensionRegistryLite options) throws IOException {
        return (WinkBalanceCache) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, options);
    }

    public static WinkBalanceCache.Builder newBuilder() {
        return (WinkBalanceCache.Builder) WinkBalanceCache.DEFAULT_INSTANCE.createBuilder();
    }

    public static WinkBalanceCache.Builder newBuilder(WinkBalanceCache prototype) {
        return (WinkBalanceCache.Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }
}

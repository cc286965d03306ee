package smrt.media.wink;

import com.google.protobuf.AbstractMessageLite;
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

public final class JwtTokenData extends GeneratedMessageLite<JwtTokenData, JwtTokenData.Builder> implements MessageLiteOrBuilder {
    public static final int ACCESS_TOKEN_FIELD_NUMBER = 2;
    public static final int AUTH_TOKEN_FIELD_NUMBER = 1;
    public static final int EXPIRES_IN_FIELD_NUMBER = 3;
    private static final JwtTokenData DEFAULT_INSTANCE;
    public static final int LASTREFRESHIN_FIELD_NUMBER = 8;
    private static volatile Parser<JwtTokenData> PARSER = null;
    public static final int REFRESH_EXPIRES_IN_FIELD_NUMBER = 4;
    public static final int REFRESH_TOKEN_FIELD_NUMBER = 5;
    public static final int SESSION_STATE_FIELD_NUMBER = 7;
    public static final int TOKEN_TYPE_FIELD_NUMBER = 6;
    private String accessToken_;
    private String authToken_;
    private int expiresIn_;
    private long lastRefreshIn_;
    private int refreshExpiresIn_;
    private String refreshToken_;
    private String sessionState_;
    private String tokenType_;

    public static final class Builder extends GeneratedMessageLite.Builder<JwtTokenData, Builder> implements MessageLiteOrBuilder {
        public Builder() {
            super(JwtTokenData.DEFAULT_INSTANCE);
        }

        public Builder setAuthToken(String value) {
            copyOnWrite();
            instance.setAuthToken(value);
            return this;
        }

        public String getAuthToken() {
            return instance.getAuthToken();
        }

        public Builder setAccessToken(String value) {
            copyOnWrite();
            instance.setAccessToken(value);
            return this;
        }

        public String getAccessToken() {
            return instance.getAccessToken();
        }

        public Builder setExpiresIn(int value) {
            copyOnWrite();
            instance.setExpiresIn(value);
            return this;
        }

        public int getExpiresIn() {
            return instance.getExpiresIn();
        }

        public Builder setRefreshExpiresIn(int value) {
            copyOnWrite();
            instance.setRefreshExpiresIn(value);
            return this;
        }

        public int getRefreshExpiresIn() {
            return instance.getRefreshExpiresIn();
        }

        public Builder setRefreshToken(String value) {
            copyOnWrite();
            instance.setRefreshToken(value);
            return this;
        }

        public String getRefreshToken() {
            return instance.getRefreshToken();
        }

        public Builder setTokenType(String value) {
            copyOnWrite();
            instance.setTokenType(value);
            return this;
        }

        public String getTokenType() {
            return instance.getTokenType();
        }

        public Builder setSessionState(String value) {
            copyOnWrite();
            instance.setSessionState(value);
            return this;
        }

        public String getSessionState() {
            return instance.getSessionState();
        }

        public Builder setLastRefreshIn(long value) {
            copyOnWrite();
            instance.setLastRefreshIn(value);
            return this;
        }

        public long getLastRefreshIn() {
            return instance.getLastRefreshIn();
        }
    }

    private JwtTokenData() {
        this.authToken_ = "";
        this.accessToken_ = "";
        this.refreshToken_ = "";
        this.tokenType_ = "";
        this.sessionState_ = "";
    }

    public static void access$1000(JwtTokenData data) {
        data.clearRefreshExpiresIn();
    }

    public static void access$1200(JwtTokenData data) {
        data.clearRefreshToken();
    }

    public static void access$1300(JwtTokenData data, ByteString value) {
        data.setRefreshTokenBytes(value);
    }

    public static void access$1500(JwtTokenData data) {
        data.clearTokenType();
    }

    public static void access$1600(JwtTokenData data, ByteString value) {
        data.setTokenTypeBytes(value);
    }

    public static void access$1800(JwtTokenData data) {
        data.clearSessionState();
    }

    public static void access$1900(JwtTokenData data, ByteString value) {
        data.setSessionStateBytes(value);
    }

    public static void access$200(JwtTokenData data) {
        data.clearAuthToken();
    }

    public static void access$2100(JwtTokenData data) {
        data.clearLastRefreshIn();
    }

    public static void access$300(JwtTokenData data, ByteString value) {
        data.setAuthTokenBytes(value);
    }

    public static void access$500(JwtTokenData data) {
        data.clearAccessToken();
    }

    public static void access$600(JwtTokenData data, ByteString value) {
        data.setAccessTokenBytes(value);
    }

    public static void access$800(JwtTokenData data) {
        data.clearExpiresIn();
    }

    public String getAuthToken() {
        return this.authToken_;
    }

    public ByteString getAuthTokenBytes() {
        return ByteString.copyFromUtf8(this.authToken_);
    }

    public final void setAuthToken(String str) {
        str.getClass();
        this.authToken_ = str;
    }

    private void setAuthTokenBytes(ByteString value) {
        AbstractMessageLite.checkByteStringIsUtf8(value);
        this.authToken_ = value.toStringUtf8();
    }

    private void clearAuthToken() {
        this.authToken_ = getDefaultInstance().getAuthToken();
    }

    public String getAccessToken() {
        return this.accessToken_;
    }

    public ByteString getAccessTokenBytes() {
        return ByteString.copyFromUtf8(this.accessToken_);
    }

    public final void setAccessToken(String str) {
        str.getClass();
        this.accessToken_ = str;
    }

    private void setAccessTokenBytes(ByteString value) {
        AbstractMessageLite.checkByteStringIsUtf8(value);
        this.accessToken_ = value.toStringUtf8();
    }

    private void clearAccessToken() {
        this.accessToken_ = getDefaultInstance().getAccessToken();
    }

    public int getExpiresIn() {
        return this.expiresIn_;
    }

    public final void setExpiresIn(int value) {
        this.expiresIn_ = value;
    }

    private void clearExpiresIn() {
        this.expiresIn_ = 0;
    }

    public int getRefreshExpiresIn() {
        return this.refreshExpiresIn_;
    }

    public final void setRefreshExpiresIn(int value) {
        this.refreshExpiresIn_ = value;
    }

    private void clearRefreshExpiresIn() {
        this.refreshExpiresIn_ = 0;
    }

    public String getRefreshToken() {
        return this.refreshToken_;
    }

    public ByteString getRefreshTokenBytes() {
        return ByteString.copyFromUtf8(this.refreshToken_);
    }

    public final void setRefreshToken(String str) {
        str.getClass();
        this.refreshToken_ = str;
    }

    private void setRefreshTokenBytes(ByteString value) {
        AbstractMessageLite.checkByteStringIsUtf8(value);
        this.refreshToken_ = value.toStringUtf8();
    }

    private void clearRefreshToken() {
        this.refreshToken_ = getDefaultInstance().getRefreshToken();
    }

    public String getTokenType() {
        return this.tokenType_;
    }

    public ByteString getTokenTypeBytes() {
        return ByteString.copyFromUtf8(this.tokenType_);
    }

    public final void setTokenType(String str) {
        str.getClass();
        this.tokenType_ = str;
    }

    private void setTokenTypeBytes(ByteString value) {
        AbstractMessageLite.checkByteStringIsUtf8(value);
        this.tokenType_ = value.toStringUtf8();
    }

    private void clearTokenType() {
        this.tokenType_ = getDefaultInstance().getTokenType();
    }

    public String getSessionState() {
        return this.sessionState_;
    }

    public ByteString getSessionStateBytes() {
        return ByteString.copyFromUtf8(this.sessionState_);
    }

    public final void setSessionState(String str) {
        str.getClass();
        this.sessionState_ = str;
    }

    private void setSessionStateBytes(ByteString value) {
        AbstractMessageLite.checkByteStringIsUtf8(value);
        this.sessionState_ = value.toStringUtf8();
    }

    private void clearSessionState() {
        this.sessionState_ = getDefaultInstance().getSessionState();
    }

    public long getLastRefreshIn() {
        return this.lastRefreshIn_;
    }

    public final void setLastRefreshIn(long value) {
        this.lastRefreshIn_ = value;
    }

    private void clearLastRefreshIn() {
        this.lastRefreshIn_ = 0;
    }

    public static JwtTokenData parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static JwtTokenData parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static JwtTokenData parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static JwtTokenData parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static JwtTokenData parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static JwtTokenData parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static JwtTokenData parseFrom(InputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static JwtTokenData parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static JwtTokenData parseDelimitedFrom(InputStream input) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static JwtTokenData parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static JwtTokenData parseFrom(CodedInputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static JwtTokenData parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static Builder newBuilder(JwtTokenData prototype) {
        return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        // dispatch on the ordinal of the requested operation
        switch (method.ordinal()) {
            case 3:
                return new JwtTokenData();
            case 4:
                return new Builder();
            case 2:
                Object[] objects = new Object[]{"authToken_", "accessToken_", "expiresIn_", "refreshExpiresIn_", "refreshToken_", "tokenType_", "sessionState_", "lastRefreshIn_"};
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\0\b\0\0\u0001\b\b\0\0\0\u0001\u0208\u0002\u0208\u0003\u0004\u0004\u0004\u0005\u0208\u0006\u0208\u0007\u0208\b\u0010", objects);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                Parser<JwtTokenData> parser = PARSER;
                if (parser == null) {
                    synchronized (JwtTokenData.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            case 0:
                return (byte) 1;
            case 1:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }

    static {
        JwtTokenData defaultInstance = new JwtTokenData();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(JwtTokenData.class, defaultInstance);
    }

    public static JwtTokenData getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<JwtTokenData> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }
}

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

public final class UserSession extends GeneratedMessageLite<UserSession, UserSession.UserSessionBuilder> implements MessageLiteOrBuilder {

    public static final int AUTH_TOKEN_FIELD_NUMBER = 1;
    public static final int AVATAR_URL_FIELD_NUMBER = 4;
    private static final UserSession DEFAULT_INSTANCE;
    public static final int DISPLAY_NAME_FIELD_NUMBER = 3;
    public static final int EMAIL_FIELD_NUMBER = 5;
    public static final int IS_LOCKED_FIELD_NUMBER = 7;
    private static volatile Parser<UserSession> PARSER;
    public static final int TO_REFRESH_PROFILE_FIELD_NUMBER = 6;
    public static final int WINK_ID_FIELD_NUMBER = 2;
    private String authToken_ = "";
    private String avatarUrl_ = "";
    private String displayName_ = "";
    private String email_ = "";
    private boolean isLocked_;
    private boolean toRefreshProfile_;
    private String winkId_ = "";

    public static final class UserSessionBuilder extends GeneratedMessageLite.Builder<UserSession, UserSessionBuilder> implements MessageLiteOrBuilder {
        public UserSessionBuilder() {
            super(UserSession.DEFAULT_INSTANCE);
        }

        public UserSessionBuilder setAuthToken(String value) {
            copyOnWrite();
            instance.setAuthToken(value);
            return this;
        }

        public String getAuthToken() {
            return instance.getAuthToken();
        }

        public UserSessionBuilder setAvatarUrl(String value) {
            copyOnWrite();
            instance.setAvatarUrl(value);
            return this;
        }

        public String getAvatarUrl() {
            return instance.getAvatarUrl();
        }

        public UserSessionBuilder setDisplayName(String value) {
            copyOnWrite();
            instance.setDisplayName(value);
            return this;
        }

        public String getDisplayName() {
            return instance.getDisplayName();
        }

        public UserSessionBuilder setEmail(String value) {
            copyOnWrite();
            instance.setEmail(value);
            return this;
        }

        public String getEmail() {
            return instance.getEmail();
        }

        public UserSessionBuilder setIsLocked(boolean value) {
            copyOnWrite();
            instance.setIsLocked(value);
            return this;
        }

        public boolean getIsLocked() {
            return instance.getIsLocked();
        }

        public UserSessionBuilder setToRefreshProfile(boolean value) {
            copyOnWrite();
            instance.setToRefreshProfile(value);
            return this;
        }

        public boolean getToRefreshProfile() {
            return instance.getToRefreshProfile();
        }

        public UserSessionBuilder setWinkId(String value) {
            copyOnWrite();
            instance.setWinkId(value);
            return this;
        }

        public String getWinkId() {
            return instance.getWinkId();
        }
    }

    static {
        DEFAULT_INSTANCE = new UserSession();
        GeneratedMessageLite.registerDefaultInstance(UserSession.class, DEFAULT_INSTANCE);
    }

    private UserSession() {
    }

    // Runtime hook of the lite message, dispatched by the ordinal of the requested operation
    @Override
    public final Object dynamicMethod(MethodToInvoke method, Object firstArg, Object secondArg) {
        switch (method.ordinal()) {
            case 0:
                return Byte.valueOf((byte) 1);
            case 1:
                return null;
            case 2:
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\0\u0007\0\0\u0001\u0007\u0007\0\0\0\u0001\u0208\u0002\u0208\u0003\u0208\u0004\u0208\u0005\u0208\u0006\u0007\u0007\u0007", new Object[]{"authToken_", "winkId_", "displayName_", "avatarUrl_", "email_", "toRefreshProfile_", "isLocked_"});
            case 3:
                return new UserSession();
            case 4:
                return new UserSessionBuilder();
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                Parser<UserSession> parser = PARSER;
                if (parser == null) {
                    synchronized (UserSession.class) {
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

    private void clearAuthToken() {
        this.authToken_ = getDefaultInstance().getAuthToken();
    }

    private void clearAvatarUrl() {
        this.avatarUrl_ = getDefaultInstance().getAvatarUrl();
    }

    private void clearDisplayName() {
        this.displayName_ = getDefaultInstance().getDisplayName();
    }

    private void clearEmail() {
        this.email_ = getDefaultInstance().getEmail();
    }

    private void clearIsLocked() {
        this.isLocked_ = false;
    }

    private void clearToRefreshProfile() {
        this.toRefreshProfile_ = false;
    }

    private void clearWinkId() {
        this.winkId_ = getDefaultInstance().getWinkId();
    }

    public static UserSession getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static UserSessionBuilder newBuilder() {
        return (UserSessionBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static UserSessionBuilder newBuilder(UserSession userSession) {
        return (UserSessionBuilder) DEFAULT_INSTANCE.createBuilder(userSession);
    }

    public static UserSession parseDelimitedFrom(InputStream inputStream) throws IOException {
        return (UserSession) parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static UserSession parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return (UserSession) parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
    }

    public static UserSession parseFrom(ByteBuffer buffer) throws InvalidProtocolBufferException {
        return (UserSession) parseFrom(DEFAULT_INSTANCE, buffer);
    }

    public static UserSession parseFrom(ByteBuffer buffer, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return (UserSession) parseFrom(DEFAULT_INSTANCE, buffer, extensionRegistryLite);
    }

    public static UserSession parseFrom(InputStream input) throws IOException {
        return (UserSession) parseFrom(DEFAULT_INSTANCE, input);
    }

    public static UserSession parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return (UserSession) parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
    }

    public static UserSession parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return (UserSession) parseFrom(DEFAULT_INSTANCE, data);
    }

    public static UserSession parseFrom(ByteString data, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return (UserSession) parseFrom(DEFAULT_INSTANCE, data, extensionRegistryLite);
    }

    public static UserSession parseFrom(CodedInputStream input) throws IOException {
        return (UserSession) parseFrom(DEFAULT_INSTANCE, input);
    }

    public static UserSession parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return (UserSession) parseFrom(DEFAULT_INSTANCE, input, extensionRegistryLite);
    }

    public static UserSession parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return (UserSession) parseFrom(DEFAULT_INSTANCE, data);
    }

    public static UserSession parseFrom(byte[] data, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return (UserSession) parseFrom(DEFAULT_INSTANCE, data, extensionRegistryLite);
    }

    public static Parser<UserSession> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    public final void setAuthToken(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        this.authToken_ = value;
    }

    private void setAuthTokenBytes(ByteString value) {
        AbstractMessageLite.checkByteStringIsUtf8(value);
        this.authToken_ = value.toStringUtf8();
    }

    public final void setAvatarUrl(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        this.avatarUrl_ = value;
    }

    private void setAvatarUrlBytes(ByteString value) {
        AbstractMessageLite.checkByteStringIsUtf8(value);
        this.avatarUrl_ = value.toStringUtf8();
    }

    public final void setDisplayName(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        this.displayName_ = value;
    }

    private void setDisplayNameBytes(ByteString value) {
        AbstractMessageLite.checkByteStringIsUtf8(value);
        this.displayName_ = value.toStringUtf8();
    }

    public final void setEmail(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        this.email_ = value;
    }

    private void setEmailBytes(ByteString value) {
        AbstractMessageLite.checkByteStringIsUtf8(value);
        this.email_ = value.toStringUtf8();
    }

    public final void setIsLocked(boolean value) {
        this.isLocked_ = value;
    }

    public final void setToRefreshProfile(boolean value) {
        this.toRefreshProfile_ = value;
    }

    public final void setWinkId(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        this.winkId_ = value;
    }

    private void setWinkIdBytes(ByteString value) {
        AbstractMessageLite.checkByteStringIsUtf8(value);
        this.winkId_ = value.toStringUtf8();
    }

    public String getAuthToken() {
        return this.authToken_;
    }

    public ByteString getAuthTokenBytes() {
        return ByteString.copyFromUtf8(this.authToken_);
    }

    public String getAvatarUrl() {
        return this.avatarUrl_;
    }

    public ByteString getAvatarUrlBytes() {
        return ByteString.copyFromUtf8(this.avatarUrl_);
    }

    public String getDisplayName() {
        return this.displayName_;
    }

    public ByteString getDisplayNameBytes() {
        return ByteString.copyFromUtf8(this.displayName_);
    }

    public String getEmail() {
        return this.email_;
    }

    public ByteString getEmailBytes() {
        return ByteString.copyFromUtf8(this.email_);
    }

    public boolean getIsLocked() {
        return this.isLocked_;
    }

    public boolean getToRefreshProfile() {
        return this.toRefreshProfile_;
    }

    public String getWinkId() {
        return this.winkId_;
    }

    public ByteString getWinkIdBytes() {
        return ByteString.copyFromUtf8(this.winkId_);
    }
}

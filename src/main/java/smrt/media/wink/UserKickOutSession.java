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

public final class UserKickOutSession extends GeneratedMessageLite<UserKickOutSession, UserKickOutSession.UserKickOutSessionBuilder> implements MessageLiteOrBuilder {

    private static final UserKickOutSession DEFAULT_INSTANCE;
    public static final int MESSAGE_FIELD_NUMBER = 2;
    private static volatile Parser<UserKickOutSession> PARSER;
    public static final int TO_KICK_OUT_USER_FIELD_NUMBER = 1;
    private String message_ = "";
    private boolean toKickOutUser_;

    public static final class UserKickOutSessionBuilder extends GeneratedMessageLite.Builder<UserKickOutSession, UserKickOutSessionBuilder> implements MessageLiteOrBuilder {
        public UserKickOutSessionBuilder() {
            super(UserKickOutSession.DEFAULT_INSTANCE);
        }

        public UserKickOutSessionBuilder setMessage(String value) {
            copyOnWrite();
            instance.setMessage(value);
            return this;
        }

        public String getMessage() {
            return instance.getMessage();
        }

        public UserKickOutSessionBuilder setToKickOutUser(boolean value) {
            copyOnWrite();
            instance.setToKickOutUser(value);
            return this;
        }

        public boolean getToKickOutUser() {
            return instance.getToKickOutUser();
        }
    }

    static {
        DEFAULT_INSTANCE = new UserKickOutSession();
        GeneratedMessageLite.registerDefaultInstance(UserKickOutSession.class, DEFAULT_INSTANCE);
    }

    private UserKickOutSession() {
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
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\0\u0002\0\0\u0001\u0002\u0002\0\0\0\u0001\u0007\u0002\u0208", new Object[]{"toKickOutUser_", "message_"});
            case 3:
                return new UserKickOutSession();
            case 4:
                return new UserKickOutSessionBuilder();
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                Parser<UserKickOutSession> parser = PARSER;
                if (parser == null) {
                    synchronized (UserKickOutSession.class) {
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

    private void clearMessage() {
        this.message_ = getDefaultInstance().getMessage();
    }

    private void clearToKickOutUser() {
        this.toKickOutUser_ = false;
    }

    public static UserKickOutSession getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static UserKickOutSessionBuilder newBuilder() {
        return (UserKickOutSessionBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static UserKickOutSessionBuilder newBuilder(UserKickOutSession userKickOutSession) {
        return (UserKickOutSessionBuilder) DEFAULT_INSTANCE.createBuilder(userKickOutSession);
    }

    public static UserKickOutSession parseDelimitedFrom(InputStream inputStream) throws IOException {
        return (UserKickOutSession) parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static UserKickOutSession parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return (UserKickOutSession) parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
    }

    public static UserKickOutSession parseFrom(ByteBuffer buffer) throws InvalidProtocolBufferException {
        return (UserKickOutSession) parseFrom(DEFAULT_INSTANCE, buffer);
    }

    public static UserKickOutSession parseFrom(ByteBuffer buffer, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return (UserKickOutSession) parseFrom(DEFAULT_INSTANCE, buffer, extensionRegistryLite);
    }

    public static UserKickOutSession parseFrom(InputStream input) throws IOException {
        return (UserKickOutSession) parseFrom(DEFAULT_INSTANCE, input);
    }

    public static UserKickOutSession parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return (UserKickOutSession) parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
    }

    public static UserKickOutSession parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return (UserKickOutSession) parseFrom(DEFAULT_INSTANCE, data);
    }

    public static UserKickOutSession parseFrom(ByteString data, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return (UserKickOutSession) parseFrom(DEFAULT_INSTANCE, data, extensionRegistryLite);
    }

    public static UserKickOutSession parseFrom(CodedInputStream input) throws IOException {
        return (UserKickOutSession) parseFrom(DEFAULT_INSTANCE, input);
    }

    public static UserKickOutSession parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return (UserKickOutSession) parseFrom(DEFAULT_INSTANCE, input, extensionRegistryLite);
    }

    public static UserKickOutSession parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return (UserKickOutSession) parseFrom(DEFAULT_INSTANCE, data);
    }

    public static UserKickOutSession parseFrom(byte[] data, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return (UserKickOutSession) parseFrom(DEFAULT_INSTANCE, data, extensionRegistryLite);
    }

    public static Parser<UserKickOutSession> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    public final void setMessage(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        this.message_ = value;
    }

    private void setMessageBytes(ByteString value) {
        AbstractMessageLite.checkByteStringIsUtf8(value);
        this.message_ = value.toStringUtf8();
    }

    public final void setToKickOutUser(boolean value) {
        this.toKickOutUser_ = value;
    }

    public String getMessage() {
        return this.message_;
    }

    public ByteString getMessageBytes() {
        return ByteString.copyFromUtf8(this.message_);
    }

    public boolean getToKickOutUser() {
        return this.toKickOutUser_;
    }
}

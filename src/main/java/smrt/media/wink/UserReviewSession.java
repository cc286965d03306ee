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

public final class UserReviewSession extends GeneratedMessageLite<UserReviewSession, UserReviewSession.UserReviewSessionBuilder> implements MessageLiteOrBuilder {

    private static final UserReviewSession DEFAULT_INSTANCE;
    public static final int IS_REVIEW_PROMPTED_FIELD_NUMBER = 3;
    private static volatile Parser<UserReviewSession> PARSER;
    public static final int SCAN_TIMES_FIELD_NUMBER = 2;
    public static final int TO_PROMPT_REVIEW_FIELD_NUMBER = 1;
    private boolean isReviewPrompted_;
    private int scanTimes_;
    private boolean toPromptReview_;

    public static final class UserReviewSessionBuilder extends GeneratedMessageLite.Builder<UserReviewSession, UserReviewSessionBuilder> implements MessageLiteOrBuilder {
        public UserReviewSessionBuilder() {
            super(UserReviewSession.DEFAULT_INSTANCE);
        }

        public UserReviewSessionBuilder setIsReviewPrompted(boolean value) {
            copyOnWrite();
            instance.setIsReviewPrompted(value);
            return this;
        }

        public boolean getIsReviewPrompted() {
            return instance.getIsReviewPrompted();
        }

        public UserReviewSessionBuilder setScanTimes(int value) {
            copyOnWrite();
            instance.setScanTimes(value);
            return this;
        }

        public int getScanTimes() {
            return instance.getScanTimes();
        }

        public UserReviewSessionBuilder setToPromptReview(boolean value) {
            copyOnWrite();
            instance.setToPromptReview(value);
            return this;
        }

        public boolean getToPromptReview() {
            return instance.getToPromptReview();
        }
    }

    static {
        DEFAULT_INSTANCE = new UserReviewSession();
        GeneratedMessageLite.registerDefaultInstance(UserReviewSession.class, DEFAULT_INSTANCE);
    }

    private UserReviewSession() {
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
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\0\u0003\0\0\u0001\u0003\u0003\0\0\0\u0001\u0007\u0002\u0004\u0003\u0007", new Object[]{"toPromptReview_", "scanTimes_", "isReviewPrompted_"});
            case 3:
                return new UserReviewSession();
            case 4:
                return new UserReviewSessionBuilder();
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                Parser<UserReviewSession> parser = PARSER;
                if (parser == null) {
                    synchronized (UserReviewSession.class) {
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

    private void clearIsReviewPrompted() {
        this.isReviewPrompted_ = false;
    }

    private void clearScanTimes() {
        this.scanTimes_ = 0;
    }

    private void clearToPromptReview() {
        this.toPromptReview_ = false;
    }

    public static UserReviewSession getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static UserReviewSessionBuilder newBuilder() {
        return (UserReviewSessionBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static UserReviewSessionBuilder newBuilder(UserReviewSession userReviewSession) {
        return (UserReviewSessionBuilder) DEFAULT_INSTANCE.createBuilder(userReviewSession);
    }

    public static UserReviewSession parseDelimitedFrom(InputStream inputStream) throws IOException {
        return (UserReviewSession) parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static UserReviewSession parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return (UserReviewSession) parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
    }

    public static UserReviewSession parseFrom(ByteBuffer buffer) throws InvalidProtocolBufferException {
        return (UserReviewSession) parseFrom(DEFAULT_INSTANCE, buffer);
    }

    public static UserReviewSession parseFrom(ByteBuffer buffer, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return (UserReviewSession) parseFrom(DEFAULT_INSTANCE, buffer, extensionRegistryLite);
    }

    public static UserReviewSession parseFrom(InputStream input) throws IOException {
        return (UserReviewSession) parseFrom(DEFAULT_INSTANCE, input);
    }

    public static UserReviewSession parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return (UserReviewSession) parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
    }

    public static UserReviewSession parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return (UserReviewSession) parseFrom(DEFAULT_INSTANCE, data);
    }

    public static UserReviewSession parseFrom(ByteString data, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return (UserReviewSession) parseFrom(DEFAULT_INSTANCE, data, extensionRegistryLite);
    }

    public static UserReviewSession parseFrom(CodedInputStream input) throws IOException {
        return (UserReviewSession) parseFrom(DEFAULT_INSTANCE, input);
    }

    public static UserReviewSession parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return (UserReviewSession) parseFrom(DEFAULT_INSTANCE, input, extensionRegistryLite);
    }

    public static UserReviewSession parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return (UserReviewSession) parseFrom(DEFAULT_INSTANCE, data);
    }

    public static UserReviewSession parseFrom(byte[] data, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return (UserReviewSession) parseFrom(DEFAULT_INSTANCE, data, extensionRegistryLite);
    }

    public static Parser<UserReviewSession> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    public final void setIsReviewPrompted(boolean value) {
        this.isReviewPrompted_ = value;
    }

    public final void setScanTimes(int value) {
        this.scanTimes_ = value;
    }

    public final void setToPromptReview(boolean value) {
        this.toPromptReview_ = value;
    }

    public boolean getIsReviewPrompted() {
        return this.isReviewPrompted_;
    }

    public int getScanTimes() {
        return this.scanTimes_;
    }

    public boolean getToPromptReview() {
        return this.toPromptReview_;
    }
}

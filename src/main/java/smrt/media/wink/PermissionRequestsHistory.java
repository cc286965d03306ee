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

public final class PermissionRequestsHistory extends GeneratedMessageLite<PermissionRequestsHistory, PermissionRequestsHistory.Builder> implements MessageLiteOrBuilder {
    private static final PermissionRequestsHistory DEFAULT_INSTANCE;
    public static final int IS_CAMERA_REQUESTED_FIELD_NUMBER = 3;
    public static final int IS_COARSE_LOCATION_REQUESTED_FIELD_NUMBER = 2;
    public static final int IS_FINE_LOCATION_REQUESTED_FIELD_NUMBER = 1;
    public static final int IS_FOREGROUND_SERVICE_REQUESTED_FIELD_NUMBER = 5;
    public static final int IS_INTERNET_REQUESTED_FIELD_NUMBER = 4;
    public static final int IS_POST_NOTIFICATION_REQUESTED_FIELD_NUMBER = 6;
    private static volatile Parser<PermissionRequestsHistory> PARSER;
    private boolean isCameraRequested_;
    private boolean isCoarseLocationRequested_;
    private boolean isFineLocationRequested_;
    private boolean isForegroundServiceRequested_;
    private boolean isInternetRequested_;
    private boolean isPostNotificationRequested_;

    public static final class Builder extends GeneratedMessageLite.Builder<PermissionRequestsHistory, Builder> implements MessageLiteOrBuilder {
        public Builder() {
            super(PermissionRequestsHistory.DEFAULT_INSTANCE);
        }

        public Builder setIsFineLocationRequested(boolean value) {
            copyOnWrite();
            instance.setIsFineLocationRequested(value);
            return this;
        }

        public boolean getIsFineLocationRequested() {
            return instance.getIsFineLocationRequested();
        }

        public Builder setIsCoarseLocationRequested(boolean value) {
            copyOnWrite();
            instance.setIsCoarseLocationRequested(value);
            return this;
        }

        public boolean getIsCoarseLocationRequested() {
            return instance.getIsCoarseLocationRequested();
        }

        public Builder setIsCameraRequested(boolean value) {
            copyOnWrite();
            instance.setIsCameraRequested(value);
            return this;
        }

        public boolean getIsCameraRequested() {
            return instance.getIsCameraRequested();
        }

        public Builder setIsInternetRequested(boolean value) {
            copyOnWrite();
            instance.setIsInternetRequested(value);
            return this;
        }

        public boolean getIsInternetRequested() {
            return instance.getIsInternetRequested();
        }

        public Builder setIsForegroundServiceRequested(boolean value) {
            copyOnWrite();
            instance.setIsForegroundServiceRequested(value);
            return this;
        }

        public boolean getIsForegroundServiceRequested() {
            return instance.getIsForegroundServiceRequested();
        }

        public Builder setIsPostNotificationRequested(boolean value) {
            copyOnWrite();
            instance.setIsPostNotificationRequested(value);
            return this;
        }

        public boolean getIsPostNotificationRequested() {
            return instance.getIsPostNotificationRequested();
        }
    }

    private PermissionRequestsHistory() {
    }

    public static void access$1000(PermissionRequestsHistory history) {
        history.clearIsForegroundServiceRequested();
    }

    public static void access$1200(PermissionRequestsHistory history) {
        history.clearIsPostNotificationRequested();
    }

    public static void access$200(PermissionRequestsHistory history) {
        history.clearIsFineLocationRequested();
    }

    public static void access$400(PermissionRequestsHistory history) {
        history.clearIsCoarseLocationRequested();
    }

    public static void access$600(PermissionRequestsHistory history) {
        history.clearIsCameraRequested();
    }

    public static void access$800(PermissionRequestsHistory history) {
        history.clearIsInternetRequested();
    }

    public boolean getIsFineLocationRequested() {
        return this.isFineLocationRequested_;
    }

    public final void setIsFineLocationRequested(boolean value) {
        this.isFineLocationRequested_ = value;
    }

    private void clearIsFineLocationRequested() {
        this.isFineLocationRequested_ = false;
    }

    public boolean getIsCoarseLocationRequested() {
        return this.isCoarseLocationRequested_;
    }

    public final void setIsCoarseLocationRequested(boolean value) {
        this.isCoarseLocationRequested_ = value;
    }

    private void clearIsCoarseLocationRequested() {
        this.isCoarseLocationRequested_ = false;
    }

    public boolean getIsCameraRequested() {
        return this.isCameraRequested_;
    }

    public final void setIsCameraRequested(boolean value) {
        this.isCameraRequested_ = value;
    }

    private void clearIsCameraRequested() {
        this.isCameraRequested_ = false;
    }

    public boolean getIsInternetRequested() {
        return this.isInternetRequested_;
    }

    public final void setIsInternetRequested(boolean value) {
        this.isInternetRequested_ = value;
    }

    private void clearIsInternetRequested() {
        this.isInternetRequested_ = false;
    }

    public boolean getIsForegroundServiceRequested() {
        return this.isForegroundServiceRequested_;
    }

    public final void setIsForegroundServiceRequested(boolean value) {
        this.isForegroundServiceRequested_ = value;
    }

    private void clearIsForegroundServiceRequested() {
        this.isForegroundServiceRequested_ = false;
    }

    public boolean getIsPostNotificationRequested() {
        return this.isPostNotificationRequested_;
    }

    public final void setIsPostNotificationRequested(boolean value) {
        this.isPostNotificationRequested_ = value;
    }

    private void clearIsPostNotificationRequested() {
        this.isPostNotificationRequested_ = false;
    }

    public static PermissionRequestsHistory parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static PermissionRequestsHistory parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static PermissionRequestsHistory parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static PermissionRequestsHistory parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static PermissionRequestsHistory parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static PermissionRequestsHistory parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static PermissionRequestsHistory parseFrom(InputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static PermissionRequestsHistory parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static PermissionRequestsHistory parseDelimitedFrom(InputStream input) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static PermissionRequestsHistory parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static PermissionRequestsHistory parseFrom(CodedInputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static PermissionRequestsHistory parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static Builder newBuilder(PermissionRequestsHistory prototype) {
        return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        // dispatch on the ordinal of the requested operation
        switch (method.ordinal()) {
            case 3:
                return new PermissionRequestsHistory();
            case 4:
                return new Builder();
            case 2:
                Object[] objects = new Object[]{"isFineLocationRequested_", "isCoarseLocationRequested_", "isCameraRequested_", "isInternetRequested_", "isForegroundServiceRequested_", "isPostNotificationRequested_"};
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\0\u0006\0\0\u0001\u0006\u0006\0\0\0\u0001\u0007\u0002\u0007\u0003\u0007\u0004\u0007\u0005\u0007\u0006\u0007", objects);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                Parser<PermissionRequestsHistory> parser = PARSER;
                if (parser == null) {
                    synchronized (PermissionRequestsHistory.class) {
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
        PermissionRequestsHistory defaultInstance = new PermissionRequestsHistory();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(PermissionRequestsHistory.class, defaultInstance);
    }

    public static PermissionRequestsHistory getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<PermissionRequestsHistory> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }
}

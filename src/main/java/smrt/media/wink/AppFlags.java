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

public final class AppFlags extends GeneratedMessageLite<AppFlags, AppFlags.AppFlagsBuilder> implements MessageLiteOrBuilder {
    public static final int HAS_SIGNED_IN_BEFORE_FIELD_NUMBER = 3;
    public static final int IS_APP_VISITED_FIELD_NUMBER = 2;
    public static final int SHARED_PREFS_SESSION_MIGRATED_FIELD_NUMBER = 1;
    public static final int TO_SHOW_ACCOUNT_LOCKED_DIALOG_FIELD_NUMBER = 4;
    private boolean hasSignedInBefore_;
    private boolean isAppVisited_;
    private boolean sharedPrefsSessionMigrated_;
    private boolean toShowAccountLockedDialog_;
    private static final AppFlags DEFAULT_INSTANCE = new AppFlags();
    private static volatile Parser<AppFlags> PARSER = null;

    static {
        GeneratedMessageLite.registerDefaultInstance(AppFlags.class, DEFAULT_INSTANCE);
    }

    private void clearHasSignedInBefore() {
        this.hasSignedInBefore_ = false;
    }

    private void clearIsAppVisited() {
        this.isAppVisited_ = false;
    }

    private void clearSharedPrefsSessionMigrated() {
        this.sharedPrefsSessionMigrated_ = false;
    }

    private void clearToShowAccountLockedDialog() {
        this.toShowAccountLockedDialog_ = false;
    }

    public static AppFlags getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static AppFlagsBuilder newBuilder() {
        return (AppFlagsBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static AppFlagsBuilder newBuilder(AppFlags appFlags) {
        return (AppFlagsBuilder) DEFAULT_INSTANCE.createBuilder(appFlags);
    }

    public static AppFlags parseDelimitedFrom(InputStream inputStream) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static AppFlags parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
    }

    public static AppFlags parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
    }

    public static Parser<AppFlags> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    public final void setHasSignedInBefore(boolean hasSignedInBefore) {
        this.hasSignedInBefore_ = hasSignedInBefore;
    }

    public final void setIsAppVisited(boolean isAppVisited) {
        this.isAppVisited_ = isAppVisited;
    }

    public final void setSharedPrefsSessionMigrated(boolean sharedPrefsSessionMigrated) {
        this.sharedPrefsSessionMigrated_ = sharedPrefsSessionMigrated;
    }

    public final void setToShowAccountLockedDialog(boolean toShowAccountLockedDialog) {
        this.toShowAccountLockedDialog_ = toShowAccountLockedDialog;
    }

    public boolean getHasSignedInBefore() {
        return this.hasSignedInBefore_;
    }

    public boolean getIsAppVisited() {
        return this.isAppVisited_;
    }

    public boolean getSharedPrefsSessionMigrated() {
        return this.sharedPrefsSessionMigrated_;
    }

    public boolean getToShowAccountLockedDialog() {
        return this.toShowAccountLockedDialog_;
    }

    @Override
    public Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method.ordinal()) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0004\u0000\u0000\u0001\u0004\u0004\u0000\u0000\u0000\u0001\u0007\u0002\u0007\u0003\u0007\u0004\u0007", new Object[]{"sharedPrefsSessionMigrated_", "isAppVisited_", "hasSignedInBefore_", "toShowAccountLockedDialog_"});
            case 3:
                return new AppFlags();
            case 4:
                return new AppFlagsBuilder();
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                Parser<AppFlags> parser = PARSER;
                if (parser == null) {
                    synchronized (AppFlags.class) {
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

    private AppFlags() {
    }

    public static AppFlags parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistry);
    }

    public static AppFlags parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static AppFlags parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static AppFlags parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static AppFlags parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static AppFlags parseFrom(InputStream inputStream) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static AppFlags parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
    }

    public static AppFlags parseFrom(CodedInputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static AppFlags parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static final class AppFlagsBuilder extends GeneratedMessageLite.Builder<AppFlags, AppFlagsBuilder> implements MessageLiteOrBuilder {

        public AppFlagsBuilder() {
            super(AppFlags.DEFAULT_INSTANCE);
        }


        public AppFlagsBuilder setHasSignedInBefore(boolean value) {

            copyOnWrite();

            instance.setHasSignedInBefore(value);

            return this;

        }


        public boolean getHasSignedInBefore() {

            return instance.getHasSignedInBefore();

        }


        public AppFlagsBuilder setIsAppVisited(boolean value) {

            copyOnWrite();

            instance.setIsAppVisited(value);

            return this;

        }


        public boolean getIsAppVisited() {

            return instance.getIsAppVisited();

        }


        public AppFlagsBuilder setSharedPrefsSessionMigrated(boolean value) {

            copyOnWrite();

            instance.setSharedPrefsSessionMigrated(value);

            return this;

        }


        public boolean getSharedPrefsSessionMigrated() {

            return instance.getSharedPrefsSessionMigrated();

        }


        public AppFlagsBuilder setToShowAccountLockedDialog(boolean value) {

            copyOnWrite();

            instance.setToShowAccountLockedDialog(value);

            return this;

        }


        public boolean getToShowAccountLockedDialog() {

            return instance.getToShowAccountLockedDialog();

        }
    }
}

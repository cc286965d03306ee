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

public final class AdsLastShown extends GeneratedMessageLite<AdsLastShown, AdsLastShown.AdsLastShownBuilder> implements MessageLiteOrBuilder {
    public static final int CATFISH_ADS_FIELD_NUMBER = 2;
    public static final int FULL_PAGE_ADS_FIELD_NUMBER = 1;
    private long catfishAds_;
    private long fullPageAds_;
    private static final AdsLastShown DEFAULT_INSTANCE = new AdsLastShown();
    private static volatile Parser<AdsLastShown> PARSER = null;

    static {
        GeneratedMessageLite.registerDefaultInstance(AdsLastShown.class, DEFAULT_INSTANCE);
    }

    private void clearCatfishAds() {
        this.catfishAds_ = 0L;
    }

    private void clearFullPageAds() {
        this.fullPageAds_ = 0L;
    }

    public static AdsLastShown getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static AdsLastShownBuilder newBuilder() {
        return (AdsLastShownBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static AdsLastShownBuilder newBuilder(AdsLastShown adsLastShown) {
        return (AdsLastShownBuilder) DEFAULT_INSTANCE.createBuilder(adsLastShown);
    }

    public static AdsLastShown parseDelimitedFrom(InputStream inputStream) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static AdsLastShown parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
    }

    public static AdsLastShown parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
    }

    public static Parser<AdsLastShown> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    public final void setCatfishAds(long catfishAds) {
        this.catfishAds_ = catfishAds;
    }

    public final void setFullPageAds(long fullPageAds) {
        this.fullPageAds_ = fullPageAds;
    }

    public long getCatfishAds() {
        return this.catfishAds_;
    }

    public long getFullPageAds() {
        return this.fullPageAds_;
    }

    @Override
    public Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method.ordinal()) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0000\u0000\u0001\u0002\u0002\u0002", new Object[]{"fullPageAds_", "catfishAds_"});
            case 3:
                return new AdsLastShown();
            case 4:
                return new AdsLastShownBuilder();
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                Parser<AdsLastShown> parser = PARSER;
                if (parser == null) {
                    synchronized (AdsLastShown.class) {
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

    private AdsLastShown() {
    }

    public static AdsLastShown parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistry);
    }

    public static AdsLastShown parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static AdsLastShown parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static AdsLastShown parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static AdsLastShown parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static AdsLastShown parseFrom(InputStream inputStream) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static AdsLastShown parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
    }

    public static AdsLastShown parseFrom(CodedInputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static AdsLastShown parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static final class AdsLastShownBuilder extends GeneratedMessageLite.Builder<AdsLastShown, AdsLastShownBuilder> implements MessageLiteOrBuilder {

        public AdsLastShownBuilder() {
            super(AdsLastShown.DEFAULT_INSTANCE);
        }


        public AdsLastShownBuilder setCatfishAds(long value) {

            copyOnWrite();

            instance.setCatfishAds(value);

            return this;

        }


        public long getCatfishAds() {

            return instance.getCatfishAds();

        }


        public AdsLastShownBuilder setFullPageAds(long value) {

            copyOnWrite();

            instance.setFullPageAds(value);

            return this;

        }


        public long getFullPageAds() {

            return instance.getFullPageAds();

        }
    }
}

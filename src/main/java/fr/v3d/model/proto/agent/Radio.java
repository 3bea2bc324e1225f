package fr.v3d.model.proto.agent;

import com.google.protobuf.FloatValue;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Int32Value;
import com.google.protobuf.Int64Value;
import com.google.protobuf.StringValue;

import java.io.IOException;

public final class Radio extends
        GeneratedMessageLite<Radio, Radio.Builder> implements
        RadioOrBuilder {
    private Radio() {
    }

    public static final int CELL_IDENTITY_FIELD_NUMBER = 1;
    private Int64Value cellIdentity_;

    @Override
    public boolean hasCellIdentity() {
        return cellIdentity_ != null;
    }

    @Override
    public Int64Value getCellIdentity() {
        return cellIdentity_ == null ? Int64Value.getDefaultInstance() : cellIdentity_;
    }

    private void setCellIdentity(Int64Value value) {
        value.getClass();
        cellIdentity_ = value;
    }

    private void mergeCellIdentity(Int64Value value) {
        value.getClass();
        if (cellIdentity_ != null &&
                cellIdentity_ != Int64Value.getDefaultInstance()) {
            cellIdentity_ = Int64Value.newBuilder(cellIdentity_).mergeFrom(value)
                    .buildPartial();
        } else {
            cellIdentity_ = value;
        }
    }

    private void clearCellIdentity() {
        cellIdentity_ = null;
    }

    public static final int LAC_TAC_FIELD_NUMBER = 2;
    private Int32Value lacTac_;

    @Override
    public boolean hasLacTac() {
        return lacTac_ != null;
    }

    @Override
    public Int32Value getLacTac() {
        return lacTac_ == null ? Int32Value.getDefaultInstance() : lacTac_;
    }

    private void setLacTac(Int32Value value) {
        value.getClass();
        lacTac_ = value;
    }

    private void mergeLacTac(Int32Value value) {
        value.getClass();
        if (lacTac_ != null &&
                lacTac_ != Int32Value.getDefaultInstance()) {
            lacTac_ = Int32Value.newBuilder(lacTac_).mergeFrom(value)
                    .buildPartial();
        } else {
            lacTac_ = value;
        }
    }

    private void clearLacTac() {
        lacTac_ = null;
    }

    public static final int RNC_FIELD_NUMBER = 3;
    private Int32Value rnc_;

    @Override
    public boolean hasRnc() {
        return rnc_ != null;
    }

    @Override
    public Int32Value getRnc() {
        return rnc_ == null ? Int32Value.getDefaultInstance() : rnc_;
    }

    private void setRnc(Int32Value value) {
        value.getClass();
        rnc_ = value;
    }

    private void mergeRnc(Int32Value value) {
        value.getClass();
        if (rnc_ != null &&
                rnc_ != Int32Value.getDefaultInstance()) {
            rnc_ = Int32Value.newBuilder(rnc_).mergeFrom(value)
                    .buildPartial();
        } else {
            rnc_ = value;
        }
    }

    private void clearRnc() {
        rnc_ = null;
    }

    public static final int ENODE_B_FIELD_NUMBER = 4;
    private Int32Value enodeB_;

    @Override
    public boolean hasEnodeB() {
        return enodeB_ != null;
    }

    @Override
    public Int32Value getEnodeB() {
        return enodeB_ == null ? Int32Value.getDefaultInstance() : enodeB_;
    }

    private void setEnodeB(Int32Value value) {
        value.getClass();
        enodeB_ = value;
    }

    private void mergeEnodeB(Int32Value value) {
        value.getClass();
        if (enodeB_ != null &&
                enodeB_ != Int32Value.getDefaultInstance()) {
            enodeB_ = Int32Value.newBuilder(enodeB_).mergeFrom(value)
                    .buildPartial();
        } else {
            enodeB_ = value;
        }
    }

    private void clearEnodeB() {
        enodeB_ = null;
    }

    public static final int BEARER_FIELD_NUMBER = 5;
    private Int32Value bearer_;

    @Override
    public boolean hasBearer() {
        return bearer_ != null;
    }

    @Override
    public Int32Value getBearer() {
        return bearer_ == null ? Int32Value.getDefaultInstance() : bearer_;
    }

    private void setBearer(Int32Value value) {
        value.getClass();
        bearer_ = value;
    }

    private void mergeBearer(Int32Value value) {
        value.getClass();
        if (bearer_ != null &&
                bearer_ != Int32Value.getDefaultInstance()) {
            bearer_ = Int32Value.newBuilder(bearer_).mergeFrom(value)
                    .buildPartial();
        } else {
            bearer_ = value;
        }
    }

    private void clearBearer() {
        bearer_ = null;
    }

    public static final int RSSI_FIELD_NUMBER = 6;
    private Int32Value rssi_;

    @Override
    public boolean hasRssi() {
        return rssi_ != null;
    }

    @Override
    public Int32Value getRssi() {
        return rssi_ == null ? Int32Value.getDefaultInstance() : rssi_;
    }

    private void setRssi(Int32Value value) {
        value.getClass();
        rssi_ = value;
    }

    private void mergeRssi(Int32Value value) {
        value.getClass();
        if (rssi_ != null &&
                rssi_ != Int32Value.getDefaultInstance()) {
            rssi_ = Int32Value.newBuilder(rssi_).mergeFrom(value)
                    .buildPartial();
        } else {
            rssi_ = value;
        }
    }

    private void clearRssi() {
        rssi_ = null;
    }

    public static final int SERVED_SIGNAL_FIELD_NUMBER = 7;
    private FloatValue servedSignal_;

    @Override
    public boolean hasServedSignal() {
        return servedSignal_ != null;
    }

    @Override
    public FloatValue getServedSignal() {
        return servedSignal_ == null ? FloatValue.getDefaultInstance() : servedSignal_;
    }

    private void setServedSignal(FloatValue value) {
        value.getClass();
        servedSignal_ = value;
    }

    private void mergeServedSignal(FloatValue value) {
        value.getClass();
        if (servedSignal_ != null &&
                servedSignal_ != FloatValue.getDefaultInstance()) {
            servedSignal_ = FloatValue.newBuilder(servedSignal_).mergeFrom(value)
                    .buildPartial();
        } else {
            servedSignal_ = value;
        }
    }

    private void clearServedSignal() {
        servedSignal_ = null;
    }

    public static final int SIGNAL_QUALITY_FIELD_NUMBER = 8;
    private FloatValue signalQuality_;

    @Override
    public boolean hasSignalQuality() {
        return signalQuality_ != null;
    }

    @Override
    public FloatValue getSignalQuality() {
        return signalQuality_ == null ? FloatValue.getDefaultInstance() : signalQuality_;
    }

    private void setSignalQuality(FloatValue value) {
        value.getClass();
        signalQuality_ = value;
    }

    private void mergeSignalQuality(FloatValue value) {
        value.getClass();
        if (signalQuality_ != null &&
                signalQuality_ != FloatValue.getDefaultInstance()) {
            signalQuality_ = FloatValue.newBuilder(signalQuality_).mergeFrom(value)
                    .buildPartial();
        } else {
            signalQuality_ = value;
        }
    }

    private void clearSignalQuality() {
        signalQuality_ = null;
    }

    public static final int IMSI_FIELD_NUMBER = 9;
    private StringValue imsi_;

    @Override
    public boolean hasImsi() {
        return imsi_ != null;
    }

    @Override
    public StringValue getImsi() {
        return imsi_ == null ? StringValue.getDefaultInstance() : imsi_;
    }

    private void setImsi(StringValue value) {
        value.getClass();
        imsi_ = value;
    }

    private void mergeImsi(StringValue value) {
        value.getClass();
        if (imsi_ != null &&
                imsi_ != StringValue.getDefaultInstance()) {
            imsi_ = StringValue.newBuilder(imsi_).mergeFrom(value)
                    .buildPartial();
        } else {
            imsi_ = value;
        }
    }

    private void clearImsi() {
        imsi_ = null;
    }

    public static final int MSISDN_FIELD_NUMBER = 10;
    private StringValue msisdn_;

    @Override
    public boolean hasMsisdn() {
        return msisdn_ != null;
    }

    @Override
    public StringValue getMsisdn() {
        return msisdn_ == null ? StringValue.getDefaultInstance() : msisdn_;
    }

    private void setMsisdn(StringValue value) {
        value.getClass();
        msisdn_ = value;
    }

    private void mergeMsisdn(StringValue value) {
        value.getClass();
        if (msisdn_ != null &&
                msisdn_ != StringValue.getDefaultInstance()) {
            msisdn_ = StringValue.newBuilder(msisdn_).mergeFrom(value)
                    .buildPartial();
        } else {
            msisdn_ = value;
        }
    }

    private void clearMsisdn() {
        msisdn_ = null;
    }

    public static final int MCC_FIELD_NUMBER = 11;
    private Int32Value mcc_;

    @Override
    public boolean hasMcc() {
        return mcc_ != null;
    }

    @Override
    public Int32Value getMcc() {
        return mcc_ == null ? Int32Value.getDefaultInstance() : mcc_;
    }

    private void setMcc(Int32Value value) {
        value.getClass();
        mcc_ = value;
    }

    private void mergeMcc(Int32Value value) {
        value.getClass();
        if (mcc_ != null &&
                mcc_ != Int32Value.getDefaultInstance()) {
            mcc_ = Int32Value.newBuilder(mcc_).mergeFrom(value)
                    .buildPartial();
        } else {
            mcc_ = value;
        }
    }

    private void clearMcc() {
        mcc_ = null;
    }

    public static final int MNC_FIELD_NUMBER = 12;
    private Int32Value mnc_;

    @Override
    public boolean hasMnc() {
        return mnc_ != null;
    }

    @Override
    public Int32Value getMnc() {
        return mnc_ == null ? Int32Value.getDefaultInstance() : mnc_;
    }

    private void setMnc(Int32Value value) {
        value.getClass();
        mnc_ = value;
    }

    private void mergeMnc(Int32Value value) {
        value.getClass();
        if (mnc_ != null &&
                mnc_ != Int32Value.getDefaultInstance()) {
            mnc_ = Int32Value.newBuilder(mnc_).mergeFrom(value)
                    .buildPartial();
        } else {
            mnc_ = value;
        }
    }

    private void clearMnc() {
        mnc_ = null;
    }

    public static Radio parseFrom(
            java.nio.ByteBuffer data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Radio parseFrom(
            java.nio.ByteBuffer data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Radio parseFrom(com.google.protobuf.ByteString data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Radio parseFrom(
            com.google.protobuf.ByteString data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Radio parseFrom(byte[] data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Radio parseFrom(
            byte[] data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Radio parseFrom(java.io.InputStream input)
            throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static Radio parseFrom(
            java.io.InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Radio parseDelimitedFrom(java.io.InputStream input) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static Radio parseDelimitedFrom(
            java.io.InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Radio parseFrom(
            com.google.protobuf.CodedInputStream input)
            throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static Radio parseFrom(
            com.google.protobuf.CodedInputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static Builder newBuilder(Radio prototype) {
        return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }
  /** Protobuf type {@code Radio} */
    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    Radio, Builder> implements
            RadioOrBuilder {
    // Construct using Radio.newBuilder()
    private Builder() {
      super(DEFAULT_INSTANCE);
    }


    @Override
    public boolean hasCellIdentity() {
      return instance.hasCellIdentity();
    }
    @Override
    public Int64Value getCellIdentity() {
      return instance.getCellIdentity();
    }
    public Builder setCellIdentity(Int64Value value) {
      copyOnWrite();
      instance.setCellIdentity(value);
      return this;
    }
    public Builder setCellIdentity(
        Int64Value.Builder builderForValue) {
      copyOnWrite();
      instance.setCellIdentity(builderForValue.build());
      return this;
    }
    public Builder mergeCellIdentity(Int64Value value) {
      copyOnWrite();
      instance.mergeCellIdentity(value);
      return this;
    }
    public Builder clearCellIdentity() {
      copyOnWrite();
      instance.clearCellIdentity();
      return this;
    }

    @Override
    public boolean hasLacTac() {
      return instance.hasLacTac();
    }
    @Override
    public Int32Value getLacTac() {
      return instance.getLacTac();
    }
    public Builder setLacTac(Int32Value value) {
      copyOnWrite();
      instance.setLacTac(value);
      return this;
    }
    public Builder setLacTac(
        Int32Value.Builder builderForValue) {
      copyOnWrite();
      instance.setLacTac(builderForValue.build());
      return this;
    }
    public Builder mergeLacTac(Int32Value value) {
      copyOnWrite();
      instance.mergeLacTac(value);
      return this;
    }
    public Builder clearLacTac() {
      copyOnWrite();
      instance.clearLacTac();
      return this;
    }

    @Override
    public boolean hasRnc() {
      return instance.hasRnc();
    }
    @Override
    public Int32Value getRnc() {
      return instance.getRnc();
    }
    public Builder setRnc(Int32Value value) {
      copyOnWrite();
      instance.setRnc(value);
      return this;
    }
    public Builder setRnc(
        Int32Value.Builder builderForValue) {
      copyOnWrite();
      instance.setRnc(builderForValue.build());
      return this;
    }
    public Builder mergeRnc(Int32Value value) {
      copyOnWrite();
      instance.mergeRnc(value);
      return this;
    }
    public Builder clearRnc() {
      copyOnWrite();
      instance.clearRnc();
      return this;
    }

    @Override
    public boolean hasEnodeB() {
      return instance.hasEnodeB();
    }
    @Override
    public Int32Value getEnodeB() {
      return instance.getEnodeB();
    }
    public Builder setEnodeB(Int32Value value) {
      copyOnWrite();
      instance.setEnodeB(value);
      return this;
    }
    public Builder setEnodeB(
        Int32Value.Builder builderForValue) {
      copyOnWrite();
      instance.setEnodeB(builderForValue.build());
      return this;
    }
    public Builder mergeEnodeB(Int32Value value) {
      copyOnWrite();
      instance.mergeEnodeB(value);
      return this;
    }
    public Builder clearEnodeB() {
      copyOnWrite();
      instance.clearEnodeB();
      return this;
    }

    @Override
    public boolean hasBearer() {
      return instance.hasBearer();
    }
    @Override
    public Int32Value getBearer() {
      return instance.getBearer();
    }
    public Builder setBearer(Int32Value value) {
      copyOnWrite();
      instance.setBearer(value);
      return this;
    }
    public Builder setBearer(
        Int32Value.Builder builderForValue) {
      copyOnWrite();
      instance.setBearer(builderForValue.build());
      return this;
    }
    public Builder mergeBearer(Int32Value value) {
      copyOnWrite();
      instance.mergeBearer(value);
      return this;
    }
    public Builder clearBearer() {
      copyOnWrite();
      instance.clearBearer();
      return this;
    }

    @Override
    public boolean hasRssi() {
      return instance.hasRssi();
    }
    @Override
    public Int32Value getRssi() {
      return instance.getRssi();
    }
    public Builder setRssi(Int32Value value) {
      copyOnWrite();
      instance.setRssi(value);
      return this;
    }
    public Builder setRssi(
        Int32Value.Builder builderForValue) {
      copyOnWrite();
      instance.setRssi(builderForValue.build());
      return this;
    }
    public Builder mergeRssi(Int32Value value) {
      copyOnWrite();
      instance.mergeRssi(value);
      return this;
    }
    public Builder clearRssi() {
      copyOnWrite();
      instance.clearRssi();
      return this;
    }

    @Override
    public boolean hasServedSignal() {
      return instance.hasServedSignal();
    }
    @Override
    public FloatValue getServedSignal() {
      return instance.getServedSignal();
    }
    public Builder setServedSignal(FloatValue value) {
      copyOnWrite();
      instance.setServedSignal(value);
      return this;
    }
    public Builder setServedSignal(
        FloatValue.Builder builderForValue) {
      copyOnWrite();
      instance.setServedSignal(builderForValue.build());
      return this;
    }
    public Builder mergeServedSignal(FloatValue value) {
      copyOnWrite();
      instance.mergeServedSignal(value);
      return this;
    }
    public Builder clearServedSignal() {
      copyOnWrite();
      instance.clearServedSignal();
      return this;
    }

    @Override
    public boolean hasSignalQuality() {
      return instance.hasSignalQuality();
    }
    @Override
    public FloatValue getSignalQuality() {
      return instance.getSignalQuality();
    }
    public Builder setSignalQuality(FloatValue value) {
      copyOnWrite();
      instance.setSignalQuality(value);
      return this;
    }
    public Builder setSignalQuality(
        FloatValue.Builder builderForValue) {
      copyOnWrite();
      instance.setSignalQuality(builderForValue.build());
      return this;
    }
    public Builder mergeSignalQuality(FloatValue value) {
      copyOnWrite();
      instance.mergeSignalQuality(value);
      return this;
    }
    public Builder clearSignalQuality() {
      copyOnWrite();
      instance.clearSignalQuality();
      return this;
    }

    @Override
    public boolean hasImsi() {
      return instance.hasImsi();
    }
    @Override
    public StringValue getImsi() {
      return instance.getImsi();
    }
    public Builder setImsi(StringValue value) {
      copyOnWrite();
      instance.setImsi(value);
      return this;
    }
    public Builder setImsi(
        StringValue.Builder builderForValue) {
      copyOnWrite();
      instance.setImsi(builderForValue.build());
      return this;
    }
    public Builder mergeImsi(StringValue value) {
      copyOnWrite();
      instance.mergeImsi(value);
      return this;
    }
    public Builder clearImsi() {
      copyOnWrite();
      instance.clearImsi();
      return this;
    }

    @Override
    public boolean hasMsisdn() {
      return instance.hasMsisdn();
    }
    @Override
    public StringValue getMsisdn() {
      return instance.getMsisdn();
    }
    public Builder setMsisdn(StringValue value) {
      copyOnWrite();
      instance.setMsisdn(value);
      return this;
    }
    public Builder setMsisdn(
        StringValue.Builder builderForValue) {
      copyOnWrite();
      instance.setMsisdn(builderForValue.build());
      return this;
    }
    public Builder mergeMsisdn(StringValue value) {
      copyOnWrite();
      instance.mergeMsisdn(value);
      return this;
    }
    public Builder clearMsisdn() {
      copyOnWrite();
      instance.clearMsisdn();
      return this;
    }

    @Override
    public boolean hasMcc() {
      return instance.hasMcc();
    }
    @Override
    public Int32Value getMcc() {
      return instance.getMcc();
    }
    public Builder setMcc(Int32Value value) {
      copyOnWrite();
      instance.setMcc(value);
      return this;
    }
    public Builder setMcc(
        Int32Value.Builder builderForValue) {
      copyOnWrite();
      instance.setMcc(builderForValue.build());
      return this;
    }
    public Builder mergeMcc(Int32Value value) {
      copyOnWrite();
      instance.mergeMcc(value);
      return this;
    }
    public Builder clearMcc() {
      copyOnWrite();
      instance.clearMcc();
      return this;
    }

    @Override
    public boolean hasMnc() {
      return instance.hasMnc();
    }
    @Override
    public Int32Value getMnc() {
      return instance.getMnc();
    }
    public Builder setMnc(Int32Value value) {
      copyOnWrite();
      instance.setMnc(value);
      return this;
    }
    public Builder setMnc(
        Int32Value.Builder builderForValue) {
      copyOnWrite();
      instance.setMnc(builderForValue.build());
      return this;
    }
    public Builder mergeMnc(Int32Value value) {
      copyOnWrite();
      instance.mergeMnc(value);
      return this;
    }
    public Builder clearMnc() {
      copyOnWrite();
      instance.clearMnc();
      return this;
    }

    }
    @Override
    @SuppressWarnings("unchecked")
    public final Object dynamicMethod(
            MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new Radio();
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case BUILD_MESSAGE_INFO: {
                Object[] objects = new Object[] {
                        "cellIdentity_",
                        "lacTac_",
                        "rnc_",
                        "enodeB_",
                        "bearer_",
                        "rssi_",
                        "servedSignal_",
                        "signalQuality_",
                        "imsi_",
                        "msisdn_",
                        "mcc_",
                        "mnc_",
                };
                String info =
                        "\u0000\f\u0000\u0000\u0001\f\f\u0000\u0000\u0000\u0001\t\u0002\t\u0003\t\u0004" +
                        "\t\u0005\t\u0006\t\u0007\t\b\t\t\t\n\t\u000b\t\u000c\t";
                return newMessageInfo(DEFAULT_INSTANCE, info, objects);
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                com.google.protobuf.Parser<Radio> parser = PARSER;
                if (parser == null) {
                    synchronized (Radio.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser =
                                    new DefaultInstanceBasedParser<Radio>(
                                            DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            }
            case GET_MEMOIZED_IS_INITIALIZED: {
                return (byte) 1;
            }
            case SET_MEMOIZED_IS_INITIALIZED: {
                return null;
            }
        }
        throw new UnsupportedOperationException();
    }

    private static final Radio DEFAULT_INSTANCE;
    static {
        Radio defaultInstance = new Radio();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(
                Radio.class, defaultInstance);
    }

    public static Radio getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<Radio> PARSER;

    public static com.google.protobuf.Parser<Radio> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }
}

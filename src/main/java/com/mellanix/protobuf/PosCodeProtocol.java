package com.mellanix.protobuf;

import com.google.protobuf.AbstractMessage;
import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.ProtocolMessageEnum;
import com.google.protobuf.RepeatedFieldBuilderV3;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class PosCodeProtocol {
    private static final Descriptors.Descriptor internal_static_com_mellanix_protobuf_EncodedBill_descriptor;
    private static final GeneratedMessageV3.FieldAccessorTable internal_static_com_mellanix_protobuf_EncodedBill_fieldAccessorTable;
    private static final Descriptors.Descriptor internal_static_com_mellanix_protobuf_EncodedBillRow_descriptor;
    private static final GeneratedMessageV3.FieldAccessorTable internal_static_com_mellanix_protobuf_EncodedBillRow_fieldAccessorTable;
    private static final Descriptors.Descriptor internal_static_com_mellanix_protobuf_EncodedPayment_descriptor;
    private static final GeneratedMessageV3.FieldAccessorTable internal_static_com_mellanix_protobuf_EncodedPayment_fieldAccessorTable;
    private static Descriptors.FileDescriptor descriptor;

    static {
        String[] descriptorData = {
                "\n\u000epos_code.proto\u0012\u0014com.stampee.protobuf\"\u0082\u0005\n\u000bEncodedBill\u0012\u0011\n\ttimestamp\u0018\u0001 \u0002(\u0004\u0012\u0015\n\rtransactionId\u0018\u0002 \u0002(\u0003\u0012D\n\tposVendor\u0018\u0003 \u0001(\u000e2+" +
                        ".com.stampee.protobuf.EncodedBill.POSVendor:\u0004TEST\u0012\r\n\u0005chain\u0018\u0004 \u0001(\u0005\u0012\r\n\u0005store\u0018\u0005 \u0001(\u0005\u0012\u000b\n\u0003pos\u0018\u0006 \u0001(\u0005\u0012\u0013\n\u000bprintingPos\u0018\u000e " +
                        "\u0001(\u0005\u00126\n\bproducts\u0018\u0007 \u0003(\u000b2$.com.stampee.protobuf.EncodedBillRow\u00126\n\bpayments\u0018\b \u0003(\u000b2$.com.stampee.protobuf.EncodedPayment\u0012\u0016\n\ncu" +
                        "stomerId\u0018\t \u0001(\u0005:\u0002-1\u0012\u0018\n\fcustomerType\u0018\n \u0001(\u0005:\u0002-1\u0012\u0017\n\btraining\u0018\u000b \u0001(\b:\u0005false\u0012B\n\bbillType\u0018\f \u0001(\u000e2*.com.stampee.protobuf.EncodedBill" +
                        ".BillType:\u0004SALE\u0012\u0013\n\bdiscount\u0018\r \u0001(\u0005:\u00010\u0012$\n\u001cdataCollectionStartTimestamp\u0018\u000f \u0001(\u0004\"E\n\tPOSVendor\u0012\b\n\u0004TEST\u0010\u0000\u0012\u000b\n\u0007R" +
                        "ETALIX\u0010\u0001\u0012\t\n\u0005OMEGA\u0010\u0002\u0012\b\n\u0004AVIV\u0010\u0003\u0012\f\n\bSNAPBIZZ\u0010\u0004\"B\n\bBillType\u0012\b\n\u0004SALE\u0010\u0000\u0012\n\n\u0006RETURN\u0010\u0001\u0012\n\n\u0006REFUND\u0010\u0002\u0012\u0014\n\u0010PAYMEN" +
                        "T_EXCHANGE\u0010\u0003\"\u0095\u0002\n\u000eEncodedBillRow\u0012\f\n\u0004code\u0018\u0001 \u0002(\u0004\u0012\u0016\n\ncodeLength\u0018\u0002 \u0001(\u0005:\u000213\u0012\u0013\n\u000bscannedCode\u0018\b \u0001(\u0004\u0012\u001d\n\u0011scannedCodeLength\u0018\t \u0001" +
                        "(\u0005:\u000213\u0012\u0018\n\tweighable\u0018\u0003 \u0001(\b:\u0005false\u0012\u0013\n\bquantity\u0018\u0004 \u0001(\u0005:\u00011\u0012\r\n\u0005price\u0018\u0005 \u0001(\u0005\u0012\u0010\n\bnetPrice\u0018\u0006 \u0001(\u0005\u0012\u0013\n\u000bnetR" +
                        "owPrice\u0018\u0007 \u0001(\u0005\u0012/\n'cumulativeUnitsSinceDataCollectionStart\u0018\n \u0001(\u0005\u0012\u0013\n\u000bproductName\u0018\u000b \u0001(\t\"6\n\u000eEncodedPayment\u0012\f\n\u0004type\u0018\u0001 \u0002(\u0005\u0012" +
                        "\u0016\n\u000econfirmationId\u0018\u0002 \u0001(\u0005B'\n\u0014com.stampee.protobufB\u000fPosCodeProtocol"
        };

        Descriptors.FileDescriptor.InternalDescriptorAssigner assigner = new Descriptors.FileDescriptor.InternalDescriptorAssigner() {
            public ExtensionRegistry assignDescriptors(Descriptors.FileDescriptor root) {
                PosCodeProtocol.setDescriptor(root);
                return null;
            }
        };
        Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(descriptorData, new Descriptors.FileDescriptor[0], assigner);
        internal_static_com_mellanix_protobuf_EncodedBill_descriptor = (Descriptors.Descriptor) getDescriptor().getMessageTypes().get(0);
        String[] billFieldNames = {
                "Timestamp", "TransactionId", "PosVendor", "Chain", "Store", "Pos", "PrintingPos", "Products", "Payments", "CustomerId", "CustomerType", "Training", "BillType", "Discount", "DataCollectionStartTimestamp"
        };
        internal_static_com_mellanix_protobuf_EncodedBill_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(internal_static_com_mellanix_protobuf_EncodedBill_descriptor, billFieldNames);
        internal_static_com_mellanix_protobuf_EncodedBillRow_descriptor = (Descriptors.Descriptor) getDescriptor().getMessageTypes().get(1);
        String[] billRowFieldNames = {
                "Code", "CodeLength", "ScannedCode", "ScannedCodeLength", "Weighable", "Quantity", "Price", "NetPrice", "NetRowPrice", "CumulativeUnitsSinceDataCollectionStart", "ProductName"
        };
        internal_static_com_mellanix_protobuf_EncodedBillRow_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(internal_static_com_mellanix_protobuf_EncodedBillRow_descriptor, billRowFieldNames);
        internal_static_com_mellanix_protobuf_EncodedPayment_descriptor = (Descriptors.Descriptor) getDescriptor().getMessageTypes().get(2);
        String[] paymentFieldNames = {
                "Type", "ConfirmationId"
        };
        internal_static_com_mellanix_protobuf_EncodedPayment_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(internal_static_com_mellanix_protobuf_EncodedPayment_descriptor, paymentFieldNames);
    }

    private PosCodeProtocol() {
    }

    public static Descriptors.FileDescriptor getDescriptor() {
        return descriptor;
    }

    public static Descriptors.FileDescriptor setDescriptor(Descriptors.FileDescriptor fileDescriptor) {
        descriptor = fileDescriptor;
        return descriptor;
    }

    public static void registerAllExtensions(ExtensionRegistry registry) {
        registerAllExtensions((ExtensionRegistryLite) registry);
    }

    public static void registerAllExtensions(ExtensionRegistryLite registry) {
    }

    public static Descriptors.Descriptor getEncodedBillDescriptor() {
        return internal_static_com_mellanix_protobuf_EncodedBill_descriptor;
    }

    public static GeneratedMessageV3.FieldAccessorTable getEncodedBillFieldAccessorTable() {
        return internal_static_com_mellanix_protobuf_EncodedBill_fieldAccessorTable;
    }

    public static Descriptors.Descriptor getEncodedBillRowDescriptor() {
        return internal_static_com_mellanix_protobuf_EncodedBillRow_descriptor;
    }

    public static GeneratedMessageV3.FieldAccessorTable getEncodedBillRowFieldAccessorTable() {
        return internal_static_com_mellanix_protobuf_EncodedBillRow_fieldAccessorTable;
    }

    public static Descriptors.Descriptor getEncodedPaymentDescriptor() {
        return internal_static_com_mellanix_protobuf_EncodedPayment_descriptor;
    }

    public static GeneratedMessageV3.FieldAccessorTable getEncodedPaymentFieldAccessorTable() {
        return internal_static_com_mellanix_protobuf_EncodedPayment_fieldAccessorTable;
    }

    public interface EncodedPaymentOrBuilder extends MessageOrBuilder {
        int getConfirmationId();

        int getType();

        boolean hasConfirmationId();

        boolean hasType();
    }

    public static final class EncodedPayment extends GeneratedMessageV3 implements EncodedPaymentOrBuilder {
        public static final int CONFIRMATIONID_FIELD_NUMBER = 2;
        public static final int TYPE_FIELD_NUMBER = 1;
        private static final long serialVersionUID = 0;
        private static final EncodedPayment DEFAULT_INSTANCE = new EncodedPayment();
        @Deprecated
        public static final Parser<EncodedPayment> PARSER = new AbstractParser<EncodedPayment>() {
            public EncodedPayment parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return new EncodedPayment(input, extensionRegistry);
            }
        };
        private int bitField0_;
        private int confirmationId_;
        private byte memoizedIsInitialized;
        private int type_;

        private EncodedPayment(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
            memoizedIsInitialized = -1;
        }

        private EncodedPayment() {
            memoizedIsInitialized = -1;
            type_ = 0;
            confirmationId_ = 0;
        }

        private EncodedPayment(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            this();
            UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder();
            boolean done = false;
            while (!done) {
                try {
                    try {
                        int tag = input.readTag();
                        if (tag != 0) {
                            if (tag == 8) {
                                bitField0_ |= 1;
                                type_ = input.readInt32();
                            } else if (tag == 16) {
                                bitField0_ |= 2;
                                confirmationId_ = input.readInt32();
                            } else if (!parseUnknownField(input, unknownFields, extensionRegistry, tag)) {
                                done = true;
                            }
                        } else {
                            done = true;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        throw e.setUnfinishedMessage(this);
                    } catch (IOException e) {
                        throw new InvalidProtocolBufferException(e).setUnfinishedMessage(this);
                    }
                } catch (Throwable t) {
                    this.unknownFields = unknownFields.build();
                    makeExtensionsImmutable();
                    throw t;
                }
            }
            this.unknownFields = unknownFields.build();
            makeExtensionsImmutable();
        }

        public static EncodedPayment getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static final Descriptors.Descriptor getDescriptor() {
            return PosCodeProtocol.getEncodedPaymentDescriptor();
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static Builder newBuilder(EncodedPayment prototype) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        public static EncodedPayment parseDelimitedFrom(InputStream input) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
        }

        public static EncodedPayment parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
        }

        public static EncodedPayment parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static EncodedPayment parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static EncodedPayment parseFrom(CodedInputStream input) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static EncodedPayment parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        public static EncodedPayment parseFrom(InputStream input) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static EncodedPayment parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        public static EncodedPayment parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static EncodedPayment parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static Parser<EncodedPayment> parser() {
            return PARSER;
        }

        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof EncodedPayment)) {
                return super.equals(obj);
            }
            EncodedPayment other = (EncodedPayment) obj;
            boolean equalSoFar = hasType() == other.hasType();
            if (hasType()) {
                equalSoFar = equalSoFar && getType() == other.getType();
            }
            equalSoFar = equalSoFar && hasConfirmationId() == other.hasConfirmationId();
            if (hasConfirmationId()) {
                equalSoFar = equalSoFar && getConfirmationId() == other.getConfirmationId();
            }
            return equalSoFar && this.unknownFields.equals(other.unknownFields);
        }

        public int getConfirmationId() {
            return this.confirmationId_;
        }

        public EncodedPayment getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        public Parser<EncodedPayment> getParserForType() {
            return PARSER;
        }

        public int getSerializedSize() {
            int memoized = this.memoizedSize;
            if (memoized != -1) {
                return memoized;
            }
            int size = 0;
            if ((this.bitField0_ & 1) == 1) {
                size = 0 + CodedOutputStream.computeInt32Size(1, this.type_);
            }
            if ((this.bitField0_ & 2) == 2) {
                size += CodedOutputStream.computeInt32Size(2, this.confirmationId_);
            }
            int total = size + this.unknownFields.getSerializedSize();
            this.memoizedSize = total;
            return total;
        }

        public int getType() {
            return this.type_;
        }

        public final UnknownFieldSet getUnknownFields() {
            return this.unknownFields;
        }

        public boolean hasConfirmationId() {
            return (this.bitField0_ & 2) == 2;
        }

        public boolean hasType() {
            return (this.bitField0_ & 1) == 1;
        }

        public int hashCode() {
            int memoized = this.memoizedHashCode;
            if (memoized != 0) {
                return memoized;
            }
            int hash = 779 + getDescriptorForType().hashCode();
            if (hasType()) {
                hash = (((hash * 37) + 1) * 53) + getType();
            }
            if (hasConfirmationId()) {
                hash = (((hash * 37) + 2) * 53) + getConfirmationId();
            }
            int result = (hash * 29) + this.unknownFields.hashCode();
            this.memoizedHashCode = result;
            return result;
        }

        public GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return PosCodeProtocol.getEncodedPaymentFieldAccessorTable().ensureFieldAccessorsInitialized(EncodedPayment.class, Builder.class);
        }

        public final boolean isInitialized() {
            byte tmp = this.memoizedIsInitialized;
            if (tmp == 1) {
                return true;
            }
            if (tmp == 0) {
                return false;
            }
            if (hasType()) {
                this.memoizedIsInitialized = 1;
                return true;
            }
            this.memoizedIsInitialized = 0;
            return false;
        }

        public Builder newBuilderForType() {
            return newBuilder();
        }

        public Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
            return new Builder(parent);
        }

        public Builder toBuilder() {
            return this == DEFAULT_INSTANCE ? new Builder() : new Builder().mergeFrom(this);
        }

        public void writeTo(CodedOutputStream output) throws IOException {
            if ((this.bitField0_ & 1) == 1) {
                output.writeInt32(1, this.type_);
            }
            if ((this.bitField0_ & 2) == 2) {
                output.writeInt32(2, this.confirmationId_);
            }
            this.unknownFields.writeTo(output);
        }

        public static final class Builder extends GeneratedMessageV3.Builder<Builder> implements EncodedPaymentOrBuilder {
            private int bitField0_;
            private int confirmationId_;
            private int type_;

            public static final Descriptors.Descriptor getDescriptor() {
                return PosCodeProtocol.getEncodedPaymentDescriptor();
            }

            private void maybeForceBuilderInitialization() {
                boolean unused = EncodedPayment.alwaysUseFieldBuilders;
            }

            public Builder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
                return (Builder) super.addRepeatedField(field, value);
            }

            public EncodedPayment build() {
                EncodedPayment result = buildPartial();
                if (result.isInitialized()) {
                    return result;
                }
                throw AbstractMessage.Builder.newUninitializedMessageException((Message) result);
            }

            public EncodedPayment buildPartial() {
                EncodedPayment result = new EncodedPayment(this);
                int from_bitField0_ = this.bitField0_;
                int to_bitField0_ = 0;
                if ((from_bitField0_ & 1) == 1) {
                    to_bitField0_ = 0 | 1;
                }
                result.type_ = this.type_;
                if ((from_bitField0_ & 2) == 2) {
                    to_bitField0_ |= 2;
                }
                result.confirmationId_ = this.confirmationId_;
                result.bitField0_ = to_bitField0_;
                onBuilt();
                return result;
            }

            public Builder clearConfirmationId() {
                this.bitField0_ &= -3;
                this.confirmationId_ = 0;
                onChanged();
                return this;
            }

            public Builder clearField(Descriptors.FieldDescriptor field) {
                return (Builder) super.clearField(field);
            }

            public Builder clearOneof(Descriptors.OneofDescriptor oneof) {
                return (Builder) super.clearOneof(oneof);
            }

            public Builder clearType() {
                this.bitField0_ &= -2;
                this.type_ = 0;
                onChanged();
                return this;
            }

            public EncodedPayment getDefaultInstanceForType() {
                return EncodedPayment.getDefaultInstance();
            }

            public int getConfirmationId() {
                return this.confirmationId_;
            }

            public Descriptors.Descriptor getDescriptorForType() {
                return PosCodeProtocol.getEncodedPaymentDescriptor();
            }

            public int getType() {
                return this.type_;
            }

            public boolean hasConfirmationId() {
                return (this.bitField0_ & 2) == 2;
            }

            public boolean hasType() {
                return (this.bitField0_ & 1) == 1;
            }

            public GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
                return PosCodeProtocol.getEncodedPaymentFieldAccessorTable().ensureFieldAccessorsInitialized(EncodedPayment.class, Builder.class);
            }

            public final boolean isInitialized() {
                return hasType();
            }

            public Builder setConfirmationId(int value) {
                this.bitField0_ |= 2;
                this.confirmationId_ = value;
                onChanged();
                return this;
            }

            public Builder setField(Descriptors.FieldDescriptor field, Object value) {
                return (Builder) super.setField(field, value);
            }

            public Builder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
                return (Builder) super.setRepeatedField(field, index, value);
            }

            public final Builder setUnknownFields(UnknownFieldSet unknownFields) {
                return super.setUnknownFields(unknownFields);
            }

            public final Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
                return super.mergeUnknownFields(unknownFields);
            }

            public Builder setType(int value) {
                this.bitField0_ |= 1;
                this.type_ = value;
                onChanged();
                return this;
            }

            private Builder() {
                maybeForceBuilderInitialization();
            }

            private Builder(GeneratedMessageV3.BuilderParent parent) {
                super(parent);
                maybeForceBuilderInitialization();
            }

            public Builder clear() {
                super.clear();
                this.type_ = 0;
                this.bitField0_ &= -2;
                this.confirmationId_ = 0;
                this.bitField0_ &= -3;
                return this;
            }

            public Builder clone() {
                return (Builder) super.clone();
            }

            public Builder mergeFrom(Message other) {
                if (other instanceof EncodedPayment) {
                    return mergeFrom((EncodedPayment) other);
                }
                super.mergeFrom(other);
                return this;
            }

            public Builder mergeFrom(EncodedPayment other) {
                if (other == EncodedPayment.getDefaultInstance()) {
                    return this;
                }
                if (other.hasType()) {
                    setType(other.getType());
                }
                if (other.hasConfirmationId()) {
                    setConfirmationId(other.getConfirmationId());
                }
                mergeUnknownFields(other.unknownFields);
                onChanged();
                return this;
            }

            public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                EncodedPayment parsedMessage = null;
                EncodedPayment parsed;
                try {
                    try {
                        parsed = EncodedPayment.PARSER.parsePartialFrom(input, extensionRegistry);
                    } catch (InvalidProtocolBufferException e) {
                        parsedMessage = (EncodedPayment) e.getUnfinishedMessage();
                        throw e.unwrapIOException();
                    }
                } catch (Throwable t) {
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                    throw t;
                }
                if (parsed != null) {
                    mergeFrom(parsed);
                }
                return this;
            }
        }
    }

    public interface EncodedBillRowOrBuilder extends MessageOrBuilder {
        long getCode();

        int getCodeLength();

        int getCumulativeUnitsSinceDataCollectionStart();

        int getNetPrice();

        int getNetRowPrice();

        int getPrice();

        String getProductName();

        ByteString getProductNameBytes();

        int getQuantity();

        long getScannedCode();

        int getScannedCodeLength();

        boolean getWeighable();

        boolean hasCode();

        boolean hasCodeLength();

        boolean hasCumulativeUnitsSinceDataCollectionStart();

        boolean hasNetPrice();

        boolean hasNetRowPrice();

        boolean hasPrice();

        boolean hasProductName();

        boolean hasQuantity();

        boolean hasScannedCode();

        boolean hasScannedCodeLength();

        boolean hasWeighable();
    }

    public static final class EncodedBillRow extends GeneratedMessageV3 implements EncodedBillRowOrBuilder {
        public static final int CODELENGTH_FIELD_NUMBER = 2;
        public static final int CODE_FIELD_NUMBER = 1;
        public static final int CUMULATIVEUNITSSINCEDATACOLLECTIONSTART_FIELD_NUMBER = 10;
        public static final int NETPRICE_FIELD_NUMBER = 6;
        public static final int NETROWPRICE_FIELD_NUMBER = 7;
        public static final int PRICE_FIELD_NUMBER = 5;
        public static final int PRODUCTNAME_FIELD_NUMBER = 11;
        public static final int QUANTITY_FIELD_NUMBER = 4;
        public static final int SCANNEDCODELENGTH_FIELD_NUMBER = 9;
        public static final int SCANNEDCODE_FIELD_NUMBER = 8;
        public static final int WEIGHABLE_FIELD_NUMBER = 3;
        private static final long serialVersionUID = 0;
        private static final EncodedBillRow DEFAULT_INSTANCE = new EncodedBillRow();
        @Deprecated
        public static final Parser<EncodedBillRow> PARSER = new AbstractParser<EncodedBillRow>() {
            public EncodedBillRow parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return new EncodedBillRow(input, extensionRegistry);
            }
        };
        private int bitField0_;
        private long code_;
        private int codeLength_;
        private int cumulativeUnitsSinceDataCollectionStart_;
        private byte memoizedIsInitialized;
        private int netPrice_;
        private int netRowPrice_;
        private int price_;
        private volatile Object productName_;
        private int quantity_;
        private long scannedCode_;
        private int scannedCodeLength_;
        private boolean weighable_;

        private EncodedBillRow(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
            this.memoizedIsInitialized = -1;
        }

        private EncodedBillRow() {
            this.memoizedIsInitialized = -1;
            this.code_ = 0;
            this.codeLength_ = 13;
            this.scannedCode_ = 0;
            this.scannedCodeLength_ = 13;
            this.weighable_ = false;
            this.quantity_ = 1;
            this.price_ = 0;
            this.netPrice_ = 0;
            this.netRowPrice_ = 0;
            this.cumulativeUnitsSinceDataCollectionStart_ = 0;
            this.productName_ = "";
        }

        private EncodedBillRow(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            this();
            UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder();
            boolean done = false;
            while (!done) {
                try {
                    try {
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            case 8:
                                this.bitField0_ |= 1;
                                this.code_ = input.readUInt64();
                                break;
                            case 16:
                                this.bitField0_ |= 2;
                                this.codeLength_ = input.readInt32();
                                break;
                            case 24:
                                this.bitField0_ |= 16;
                                this.weighable_ = input.readBool();
                                break;
                            case 32:
                                this.bitField0_ |= 32;
                                this.quantity_ = input.readInt32();
                                break;
                            case 40:
                                this.bitField0_ |= 64;
                                this.price_ = input.readInt32();
                                break;
                            case 48:
                                this.bitField0_ |= 128;
                                this.netPrice_ = input.readInt32();
                                break;
                            case 56:
                                this.bitField0_ |= 256;
                                this.netRowPrice_ = input.readInt32();
                                break;
                            case 64:
                                this.bitField0_ |= 4;
                                this.scannedCode_ = input.readUInt64();
                                break;
                            case 72:
                                this.bitField0_ |= 8;
                                this.scannedCodeLength_ = input.readInt32();
                                break;
                            case 80:
                                this.bitField0_ |= 512;
                                this.cumulativeUnitsSinceDataCollectionStart_ = input.readInt32();
                                break;
                            case 90:
                                ByteString bs = input.readBytes();
                                this.bitField0_ |= 1024;
                                this.productName_ = bs;
                                break;
                            default:
                                if (parseUnknownField(input, unknownFields, extensionRegistry, tag)) {
                                    break;
                                } else {
                                    done = true;
                                    break;
                                }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        throw e.setUnfinishedMessage(this);
                    } catch (IOException e) {
                        throw new InvalidProtocolBufferException(e).setUnfinishedMessage(this);
                    }
                } catch (Throwable t) {
                    this.unknownFields = unknownFields.build();
                    makeExtensionsImmutable();
                    throw t;
                }
            }
            this.unknownFields = unknownFields.build();
            makeExtensionsImmutable();
        }

        public static EncodedBillRow getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static final Descriptors.Descriptor getDescriptor() {
            return PosCodeProtocol.getEncodedBillRowDescriptor();
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static Builder newBuilder(EncodedBillRow prototype) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        public static EncodedBillRow parseDelimitedFrom(InputStream input) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
        }

        public static EncodedBillRow parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
        }

        public static EncodedBillRow parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static EncodedBillRow parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static EncodedBillRow parseFrom(CodedInputStream input) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static EncodedBillRow parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        public static EncodedBillRow parseFrom(InputStream input) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static EncodedBillRow parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        public static EncodedBillRow parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static EncodedBillRow parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static Parser<EncodedBillRow> parser() {
            return PARSER;
        }

        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof EncodedBillRow)) {
                return super.equals(obj);
            }
            EncodedBillRow other = (EncodedBillRow) obj;
            boolean equalSoFar = hasCode() == other.hasCode();
            if (hasCode()) {
                equalSoFar = equalSoFar && getCode() == other.getCode();
            }
            equalSoFar = equalSoFar && hasCodeLength() == other.hasCodeLength();
            if (hasCodeLength()) {
                equalSoFar = equalSoFar && getCodeLength() == other.getCodeLength();
            }
            equalSoFar = equalSoFar && hasScannedCode() == other.hasScannedCode();
            if (hasScannedCode()) {
                equalSoFar = equalSoFar && getScannedCode() == other.getScannedCode();
            }
            equalSoFar = equalSoFar && hasScannedCodeLength() == other.hasScannedCodeLength();
            if (hasScannedCodeLength()) {
                equalSoFar = equalSoFar && getScannedCodeLength() == other.getScannedCodeLength();
            }
            equalSoFar = equalSoFar && hasWeighable() == other.hasWeighable();
            if (hasWeighable()) {
                equalSoFar = equalSoFar && getWeighable() == other.getWeighable();
            }
            equalSoFar = equalSoFar && hasQuantity() == other.hasQuantity();
            if (hasQuantity()) {
                equalSoFar = equalSoFar && getQuantity() == other.getQuantity();
            }
            equalSoFar = equalSoFar && hasPrice() == other.hasPrice();
            if (hasPrice()) {
                equalSoFar = equalSoFar && getPrice() == other.getPrice();
            }
            equalSoFar = equalSoFar && hasNetPrice() == other.hasNetPrice();
            if (hasNetPrice()) {
                equalSoFar = equalSoFar && getNetPrice() == other.getNetPrice();
            }
            equalSoFar = equalSoFar && hasNetRowPrice() == other.hasNetRowPrice();
            if (hasNetRowPrice()) {
                equalSoFar = equalSoFar && getNetRowPrice() == other.getNetRowPrice();
            }
            equalSoFar = equalSoFar && hasCumulativeUnitsSinceDataCollectionStart() == other.hasCumulativeUnitsSinceDataCollectionStart();
            if (hasCumulativeUnitsSinceDataCollectionStart()) {
                equalSoFar = equalSoFar && getCumulativeUnitsSinceDataCollectionStart() == other.getCumulativeUnitsSinceDataCollectionStart();
            }
            equalSoFar = equalSoFar && hasProductName() == other.hasProductName();
            if (hasProductName()) {
                equalSoFar = equalSoFar && getProductName().equals(other.getProductName());
            }
            return equalSoFar && this.unknownFields.equals(other.unknownFields);
        }

        public long getCode() {
            return this.code_;
        }

        public int getCodeLength() {
            return this.codeLength_;
        }

        public int getCumulativeUnitsSinceDataCollectionStart() {
            return this.cumulativeUnitsSinceDataCollectionStart_;
        }

        public EncodedBillRow getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        public int getNetPrice() {
            return this.netPrice_;
        }

        public int getNetRowPrice() {
            return this.netRowPrice_;
        }

        public Parser<EncodedBillRow> getParserForType() {
            return PARSER;
        }

        public int getPrice() {
            return this.price_;
        }

        public String getProductName() {
            Object ref = this.productName_;
            if (ref instanceof String) {
                return (String) ref;
            }
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            if (bs.isValidUtf8()) {
                this.productName_ = s;
            }
            return s;
        }

        public ByteString getProductNameBytes() {
            Object ref = this.productName_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                this.productName_ = b;
                return b;
            }
            return (ByteString) ref;
        }

        public int getQuantity() {
            return this.quantity_;
        }

        public long getScannedCode() {
            return this.scannedCode_;
        }

        public int getScannedCodeLength() {
            return this.scannedCodeLength_;
        }

        public int getSerializedSize() {
            int memoized = this.memoizedSize;
            if (memoized != -1) {
                return memoized;
            }
            int size = 0;
            if ((this.bitField0_ & 1) == 1) {
                size = 0 + CodedOutputStream.computeUInt64Size(1, this.code_);
            }
            if ((this.bitField0_ & 2) == 2) {
                size += CodedOutputStream.computeInt32Size(2, this.codeLength_);
            }
            if ((this.bitField0_ & 16) == 16) {
                size += CodedOutputStream.computeBoolSize(3, this.weighable_);
            }
            if ((this.bitField0_ & 32) == 32) {
                size += CodedOutputStream.computeInt32Size(4, this.quantity_);
            }
            if ((this.bitField0_ & 64) == 64) {
                size += CodedOutputStream.computeInt32Size(5, this.price_);
            }
            if ((this.bitField0_ & 128) == 128) {
                size += CodedOutputStream.computeInt32Size(6, this.netPrice_);
            }
            if ((this.bitField0_ & 256) == 256) {
                size += CodedOutputStream.computeInt32Size(7, this.netRowPrice_);
            }
            if ((this.bitField0_ & 4) == 4) {
                size += CodedOutputStream.computeUInt64Size(8, this.scannedCode_);
            }
            if ((this.bitField0_ & 8) == 8) {
                size += CodedOutputStream.computeInt32Size(9, this.scannedCodeLength_);
            }
            if ((this.bitField0_ & 512) == 512) {
                size += CodedOutputStream.computeInt32Size(10, this.cumulativeUnitsSinceDataCollectionStart_);
            }
            if ((this.bitField0_ & 1024) == 1024) {
                size += GeneratedMessageV3.computeStringSize(11, this.productName_);
            }
            int total = size + this.unknownFields.getSerializedSize();
            this.memoizedSize = total;
            return total;
        }

        public final UnknownFieldSet getUnknownFields() {
            return this.unknownFields;
        }

        public boolean getWeighable() {
            return this.weighable_;
        }

        public boolean hasCode() {
            return (this.bitField0_ & 1) == 1;
        }

        public boolean hasCodeLength() {
            return (this.bitField0_ & 2) == 2;
        }

        public boolean hasCumulativeUnitsSinceDataCollectionStart() {
            return (this.bitField0_ & 512) == 512;
        }

        public boolean hasNetPrice() {
            return (this.bitField0_ & 128) == 128;
        }

        public boolean hasNetRowPrice() {
            return (this.bitField0_ & 256) == 256;
        }

        public boolean hasPrice() {
            return (this.bitField0_ & 64) == 64;
        }

        public boolean hasProductName() {
            return (this.bitField0_ & 1024) == 1024;
        }

        public boolean hasQuantity() {
            return (this.bitField0_ & 32) == 32;
        }

        public boolean hasScannedCode() {
            return (this.bitField0_ & 4) == 4;
        }

        public boolean hasScannedCodeLength() {
            return (this.bitField0_ & 8) == 8;
        }

        public boolean hasWeighable() {
            return (this.bitField0_ & 16) == 16;
        }

        public int hashCode() {
            int memoized = this.memoizedHashCode;
            if (memoized != 0) {
                return memoized;
            }
            int hash = 779 + getDescriptorForType().hashCode();
            if (hasCode()) {
                hash = (((hash * 37) + 1) * 53) + Internal.hashLong(getCode());
            }
            if (hasCodeLength()) {
                hash = (((hash * 37) + 2) * 53) + getCodeLength();
            }
            if (hasScannedCode()) {
                hash = (((hash * 37) + 8) * 53) + Internal.hashLong(getScannedCode());
            }
            if (hasScannedCodeLength()) {
                hash = (((hash * 37) + 9) * 53) + getScannedCodeLength();
            }
            if (hasWeighable()) {
                hash = (((hash * 37) + 3) * 53) + Internal.hashBoolean(getWeighable());
            }
            if (hasQuantity()) {
                hash = (((hash * 37) + 4) * 53) + getQuantity();
            }
            if (hasPrice()) {
                hash = (((hash * 37) + 5) * 53) + getPrice();
            }
            if (hasNetPrice()) {
                hash = (((hash * 37) + 6) * 53) + getNetPrice();
            }
            if (hasNetRowPrice()) {
                hash = (((hash * 37) + 7) * 53) + getNetRowPrice();
            }
            if (hasCumulativeUnitsSinceDataCollectionStart()) {
                hash = (((hash * 37) + 10) * 53) + getCumulativeUnitsSinceDataCollectionStart();
            }
            if (hasProductName()) {
                hash = (((hash * 37) + 11) * 53) + getProductName().hashCode();
            }
            int result = (hash * 29) + this.unknownFields.hashCode();
            this.memoizedHashCode = result;
            return result;
        }

        public GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return PosCodeProtocol.getEncodedBillRowFieldAccessorTable().ensureFieldAccessorsInitialized(EncodedBillRow.class, Builder.class);
        }

        public final boolean isInitialized() {
            byte tmp = this.memoizedIsInitialized;
            if (tmp == 1) {
                return true;
            }
            if (tmp == 0) {
                return false;
            }
            if (hasCode()) {
                this.memoizedIsInitialized = 1;
                return true;
            }
            this.memoizedIsInitialized = 0;
            return false;
        }

        public Builder newBuilderForType() {
            return newBuilder();
        }

        public Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
            return new Builder(parent);
        }

        public Builder toBuilder() {
            return this == DEFAULT_INSTANCE ? new Builder() : new Builder().mergeFrom(this);
        }

        public void writeTo(CodedOutputStream output) throws IOException {
            if ((this.bitField0_ & 1) == 1) {
                output.writeUInt64(1, this.code_);
            }
            if ((this.bitField0_ & 2) == 2) {
                output.writeInt32(2, this.codeLength_);
            }
            if ((this.bitField0_ & 16) == 16) {
                output.writeBool(3, this.weighable_);
            }
            if ((this.bitField0_ & 32) == 32) {
                output.writeInt32(4, this.quantity_);
            }
            if ((this.bitField0_ & 64) == 64) {
                output.writeInt32(5, this.price_);
            }
            if ((this.bitField0_ & 128) == 128) {
                output.writeInt32(6, this.netPrice_);
            }
            if ((this.bitField0_ & 256) == 256) {
                output.writeInt32(7, this.netRowPrice_);
            }
            if ((this.bitField0_ & 4) == 4) {
                output.writeUInt64(8, this.scannedCode_);
            }
            if ((this.bitField0_ & 8) == 8) {
                output.writeInt32(9, this.scannedCodeLength_);
            }
            if ((this.bitField0_ & 512) == 512) {
                output.writeInt32(10, this.cumulativeUnitsSinceDataCollectionStart_);
            }
            if ((this.bitField0_ & 1024) == 1024) {
                GeneratedMessageV3.writeString(output, 11, this.productName_);
            }
            this.unknownFields.writeTo(output);
        }

        public static final class Builder extends GeneratedMessageV3.Builder<Builder> implements EncodedBillRowOrBuilder {
            private int bitField0_;
            private long code_;
            private int codeLength_ = 13;
            private int cumulativeUnitsSinceDataCollectionStart_;
            private int netPrice_;
            private int netRowPrice_;
            private int price_;
            private Object productName_ = "";
            private int quantity_ = 1;
            private long scannedCode_;
            private int scannedCodeLength_ = 13;
            private boolean weighable_;

            public static final Descriptors.Descriptor getDescriptor() {
                return PosCodeProtocol.getEncodedBillRowDescriptor();
            }

            private void maybeForceBuilderInitialization() {
                boolean unused = EncodedBillRow.alwaysUseFieldBuilders;
            }

            public Builder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
                return (Builder) super.addRepeatedField(field, value);
            }

            public EncodedBillRow build() {
                EncodedBillRow result = buildPartial();
                if (result.isInitialized()) {
                    return result;
                }
                throw AbstractMessage.Builder.newUninitializedMessageException((Message) result);
            }

            public EncodedBillRow buildPartial() {
                EncodedBillRow result = new EncodedBillRow(this);
                int from_bitField0_ = this.bitField0_;
                int to_bitField0_ = 0;
                if ((from_bitField0_ & 1) == 1) {
                    to_bitField0_ = 0 | 1;
                }
                result.code_ = this.code_;
                if ((from_bitField0_ & 2) == 2) {
                    to_bitField0_ |= 2;
                }
                result.codeLength_ = this.codeLength_;
                if ((from_bitField0_ & 4) == 4) {
                    to_bitField0_ |= 4;
                }
                result.scannedCode_ = this.scannedCode_;
                if ((from_bitField0_ & 8) == 8) {
                    to_bitField0_ |= 8;
                }
                result.scannedCodeLength_ = this.scannedCodeLength_;
                if ((from_bitField0_ & 16) == 16) {
                    to_bitField0_ |= 16;
                }
                result.weighable_ = this.weighable_;
                if ((from_bitField0_ & 32) == 32) {
                    to_bitField0_ |= 32;
                }
                result.quantity_ = this.quantity_;
                if ((from_bitField0_ & 64) == 64) {
                    to_bitField0_ |= 64;
                }
                result.price_ = this.price_;
                if ((from_bitField0_ & 128) == 128) {
                    to_bitField0_ |= 128;
                }
                result.netPrice_ = this.netPrice_;
                if ((from_bitField0_ & 256) == 256) {
                    to_bitField0_ |= 256;
                }
                result.netRowPrice_ = this.netRowPrice_;
                if ((from_bitField0_ & 512) == 512) {
                    to_bitField0_ |= 512;
                }
                result.cumulativeUnitsSinceDataCollectionStart_ = this.cumulativeUnitsSinceDataCollectionStart_;
                if ((from_bitField0_ & 1024) == 1024) {
                    to_bitField0_ |= 1024;
                }
                result.productName_ = this.productName_;
                result.bitField0_ = to_bitField0_;
                onBuilt();
                return result;
            }

            public Builder clearCode() {
                this.bitField0_ &= -2;
                this.code_ = 0;
                onChanged();
                return this;
            }

            public Builder clearCodeLength() {
                this.bitField0_ &= -3;
                this.codeLength_ = 13;
                onChanged();
                return this;
            }

            public Builder clearCumulativeUnitsSinceDataCollectionStart() {
                this.bitField0_ &= -513;
                this.cumulativeUnitsSinceDataCollectionStart_ = 0;
                onChanged();
                return this;
            }

            public Builder clearField(Descriptors.FieldDescriptor field) {
                return (Builder) super.clearField(field);
            }

            public Builder clearNetPrice() {
                this.bitField0_ &= -129;
                this.netPrice_ = 0;
                onChanged();
                return this;
            }

            public Builder clearNetRowPrice() {
                this.bitField0_ &= -257;
                this.netRowPrice_ = 0;
                onChanged();
                return this;
            }

            public Builder clearOneof(Descriptors.OneofDescriptor oneof) {
                return (Builder) super.clearOneof(oneof);
            }

            public Builder clearPrice() {
                this.bitField0_ &= -65;
                this.price_ = 0;
                onChanged();
                return this;
            }

            public Builder clearProductName() {
                this.bitField0_ &= -1025;
                this.productName_ = EncodedBillRow.getDefaultInstance().getProductName();
                onChanged();
                return this;
            }

            public Builder clearQuantity() {
                this.bitField0_ &= -33;
                this.quantity_ = 1;
                onChanged();
                return this;
            }

            public Builder clearScannedCode() {
                this.bitField0_ &= -5;
                this.scannedCode_ = 0;
                onChanged();
                return this;
            }

            public Builder clearScannedCodeLength() {
                this.bitField0_ &= -9;
                this.scannedCodeLength_ = 13;
                onChanged();
                return this;
            }

            public Builder clearWeighable() {
                this.bitField0_ &= -17;
                this.weighable_ = false;
                onChanged();
                return this;
            }

            public EncodedBillRow getDefaultInstanceForType() {
                return EncodedBillRow.getDefaultInstance();
            }

            public long getCode() {
                return this.code_;
            }

            public int getCodeLength() {
                return this.codeLength_;
            }

            public int getCumulativeUnitsSinceDataCollectionStart() {
                return this.cumulativeUnitsSinceDataCollectionStart_;
            }

            public Descriptors.Descriptor getDescriptorForType() {
                return PosCodeProtocol.getEncodedBillRowDescriptor();
            }

            public int getNetPrice() {
                return this.netPrice_;
            }

            public int getNetRowPrice() {
                return this.netRowPrice_;
            }

            public int getPrice() {
                return this.price_;
            }

            public String getProductName() {
                Object ref = this.productName_;
                if (ref instanceof String) {
                    return (String) ref;
                }
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    this.productName_ = s;
                }
                return s;
            }

            public ByteString getProductNameBytes() {
                Object ref = this.productName_;
                if (!(ref instanceof String)) {
                    return (ByteString) ref;
                }
                ByteString b = ByteString.copyFromUtf8((String) ref);
                this.productName_ = b;
                return b;
            }

            public int getQuantity() {
                return this.quantity_;
            }

            public long getScannedCode() {
                return this.scannedCode_;
            }

            public int getScannedCodeLength() {
                return this.scannedCodeLength_;
            }

            public boolean getWeighable() {
                return this.weighable_;
            }

            public boolean hasCode() {
                return (this.bitField0_ & 1) == 1;
            }

            public boolean hasCodeLength() {
                return (this.bitField0_ & 2) == 2;
            }

            public boolean hasCumulativeUnitsSinceDataCollectionStart() {
                return (this.bitField0_ & 512) == 512;
            }

            public boolean hasNetPrice() {
                return (this.bitField0_ & 128) == 128;
            }

            public boolean hasNetRowPrice() {
                return (this.bitField0_ & 256) == 256;
            }

            public boolean hasPrice() {
                return (this.bitField0_ & 64) == 64;
            }

            public boolean hasProductName() {
                return (this.bitField0_ & 1024) == 1024;
            }

            public boolean hasQuantity() {
                return (this.bitField0_ & 32) == 32;
            }

            public boolean hasScannedCode() {
                return (this.bitField0_ & 4) == 4;
            }

            public boolean hasScannedCodeLength() {
                return (this.bitField0_ & 8) == 8;
            }

            public boolean hasWeighable() {
                return (this.bitField0_ & 16) == 16;
            }

            public GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
                return PosCodeProtocol.getEncodedBillRowFieldAccessorTable().ensureFieldAccessorsInitialized(EncodedBillRow.class, Builder.class);
            }

            public final boolean isInitialized() {
                return hasCode();
            }

            public Builder setCode(long value) {
                this.bitField0_ |= 1;
                this.code_ = value;
                onChanged();
                return this;
            }

            public Builder setCodeLength(int value) {
                this.bitField0_ |= 2;
                this.codeLength_ = value;
                onChanged();
                return this;
            }

            public Builder setCumulativeUnitsSinceDataCollectionStart(int value) {
                this.bitField0_ |= 512;
                this.cumulativeUnitsSinceDataCollectionStart_ = value;
                onChanged();
                return this;
            }

            public Builder setField(Descriptors.FieldDescriptor field, Object value) {
                return (Builder) super.setField(field, value);
            }

            public Builder setNetPrice(int value) {
                this.bitField0_ |= 128;
                this.netPrice_ = value;
                onChanged();
                return this;
            }

            public Builder setNetRowPrice(int value) {
                this.bitField0_ |= 256;
                this.netRowPrice_ = value;
                onChanged();
                return this;
            }

            public Builder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
                return (Builder) super.setRepeatedField(field, index, value);
            }

            public final Builder setUnknownFields(UnknownFieldSet unknownFields) {
                return super.setUnknownFields(unknownFields);
            }

            public final Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
                return super.mergeUnknownFields(unknownFields);
            }

            public Builder setPrice(int value) {
                this.bitField0_ |= 64;
                this.price_ = value;
                onChanged();
                return this;
            }

            public Builder setProductName(String value) {
                if (value != null) {
                    this.bitField0_ |= 1024;
                    this.productName_ = value;
                    onChanged();
                    return this;
                }
                throw new NullPointerException();
            }

            public Builder setProductNameBytes(ByteString value) {
                if (value != null) {
                    this.bitField0_ |= 1024;
                    this.productName_ = value;
                    onChanged();
                    return this;
                }
                throw new NullPointerException();
            }

            public Builder setQuantity(int value) {
                this.bitField0_ |= 32;
                this.quantity_ = value;
                onChanged();
                return this;
            }

            public Builder setScannedCode(long value) {
                this.bitField0_ |= 4;
                this.scannedCode_ = value;
                onChanged();
                return this;
            }

            public Builder setScannedCodeLength(int value) {
                this.bitField0_ |= 8;
                this.scannedCodeLength_ = value;
                onChanged();
                return this;
            }

            public Builder setWeighable(boolean value) {
                this.bitField0_ |= 16;
                this.weighable_ = value;
                onChanged();
                return this;
            }

            private Builder() {
                maybeForceBuilderInitialization();
            }

            private Builder(GeneratedMessageV3.BuilderParent parent) {
                super(parent);
                maybeForceBuilderInitialization();
            }

            public Builder clear() {
                super.clear();
                this.code_ = 0;
                this.bitField0_ &= -2;
                this.codeLength_ = 13;
                this.bitField0_ &= -3;
                this.scannedCode_ = 0;
                this.bitField0_ &= -5;
                this.scannedCodeLength_ = 13;
                this.bitField0_ &= -9;
                this.weighable_ = false;
                this.bitField0_ &= -17;
                this.quantity_ = 1;
                this.bitField0_ &= -33;
                this.price_ = 0;
                this.bitField0_ &= -65;
                this.netPrice_ = 0;
                this.bitField0_ &= -129;
                this.netRowPrice_ = 0;
                this.bitField0_ &= -257;
                this.cumulativeUnitsSinceDataCollectionStart_ = 0;
                this.bitField0_ &= -513;
                this.productName_ = "";
                this.bitField0_ &= -1025;
                return this;
            }

            public Builder clone() {
                return (Builder) super.clone();
            }

            public Builder mergeFrom(Message other) {
                if (other instanceof EncodedBillRow) {
                    return mergeFrom((EncodedBillRow) other);
                }
                super.mergeFrom(other);
                return this;
            }

            public Builder mergeFrom(EncodedBillRow other) {
                if (other == EncodedBillRow.getDefaultInstance()) {
                    return this;
                }
                if (other.hasCode()) {
                    setCode(other.getCode());
                }
                if (other.hasCodeLength()) {
                    setCodeLength(other.getCodeLength());
                }
                if (other.hasScannedCode()) {
                    setScannedCode(other.getScannedCode());
                }
                if (other.hasScannedCodeLength()) {
                    setScannedCodeLength(other.getScannedCodeLength());
                }
                if (other.hasWeighable()) {
                    setWeighable(other.getWeighable());
                }
                if (other.hasQuantity()) {
                    setQuantity(other.getQuantity());
                }
                if (other.hasPrice()) {
                    setPrice(other.getPrice());
                }
                if (other.hasNetPrice()) {
                    setNetPrice(other.getNetPrice());
                }
                if (other.hasNetRowPrice()) {
                    setNetRowPrice(other.getNetRowPrice());
                }
                if (other.hasCumulativeUnitsSinceDataCollectionStart()) {
                    setCumulativeUnitsSinceDataCollectionStart(other.getCumulativeUnitsSinceDataCollectionStart());
                }
                if (other.hasProductName()) {
                    this.bitField0_ |= 1024;
                    this.productName_ = other.productName_;
                    onChanged();
                }
                mergeUnknownFields(other.unknownFields);
                onChanged();
                return this;
            }

            public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                EncodedBillRow parsedMessage = null;
                EncodedBillRow parsed;
                try {
                    try {
                        parsed = EncodedBillRow.PARSER.parsePartialFrom(input, extensionRegistry);
                    } catch (InvalidProtocolBufferException e) {
                        parsedMessage = (EncodedBillRow) e.getUnfinishedMessage();
                        throw e.unwrapIOException();
                    }
                } catch (Throwable t) {
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                    throw t;
                }
                if (parsed != null) {
                    mergeFrom(parsed);
                }
                return this;
            }
        }
    }

    public interface EncodedBillOrBuilder extends MessageOrBuilder {
        EncodedBill.BillType getBillType();

        int getChain();

        int getCustomerId();

        int getCustomerType();

        long getDataCollectionStartTimestamp();

        int getDiscount();

        EncodedPayment getPayments(int i);

        int getPaymentsCount();

        List<EncodedPayment> getPaymentsList();

        EncodedPaymentOrBuilder getPaymentsOrBuilder(int i);

        List<? extends EncodedPaymentOrBuilder> getPaymentsOrBuilderList();

        int getPos();

        EncodedBill.POSVendor getPosVendor();

        int getPrintingPos();

        EncodedBillRow getProducts(int i);

        int getProductsCount();

        List<EncodedBillRow> getProductsList();

        EncodedBillRowOrBuilder getProductsOrBuilder(int i);

        List<? extends EncodedBillRowOrBuilder> getProductsOrBuilderList();

        int getStore();

        long getTimestamp();

        boolean getTraining();

        long getTransactionId();

        boolean hasBillType();

        boolean hasChain();

        boolean hasCustomerId();

        boolean hasCustomerType();

        boolean hasDataCollectionStartTimestamp();

        boolean hasDiscount();

        boolean hasPos();

        boolean hasPosVendor();

        boolean hasPrintingPos();

        boolean hasStore();

        boolean hasTimestamp();

        boolean hasTraining();

        boolean hasTransactionId();
    }

    public static final class EncodedBill extends GeneratedMessageV3 implements EncodedBillOrBuilder {
        public static final int BILLTYPE_FIELD_NUMBER = 12;
        public static final int CHAIN_FIELD_NUMBER = 4;
        public static final int CUSTOMERID_FIELD_NUMBER = 9;
        public static final int CUSTOMERTYPE_FIELD_NUMBER = 10;
        public static final int DATACOLLECTIONSTARTTIMESTAMP_FIELD_NUMBER = 15;
        public static final int DISCOUNT_FIELD_NUMBER = 13;
        public static final int PAYMENTS_FIELD_NUMBER = 8;
        public static final int POSVENDOR_FIELD_NUMBER = 3;
        public static final int POS_FIELD_NUMBER = 6;
        public static final int PRINTINGPOS_FIELD_NUMBER = 14;
        public static final int PRODUCTS_FIELD_NUMBER = 7;
        public static final int STORE_FIELD_NUMBER = 5;
        public static final int TIMESTAMP_FIELD_NUMBER = 1;
        public static final int TRAINING_FIELD_NUMBER = 11;
        public static final int TRANSACTIONID_FIELD_NUMBER = 2;
        private static final long serialVersionUID = 0;
        private static final EncodedBill DEFAULT_INSTANCE = new EncodedBill();
        @Deprecated
        public static final Parser<EncodedBill> PARSER = new AbstractParser<EncodedBill>() {
            public EncodedBill parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return new EncodedBill(input, extensionRegistry);
            }
        };
        private int bitField0_;
        private int billType_;
        private int chain_;
        private int customerId_;
        private int customerType_;
        private long dataCollectionStartTimestamp_;
        private int discount_;
        private byte memoizedIsInitialized;
        private List<EncodedPayment> payments_;
        private int pos_;
        private int posVendor_;
        private int printingPos_;
        private List<EncodedBillRow> products_;
        private int store_;
        private long timestamp_;
        private boolean training_;
        private long transactionId_;

        private EncodedBill(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
            this.memoizedIsInitialized = -1;
        }

        private EncodedBill() {
            this.memoizedIsInitialized = -1;
            this.timestamp_ = 0;
            this.transactionId_ = 0;
            this.posVendor_ = 0;
            this.chain_ = 0;
            this.store_ = 0;
            this.pos_ = 0;
            this.printingPos_ = 0;
            this.products_ = Collections.emptyList();
            this.payments_ = Collections.emptyList();
            this.customerId_ = -1;
            this.customerType_ = -1;
            this.training_ = false;
            this.billType_ = 0;
            this.discount_ = 0;
            this.dataCollectionStartTimestamp_ = 0;
        }

        private EncodedBill(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            this();
            int mutable_bitField0_ = 0;
            UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder();
            boolean done = false;
            while (!done) {
                try {
                    try {
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            case 8:
                                this.bitField0_ |= 1;
                                this.timestamp_ = input.readUInt64();
                                break;
                            case 16:
                                this.bitField0_ |= 2;
                                this.transactionId_ = input.readInt64();
                                break;
                            case 24:
                                int rawValue = input.readEnum();
                                if (POSVendor.valueOf(rawValue) == null) {
                                    unknownFields.mergeVarintField(3, rawValue);
                                    break;
                                } else {
                                    this.bitField0_ |= 4;
                                    this.posVendor_ = rawValue;
                                    break;
                                }
                            case 32:
                                this.bitField0_ |= 8;
                                this.chain_ = input.readInt32();
                                break;
                            case 40:
                                this.bitField0_ |= 16;
                                this.store_ = input.readInt32();
                                break;
                            case 48:
                                this.bitField0_ |= 32;
                                this.pos_ = input.readInt32();
                                break;
                            case 58:
                                if ((mutable_bitField0_ & 128) != 128) {
                                    this.products_ = new ArrayList<>();
                                    mutable_bitField0_ |= 128;
                                }
                                this.products_.add(input.readMessage(EncodedBillRow.PARSER, extensionRegistry));
                                break;
                            case 66:
                                if ((mutable_bitField0_ & 256) != 256) {
                                    this.payments_ = new ArrayList<>();
                                    mutable_bitField0_ |= 256;
                                }
                                this.payments_.add(input.readMessage(EncodedPayment.PARSER, extensionRegistry));
                                break;
                            case 72:
                                this.bitField0_ |= 128;
                                this.customerId_ = input.readInt32();
                                break;
                            case 80:
                                this.bitField0_ |= 256;
                                this.customerType_ = input.readInt32();
                                break;
                            case 88:
                                this.bitField0_ |= 512;
                                this.training_ = input.readBool();
                                break;
                            case 96:
                                int rawBillType = input.readEnum();
                                if (BillType.valueOf(rawBillType) == null) {
                                    unknownFields.mergeVarintField(12, rawBillType);
                                    break;
                                } else {
                                    this.bitField0_ |= 1024;
                                    this.billType_ = rawBillType;
                                    break;
                                }
                            case 104:
                                this.bitField0_ |= 2048;
                                this.discount_ = input.readInt32();
                                break;
                            case 112:
                                this.bitField0_ |= 64;
                                this.printingPos_ = input.readInt32();
                                break;
                            case 120:
                                this.bitField0_ |= 4096;
                                this.dataCollectionStartTimestamp_ = input.readUInt64();
                                break;
                            default:
                                if (parseUnknownField(input, unknownFields, extensionRegistry, tag)) {
                                    break;
                                } else {
                                    done = true;
                                    break;
                                }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        throw e.setUnfinishedMessage(this);
                    } catch (IOException e) {
                        throw new InvalidProtocolBufferException(e).setUnfinishedMessage(this);
                    }
                } catch (Throwable t) {
                    if ((mutable_bitField0_ & 128) == 128) {
                        this.products_ = Collections.unmodifiableList(this.products_);
                    }
                    if ((mutable_bitField0_ & 256) == 256) {
                        this.payments_ = Collections.unmodifiableList(this.payments_);
                    }
                    this.unknownFields = unknownFields.build();
                    makeExtensionsImmutable();
                    throw t;
                }
            }
            if ((mutable_bitField0_ & 128) == 128) {
                this.products_ = Collections.unmodifiableList(this.products_);
            }
            if ((mutable_bitField0_ & 256) == 256) {
                this.payments_ = Collections.unmodifiableList(this.payments_);
            }
            this.unknownFields = unknownFields.build();
            makeExtensionsImmutable();
        }

        public static EncodedBill getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static final Descriptors.Descriptor getDescriptor() {
            return PosCodeProtocol.getEncodedBillDescriptor();
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static EncodedBill parseDelimitedFrom(InputStream input) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
        }

        public static EncodedBill parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
        }

        public static EncodedBill parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static EncodedBill parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static EncodedBill parseFrom(CodedInputStream input) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static EncodedBill parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        public static EncodedBill parseFrom(InputStream input) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static EncodedBill parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        public static EncodedBill parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static EncodedBill parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static Parser<EncodedBill> parser() {
            return PARSER;
        }

        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof EncodedBill)) {
                return super.equals(obj);
            }
            EncodedBill other = (EncodedBill) obj;
            boolean equalSoFar = hasTimestamp() == other.hasTimestamp();
            if (hasTimestamp()) {
                equalSoFar = equalSoFar && getTimestamp() == other.getTimestamp();
            }
            equalSoFar = equalSoFar && hasTransactionId() == other.hasTransactionId();
            if (hasTransactionId()) {
                equalSoFar = equalSoFar && getTransactionId() == other.getTransactionId();
            }
            equalSoFar = equalSoFar && hasPosVendor() == other.hasPosVendor();
            if (hasPosVendor()) {
                equalSoFar = equalSoFar && this.posVendor_ == other.posVendor_;
            }
            equalSoFar = equalSoFar && hasChain() == other.hasChain();
            if (hasChain()) {
                equalSoFar = equalSoFar && getChain() == other.getChain();
            }
            equalSoFar = equalSoFar && hasStore() == other.hasStore();
            if (hasStore()) {
                equalSoFar = equalSoFar && getStore() == other.getStore();
            }
            equalSoFar = equalSoFar && hasPos() == other.hasPos();
            if (hasPos()) {
                equalSoFar = equalSoFar && getPos() == other.getPos();
            }
            equalSoFar = equalSoFar && hasPrintingPos() == other.hasPrintingPos();
            if (hasPrintingPos()) {
                equalSoFar = equalSoFar && getPrintingPos() == other.getPrintingPos();
            }
            equalSoFar = (equalSoFar && getProductsList().equals(other.getProductsList())) && getPaymentsList().equals(other.getPaymentsList());
            equalSoFar = equalSoFar && hasCustomerId() == other.hasCustomerId();
            if (hasCustomerId()) {
                equalSoFar = equalSoFar && getCustomerId() == other.getCustomerId();
            }
            equalSoFar = equalSoFar && hasCustomerType() == other.hasCustomerType();
            if (hasCustomerType()) {
                equalSoFar = equalSoFar && getCustomerType() == other.getCustomerType();
            }
            equalSoFar = equalSoFar && hasTraining() == other.hasTraining();
            if (hasTraining()) {
                equalSoFar = equalSoFar && getTraining() == other.getTraining();
            }
            equalSoFar = equalSoFar && hasBillType() == other.hasBillType();
            if (hasBillType()) {
                equalSoFar = equalSoFar && this.billType_ == other.billType_;
            }
            equalSoFar = equalSoFar && hasDiscount() == other.hasDiscount();
            if (hasDiscount()) {
                equalSoFar = equalSoFar && getDiscount() == other.getDiscount();
            }
            equalSoFar = equalSoFar && hasDataCollectionStartTimestamp() == other.hasDataCollectionStartTimestamp();
            if (hasDataCollectionStartTimestamp()) {
                equalSoFar = equalSoFar && getDataCollectionStartTimestamp() == other.getDataCollectionStartTimestamp();
            }
            return equalSoFar && this.unknownFields.equals(other.unknownFields);
        }

        public BillType getBillType() {
            BillType result = BillType.valueOf(this.billType_);
            return result == null ? BillType.SALE : result;
        }

        public int getChain() {
            return this.chain_;
        }

        public int getCustomerId() {
            return this.customerId_;
        }

        public int getCustomerType() {
            return this.customerType_;
        }

        public long getDataCollectionStartTimestamp() {
            return this.dataCollectionStartTimestamp_;
        }

        public EncodedBill getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        public int getDiscount() {
            return this.discount_;
        }

        public Parser<EncodedBill> getParserForType() {
            return PARSER;
        }

        public EncodedPayment getPayments(int index) {
            return this.payments_.get(index);
        }

        public int getPaymentsCount() {
            return this.payments_.size();
        }

        public List<EncodedPayment> getPaymentsList() {
            return this.payments_;
        }

        public EncodedPaymentOrBuilder getPaymentsOrBuilder(int index) {
            return this.payments_.get(index);
        }

        public List<? extends EncodedPaymentOrBuilder> getPaymentsOrBuilderList() {
            return this.payments_;
        }

        public int getPos() {
            return this.pos_;
        }

        public POSVendor getPosVendor() {
            POSVendor result = POSVendor.valueOf(this.posVendor_);
            return result == null ? POSVendor.TEST : result;
        }

        public int getPrintingPos() {
            return this.printingPos_;
        }

        public EncodedBillRow getProducts(int index) {
            return this.products_.get(index);
        }

        public int getProductsCount() {
            return this.products_.size();
        }

        public List<EncodedBillRow> getProductsList() {
            return this.products_;
        }

        public EncodedBillRowOrBuilder getProductsOrBuilder(int index) {
            return this.products_.get(index);
        }

        public List<? extends EncodedBillRowOrBuilder> getProductsOrBuilderList() {
            return this.products_;
        }

        public int getSerializedSize() {
            int memoized = this.memoizedSize;
            if (memoized != -1) {
                return memoized;
            }
            int size = 0;
            if ((this.bitField0_ & 1) == 1) {
                size = 0 + CodedOutputStream.computeUInt64Size(1, this.timestamp_);
            }
            if ((this.bitField0_ & 2) == 2) {
                size += CodedOutputStream.computeInt64Size(2, this.transactionId_);
            }
            if ((this.bitField0_ & 4) == 4) {
                size += CodedOutputStream.computeEnumSize(3, this.posVendor_);
            }
            if ((this.bitField0_ & 8) == 8) {
                size += CodedOutputStream.computeInt32Size(4, this.chain_);
            }
            if ((this.bitField0_ & 16) == 16) {
                size += CodedOutputStream.computeInt32Size(5, this.store_);
            }
            if ((this.bitField0_ & 32) == 32) {
                size += CodedOutputStream.computeInt32Size(6, this.pos_);
            }
            for (int i = 0; i < this.products_.size(); i++) {
                size += CodedOutputStream.computeMessageSize(7, this.products_.get(i));
            }
            for (int i = 0; i < this.payments_.size(); i++) {
                size += CodedOutputStream.computeMessageSize(8, this.payments_.get(i));
            }
            if ((this.bitField0_ & 128) == 128) {
                size += CodedOutputStream.computeInt32Size(9, this.customerId_);
            }
            if ((this.bitField0_ & 256) == 256) {
                size += CodedOutputStream.computeInt32Size(10, this.customerType_);
            }
            if ((this.bitField0_ & 512) == 512) {
                size += CodedOutputStream.computeBoolSize(11, this.training_);
            }
            if ((this.bitField0_ & 1024) == 1024) {
                size += CodedOutputStream.computeEnumSize(12, this.billType_);
            }
            if ((this.bitField0_ & 2048) == 2048) {
                size += CodedOutputStream.computeInt32Size(13, this.discount_);
            }
            if ((this.bitField0_ & 64) == 64) {
                size += CodedOutputStream.computeInt32Size(14, this.printingPos_);
            }
            if ((this.bitField0_ & 4096) == 4096) {
                size += CodedOutputStream.computeUInt64Size(15, this.dataCollectionStartTimestamp_);
            }
            int total = size + this.unknownFields.getSerializedSize();
            this.memoizedSize = total;
            return total;
        }

        public int getStore() {
            return this.store_;
        }

        public long getTimestamp() {
            return this.timestamp_;
        }

        public boolean getTraining() {
            return this.training_;
        }

        public long getTransactionId() {
            return this.transactionId_;
        }

        public final UnknownFieldSet getUnknownFields() {
            return this.unknownFields;
        }

        public boolean hasBillType() {
            return (this.bitField0_ & 1024) == 1024;
        }

        public boolean hasChain() {
            return (this.bitField0_ & 8) == 8;
        }

        public boolean hasCustomerId() {
            return (this.bitField0_ & 128) == 128;
        }

        public boolean hasCustomerType() {
            return (this.bitField0_ & 256) == 256;
        }

        public boolean hasDataCollectionStartTimestamp() {
            return (this.bitField0_ & 4096) == 4096;
        }

        public boolean hasDiscount() {
            return (this.bitField0_ & 2048) == 2048;
        }

        public boolean hasPos() {
            return (this.bitField0_ & 32) == 32;
        }

        public boolean hasPosVendor() {
            return (this.bitField0_ & 4) == 4;
        }

        public boolean hasPrintingPos() {
            return (this.bitField0_ & 64) == 64;
        }

        public boolean hasStore() {
            return (this.bitField0_ & 16) == 16;
        }

        public boolean hasTimestamp() {
            return (this.bitField0_ & 1) == 1;
        }

        public boolean hasTraining() {
            return (this.bitField0_ & 512) == 512;
        }

        public boolean hasTransactionId() {
            return (this.bitField0_ & 2) == 2;
        }

        public int hashCode() {
            int memoized = this.memoizedHashCode;
            if (memoized != 0) {
                return memoized;
            }
            int hash = 779 + getDescriptorForType().hashCode();
            if (hasTimestamp()) {
                hash = (((hash * 37) + 1) * 53) + Internal.hashLong(getTimestamp());
            }
            if (hasTransactionId()) {
                hash = (((hash * 37) + 2) * 53) + Internal.hashLong(getTransactionId());
            }
            if (hasPosVendor()) {
                hash = (((hash * 37) + 3) * 53) + this.posVendor_;
            }
            if (hasChain()) {
                hash = (((hash * 37) + 4) * 53) + getChain();
            }
            if (hasStore()) {
                hash = (((hash * 37) + 5) * 53) + getStore();
            }
            if (hasPos()) {
                hash = (((hash * 37) + 6) * 53) + getPos();
            }
            if (hasPrintingPos()) {
                hash = (((hash * 37) + 14) * 53) + getPrintingPos();
            }
            if (getProductsCount() > 0) {
                hash = (((hash * 37) + 7) * 53) + getProductsList().hashCode();
            }
            if (getPaymentsCount() > 0) {
                hash = (((hash * 37) + 8) * 53) + getPaymentsList().hashCode();
            }
            if (hasCustomerId()) {
                hash = (((hash * 37) + 9) * 53) + getCustomerId();
            }
            if (hasCustomerType()) {
                hash = (((hash * 37) + 10) * 53) + getCustomerType();
            }
            if (hasTraining()) {
                hash = (((hash * 37) + 11) * 53) + Internal.hashBoolean(getTraining());
            }
            if (hasBillType()) {
                hash = (((hash * 37) + 12) * 53) + this.billType_;
            }
            if (hasDiscount()) {
                hash = (((hash * 37) + 13) * 53) + getDiscount();
            }
            if (hasDataCollectionStartTimestamp()) {
                hash = (((hash * 37) + 15) * 53) + Internal.hashLong(getDataCollectionStartTimestamp());
            }
            int result = (hash * 29) + this.unknownFields.hashCode();
            this.memoizedHashCode = result;
            return result;
        }

        public GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return PosCodeProtocol.getEncodedBillFieldAccessorTable().ensureFieldAccessorsInitialized(EncodedBill.class, Builder.class);
        }

        public final boolean isInitialized() {
            byte tmp = this.memoizedIsInitialized;
            if (tmp == 1) {
                return true;
            }
            if (tmp == 0) {
                return false;
            }
            if (!hasTimestamp()) {
                this.memoizedIsInitialized = 0;
                return false;
            } else if (!hasTransactionId()) {
                this.memoizedIsInitialized = 0;
                return false;
            } else {
                for (int i = 0; i < getProductsCount(); i++) {
                    if (!getProducts(i).isInitialized()) {
                        this.memoizedIsInitialized = 0;
                        return false;
                    }
                }
                for (int i = 0; i < getPaymentsCount(); i++) {
                    if (!getPayments(i).isInitialized()) {
                        this.memoizedIsInitialized = 0;
                        return false;
                    }
                }
                this.memoizedIsInitialized = 1;
                return true;
            }
        }

        public Builder newBuilderForType() {
            return newBuilder();
        }

        public static Builder newBuilder(EncodedBill prototype) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        public Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
            return new Builder(parent);
        }

        public Builder toBuilder() {
            return this == DEFAULT_INSTANCE ? new Builder() : new Builder().mergeFrom(this);
        }

        public void writeTo(CodedOutputStream output) throws IOException {
            if ((this.bitField0_ & 1) == 1) {
                output.writeUInt64(1, this.timestamp_);
            }
            if ((this.bitField0_ & 2) == 2) {
                output.writeInt64(2, this.transactionId_);
            }
            if ((this.bitField0_ & 4) == 4) {
                output.writeEnum(3, this.posVendor_);
            }
            if ((this.bitField0_ & 8) == 8) {
                output.writeInt32(4, this.chain_);
            }
            if ((this.bitField0_ & 16) == 16) {
                output.writeInt32(5, this.store_);
            }
            if ((this.bitField0_ & 32) == 32) {
                output.writeInt32(6, this.pos_);
            }
            for (int i = 0; i < this.products_.size(); i++) {
                output.writeMessage(7, this.products_.get(i));
            }
            for (int i = 0; i < this.payments_.size(); i++) {
                output.writeMessage(8, this.payments_.get(i));
            }
            if ((this.bitField0_ & 128) == 128) {
                output.writeInt32(9, this.customerId_);
            }
            if ((this.bitField0_ & 256) == 256) {
                output.writeInt32(10, this.customerType_);
            }
            if ((this.bitField0_ & 512) == 512) {
                output.writeBool(11, this.training_);
            }
            if ((this.bitField0_ & 1024) == 1024) {
                output.writeEnum(12, this.billType_);
            }
            if ((this.bitField0_ & 2048) == 2048) {
                output.writeInt32(13, this.discount_);
            }
            if ((this.bitField0_ & 64) == 64) {
                output.writeInt32(14, this.printingPos_);
            }
            if ((this.bitField0_ & 4096) == 4096) {
                output.writeUInt64(15, this.dataCollectionStartTimestamp_);
            }
            this.unknownFields.writeTo(output);
        }

        public enum BillType implements ProtocolMessageEnum {
            SALE(0),
            RETURN(1),
            REFUND(2),
            PAYMENT_EXCHANGE(3);

            public static final int PAYMENT_EXCHANGE_VALUE = 3;
            public static final int REFUND_VALUE = 2;
            public static final int RETURN_VALUE = 1;
            public static final int SALE_VALUE = 0;
            private static final Internal.EnumLiteMap<BillType> internalValueMap = new Internal.EnumLiteMap<BillType>() {
                public BillType findValueByNumber(int number) {
                    return BillType.forNumber(number);
                }
            };
            private static final BillType[] VALUES = values();
            private final int value;

            public final int getNumber() {
                return this.value;
            }

            @Deprecated
            public static BillType valueOf(int number) {
                return forNumber(number);
            }

            public static BillType forNumber(int number) {
                if (number == 0) {
                    return SALE;
                }
                if (number == 1) {
                    return RETURN;
                }
                if (number == 2) {
                    return REFUND;
                }
                if (number != 3) {
                    return null;
                }
                return PAYMENT_EXCHANGE;
            }

            public static Internal.EnumLiteMap<BillType> internalGetValueMap() {
                return internalValueMap;
            }

            public final Descriptors.EnumValueDescriptor getValueDescriptor() {
                return getDescriptor().getValues().get(ordinal());
            }

            public final Descriptors.EnumDescriptor getDescriptorForType() {
                return getDescriptor();
            }

            public static final Descriptors.EnumDescriptor getDescriptor() {
                return EncodedBill.getDescriptor().getEnumTypes().get(1);
            }

            public static BillType valueOf(Descriptors.EnumValueDescriptor desc) {
                if (desc.getType() == getDescriptor()) {
                    return VALUES[desc.getIndex()];
                }
                throw new IllegalArgumentException("EnumValueDescriptor is not for this type.");
            }

            private BillType(int value) {
                this.value = value;
            }
        }

        public enum POSVendor implements ProtocolMessageEnum {
            TEST(0),
            RETALIX(1),
            OMEGA(2),
            AVIV(3),
            TELVINIA(4);

            public static final int AVIV_VALUE = 3;
            public static final int OMEGA_VALUE = 2;
            public static final int RETALIX_VALUE = 1;
            public static final int TELVINIA_VALUE = 4;
            public static final int TEST_VALUE = 0;
            private static final Internal.EnumLiteMap<POSVendor> internalValueMap = new Internal.EnumLiteMap<POSVendor>() {
                public POSVendor findValueByNumber(int number) {
                    return POSVendor.forNumber(number);
                }
            };
            private static final POSVendor[] VALUES = values();
            private final int value;

            public final int getNumber() {
                return this.value;
            }

            @Deprecated
            public static POSVendor valueOf(int number) {
                return forNumber(number);
            }

            public static POSVendor forNumber(int number) {
                if (number == 0) {
                    return TEST;
                }
                if (number == 1) {
                    return RETALIX;
                }
                if (number == 2) {
                    return OMEGA;
                }
                if (number == 3) {
                    return AVIV;
                }
                if (number != 4) {
                    return null;
                }
                return TELVINIA;
            }

            public static Internal.EnumLiteMap<POSVendor> internalGetValueMap() {
                return internalValueMap;
            }

            public final Descriptors.EnumValueDescriptor getValueDescriptor() {
                return getDescriptor().getValues().get(ordinal());
            }

            public final Descriptors.EnumDescriptor getDescriptorForType() {
                return getDescriptor();
            }

            public static final Descriptors.EnumDescriptor getDescriptor() {
                return EncodedBill.getDescriptor().getEnumTypes().get(0);
            }

            public static POSVendor valueOf(Descriptors.EnumValueDescriptor desc) {
                if (desc.getType() == getDescriptor()) {
                    return VALUES[desc.getIndex()];
                }
                throw new IllegalArgumentException("EnumValueDescriptor is not for this type.");
            }

            private POSVendor(int value) {
                this.value = value;
            }
        }

        public static final class Builder extends GeneratedMessageV3.Builder<Builder> implements EncodedBillOrBuilder {
            private int bitField0_;
            private int billType_ = 0;
            private int chain_;
            private int customerId_ = -1;
            private int customerType_ = -1;
            private long dataCollectionStartTimestamp_;
            private int discount_;
            private RepeatedFieldBuilderV3<EncodedPayment, EncodedPayment.Builder, EncodedPaymentOrBuilder> paymentsBuilder_;
            private List<EncodedPayment> payments_ = Collections.emptyList();
            private int pos_;
            private int posVendor_ = 0;
            private int printingPos_;
            private RepeatedFieldBuilderV3<EncodedBillRow, EncodedBillRow.Builder, EncodedBillRowOrBuilder> productsBuilder_;
            private List<EncodedBillRow> products_ = Collections.emptyList();
            private int store_;
            private long timestamp_;
            private boolean training_;
            private long transactionId_;

            public static final Descriptors.Descriptor getDescriptor() {
                return PosCodeProtocol.getEncodedBillDescriptor();
            }

            private void maybeForceBuilderInitialization() {
                if (EncodedBill.alwaysUseFieldBuilders) {
                    getProductsFieldBuilder();
                    getPaymentsFieldBuilder();
                }
            }

            public Builder addAllPayments(Iterable<? extends EncodedPayment> values) {
                RepeatedFieldBuilderV3<EncodedPayment, EncodedPayment.Builder, EncodedPaymentOrBuilder> paymentsBuilder = this.paymentsBuilder_;
                if (paymentsBuilder == null) {
                    ensurePaymentsIsMutable();
                    AbstractMessageLite.Builder.addAll(values, this.payments_);
                    onChanged();
                } else {
                    paymentsBuilder.addAllMessages(values);
                }
                return this;
            }

            public Builder addAllProducts(Iterable<? extends EncodedBillRow> values) {
                RepeatedFieldBuilderV3<EncodedBillRow, EncodedBillRow.Builder, EncodedBillRowOrBuilder> productsBuilder = this.productsBuilder_;
                if (productsBuilder == null) {
                    ensureProductsIsMutable();
                    AbstractMessageLite.Builder.addAll(values, this.products_);
                    onChanged();
                } else {
                    productsBuilder.addAllMessages(values);
                }
                return this;
            }

            public Builder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
                return (Builder) super.addRepeatedField(field, value);
            }

            public EncodedBill build() {
                EncodedBill result = buildPartial();
                if (result.isInitialized()) {
                    return result;
                }
                throw AbstractMessage.Builder.newUninitializedMessageException((Message) result);
            }

            public EncodedBill buildPartial() {
                EncodedBill result = new EncodedBill(this);
                int from_bitField0_ = this.bitField0_;
                int to_bitField0_ = 0;
                if ((from_bitField0_ & 1) == 1) {
                    to_bitField0_ = 0 | 1;
                }
                result.timestamp_ = this.timestamp_;
                if ((from_bitField0_ & 2) == 2) {
                    to_bitField0_ |= 2;
                }
                result.transactionId_ = this.transactionId_;
                if ((from_bitField0_ & 4) == 4) {
                    to_bitField0_ |= 4;
                }
                result.posVendor_ = this.posVendor_;
                if ((from_bitField0_ & 8) == 8) {
                    to_bitField0_ |= 8;
                }
                result.chain_ = this.chain_;
                if ((from_bitField0_ & 16) == 16) {
                    to_bitField0_ |= 16;
                }
                result.store_ = this.store_;
                if ((from_bitField0_ & 32) == 32) {
                    to_bitField0_ |= 32;
                }
                result.pos_ = this.pos_;
                if ((from_bitField0_ & 64) == 64) {
                    to_bitField0_ |= 64;
                }
                result.printingPos_ = this.printingPos_;
                RepeatedFieldBuilderV3<EncodedBillRow, EncodedBillRow.Builder, EncodedBillRowOrBuilder> productsBuilder = this.productsBuilder_;
                if (productsBuilder == null) {
                    if ((this.bitField0_ & 128) == 128) {
                        this.products_ = Collections.unmodifiableList(this.products_);
                        this.bitField0_ &= -129;
                    }
                    result.products_ = this.products_;
                } else {
                    result.products_ = productsBuilder.build();
                }
                RepeatedFieldBuilderV3<EncodedPayment, EncodedPayment.Builder, EncodedPaymentOrBuilder> paymentsBuilder = this.paymentsBuilder_;
                if (paymentsBuilder == null) {
                    if ((this.bitField0_ & 256) == 256) {
                        this.payments_ = Collections.unmodifiableList(this.payments_);
                        this.bitField0_ &= -257;
                    }
                    result.payments_ = this.payments_;
                } else {
                    result.payments_ = paymentsBuilder.build();
                }
                if ((from_bitField0_ & 512) == 512) {
                    to_bitField0_ |= 128;
                }
                result.customerId_ = this.customerId_;
                if ((from_bitField0_ & 1024) == 1024) {
                    to_bitField0_ |= 256;
                }
                result.customerType_ = this.customerType_;
                if ((from_bitField0_ & 2048) == 2048) {
                    to_bitField0_ |= 512;
                }
                result.training_ = this.training_;
                if ((from_bitField0_ & 4096) == 4096) {
                    to_bitField0_ |= 1024;
                }
                result.billType_ = this.billType_;
                if ((from_bitField0_ & 8192) == 8192) {
                    to_bitField0_ |= 2048;
                }
                result.discount_ = this.discount_;
                if ((from_bitField0_ & 16384) == 16384) {
                    to_bitField0_ |= 4096;
                }
                result.dataCollectionStartTimestamp_ = this.dataCollectionStartTimestamp_;
                result.bitField0_ = to_bitField0_;
                onBuilt();
                return result;
            }

            public Builder clearBillType() {
                this.bitField0_ &= -4097;
                this.billType_ = 0;
                onChanged();
                return this;
            }

            public Builder clearChain() {
                this.bitField0_ &= -9;
                this.chain_ = 0;
                onChanged();
                return this;
            }

            public Builder clearCustomerId() {
                this.bitField0_ &= -513;
                this.customerId_ = -1;
                onChanged();
                return this;
            }

            public Builder clearCustomerType() {
                this.bitField0_ &= -1025;
                this.customerType_ = -1;
                onChanged();
                return this;
            }

            public Builder clearDataCollectionStartTimestamp() {
                this.bitField0_ &= -16385;
                this.dataCollectionStartTimestamp_ = 0;
                onChanged();
                return this;
            }

            public Builder clearDiscount() {
                this.bitField0_ &= -8193;
                this.discount_ = 0;
                onChanged();
                return this;
            }

            public Builder clearField(Descriptors.FieldDescriptor field) {
                return (Builder) super.clearField(field);
            }

            public Builder clearOneof(Descriptors.OneofDescriptor oneof) {
                return (Builder) super.clearOneof(oneof);
            }

            public Builder clearPayments() {
                RepeatedFieldBuilderV3<EncodedPayment, EncodedPayment.Builder, EncodedPaymentOrBuilder> paymentsBuilder = this.paymentsBuilder_;
                if (paymentsBuilder == null) {
                    this.payments_ = Collections.emptyList();
                    this.bitField0_ &= -257;
                    onChanged();
                } else {
                    paymentsBuilder.clear();
                }
                return this;
            }

            public Builder clearPos() {
                this.bitField0_ &= -33;
                this.pos_ = 0;
                onChanged();
                return this;
            }

            public Builder clearPosVendor() {
                this.bitField0_ &= -5;
                this.posVendor_ = 0;
                onChanged();
                return this;
            }

            public Builder clearPrintingPos() {
                this.bitField0_ &= -65;
                this.printingPos_ = 0;
                onChanged();
                return this;
            }

            public Builder clearProducts() {
                RepeatedFieldBuilderV3<EncodedBillRow, EncodedBillRow.Builder, EncodedBillRowOrBuilder> productsBuilder = this.productsBuilder_;
                if (productsBuilder == null) {
                    this.products_ = Collections.emptyList();
                    this.bitField0_ &= -129;
                    onChanged();
                } else {
                    productsBuilder.clear();
                }
                return this;
            }

            public Builder clearStore() {
                this.bitField0_ &= -17;
                this.store_ = 0;
                onChanged();
                return this;
            }

            public Builder clearTimestamp() {
                this.bitField0_ &= -2;
                this.timestamp_ = 0;
                onChanged();
                return this;
            }

            public Builder clearTraining() {
                this.bitField0_ &= -2049;
                this.training_ = false;
                onChanged();
                return this;
            }

            public Builder clearTransactionId() {
                this.bitField0_ &= -3;
                this.transactionId_ = 0;
                onChanged();
                return this;
            }

            public EncodedBill getDefaultInstanceForType() {
                return EncodedBill.getDefaultInstance();
            }

            public BillType getBillType() {
                BillType result = BillType.valueOf(this.billType_);
                return result == null ? BillType.SALE : result;
            }

            public int getChain() {
                return this.chain_;
            }

            public int getCustomerId() {
                return this.customerId_;
            }

            public int getCustomerType() {
                return this.customerType_;
            }

            public long getDataCollectionStartTimestamp() {
                return this.dataCollectionStartTimestamp_;
            }

            public Descriptors.Descriptor getDescriptorForType() {
                return PosCodeProtocol.getEncodedBillDescriptor();
            }

            public int getDiscount() {
                return this.discount_;
            }

            public EncodedPayment getPayments(int index) {
                RepeatedFieldBuilderV3<EncodedPayment, EncodedPayment.Builder, EncodedPaymentOrBuilder> paymentsBuilder = this.paymentsBuilder_;
                if (paymentsBuilder == null) {
                    return this.payments_.get(index);
                }
                return paymentsBuilder.getMessage(index);
            }

            public EncodedPayment.Builder getPaymentsBuilder(int index) {
                return getPaymentsFieldBuilder().getBuilder(index);
            }

            public List<EncodedPayment.Builder> getPaymentsBuilderList() {
                return getPaymentsFieldBuilder().getBuilderList();
            }

            public int getPaymentsCount() {
                RepeatedFieldBuilderV3<EncodedPayment, EncodedPayment.Builder, EncodedPaymentOrBuilder> paymentsBuilder = this.paymentsBuilder_;
                if (paymentsBuilder == null) {
                    return this.payments_.size();
                }
                return paymentsBuilder.getCount();
            }

            public List<EncodedPayment> getPaymentsList() {
                RepeatedFieldBuilderV3<EncodedPayment, EncodedPayment.Builder, EncodedPaymentOrBuilder> paymentsBuilder = this.paymentsBuilder_;
                if (paymentsBuilder == null) {
                    return Collections.unmodifiableList(this.payments_);
                }
                return paymentsBuilder.getMessageList();
            }

            public EncodedPaymentOrBuilder getPaymentsOrBuilder(int index) {
                RepeatedFieldBuilderV3<EncodedPayment, EncodedPayment.Builder, EncodedPaymentOrBuilder> paymentsBuilder = this.paymentsBuilder_;
                if (paymentsBuilder == null) {
                    return this.payments_.get(index);
                }
                return paymentsBuilder.getMessageOrBuilder(index);
            }

            public List<? extends EncodedPaymentOrBuilder> getPaymentsOrBuilderList() {
                RepeatedFieldBuilderV3<EncodedPayment, EncodedPayment.Builder, EncodedPaymentOrBuilder> paymentsBuilder = this.paymentsBuilder_;
                if (paymentsBuilder != null) {
                    return paymentsBuilder.getMessageOrBuilderList();
                }
                return Collections.unmodifiableList(this.payments_);
            }

            public int getPos() {
                return this.pos_;
            }

            public POSVendor getPosVendor() {
                POSVendor result = POSVendor.valueOf(this.posVendor_);
                return result == null ? POSVendor.TEST : result;
            }

            public int getPrintingPos() {
                return this.printingPos_;
            }

            public EncodedBillRow getProducts(int index) {
                RepeatedFieldBuilderV3<EncodedBillRow, EncodedBillRow.Builder, EncodedBillRowOrBuilder> productsBuilder = this.productsBuilder_;
                if (productsBuilder == null) {
                    return this.products_.get(index);
                }
                return productsBuilder.getMessage(index);
            }

            public EncodedBillRow.Builder getProductsBuilder(int index) {
                return getProductsFieldBuilder().getBuilder(index);
            }

            public List<EncodedBillRow.Builder> getProductsBuilderList() {
                return getProductsFieldBuilder().getBuilderList();
            }

            public int getProductsCount() {
                RepeatedFieldBuilderV3<EncodedBillRow, EncodedBillRow.Builder, EncodedBillRowOrBuilder> productsBuilder = this.productsBuilder_;
                if (productsBuilder == null) {
                    return this.products_.size();
                }
                return productsBuilder.getCount();
            }

            public List<EncodedBillRow> getProductsList() {
                RepeatedFieldBuilderV3<EncodedBillRow, EncodedBillRow.Builder, EncodedBillRowOrBuilder> productsBuilder = this.productsBuilder_;
                if (productsBuilder == null) {
                    return Collections.unmodifiableList(this.products_);
                }
                return productsBuilder.getMessageList();
            }

            public EncodedBillRowOrBuilder getProductsOrBuilder(int index) {
                RepeatedFieldBuilderV3<EncodedBillRow, EncodedBillRow.Builder, EncodedBillRowOrBuilder> productsBuilder = this.productsBuilder_;
                if (productsBuilder == null) {
                    return this.products_.get(index);
                }
                return productsBuilder.getMessageOrBuilder(index);
            }

            public List<? extends EncodedBillRowOrBuilder> getProductsOrBuilderList() {
                RepeatedFieldBuilderV3<EncodedBillRow, EncodedBillRow.Builder, EncodedBillRowOrBuilder> productsBuilder = this.productsBuilder_;
                if (productsBuilder != null) {
                    return productsBuilder.getMessageOrBuilderList();
                }
                return Collections.unmodifiableList(this.products_);
            }

            public int getStore() {
                return this.store_;
            }

            public long getTimestamp() {
                return this.timestamp_;
            }

            public boolean getTraining() {
                return this.training_;
            }

            public long getTransactionId() {
                return this.transactionId_;
            }

            public boolean hasBillType() {
                return (this.bitField0_ & 4096) == 4096;
            }

            public boolean hasChain() {
                return (this.bitField0_ & 8) == 8;
            }

            public boolean hasCustomerId() {
                return (this.bitField0_ & 512) == 512;
            }

            public boolean hasCustomerType() {
                return (this.bitField0_ & 1024) == 1024;
            }

            public boolean hasDataCollectionStartTimestamp() {
                return (this.bitField0_ & 16384) == 16384;
            }

            public boolean hasDiscount() {
                return (this.bitField0_ & 8192) == 8192;
            }

            public boolean hasPos() {
                return (this.bitField0_ & 32) == 32;
            }

            public boolean hasPosVendor() {
                return (this.bitField0_ & 4) == 4;
            }

            public boolean hasPrintingPos() {
                return (this.bitField0_ & 64) == 64;
            }

            public boolean hasStore() {
                return (this.bitField0_ & 16) == 16;
            }

            public boolean hasTimestamp() {
                return (this.bitField0_ & 1) == 1;
            }

            public boolean hasTraining() {
                return (this.bitField0_ & 2048) == 2048;
            }

            public boolean hasTransactionId() {
                return (this.bitField0_ & 2) == 2;
            }

            public GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
                return PosCodeProtocol.getEncodedBillFieldAccessorTable().ensureFieldAccessorsInitialized(EncodedBill.class, Builder.class);
            }

            public final boolean isInitialized() {
                if (!hasTimestamp()) {
                    return false;
                }
                if (!hasTransactionId()) {
                    return false;
                }
                for (int i = 0; i < getProductsCount(); i++) {
                    if (!getProducts(i).isInitialized()) {
                        return false;
                    }
                }
                for (int i = 0; i < getPaymentsCount(); i++) {
                    if (!getPayments(i).isInitialized()) {
                        return false;
                    }
                }
                return true;
            }

            public Builder removePayments(int index) {
                RepeatedFieldBuilderV3<EncodedPayment, EncodedPayment.Builder, EncodedPaymentOrBuilder> paymentsBuilder = this.paymentsBuilder_;
                if (paymentsBuilder == null) {
                    ensurePaymentsIsMutable();
                    this.payments_.remove(index);
                    onChanged();
                } else {
                    paymentsBuilder.remove(index);
                }
                return this;
            }

            public Builder removeProducts(int index) {
                RepeatedFieldBuilderV3<EncodedBillRow, EncodedBillRow.Builder, EncodedBillRowOrBuilder> productsBuilder = this.productsBuilder_;
                if (productsBuilder == null) {
                    ensureProductsIsMutable();
                    this.products_.remove(index);
                    onChanged();
                } else {
                    productsBuilder.remove(index);
                }
                return this;
            }

            public Builder setBillType(BillType value) {
                if (value != null) {
                    this.bitField0_ |= 4096;
                    this.billType_ = value.getNumber();
                    onChanged();
                    return this;
                }
                throw new NullPointerException();
            }

            public Builder setChain(int value) {
                this.bitField0_ |= 8;
                this.chain_ = value;
                onChanged();
                return this;
            }

            public Builder setCustomerId(int value) {
                this.bitField0_ |= 512;
                this.customerId_ = value;
                onChanged();
                return this;
            }

            public Builder setCustomerType(int value) {
                this.bitField0_ |= 1024;
                this.customerType_ = value;
                onChanged();
                return this;
            }

            public Builder setDataCollectionStartTimestamp(long value) {
                this.bitField0_ |= 16384;
                this.dataCollectionStartTimestamp_ = value;
                onChanged();
                return this;
            }

            public Builder setDiscount(int value) {
                this.bitField0_ |= 8192;
                this.discount_ = value;
                onChanged();
                return this;
            }

            public Builder setField(Descriptors.FieldDescriptor field, Object value) {
                return (Builder) super.setField(field, value);
            }

            public Builder setPayments(int index, EncodedPayment value) {
                RepeatedFieldBuilderV3<EncodedPayment, EncodedPayment.Builder, EncodedPaymentOrBuilder> paymentsBuilder = this.paymentsBuilder_;
                if (paymentsBuilder == null) {
                    if (value != null) {
                        ensurePaymentsIsMutable();
                        this.payments_.set(index, value);
                        onChanged();
                    } else {
                        throw new NullPointerException();
                    }
                } else {
                    paymentsBuilder.setMessage(index, value);
                }
                return this;
            }

            public Builder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
                return (Builder) super.setRepeatedField(field, index, value);
            }

            public Builder setPos(int value) {
                this.bitField0_ |= 32;
                this.pos_ = value;
                onChanged();
                return this;
            }

            public Builder setPosVendor(POSVendor value) {
                if (value != null) {
                    this.bitField0_ |= 4;
                    this.posVendor_ = value.getNumber();
                    onChanged();
                    return this;
                }
                throw new NullPointerException();
            }

            public Builder setPrintingPos(int value) {
                this.bitField0_ |= 64;
                this.printingPos_ = value;
                onChanged();
                return this;
            }

            public Builder setProducts(int index, EncodedBillRow value) {
                RepeatedFieldBuilderV3<EncodedBillRow, EncodedBillRow.Builder, EncodedBillRowOrBuilder> productsBuilder = this.productsBuilder_;
                if (productsBuilder == null) {
                    if (value != null) {
                        ensureProductsIsMutable();
                        this.products_.set(index, value);
                        onChanged();
                    } else {
                        throw new NullPointerException();
                    }
                } else {
                    productsBuilder.setMessage(index, value);
                }
                return this;
            }

            public final Builder setUnknownFields(UnknownFieldSet unknownFields) {
                return super.setUnknownFields(unknownFields);
            }

            public final Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
                return super.mergeUnknownFields(unknownFields);
            }

            public Builder setStore(int value) {
                this.bitField0_ |= 16;
                this.store_ = value;
                onChanged();
                return this;
            }

            public Builder setTimestamp(long value) {
                this.bitField0_ |= 1;
                this.timestamp_ = value;
                onChanged();
                return this;
            }

            public Builder setTraining(boolean value) {
                this.bitField0_ |= 2048;
                this.training_ = value;
                onChanged();
                return this;
            }

            public Builder setTransactionId(long value) {
                this.bitField0_ |= 2;
                this.transactionId_ = value;
                onChanged();
                return this;
            }

            private Builder() {
                maybeForceBuilderInitialization();
            }

            private Builder(GeneratedMessageV3.BuilderParent parent) {
                super(parent);
                maybeForceBuilderInitialization();
            }

            public Builder clear() {
                super.clear();
                this.timestamp_ = 0;
                this.bitField0_ &= -2;
                this.transactionId_ = 0;
                this.bitField0_ &= -3;
                this.posVendor_ = 0;
                this.bitField0_ &= -5;
                this.chain_ = 0;
                this.bitField0_ &= -9;
                this.store_ = 0;
                this.bitField0_ &= -17;
                this.pos_ = 0;
                this.bitField0_ &= -33;
                this.printingPos_ = 0;
                this.bitField0_ &= -65;
                RepeatedFieldBuilderV3<EncodedBillRow, EncodedBillRow.Builder, EncodedBillRowOrBuilder> productsBuilder = this.productsBuilder_;
                if (productsBuilder == null) {
                    this.products_ = Collections.emptyList();
                    this.bitField0_ &= -129;
                } else {
                    productsBuilder.clear();
                }
                RepeatedFieldBuilderV3<EncodedPayment, EncodedPayment.Builder, EncodedPaymentOrBuilder> paymentsBuilder = this.paymentsBuilder_;
                if (paymentsBuilder == null) {
                    this.payments_ = Collections.emptyList();
                    this.bitField0_ &= -257;
                } else {
                    paymentsBuilder.clear();
                }
                this.customerId_ = -1;
                this.bitField0_ &= -513;
                this.customerType_ = -1;
                this.bitField0_ &= -1025;
                this.training_ = false;
                this.bitField0_ &= -2049;
                this.billType_ = 0;
                this.bitField0_ &= -4097;
                this.discount_ = 0;
                this.bitField0_ &= -8193;
                this.dataCollectionStartTimestamp_ = 0;
                this.bitField0_ &= -16385;
                return this;
            }

            public Builder addPayments(int index, EncodedPayment value) {
                RepeatedFieldBuilderV3<EncodedPayment, EncodedPayment.Builder, EncodedPaymentOrBuilder> paymentsBuilder = this.paymentsBuilder_;
                if (paymentsBuilder == null) {
                    if (value != null) {
                        ensurePaymentsIsMutable();
                        this.payments_.add(index, value);
                        onChanged();
                    } else {
                        throw new NullPointerException();
                    }
                } else {
                    paymentsBuilder.addMessage(index, value);
                }
                return this;
            }

            public Builder addProducts(int index, EncodedBillRow value) {
                RepeatedFieldBuilderV3<EncodedBillRow, EncodedBillRow.Builder, EncodedBillRowOrBuilder> productsBuilder = this.productsBuilder_;
                if (productsBuilder == null) {
                    if (value != null) {
                        ensureProductsIsMutable();
                        this.products_.add(index, value);
                        onChanged();
                    } else {
                        throw new NullPointerException();
                    }
                } else {
                    productsBuilder.addMessage(index, value);
                }
                return this;
            }

            public Builder clone() {
                return (Builder) super.clone();
            }

            public EncodedPayment.Builder addPaymentsBuilder() {
                return getPaymentsFieldBuilder().addBuilder(EncodedPayment.getDefaultInstance());
            }

            public Builder mergeFrom(Message other) {
                if (other instanceof EncodedBill) {
                    return mergeFrom((EncodedBill) other);
                }
                super.mergeFrom(other);
                return this;
            }

            public Builder setPayments(int index, EncodedPayment.Builder builderForValue) {
                RepeatedFieldBuilderV3<EncodedPayment, EncodedPayment.Builder, EncodedPaymentOrBuilder> paymentsBuilder = this.paymentsBuilder_;
                if (paymentsBuilder == null) {
                    ensurePaymentsIsMutable();
                    this.payments_.set(index, builderForValue.build());
                    onChanged();
                } else {
                    paymentsBuilder.setMessage(index, builderForValue.build());
                }
                return this;
            }

            public Builder mergeFrom(EncodedBill other) {
                if (other == EncodedBill.getDefaultInstance()) {
                    return this;
                }
                if (other.hasTimestamp()) {
                    setTimestamp(other.getTimestamp());
                }
                if (other.hasTransactionId()) {
                    setTransactionId(other.getTransactionId());
                }
                if (other.hasPosVendor()) {
                    setPosVendor(other.getPosVendor());
                }
                if (other.hasChain()) {
                    setChain(other.getChain());
                }
                if (other.hasStore()) {
                    setStore(other.getStore());
                }
                if (other.hasPos()) {
                    setPos(other.getPos());
                }
                if (other.hasPrintingPos()) {
                    setPrintingPos(other.getPrintingPos());
                }
                if (this.productsBuilder_ == null) {
                    if (!other.products_.isEmpty()) {
                        if (this.products_.isEmpty()) {
                            this.products_ = other.products_;
                            this.bitField0_ &= -129;
                        } else {
                            ensureProductsIsMutable();
                            this.products_.addAll(other.products_);
                        }
                        onChanged();
                    }
                } else if (!other.products_.isEmpty()) {
                    if (this.productsBuilder_.isEmpty()) {
                        this.productsBuilder_.dispose();
                        RepeatedFieldBuilderV3<EncodedBillRow, EncodedBillRow.Builder, EncodedBillRowOrBuilder> newProductsBuilder = null;
                        this.productsBuilder_ = null;
                        this.products_ = other.products_;
                        this.bitField0_ &= -129;
                        if (EncodedBill.alwaysUseFieldBuilders) {
                            newProductsBuilder = getProductsFieldBuilder();
                        }
                        this.productsBuilder_ = newProductsBuilder;
                    } else {
                        this.productsBuilder_.addAllMessages(other.products_);
                    }
                }
                if (this.paymentsBuilder_ == null) {
                    if (!other.payments_.isEmpty()) {
                        if (this.payments_.isEmpty()) {
                            this.payments_ = other.payments_;
                            this.bitField0_ &= -257;
                        } else {
                            ensurePaymentsIsMutable();
                            this.payments_.addAll(other.payments_);
                        }
                        onChanged();
                    }
                } else if (!other.payments_.isEmpty()) {
                    if (this.paymentsBuilder_.isEmpty()) {
                        this.paymentsBuilder_.dispose();
                        RepeatedFieldBuilderV3<EncodedPayment, EncodedPayment.Builder, EncodedPaymentOrBuilder> newPaymentsBuilder = null;
                        this.paymentsBuilder_ = null;
                        this.payments_ = other.payments_;
                        this.bitField0_ &= -257;
                        if (EncodedBill.alwaysUseFieldBuilders) {
                            newPaymentsBuilder = getPaymentsFieldBuilder();
                        }
                        this.paymentsBuilder_ = newPaymentsBuilder;
                    } else {
                        this.paymentsBuilder_.addAllMessages(other.payments_);
                    }
                }
                if (other.hasCustomerId()) {
                    setCustomerId(other.getCustomerId());
                }
                if (other.hasCustomerType()) {
                    setCustomerType(other.getCustomerType());
                }
                if (other.hasTraining()) {
                    setTraining(other.getTraining());
                }
                if (other.hasBillType()) {
                    setBillType(other.getBillType());
                }
                if (other.hasDiscount()) {
                    setDiscount(other.getDiscount());
                }
                if (other.hasDataCollectionStartTimestamp()) {
                    setDataCollectionStartTimestamp(other.getDataCollectionStartTimestamp());
                }
                mergeUnknownFields(other.unknownFields);
                onChanged();
                return this;
            }

            public EncodedBillRow.Builder addProductsBuilder() {
                return getProductsFieldBuilder().addBuilder(EncodedBillRow.getDefaultInstance());
            }

            public Builder setProducts(int index, EncodedBillRow.Builder builderForValue) {
                RepeatedFieldBuilderV3<EncodedBillRow, EncodedBillRow.Builder, EncodedBillRowOrBuilder> productsBuilder = this.productsBuilder_;
                if (productsBuilder == null) {
                    ensureProductsIsMutable();
                    this.products_.set(index, builderForValue.build());
                    onChanged();
                } else {
                    productsBuilder.setMessage(index, builderForValue.build());
                }
                return this;
            }

            public Builder addProducts(EncodedBillRow value) {
                RepeatedFieldBuilderV3<EncodedBillRow, EncodedBillRow.Builder, EncodedBillRowOrBuilder> productsBuilder = this.productsBuilder_;
                if (productsBuilder == null) {
                    if (value != null) {
                        ensureProductsIsMutable();
                        this.products_.add(value);
                        onChanged();
                    } else {
                        throw new NullPointerException();
                    }
                } else {
                    productsBuilder.addMessage(value);
                }
                return this;
            }

            public Builder addProducts(EncodedBillRow.Builder builderForValue) {
                RepeatedFieldBuilderV3<EncodedBillRow, EncodedBillRow.Builder, EncodedBillRowOrBuilder> productsBuilder = this.productsBuilder_;
                if (productsBuilder == null) {
                    ensureProductsIsMutable();
                    this.products_.add(builderForValue.build());
                    onChanged();
                } else {
                    productsBuilder.addMessage(builderForValue.build());
                }
                return this;
            }

            public EncodedBillRow.Builder addProductsBuilder(int index) {
                return getProductsFieldBuilder().addBuilder(index, EncodedBillRow.getDefaultInstance());
            }

            public Builder addProducts(int index, EncodedBillRow.Builder builderForValue) {
                RepeatedFieldBuilderV3<EncodedBillRow, EncodedBillRow.Builder, EncodedBillRowOrBuilder> productsBuilder = this.productsBuilder_;
                if (productsBuilder == null) {
                    ensureProductsIsMutable();
                    this.products_.add(index, builderForValue.build());
                    onChanged();
                } else {
                    productsBuilder.addMessage(index, builderForValue.build());
                }
                return this;
            }

            public Builder addPayments(EncodedPayment value) {
                RepeatedFieldBuilderV3<EncodedPayment, EncodedPayment.Builder, EncodedPaymentOrBuilder> paymentsBuilder = this.paymentsBuilder_;
                if (paymentsBuilder == null) {
                    if (value != null) {
                        ensurePaymentsIsMutable();
                        this.payments_.add(value);
                        onChanged();
                    } else {
                        throw new NullPointerException();
                    }
                } else {
                    paymentsBuilder.addMessage(value);
                }
                return this;
            }

            public Builder addPayments(EncodedPayment.Builder builderForValue) {
                RepeatedFieldBuilderV3<EncodedPayment, EncodedPayment.Builder, EncodedPaymentOrBuilder> paymentsBuilder = this.paymentsBuilder_;
                if (paymentsBuilder == null) {
                    ensurePaymentsIsMutable();
                    this.payments_.add(builderForValue.build());
                    onChanged();
                } else {
                    paymentsBuilder.addMessage(builderForValue.build());
                }
                return this;
            }

            public Builder addPayments(int index, EncodedPayment.Builder builderForValue) {
                RepeatedFieldBuilderV3<EncodedPayment, EncodedPayment.Builder, EncodedPaymentOrBuilder> paymentsBuilder = this.paymentsBuilder_;
                if (paymentsBuilder == null) {
                    ensurePaymentsIsMutable();
                    this.payments_.add(index, builderForValue.build());
                    onChanged();
                } else {
                    paymentsBuilder.addMessage(index, builderForValue.build());
                }
                return this;
            }

            public EncodedPayment.Builder addPaymentsBuilder(int index) {
                return getPaymentsFieldBuilder().addBuilder(index, EncodedPayment.getDefaultInstance());
            }

            public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                EncodedBill parsedMessage = null;
                EncodedBill parsed;
                try {
                    try {
                        parsed = EncodedBill.PARSER.parsePartialFrom(input, extensionRegistry);
                    } catch (InvalidProtocolBufferException e) {
                        parsedMessage = (EncodedBill) e.getUnfinishedMessage();
                        throw e.unwrapIOException();
                    }
                } catch (Throwable t) {
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                    throw t;
                }
                if (parsed != null) {
                    mergeFrom(parsed);
                }
                return this;
            }

            private void ensureProductsIsMutable() {
                if ((this.bitField0_ & 128) != 128) {
                    this.products_ = new ArrayList<>(this.products_);
                    this.bitField0_ |= 128;
                }
            }

            private RepeatedFieldBuilderV3<EncodedBillRow, EncodedBillRow.Builder, EncodedBillRowOrBuilder> getProductsFieldBuilder() {
                if (this.productsBuilder_ == null) {
                    this.productsBuilder_ = new RepeatedFieldBuilderV3<>(this.products_, (this.bitField0_ & 128) == 128, getParentForChildren(), isClean());
                    this.products_ = null;
                }
                return this.productsBuilder_;
            }

            private void ensurePaymentsIsMutable() {
                if ((this.bitField0_ & 256) != 256) {
                    this.payments_ = new ArrayList<>(this.payments_);
                    this.bitField0_ |= 256;
                }
            }

            private RepeatedFieldBuilderV3<EncodedPayment, EncodedPayment.Builder, EncodedPaymentOrBuilder> getPaymentsFieldBuilder() {
                if (this.paymentsBuilder_ == null) {
                    this.paymentsBuilder_ = new RepeatedFieldBuilderV3<>(this.payments_, (this.bitField0_ & 256) == 256, getParentForChildren(), isClean());
                    this.payments_ = null;
                }
                return this.paymentsBuilder_;
            }
        }
    }
}

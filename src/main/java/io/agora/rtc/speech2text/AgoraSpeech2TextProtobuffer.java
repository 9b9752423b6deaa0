package io.agora.rtc.speech2text;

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
import com.google.protobuf.LazyStringArrayList;
import com.google.protobuf.LazyStringList;
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.ProtocolStringList;
import com.google.protobuf.RepeatedFieldBuilderV3;
import com.google.protobuf.SingleFieldBuilderV3;
import com.google.protobuf.UninitializedMessageException;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class AgoraSpeech2TextProtobuffer {
    private static final Descriptors.Descriptor internal_static_Agora_SpeechToText_Text_descriptor;
    private static final GeneratedMessageV3.FieldAccessorTable internal_static_Agora_SpeechToText_Text_fieldAccessorTable;
    private static final Descriptors.Descriptor internal_static_Agora_SpeechToText_Word_descriptor;
    private static final GeneratedMessageV3.FieldAccessorTable internal_static_Agora_SpeechToText_Word_fieldAccessorTable;
    private static final Descriptors.Descriptor internal_static_Agora_SpeechToText_Translation_descriptor;
    private static final GeneratedMessageV3.FieldAccessorTable internal_static_Agora_SpeechToText_Translation_fieldAccessorTable;
    private static final Descriptors.Descriptor internal_static_Agora_SpeechToText_OriginalTranscript_descriptor;
    private static final GeneratedMessageV3.FieldAccessorTable internal_static_Agora_SpeechToText_OriginalTranscript_fieldAccessorTable;
    private static Descriptors.FileDescriptor descriptor;

    static {
        // Serialized descriptor of SttMessage.proto
        String[] descriptorData = {
                "\n\u0010SttMessage.proto\u0012\u0012Agora.SpeechToText\"\u00bc\u0002\n\u0004Text\u0012\u000b\n\u0003uid\u0018\u0004 \u0001(\u0003\u0012\f\n\u0004time\u0018\u0006 \u0001(\u0003\u0012'\n\u0005words\u0018\n \u0003(\u000b2\u0018.Agora.SpeechToText.Word\u0012\u0013\n\u000bduration_ms\u0018\f \u0001(\u0005\u0012\u0011\n\tdata_type\u0018\r \u0001(\t\u0012.\n\u0005trans\u0018\u000e \u0003(\u000b2\u001f.Agora.SpeechToText.Translation\u0012\u000f\n\u0007culture\u0018\u000f"
                        + " \u0001(\t\u0012\u000f\n\u0007text_ts\u0018\u0010 \u0001(\u0003\u0012C\n\u0013original_transcript\u0018\u0012"
                        + " \u0001(\u000b2&.Agora.SpeechToText.OriginalTranscript\u0012\u0013\n\u000bsentence_id\u0018\u0013"
                        + " \u0001(\u0003J\u0004\b\u0001\u0010\u0004J\u0004\b\u0005\u0010\u0006J\u0004\b\u0007\u0010\nJ\u0004\b\u000b\u0010\fJ\u0004\b\u0011\u0010\u0012\"a\n\u0004Word\u0012\f\n\u0004text\u0018\u0001"
                        + " \u0001(\t\u0012\u0010\n\bstart_ms\u0018\u0002 \u0001(\u0005\u0012\u0013\n\u000bduration_ms\u0018\u0003"
                        + " \u0001(\u0005\u0012\u0010\n\bis_final\u0018\u0004 \u0001(\b\u0012\u0012\n\nconfidence\u0018\u0005"
                        + " \u0001(\u0001\"<\n\u000bTranslation\u0012\u0010\n\bis_final\u0018\u0001 \u0001(\b\u0012\f\n\u0004lang\u0018\u0002"
                        + " \u0001(\t\u0012\r\n\u0005texts\u0018\u0003 \u0003(\t\"N\n\u0012OriginalTranscript\u0012\u000f\n\u0007culture\u0018\u0001"
                        + " \u0001(\t\u0012'\n\u0005words\u0018\u0002 \u0003(\u000b2\u0018.Agora.SpeechToText.WordBW\n\u0018io.agora.rtc.speech2textB\u001bAgoraSpeech2TextProtobuffer\u00a2\u0002\u0003Stt\u00aa\u0002\u0017AgoraSTTSample.Protobufb\u0006proto3"
        };
        descriptor = Descriptors.FileDescriptor
                .internalBuildGeneratedFileFrom(descriptorData, new Descriptors.FileDescriptor[]{});
        internal_static_Agora_SpeechToText_Text_descriptor = getDescriptor().getMessageTypes().get(0);
        internal_static_Agora_SpeechToText_Text_fieldAccessorTable =
                new GeneratedMessageV3.FieldAccessorTable(internal_static_Agora_SpeechToText_Text_descriptor,
                        new String[]{"Uid", "Time", "Words", "DurationMs", "DataType", "Trans", "Culture", "TextTs", "OriginalTranscript", "SentenceId"});
        internal_static_Agora_SpeechToText_Word_descriptor = getDescriptor().getMessageTypes().get(1);
        internal_static_Agora_SpeechToText_Word_fieldAccessorTable =
                new GeneratedMessageV3.FieldAccessorTable(internal_static_Agora_SpeechToText_Word_descriptor,
                        new String[]{"Text", "StartMs", "DurationMs", "IsFinal", "Confidence"});
        internal_static_Agora_SpeechToText_Translation_descriptor = getDescriptor().getMessageTypes().get(2);
        internal_static_Agora_SpeechToText_Translation_fieldAccessorTable =
                new GeneratedMessageV3.FieldAccessorTable(internal_static_Agora_SpeechToText_Translation_descriptor,
                        new String[]{"IsFinal", "Lang", "Texts"});
        internal_static_Agora_SpeechToText_OriginalTranscript_descriptor = getDescriptor().getMessageTypes().get(3);
        internal_static_Agora_SpeechToText_OriginalTranscript_fieldAccessorTable =
                new GeneratedMessageV3.FieldAccessorTable(internal_static_Agora_SpeechToText_OriginalTranscript_descriptor,
                        new String[]{"Culture", "Words"});
    }

    private AgoraSpeech2TextProtobuffer() {
    }

    public static Descriptors.FileDescriptor getDescriptor() {
        return descriptor;
    }

    public static void registerAllExtensions(ExtensionRegistry registry) {
        registerAllExtensions((ExtensionRegistryLite) registry);
    }

    public static void registerAllExtensions(ExtensionRegistryLite registry) {
    }

    public static Descriptors.Descriptor getTextDescriptor() {
        return internal_static_Agora_SpeechToText_Text_descriptor;
    }

    public static GeneratedMessageV3.FieldAccessorTable getTextFieldAccessorTable() {
        return internal_static_Agora_SpeechToText_Text_fieldAccessorTable;
    }

    public static Descriptors.Descriptor getWordDescriptor() {
        return internal_static_Agora_SpeechToText_Word_descriptor;
    }

    public static GeneratedMessageV3.FieldAccessorTable getWordFieldAccessorTable() {
        return internal_static_Agora_SpeechToText_Word_fieldAccessorTable;
    }

    public static Descriptors.Descriptor getTranslationDescriptor() {
        return internal_static_Agora_SpeechToText_Translation_descriptor;
    }

    public static GeneratedMessageV3.FieldAccessorTable getTranslationFieldAccessorTable() {
        return internal_static_Agora_SpeechToText_Translation_fieldAccessorTable;
    }

    public static Descriptors.Descriptor getOriginalTranscriptDescriptor() {
        return internal_static_Agora_SpeechToText_OriginalTranscript_descriptor;
    }

    public static GeneratedMessageV3.FieldAccessorTable getOriginalTranscriptFieldAccessorTable() {
        return internal_static_Agora_SpeechToText_OriginalTranscript_fieldAccessorTable;
    }

    public interface OriginalTranscriptOrBuilder extends MessageOrBuilder {
        String getCulture();

        ByteString getCultureBytes();

        List<Word> getWordsList();

        Word getWords(int index);

        int getWordsCount();

        List<? extends WordOrBuilder> getWordsOrBuilderList();

        WordOrBuilder getWordsOrBuilder(int index);
    }

    public interface TextOrBuilder extends MessageOrBuilder {
        long getUid();

        long getTime();

        List<Word> getWordsList();

        Word getWords(int index);

        int getWordsCount();

        List<? extends WordOrBuilder> getWordsOrBuilderList();

        WordOrBuilder getWordsOrBuilder(int index);

        int getDurationMs();

        String getDataType();

        ByteString getDataTypeBytes();

        List<Translation> getTransList();

        Translation getTrans(int index);

        int getTransCount();

        List<? extends TranslationOrBuilder> getTransOrBuilderList();

        TranslationOrBuilder getTransOrBuilder(int index);

        String getCulture();

        ByteString getCultureBytes();

        long getTextTs();

        boolean hasOriginalTranscript();

        OriginalTranscript getOriginalTranscript();

        OriginalTranscriptOrBuilder getOriginalTranscriptOrBuilder();

        long getSentenceId();
    }

    public interface TranslationOrBuilder extends MessageOrBuilder {
        boolean getIsFinal();

        String getLang();

        ByteString getLangBytes();

        List<String> getTextsList();

        int getTextsCount();

        String getTexts(int index);

        ByteString getTextsBytes(int index);
    }

    public interface WordOrBuilder extends MessageOrBuilder {
        String getText();

        ByteString getTextBytes();

        int getStartMs();

        int getDurationMs();

        boolean getIsFinal();

        double getConfidence();
    }

    public static final class OriginalTranscript extends GeneratedMessageV3 implements OriginalTranscriptOrBuilder {
        public static final int CULTURE_FIELD_NUMBER = 1;
        public static final int WORDS_FIELD_NUMBER = 2;
        private static final long serialVersionUID = 0L;
        private static final OriginalTranscript DEFAULT_INSTANCE = new OriginalTranscript();
        private static final Parser<OriginalTranscript> PARSER = new AbstractParser<OriginalTranscript>() {
            public OriginalTranscript parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                AgoraSpeech2TextProtobuffer.OriginalTranscript.Builder builder = AgoraSpeech2TextProtobuffer.OriginalTranscript.newBuilder();

                try {
                    builder.mergeFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    throw e.setUnfinishedMessage(builder.buildPartial());
                } catch (UninitializedMessageException e) {
                    throw e.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
                } catch (IOException e) {
                    throw (new InvalidProtocolBufferException(e)).setUnfinishedMessage(builder.buildPartial());
                }

                return builder.buildPartial();
            }
        };
        private volatile Object culture_ = "";
        private List<Word> words_;
        private byte memoizedIsInitialized = -1;

        private OriginalTranscript(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
        }

        private OriginalTranscript() {
            this.culture_ = "";
            this.words_ = Collections.emptyList();
        }

        public static Descriptors.Descriptor getDescriptor() {
            return AgoraSpeech2TextProtobuffer.getOriginalTranscriptDescriptor();
        }

        public static AgoraSpeech2TextProtobuffer.OriginalTranscript getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static AgoraSpeech2TextProtobuffer.OriginalTranscript.Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static AgoraSpeech2TextProtobuffer.OriginalTranscript.Builder newBuilder(OriginalTranscript prototype) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        public static OriginalTranscript parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static OriginalTranscript parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static OriginalTranscript parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static OriginalTranscript parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static AgoraSpeech2TextProtobuffer.OriginalTranscript parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static AgoraSpeech2TextProtobuffer.OriginalTranscript parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static AgoraSpeech2TextProtobuffer.OriginalTranscript parseFrom(InputStream input) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static AgoraSpeech2TextProtobuffer.OriginalTranscript parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        public static AgoraSpeech2TextProtobuffer.OriginalTranscript parseDelimitedFrom(InputStream input) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
        }

        public static AgoraSpeech2TextProtobuffer.OriginalTranscript parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
        }

        public static AgoraSpeech2TextProtobuffer.OriginalTranscript parseFrom(CodedInputStream input) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static AgoraSpeech2TextProtobuffer.OriginalTranscript parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        public static Parser<OriginalTranscript> parser() {
            return PARSER;
        }

        public Object newInstance(GeneratedMessageV3.UnusedPrivateParameter unused) {
            return new OriginalTranscript();
        }

        public final UnknownFieldSet getUnknownFields() {
            return unknownFields;
        }

        public GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return AgoraSpeech2TextProtobuffer.getOriginalTranscriptFieldAccessorTable().ensureFieldAccessorsInitialized(AgoraSpeech2TextProtobuffer.OriginalTranscript.class, Builder.class);
        }

        public String getCulture() {
            Object ref = this.culture_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                this.culture_ = s;
                return s;
            }
        }

        public ByteString getCultureBytes() {
            Object ref = this.culture_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                this.culture_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        public List<Word> getWordsList() {
            return this.words_;
        }

        public List<? extends WordOrBuilder> getWordsOrBuilderList() {
            return this.words_;
        }

        public int getWordsCount() {
            return this.words_.size();
        }

        public Word getWords(int index) {
            return (Word) this.words_.get(index);
        }

        public WordOrBuilder getWordsOrBuilder(int index) {
            return (WordOrBuilder) this.words_.get(index);
        }

        public final boolean isInitialized() {
            byte isInitialized = this.memoizedIsInitialized;
            if (isInitialized == 1) {
                return true;
            } else if (isInitialized == 0) {
                return false;
            } else {
                this.memoizedIsInitialized = 1;
                return true;
            }
        }

        public void writeTo(CodedOutputStream output) throws IOException {
            if (!GeneratedMessageV3.isStringEmpty(this.culture_)) {
                GeneratedMessageV3.writeString(output, 1, this.culture_);
            }

            for (int i = 0; i < this.words_.size(); ++i) {
                output.writeMessage(2, this.words_.get(i));
            }

            this.getUnknownFields().writeTo(output);
        }

        public int getSerializedSize() {
            int size = this.memoizedSize;
            if (size != -1) {
                return size;
            } else {
                size = 0;
                if (!GeneratedMessageV3.isStringEmpty(this.culture_)) {
                    size += GeneratedMessageV3.computeStringSize(1, this.culture_);
                }

                for (int i = 0; i < this.words_.size(); ++i) {
                    size += CodedOutputStream.computeMessageSize(2, this.words_.get(i));
                }

                size += this.getUnknownFields().getSerializedSize();
                this.memoizedSize = size;
                return size;
            }
        }

        public boolean equals(final Object obj) {
            if (obj == this) {
                return true;
            } else if (!(obj instanceof AgoraSpeech2TextProtobuffer.OriginalTranscript)) {
                return super.equals(obj);
            } else {
                AgoraSpeech2TextProtobuffer.OriginalTranscript other = (AgoraSpeech2TextProtobuffer.OriginalTranscript) obj;
                if (!this.getCulture().equals(other.getCulture())) {
                    return false;
                } else if (!this.getWordsList().equals(other.getWordsList())) {
                    return false;
                } else {
                    return this.getUnknownFields().equals(other.getUnknownFields());
                }
            }
        }

        public int hashCode() {
            int memoizedHashCode = this.memoizedHashCode;
            if (memoizedHashCode != 0) {
                return memoizedHashCode;
            } else {
                int hash = 779;
                hash = 37 * hash + getDescriptor().hashCode();
                hash = 37 * hash + 1;
                hash = 53 * hash + this.getCulture().hashCode();
                if (this.getWordsCount() > 0) {
                    hash = 37 * hash + 2;
                    hash = 53 * hash + this.getWordsList().hashCode();
                }

                hash = 29 * hash + this.getUnknownFields().hashCode();
                this.memoizedHashCode = hash;
                return hash;
            }
        }

        public AgoraSpeech2TextProtobuffer.OriginalTranscript.Builder newBuilderForType() {
            return newBuilder();
        }

        public AgoraSpeech2TextProtobuffer.OriginalTranscript.Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
            return new AgoraSpeech2TextProtobuffer.OriginalTranscript.Builder(parent);
        }

        public AgoraSpeech2TextProtobuffer.OriginalTranscript.Builder toBuilder() {
            return this == DEFAULT_INSTANCE ? new AgoraSpeech2TextProtobuffer.OriginalTranscript.Builder() : (new AgoraSpeech2TextProtobuffer.OriginalTranscript.Builder()).mergeFrom(this);
        }

        public AgoraSpeech2TextProtobuffer.OriginalTranscript getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        public Parser<OriginalTranscript> getParserForType() {
            return PARSER;
        }

        public static final class Builder extends GeneratedMessageV3.Builder<AgoraSpeech2TextProtobuffer.OriginalTranscript.Builder> implements AgoraSpeech2TextProtobuffer.OriginalTranscriptOrBuilder {
            private Object culture_ = "";
            private List<Word> words_ = Collections.emptyList();
            private RepeatedFieldBuilderV3<Word, Word.Builder, WordOrBuilder> wordsBuilder_;
            private int bitField0_;

            public static Descriptors.Descriptor getDescriptor() {
                return AgoraSpeech2TextProtobuffer.getOriginalTranscriptDescriptor();
            }

            public GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
                return AgoraSpeech2TextProtobuffer.getOriginalTranscriptFieldAccessorTable().ensureFieldAccessorsInitialized(AgoraSpeech2TextProtobuffer.OriginalTranscript.class, Builder.class);
            }

            private Builder() {
            }

            private Builder(GeneratedMessageV3.BuilderParent parent) {
                super(parent);
            }

            public AgoraSpeech2TextProtobuffer.OriginalTranscript.Builder clear() {
                super.clear();
                this.bitField0_ = 0;
                this.culture_ = "";
                if (this.wordsBuilder_ == null) {
                    this.words_ = Collections.emptyList();
                } else {
                    this.words_ = null;
                    this.wordsBuilder_.clear();
                }

                this.bitField0_ &= -3;
                return this;
            }

            public Descriptors.Descriptor getDescriptorForType() {
                return AgoraSpeech2TextProtobuffer.getOriginalTranscriptDescriptor();
            }

            public AgoraSpeech2TextProtobuffer.OriginalTranscript getDefaultInstanceForType() {
                return AgoraSpeech2TextProtobuffer.OriginalTranscript.getDefaultInstance();
            }

            public AgoraSpeech2TextProtobuffer.OriginalTranscript build() {
                AgoraSpeech2TextProtobuffer.OriginalTranscript result = this.buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                } else {
                    return result;
                }
            }

            public AgoraSpeech2TextProtobuffer.OriginalTranscript buildPartial() {
                AgoraSpeech2TextProtobuffer.OriginalTranscript result = new AgoraSpeech2TextProtobuffer.OriginalTranscript(this);
                this.buildPartialRepeatedFields(result);
                if (this.bitField0_ != 0) {
                    this.buildPartial0(result);
                }

                this.onBuilt();
                return result;
            }

            private void buildPartialRepeatedFields(AgoraSpeech2TextProtobuffer.OriginalTranscript result) {
                if (this.wordsBuilder_ == null) {
                    if ((this.bitField0_ & 2) != 0) {
                        this.words_ = Collections.unmodifiableList(this.words_);
                        this.bitField0_ &= -3;
                    }

                    result.words_ = this.words_;
                } else {
                    result.words_ = this.wordsBuilder_.build();
                }

            }

            private void buildPartial0(AgoraSpeech2TextProtobuffer.OriginalTranscript result) {
                int from_bitField0_ = this.bitField0_;
                if ((from_bitField0_ & 1) != 0) {
                    result.culture_ = this.culture_;
                }

            }

            public AgoraSpeech2TextProtobuffer.OriginalTranscript.Builder clone() {
                return (AgoraSpeech2TextProtobuffer.OriginalTranscript.Builder) super.clone();
            }

            public AgoraSpeech2TextProtobuffer.OriginalTranscript.Builder setField(Descriptors.FieldDescriptor field, Object value) {
                return (AgoraSpeech2TextProtobuffer.OriginalTranscript.Builder) super.setField(field, value);
            }

            public AgoraSpeech2TextProtobuffer.OriginalTranscript.Builder clearField(Descriptors.FieldDescriptor field) {
                return (AgoraSpeech2TextProtobuffer.OriginalTranscript.Builder) super.clearField(field);
            }

            public AgoraSpeech2TextProtobuffer.OriginalTranscript.Builder clearOneof(Descriptors.OneofDescriptor oneof) {
                return (AgoraSpeech2TextProtobuffer.OriginalTranscript.Builder) super.clearOneof(oneof);
            }

            public AgoraSpeech2TextProtobuffer.OriginalTranscript.Builder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
                return (AgoraSpeech2TextProtobuffer.OriginalTranscript.Builder) super.setRepeatedField(field, index, value);
            }

            public AgoraSpeech2TextProtobuffer.OriginalTranscript.Builder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
                return (AgoraSpeech2TextProtobuffer.OriginalTranscript.Builder) super.addRepeatedField(field, value);
            }

            public AgoraSpeech2TextProtobuffer.OriginalTranscript.Builder setUnknownFields(final UnknownFieldSet unknownFields) {
                return (AgoraSpeech2TextProtobuffer.OriginalTranscript.Builder) super.setUnknownFields(unknownFields);
            }

            public AgoraSpeech2TextProtobuffer.OriginalTranscript.Builder mergeUnknownFields(final UnknownFieldSet unknownFields) {
                return (AgoraSpeech2TextProtobuffer.OriginalTranscript.Builder) super.mergeUnknownFields(unknownFields);
            }

            public AgoraSpeech2TextProtobuffer.OriginalTranscript.Builder mergeFrom(Message other) {
                if (other instanceof AgoraSpeech2TextProtobuffer.OriginalTranscript) {
                    return this.mergeFrom((AgoraSpeech2TextProtobuffer.OriginalTranscript) other);
                } else {
                    super.mergeFrom(other);
                    return this;
                }
            }

            public AgoraSpeech2TextProtobuffer.OriginalTranscript.Builder mergeFrom(AgoraSpeech2TextProtobuffer.OriginalTranscript other) {
                if (other == AgoraSpeech2TextProtobuffer.OriginalTranscript.getDefaultInstance()) {
                    return this;
                } else {
                    if (!other.getCulture().isEmpty()) {
                        this.culture_ = other.culture_;
                        this.bitField0_ |= 1;
                        this.onChanged();
                    }

                    if (this.wordsBuilder_ == null) {
                        if (!other.words_.isEmpty()) {
                            if (this.words_.isEmpty()) {
                                this.words_ = other.words_;
                                this.bitField0_ &= -3;
                            } else {
                                this.ensureWordsIsMutable();
                                this.words_.addAll(other.words_);
                            }

                            this.onChanged();
                        }
                    } else if (!other.words_.isEmpty()) {
                        if (this.wordsBuilder_.isEmpty()) {
                            this.wordsBuilder_.dispose();
                            this.wordsBuilder_ = null;
                            this.words_ = other.words_;
                            this.bitField0_ &= -3;
                            this.wordsBuilder_ = GeneratedMessageV3.alwaysUseFieldBuilders ? getWordsFieldBuilder() : null;
                        } else {
                            this.wordsBuilder_.addAllMessages(other.words_);
                        }
                    }

                    this.mergeUnknownFields(other.getUnknownFields());
                    this.onChanged();
                    return this;
                }
            }

            public final boolean isInitialized() {
                return true;
            }

            public AgoraSpeech2TextProtobuffer.OriginalTranscript.Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                if (extensionRegistry == null) {
                    throw new NullPointerException();
                } else {
                    try {
                        boolean done = false;

                        while (!done) {
                            int tag = input.readTag();
                            Word m;
                            switch (tag) {
                                case 0:
                                    done = true;
                                    break;
                                case 10:
                                    this.culture_ = input.readStringRequireUtf8();
                                    this.bitField0_ |= 1;
                                    break;
                                case 18:
                                    m = (Word) input.readMessage(Word.parser(), extensionRegistry);
                                    if (this.wordsBuilder_ == null) {
                                        this.ensureWordsIsMutable();
                                        this.words_.add(m);
                                    } else {
                                        this.wordsBuilder_.addMessage(m);
                                    }
                                    break;
                                default:
                                    if (!super.parseUnknownField(input, extensionRegistry, tag)) {
                                        done = true;
                                    }
                            }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        throw e.unwrapIOException();
                    } finally {
                        this.onChanged();
                    }

                    return this;
                }
            }

            public String getCulture() {
                Object ref = this.culture_;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString) ref;
                    String s = bs.toStringUtf8();
                    this.culture_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            public ByteString getCultureBytes() {
                Object ref = this.culture_;
                if (ref instanceof String) {
                    ByteString b = ByteString.copyFromUtf8((String) ref);
                    this.culture_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            public AgoraSpeech2TextProtobuffer.OriginalTranscript.Builder setCulture(String value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.culture_ = value;
                    this.bitField0_ |= 1;
                    this.onChanged();
                    return this;
                }
            }

            public AgoraSpeech2TextProtobuffer.OriginalTranscript.Builder clearCulture() {
                this.culture_ = AgoraSpeech2TextProtobuffer.OriginalTranscript.getDefaultInstance().getCulture();
                this.bitField0_ &= -2;
                this.onChanged();
                return this;
            }

            public AgoraSpeech2TextProtobuffer.OriginalTranscript.Builder setCultureBytes(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    AbstractMessageLite.checkByteStringIsUtf8(value);
                    this.culture_ = value;
                    this.bitField0_ |= 1;
                    this.onChanged();
                    return this;
                }
            }

            private void ensureWordsIsMutable() {
                if ((this.bitField0_ & 2) == 0) {
                    this.words_ = new ArrayList(this.words_);
                    this.bitField0_ |= 2;
                }

            }

            public List<Word> getWordsList() {
                return this.wordsBuilder_ == null ? Collections.unmodifiableList(this.words_) : this.wordsBuilder_.getMessageList();
            }

            public int getWordsCount() {
                return this.wordsBuilder_ == null ? this.words_.size() : this.wordsBuilder_.getCount();
            }

            public Word getWords(int index) {
                return this.wordsBuilder_ == null ? (Word) this.words_.get(index) : (Word) this.wordsBuilder_.getMessage(index);
            }

            public AgoraSpeech2TextProtobuffer.OriginalTranscript.Builder setWords(int index, Word value) {
                if (this.wordsBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }

                    this.ensureWordsIsMutable();
                    this.words_.set(index, value);
                    this.onChanged();
                } else {
                    this.wordsBuilder_.setMessage(index, value);
                }

                return this;
            }

            public AgoraSpeech2TextProtobuffer.OriginalTranscript.Builder setWords(int index, Word.Builder builderForValue) {
                if (this.wordsBuilder_ == null) {
                    this.ensureWordsIsMutable();
                    this.words_.set(index, builderForValue.build());
                    this.onChanged();
                } else {
                    this.wordsBuilder_.setMessage(index, builderForValue.build());
                }

                return this;
            }

            public AgoraSpeech2TextProtobuffer.OriginalTranscript.Builder addWords(Word value) {
                if (this.wordsBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }

                    this.ensureWordsIsMutable();
                    this.words_.add(value);
                    this.onChanged();
                } else {
                    this.wordsBuilder_.addMessage(value);
                }

                return this;
            }

            public AgoraSpeech2TextProtobuffer.OriginalTranscript.Builder addWords(int index, Word value) {
                if (this.wordsBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }

                    this.ensureWordsIsMutable();
                    this.words_.add(index, value);
                    this.onChanged();
                } else {
                    this.wordsBuilder_.addMessage(index, value);
                }

                return this;
            }

            public AgoraSpeech2TextProtobuffer.OriginalTranscript.Builder addWords(Word.Builder builderForValue) {
                if (this.wordsBuilder_ == null) {
                    this.ensureWordsIsMutable();
                    this.words_.add(builderForValue.build());
                    this.onChanged();
                } else {
                    this.wordsBuilder_.addMessage(builderForValue.build());
                }

                return this;
            }

            public AgoraSpeech2TextProtobuffer.OriginalTranscript.Builder addWords(int index, Word.Builder builderForValue) {
                if (this.wordsBuilder_ == null) {
                    this.ensureWordsIsMutable();
                    this.words_.add(index, builderForValue.build());
                    this.onChanged();
                } else {
                    this.wordsBuilder_.addMessage(index, builderForValue.build());
                }

                return this;
            }

            public AgoraSpeech2TextProtobuffer.OriginalTranscript.Builder addAllWords(Iterable<? extends Word> values) {
                if (this.wordsBuilder_ == null) {
                    this.ensureWordsIsMutable();
                    com.google.protobuf.AbstractMessageLite.Builder.addAll(values, this.words_);
                    this.onChanged();
                } else {
                    this.wordsBuilder_.addAllMessages(values);
                }

                return this;
            }

            public AgoraSpeech2TextProtobuffer.OriginalTranscript.Builder clearWords() {
                if (this.wordsBuilder_ == null) {
                    this.words_ = Collections.emptyList();
                    this.bitField0_ &= -3;
                    this.onChanged();
                } else {
                    this.wordsBuilder_.clear();
                }

                return this;
            }

            public AgoraSpeech2TextProtobuffer.OriginalTranscript.Builder removeWords(int index) {
                if (this.wordsBuilder_ == null) {
                    this.ensureWordsIsMutable();
                    this.words_.remove(index);
                    this.onChanged();
                } else {
                    this.wordsBuilder_.remove(index);
                }

                return this;
            }

            public Word.Builder getWordsBuilder(int index) {
                return (Word.Builder) this.getWordsFieldBuilder().getBuilder(index);
            }

            public WordOrBuilder getWordsOrBuilder(int index) {
                return this.wordsBuilder_ == null ? (WordOrBuilder) this.words_.get(index) : (WordOrBuilder) this.wordsBuilder_.getMessageOrBuilder(index);
            }

            public List<? extends WordOrBuilder> getWordsOrBuilderList() {
                return this.wordsBuilder_ != null ? this.wordsBuilder_.getMessageOrBuilderList() : Collections.unmodifiableList(this.words_);
            }

            public Word.Builder addWordsBuilder() {
                return (Word.Builder) this.getWordsFieldBuilder().addBuilder(Word.getDefaultInstance());
            }

            public Word.Builder addWordsBuilder(int index) {
                return (Word.Builder) this.getWordsFieldBuilder().addBuilder(index, Word.getDefaultInstance());
            }

            public List<Word.Builder> getWordsBuilderList() {
                return this.getWordsFieldBuilder().getBuilderList();
            }

            private RepeatedFieldBuilderV3<Word, Word.Builder, WordOrBuilder> getWordsFieldBuilder() {
                if (this.wordsBuilder_ == null) {
                    this.wordsBuilder_ = new RepeatedFieldBuilderV3<Word,Word.Builder,WordOrBuilder>(this.words_, (this.bitField0_ & 2) != 0, this.getParentForChildren(), this.isClean());
                    this.words_ = null;
                }

                return this.wordsBuilder_;
            }
        }
    }

    public static final class Translation extends GeneratedMessageV3 implements TranslationOrBuilder {
        public static final int IS_FINAL_FIELD_NUMBER = 1;
        public static final int LANG_FIELD_NUMBER = 2;
        public static final int TEXTS_FIELD_NUMBER = 3;
        private static final long serialVersionUID = 0L;
        private static final Translation DEFAULT_INSTANCE = new Translation();
        private static final Parser<Translation> PARSER = new AbstractParser<Translation>() {
            public Translation parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                Translation.Builder builder = Translation.newBuilder();

                try {
                    builder.mergeFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    throw e.setUnfinishedMessage(builder.buildPartial());
                } catch (UninitializedMessageException e) {
                    throw e.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
                } catch (IOException e) {
                    throw (new InvalidProtocolBufferException(e)).setUnfinishedMessage(builder.buildPartial());
                }

                return builder.buildPartial();
            }
        };
        private boolean isFinal_ = false;
        private volatile Object lang_ = "";
        private LazyStringList texts_;
        private byte memoizedIsInitialized = -1;

        private Translation(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
        }

        private Translation() {
            this.lang_ = "";
            this.texts_ = LazyStringArrayList.EMPTY;
        }

        public static Descriptors.Descriptor getDescriptor() {
            return AgoraSpeech2TextProtobuffer.getTranslationDescriptor();
        }

        public static Translation getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static Builder newBuilder(Translation prototype) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        public static Translation parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static Translation parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static Translation parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static Translation parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static Translation parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static Translation parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static Translation parseFrom(InputStream input) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static Translation parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        public static Translation parseDelimitedFrom(InputStream input) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
        }

        public static Translation parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
        }

        public static Translation parseFrom(CodedInputStream input) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static Translation parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        public static Parser<Translation> parser() {
            return PARSER;
        }

        public Object newInstance(GeneratedMessageV3.UnusedPrivateParameter unused) {
            return new Translation();
        }

        public final UnknownFieldSet getUnknownFields() {
            return unknownFields;
        }

        public GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return AgoraSpeech2TextProtobuffer.getTranslationFieldAccessorTable().ensureFieldAccessorsInitialized(AgoraSpeech2TextProtobuffer.Translation.class, Builder.class);
        }

        public boolean getIsFinal() {
            return this.isFinal_;
        }

        public String getLang() {
            Object ref = this.lang_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                this.lang_ = s;
                return s;
            }
        }

        public ByteString getLangBytes() {
            Object ref = this.lang_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                this.lang_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        public ProtocolStringList getTextsList() {
            return this.texts_;
        }

        public int getTextsCount() {
            return this.texts_.size();
        }

        public String getTexts(int index) {
            return this.texts_.get(index);
        }

        public ByteString getTextsBytes(int index) {
            return this.texts_.getByteString(index);
        }

        public final boolean isInitialized() {
            byte isInitialized = this.memoizedIsInitialized;
            if (isInitialized == 1) {
                return true;
            } else if (isInitialized == 0) {
                return false;
            } else {
                this.memoizedIsInitialized = 1;
                return true;
            }
        }

        public void writeTo(CodedOutputStream output) throws IOException {
            if (this.isFinal_) {
                output.writeBool(1, this.isFinal_);
            }

            if (!GeneratedMessageV3.isStringEmpty(this.lang_)) {
                GeneratedMessageV3.writeString(output, 2, this.lang_);
            }

            for (int i = 0; i < this.texts_.size(); ++i) {
                GeneratedMessageV3.writeString(output, 3, this.texts_.getRaw(i));
            }

            this.getUnknownFields().writeTo(output);
        }

        public int getSerializedSize() {
            int size = this.memoizedSize;
            if (size != -1) {
                return size;
            } else {
                size = 0;
                if (this.isFinal_) {
                    size += CodedOutputStream.computeBoolSize(1, this.isFinal_);
                }

                if (!GeneratedMessageV3.isStringEmpty(this.lang_)) {
                    size += GeneratedMessageV3.computeStringSize(2, this.lang_);
                }

                int dataSize = 0;

                for (int i = 0; i < this.texts_.size(); ++i) {
                    dataSize += computeStringSizeNoTag(this.texts_.getRaw(i));
                }

                size += dataSize;
                size += 1 * this.getTextsList().size();
                size += this.getUnknownFields().getSerializedSize();
                this.memoizedSize = size;
                return size;
            }
        }

        public boolean equals(final Object obj) {
            if (obj == this) {
                return true;
            } else if (!(obj instanceof AgoraSpeech2TextProtobuffer.Translation)) {
                return super.equals(obj);
            } else {
                AgoraSpeech2TextProtobuffer.Translation other = (AgoraSpeech2TextProtobuffer.Translation) obj;
                if (this.getIsFinal() != other.getIsFinal()) {
                    return false;
                } else if (!this.getLang().equals(other.getLang())) {
                    return false;
                } else if (!this.getTextsList().equals(other.getTextsList())) {
                    return false;
                } else {
                    return this.getUnknownFields().equals(other.getUnknownFields());
                }
            }
        }

        public int hashCode() {
            int memoizedHashCode = this.memoizedHashCode;
            if (memoizedHashCode != 0) {
                return memoizedHashCode;
            } else {
                int hash = 779;
                hash = 37 * hash + getDescriptor().hashCode();
                hash = 37 * hash + 1;
                hash = 53 * hash + Internal.hashBoolean(this.getIsFinal());
                hash = 37 * hash + 2;
                hash = 53 * hash + this.getLang().hashCode();
                if (this.getTextsCount() > 0) {
                    hash = 37 * hash + 3;
                    hash = 53 * hash + this.getTextsList().hashCode();
                }

                hash = 29 * hash + this.getUnknownFields().hashCode();
                this.memoizedHashCode = hash;
                return hash;
            }
        }

        public Builder newBuilderForType() {
            return newBuilder();
        }

        public Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
            return new Builder(parent);
        }

        public Builder toBuilder() {
            return this == DEFAULT_INSTANCE ? new Builder() : (new Builder()).mergeFrom(this);
        }

        public Translation getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        public Parser<Translation> getParserForType() {
            return PARSER;
        }

        public static final class Builder extends GeneratedMessageV3.Builder<Builder> implements AgoraSpeech2TextProtobuffer.TranslationOrBuilder {
            private int bitField0_;
            private boolean isFinal_;
            private Object lang_ = "";
            private LazyStringList texts_ = LazyStringArrayList.EMPTY;

            public static Descriptors.Descriptor getDescriptor() {
                return AgoraSpeech2TextProtobuffer.getTranslationDescriptor();
            }

            public GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
                return AgoraSpeech2TextProtobuffer.getTranslationFieldAccessorTable().ensureFieldAccessorsInitialized(AgoraSpeech2TextProtobuffer.Translation.class, Builder.class);
            }

            private Builder() {
            }

            private Builder(GeneratedMessageV3.BuilderParent parent) {
                super(parent);
            }

            public Builder clear() {
                super.clear();
                this.bitField0_ = 0;
                this.isFinal_ = false;
                this.lang_ = "";
                this.texts_ = LazyStringArrayList.EMPTY;
                this.bitField0_ &= -5;
                return this;
            }

            public Descriptors.Descriptor getDescriptorForType() {
                return AgoraSpeech2TextProtobuffer.getTranslationDescriptor();
            }

            public AgoraSpeech2TextProtobuffer.Translation getDefaultInstanceForType() {
                return AgoraSpeech2TextProtobuffer.Translation.getDefaultInstance();
            }

            public AgoraSpeech2TextProtobuffer.Translation build() {
                AgoraSpeech2TextProtobuffer.Translation result = this.buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                } else {
                    return result;
                }
            }

            public AgoraSpeech2TextProtobuffer.Translation buildPartial() {
                AgoraSpeech2TextProtobuffer.Translation result = new AgoraSpeech2TextProtobuffer.Translation(this);
                this.buildPartialRepeatedFields(result);
                if (this.bitField0_ != 0) {
                    this.buildPartial0(result);
                }

                this.onBuilt();
                return result;
            }

            private void buildPartialRepeatedFields(Translation result) {
                if ((this.bitField0_ & 4) != 0) {
                    this.texts_ = this.texts_.getUnmodifiableView();
                    this.bitField0_ &= -5;
                }

                result.texts_ = this.texts_;
            }

            private void buildPartial0(AgoraSpeech2TextProtobuffer.Translation result) {
                int from_bitField0_ = this.bitField0_;
                if ((from_bitField0_ & 1) != 0) {
                    result.isFinal_ = this.isFinal_;
                }

                if ((from_bitField0_ & 2) != 0) {
                    result.lang_ = this.lang_;
                }

            }

            public Builder clone() {
                return (Builder) super.clone();
            }

            public Builder setField(Descriptors.FieldDescriptor field, Object value) {
                return (Builder) super.setField(field, value);
            }

            public Builder clearField(Descriptors.FieldDescriptor field) {
                return (Builder) super.clearField(field);
            }

            public Builder clearOneof(Descriptors.OneofDescriptor oneof) {
                return (Builder) super.clearOneof(oneof);
            }

            public Builder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
                return (Builder) super.setRepeatedField(field, index, value);
            }

            public Builder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
                return (Builder) super.addRepeatedField(field, value);
            }

            public Builder setUnknownFields(final UnknownFieldSet unknownFields) {
                return (Builder) super.setUnknownFields(unknownFields);
            }

            public Builder mergeUnknownFields(final UnknownFieldSet unknownFields) {
                return (Builder) super.mergeUnknownFields(unknownFields);
            }

            public Builder mergeFrom(Message other) {
                if (other instanceof AgoraSpeech2TextProtobuffer.Translation) {
                    return this.mergeFrom((AgoraSpeech2TextProtobuffer.Translation) other);
                } else {
                    super.mergeFrom(other);
                    return this;
                }
            }

            public Builder mergeFrom(AgoraSpeech2TextProtobuffer.Translation other) {
                if (other == AgoraSpeech2TextProtobuffer.Translation.getDefaultInstance()) {
                    return this;
                } else {
                    if (other.getIsFinal()) {
                        this.setIsFinal(other.getIsFinal());
                    }

                    if (!other.getLang().isEmpty()) {
                        this.lang_ = other.lang_;
                        this.bitField0_ |= 2;
                        this.onChanged();
                    }

                    if (!other.texts_.isEmpty()) {
                        if (this.texts_.isEmpty()) {
                            this.texts_ = other.texts_;
                            this.bitField0_ &= -5;
                        } else {
                            this.ensureTextsIsMutable();
                            this.texts_.addAll(other.texts_);
                        }

                        this.onChanged();
                    }

                    this.mergeUnknownFields(other.getUnknownFields());
                    this.onChanged();
                    return this;
                }
            }

            public final boolean isInitialized() {
                return true;
            }

            public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                if (extensionRegistry == null) {
                    throw new NullPointerException();
                } else {
                    try {
                        boolean done = false;

                        while (!done) {
                            int tag = input.readTag();
                            switch (tag) {
                                case 0:
                                    done = true;
                                    break;
                                case 8:
                                    this.isFinal_ = input.readBool();
                                    this.bitField0_ |= 1;
                                    break;
                                case 18:
                                    this.lang_ = input.readStringRequireUtf8();
                                    this.bitField0_ |= 2;
                                    break;
                                case 26:
                                    String s = input.readStringRequireUtf8();
                                    this.ensureTextsIsMutable();
                                    this.texts_.add(s);
                                    break;
                                default:
                                    if (!super.parseUnknownField(input, extensionRegistry, tag)) {
                                        done = true;
                                    }
                            }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        throw e.unwrapIOException();
                    } finally {
                        this.onChanged();
                    }

                    return this;
                }
            }

            public boolean getIsFinal() {
                return this.isFinal_;
            }

            public Builder setIsFinal(boolean value) {
                this.isFinal_ = value;
                this.bitField0_ |= 1;
                this.onChanged();
                return this;
            }

            public Builder clearIsFinal() {
                this.bitField0_ &= -2;
                this.isFinal_ = false;
                this.onChanged();
                return this;
            }

            public String getLang() {
                Object ref = this.lang_;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString) ref;
                    String s = bs.toStringUtf8();
                    this.lang_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            public ByteString getLangBytes() {
                Object ref = this.lang_;
                if (ref instanceof String) {
                    ByteString b = ByteString.copyFromUtf8((String) ref);
                    this.lang_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            public Builder setLang(String value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.lang_ = value;
                    this.bitField0_ |= 2;
                    this.onChanged();
                    return this;
                }
            }

            public Builder clearLang() {
                this.lang_ = AgoraSpeech2TextProtobuffer.Translation.getDefaultInstance().getLang();
                this.bitField0_ &= -3;
                this.onChanged();
                return this;
            }

            public Builder setLangBytes(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    AbstractMessageLite.checkByteStringIsUtf8(value);
                    this.lang_ = value;
                    this.bitField0_ |= 2;
                    this.onChanged();
                    return this;
                }
            }

            private void ensureTextsIsMutable() {
                if ((this.bitField0_ & 4) == 0) {
                    this.texts_ = new LazyStringArrayList(this.texts_);
                    this.bitField0_ |= 4;
                }

            }

            public ProtocolStringList getTextsList() {
                return this.texts_.getUnmodifiableView();
            }

            public int getTextsCount() {
                return this.texts_.size();
            }

            public String getTexts(int index) {
                return this.texts_.get(index);
            }

            public ByteString getTextsBytes(int index) {
                return this.texts_.getByteString(index);
            }

            public Builder setTexts(int index, String value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.ensureTextsIsMutable();
                    this.texts_.set(index, value);
                    this.onChanged();
                    return this;
                }
            }

            public Builder addTexts(String value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.ensureTextsIsMutable();
                    this.texts_.add(value);
                    this.onChanged();
                    return this;
                }
            }

            public Builder addAllTexts(Iterable<String> values) {
                this.ensureTextsIsMutable();
                com.google.protobuf.AbstractMessageLite.Builder.addAll(values, this.texts_);
                this.onChanged();
                return this;
            }

            public Builder clearTexts() {
                this.texts_ = LazyStringArrayList.EMPTY;
                this.bitField0_ &= -5;
                this.onChanged();
                return this;
            }

            public Builder addTextsBytes(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    AbstractMessageLite.checkByteStringIsUtf8(value);
                    this.ensureTextsIsMutable();
                    this.texts_.add(value);
                    this.onChanged();
                    return this;
                }
            }
        }
    }

    public static final class Word extends GeneratedMessageV3 implements WordOrBuilder {
        public static final int TEXT_FIELD_NUMBER = 1;
        public static final int START_MS_FIELD_NUMBER = 2;
        public static final int DURATION_MS_FIELD_NUMBER = 3;
        public static final int IS_FINAL_FIELD_NUMBER = 4;
        public static final int CONFIDENCE_FIELD_NUMBER = 5;
        private static final long serialVersionUID = 0L;
        private static final Word DEFAULT_INSTANCE = new Word();
        private static final Parser<Word> PARSER = new AbstractParser<Word>() {
            public Word parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                Word.Builder builder = Word.newBuilder();

                try {
                    builder.mergeFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    throw e.setUnfinishedMessage(builder.buildPartial());
                } catch (UninitializedMessageException e) {
                    throw e.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
                } catch (IOException e) {
                    throw (new InvalidProtocolBufferException(e)).setUnfinishedMessage(builder.buildPartial());
                }

                return builder.buildPartial();
            }
        };
        private volatile Object text_ = "";
        private int startMs_ = 0;
        private int durationMs_ = 0;
        private boolean isFinal_ = false;
        private double confidence_ = 0.0;
        private byte memoizedIsInitialized = -1;

        private Word(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
        }

        private Word() {
            this.text_ = "";
        }

        public static Descriptors.Descriptor getDescriptor() {
            return AgoraSpeech2TextProtobuffer.getWordDescriptor();
        }

        public static Word getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Word.Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static Word.Builder newBuilder(Word prototype) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        public static Word parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static Word parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static Word parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static Word parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static Word parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static Word parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static Word parseFrom(InputStream input) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static Word parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        public static Word parseDelimitedFrom(InputStream input) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
        }

        public static Word parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
        }

        public static Word parseFrom(CodedInputStream input) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static Word parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        public static Parser<Word> parser() {
            return PARSER;
        }

        public Object newInstance(GeneratedMessageV3.UnusedPrivateParameter unused) {
            return new Word();
        }

        public final UnknownFieldSet getUnknownFields() {
            return unknownFields;
        }

        public GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return AgoraSpeech2TextProtobuffer.getWordFieldAccessorTable().ensureFieldAccessorsInitialized(AgoraSpeech2TextProtobuffer.Word.class, Builder.class);
        }

        public String getText() {
            Object ref = this.text_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                this.text_ = s;
                return s;
            }
        }

        public ByteString getTextBytes() {
            Object ref = this.text_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                this.text_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        public int getStartMs() {
            return this.startMs_;
        }

        public int getDurationMs() {
            return this.durationMs_;
        }

        public boolean getIsFinal() {
            return this.isFinal_;
        }

        public double getConfidence() {
            return this.confidence_;
        }

        public final boolean isInitialized() {
            byte isInitialized = this.memoizedIsInitialized;
            if (isInitialized == 1) {
                return true;
            } else if (isInitialized == 0) {
                return false;
            } else {
                this.memoizedIsInitialized = 1;
                return true;
            }
        }

        public void writeTo(CodedOutputStream output) throws IOException {
            if (!GeneratedMessageV3.isStringEmpty(this.text_)) {
                GeneratedMessageV3.writeString(output, 1, this.text_);
            }

            if (this.startMs_ != 0) {
                output.writeInt32(2, this.startMs_);
            }

            if (this.durationMs_ != 0) {
                output.writeInt32(3, this.durationMs_);
            }

            if (this.isFinal_) {
                output.writeBool(4, this.isFinal_);
            }

            if (Double.doubleToRawLongBits(this.confidence_) != 0L) {
                output.writeDouble(5, this.confidence_);
            }

            this.getUnknownFields().writeTo(output);
        }

        public int getSerializedSize() {
            int size = this.memoizedSize;
            if (size != -1) {
                return size;
            } else {
                size = 0;
                if (!GeneratedMessageV3.isStringEmpty(this.text_)) {
                    size += GeneratedMessageV3.computeStringSize(1, this.text_);
                }

                if (this.startMs_ != 0) {
                    size += CodedOutputStream.computeInt32Size(2, this.startMs_);
                }

                if (this.durationMs_ != 0) {
                    size += CodedOutputStream.computeInt32Size(3, this.durationMs_);
                }

                if (this.isFinal_) {
                    size += CodedOutputStream.computeBoolSize(4, this.isFinal_);
                }

                if (Double.doubleToRawLongBits(this.confidence_) != 0L) {
                    size += CodedOutputStream.computeDoubleSize(5, this.confidence_);
                }

                size += this.getUnknownFields().getSerializedSize();
                this.memoizedSize = size;
                return size;
            }
        }

        public boolean equals(final Object obj) {
            if (obj == this) {
                return true;
            } else if (!(obj instanceof AgoraSpeech2TextProtobuffer.Word)) {
                return super.equals(obj);
            } else {
                AgoraSpeech2TextProtobuffer.Word other = (AgoraSpeech2TextProtobuffer.Word) obj;
                if (!this.getText().equals(other.getText())) {
                    return false;
                } else if (this.getStartMs() != other.getStartMs()) {
                    return false;
                } else if (this.getDurationMs() != other.getDurationMs()) {
                    return false;
                } else if (this.getIsFinal() != other.getIsFinal()) {
                    return false;
                } else if (Double.doubleToLongBits(this.getConfidence()) != Double.doubleToLongBits(other.getConfidence())) {
                    return false;
                } else {
                    return this.getUnknownFields().equals(other.getUnknownFields());
                }
            }
        }

        public int hashCode() {
            int memoizedHashCode = this.memoizedHashCode;
            if (memoizedHashCode != 0) {
                return memoizedHashCode;
            } else {
                int hash = 779;
                hash = 37 * hash + getDescriptor().hashCode();
                hash = 37 * hash + 1;
                hash = 53 * hash + this.getText().hashCode();
                hash = 37 * hash + 2;
                hash = 53 * hash + this.getStartMs();
                hash = 37 * hash + 3;
                hash = 53 * hash + this.getDurationMs();
                hash = 37 * hash + 4;
                hash = 53 * hash + Internal.hashBoolean(this.getIsFinal());
                hash = 37 * hash + 5;
                hash = 53 * hash + Internal.hashLong(Double.doubleToLongBits(this.getConfidence()));
                hash = 29 * hash + this.getUnknownFields().hashCode();
                this.memoizedHashCode = hash;
                return hash;
            }
        }

        public Word.Builder newBuilderForType() {
            return newBuilder();
        }

        public Word.Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
            return new Word.Builder(parent);
        }

        public Word.Builder toBuilder() {
            return this == DEFAULT_INSTANCE ? new Word.Builder() : (new Word.Builder()).mergeFrom(this);
        }

        public Word getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        public Parser<Word> getParserForType() {
            return PARSER;
        }

        public static final class Builder extends GeneratedMessageV3.Builder<Word.Builder> implements AgoraSpeech2TextProtobuffer.WordOrBuilder {
            private Object text_ = "";
            private int startMs_;
            private int durationMs_;
            private boolean isFinal_;
            private double confidence_;
            private int bitField0_;

            public static Descriptors.Descriptor getDescriptor() {
                return AgoraSpeech2TextProtobuffer.getWordDescriptor();
            }

            public GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
                return AgoraSpeech2TextProtobuffer.getWordFieldAccessorTable().ensureFieldAccessorsInitialized(AgoraSpeech2TextProtobuffer.Word.class, Builder.class);
            }

            private Builder() {
            }

            private Builder(GeneratedMessageV3.BuilderParent parent) {
                super(parent);
            }

            public Word.Builder clear() {
                super.clear();
                this.bitField0_ = 0;
                this.text_ = "";
                this.startMs_ = 0;
                this.durationMs_ = 0;
                this.isFinal_ = false;
                this.confidence_ = 0.0;
                return this;
            }

            public Descriptors.Descriptor getDescriptorForType() {
                return AgoraSpeech2TextProtobuffer.getWordDescriptor();
            }

            public Word getDefaultInstanceForType() {
                return AgoraSpeech2TextProtobuffer.Word.getDefaultInstance();
            }

            public Word build() {
                Word result = this.buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                } else {
                    return result;
                }
            }

            public Word buildPartial() {
                Word result = new Word(this);
                if (this.bitField0_ != 0) {
                    this.buildPartial0(result);
                }

                this.onBuilt();
                return result;
            }

            private void buildPartial0(AgoraSpeech2TextProtobuffer.Word result) {
                int from_bitField0_ = this.bitField0_;
                if ((from_bitField0_ & 1) != 0) {
                    result.text_ = this.text_;
                }

                if ((from_bitField0_ & 2) != 0) {
                    result.startMs_ = this.startMs_;
                }

                if ((from_bitField0_ & 4) != 0) {
                    result.durationMs_ = this.durationMs_;
                }

                if ((from_bitField0_ & 8) != 0) {
                    result.isFinal_ = this.isFinal_;
                }

                if ((from_bitField0_ & 16) != 0) {
                    result.confidence_ = this.confidence_;
                }

            }

            public Word.Builder clone() {
                return (Word.Builder) super.clone();
            }

            public Word.Builder setField(Descriptors.FieldDescriptor field, Object value) {
                return (Word.Builder) super.setField(field, value);
            }

            public Word.Builder clearField(Descriptors.FieldDescriptor field) {
                return (Word.Builder) super.clearField(field);
            }

            public Word.Builder clearOneof(Descriptors.OneofDescriptor oneof) {
                return (Word.Builder) super.clearOneof(oneof);
            }

            public Word.Builder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
                return (Word.Builder) super.setRepeatedField(field, index, value);
            }

            public Word.Builder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
                return (Word.Builder) super.addRepeatedField(field, value);
            }

            public Word.Builder setUnknownFields(final UnknownFieldSet unknownFields) {
                return (Word.Builder) super.setUnknownFields(unknownFields);
            }

            public Word.Builder mergeUnknownFields(final UnknownFieldSet unknownFields) {
                return (Word.Builder) super.mergeUnknownFields(unknownFields);
            }

            public Word.Builder mergeFrom(Message other) {
                if (other instanceof AgoraSpeech2TextProtobuffer.Word) {
                    return this.mergeFrom((AgoraSpeech2TextProtobuffer.Word) other);
                } else {
                    super.mergeFrom(other);
                    return this;
                }
            }

            public Word.Builder mergeFrom(AgoraSpeech2TextProtobuffer.Word other) {
                if (other == AgoraSpeech2TextProtobuffer.Word.getDefaultInstance()) {
                    return this;
                } else {
                    if (!other.getText().isEmpty()) {
                        this.text_ = other.text_;
                        this.bitField0_ |= 1;
                        this.onChanged();
                    }

                    if (other.getStartMs() != 0) {
                        this.setStartMs(other.getStartMs());
                    }

                    if (other.getDurationMs() != 0) {
                        this.setDurationMs(other.getDurationMs());
                    }

                    if (other.getIsFinal()) {
                        this.setIsFinal(other.getIsFinal());
                    }

                    if (other.getConfidence() != 0.0) {
                        this.setConfidence(other.getConfidence());
                    }

                    this.mergeUnknownFields(other.getUnknownFields());
                    this.onChanged();
                    return this;
                }
            }

            public final boolean isInitialized() {
                return true;
            }

            public Word.Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                if (extensionRegistry == null) {
                    throw new NullPointerException();
                } else {
                    try {
                        boolean done = false;

                        while (!done) {
                            int tag = input.readTag();
                            switch (tag) {
                                case 0:
                                    done = true;
                                    break;
                                case 10:
                                    this.text_ = input.readStringRequireUtf8();
                                    this.bitField0_ |= 1;
                                    break;
                                case 16:
                                    this.startMs_ = input.readInt32();
                                    this.bitField0_ |= 2;
                                    break;
                                case 24:
                                    this.durationMs_ = input.readInt32();
                                    this.bitField0_ |= 4;
                                    break;
                                case 32:
                                    this.isFinal_ = input.readBool();
                                    this.bitField0_ |= 8;
                                    break;
                                case 41:
                                    this.confidence_ = input.readDouble();
                                    this.bitField0_ |= 16;
                                    break;
                                default:
                                    if (!super.parseUnknownField(input, extensionRegistry, tag)) {
                                        done = true;
                                    }
                            }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        throw e.unwrapIOException();
                    } finally {
                        this.onChanged();
                    }

                    return this;
                }
            }

            public String getText() {
                Object ref = this.text_;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString) ref;
                    String s = bs.toStringUtf8();
                    this.text_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            public ByteString getTextBytes() {
                Object ref = this.text_;
                if (ref instanceof String) {
                    ByteString b = ByteString.copyFromUtf8((String) ref);
                    this.text_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            public Word.Builder setText(String value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.text_ = value;
                    this.bitField0_ |= 1;
                    this.onChanged();
                    return this;
                }
            }

            public Word.Builder clearText() {
                this.text_ = AgoraSpeech2TextProtobuffer.Word.getDefaultInstance().getText();
                this.bitField0_ &= -2;
                this.onChanged();
                return this;
            }

            public Word.Builder setTextBytes(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    AbstractMessageLite.checkByteStringIsUtf8(value);
                    this.text_ = value;
                    this.bitField0_ |= 1;
                    this.onChanged();
                    return this;
                }
            }

            public int getStartMs() {
                return this.startMs_;
            }

            public Word.Builder setStartMs(int value) {
                this.startMs_ = value;
                this.bitField0_ |= 2;
                this.onChanged();
                return this;
            }

            public Word.Builder clearStartMs() {
                this.bitField0_ &= -3;
                this.startMs_ = 0;
                this.onChanged();
                return this;
            }

            public int getDurationMs() {
                return this.durationMs_;
            }

            public Word.Builder setDurationMs(int value) {
                this.durationMs_ = value;
                this.bitField0_ |= 4;
                this.onChanged();
                return this;
            }

            public Word.Builder clearDurationMs() {
                this.bitField0_ &= -5;
                this.durationMs_ = 0;
                this.onChanged();
                return this;
            }

            public boolean getIsFinal() {
                return this.isFinal_;
            }

            public Word.Builder setIsFinal(boolean value) {
                this.isFinal_ = value;
                this.bitField0_ |= 8;
                this.onChanged();
                return this;
            }

            public Word.Builder clearIsFinal() {
                this.bitField0_ &= -9;
                this.isFinal_ = false;
                this.onChanged();
                return this;
            }

            public double getConfidence() {
                return this.confidence_;
            }

            public Word.Builder setConfidence(double value) {
                this.confidence_ = value;
                this.bitField0_ |= 16;
                this.onChanged();
                return this;
            }

            public Word.Builder clearConfidence() {
                this.bitField0_ &= -17;
                this.confidence_ = 0.0;
                this.onChanged();
                return this;
            }
        }
    }

    public static final class Text extends GeneratedMessageV3 implements TextOrBuilder {
        public static final int UID_FIELD_NUMBER = 4;
        public static final int TIME_FIELD_NUMBER = 6;
        public static final int WORDS_FIELD_NUMBER = 10;
        public static final int DURATION_MS_FIELD_NUMBER = 12;
        public static final int DATA_TYPE_FIELD_NUMBER = 13;
        public static final int TRANS_FIELD_NUMBER = 14;
        public static final int CULTURE_FIELD_NUMBER = 15;
        public static final int TEXT_TS_FIELD_NUMBER = 16;
        public static final int ORIGINAL_TRANSCRIPT_FIELD_NUMBER = 18;
        public static final int SENTENCE_ID_FIELD_NUMBER = 19;
        private static final long serialVersionUID = 0L;
        private static final Text DEFAULT_INSTANCE = new Text();
        private static final Parser<Text> PARSER = new AbstractParser<Text>() {
            public Text parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                Text.Builder builder = Text.newBuilder();

                try {
                    builder.mergeFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    throw e.setUnfinishedMessage(builder.buildPartial());
                } catch (UninitializedMessageException e) {
                    throw e.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
                } catch (IOException e) {
                    throw (new InvalidProtocolBufferException(e)).setUnfinishedMessage(builder.buildPartial());
                }

                return builder.buildPartial();
            }
        };
        private long uid_ = 0L;
        private long time_ = 0L;
        private List<Word> words_;
        private int durationMs_ = 0;
        private volatile Object dataType_ = "";
        private List<Translation> trans_;
        private volatile Object culture_ = "";
        private long textTs_ = 0L;
        private OriginalTranscript originalTranscript_;
        private long sentenceId_ = 0L;
        private byte memoizedIsInitialized = -1;

        private Text(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
        }

        private Text() {
            this.words_ = Collections.emptyList();
            this.dataType_ = "";
            this.trans_ = Collections.emptyList();
            this.culture_ = "";
        }

        public static Descriptors.Descriptor getDescriptor() {
            return AgoraSpeech2TextProtobuffer.getTextDescriptor();
        }

        public static Text getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Text.Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static Text.Builder newBuilder(Text prototype) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        public static Text parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static Text parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static Text parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static Text parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static Text parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static Text parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static Text parseFrom(InputStream input) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static Text parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        public static Text parseDelimitedFrom(InputStream input) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
        }

        public static Text parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
        }

        public static Text parseFrom(CodedInputStream input) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static Text parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        public static Parser<Text> parser() {
            return PARSER;
        }

        public Object newInstance(GeneratedMessageV3.UnusedPrivateParameter unused) {
            return new Text();
        }

        public final UnknownFieldSet getUnknownFields() {
            return unknownFields;
        }

        public GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return AgoraSpeech2TextProtobuffer.getTextFieldAccessorTable().ensureFieldAccessorsInitialized(AgoraSpeech2TextProtobuffer.Text.class, Builder.class);
        }

        public long getUid() {
            return this.uid_;
        }

        public long getTime() {
            return this.time_;
        }

        public List<Word> getWordsList() {
            return this.words_;
        }

        public List<? extends WordOrBuilder> getWordsOrBuilderList() {
            return this.words_;
        }

        public int getWordsCount() {
            return this.words_.size();
        }

        public Word getWords(int index) {
            return (Word) this.words_.get(index);
        }

        public WordOrBuilder getWordsOrBuilder(int index) {
            return (WordOrBuilder) this.words_.get(index);
        }

        public int getDurationMs() {
            return this.durationMs_;
        }

        public String getDataType() {
            Object ref = this.dataType_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                this.dataType_ = s;
                return s;
            }
        }

        public ByteString getDataTypeBytes() {
            Object ref = this.dataType_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                this.dataType_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        public List<Translation> getTransList() {
            return this.trans_;
        }

        public List<? extends TranslationOrBuilder> getTransOrBuilderList() {
            return this.trans_;
        }

        public int getTransCount() {
            return this.trans_.size();
        }

        public Translation getTrans(int index) {
            return (Translation) this.trans_.get(index);
        }

        public TranslationOrBuilder getTransOrBuilder(int index) {
            return (TranslationOrBuilder) this.trans_.get(index);
        }

        public String getCulture() {
            Object ref = this.culture_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                this.culture_ = s;
                return s;
            }
        }

        public ByteString getCultureBytes() {
            Object ref = this.culture_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                this.culture_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        public long getTextTs() {
            return this.textTs_;
        }

        public boolean hasOriginalTranscript() {
            return this.originalTranscript_ != null;
        }

        public OriginalTranscript getOriginalTranscript() {
            return this.originalTranscript_ == null ? AgoraSpeech2TextProtobuffer.OriginalTranscript.getDefaultInstance() : this.originalTranscript_;
        }

        public OriginalTranscriptOrBuilder getOriginalTranscriptOrBuilder() {
            return this.originalTranscript_ == null ? AgoraSpeech2TextProtobuffer.OriginalTranscript.getDefaultInstance() : this.originalTranscript_;
        }

        public long getSentenceId() {
            return this.sentenceId_;
        }

        public final boolean isInitialized() {
            byte isInitialized = this.memoizedIsInitialized;
            if (isInitialized == 1) {
                return true;
            } else if (isInitialized == 0) {
                return false;
            } else {
                this.memoizedIsInitialized = 1;
                return true;
            }
        }

        public void writeTo(CodedOutputStream output) throws IOException {
            if (this.uid_ != 0L) {
                output.writeInt64(4, this.uid_);
            }

            if (this.time_ != 0L) {
                output.writeInt64(6, this.time_);
            }

            for (int i = 0; i < this.words_.size(); ++i) {
                output.writeMessage(10, this.words_.get(i));
            }

            if (this.durationMs_ != 0) {
                output.writeInt32(12, this.durationMs_);
            }

            if (!GeneratedMessageV3.isStringEmpty(this.dataType_)) {
                GeneratedMessageV3.writeString(output, 13, this.dataType_);
            }

            for (int i = 0; i < this.trans_.size(); ++i) {
                output.writeMessage(14, this.trans_.get(i));
            }

            if (!GeneratedMessageV3.isStringEmpty(this.culture_)) {
                GeneratedMessageV3.writeString(output, 15, this.culture_);
            }

            if (this.textTs_ != 0L) {
                output.writeInt64(16, this.textTs_);
            }

            if (this.originalTranscript_ != null) {
                output.writeMessage(18, this.getOriginalTranscript());
            }

            if (this.sentenceId_ != 0L) {
                output.writeInt64(19, this.sentenceId_);
            }

            this.getUnknownFields().writeTo(output);
        }

        public int getSerializedSize() {
            int size = this.memoizedSize;
            if (size != -1) {
                return size;
            } else {
                size = 0;
                if (this.uid_ != 0L) {
                    size += CodedOutputStream.computeInt64Size(4, this.uid_);
                }

                if (this.time_ != 0L) {
                    size += CodedOutputStream.computeInt64Size(6, this.time_);
                }

                int i;
                for (i = 0; i < this.words_.size(); ++i) {
                    size += CodedOutputStream.computeMessageSize(10, this.words_.get(i));
                }

                if (this.durationMs_ != 0) {
                    size += CodedOutputStream.computeInt32Size(12, this.durationMs_);
                }

                if (!GeneratedMessageV3.isStringEmpty(this.dataType_)) {
                    size += GeneratedMessageV3.computeStringSize(13, this.dataType_);
                }

                for (i = 0; i < this.trans_.size(); ++i) {
                    size += CodedOutputStream.computeMessageSize(14, this.trans_.get(i));
                }

                if (!GeneratedMessageV3.isStringEmpty(this.culture_)) {
                    size += GeneratedMessageV3.computeStringSize(15, this.culture_);
                }

                if (this.textTs_ != 0L) {
                    size += CodedOutputStream.computeInt64Size(16, this.textTs_);
                }

                if (this.originalTranscript_ != null) {
                    size += CodedOutputStream.computeMessageSize(18, this.getOriginalTranscript());
                }

                if (this.sentenceId_ != 0L) {
                    size += CodedOutputStream.computeInt64Size(19, this.sentenceId_);
                }

                size += this.getUnknownFields().getSerializedSize();
                this.memoizedSize = size;
                return size;
            }
        }

        public boolean equals(final Object obj) {
            if (obj == this) {
                return true;
            } else if (!(obj instanceof AgoraSpeech2TextProtobuffer.Text)) {
                return super.equals(obj);
            } else {
                AgoraSpeech2TextProtobuffer.Text other = (AgoraSpeech2TextProtobuffer.Text) obj;
                if (this.getUid() != other.getUid()) {
                    return false;
                } else if (this.getTime() != other.getTime()) {
                    return false;
                } else if (!this.getWordsList().equals(other.getWordsList())) {
                    return false;
                } else if (this.getDurationMs() != other.getDurationMs()) {
                    return false;
                } else if (!this.getDataType().equals(other.getDataType())) {
                    return false;
                } else if (!this.getTransList().equals(other.getTransList())) {
                    return false;
                } else if (!this.getCulture().equals(other.getCulture())) {
                    return false;
                } else if (this.getTextTs() != other.getTextTs()) {
                    return false;
                } else if (this.hasOriginalTranscript() != other.hasOriginalTranscript()) {
                    return false;
                } else if (this.hasOriginalTranscript() && !this.getOriginalTranscript().equals(other.getOriginalTranscript())) {
                    return false;
                } else if (this.getSentenceId() != other.getSentenceId()) {
                    return false;
                } else {
                    return this.getUnknownFields().equals(other.getUnknownFields());
                }
            }
        }

        public int hashCode() {
            int memoizedHashCode = this.memoizedHashCode;
            if (memoizedHashCode != 0) {
                return memoizedHashCode;
            } else {
                int hash = 779;
                hash = 37 * hash + getDescriptor().hashCode();
                hash = 37 * hash + 4;
                hash = 53 * hash + Internal.hashLong(this.getUid());
                hash = 37 * hash + 6;
                hash = 53 * hash + Internal.hashLong(this.getTime());
                if (this.getWordsCount() > 0) {
                    hash = 37 * hash + 10;
                    hash = 53 * hash + this.getWordsList().hashCode();
                }

                hash = 37 * hash + 12;
                hash = 53 * hash + this.getDurationMs();
                hash = 37 * hash + 13;
                hash = 53 * hash + this.getDataType().hashCode();
                if (this.getTransCount() > 0) {
                    hash = 37 * hash + 14;
                    hash = 53 * hash + this.getTransList().hashCode();
                }

                hash = 37 * hash + 15;
                hash = 53 * hash + this.getCulture().hashCode();
                hash = 37 * hash + 16;
                hash = 53 * hash + Internal.hashLong(this.getTextTs());
                if (this.hasOriginalTranscript()) {
                    hash = 37 * hash + 18;
                    hash = 53 * hash + this.getOriginalTranscript().hashCode();
                }

                hash = 37 * hash + 19;
                hash = 53 * hash + Internal.hashLong(this.getSentenceId());
                hash = 29 * hash + this.getUnknownFields().hashCode();
                this.memoizedHashCode = hash;
                return hash;
            }
        }

        public Text.Builder newBuilderForType() {
            return newBuilder();
        }

        public Text.Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
            return new Text.Builder(parent);
        }

        public Text.Builder toBuilder() {
            return this == DEFAULT_INSTANCE ? new Text.Builder() : (new Text.Builder()).mergeFrom(this);
        }

        public Text getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        public Parser<Text> getParserForType() {
            return PARSER;
        }

        public static final class Builder extends GeneratedMessageV3.Builder<Text.Builder> implements AgoraSpeech2TextProtobuffer.TextOrBuilder {
            private long uid_;
            private long time_;
            private List<Word> words_;
            private RepeatedFieldBuilderV3<Word, Word.Builder, WordOrBuilder> wordsBuilder_;
            private int durationMs_;
            private Object dataType_;
            private List<Translation> trans_;
            private RepeatedFieldBuilderV3<Translation, Translation.Builder, TranslationOrBuilder> transBuilder_;
            private Object culture_;
            private long textTs_;
            private OriginalTranscript originalTranscript_;
            private SingleFieldBuilderV3<OriginalTranscript, OriginalTranscript.Builder, OriginalTranscriptOrBuilder> originalTranscriptBuilder_;
            private long sentenceId_;
            private int bitField0_;

            public static Descriptors.Descriptor getDescriptor() {
                return AgoraSpeech2TextProtobuffer.getTextDescriptor();
            }

            public GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
                return AgoraSpeech2TextProtobuffer.getTextFieldAccessorTable().ensureFieldAccessorsInitialized(AgoraSpeech2TextProtobuffer.Text.class, Builder.class);
            }

            private Builder() {
                this.words_ = Collections.emptyList();
                this.dataType_ = "";
                this.trans_ = Collections.emptyList();
                this.culture_ = "";
            }

            private Builder(GeneratedMessageV3.BuilderParent parent) {
                super(parent);
                this.words_ = Collections.emptyList();
                this.dataType_ = "";
                this.trans_ = Collections.emptyList();
                this.culture_ = "";
            }

            public Builder clear() {
                super.clear();
                this.bitField0_ = 0;
                this.uid_ = 0L;
                this.time_ = 0L;
                if (this.wordsBuilder_ == null) {
                    this.words_ = Collections.emptyList();
                } else {
                    this.words_ = null;
                    this.wordsBuilder_.clear();
                }

                this.bitField0_ &= -5;
                this.durationMs_ = 0;
                this.dataType_ = "";
                if (this.transBuilder_ == null) {
                    this.trans_ = Collections.emptyList();
                } else {
                    this.trans_ = null;
                    this.transBuilder_.clear();
                }

                this.bitField0_ &= -33;
                this.culture_ = "";
                this.textTs_ = 0L;
                this.originalTranscript_ = null;
                if (this.originalTranscriptBuilder_ != null) {
                    this.originalTranscriptBuilder_.dispose();
                    this.originalTranscriptBuilder_ = null;
                }

                this.sentenceId_ = 0L;
                return this;
            }

            public Descriptors.Descriptor getDescriptorForType() {
                return AgoraSpeech2TextProtobuffer.getTextDescriptor();
            }

            public Text getDefaultInstanceForType() {
                return AgoraSpeech2TextProtobuffer.Text.getDefaultInstance();
            }

            public Text build() {
                Text result = this.buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                } else {
                    return result;
                }
            }

            public Text buildPartial() {
                Text result = new Text(this);
                this.buildPartialRepeatedFields(result);
                if (this.bitField0_ != 0) {
                    this.buildPartial0(result);
                }

                this.onBuilt();
                return result;
            }

            private void buildPartialRepeatedFields(AgoraSpeech2TextProtobuffer.Text result) {
                if (this.wordsBuilder_ == null) {
                    if ((this.bitField0_ & 4) != 0) {
                        this.words_ = Collections.unmodifiableList(this.words_);
                        this.bitField0_ &= -5;
                    }

                    result.words_ = this.words_;
                } else {
                    result.words_ = this.wordsBuilder_.build();
                }

                if (this.transBuilder_ == null) {
                    if ((this.bitField0_ & 32) != 0) {
                        this.trans_ = Collections.unmodifiableList(this.trans_);
                        this.bitField0_ &= -33;
                    }

                    result.trans_ = this.trans_;
                } else {
                    result.trans_ = this.transBuilder_.build();
                }

            }

            private void buildPartial0(AgoraSpeech2TextProtobuffer.Text result) {
                int from_bitField0_ = this.bitField0_;
                if ((from_bitField0_ & 1) != 0) {
                    result.uid_ = this.uid_;
                }

                if ((from_bitField0_ & 2) != 0) {
                    result.time_ = this.time_;
                }

                if ((from_bitField0_ & 8) != 0) {
                    result.durationMs_ = this.durationMs_;
                }

                if ((from_bitField0_ & 16) != 0) {
                    result.dataType_ = this.dataType_;
                }

                if ((from_bitField0_ & 64) != 0) {
                    result.culture_ = this.culture_;
                }

                if ((from_bitField0_ & 128) != 0) {
                    result.textTs_ = this.textTs_;
                }

                if ((from_bitField0_ & 256) != 0) {
                    result.originalTranscript_ = this.originalTranscriptBuilder_ == null ? this.originalTranscript_ : this.originalTranscriptBuilder_.build();
                }

                if ((from_bitField0_ & 512) != 0) {
                    result.sentenceId_ = this.sentenceId_;
                }

            }

            public Builder clone() {
                return (Builder) super.clone();
            }

            public Builder setField(Descriptors.FieldDescriptor field, Object value) {
                return (Builder) super.setField(field, value);
            }

            public Builder clearField(Descriptors.FieldDescriptor field) {
                return (Builder) super.clearField(field);
            }

            public Builder clearOneof(Descriptors.OneofDescriptor oneof) {
                return (Builder) super.clearOneof(oneof);
            }

            public Builder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
                return (Builder) super.setRepeatedField(field, index, value);
            }

            public Builder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
                return (Builder) super.addRepeatedField(field, value);
            }

            public Builder setUnknownFields(final UnknownFieldSet unknownFields) {
                return (Builder) super.setUnknownFields(unknownFields);
            }

            public Builder mergeUnknownFields(final UnknownFieldSet unknownFields) {
                return (Builder) super.mergeUnknownFields(unknownFields);
            }

            public Builder mergeFrom(Message other) {
                if (other instanceof AgoraSpeech2TextProtobuffer.Text) {
                    return this.mergeFrom((AgoraSpeech2TextProtobuffer.Text) other);
                } else {
                    super.mergeFrom(other);
                    return this;
                }
            }

            public Builder mergeFrom(AgoraSpeech2TextProtobuffer.Text other) {
                if (other == AgoraSpeech2TextProtobuffer.Text.getDefaultInstance()) {
                    return this;
                } else {
                    if (other.getUid() != 0L) {
                        this.setUid(other.getUid());
                    }

                    if (other.getTime() != 0L) {
                        this.setTime(other.getTime());
                    }

                    if (this.wordsBuilder_ == null) {
                        if (!other.words_.isEmpty()) {
                            if (this.words_.isEmpty()) {
                                this.words_ = other.words_;
                                this.bitField0_ &= -5;
                            } else {
                                this.ensureWordsIsMutable();
                                this.words_.addAll(other.words_);
                            }

                            this.onChanged();
                        }
                    } else if (!other.words_.isEmpty()) {
                        if (this.wordsBuilder_.isEmpty()) {
                            this.wordsBuilder_.dispose();
                            this.wordsBuilder_ = null;
                            this.words_ = other.words_;
                            this.bitField0_ &= -5;
                            this.wordsBuilder_ = GeneratedMessageV3.alwaysUseFieldBuilders ? this.getWordsFieldBuilder() : null;
                        } else {
                            this.wordsBuilder_.addAllMessages(other.words_);
                        }
                    }

                    if (other.getDurationMs() != 0) {
                        this.setDurationMs(other.getDurationMs());
                    }

                    if (!other.getDataType().isEmpty()) {
                        this.dataType_ = other.dataType_;
                        this.bitField0_ |= 16;
                        this.onChanged();
                    }

                    if (this.transBuilder_ == null) {
                        if (!other.trans_.isEmpty()) {
                            if (this.trans_.isEmpty()) {
                                this.trans_ = other.trans_;
                                this.bitField0_ &= -33;
                            } else {
                                this.ensureTransIsMutable();
                                this.trans_.addAll(other.trans_);
                            }

                            this.onChanged();
                        }
                    } else if (!other.trans_.isEmpty()) {
                        if (this.transBuilder_.isEmpty()) {
                            this.transBuilder_.dispose();
                            this.transBuilder_ = null;
                            this.trans_ = other.trans_;
                            this.bitField0_ &= -33;
                            this.transBuilder_ = GeneratedMessageV3.alwaysUseFieldBuilders ? this.getTransFieldBuilder() : null;
                        } else {
                            this.transBuilder_.addAllMessages(other.trans_);
                        }
                    }

                    if (!other.getCulture().isEmpty()) {
                        this.culture_ = other.culture_;
                        this.bitField0_ |= 64;
                        this.onChanged();
                    }

                    if (other.getTextTs() != 0L) {
                        this.setTextTs(other.getTextTs());
                    }

                    if (other.hasOriginalTranscript()) {
                        this.mergeOriginalTranscript(other.getOriginalTranscript());
                    }

                    if (other.getSentenceId() != 0L) {
                        this.setSentenceId(other.getSentenceId());
                    }

                    this.mergeUnknownFields(other.getUnknownFields());
                    this.onChanged();
                    return this;
                }
            }

            public final boolean isInitialized() {
                return true;
            }

            public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                if (extensionRegistry == null) {
                    throw new NullPointerException();
                } else {
                    try {
                        boolean done = false;

                        while (!done) {
                            int tag = input.readTag();
                            Word m;
                            switch (tag) {
                                case 0:
                                    done = true;
                                    break;
                                case 32:
                                    this.uid_ = input.readInt64();
                                    this.bitField0_ |= 1;
                                    break;
                                case 48:
                                    this.time_ = input.readInt64();
                                    this.bitField0_ |= 2;
                                    break;
                                case 82:
                                    m = (Word) input.readMessage(Word.parser(), extensionRegistry);
                                    if (this.wordsBuilder_ == null) {
                                        this.ensureWordsIsMutable();
                                        this.words_.add(m);
                                    } else {
                                        this.wordsBuilder_.addMessage(m);
                                    }
                                    break;
                                case 96:
                                    this.durationMs_ = input.readInt32();
                                    this.bitField0_ |= 8;
                                    break;
                                case 106:
                                    this.dataType_ = input.readStringRequireUtf8();
                                    this.bitField0_ |= 16;
                                    break;
                                case 114:
                                    Translation translation = (Translation) input.readMessage(Translation.parser(), extensionRegistry);
                                    if (this.transBuilder_ == null) {
                                        this.ensureTransIsMutable();
                                        this.trans_.add(translation);
                                    } else {
                                        this.transBuilder_.addMessage(translation);
                                    }
                                    break;
                                case 122:
                                    this.culture_ = input.readStringRequireUtf8();
                                    this.bitField0_ |= 64;
                                    break;
                                case 128:
                                    this.textTs_ = input.readInt64();
                                    this.bitField0_ |= 128;
                                    break;
                                case 146:
                                    input.readMessage(this.getOriginalTranscriptFieldBuilder().getBuilder(), extensionRegistry);
                                    this.bitField0_ |= 256;
                                    break;
                                case 152:
                                    this.sentenceId_ = input.readInt64();
                                    this.bitField0_ |= 512;
                                    break;
                                default:
                                    if (!super.parseUnknownField(input, extensionRegistry, tag)) {
                                        done = true;
                                    }
                            }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        throw e.unwrapIOException();
                    } finally {
                        this.onChanged();
                    }

                    return this;
                }
            }

            public long getUid() {
                return this.uid_;
            }

            public Builder setUid(long value) {
                this.uid_ = value;
                this.bitField0_ |= 1;
                this.onChanged();
                return this;
            }

            public Builder clearUid() {
                this.bitField0_ &= -2;
                this.uid_ = 0L;
                this.onChanged();
                return this;
            }

            public long getTime() {
                return this.time_;
            }

            public Builder setTime(long value) {
                this.time_ = value;
                this.bitField0_ |= 2;
                this.onChanged();
                return this;
            }

            public Builder clearTime() {
                this.bitField0_ &= -3;
                this.time_ = 0L;
                this.onChanged();
                return this;
            }

            private void ensureWordsIsMutable() {
                if ((this.bitField0_ & 4) == 0) {
                    this.words_ = new ArrayList(this.words_);
                    this.bitField0_ |= 4;
                }

            }

            public List<Word> getWordsList() {
                return this.wordsBuilder_ == null ? Collections.unmodifiableList(this.words_) : this.wordsBuilder_.getMessageList();
            }

            public int getWordsCount() {
                return this.wordsBuilder_ == null ? this.words_.size() : this.wordsBuilder_.getCount();
            }

            public Word getWords(int index) {
                return this.wordsBuilder_ == null ? (Word) this.words_.get(index) : (Word) this.wordsBuilder_.getMessage(index);
            }

            public Builder setWords(int index, Word value) {
                if (this.wordsBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }

                    this.ensureWordsIsMutable();
                    this.words_.set(index, value);
                    this.onChanged();
                } else {
                    this.wordsBuilder_.setMessage(index, value);
                }

                return this;
            }

            public Builder setWords(int index, Word.Builder builderForValue) {
                if (this.wordsBuilder_ == null) {
                    this.ensureWordsIsMutable();
                    this.words_.set(index, builderForValue.build());
                    this.onChanged();
                } else {
                    this.wordsBuilder_.setMessage(index, builderForValue.build());
                }

                return this;
            }

            public Builder addWords(Word value) {
                if (this.wordsBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }

                    this.ensureWordsIsMutable();
                    this.words_.add(value);
                    this.onChanged();
                } else {
                    this.wordsBuilder_.addMessage(value);
                }

                return this;
            }

            public Builder addWords(int index, Word value) {
                if (this.wordsBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }

                    this.ensureWordsIsMutable();
                    this.words_.add(index, value);
                    this.onChanged();
                } else {
                    this.wordsBuilder_.addMessage(index, value);
                }

                return this;
            }

            public Builder addWords(Word.Builder builderForValue) {
                if (this.wordsBuilder_ == null) {
                    this.ensureWordsIsMutable();
                    this.words_.add(builderForValue.build());
                    this.onChanged();
                } else {
                    this.wordsBuilder_.addMessage(builderForValue.build());
                }

                return this;
            }

            public Builder addWords(int index, Word.Builder builderForValue) {
                if (this.wordsBuilder_ == null) {
                    this.ensureWordsIsMutable();
                    this.words_.add(index, builderForValue.build());
                    this.onChanged();
                } else {
                    this.wordsBuilder_.addMessage(index, builderForValue.build());
                }

                return this;
            }

            public Builder addAllWords(Iterable<? extends Word> values) {
                if (this.wordsBuilder_ == null) {
                    this.ensureWordsIsMutable();
                    com.google.protobuf.AbstractMessageLite.Builder.addAll(values, this.words_);
                    this.onChanged();
                } else {
                    this.wordsBuilder_.addAllMessages(values);
                }

                return this;
            }

            public Builder clearWords() {
                if (this.wordsBuilder_ == null) {
                    this.words_ = Collections.emptyList();
                    this.bitField0_ &= -5;
                    this.onChanged();
                } else {
                    this.wordsBuilder_.clear();
                }

                return this;
            }

            public Builder removeWords(int index) {
                if (this.wordsBuilder_ == null) {
                    this.ensureWordsIsMutable();
                    this.words_.remove(index);
                    this.onChanged();
                } else {
                    this.wordsBuilder_.remove(index);
                }

                return this;
            }

            public Word.Builder getWordsBuilder(int index) {
                return (Word.Builder) this.getWordsFieldBuilder().getBuilder(index);
            }

            public WordOrBuilder getWordsOrBuilder(int index) {
                return this.wordsBuilder_ == null ? (WordOrBuilder) this.words_.get(index) : (WordOrBuilder) this.wordsBuilder_.getMessageOrBuilder(index);
            }

            public List<? extends WordOrBuilder> getWordsOrBuilderList() {
                return this.wordsBuilder_ != null ? this.wordsBuilder_.getMessageOrBuilderList() : Collections.unmodifiableList(this.words_);
            }

            public Word.Builder addWordsBuilder() {
                return (Word.Builder) this.getWordsFieldBuilder().addBuilder(Word.getDefaultInstance());
            }

            public Word.Builder addWordsBuilder(int index) {
                return (Word.Builder) this.getWordsFieldBuilder().addBuilder(index, Word.getDefaultInstance());
            }

            public List<Word.Builder> getWordsBuilderList() {
                return this.getWordsFieldBuilder().getBuilderList();
            }

            private RepeatedFieldBuilderV3<Word, Word.Builder, WordOrBuilder> getWordsFieldBuilder() {
                if (this.wordsBuilder_ == null) {
                    this.wordsBuilder_ = new RepeatedFieldBuilderV3<Word,Word.Builder,WordOrBuilder>(this.words_, (this.bitField0_ & 4) != 0, this.getParentForChildren(), this.isClean());
                    this.words_ = null;
                }

                return this.wordsBuilder_;
            }

            public int getDurationMs() {
                return this.durationMs_;
            }

            public Builder setDurationMs(int value) {
                this.durationMs_ = value;
                this.bitField0_ |= 8;
                this.onChanged();
                return this;
            }

            public Builder clearDurationMs() {
                this.bitField0_ &= -9;
                this.durationMs_ = 0;
                this.onChanged();
                return this;
            }

            public String getDataType() {
                Object ref = this.dataType_;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString) ref;
                    String s = bs.toStringUtf8();
                    this.dataType_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            public ByteString getDataTypeBytes() {
                Object ref = this.dataType_;
                if (ref instanceof String) {
                    ByteString b = ByteString.copyFromUtf8((String) ref);
                    this.dataType_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            public Builder setDataType(String value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.dataType_ = value;
                    this.bitField0_ |= 16;
                    this.onChanged();
                    return this;
                }
            }

            public Builder clearDataType() {
                this.dataType_ = AgoraSpeech2TextProtobuffer.Text.getDefaultInstance().getDataType();
                this.bitField0_ &= -17;
                this.onChanged();
                return this;
            }

            public Builder setDataTypeBytes(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    AbstractMessageLite.checkByteStringIsUtf8(value);
                    this.dataType_ = value;
                    this.bitField0_ |= 16;
                    this.onChanged();
                    return this;
                }
            }

            private void ensureTransIsMutable() {
                if ((this.bitField0_ & 32) == 0) {
                    this.trans_ = new ArrayList(this.trans_);
                    this.bitField0_ |= 32;
                }

            }

            public List<Translation> getTransList() {
                return this.transBuilder_ == null ? Collections.unmodifiableList(this.trans_) : this.transBuilder_.getMessageList();
            }

            public int getTransCount() {
                return this.transBuilder_ == null ? this.trans_.size() : this.transBuilder_.getCount();
            }

            public Translation getTrans(int index) {
                return this.transBuilder_ == null ? (Translation) this.trans_.get(index) : (Translation) this.transBuilder_.getMessage(index);
            }

            public Builder setTrans(int index, AgoraSpeech2TextProtobuffer.Translation value) {
                if (this.transBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }

                    this.ensureTransIsMutable();
                    this.trans_.set(index, value);
                    this.onChanged();
                } else {
                    this.transBuilder_.setMessage(index, value);
                }

                return this;
            }

            public Builder setTrans(int index, AgoraSpeech2TextProtobuffer.Translation.Builder builderForValue) {
                if (this.transBuilder_ == null) {
                    this.ensureTransIsMutable();
                    this.trans_.set(index, builderForValue.build());
                    this.onChanged();
                } else {
                    this.transBuilder_.setMessage(index, builderForValue.build());
                }

                return this;
            }

            public Builder addTrans(AgoraSpeech2TextProtobuffer.Translation value) {
                if (this.transBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }

                    this.ensureTransIsMutable();
                    this.trans_.add(value);
                    this.onChanged();
                } else {
                    this.transBuilder_.addMessage(value);
                }

                return this;
            }

            public Builder addTrans(int index, AgoraSpeech2TextProtobuffer.Translation value) {
                if (this.transBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }

                    this.ensureTransIsMutable();
                    this.trans_.add(index, value);
                    this.onChanged();
                } else {
                    this.transBuilder_.addMessage(index, value);
                }

                return this;
            }

            public Builder addTrans(Translation.Builder builderForValue) {
                if (this.transBuilder_ == null) {
                    this.ensureTransIsMutable();
                    this.trans_.add(builderForValue.build());
                    this.onChanged();
                } else {
                    this.transBuilder_.addMessage(builderForValue.build());
                }

                return this;
            }

            public Builder addTrans(int index, Translation.Builder builderForValue) {
                if (this.transBuilder_ == null) {
                    this.ensureTransIsMutable();
                    this.trans_.add(index, builderForValue.build());
                    this.onChanged();
                } else {
                    this.transBuilder_.addMessage(index, builderForValue.build());
                }

                return this;
            }

            public Builder addAllTrans(Iterable<? extends Translation> values) {
                if (this.transBuilder_ == null) {
                    this.ensureTransIsMutable();
                    com.google.protobuf.AbstractMessageLite.Builder.addAll(values, this.trans_);
                    this.onChanged();
                } else {
                    this.transBuilder_.addAllMessages(values);
                }

                return this;
            }

            public Builder clearTrans() {
                if (this.transBuilder_ == null) {
                    this.trans_ = Collections.emptyList();
                    this.bitField0_ &= -33;
                    this.onChanged();
                } else {
                    this.transBuilder_.clear();
                }

                return this;
            }

            public Builder removeTrans(int index) {
                if (this.transBuilder_ == null) {
                    this.ensureTransIsMutable();
                    this.trans_.remove(index);
                    this.onChanged();
                } else {
                    this.transBuilder_.remove(index);
                }

                return this;
            }

            public Translation.Builder getTransBuilder(int index) {
                return (Translation.Builder) this.getTransFieldBuilder().getBuilder(index);
            }

            public TranslationOrBuilder getTransOrBuilder(int index) {
                return this.transBuilder_ == null ? (TranslationOrBuilder) this.trans_.get(index) : (TranslationOrBuilder) this.transBuilder_.getMessageOrBuilder(index);
            }

            public List<? extends TranslationOrBuilder> getTransOrBuilderList() {
                return this.transBuilder_ != null ? this.transBuilder_.getMessageOrBuilderList() : Collections.unmodifiableList(this.trans_);
            }

            public Translation.Builder addTransBuilder() {
                return (Translation.Builder) this.getTransFieldBuilder().addBuilder(Translation.getDefaultInstance());
            }

            public Translation.Builder addTransBuilder(int index) {
                return (Translation.Builder) this.getTransFieldBuilder().addBuilder(index, Translation.getDefaultInstance());
            }

            public List<Translation.Builder> getTransBuilderList() {
                return this.getTransFieldBuilder().getBuilderList();
            }

            private RepeatedFieldBuilderV3<Translation, Translation.Builder, TranslationOrBuilder> getTransFieldBuilder() {
                if (this.transBuilder_ == null) {
                    this.transBuilder_ = new RepeatedFieldBuilderV3<Translation,Translation.Builder,TranslationOrBuilder>(this.trans_, (this.bitField0_ & 32) != 0, this.getParentForChildren(), this.isClean());
                    this.trans_ = null;
                }

                return this.transBuilder_;
            }

            public String getCulture() {
                Object ref = this.culture_;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString) ref;
                    String s = bs.toStringUtf8();
                    this.culture_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            public ByteString getCultureBytes() {
                Object ref = this.culture_;
                if (ref instanceof String) {
                    ByteString b = ByteString.copyFromUtf8((String) ref);
                    this.culture_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            public Builder setCulture(String value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.culture_ = value;
                    this.bitField0_ |= 64;
                    this.onChanged();
                    return this;
                }
            }

            public Builder clearCulture() {
                this.culture_ = AgoraSpeech2TextProtobuffer.Text.getDefaultInstance().getCulture();
                this.bitField0_ &= -65;
                this.onChanged();
                return this;
            }

            public Builder setCultureBytes(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    AbstractMessageLite.checkByteStringIsUtf8(value);
                    this.culture_ = value;
                    this.bitField0_ |= 64;
                    this.onChanged();
                    return this;
                }
            }

            public long getTextTs() {
                return this.textTs_;
            }

            public Builder setTextTs(long value) {
                this.textTs_ = value;
                this.bitField0_ |= 128;
                this.onChanged();
                return this;
            }

            public Builder clearTextTs() {
                this.bitField0_ &= -129;
                this.textTs_ = 0L;
                this.onChanged();
                return this;
            }

            public boolean hasOriginalTranscript() {
                return (this.bitField0_ & 256) != 0;
            }

            public OriginalTranscript getOriginalTranscript() {
                return this.originalTranscriptBuilder_ == null ? (this.originalTranscript_ == null ? AgoraSpeech2TextProtobuffer.OriginalTranscript.getDefaultInstance() : this.originalTranscript_) : (OriginalTranscript) this.originalTranscriptBuilder_.getMessage();
            }

            public Builder setOriginalTranscript(OriginalTranscript value) {
                if (this.originalTranscriptBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }

                    this.originalTranscript_ = value;
                } else {
                    this.originalTranscriptBuilder_.setMessage(value);
                }

                this.bitField0_ |= 256;
                this.onChanged();
                return this;
            }

            public Builder setOriginalTranscript(OriginalTranscript.Builder builderForValue) {
                if (this.originalTranscriptBuilder_ == null) {
                    this.originalTranscript_ = builderForValue.build();
                } else {
                    this.originalTranscriptBuilder_.setMessage(builderForValue.build());
                }

                this.bitField0_ |= 256;
                this.onChanged();
                return this;
            }

            public Builder mergeOriginalTranscript(OriginalTranscript value) {
                if (this.originalTranscriptBuilder_ == null) {
                    if ((this.bitField0_ & 256) != 0 && this.originalTranscript_ != null && this.originalTranscript_ != AgoraSpeech2TextProtobuffer.OriginalTranscript.getDefaultInstance()) {
                        this.getOriginalTranscriptBuilder().mergeFrom(value);
                    } else {
                        this.originalTranscript_ = value;
                    }
                } else {
                    this.originalTranscriptBuilder_.mergeFrom(value);
                }

                this.bitField0_ |= 256;
                this.onChanged();
                return this;
            }

            public Builder clearOriginalTranscript() {
                this.bitField0_ &= -257;
                this.originalTranscript_ = null;
                if (this.originalTranscriptBuilder_ != null) {
                    this.originalTranscriptBuilder_.dispose();
                    this.originalTranscriptBuilder_ = null;
                }

                this.onChanged();
                return this;
            }

            public OriginalTranscript.Builder getOriginalTranscriptBuilder() {
                this.bitField0_ |= 256;
                this.onChanged();
                return (OriginalTranscript.Builder) this.getOriginalTranscriptFieldBuilder().getBuilder();
            }

            public OriginalTranscriptOrBuilder getOriginalTranscriptOrBuilder() {
                return this.originalTranscriptBuilder_ != null ? (OriginalTranscriptOrBuilder) this.originalTranscriptBuilder_.getMessageOrBuilder() : (this.originalTranscript_ == null ? AgoraSpeech2TextProtobuffer.OriginalTranscript.getDefaultInstance() : this.originalTranscript_);
            }

            private SingleFieldBuilderV3<OriginalTranscript, OriginalTranscript.Builder, OriginalTranscriptOrBuilder> getOriginalTranscriptFieldBuilder() {
                if (this.originalTranscriptBuilder_ == null) {
                    this.originalTranscriptBuilder_ = new SingleFieldBuilderV3<OriginalTranscript,AgoraSpeech2TextProtobuffer.OriginalTranscript.Builder,OriginalTranscriptOrBuilder>(this.getOriginalTranscript(), this.getParentForChildren(), this.isClean());
                    this.originalTranscript_ = null;
                }

                return this.originalTranscriptBuilder_;
            }

            public long getSentenceId() {
                return this.sentenceId_;
            }

            public Builder setSentenceId(long value) {
                this.sentenceId_ = value;
                this.bitField0_ |= 512;
                this.onChanged();
                return this;
            }

            public Builder clearSentenceId() {
                this.bitField0_ &= -513;
                this.sentenceId_ = 0L;
                this.onChanged();
                return this;
            }
        }
    }
}

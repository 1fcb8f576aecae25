/*
 * Parses a serialized protobuf file descriptor when the class loads and exposes its first message
 * type. The static block builds a FileDescriptor with no dependencies. The library then calls an
 * assigner that records the result through a(). Once it is recorded, getDescriptor() feeds the
 * first message type into a reflection accessor table covering one field, and both are kept as
 * public static finals.
 */
package com.google.protobuf;

public final class SourceContextProto {

    private SourceContextProto() {
    }

    static {
        // Raw descriptor bytes written as concatenated string literals; the library takes one byte
        // from each char.
        final String[] descriptorData = {
                "\n$google/protobuf/source_context.proto\022" +
                        "\017google.protobuf\"\"\n\rSourceContext\022\021\n\tf" +
                        "ile_name\030\001 \001(\tBU\n\023com.google.protobufB\022S" +
                        "ourceContextProtoP\001\240\001\001\242\002\003GPB\252\002\036Google." +
                        "Protobuf.WellKnownTypesb\006proto3"
        };

        // The library invokes this during internalBuildGeneratedFileFrom; the null return supplies
        // no extension registry.
        com.google.protobuf.Descriptors.FileDescriptor.InternalDescriptorAssigner assigner =
                new com.google.protobuf.Descriptors.FileDescriptor.InternalDescriptorAssigner() {
                    @Override
                    public com.google.protobuf.ExtensionRegistry assignDescriptors(
                            com.google.protobuf.Descriptors.FileDescriptor root) {
                        SourceContextProto.a(root);
                        return null;
                    }
                };
        com.google.protobuf.Descriptors.FileDescriptor
                .internalBuildGeneratedFileFrom(descriptorData, new com.google.protobuf.Descriptors.FileDescriptor[]{
                }, assigner);
        // Relies on the assigner having already run so that getDescriptor() is non-null; get(0)
        // throws on a file with no message types.
        a =
                getDescriptor().getMessageTypes().get(0);
        // Builds accessors for the single field name "FileName"; the names in this array must
        // follow the message's field order.
        b = new
                com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
                SourceContextProto.a,
                new String[]{"FileName",});
    }

    /**
     * No initializer here, so the value set by a() in the earlier static block is kept.
     */
    private static com.google.protobuf.Descriptors.FileDescriptor descriptor;
    public static final com.google.protobuf.Descriptors.Descriptor
            a;
    public static final com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
            b;

    public static com.google.protobuf.Descriptors.FileDescriptor a(
            com.google.protobuf.Descriptors.FileDescriptor descriptor) {
        SourceContextProto.descriptor = descriptor;
        return descriptor;
    }

    public static com.google.protobuf.Descriptors.FileDescriptor getDescriptor() {
        return descriptor;
    }

    public static void registerAllExtensions(
            com.google.protobuf.ExtensionRegistry registry) {
        SourceContextProto.registerAllExtensions((com.google.protobuf.ExtensionRegistryLite) registry);
    }

    /**
     * Does nothing; the full-registry overload casts and forwards to this method.
     */
    public static void registerAllExtensions(
            com.google.protobuf.ExtensionRegistryLite registry) {
    }
}

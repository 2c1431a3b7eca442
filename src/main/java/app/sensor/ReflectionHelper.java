/*
 * Mixes unrelated helpers. An instance's kind field chooses which enum table findByNumber reads,
 * and the two log methods print to standard output. Static methods read a class's header
 * annotations into a ReflectedClass, binary-search a newline-separated public-suffix byte list,
 * and map protocol names to WireProtocol values. equalTypes and checkSubtype route null arguments
 * to throwIllegalArgument, whose index picks the parameter and method named in the exception
 * message.
 */
package app.sensor;

import app.types.TypeConstructorRef;
import app.types.TypeRef;

import app.util.AnnotationProcessor;
import app.util.ClassMapping;

import checker.TypeEquality;

import kotlin.jvm.internal.Intrinsics;

import header.HeaderAnnotationVisitor;
import header.HeaderKind;
import header.HeaderReader;

import http.WireProtocol;

import httputil.TransportUtils;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.logging.Level;

import jvmnames.AnnotationNames;

import logging.LevelLogger;

import logsink.LogSink;

import metadata.ClassHeader;

import names.ClassRef;

import okhttp3.internal.publicsuffix.PublicSuffixDatabase;

import proto.ClassCategory;
import proto.ProjectionKind;

import protobuf.EnumLookup;
import protobuf.EnumValue;

import reflect.wrap.ReflectedClass;

import reflection.ClassIds;

import support.SpilleLoss;

import typecheck.TypeCheckCallbacks;

import versions.BytecodeVersion;
import versions.HeaderVersion;

/**
 * Shared implementation of type-check callbacks, enum lookups by number and
 * console logging; the behaviour of {@link #findByNumber(int)} depends on the kind.
 */
public class ReflectionHelper implements TypeCheckCallbacks, EnumLookup, LevelLogger, LogSink {

    /**
     * Selects the enum table in findByNumber: 7 reads ClassCategory, and every other value reads
     * ProjectionKind.
     */
    public int kind;

    public ReflectionHelper(int kind) {
        initKind(kind);
    }

    /**
     * Normalises kind through the switch in the two-argument initKind.
     */
    public ReflectionHelper(int kind, int a) {
        initKind(kind, a);
    }

    public ReflectionHelper(long value, int kind, SpilleLoss spilleLoss) {
        this.kind = kind;
    }

    /**
     * Reads the class's declared annotations into a HeaderReader. It returns a ReflectedClass
     * wrapping the class and the resulting ClassHeader, or null when no kind or metadata version
     * was read, or when required data is absent.
     */
    public static ReflectedClass readClassMetadata(Class<?> klass) {
        Intrinsics.checkNotNullParameter(klass, "klass");
        HeaderReader reader = new HeaderReader();
        Annotation[] annotations = klass.getDeclaredAnnotations();
        int count = annotations.length;

        for (int i = 0; i < count; ++i) {
            Annotation annotation = annotations[i];
            Intrinsics.checkNotNullExpressionValue(annotation, "annotation");
            Class annotationClass = ClassMapping.javaClassOf(ClassMapping.annotationClassOf(annotation));
            ClassRef classId = ClassIds.fromClass(annotationClass);
            HeaderAnnotationVisitor visitor;
            // The annotation whose name equals AnnotationNames.METADATA_NAME is always visited in
            // mode 0, whatever has been read before.
            if (classId.fqName().equals(AnnotationNames.METADATA_NAME)) {
                visitor = new HeaderAnnotationVisitor(reader, 0, 0);
            } else if (HeaderReader.skipKindAnnotations || reader.kind != null) {
                visitor = null;
            } else {
                // An annotation class listed in kindsByClassId sets the kind and is visited in
                // mode 1; unlisted annotations are ignored.
                HeaderKind kind = (HeaderKind) HeaderReader.kindsByClassId.get(classId);
                if (kind != null) {
                    reader.kind = kind;
                    visitor = new HeaderAnnotationVisitor(reader, 1, 0);
                } else {
                    visitor = null;
                }
            }

            if (visitor != null) {
                AnnotationProcessor.process(visitor, annotation, annotationClass);
            }
        }

        ClassHeader classHeader = null;
        // Both a kind and a metadata version are needed; without either the method returns null.
        if ((reader.kind != null) && (reader.metadataVersion != null)) {
            // Bit value 8 of the read flags is passed to HeaderVersion along with the version.
            HeaderVersion version = new HeaderVersion(reader.metadataVersion, (reader.flags & 8) != 0);
            boolean compatible = version.isCompatible();
            if (!compatible) {
                // Data written for an incompatible version is kept apart from the readable data
                reader.incompatibleData = reader.data;
                reader.data = null;
            }
            HeaderKind kind = reader.kind;
            // Only these three kinds need data for the header to be built.
            boolean needsData = kind == HeaderKind.CLASS || kind == HeaderKind.FILE_FACADE || kind == HeaderKind.MULTIFILE_CLASS_PART;
            // The header is skipped only when the version is compatible, the kind needs data and
            // no data was read. An incompatible version still yields a header even though its
            // readable data is now null.
            if (!compatible || !needsData || reader.data != null) {
                classHeader = new ClassHeader(
                        reader.kind,
                        version,
                        reader.bytecodeVersion != null ? reader.bytecodeVersion : BytecodeVersion.DEFAULT,
                        reader.data,
                        reader.incompatibleData,
                        reader.strings,
                        reader.extraString,
                        reader.flags,
                        reader.packageName
                );
            }
        }

        return classHeader != null ? new ReflectedClass(klass, classHeader) : null;
    }

    /**
     * Binary search over the newline-separated rules in {@code publicSuffixListBytes}
     * for the rule matching the domain labels from {@code labelIndex} on.
     */
    public static final String lookupDomainSuffix(byte[] publicSuffixListBytes, byte[][] domainLabels, int labelIndex) {
        byte[] publicSuffixListBytes2 = PublicSuffixDatabase.e;
        int low = 0;
        // low and high are byte offsets into the list, and each rule occupies the bytes between
        // two newline bytes.
        int high = publicSuffixListBytes.length;

        while (low < high) {
            int ruleStart;
            // Walks back from the midpoint to the newline before it, or to -1 at the start of the
            // list, so the increment below lands on the first byte of the rule containing the
            // midpoint.
            for (ruleStart = (low + high) / 2; ruleStart > -1 && publicSuffixListBytes[ruleStart] != (byte) 10; --ruleStart) {
            }

            ++ruleStart;
            int offset = 1;
            int ruleEnd;
            // Scans forward to the rule's closing newline; this relies on every rule, the last
            // included, ending with a newline byte.
            while (true) {
                ruleEnd = ruleStart + offset;
                if (publicSuffixListBytes[ruleEnd] == (byte) 10) {
                    break;
                }
                ++offset;
            }

            int ruleLength = ruleEnd - ruleStart;
            int currentLabel = labelIndex;
            boolean expectDot = false;
            int labelByteIndex = 0;
            int ruleByteIndex = 0;

            int compareResult;
            while (true) {
                int labelByte;
                // Between labels the domain side contributes a '.' byte (46), so the labels from
                // labelIndex on are compared as one dotted name.
                if (expectDot) {
                    labelByte = 46;
                    expectDot = false;
                } else {
                    byte b = domainLabels[currentLabel][labelByteIndex];
                    byte[] emptyBytes = TransportUtils.EMPTY_BYTES;
                    // Both sides are masked to 0..255 so bytes above 127 compare as unsigned
                    // values.
                    labelByte = b & 0xff;
                }

                byte ruleByte = publicSuffixListBytes[ruleStart + ruleByteIndex];
                byte[] emptyBytes = TransportUtils.EMPTY_BYTES;
                compareResult = labelByte - (ruleByte & 0xff);
                if (compareResult != 0) {
                    break;
                }

                ++ruleByteIndex;
                ++labelByteIndex;
                // Reaching the rule's end stops the comparison with compareResult 0, even if
                // domain bytes remain.
                if (ruleByteIndex == ruleLength) {
                    break;
                }

                if (domainLabels[currentLabel].length != labelByteIndex) {
                    continue;
                }

                // Reaching the end of the last label also stops with compareResult 0, even if rule
                // bytes remain.
                if (currentLabel == domainLabels.length - 1) {
                    break;
                }

                ++currentLabel;
                // -1 offsets the increment made after the dot is compared, so the next label
                // starts at byte 0.
                labelByteIndex = -1;
                expectDot = true;
            }

            // A positive difference means the domain sorts after this rule, so the search
            // continues past its newline.
            if (compareResult >= 0) {
                if (compareResult > 0) {
                    low = ruleEnd + 1;
                    continue;
                }

                // With every compared byte equal, the leftover lengths decide. More domain bytes
                // means search right, fewer means search left by falling through to the high
                // update, and equal lengths mean an exact match.
                int ruleBytesLeft = ruleLength - ruleByteIndex;
                int labelBytesLeft = domainLabels[currentLabel].length - labelByteIndex;

                for (int i = currentLabel + 1; i < domainLabels.length; ++i) {
                    labelBytesLeft += domainLabels[i].length;
                }

                if (labelBytesLeft >= ruleBytesLeft) {
                    if (labelBytesLeft <= ruleBytesLeft) {
                        Charset charset = StandardCharsets.UTF_8;
                        Intrinsics.checkNotNullExpressionValue(charset, "UTF_8");
                        // Example: labels co and uk from index 0 against rule co.uk compare c, o,
                        // the dot, u and k; both leftovers are 0, so "co.uk" is returned.
                        return new String(publicSuffixListBytes, ruleStart, ruleLength, charset);
                    }

                    low = ruleEnd + 1;
                    continue;
                }
            }

            // The domain sorts before this rule, so the upper bound moves to the newline that
            // precedes it.
            high = ruleStart - 1;
        }

        // null means the range emptied without an exact match.
        return null;
    }

    @Override
    public void logFailure(Level level, String message, Throwable cause) {
        // Printed as [LEVEL] message on standard output, with the cause's stack trace following on
        // the same stream, so a null cause throws NullPointerException.
        System.out.println("[" + level + "] " + message);
        cause.printStackTrace(System.out);
    }

    @Override
    public void log(Level level, String message) {
        System.out.println("[" + level + "] " + message);
    }

    @Override
    public EnumValue findByNumber(int i) {
        // Example: kind 7 with i 3 gives ENUM_ENTRY, and kind 0 with i 3 gives STAR; a number
        // outside a table's range returns null.
        switch (this.kind) {
            case 7:
                if (i == 0) return ClassCategory.CLASS;
                if (i == 1) return ClassCategory.INTERFACE;
                if (i == 2) return ClassCategory.ENUM_CLASS;
                if (i == 3) return ClassCategory.ENUM_ENTRY;
                if (i == 4) return ClassCategory.ANNOTATION_CLASS;
                if (i == 5) return ClassCategory.OBJECT;
                if (i == 6) return ClassCategory.COMPANION_OBJECT;
                return null;
            default:
                if (i == 0) return ProjectionKind.IN;
                if (i == 1) return ProjectionKind.OUT;
                if (i == 2) return ProjectionKind.INV;
                if (i == 3) return ProjectionKind.STAR;
                return null;
        }
    }

    public boolean equalTypes(TypeConstructorRef first, TypeConstructorRef second) {
        // Null arguments throw IllegalArgumentException through indexes 3 and 4, naming parameters
        // a and b of assertEqualTypeConstructors.
        if (first == null) {
            throwIllegalArgument(3);
        }

        if (second == null) {
            throwIllegalArgument(4);
        }

        return first.equals(second);
    }

    /**
     * Maps exact, case-sensitive protocol names to WireProtocol. Any other name throws IOException
     * quoting it, and a null name reaches concat and throws NullPointerException instead.
     */
    public static WireProtocol parseProtocol(String protocol) throws IOException {
        WireProtocol result;
        if (Intrinsics.areEqual(protocol, "http/1.0")) {
            result = WireProtocol.HTTP_1_0;
        } else if (Intrinsics.areEqual(protocol, "http/1.1")) {
            result = WireProtocol.HTTP_1_1;
        } else if (Intrinsics.areEqual(protocol, "h2_prior_knowledge")) {
            result = WireProtocol.H2_PRIOR_KNOWLEDGE;
        } else if (Intrinsics.areEqual(protocol, "h2")) {
            result = WireProtocol.HTTP_2;
        } else if (Intrinsics.areEqual(protocol, "spdy/3.1")) {
            result = WireProtocol.SPDY_3;
        } else {
            if (!Intrinsics.areEqual(protocol, "quic")) {
                throw new IOException("Unexpected protocol: ".concat(protocol));
            }

            result = WireProtocol.QUIC;
        }

        return result;
    }

    /**
     * Always throws. The index picks the parameter name and the method name in the message: 6
     * gives 'supertype' of assertSubtype and 10 gives 'subtype' of noCorrespondingSupertype.
     * Indexes 0 to 2, or any unlisted index, fall back to assertEqualTypes.
     */
    public static void throwIllegalArgument(int index) {
        Object[] args = new Object[3];
        switch (index) {
            case 0:
            default:
                args[0] = "a";
                break;
            case 1:
            case 4:
                args[0] = "b";
                break;
            case 2:
            case 7:
                args[0] = "typeCheckingProcedure";
                break;
            case 3:
                args[0] = "a";
                break;
            case 5:
            case 10:
                args[0] = "subtype";
                break;
            case 6:
            case 11:
                args[0] = "supertype";
                break;
            case 8:
                args[0] = "type";
                break;
            case 9:
                args[0] = "typeProjection";
        }

        // The class path in the message is a fixed string, the same for every index.
        args[1] = "kotlin/reflect/jvm/internal/impl/types/checker/TypeCheckerProcedureCallbacksImpl";
        switch (index) {
            case 3:
            case 4:
                args[2] = "assertEqualTypeConstructors";
                break;
            case 5:
            case 6:
            case 7:
                args[2] = "assertSubtype";
                break;
            case 8:
            case 9:
                args[2] = "capture";
                break;
            case 10:
            case 11:
                args[2] = "noCorrespondingSupertype";
                break;
            default:
                args[2] = "assertEqualTypes";
        }

        String message = String.format("Argument for @NotNull parameter '%s' of %s.%s must not be null", args);
        throw new IllegalArgumentException(message);
    }

    /**
     * Indexes 0, 1 and 2 report a, b and typeCheckingProcedure of assertEqualTypes. After the
     * checks, the result is whatever typeSystemContext.areEqual returns for parent then child.
     */
    public static boolean checkSubtype(TypeRef parentType, TypeRef childType, TypeEquality typeSystemContext) {
        if (parentType == null) {
            throwIllegalArgument(0);
        }

        if (childType == null) {
            throwIllegalArgument(1);
        }

        if (typeSystemContext == null) {
            throwIllegalArgument(2);
        }

        return typeSystemContext.areEqual(parentType, childType);
    }

    private void initKind(int kind) {
        this.kind = kind;
    }

    private void initKind(int kind, int a) {
        this.kind = kind;

        // Listed kinds are kept as given and every other value falls to 0. So new
        // ReflectionHelper(7, 0) ends with kind 0 and reads ProjectionKind, while new
        // ReflectionHelper(7) keeps 7.
        switch (kind) {
            case 1:
                this.initKind(1);
                break;
            case 2:
                this.initKind(2);
                break;
            case 3:
                this.initKind(3);
                break;
            case 5:
                this.initKind(5);
                break;
            case 6:
                this.initKind(6);
                break;
            case 9:
                this.initKind(9);
                break;
            case 10:
                this.initKind(10);
                break;
            case 13:
                this.initKind(13);
                break;
            case 14:
                this.initKind(14);
                break;
            case 15:
                this.initKind(15);
                break;
            case 16:
                this.initKind(16);
                break;
            case 17:
                this.initKind(17);
                break;
            case 18:
                this.initKind(18);
                break;
            case 19:
                this.initKind(19);
                break;
            default:
                this.initKind(0);
        }

    }
}

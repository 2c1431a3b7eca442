/*
 * Encodes a BoundingBox by adding five field descriptors (xMin, yMin, xMax, yMax, confidenceScore)
 * to an ObjectEncoderContext. The descriptors are built once in the static initializer and shared
 * by the single INSTANCE. Each one carries a FieldTag whose tag number, 1 through 5, follows the
 * order in which encode adds them.
 */
package app.util;

import camera.internal.FieldBuilder;
import com.google.android.gms.internal.measurement.j7_2;
import encoding.Encoder;
import encoding.FieldDescriptor;
import encoding.ObjectEncoderContext;
import tags.FieldTag;

import java.io.IOException;

public final class BoundingBoxEncoder implements Encoder {
    public static final BoundingBoxEncoder INSTANCE = new BoundingBoxEncoder();
    public static final FieldDescriptor confidenceField;
    public static final FieldDescriptor xMaxField;
    public static final FieldDescriptor xMinField;
    public static final FieldDescriptor yMaxField;
    public static final FieldDescriptor yMinField;

    static {
        FieldBuilder xMinBuilder = FieldDescriptor.builder("xMin");
        FieldTag fieldTag = new FieldTag(7);
        fieldTag.tag = 1;
        xMinField = j7_2.m(fieldTag, xMinBuilder);
        FieldBuilder yMinBuilder = FieldDescriptor.builder("yMin");
        FieldTag fieldTag2 = new FieldTag(7);
        fieldTag2.tag = 2;
        yMinField = j7_2.m(fieldTag2, yMinBuilder);
        FieldBuilder xMaxBuilder = FieldDescriptor.builder("xMax");
        FieldTag fieldTag3 = new FieldTag(7);
        fieldTag3.tag = 3;
        xMaxField = j7_2.m(fieldTag3, xMaxBuilder);
        FieldBuilder yMaxBuilder = FieldDescriptor.builder("yMax");
        FieldTag fieldTag4 = new FieldTag(7);
        fieldTag4.tag = 4;
        yMaxField = j7_2.m(fieldTag4, yMaxBuilder);
        FieldBuilder confidenceBuilder = FieldDescriptor.builder("confidenceScore");
        FieldTag fieldTag5 = new FieldTag(7);
        fieldTag5.tag = 5;
        confidenceField = j7_2.m(fieldTag5, confidenceBuilder);
    }

    @Override
    public final void encode(final Object value, final Object context) throws IOException {
        // The casts throw ClassCastException when the caller passes anything but a BoundingBox and
        // an ObjectEncoderContext.
        BoundingBox boundingBox = (BoundingBox) value;
        ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) context;
        // Each getClass call throws NullPointerException when the box is null, so a null box fails
        // before any field is added.
        boundingBox.getClass();
        // Fields are added in tag order, from xMin (1) to confidenceScore (5).
        objectEncoderContext.add(xMinField, null);
        boundingBox.getClass();
        objectEncoderContext.add(yMinField, null);
        boundingBox.getClass();
        objectEncoderContext.add(xMaxField, null);
        boundingBox.getClass();
        objectEncoderContext.add(yMaxField, null);
        boundingBox.getClass();
        objectEncoderContext.add(confidenceField, null);
    }
}

/*
 * A stateless predicate over an ElementNode's holder attachment that tests the attachment's own
 * type. It is looser than ClassNodeFilter: any ReferenceAttachment passes whatever it points to.
 */
package filters;

import app.collections.SuspendLambda;

import app.types.Element;
import app.types.ElementNode;

import kotlin.jvm.internal.Intrinsics;

import app.attachments.Attachment;
import app.attachments.ReferenceAttachment;

import app.decorations.MentionItemDecoration;

import app.functions.GuideItem;

/** Matches an [ElementNode] whose holder's attachment is a [MentionItemDecoration] or a [ReferenceAttachment]. */
public final class TypeNodeFilter extends SuspendLambda implements GuideItem {
    public static final TypeNodeFilter INSTANCE = new TypeNodeFilter();

    public TypeNodeFilter() {
        super(1);
    }

    @Override
    public final Object invoke(Object obj) {
        Element content = (ElementNode)obj;
        Intrinsics.checkNotNullParameter(content, "it");
        Attachment attachment = content.getHolder().getAttachment();
        // For example, a ReferenceAttachment referring to a plain object passes here but fails
        // ClassNodeFilter. A MentionItemDecoration set directly as the attachment passes only
        // here.
        return attachment != null && (attachment instanceof MentionItemDecoration || attachment instanceof ReferenceAttachment);
    }
}

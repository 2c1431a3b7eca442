/*
 * A single-argument predicate that takes an ElementNode, follows it to its holder's attachment,
 * and then inspects what that attachment refers to rather than the attachment itself. Callers are
 * expected to share the stateless INSTANCE.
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

/** Matches an [ElementNode] whose holder's attachment is a [ReferenceAttachment] referring to a [MentionItemDecoration]. */
public final class ClassNodeFilter extends SuspendLambda implements GuideItem {
    public static final ClassNodeFilter INSTANCE = new ClassNodeFilter();

    public ClassNodeFilter() {
        super(1);
    }

    @Override
    public final Object invoke(Object obj) {
        // A non-ElementNode argument fails here with ClassCastException. A null argument passes
        // the cast and is rejected on the next line with an exception naming "it".
        Element content = (ElementNode)obj;
        Intrinsics.checkNotNullParameter(content, "it");
        Attachment attachment = content.getHolder().getAttachment();
        // instanceof is false for null, so a missing attachment yields false. A
        // ReferenceAttachment whose reference is anything other than a MentionItemDecoration also
        // yields false.
        return attachment != null && attachment instanceof ReferenceAttachment && ((ReferenceAttachment)attachment).getReference() instanceof MentionItemDecoration;
    }
}

/*
 * Holds the shared qualified-name constant for kotlin.suspend.
 */
package proto.context;

import names.QualifiedName;

public abstract class CoroutineNames {
    public static final QualifiedName SUSPEND_FQ_NAME = new QualifiedName("kotlin.suspend");
}

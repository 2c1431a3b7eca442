package proto.context;

import naming.FqName;

public abstract class CoroutineNames {
    public static final FqName SUSPEND_FQ_NAME = new FqName("kotlin.suspend");
}

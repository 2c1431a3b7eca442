/*
 * Holds one constant, 0, and cannot be instantiated.
 */
package customtabs;

/**
 * The Custom Tabs service stub's class, read once before the bound binder is looked at.
 */
public final class ServiceStub {
    public static final int value = 0;

    private ServiceStub() {}
}

/*
 * IOException subclass with no fields or constructors of its own.
 */
package app.analytics;

import java.io.IOException;

public final class StreamException extends IOException {}

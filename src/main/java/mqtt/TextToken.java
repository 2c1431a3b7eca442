/*
 * An immutable string wrapper whose toString returns the value as is, even null.
 */
package mqtt;

public final class TextToken {
    public final String value;

    public TextToken(String value) {
        this.value = value;
    }

    public final String toString() {
        return this.value;
    }
}

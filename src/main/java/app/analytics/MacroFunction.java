/*
 * Value holding an instruction name and its argument list, rendered as a star, the name, a colon
 * and the list.
 */
package app.analytics;

import java.util.ArrayList;
import java.util.List;

public final class MacroFunction extends Value {
  public final String name;
  public final List args;

  public MacroFunction(String name, ArrayList args) {
    if (name == null) {
      throw new NullPointerException("Instruction name must be a string.");
    } else {
      this.name = name;
      this.args = args;
    }
  }

  @Override
  public final Object asObject() {
    // The object form is the same text that toString produces.
    return this.toString();
  }

  @Override
  public final String toString() {
    String args = this.args.toString();
    // For example, name "foo" with a list of the strings a and b gives "*foo: [a, b]".
    return "*" + this.name + ": " + args;
  }
}

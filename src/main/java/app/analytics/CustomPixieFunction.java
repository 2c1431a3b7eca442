/*
 * Runs a custom instruction encoded as JSON, taken from the single string argument, and returns
 * its result or ABSENT.
 */
package app.analytics;

import app.pixie.InstructionParser;
import app.util.Logger2;

import org.json.JSONArray;
import org.json.JSONException;

public final class CustomPixieFunction extends AbstractFunctionEvaluator {

  public final EvalContext context;
  public final int returnsValue;

  public CustomPixieFunction(int returnsValue, EvalContext context) {
    this.returnsValue = returnsValue;
    this.context = context;
  }

  @Override
  public final Value evaluate(EvalContext evalContext, Value... args) {
    Value absent = InternalValue.ABSENT;
    app.base.Preconditions.checkArgument(args.length == 1);
    app.base.Preconditions.checkArgument(args[0] instanceof StringValue);
    try {
      JSONArray returnInstructions =
          new JSONArray(((StringValue) args[0]).value).getJSONArray(0);
      PixieInstruction instruction = InstructionParser.parse(returnInstructions);
      // The stored context is bound to the instruction, while the caller's evalContext is what it
      // executes against.
      instruction.context = this.context;
      Value result = instruction.execute(evalContext);
      return (this.returnsValue != 0) ? result : absent;
    } catch (JSONException e) {
      Logger2.warn("Unable to convert Custom Pixie to instruction", e);
      return absent;
    }
  }
}

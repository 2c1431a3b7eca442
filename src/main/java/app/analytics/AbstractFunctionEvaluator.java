package app.analytics;

import app.common.Preconditions;
import app.util.ValueResolver;

public abstract class AbstractFunctionEvaluator implements FunctionEvaluator {
  @Override
  public final Value evaluate(EvalContext context, Value... args) {
    // A null args array fails here, before any argument is looked at.
    Preconditions.checkArgument(args != null);

    Value[] strippedArgs = new Value[args.length];
    for (int i = 0; i < args.length; i++) {
      Preconditions.checkArgument(args[i] != null);
      Preconditions.checkArgument(args[i] != ControlValue.BREAK);
      Preconditions.checkArgument(args[i] != ControlValue.CONTINUE);
      // Control values are checked both before and after resolving, so evaluateInternal never
      // receives BREAK or CONTINUE.
      strippedArgs[i] = ValueResolver.resolve(context, args[i]);
      Preconditions.checkArgument(strippedArgs[i] != ControlValue.BREAK);
      Preconditions.checkArgument(strippedArgs[i] != ControlValue.CONTINUE);
    }

    Value result = evaluateInternal(context, strippedArgs);
    // Implementations must never return null; a null result fails this state check.
    Preconditions.checkState(result != null);
    return result;
  }

  /**
   * Implements the actual evaluation of the function. The arguments are already resolved.
   * @param context the context in which to evaluate this function
   * @param args an array containing the resolved values of the arguments.
   * @return the result of evaluating this function
   */
  public abstract Value evaluateInternal(EvalContext context, Value... args);
}

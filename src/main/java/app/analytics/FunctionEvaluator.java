package app.analytics;

/**
 * AbstractFunctionEvaluator implements this and resolves the arguments before evaluateInternal.
 */
public interface FunctionEvaluator {
  /**
   * Evaluates this function.
   * @param context the context in which to evaluate this function
   * @param args an array containing the values of the arguments
   * @return the result of evaluating this function
   */
  public abstract Value evaluate(EvalContext context, Value... args);
}

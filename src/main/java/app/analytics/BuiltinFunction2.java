/*
 * Runs a set of interpreter built-ins, each picked by an integer opcode. evaluateInternal switches
 * on opCode and treats args as already-evaluated Values, checking their count and type through
 * Preconditions. The control-flow opcodes (block, for-in, if/else, switch, return) run statement
 * lists through Evaluator.evaluateOne or evaluateAll against the shared EvalContext. They pass
 * InternalValue markers such as BREAK, RETURN or terminal results back to the caller. The other
 * opcodes read and write variables and properties, build arrays and objects, or do arithmetic and
 * string work, always returning a new or existing Value.
 */
package app.analytics;

import com.bumptech.glide.e_2;
import common.Preconditions;
import runtime.Evaluator;
import text.RandomUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A single stateless evaluator whose behaviour is fixed by the opcode given at construction, so
 * one instance stands for one built-in operation.
 */
public final class BuiltinFunction2 extends AbstractFunctionEvaluator {
   /**
    * Selects the switch branch in evaluateInternal; 0 through 28 have their own branches, and any
    * other value reaches the default branch, which lowercases a string.
    */
   public final int opCode;

   public BuiltinFunction2(int opCode) {
      this.opCode = opCode;
   }

   /**
    * Dispatches on opCode; argument errors surface as IllegalArgumentException from Preconditions
    * or from the explicit throws, and a context is needed only by the branches that evaluate
    * statements, touch variables or call functions.
    */
   @Override
   public final Value evaluateInternal(EvalContext context, Value... args) {
      // Each case returns directly, so no branch falls through into the next one.
      switch(this.opCode) {
      case 0:
         // Identity: the single argument is returned as it is.
         Preconditions.checkArgument(args.length == 1);
         return args[0];
      case 1:
         Preconditions.checkArgument(args.length == 1);
         Preconditions.checkArgument(!(args[0] instanceof MacroFunction));
         // typeof-style query: macros and internal markers are rejected before classification, so
         // only UNDEFINED and ordinary values reach the chain below.
         Preconditions.checkArgument(!Evaluator.isInternal(args[0]));
         String type;
         if (args[0] == InternalValue.UNDEFINED) {
            type = "undefined";
         } else if (args[0] instanceof BooleanValue) {
            type = "boolean";
         } else if (args[0] instanceof NumberValue) {
            type = "number";
         } else if (args[0] instanceof StringValue) {
            type = "string";
         } else if (args[0] instanceof FunctionValue) {
            type = "function";
         } else {
            // Anything not matched above, such as arrays or object maps, reports as "object".
            type = "object";
         }

         return new StringValue(type);
      case 2:
         // Method application: args are the receiver, the method name and an ArrayValue holding
         // the call arguments.
         Preconditions.checkArgument(args.length == 3);
         Preconditions.checkArgument(args[1] instanceof StringValue);
         Preconditions.checkArgument(args[2] instanceof ArrayValue);
         Value thisObject = args[0];
         String funcName = ((StringValue)args[1]).value;
         ArrayList<Value> funcArgs = ((ArrayValue)args[2]).items;
         Value result;
         boolean isOwnProperty;
         // A key present in the receiver's own properties map takes priority over a method found
         // through hasProperty/getMethod.
         if (thisObject.properties != null && thisObject.properties.containsKey(funcName)) {
            isOwnProperty = true;
         } else {
            isOwnProperty = false;
         }

         if (isOwnProperty) {
            Value prop = thisObject.get(funcName);
            if (!(prop instanceof FunctionValue)) {
               throw new IllegalArgumentException(RandomUtils.concat("Apply TypeError: ", funcName, " is not a function"));
            }

            FunctionValue methodContainer = (FunctionValue)prop;
            FunctionEvaluator method = methodContainer.function;
            // An own-property function is called with the argument list only; the receiver is not
            // passed to it.
            result = method.evaluate(context, (Value[])funcArgs.toArray(new Value[funcArgs.size()]));
         } else {
            if (!thisObject.hasProperty(funcName)) {
               throw new IllegalArgumentException(RandomUtils.concat("Apply TypeError: object has no ", funcName, " property"));
            }

            FunctionEvaluator propertyMethod = thisObject.getMethod(funcName);
            // For a method found through getMethod, the receiver is inserted at position 0 as an
            // implicit first argument. This changes the items list of the ArrayValue passed in
            // args[2] itself, so that array holds the receiver afterwards.
            funcArgs.add(0, thisObject);
            result = propertyMethod.evaluate(context, (Value[])funcArgs.toArray(new Value[funcArgs.size()]));
         }

         return result;
      case 3:
         // Assignment: args[0] holds the variable name and args[1] the value, which is also the
         // result so assignments can be chained.
         Preconditions.checkArgument(args.length == 2);
         Preconditions.checkArgument(args[0] instanceof StringValue);
         String dest = ((StringValue)args[0]).value;
         // Only variables the context already knows can be assigned; this branch never declares a
         // new one.
         if (!context.hasVariable(dest)) {
            throw new IllegalStateException("Attempting to assign to undefined variable " + dest);
         }
         context.setVariable(args[1], dest);
         return args[1];
      case 4:
         // Runs the statements until one yields a break, return or terminal value
         Preconditions.checkArgument(args.length == 1);
         Preconditions.checkArgument(args[0] instanceof ArrayValue);
         ArrayList<Value> statements = ((ArrayValue)args[0]).items;
         Value last = InternalValue.UNDEFINED;
         // Statements run in order; normal results are discarded, so without a control marker the
         // block yields UNDEFINED.
         Iterator statement = statements.iterator();

         while(true) {
            if (!statement.hasNext()) {
               break;
            }

            Value statement1 = (Value)statement.next();
            Value evaluated = Evaluator.evaluateOne(context, statement1);
            // BREAK, RETURN and terminal InternalValues stop the block and are handed upward so
            // that enclosing loops or functions can act on them.
            if (evaluated instanceof InternalValue && (evaluated == InternalValue.BREAK || evaluated == InternalValue.RETURN || ((InternalValue)evaluated).terminal)) {
               last = evaluated;
               break;
            }
         }

         return last;
      case 5:
         // Array literal: each argument becomes an element in the order given.
         ArrayList<Value> list = new ArrayList();

         for(int v = 0; v < args.length; ++v) {
            Value val = args[v];
            // Internal markers may not be stored as elements, except UNDEFINED and NONE, which
            // stand for missing values.
            Preconditions.checkArgument(!(val instanceof InternalValue) || val == InternalValue.UNDEFINED || val == InternalValue.NONE);
            list.add(val);
         }

         return new ArrayValue(list);
      case 6:
         HashMap<String, Value> map = new HashMap();

         // Object literal: args alternate key, value. With an odd count the last key has no value
         // and is skipped, since the loop stops at args.length - 1.
         for(int i = 0; i < args.length - 1; i += 2) {
            // Keys are passed through e_2.x before they go into the map; a repeated key keeps its
            // last value because HashMap.put overwrites.
            String key = e_2.x(args[i]);
            Value val = args[i + 1];
            if (val instanceof InternalValue && val != InternalValue.NONE && val != InternalValue.UNDEFINED) {
               throw new IllegalStateException("Illegal InternalType found in CreateObject.");
            }

            map.put(key, val);
         }

         // The map is wrapped in a NullValue, the same type that property assignment later checks
         // for its readOnly flag.
         return new NullValue(map);
      case 7:
         // Sequence or comma operator: all arguments were already evaluated, and the last one is
         // the result. With three arguments, args[2] is returned.
         Preconditions.checkArgument(args.length > 0);
         return args[args.length - 1];
      case 8:
         // for-in loop over the keys of the iterable value
         Preconditions.checkArgument(args.length == 3);
         Preconditions.checkArgument(args[0] instanceof StringValue);
         String loopVariable = ((StringValue)args[0]).value;
         // The loop variable has to exist already; each key is assigned to it through setVariable,
         // like a normal assignment.
         Preconditions.checkArgument(context.hasVariable(loopVariable));
         Value iterable = args[1];
         Preconditions.checkNotNull(iterable);
         Value loopBody = args[2];
         Preconditions.checkArgument(loopBody instanceof ArrayValue);
         ArrayList<Value> bodyItems = ((ArrayValue)loopBody).items;
         Value forInResult = InternalValue.UNDEFINED;
         Iterator keyIterator = iterable.keys();

         while(keyIterator.hasNext()) {
            context.setVariable((Value)keyIterator.next(), loopVariable);
            // The whole body runs once per key; a non-terminal result that is not BREAK lets the
            // loop go on to the next key.
            InternalValue bodyResult = Evaluator.evaluateAll(context, bodyItems);
            if (bodyResult == InternalValue.BREAK) {
               break;
            }

            // A terminal body result, such as a return, ends the loop and becomes the loop's
            // value; BREAK ends it with UNDEFINED.
            if (bodyResult.terminal) {
               forInResult = bodyResult;
               break;
            }
         }

         return forInResult;
      case 9:
         Preconditions.checkArgument(args.length == 2);
         Value target = args[0];
         Value keyValue = args[1];
         // Property read: the target may not be a container, except that strings always pass, and
         // neither operand may be an internal marker.
         Preconditions.checkArgument(target instanceof StringValue || !Evaluator.isContainer(target));
         Preconditions.checkArgument(!Evaluator.isInternal(target));
         Preconditions.checkArgument(!Evaluator.isInternal(keyValue));
         String propertyName = e_2.x(keyValue);
         if (target instanceof ArrayValue) {
            ArrayValue array = (ArrayValue)target;
            // Arrays answer "length" with their item count before any index check.
            if ("length".equals(propertyName)) {
               return new NumberValue((double)array.items.size());
            }

            double numericKey = e_2.v(keyValue);
            // The key counts as an index only when e_2.v gives a whole number and its
            // Integer.toString form equals the property name exactly; a key that fails either test
            // is looked up as a named property instead.
            if (numericKey == Math.floor(numericKey)) {
               int arrayIndex = (int)numericKey;
               if (propertyName.equals(Integer.toString(arrayIndex))) {
                  Value element = array.getItem(arrayIndex);
                  // An UNDEFINED element is not returned here but falls through to the ordinary
                  // property lookup at the end.
                  if (element != InternalValue.UNDEFINED) {
                     return element;
                  }
               }
            }
         } else if (target instanceof StringValue) {
            StringValue stringTarget = (StringValue)target;
            if ("length".equals(propertyName)) {
               return new NumberValue((double)stringTarget.value.length());
            }

            double numericIndex = e_2.v(keyValue);
            if (numericIndex == Math.floor(numericIndex)) {
               int charIndex = (int)numericIndex;
               // A string index must be a whole number inside 0..length-1; for "abc", index 1
               // gives "b", while index 3 is outside the range and gives UNDEFINED.
               if (propertyName.equals(Integer.toString(charIndex)) && charIndex >= 0 && charIndex < stringTarget.value.length()) {
                  return new StringValue(String.valueOf(stringTarget.value.charAt(charIndex)));
               }
            }

            // Other property names on strings are not looked up, so they always read as UNDEFINED.
            return InternalValue.UNDEFINED;
         }

         // Objects, and arrays whose key was not a usable index, resolve through the value's own
         // get.
         target = target.get(propertyName);
         return target;
      case 10:
         // if / else: the condition picks the branch to run
         int ifArgCount = args.length;
         boolean ifArgCountValid;
         switch(ifArgCount) {
         case 2:
            ifArgCountValid = true;
            break;
         case 3:
            ifArgCountValid = true;
            break;
         default:
            ifArgCountValid = false;
         }

         Preconditions.checkArgument(ifArgCountValid);
         Preconditions.checkArgument(args[1] instanceof ArrayValue);
         if (ifArgCount == 3) {
            Preconditions.checkArgument(args[2] instanceof ArrayValue);
         }

         // With a false condition and no else-block the branch stays empty, so evaluateAll runs no
         // statements.
         ArrayList<Value> branch = new ArrayList();
         if (e_2.D(args[0])) {
            branch = ((ArrayValue)args[1]).items;
         } else if (ifArgCount > 2) {
            branch = ((ArrayValue)args[2]).items;
         }

         InternalValue branchResult = Evaluator.evaluateAll(context, branch);
         // Only internal control results (break, return, terminal) leave the if; any other branch
         // result turns into UNDEFINED.
         return Evaluator.isInternal(branchResult) ? branchResult : InternalValue.UNDEFINED;
      case 11:
         Preconditions.checkArgument(args.length <= 1);
         Value returnValue = args.length > 0 ? args[0] : InternalValue.UNDEFINED;
         // Return: the value, or UNDEFINED when there is no argument, is wrapped in a new
         // InternalValue so enclosing blocks and loops stop and pass it upward.
         return new InternalValue(returnValue);
      case 12:
         // Property assignment
         Preconditions.checkArgument(args.length == 3);
         Value container = args[0];
         Value key = args[1];
         Value val = args[2];
         // Property write: NONE, UNDEFINED and internal markers are refused as container, key and
         // value alike.
         Preconditions.checkArgument(container != InternalValue.NONE);
         Preconditions.checkArgument(container != InternalValue.UNDEFINED);
         Preconditions.checkArgument(!Evaluator.isInternal(container));
         Preconditions.checkArgument(!Evaluator.isInternal(key));
         Preconditions.checkArgument(!Evaluator.isInternal(val));
         // A value for which Evaluator.isContainer is true is left unchanged, but the value is
         // still returned.
         if (!Evaluator.isContainer(container)) {
            String propertyKey = e_2.x(key);
            if (container instanceof NullValue) {
               // A read-only object ignores the write without raising an error and still returns
               // the value.
               if (((NullValue)container).readOnly) {
                  return val;
               }
            } else if (container instanceof ArrayValue) {
               ArrayValue arrayContainer = (ArrayValue)container;
               if ("length".equals(propertyKey)) {
                  // Setting "length" resizes the array; the new length must be finite and whole,
                  // so 2.5 or infinity fails the precondition.
                  double newLength = e_2.v(val);
                  boolean invalidLength = Double.isInfinite(newLength) || newLength != Math.floor(newLength);
                  Preconditions.checkArgument(!invalidLength);
                  arrayContainer.setLength((int)newLength);
                  return val;
               }

               double elementIndex = e_2.v(key);
               // Negative and infinite keys skip index handling and are stored as named properties
               // through setProperty instead.
               boolean validIndex = !Double.isInfinite(elementIndex) && elementIndex >= 0.0D;
               if (validIndex) {
                  int position = (int)elementIndex;
                  String indexText = Integer.toString(position);
                  // As in the read branch, the key must spell the integer exactly for the write to
                  // go to an element.
                  if (propertyKey.equals(indexText)) {
                     if (position < 0) {
                        throw new IndexOutOfBoundsException();
                     }

                     ArrayList<Value> elements = arrayContainer.items;
                     if (position >= elements.size()) {
                        // ArrayList.set throws for a position at or past the size, so the array is
                        // first resized through setLength(position + 1). For example, size 2 and
                        // key 5 request a length of 6 before index 5 is set.
                        arrayContainer.setLength(position + 1);
                     }

                     elements.set(position, val);
                     return val;
                  }
               }
            }

            // Reached by objects that are not read-only, by other non-container values, and by
            // array keys that are not valid indexes.
            container.setProperty(val, propertyKey);
         }

         return val;
      case 13:
         // switch: bodies run from the first matching case on; an extra trailing body is the default
         Preconditions.checkArgument(args.length == 3);
         Preconditions.checkArgument(args[1] instanceof ArrayValue);
         Preconditions.checkArgument(args[2] instanceof ArrayValue);
         Value switchValue = args[0];
         ArrayList<Value> caseValues = ((ArrayValue)args[1]).items;
         ArrayList<Value> caseBodies = ((ArrayValue)args[2]).items;
         // There may be at most one more body than case values; that extra last body is the
         // default.
         Preconditions.checkArgument(caseBodies.size() <= caseValues.size() + 1);
         Value switchResult = InternalValue.UNDEFINED;
         // Once a case has matched and its body has given an ordinary value, cont stays true and
         // the later bodies run without testing their case values, which gives fall-through.
         boolean cont = false;

         for(int i = 0; i < caseValues.size(); ++i) {
            // Case values are evaluated lazily in order and compared with e_2.E; after
            // fall-through starts they are no longer evaluated.
            if (cont || e_2.E(switchValue, Evaluator.evaluateOne(context, (Value)caseValues.get(i)))) {
               Value ret = Evaluator.evaluateOne(context, (Value)caseBodies.get(i));
               // A body whose result is an InternalValue other than RETURN, terminal or BREAK does
               // not turn on fall-through.
               if (ret instanceof InternalValue) {
                  if (ret == InternalValue.RETURN || ((InternalValue)ret).terminal) {
                     return ret;
                  }

                  if (ret == InternalValue.BREAK) {
                     // BREAK leaves the switch with UNDEFINED and skips the default body.
                     return InternalValue.UNDEFINED;
                  }
               } else {
                  cont = true;
               }
            }
         }

         // The default body runs whenever the loop finishes without returning, even if an earlier
         // case already matched. Only a RETURN or terminal result from it is kept; anything else
         // leaves the result UNDEFINED.
         if (caseValues.size() < caseBodies.size()) {
            Value defaultResult = Evaluator.evaluateOne(context, (Value)caseBodies.get(caseBodies.size() - 1));
            if (defaultResult instanceof InternalValue && (defaultResult == InternalValue.RETURN || ((InternalValue)defaultResult).terminal)) {
               switchResult = defaultResult;
            }
         }

         return switchResult;
      case 14:
         Preconditions.checkArgument(args.length == 2);
         Value left = args[0];
         Value right = args[1];
         // Addition: UNDEFINED and NONE are accepted as operands, but any other internal marker is
         // an error.
         if (left instanceof InternalValue && left != InternalValue.UNDEFINED && left != InternalValue.NONE || right instanceof InternalValue && right != InternalValue.UNDEFINED && right != InternalValue.NONE) {
            throw new IllegalArgumentException("Illegal InternalType passed to Add.");
         }

         // Objects, arrays and functions are first changed into StringValues through e_2.x, so
         // adding an array to a number always goes the string-concatenation way.
         if (left instanceof NullValue || left instanceof ArrayValue || left instanceof FunctionValue) {
            left = new StringValue(e_2.x(left));
         }

         if (right instanceof NullValue || right instanceof ArrayValue || right instanceof FunctionValue) {
            right = new StringValue(e_2.x(right));
         }

         // If either operand is a string, both pass through e_2.x and are joined; otherwise e_2.w
         // supplies the numeric result.
         return !(left instanceof StringValue) && !(right instanceof StringValue) ? new NumberValue(e_2.w(left, right)) : new StringValue(e_2.x(left) + e_2.x(right));
      case 15:
         Preconditions.checkArgument(args.length == 2);
         // Division where the edge cases are settled before the plain quotient: NaN on either
         // side, or infinity over infinity, gives NaN.
         double numerator = e_2.v(args[0]);
         double denominator = e_2.v(args[1]);
         if (!Double.isNaN(numerator) && !Double.isNaN(denominator)) {
            if (Double.isInfinite(numerator) && Double.isInfinite(denominator)) {
               return new NumberValue(Double.NaN);
            } else {
               boolean negativeNumerator = Double.compare(numerator, 0.0D) < 0.0D;
               boolean negativeDenominator = Double.compare(denominator, 0.0D) < 0.0D;
               boolean infiniteNumerator = Double.isInfinite(numerator);
               boolean negativeResult = negativeNumerator ^ negativeDenominator;
               // Infinity over a finite number keeps the sign from the XOR of operand signs; for
               // example -inf / 2 gives negative infinity.
               if (infiniteNumerator && !Double.isInfinite(denominator)) {
                  return new NumberValue(negativeResult ? Double.NEGATIVE_INFINITY : Double.POSITIVE_INFINITY);
               } else if (!Double.isInfinite(numerator) && Double.isInfinite(denominator)) {
                  return new NumberValue(0.0D);
               } else if (numerator == 0.0D) {
                  return denominator == 0.0D ? new NumberValue(Double.NaN) : new NumberValue(0.0D);
               } else if (!Double.isInfinite(numerator) && numerator != 0.0D && denominator == 0.0D) {
                  return new NumberValue(negativeResult ? Double.NEGATIVE_INFINITY : Double.POSITIVE_INFINITY);
               } else {
                  return new NumberValue(numerator / denominator);
               }
            }
         } else {
            return new NumberValue(Double.NaN);
         }
      case 16:
         Preconditions.checkArgument(args.length == 2);
         // Remainder: NaN inputs, an infinite dividend or a zero divisor give NaN; for example 5 %
         // 0 is NaN.
         double remNumerator = e_2.v(args[0]);
         double remDenominator = e_2.v(args[1]);
         if (!Double.isNaN(remNumerator) && !Double.isNaN(remDenominator)) {
            if (!Double.isInfinite(remNumerator) && remDenominator != 0.0D) {
               if (!Double.isInfinite(remNumerator) && Double.isInfinite(remDenominator)) {
                  // A finite dividend with an infinite divisor returns the dividend unchanged, so
                  // 5 % infinity is 5.
                  return new NumberValue(remNumerator);
               } else {
                  // Otherwise a zero dividend returns itself, and every remaining case uses Java's
                  // %, whose result takes the dividend's sign: -7 % 3 is -1.
                  return remNumerator == 0.0D && remDenominator != 0.0D && !Double.isInfinite(remDenominator) ? new NumberValue(remNumerator) : new NumberValue(remNumerator % remDenominator);
               }
            } else {
               return new NumberValue(Double.NaN);
            }
         } else {
            return new NumberValue(Double.NaN);
         }
      case 17:
         Preconditions.checkArgument(args.length == 2);
         // Multiplication: infinity times zero, in either order, gives NaN; finite operands are
         // multiplied directly.
         double multiplier = e_2.v(args[0]);
         double multiplicand = e_2.v(args[1]);
         if (!Double.isNaN(multiplier) && !Double.isNaN(multiplicand)) {
            if (Double.isInfinite(multiplier) && multiplicand == 0.0D || multiplier == 0.0D && Double.isInfinite(multiplicand)) {
               return new NumberValue(Double.NaN);
            } else if (!Double.isInfinite(multiplier) && !Double.isInfinite(multiplicand)) {
               return new NumberValue(multiplier * multiplicand);
            } else {
               // At least one operand is infinite here and neither is zero, so only the sign has
               // to be worked out: -inf * 3 gives negative infinity.
               boolean negativeMultiplier = Double.compare(multiplier, 0.0D) < 0.0D;
               boolean negativeMultiplicand = Double.compare(multiplicand, 0.0D) < 0.0D;
               return new NumberValue(negativeMultiplier ^ negativeMultiplicand ? Double.NEGATIVE_INFINITY : Double.POSITIVE_INFINITY);
            }
         } else {
            return new NumberValue(Double.NaN);
         }
      case 18:
         Preconditions.checkArgument(args.length == 2);
         // Subtraction reuses e_2.w with the second operand negated, so 5 - 3 is computed as
         // e_2.w(5, -3).
         return new NumberValue(e_2.w(args[0], new NumberValue(-e_2.v(args[1]))));
      case 19:
         int charAtArgCount = args.length;
         boolean charAtArgCountValid;
         switch(charAtArgCount) {
         case 1:
            charAtArgCountValid = true;
            break;
         case 2:
            charAtArgCountValid = true;
            break;
         default:
            charAtArgCountValid = false;
         }

         Preconditions.checkArgument(charAtArgCountValid);
         Preconditions.checkArgument(args[0] instanceof StringValue);
         String charAtString = ((StringValue)args[0]).value;
         // charAt: with no index argument the index is 0, and an index outside the string yields
         // an empty string rather than an error.
         int index = 0;
         if (charAtArgCount == 2) {
            index = (int)e_2.t(args[1]);
         }

         if (index >= 0 && index < charAtString.length()) {
            return new StringValue(String.valueOf(charAtString.charAt(index)));
         }

         return new StringValue("");
      case 20:
         Preconditions.checkArgument(args.length > 0);
         Preconditions.checkArgument(args[0] instanceof StringValue);
         String str = ((StringValue)args[0]).value;
         // concat: the receiver string is followed by every further argument, each passed through
         // e_2.x.
         StringBuilder sb = new StringBuilder(str);

         for(int i = 1; i < args.length; ++i) {
            sb.append(e_2.x(args[i]));
         }

         return new StringValue(sb.toString());
      case 21:
         int indexOfArgCount = args.length;
         boolean indexOfArgCountValid = false;
         switch(indexOfArgCount) {
         case 2:
            indexOfArgCountValid = true;
            break;
         case 3:
            indexOfArgCountValid = true;
         }

         Preconditions.checkArgument(indexOfArgCountValid);
         Preconditions.checkArgument(args[0] instanceof StringValue);
         String indexOfString = ((StringValue)args[0]).value;
         String searchText = e_2.x(args[1]);
         double offset = 0.0D;
         if (indexOfArgCount > 2) {
            offset = e_2.t(args[2]);
         }

         // indexOf: the start offset is clamped into 0..length, so -3 becomes 0 and 10 on "abc"
         // becomes 3. The search text is matched literally.
         offset = Math.min(Math.max(offset, 0.0D), (double)indexOfString.length());
         return new NumberValue((double)indexOfString.indexOf(searchText, (int)offset));
      case 22:
         Preconditions.checkArgument(args.length == 2 || args.length == 3);
         Preconditions.checkArgument(args[0] instanceof StringValue);
         String lastIndexOfString = ((StringValue)args[0]).value;
         String lastSearchText = e_2.x(args[1]);
         double lastOffset = Double.POSITIVE_INFINITY;
         // lastIndexOf: without an offset, or with one for which e_2.v gives NaN, the search
         // starts at +infinity, and the clamp brings that down to the string length.
         if (args.length == 3 && !Double.isNaN(e_2.v(args[2]))) {
            lastOffset = e_2.t(args[2]);
         }

         double clampedLastOffset = Math.min(Math.max(lastOffset, 0.0D), (double)lastIndexOfString.length());
         // For "abcabc" searching "bc" with no offset, the clamped start is 6 and the result is 4.
         return new NumberValue((double)lastIndexOfString.lastIndexOf(lastSearchText, (int)clampedLastOffset));
      case 23:
         int matchArgCount = args.length;
         boolean matchArgCountValid = false;
         switch(matchArgCount) {
         case 1:
            matchArgCountValid = true;
            break;
         case 2:
            matchArgCountValid = true;
         }

         Preconditions.checkArgument(matchArgCountValid);
         Preconditions.checkArgument(args[0] instanceof StringValue);
         String matchInput = ((StringValue)args[0]).value;
         // match: with no pattern argument the empty regex is used, which matches at position 0.
         String matchRegex = "";
         if (matchArgCount >= 2) {
            matchRegex = e_2.x(args[1]);
         }

         Pattern pattern = Pattern.compile(matchRegex);
         Matcher match = pattern.matcher(matchInput);
         Value matchResult = InternalValue.NONE;
         // Only the whole first match is returned, as a one-element array; capture groups are not
         // included, and no match gives NONE.
         if (match.find()) {
            ArrayList<Value> matchGroups = new ArrayList();
            matchGroups.add(new StringValue(match.group()));
            matchResult = new ArrayValue(matchGroups);
         }

         return matchResult;
      case 24:
         int replaceArgCount = args.length;
         Preconditions.checkArgument(replaceArgCount > 0 && replaceArgCount <= 3);
         Preconditions.checkArgument(args[0] instanceof StringValue);
         String replaceInput = ((StringValue)args[0]).value;
         // replace: with only a receiver the string is returned unchanged as a new StringValue.
         if (replaceArgCount == 1) {
            return new StringValue(replaceInput);
         }

         String searchString = e_2.x(args[1]);
         Value replacement = InternalValue.UNDEFINED;
         if (replaceArgCount >= 3) {
            replacement = args[2];
         }

         // The search text is found literally (indexOf, not a regex) and only its first occurrence
         // is replaced.
         int findIndex = replaceInput.indexOf(searchString);
         if (findIndex == -1) {
            return new StringValue(replaceInput);
         } else {
            String replacementText;
            if (replacement instanceof FunctionValue) {
               FunctionValue fn = (FunctionValue)replacement;
               // A function replacement is called with the matched text, its index and the whole
               // input, and its result is passed through e_2.x.
               Value substitution = fn.function.evaluate(context, new Value[]{new StringValue(searchString), new NumberValue((double)findIndex), new StringValue(replaceInput)});
               replacementText = e_2.x(substitution);
            } else {
               replacementText = e_2.x(replacement);
            }

            // The text before findIndex, the replacement text and the text after the match go to
            // RandomUtils.splice3; for "a-b-c" with "-", the pieces are "a", the replacement, and
            // "b-c".
            return new StringValue(RandomUtils.splice3(replaceInput.substring(0, findIndex), replacementText, replaceInput.substring(findIndex + searchString.length())));
         }
      case 25:
         int searchArgCount = args.length;
         boolean searchArgCountValid = false;
         switch(searchArgCount) {
         case 1:
            searchArgCountValid = true;
            break;
         case 2:
            searchArgCountValid = true;
         }

         Preconditions.checkArgument(searchArgCountValid);
         Preconditions.checkArgument(args[0] instanceof StringValue);
         String searchInput = ((StringValue)args[0]).value;
         String regexText = "";
         if (searchArgCount >= 2) {
            regexText = e_2.x(args[1]);
         }

         Pattern pat = Pattern.compile(regexText);
         Matcher mat = pat.matcher(searchInput);
         // search: the start index of the first regex match, or -1 when there is none.
         return mat.find() ? new NumberValue((double)mat.start()) : new NumberValue(-1.0D);
      case 26:
         int sliceArgCount = args.length;
         Preconditions.checkArgument(sliceArgCount > 0 && sliceArgCount <= 3);
         Preconditions.checkArgument(args[0] instanceof StringValue);
         String str2 = ((StringValue)args[0]).value;
         double sliceStart = 0.0D;
         if (sliceArgCount >= 2) {
            sliceStart = e_2.t(args[1]);
         }

         double sliceEnd = (double)str2.length();
         // slice: an explicit UNDEFINED end behaves like a missing one and keeps the end at the
         // string length.
         if (sliceArgCount == 3 && args[2] != InternalValue.UNDEFINED) {
            sliceEnd = e_2.t(args[2]);
         }

         // Negative positions count back from the end of the string
         if (sliceStart < 0.0D) {
            // For "abcdef" a start of -2 becomes 4, so with the default end the result is "ef"; a
            // start below -6 is clamped to 0.
            sliceStart = Math.max((double)str2.length() + sliceStart, 0.0D);
         } else {
            sliceStart = Math.min(sliceStart, (double)str2.length());
         }

         if (sliceEnd < 0.0D) {
            sliceEnd = Math.max((double)str2.length() + sliceEnd, 0.0D);
         } else {
            sliceEnd = Math.min(sliceEnd, (double)str2.length());
         }

         int beginIndex = (int)sliceStart;
         // An end before the start gives an empty string instead of an exception: start 4 and end
         // 2 give stopIndex max(0, -2) + 4 = 4.
         int stopIndex = Math.max(0, (int)sliceEnd - beginIndex) + beginIndex;
         return new StringValue(str2.substring(beginIndex, stopIndex));
      case 27:
         int splitArgCount = args.length;
         Preconditions.checkArgument(splitArgCount == 1 || splitArgCount == 2);
         Preconditions.checkArgument(args[0] instanceof StringValue);
         ArrayList<Value> parts = new ArrayList();
         // split: without a separator the result is a one-element array holding the original
         // string.
         if (splitArgCount == 1) {
            parts.add(args[0]);
         } else {
            String joined = ((StringValue)args[0]).value;
            String separator = e_2.x(args[1]);
            boolean isBlank = separator.isEmpty();
            // String.split treats the separator as a regular expression. A limit of -1 keeps
            // trailing empty strings, so "a,b," split by "," gives "a", "b", "".
            String[] substrings = joined.split(separator, isBlank ? 0 : -1);
            int i = 0;
            // Splitting on an empty separator yields a leading empty string, which is skipped
            if (isBlank && substrings.length > 0 && substrings[0].isEmpty()) {
               i = 1;
            }

            while(i < substrings.length) {
               parts.add(new StringValue(substrings[i]));
               ++i;
            }
         }

         return new ArrayValue(parts);
      case 28:
         int substringArgCount = args.length;
         Preconditions.checkArgument(substringArgCount > 0 && substringArgCount <= 3);
         Preconditions.checkArgument(args[0] instanceof StringValue);
         String str1 = ((StringValue)args[0]).value;
         // substring: a missing start goes to e_2.t as UNDEFINED; the end argument is evaluated
         // again through Evaluator.evaluateOne before e_2.t is applied.
         int startIndex = (int)e_2.t(substringArgCount < 2 ? InternalValue.UNDEFINED : args[1]);
         int endIndex = str1.length();
         if (substringArgCount == 3 && args[2] != InternalValue.UNDEFINED) {
            endIndex = (int)e_2.t(Evaluator.evaluateOne(context, args[2]));
         }

         int clampedStart = Math.min(Math.max(startIndex, 0), str1.length());
         int clampedEnd = Math.min(Math.max(endIndex, 0), str1.length());
         // Both ends are clamped into 0..length and swapped if reversed, so for "abcdef" the
         // bounds 4 and 1 give "bcd".
         return new StringValue(str1.substring(Math.min(clampedStart, clampedEnd), Math.max(clampedStart, clampedEnd)));
      default:
         // toLowerCase: String.toLowerCase() follows the rules of the JVM's default locale.
         Preconditions.checkArgument(args.length == 1);
         Preconditions.checkArgument(args[0] instanceof StringValue);
         return new StringValue(((StringValue)args[0]).value.toLowerCase());
      }
   }
}

/*
 * Runs one of a fixed set of built-in operations, chosen by the opcode given at construction, over
 * evaluated argument values. Most cases take an ArrayValue as argv[0]. They either build a new
 * ArrayValue, change the given one in place, or pass each set element, its index as a NumberValue
 * and the array itself to a FunctionValue's body. The later cases hand one or two plain values to
 * helpers in e_2 and wrap the result. Every case checks the argument count with Checks before
 * reading argv, so bad input fails there rather than with a cast or index error. The EvalContext
 * is only forwarded to callbacks and to the sort comparator.
 */
package app.analytics;

import android.text.TextUtils;

import app.support.ValueChecks;
import app.util.Checks;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stateless apart from the opcode, so one instance can be reused for any number of evaluations.
 */
public final class BuiltinFunction extends AbstractFunctionEvaluator {
    /**
     * Selects the branch in evaluateInternal. Any value not matched by a case falls to the default
     * branch, which returns its first argument.
     */
    public final int opcode;

    public BuiltinFunction(int opcode) {
        this.opcode = opcode;
    }

    /**
     * Dispatches on opcode. Array cases read and write the live elements list of argv[0], so
     * in-place cases change the caller's array object.
     */
    @Override // app.analytics.AbstractFunctionEvaluator
    public final Value evaluateInternal(EvalContext environment, Value... argv) {
        // Returned by cases that produce no value, and used to mark absent optional arguments. It
        // is compared by identity throughout.
        Value undefined = InternalValue.UNDEFINED;
        switch (this.opcode) {
            case 0: {
                // Concatenates without touching argv[0]: its elements are copied, then each later
                // argument is appended, flattened one level when it is an ArrayValue. For example,
                // ([1,2], 3, [4,[5]]) gives [1,2,3,4,[5]].
                Checks.checkArgument(argv.length > 0);
                Checks.checkArgument(argv[0] instanceof ArrayValue);
                ArrayValue arrayValue = (ArrayValue) argv[0];
                ArrayList<Value> arrayList = new ArrayList<>();
                for (Value value : (ArrayList<Value>) arrayValue.elements) {
                    arrayList.add(value);
                }
                for (int i = 1; i < argv.length; i++) {
                    Value value = argv[i];
                    if (value instanceof ArrayValue) {
                        for (Value inner : (ArrayList<Value>) ((ArrayValue) value).elements) {
                            arrayList.add(inner);
                        }
                    } else {
                        arrayList.add(value);
                    }
                }
                return new ArrayValue(arrayList);
            }
            case 1: {
                // Returns true unless D of some callback result is false. The loop stops at the
                // first false, and an empty or all-unset array gives true.
                Checks.checkArgument(argv.length == 2);
                Checks.checkArgument(argv[0] instanceof ArrayValue);
                Checks.checkArgument(argv[1] instanceof FunctionValue);
                ArrayValue arrayValue = (ArrayValue) argv[0];
                FunctionValue functionValue = (FunctionValue) argv[1];
                ArrayList elements = arrayValue.elements;
                int size = elements.size();
                boolean result = true;
                // Bounding by both the size read before the loop and the live size means elements
                // the callback appends are not visited, and removals cannot index past the end.
                for (int i = 0; result && i < size && i < arrayValue.elements.size(); i++) {
                    if (arrayValue.isSet(i)) {
                        // Callbacks receive (element, index, array) in that order, matching the
                        // other per-element cases.
                        result = com.bumptech.glide.e_2.D(functionValue.body.invoke(environment,
                                (Value) elements.get(i), new NumberValue((double) i), arrayValue));
                    }
                }
                return new BooleanValue(result);
            }
            case 2: {
                // Collects, in order, each set element whose callback result passes D into a new
                // array. Unset slots are dropped, so indices shift.
                Checks.checkArgument(argv.length == 2);
                Checks.checkArgument(argv[0] instanceof ArrayValue);
                Checks.checkArgument(argv[1] instanceof FunctionValue);
                ArrayValue arrayValue = (ArrayValue) argv[0];
                FunctionValue functionValue = (FunctionValue) argv[1];
                ArrayList elements = arrayValue.elements;
                int size = elements.size();
                ArrayList<Value> arrayList = new ArrayList<>();
                for (int i = 0; i < size && i < arrayValue.elements.size(); i++) {
                    if (arrayValue.isSet(i)) {
                        if (com.bumptech.glide.e_2.D(functionValue.body.invoke(environment,
                                (Value) elements.get(i), new NumberValue((double) i), arrayValue))) {
                            // The element is read again after the callback returns, so a callback
                            // that rewrites its own slot changes what is kept.
                            arrayList.add((Value) elements.get(i));
                        }
                    }
                }
                return new ArrayValue(arrayList);
            }
            case 3: {
                // Calls the callback once per set element for its side effects only and returns
                // the undefined sentinel.
                Checks.checkArgument(argv.length == 2);
                Checks.checkArgument(argv[0] instanceof ArrayValue);
                Checks.checkArgument(argv[1] instanceof FunctionValue);
                ArrayValue arrayValue = (ArrayValue) argv[0];
                FunctionValue functionValue = (FunctionValue) argv[1];
                ArrayList elements = arrayValue.elements;
                int size = elements.size();
                for (int i = 0; i < size && i < arrayValue.elements.size(); i++) {
                    if (arrayValue.isSet(i)) {
                        functionValue.body.invoke(environment,
                                (Value) elements.get(i), new NumberValue((double) i), arrayValue);
                    }
                }
                return undefined;
            }
            case 4: {
                // Forward search from an optional start for the first set element that E matches
                // against argv[1], returning its index or -1. A missing search value searches for
                // the undefined sentinel.
                int length = argv.length;
                Checks.checkArgument(length > 0 && length <= 3);
                Checks.checkArgument(argv[0] instanceof ArrayValue);
                ArrayValue arrayValue = (ArrayValue) argv[0];
                Value searchValue = length < 2 ? undefined : argv[1];
                Value fromValue = length < 3 ? undefined : argv[2];
                ArrayList elements = arrayValue.elements;
                int size = elements.size();
                int start = 0;
                if (fromValue != undefined) {
                    start = (int) com.bumptech.glide.e_2.t(fromValue);
                    // A negative start counts back from the end and clamps at 0: with size 5, -2
                    // gives 3 and -9 gives 0. A start at or past size skips the loop and yields
                    // -1.
                    if (start < 0) {
                        start = Math.max(size - Math.abs(start), 0);
                    }
                }
                int found = -1;
                for (int i = start; i < size; i++) {
                    if (arrayValue.isSet(i) && com.bumptech.glide.e_2.E(searchValue, (Value) elements.get(i))) {
                        found = i;
                        break;
                    }
                }
                return new NumberValue((double) found);
            }
            case 5: {
                int length = argv.length;
                // Joins the string forms from x with the separator, which defaults to a comma. The
                // NULL and undefined sentinels contribute empty strings, so a middle NULL leaves
                // two separators side by side.
                Checks.checkArgument(length == 1 || length == 2);
                Checks.checkArgument(argv[0] instanceof ArrayValue);
                ArrayList elements = ((ArrayValue) argv[0]).elements;
                Value separatorValue = length < 2 ? undefined : argv[1];
                String separator = separatorValue == undefined ? "," : com.bumptech.glide.e_2.x(separatorValue);
                ArrayList<String> parts = new ArrayList<>();
                for (Value next : (ArrayList<Value>) elements) {
                    parts.add(next != InternalValue.NULL && next != undefined ? com.bumptech.glide.e_2.x(next) : "");
                }
                return new StringValue(TextUtils.join(separator, parts));
            }
            case 6: {
                // Backward search for the last set element that E matches, starting at size-1 by
                // default.
                int length = argv.length;
                Checks.checkArgument(length > 0 && length <= 3);
                Checks.checkArgument(argv[0] instanceof ArrayValue);
                ArrayValue arrayValue = (ArrayValue) argv[0];
                Value searchValue = undefined;
                if (length >= 2) {
                    searchValue = argv[1];
                }
                ArrayList elements = arrayValue.elements;
                int size = elements.size();
                int start = size - 1;
                if (length == 3) {
                    int from = (int) com.bumptech.glide.e_2.t(argv[2]);
                    // A non-negative from is capped at size-1. A negative one counts from the end
                    // without clamping, so with size 4, -1 gives 3 and -6 gives -2, which skips
                    // the loop and returns -1.
                    if (from < 0) {
                        start = size - Math.abs(from);
                    } else {
                        start = Math.min(from, start);
                    }
                }
                int found = -1;
                for (int i = start; i >= 0; i--) {
                    if (arrayValue.isSet(i) && com.bumptech.glide.e_2.E(searchValue, (Value) elements.get(i))) {
                        found = i;
                        break;
                    }
                }
                return new NumberValue((double) found);
            }
            case 7: {
                // Builds an output of the same length from the callback results. Unset slots
                // become Java null in the output, so holes keep their positions.
                Checks.checkArgument(argv.length == 2);
                Checks.checkArgument(argv[0] instanceof ArrayValue);
                Checks.checkArgument(argv[1] instanceof FunctionValue);
                ArrayValue arrayValue = (ArrayValue) argv[0];
                FunctionValue functionValue = (FunctionValue) argv[1];
                ArrayList elements = arrayValue.elements;
                int size = elements.size();
                ArrayList<Value> arrayList = new ArrayList<>();
                for (int i = 0; i < size && i < arrayValue.elements.size(); i++) {
                    Value mapped;
                    if (arrayValue.isSet(i)) {
                        mapped = functionValue.body.invoke(environment,
                                (Value) elements.get(i), new NumberValue((double) i), arrayValue);
                        // Rejects any callback result that ValueChecks.isInvalid flags, failing
                        // the whole call rather than storing it.
                        Checks.checkState(!ValueChecks.isInvalid(mapped));
                    } else {
                        mapped = null;
                    }
                    arrayList.add(mapped);
                }
                return new ArrayValue(arrayList);
            }
            case 8: {
                // Removes and returns the last element of argv[0] in place. An empty array returns
                // the undefined sentinel.
                Checks.checkArgument(argv.length == 1);
                Checks.checkArgument(argv[0] instanceof ArrayValue);
                ArrayList elements = ((ArrayValue) argv[0]).elements;
                return !elements.isEmpty() ? (Value) elements.remove(elements.size() - 1) : undefined;
            }
            case 9: {
                // Appends argv[1..] to argv[0] in place and returns the resulting length as a
                // NumberValue.
                int length = argv.length;
                Checks.checkArgument(length > 0);
                Checks.checkArgument(argv[0] instanceof ArrayValue);
                ArrayValue arrayValue = (ArrayValue) argv[0];
                int size = arrayValue.elements.size();
                // Requests the final length up front, old size plus the count of pushed values.
                // For size 2 and three values that is 5, and the loop writes indices 2, 3 and 4.
                // The per-value check below extends by one if the list is still too short for the
                // write.
                arrayValue.setLength(length + size - 1);
                for (int i = 1; i < argv.length; i++) {
                    Value value = argv[i];
                    if (size < 0) {
                        throw new IndexOutOfBoundsException();
                    }
                    ArrayList elements = arrayValue.elements;
                    if (size >= elements.size()) {
                        arrayValue.setLength(size + 1);
                    }
                    elements.set(size, value);
                    size++;
                }
                // After the loop, size equals the old size plus the number of pushed values.
                return new NumberValue((double) size);
            }
            case 10: {
                // Left fold. The accumulator is threaded through the callback as (accumulator,
                // element, index, array) for each set element, and the last accumulator is
                // returned.
                int length = argv.length;
                Checks.checkArgument(length == 2 || length == 3);
                Checks.checkArgument(argv[0] instanceof ArrayValue);
                Checks.checkArgument(argv[1] instanceof FunctionValue);
                ArrayValue arrayValue = (ArrayValue) argv[0];
                FunctionValue functionValue = (FunctionValue) argv[1];
                ArrayList elements = arrayValue.elements;
                int size = elements.size();
                Value accumulator;
                int start;
                // With two arguments there is no initial value, so the array must be non-empty and
                // hold at least one set element, or checkState fails.
                if (length != 3) {
                    Checks.checkState(size > 0);
                    accumulator = arrayValue.getElement(0);
                    // Without an initial value, the first present element seeds the accumulator
                    int first = 0;
                    while (first < size && !arrayValue.isSet(first)) {
                        first++;
                    }
                    if (first < size) {
                        accumulator = arrayValue.getElement(first);
                        start = first + 1;
                    } else {
                        start = 1;
                    }
                    Checks.checkState(first < size);
                } else {
                    // With an initial value, folding starts at index 0, and an empty array returns
                    // argv[2] unchanged.
                    accumulator = argv[2];
                    start = 0;
                }
                for (int i = start; i < size && i < arrayValue.elements.size(); i++) {
                    if (arrayValue.isSet(i)) {
                        accumulator = functionValue.body.invoke(environment, accumulator,
                                (Value) elements.get(i), new NumberValue((double) i), arrayValue);
                    }
                }
                return accumulator;
            }
            case 11: {
                // Right fold with the same callback shape as case 10, walking indices from the end
                // toward 0.
                int length = argv.length;
                Checks.checkArgument(length == 2 || length == 3);
                Checks.checkArgument(argv[0] instanceof ArrayValue);
                Checks.checkArgument(argv[1] instanceof FunctionValue);
                ArrayValue arrayValue = (ArrayValue) argv[0];
                FunctionValue functionValue = (FunctionValue) argv[1];
                ArrayList elements = arrayValue.elements;
                int index = elements.size();
                Value accumulator;
                if (length != 3) {
                    Checks.checkState(index > 0);
                    int last = index - 1;
                    accumulator = arrayValue.getElement(last);
                    // Default next index. The search below overwrites it with the index just
                    // before the seeding element, so for set [a,b,c], c seeds and the callback
                    // sees b at 1, then a at 0.
                    index -= 2;
                    // Without an initial value, the last present element seeds the accumulator
                    for (; last >= 0; last--) {
                        if (arrayValue.isSet(last)) {
                            accumulator = arrayValue.getElement(last);
                            index = last - 1;
                            break;
                        }
                    }
                    Checks.checkState(last >= 0);
                } else {
                    accumulator = argv[2];
                    // With an initial value, folding starts at the last index, size-1.
                    index--;
                }
                for (; index >= 0; index--) {
                    if (arrayValue.isSet(index)) {
                        accumulator = functionValue.body.invoke(environment, accumulator,
                                (Value) elements.get(index), new NumberValue((double) index), arrayValue);
                    }
                }
                return accumulator;
            }
            case 12:
                // Reverses argv[0] in place and returns that same object, not a copy.
                Checks.checkArgument(argv.length == 1);
                Checks.checkArgument(argv[0] instanceof ArrayValue);
                Collections.reverse(((ArrayValue) argv[0]).elements);
                return argv[0];
            case 13: {
                // Removes and returns the first element in place, shifting the rest down. An empty
                // array returns the undefined sentinel.
                Checks.checkArgument(argv.length == 1);
                Checks.checkArgument(argv[0] instanceof ArrayValue);
                ArrayList elements = ((ArrayValue) argv[0]).elements;
                return !elements.isEmpty() ? (Value) elements.remove(0) : undefined;
            }
            case 14: {
                // Copies the half-open range [begin, end) into a new array and leaves argv[0]
                // untouched. Negative positions count from the end, and both bounds clamp to [0,
                // size]: with size 5, begin -2 and end 4 select index 3 only.
                int length = argv.length;
                Checks.checkArgument(length == 2 || length == 3);
                Checks.checkArgument(argv[0] instanceof ArrayValue);
                ArrayValue arrayValue = (ArrayValue) argv[0];
                int begin = (int) com.bumptech.glide.e_2.t(argv[1]);
                int min;
                if (begin < 0) {
                    min = Math.max(arrayValue.elements.size() + begin, 0);
                } else {
                    min = Math.min(begin, arrayValue.elements.size());
                }
                int end = arrayValue.elements.size();
                ArrayList elements = arrayValue.elements;
                if (length == 3) {
                    int endArg = (int) com.bumptech.glide.e_2.t(argv[2]);
                    int elementCount = elements.size();
                    end = endArg < 0 ? Math.max(elementCount + endArg, 0) : Math.min(endArg, elementCount);
                }
                // Math.max keeps end from falling below begin, so a reversed range yields an empty
                // array instead of an exception from subList.
                List subList = elements.subList(min, Math.max(min, end));
                return new ArrayValue(new ArrayList<Value>(subList));
            }
            case 15: {
                // Returns true as soon as D of a callback result is true for a set element. An
                // empty or all-unset array gives false.
                Checks.checkArgument(argv.length == 2);
                Checks.checkArgument(argv[0] instanceof ArrayValue);
                Checks.checkArgument(argv[1] instanceof FunctionValue);
                ArrayValue arrayValue = (ArrayValue) argv[0];
                FunctionValue functionValue = (FunctionValue) argv[1];
                ArrayList elements = arrayValue.elements;
                int size = elements.size();
                boolean result = false;
                for (int i = 0; !result && i < size && i < arrayValue.elements.size(); i++) {
                    if (arrayValue.isSet(i)) {
                        result = com.bumptech.glide.e_2.D(functionValue.body.invoke(environment,
                                (Value) elements.get(i), new NumberValue((double) i), arrayValue));
                    }
                }
                return new BooleanValue(result);
            }
            case 16: {
                // Sorts argv[0] in place through ElementComparator and returns the same object.
                // Without a second argument, a FunctionValue built over a fresh Environment2 is
                // passed instead.
                int length = argv.length;
                Checks.checkArgument(length == 1 || length == 2);
                Checks.checkArgument(argv[0] instanceof ArrayValue);
                ArrayValue arrayValue = (ArrayValue) argv[0];
                FunctionValue functionValue;
                if (length == 2) {
                    Checks.checkArgument(argv[1] instanceof FunctionValue);
                    functionValue = (FunctionValue) argv[1];
                } else {
                    functionValue = new FunctionValue(new Environment2());
                }
                Collections.sort(arrayValue.elements, new ElementComparator(functionValue, environment));
                return argv[0];
            }
            case 17: {
                // Removes a run starting at argv[1], of length argv[2], and inserts argv[3..] at
                // that position. The removed elements are returned as a new array.
                Checks.checkArgument(argv.length >= 3);
                Checks.checkArgument(argv[0] instanceof ArrayValue);
                ArrayValue arrayValue = (ArrayValue) argv[0];
                int startArg = (int) com.bumptech.glide.e_2.t(argv[1]);
                int start;
                if (startArg < 0) {
                    start = Math.max(arrayValue.elements.size() + startArg, 0);
                } else {
                    start = Math.min(startArg, arrayValue.elements.size());
                }
                // The count is clamped to [0, size-start] and turned into an exclusive end: with
                // size 5, start 1 and count 10, end becomes 5 and four elements are removed.
                int end = Math.min(Math.max((int) com.bumptech.glide.e_2.t(argv[2]), 0),
                        arrayValue.elements.size() - start) + start;
                ArrayList elements = arrayValue.elements;
                // The run is copied before clear() empties that range of the backing list, because
                // the subList view would otherwise reflect the clear.
                ArrayList<Value> removed = new ArrayList<Value>(elements.subList(start, end));
                elements.subList(start, end).clear();
                ArrayList<Value> inserted = new ArrayList<>();
                for (int i = 3; i < argv.length; i++) {
                    inserted.add(argv[i]);
                }
                elements.addAll(start, inserted);
                return new ArrayValue(removed);
            }
            case 18: {
                // Inserts argv[1..] at the front of argv[0], keeping their given order, and
                // returns the new length.
                Checks.checkArgument(argv.length > 0);
                Checks.checkArgument(argv[0] instanceof ArrayValue);
                ArrayValue arrayValue = (ArrayValue) argv[0];
                ArrayList<Value> arrayList = new ArrayList<>();
                for (int i = 1; i < argv.length; i++) {
                    arrayList.add(argv[i]);
                }
                arrayValue.elements.addAll(0, arrayList);
                return new NumberValue((double) arrayValue.elements.size());
            }
            case 19:
                // Wraps A applied to the operands in order. Case 28 negates A with the operands
                // swapped, so the two are not inverses unless A treats both orders alike.
                Checks.checkArgument(argv.length == 2);
                return new BooleanValue(com.bumptech.glide.e_2.A(argv[0], argv[1]));
            case 20:
                Checks.checkArgument(argv.length == 2);
                return new BooleanValue(com.bumptech.glide.e_2.C(argv[1], argv[0]));
            case 21: {
                // Arrays, functions and NullValue operands are replaced by StringValue forms from
                // x before comparing. The result is true only if both are then strings or both
                // give non-NaN from v, and C(left, right) is false.
                Checks.checkArgument(argv.length == 2);
                Value left = argv[0];
                Value right = argv[1];
                if (left instanceof NullValue || left instanceof ArrayValue || left instanceof FunctionValue) {
                    left = new StringValue(com.bumptech.glide.e_2.x(left));
                }
                if (right instanceof NullValue || right instanceof ArrayValue || right instanceof FunctionValue) {
                    right = new StringValue(com.bumptech.glide.e_2.x(right));
                }
                boolean comparable = left instanceof StringValue && right instanceof StringValue
                        || !Double.isNaN(com.bumptech.glide.e_2.v(left))
                        && !Double.isNaN(com.bumptech.glide.e_2.v(right));
                return new BooleanValue(comparable && !com.bumptech.glide.e_2.C(left, right));
            }
            case 22:
                Checks.checkArgument(argv.length == 2);
                // Applies E with argv[1] first. Case 23 is its exact negation with the same
                // operand order.
                return new BooleanValue(com.bumptech.glide.e_2.E(argv[1], argv[0]));
            case 23:
                Checks.checkArgument(argv.length == 2);
                return new BooleanValue(!com.bumptech.glide.e_2.E(argv[1], argv[0]));
            case 24:
                Checks.checkArgument(argv.length == 2);
                // Same C call as case 20, but with the operands in their given order rather than
                // swapped.
                return new BooleanValue(com.bumptech.glide.e_2.C(argv[0], argv[1]));
            case 25: {
                // Same coercion and NaN guard as case 21, but C is tested with the operands
                // swapped.
                Checks.checkArgument(argv.length == 2);
                Value left = argv[0];
                Value right = argv[1];
                if (left instanceof NullValue || left instanceof ArrayValue || left instanceof FunctionValue) {
                    left = new StringValue(com.bumptech.glide.e_2.x(left));
                }
                if (right instanceof NullValue || right instanceof ArrayValue || right instanceof FunctionValue) {
                    right = new StringValue(com.bumptech.glide.e_2.x(right));
                }
                boolean comparable = left instanceof StringValue && right instanceof StringValue
                        || !Double.isNaN(com.bumptech.glide.e_2.v(left))
                        && !Double.isNaN(com.bumptech.glide.e_2.v(right));
                return new BooleanValue(comparable && !com.bumptech.glide.e_2.C(right, left));
            }
            case 26:
                // Negates the double from v. A NaN result from v stays NaN.
                Checks.checkArgument(argv.length == 1);
                return new NumberValue(-com.bumptech.glide.e_2.v(argv[0]));
            case 27:
                // Returns the negation of D applied to the single argument.
                Checks.checkArgument(argv.length == 1);
                return new BooleanValue(!com.bumptech.glide.e_2.D(argv[0]));
            case 28:
                Checks.checkArgument(argv.length == 2);
                return new BooleanValue(!com.bumptech.glide.e_2.A(argv[1], argv[0]));
            default:
                // Any other opcode requires exactly two arguments and returns the first unchanged.
                Checks.checkArgument(argv.length == 2);
                return argv[0];
        }
    }
}

/*
 * Comparator whose behavior is fixed by the constructor that built it. Kind 0 orders Values
 * through a script FunctionValue, kind 1 orders n_2 elements through an optional j_2 function, and
 * kind 2 sorts Extents by score against a query, highest first. The two source fields hold each
 * mode's collaborators and are cast back in compare, so elements of the wrong type fail with
 * ClassCastException.
 */
package app.analytics;

import app.common.Checks;
import app.geometry.Extent;
import app.geometry.scoring.ExtentScorer;
import app.runtime.ExecutionContext;
import app.util.NumberConversions;

import java.util.Arrays;
import java.util.Comparator;

/**
 * Compares elements in one of three ways, chosen by {@code kind}.
 */
public final class ElementComparator implements Comparator
{
    public final int kind;
    /**
     * Kind 0: the FunctionValue; kind 1: the j_2 function, possibly null; kind 2: the query
     * Extent.
     */
    public final Object sourceA;
    /**
     * Kind 0: the EvalContext; kind 1: the ExecutionContext; kind 2: the ExtentScorer.
     */
    public final Object sourceB;

    public ElementComparator(FunctionValue a, EvalContext b)
    {
        this.kind = 0;
        this.sourceA = a;
        this.sourceB = b;
    }

    public ElementComparator(com.google.android.gms.internal.measurement.j_2 function, ExecutionContext context)
    {
        this.kind = 1;
        this.sourceA = function;
        this.sourceB = context;
    }

    public ElementComparator(ExtentScorer scorer, Extent query)
    {
        this.kind = 2;
        // Stored in the opposite order to the parameters; the default branch of compare casts them
        // back to match.
        this.sourceA = query;
        this.sourceB = scorer;
    }

    @Override
    public final int compare(Object obj1, Object obj2)
    {
        Object primary = this.sourceA;
        Object secondary = this.sourceB;

        int result;
        switch (this.kind)
        {
            case 0 -> {
                Value a = (Value)obj1;
                Value b = (Value)obj2;
                // Nulls sort after every non-null value, and two nulls are equal.
                if (a == null)
                {
                    if (b == null)
                    {
                        result = 0;
                    }
                    else
                    {
                        result = 1;
                    }
                }
                else if (b == null)
                {
                    result = -1;
                }
                else
                {
                    Value cmpResult = ((FunctionValue)primary).callable.call((EvalContext)secondary, a, b);
                    // The callable must return a NumberValue for its result to be read as a
                    // number.
                    Checks.check(cmpResult instanceof NumberValue);
                    // The double is truncated toward zero, so results such as 0.7 or -0.4 become 0
                    // and mark the pair equal.
                    result = (int)((NumberValue)cmpResult).value.doubleValue();
                }
            }
            case 1 -> {
                com.google.android.gms.internal.measurement.n_2 a = (com.google.android.gms.internal.measurement.n_2)obj1;
                com.google.android.gms.internal.measurement.n_2 b = (com.google.android.gms.internal.measurement.n_2)obj2;
                com.google.android.gms.internal.measurement.j_2 function = (com.google.android.gms.internal.measurement.j_2)primary;
                ExecutionContext context = (ExecutionContext)secondary;

                // t_2 instances sort after all other elements and equal each other, mirroring the
                // null rule of kind 0.
                if (a instanceof com.google.android.gms.internal.measurement.t_2)
                {
                    if (b instanceof com.google.android.gms.internal.measurement.t_2)
                    {
                        result = 0;
                    }
                    else
                    {
                        result = 1;
                    }
                }
                else if (b instanceof com.google.android.gms.internal.measurement.t_2)
                {
                    result = -1;
                }
                else
                {
                    if (function == null)
                    {
                        // Without a function, elements are ordered by compareTo on their o()
                        // values.
                        result = a.o().compareTo(b.o());
                    }
                    else
                    {
                        com.google.android.gms.internal.measurement.n_2 compareResult =
                            function.a(context, Arrays.asList(a, b));
                        // The function receives the context and the pair as a two-element list;
                        // its b() value is converted to the int result.
                        result = (int)NumberConversions.toInteger(compareResult.b());
                    }
                }
            }
            default -> {
                Extent a = (Extent)obj1;
                Extent b = (Extent)obj2;
                ExtentScorer scorer = (ExtentScorer)secondary;
                Extent query = (Extent)primary;
                // Both extents are scored again on each comparison, so every compare makes two
                // score calls.
                float aScore = scorer.score(a, query);
                float bScore = scorer.score(b, query);
                // Compare in reverse order so that higher scores are first.
                result = Float.compare(bScore, aScore);
            }
        }
        return result;
    }
}

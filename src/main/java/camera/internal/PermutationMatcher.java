package camera.internal;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Matches a list of configs against the stored entries, trying every order of the entries.
 */
public final class PermutationMatcher {
    /**
     * Generates all the possible permutations for the given count
     *
     * @param result  the result
     * @param count   the count
     * @param combo   the combo
     * @param currentIndex the current index
     */
    public static void generatePermutations(ArrayList<int[]> result, int count, int[] combo, int currentIndex) {
        // When finished this combination, put it to result.
        if (currentIndex >= combo.length) {
            // Clones because combo is reused and overwritten by later branches.
            result.add(combo.clone());
            return;
        }

        // Make combination recursively.
        for (int num = 0; num < count; num++) {
            boolean isInCombination = false;
            for (int i = 0; i < currentIndex; i++) {
                if (num == combo[i]) {
                    isInCombination = true;
                    break;
                }
            }

            if (!isInCombination) {
                combo[currentIndex] = num;
                generatePermutations(result, count, combo, currentIndex + 1);
            }
        }
    }

    /** The stored entries. */
    public final ArrayList<ReplyCallback> entries = new ArrayList<>();

    /**
     * Adds an entry.
     *
     * @param config the entry to add
     */
    public final void addEntry(ReplyCallback config) {
        entries.add(config);
    }

    /**
     * Finds an order of the stored entries in which each one has the type of the given config at
     * its position and a size rank not below it.
     *
     * @param configs The given configs to be checked.
     * @return the stored entries in the order of the given configs, an empty list for empty input,
     * or null when no order matches
     */
    public final List<ReplyCallback> matchEntries(List<ReplyCallback> configs) {
        // Empty configs match trivially, even when entries exist.
        if (configs.isEmpty())
            return new ArrayList<>();

        // A match needs exactly one entry per config.
        if (configs.size() != entries.size())
            return null;

        ArrayList<int[]> permutations = new ArrayList<int[]>();
        int[] combo = new int[entries.size()];

        // Builds all n! orders up front, so 5 entries give 120 permutations.
        generatePermutations(permutations, entries.size(), combo, 0);

        ReplyCallback[] result = new ReplyCallback[configs.size()];

        next: for (int[] permutation : permutations) {
            boolean matched = true;

            for (int i = 0; i < entries.size(); i++) {
                if (permutation[i] >= configs.size())
                    continue;

                ReplyCallback config1 = entries.get(i);
                ReplyCallback config2 = configs.get(permutation[i]);
                // Entry i goes to config position permutation[i]. The types must be equal and the
                // entry's size rank must be at least the config's.
                matched &= config2.size.rank <= config1.size.rank && config2.type == config1.type;

                if (!matched)
                    continue next;

                result[permutation[i]] = entries.get(i);
            }

            if (matched)
                return Arrays.asList(result);
        }

        return null;
    }
}

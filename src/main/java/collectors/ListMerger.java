/*
 * A BinaryOperator that merges two Lists by appending the right one onto the left and returning
 * the left.
 */
package collectors;

import java.util.List;
import java.util.Set;
import java.util.function.BinaryOperator;

import org.apache.commons.lang3.stream.Streams;

public final class ListMerger implements BinaryOperator {
    public final int mode;
    public ListMerger(int mode){
        this.mode=mode;
    }

    @Override
    public final Object apply(Object left, Object right) {
        // Both branches merge the same way, and mode only selects which characteristics set is
        // read.
        switch(mode) {
            case 0:
                Set set = Streams.toArray(Object.class).characteristics();
                List merged = (List)left;
                // Mutates left in place, so left must be a modifiable List. For example, [1, 2]
                // and [3] return that same left object, now holding [1, 2, 3].
                merged.addAll((List)right);
                return merged;
            default:
                set = org.apache.commons.lang3.Streams.toArray(Object.class).characteristics();
                merged = (List)left;
                merged.addAll((List)right);
                return merged;
        }
    }
}

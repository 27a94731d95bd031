package collectors;

import java.util.List;
import java.util.Set;
import java.util.function.BinaryOperator;

import org.apache.commons.lang3.stream.Streams;

/**
 * Combiner that appends the right list onto the left one and returns the left list, which it
 * mutates.
 */
public final class ListMerger implements BinaryOperator {
    public final int tmp;
    public ListMerger(int tmp){
        this.tmp=tmp;
    }

    @Override
    public final Object apply(Object left, Object right) {
        // Both branches merge the same way, and tmp only selects which characteristics set is
        // read.
        switch(tmp) {
            case 0:
                Set set = Streams.toArray(Object.class).characteristics();
                List l0 = (List)left;
                l0.addAll((List)right);
                return l0;
            default:
                set = org.apache.commons.lang3.Streams.toArray(Object.class).characteristics();
                l0 = (List)left;
                l0.addAll((List)right);
                return l0;
        }
    }
}

/*
 * Checks that ListMerger, in modes 0 and 1, combines a parallel stream's partial lists in order,
 * so collecting 1 to 1000 gives the same ordered list.
 */
package collectors

import org.junit.Assert.assertEquals
import org.junit.Test
import java.util.stream.Collector
import java.util.stream.Stream

class ListMergerTest {
    @Test
    fun combinerAppendsTheRightListOntoTheLeftInEitherMode() {
        for (mode in listOf(0, 1)) {
            @Suppress("UNCHECKED_CAST")
            val merger = ListMerger(mode) as java.util.function.BinaryOperator<MutableList<Int>>
            val collector = Collector.of({ mutableListOf<Int>() }, { l: MutableList<Int>, x: Int -> l.add(x) }, merger)
            assertEquals((1..1000).toList(), Stream.iterate(1) { it + 1 }.limit(1000).parallel().collect(collector))
        }
    }
}

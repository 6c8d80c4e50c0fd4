/*
 * Wraps an iterator, pairing each element with its zero-based position.
 */
package kotlin.collections

internal class IndexingIterator<out T>(private val iterator: Iterator<T>) : Iterator<IndexedValue<T>> {
    private var index = 0
    override fun hasNext(): Boolean = iterator.hasNext()
    /**
     * Post-increment gives index 0 to the first element; checkIndexOverflow fails once the count
     * passes Int.MAX_VALUE.
     */
    override fun next(): IndexedValue<T> = IndexedValue(checkIndexOverflow(index++), iterator.next())
}

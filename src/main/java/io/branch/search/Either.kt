package io.branch.search

/**
 * Abstraction allowing for two implementation of a generic type that is either affirmative or not.
 */
sealed class Either<out NO, out YES> {
    typealias Success<T> = No<T>
    typealias Failure<T> = Yes<T>

    data class No<NO_VALUE>(val value: NO_VALUE): Either<NO_VALUE, Nothing>()

    data class Yes<YES_VALUE>(val value: YES_VALUE): Either<Nothing, YES_VALUE>()

    /**
     * Exhaustive over the two sealed subclasses, so adding a third would fail to compile here.
     */
    fun isYes() : Boolean = when(this) {
        is Yes -> true
        is No -> false
    }

}

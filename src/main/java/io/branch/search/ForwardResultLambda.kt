/*
 * Suspend callback that converts whatever Either resultRef holds when invoked and passes it to the
 * parent's handler.
 */
package io.branch.search

import kotlin.jvm.internal.Ref

class ForwardResultLambda(private val parent: AutoSuggestHandlerScope,
                          private val resultRef : Ref.ObjectRef<out Either<*, *>>): suspend () -> Unit {
    override suspend fun invoke() {
        parent.handler.onResult(resultRef.element.convert())
    }
}

/*
 * Suspend callback that converts the Either in resultRef at invocation time and hands it to the
 * parent scope's secondary handler.
 */
package io.branch.search

import kotlin.jvm.internal.Ref

class ForwardSecondaryResultLambda(private val parent: SearchHandlerScope,
                                   private val resultRef : Ref.ObjectRef<out Either<*, *>>): suspend () -> Unit {
    override suspend fun invoke() {
        parent.secondaryHandler.onResult(resultRef.element.convert())
    }
}

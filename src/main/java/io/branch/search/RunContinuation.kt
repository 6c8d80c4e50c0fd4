/*
 * Continuation that stores the resumed result, flags its label, and re-enters
 * LocalSearchQueries.runQuery with itself so the suspended query resumes; the suppression lets it
 * extend the internal ContinuationImpl.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package io.branch.search

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class RunContinuation(completion: Continuation<Any?>?) : ContinuationImpl(completion) {

    var result : Result<Any?>? = null
    var label : Int = 0
    var key : Any? = null
    var value : Any? = null

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // the sign bit marks this call as a resumption
        label = label or Int.MIN_VALUE

        return LocalSearchQueries.runQuery(null, 0, null, this)
    }

}

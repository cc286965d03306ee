/*
 * Tests dispatchWithRetry by passing plain lambdas as the call. The arguments are the call, the
 * number of retries, a predicate that decides success and the message to use on failure. The tests
 * count the calls and time the back-off between attempts.
 */
package app.api

import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.Response
import java.io.IOException

/** Under Robolectric: coroutines' stack-trace recovery reads android.os.Build, which only works in its sandbox. */
@RunWith(RobolectricTestRunner::class)
class DispatchWithRetryTest {
    @Test
    fun networkFailuresAreRetriedWithBackOffUntilTheAttemptsRunOut() = runBlocking { // B13
        var calls = 0
        val started = System.nanoTime()
        // Calls 1 and 2 throw IOException and call 3 succeeds, so with 2 retries all three
        // attempts are used.
        val recovered = dispatchWithRetry({
            calls++
            if (calls < 3) throw IOException("offline") else Response.success("balance")
        }, 2, { it.isSuccessful }, "No connection").toList()

        assertTrue(recovered.first() is FlowResult.Loading)
        assertEquals("balance", (recovered.last() as FlowResult.Success).data)
        assertEquals(3, calls)
        // 500 ms before the first retry, 1000 ms before the second
        assertTrue(System.nanoTime() - started >= 1_500_000_000L)

        calls = 0
        // With 1 retry there are 2 calls and both throw; the Failure then carries the message that
        // was passed in.
        val failed = dispatchWithRetry<String>({ calls++; throw IOException("offline") }, 1, { true }, "No connection").toList()
        assertEquals("No connection", (failed.last() as FlowResult.Failure).message)
        assertEquals(2, calls)
    }

    @Test
    fun anUnsuccessfulAnswerIsAFailureWithoutRetry() = runBlocking { // B13
        var calls = 0
        // The response is successful but has an empty body, so the predicate rejects it. The
        // single call shows that a rejected answer is not retried.
        val result = dispatchWithRetry({ calls++; Response.success("") }, 3, { it.body()!!.isNotEmpty() }, "No connection").toList()

        assertTrue(result.last() is FlowResult.Failure)
        assertEquals(1, calls)
    }
}

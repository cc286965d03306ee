package app.locality.map

import androidx.compose.runtime.MutableState

class SizeUpdateHandler(
    private val sizeState: MutableState<u4.m_2>
) : (z3.n_2) -> Unit {

    override fun invoke(it: z3.n_2) {
        // Each size report replaces the held state with a new wrapped value.
        sizeState.value = u4.m_2(it.a())
    }
}

package app.login

import androidx.compose.ui.platform.a4_2

class TextInputHandler(
    private val textSink: a4_2
) : Function1<String, Unit> 
{

    /**
     * Forwards each text change to the sink unchanged.
     */
    override fun invoke(it: String) {
        textSink.a(it)
    }

}

/*
 * Moves a one-dimensional animation toward zero on each frame time it is given, reading and
 * updating the shared state's value, velocity and last frame time, then passing the change to
 * onUpdate.
 */
package app.gesture

import animation.Vector1D
import animation.VectorSpec
import com.facebook.soloader.o_2

class AnimationFrameUpdater(
    @JvmField val state: FrameAnimationState,
    @JvmField val kStutterRemovalMillis: Float,
    @JvmField val onUpdate: (Float) -> Unit,
) : (Long) -> Unit {
    override fun invoke(frameTimeNanos: Long) {
        val now = frameTimeNanos
        val st = state
        // On the first frame the elapsed time becomes zero.
        if (st.lastFrameTime == Long.MIN_VALUE) {
            st.lastFrameTime = now
        }
        val currentValue = Vector1D(st.value)
        // With a zero divisor, dt is the spec's whole duration, so the value jumps to its end.
        val dt = if (kStutterRemovalMillis == 0f) {
            st.animationSpec.durationNanos(Vector1D(st.value), FrameAnimationState.ZERO_VECTOR, st.velocity)
        } else {
            o_2.s((now - st.lastFrameTime) / kStutterRemovalMillis)
        }
        val spec: VectorSpec<Vector1D> = st.animationSpec
        val x = spec.valueAt(dt, currentValue, FrameAnimationState.ZERO_VECTOR, st.velocity).value
        st.velocity = st.animationSpec.velocityAt(dt, currentValue, FrameAnimationState.ZERO_VECTOR, st.velocity)
        st.lastFrameTime = now
        // Old minus new: going from 10 to 6 reports 4.
        val delta = st.value - x
        st.value = x
        onUpdate(delta)
    }
}

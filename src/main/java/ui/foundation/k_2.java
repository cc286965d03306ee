/*
 * Runnable that picks one of five actions by its construction-time id and applies it to the
 * payload.
 */
package ui.foundation;

import androidx.appcompat.widget.Toolbar;

import controller.Controller;

import functions.Function0;

public final class k_2 implements Runnable {
    public final Object H;
    public final int G;

    public k_2(int taskId, Object payload) {
        this.G = taskId;
        this.H = payload;
    }

    @Override
    public final void run() {
        switch (this.G) {
            case 0:
                m_2.a((m_2) this.H);
                return;
            case 1:
                ((Toolbar) this.H).l();
                return;
            case 2:
                ((Controller) this.H).update();
                return;
            case 3:
                ((Function0) this.H).invoke();
                return;
            default:
                // Every other id throws: l_2.d throws ClassCastException for a non-null payload,
                // and for null the following throw null raises NullPointerException.
                l_2.d(this.H);
                throw null;
        }
    }
}

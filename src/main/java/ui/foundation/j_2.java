/*
 * Runnable that picks one of nine actions by the integer id given at construction and applies it
 * to the untyped payload, which each case casts to the type it expects; a payload of the wrong
 * type fails with ClassCastException when run.
 */
package ui.foundation;

import java.util.LinkedHashSet;
import java.util.Set;

import concurrent.ListenableFuture;

import controller.Controller;

import executors.TaskExecutors;

import functions.Function0;

import handles.CloseableHandle;

import launch.LaunchTask;

import app.runnables.ResultItem;

public final class j_2 implements Runnable {
    public final Object H;
    public final int G;

    public j_2(int taskId, Object payload) {
        this.G = taskId;
        this.H = payload;
    }

    @Override
    public final void run() {
        int taskId = this.G;
        Object payload = this.H;
        switch (taskId) {
            case 0:
                ComponentActivity.f_2 holder = (ComponentActivity.f_2) payload;
                Runnable task = holder.H;
                if (task != null) {
                    task.run();
                    // H is cleared only after a successful run, so a later run does nothing; if
                    // the task throws, H stays set.
                    holder.H = null;
                    return;
                }
                return;
            case 1:
                Set set = (LinkedHashSet) payload;
                for (ResultItem resultItem : (Set<ResultItem>) set) {
                    resultItem.getOwner().remove(resultItem);
                }
                return;
            case 2:
                ((ListenableFuture) payload).cancel(true);
                return;
            case 3:
                ((CloseableHandle) payload).close();
                return;
            case 4:
                Controller controller = (Controller) payload;
                // getClass() serves as a null check, failing before the launch task is queued.
                controller.getClass();
                TaskExecutors.getExecutor().execute(new LaunchTask(3, controller));
                return;
            case 5:
                ((Function0) payload).invoke();
                return;
            case 6:
                androidx.media3.ui.c_2 view2 = (androidx.media3.ui.c_2) payload;
                float[] values = androidx.media3.ui.c_2.e1;
                view2.o();
                return;
            case 7:
                ((com.journeyapps.barcodescanner.b_2) payload).a.finish();
                return;
            default:
                // Any id outside 0 to 7, negative ones included, lands here.
                com.onesignal.core.internal.purchases.impl.b_2.a((com.onesignal.core.internal.purchases.impl.b_2) payload);
                return;
        }
    }
}

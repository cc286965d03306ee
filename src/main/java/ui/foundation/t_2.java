/*
 * Runnable that selects work by the id given at construction: id 1 sets field u of an
 * androidx.biometric.w payload to false, id 2 re-flows a player's control bar, and every other id,
 * 0 included, throws after a null check on the payload.
 */
package ui.foundation;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collections;

import collections.Collections2;

import app.ui2.Player;

public final class t_2 implements Runnable {
    public final Object H;
    public final int G;

    public t_2(int taskId, Object payload) {
        this.G = taskId;
        this.H = payload;
    }

    @Override
    public final void run() {
        int index;
        View child;
        switch (G) {
            case 1:
                androidx.biometric.w model = (androidx.biometric.w) H;
                int value = androidx.biometric.n_2.I;
                model.u = false;
                return;
            case 2:
                Player player = (Player) H;
                ViewGroup basicControls = player.basicControls;
                // Re-flow needs both control rows; if either is missing, nothing changes.
                if (basicControls != null) {
                    ViewGroup extraControls = player.extraControls;
                    if (extraControls == null) {
                        return;
                    }
                    View rootView = player.rootView;
                    int availableWidth = (rootView.getWidth() - rootView.getPaddingLeft()) - rootView.getPaddingRight();
                    View moreBtn = player.overflowButton;
                    // Move every extra control except the last back into the basic row
                    while (1 < extraControls.getChildCount()) {
                        // Taking index childCount-2 and inserting at 0 keeps the original order:
                        // extras [A, B, Last] yield basic [A, B, ...] and leave only Last.
                        index = extraControls.getChildCount() - 2;
                        child = extraControls.getChildAt(index);
                        extraControls.removeViewAt(index);
                        basicControls.addView(child, 0);
                    }
                    if (moreBtn != null) {
                        // 8 is View.GONE; the overflow button starts hidden and is shown again
                        // only if the row overflows.
                        moreBtn.setVisibility(8);
                    }
                    int totalWidth = Player.widthWithMargins(player.fixedView);
                    // The measured width is the fixed view plus every basic child except the last
                    // one.
                    int count = basicControls.getChildCount() - 1;
                    index = 0;
                    while (index < count) {
                        totalWidth += Player.widthWithMargins(basicControls.getChildAt(index));
                        ++index;
                    }
                    if (totalWidth > availableWidth) {
                        if (moreBtn != null) {
                            // 0 is View.VISIBLE; the overflow button's own width counts toward the
                            // total once it is shown.
                            moreBtn.setVisibility(0);
                            totalWidth += Player.widthWithMargins(moreBtn);
                        }
                        // Collect leading controls until the rest fits
                        ArrayList moved = new ArrayList();
                        index = 0;
                        while (index < count) {
                            child = basicControls.getChildAt(index);
                            totalWidth -= Player.widthWithMargins(child);
                            moved.add(child);
                            // Example: available 300, fixed 100 and three leading controls of 80
                            // each give 340, plus a 40 overflow button gives 380; removing the
                            // first control brings it to 300, which fits, so one control moves.
                            if (totalWidth <= availableWidth) {
                                break;
                            }
                            ++index;
                        }
                        if (!moved.isEmpty()) {
                            basicControls.removeViews(0, moved.size());
                            for (index = 0; index < moved.size(); ++index) {
                                // Each moved control is inserted just before the extra row's last
                                // child, so moved controls keep their order ahead of it.
                                int position = extraControls.getChildCount() - 1;
                                extraControls.addView((View) moved.get(index), position);
                            }
                        }
                        return;
                    }
                    // When everything fits, a visible extras panel is hidden: the show animator is
                    // cancelled and the hide animator started, unless the hide animator has
                    // already started.
                    View view = player.extraControlsPanel;
                    if (view == null) {
                        return;
                    }
                    if (view.getVisibility() == 0) {
                        ValueAnimator animator = player.hideAnimator;
                        if (!animator.isStarted()) {
                            player.showAnimator.cancel();
                            animator.start();
                        }
                    }
                }
                return;
            default:
                ((Collections2) H).getClass();
                Collections.emptyList();
                throw null;
        }
    }
}

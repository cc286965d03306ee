/*
 * Extends androidx.lifecycle.p_2 and adds a getter for an OnBackPressedDispatcher.
 */
package ui.foundation;

public interface e0_2 extends androidx.lifecycle.p_2 {
    OnBackPressedDispatcher getOnBackPressedDispatcher();
}

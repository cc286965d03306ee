/*
 * Callback interface that receives a WinkGoFragment through accept.
 */
package app.wink.ui;

public interface FragmentListener {
    void accept(WinkGoFragment goFragment);
}

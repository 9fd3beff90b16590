/*
 * Single callback that takes no arguments and returns nothing.
 */
package app.wheelview.listener;

public interface VoidCallback {
    public void invoke();
}

/*
 * Mutable x and y offset pair; the constructor ignores its argument.
 */
package app.photopicker;

public class PopupOffsets {
    public int offsetX;
    public int offsetY;

    public PopupOffsets(ListenerStub listenerStub) {

    }
}

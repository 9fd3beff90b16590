/*
 * Empty class with no members; PopupOffsets takes one as a constructor argument and ignores it.
 */
package app.photopicker;

public class ListenerStub {
}

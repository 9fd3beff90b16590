package app.wheelview.listener;

/**
 * Marker interface that declares no methods.
 */
public interface WheelListenerMarker {
}

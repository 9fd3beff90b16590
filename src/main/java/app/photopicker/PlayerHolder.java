/*
 * Static slot for one shared MediaPlayer; it is null until assigned.
 */
package app.photopicker;

import android.media.MediaPlayer;

public class PlayerHolder {
    public static MediaPlayer player;
}

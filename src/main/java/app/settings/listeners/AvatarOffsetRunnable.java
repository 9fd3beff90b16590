/*
 * Sets the bottom margin of the settings-info activity's container layout, reached through holder:
 * totalHeight minus the status bar space's current height, and minus offset as well when expanded.
 */
package app.settings.listeners;

import android.widget.RelativeLayout;

/**
 * 调整布局底部边距
 */
public class AvatarOffsetRunnable implements Runnable {
  public final SettingInfoHolder holder;
  public final boolean          expanded;
  public final int              totalHeight;
  public final int              offset;

  public AvatarOffsetRunnable(SettingInfoHolder holder, boolean expanded,  int totalHeight, int offset) {
    this.holder = holder;
    this.expanded = expanded;
    this.totalHeight = totalHeight;
    this.offset = offset;
  }



  @Override
  public void run() {
    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.activity.containerLayout.getLayoutParams();
    // Example: totalHeight 1200, status bar space 60 and offset 300 give 840 when expanded and
    // 1140 when not.
    layoutParams.bottomMargin =
        expanded ? totalHeight - holder.activity.statusBarSpace.getHeight() - offset : totalHeight - holder.activity.statusBarSpace.getHeight();
    holder.activity.containerLayout.setLayoutParams(layoutParams);
  }
}

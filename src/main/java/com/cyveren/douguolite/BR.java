package com.cyveren.douguolite;

/**
 * Binding variable ids of the hand-written bindings in app.ui.binding (written by hand: no
 * data-binding compiler runs). The values are the ones the bindings compare in setVariable;
 * names are in id order, the way the data-binding compiler would number them.
 */
public class BR {
  public static final int _all = 0;

  public static final int adapter = 1;

  /** Item beans: DspBean, NoteBean, SimpleNoteBean. */
  public static final int bean = 2;

  /** show_privacy_authorization: the second-chance (welcome) text is shown. */
  public static final int cancelHintVisible = 3;

  public static final int click = 4;

  /** show_privacy_authorization: the consent card is visible. */
  public static final int contentVisible = 5;

  /** LoginGuard (a_test_list). */
  public static final int guard = 6;

  public static final int listListener = 7;

  public static final int position = 8;

  /** SplashFragment.AdClickListener (v_splash). */
  public static final int proxy = 9;

  public static final int scrollListener = 10;

  /** v_toolbar prompt text. */
  public static final int title = 11;

  public static final int url = 12;

  public static final int user = 13;

  public static final int vm = 14;

  static final String[] NAMES = {"_all", "adapter", "bean", "cancelHintVisible", "click",
      "contentVisible", "guard", "listListener", "position", "proxy", "scrollListener", "title",
      "url", "user", "vm"};
}

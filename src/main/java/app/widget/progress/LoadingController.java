package app.widget.progress;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * Pull-to-refresh container: a loading view (RotateLoadingLayout) above the refreshable view made
 * by the subclass. When the content is at its top (isReadyForPull) a downward drag pulls the
 * loading view in; releasing past its height starts a refresh and calls the OnRefreshListener,
 * and setState(RESET) brings the view back to rest. Mode.DISABLED turns pulling off.
 */
public abstract class LoadingController<T extends View> extends LinearLayout {

    /** Which pulls are allowed. */
    public enum Mode {
        DISABLED, PULL_FROM_START
    }

    /** Direction of the pull. */
    public enum Style {
        VERTICAL, HORIZONTAL
    }

    public enum LoadingState {
        RESET, PULL_TO_REFRESH, RELEASE_TO_REFRESH, REFRESHING
    }

    /** Lets the loading view read the controller's state. */
    public interface Listener {
        LoadingState getState();
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(LoadingController<V> refreshView);
    }

    public final T refreshableView;
    public final LoadingLayout loadingView;
    public Mode mode = Mode.PULL_FROM_START;
    public LoadingState state = LoadingState.RESET;
    public OnRefreshListener<T> onRefreshListener;
    public final int touchSlop;
    public float initialY;
    public float lastY;
    public boolean beingDragged;

    public LoadingController(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        loadingView = new RotateLoadingLayout(context, Style.VERTICAL, new Listener() {
            @Override
            public LoadingState getState() {
                return state;
            }
        }, null);
        loadingView.loadDefaultDrawable();
        addView(loadingView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        refreshableView = createRefreshableView(context, attrs);
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // The loading view sits above the top edge until a pull brings it in.
        post(new Runnable() {
            @Override
            public void run() {
                updateHeaderPadding();
            }
        });
    }

    public abstract T createRefreshableView(Context context, AttributeSet attrs);

    public abstract boolean isReadyForPull();

    public T getRefreshableView() {
        return refreshableView;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
        // With pulling off the loading view is not laid out at all.
        loadingView.setVisibility(mode == Mode.DISABLED ? GONE : VISIBLE);
        updateHeaderPadding();
    }

    /** Hides the loading view above the top edge; a gone loading view needs no room. */
    public void updateHeaderPadding() {
        int top = loadingView.getVisibility() == GONE ? 0 : -loadingView.getContentSize();
        setPadding(0, top, 0, 0);
    }

    public LoadingState getState() {
        return state;
    }

    public boolean isLoading() {
        return state == LoadingState.REFRESHING;
    }

    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        this.onRefreshListener = listener;
    }

    /**
     * Moves to the state: RESET scrolls back to rest and stops the animation, REFRESHING shows
     * the loading view and starts it (and calls the listener).
     */
    public void setState(LoadingState newState) {
        state = newState;
        switch (newState) {
            case RESET:
                beingDragged = false;
                scrollTo(0, 0);
                loadingView.resetAnimation();
                break;
            case PULL_TO_REFRESH:
                loadingView.pullToRefresh();
                break;
            case RELEASE_TO_REFRESH:
                loadingView.releaseToRefresh();
                break;
            case REFRESHING:
                scrollTo(0, -loadingView.getContentSize());
                loadingView.start();
                if (onRefreshListener != null) {
                    onRefreshListener.onRefresh(this);
                }
                break;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (mode == Mode.DISABLED || isLoading()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                initialY = lastY = event.getY();
                beingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - initialY;
                if (dy > touchSlop && isReadyForPull()) {
                    lastY = event.getY();
                    beingDragged = true;
                }
                break;
            default:
                beingDragged = false;
                break;
        }
        return beingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mode == Mode.DISABLED || isLoading()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (!isReadyForPull()) {
                    return false;
                }
                initialY = lastY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!beingDragged) {
                    return false;
                }
                lastY = event.getY();
                // Half of the finger travel, as a resistance.
                int pulled = Math.round(Math.max(0f, lastY - initialY) / 2f);
                scrollTo(0, -pulled);
                int size = Math.max(1, loadingView.getContentSize());
                loadingView.onPull(pulled / (float) size);
                LoadingState next = pulled >= size ? LoadingState.RELEASE_TO_REFRESH : LoadingState.PULL_TO_REFRESH;
                if (next != state) {
                    setState(next);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!beingDragged) {
                    return false;
                }
                beingDragged = false;
                setState(state == LoadingState.RELEASE_TO_REFRESH ? LoadingState.REFRESHING : LoadingState.RESET);
                return true;
            default:
                return false;
        }
    }
}

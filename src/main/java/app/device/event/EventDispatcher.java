package app.device.event;

import app.device.info.ApiService;
import app.network.api.ApiClient;
import app.network.api.ResponseCallback;

import retrofit2.Call;

/**
 * Sends the user's answer on the privacy consent card to the server (app/agreement):
 * event 1 = agreed, event 0 = refused.
 */
public final class EventDispatcher {

    public static final int EVENT_REFUSE = 0;
    public static final int EVENT_CONSENT = 1;

    private static final EventDispatcher INSTANCE = new EventDispatcher();

    private EventDispatcher() {
    }

    public static EventDispatcher getInstance() {
        return INSTANCE;
    }

    /**
     * Posts the consent state; {@code data} is not used by these events. The answer is not
     * waited for.
     */
    public void dispatch(int event, Object data) {
        if (event != EVENT_REFUSE && event != EVENT_CONSENT) {
            return;
        }
        ApiClient apiClient = ApiClient.getInstance();
        Call call = apiClient.retrofit.create(ApiService.class).agreeAgreement(event);
        new ResponseCallback<>(call, null);
    }
}

/*
 * Toggles a note's favorite state on a tap. It changes the bean in place and updates the icon and
 * count label at once, then sends the matching add or remove request through the ApiClient
 * singleton. A logged-out user is sent to LoginGuard.requireLogin and nothing changes. Each result
 * goes first to the shared toast handler, then to undoOnFailure, which rolls back the early change
 * when the request did not succeed.
 */
package app.login.listener;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.cyveren.douguolite.R;
import com.cyveren.douguolite.data.bean.Bean;
import com.cyveren.douguolite.data.bean.NoteBean;
import com.cyveren.douguolite.data.bean.UserInfo;

import app.ad.LoginGuard;
import app.network.api.ApiClient;
import app.network.api.ResponseCallback;
import app.device.info.ApiService;
import com.kunminx.architecture.data.response.DataResult;
import com.kunminx.architecture.data.response.ResponseResult;
import retrofit2.Call;
import app.util.AppUtils;

public final class FavoriteToggleListener implements View.OnClickListener {
    public final ImageView imageView;
    public final TextView textView;
    public final NoteBean noteBean;

    @Override
    public final void onClick(View view) {
        if (!UserInfo.getInstance().hasLogin()) {
            Context context = this.imageView.getContext();
            LoginGuard.requireLogin(context);
        } else if (this.noteBean.favo_state == 0) {
            NoteBean noteBean = this.noteBean;
            // State, count, icon and label all change before the request is sent. A failed or
            // rejected request puts them back. For example, favo_count 12 becomes 13 here.
            noteBean.favo_state = 1;
            noteBean.favo_count++;
            ImageView imageView = this.imageView;
            Context context2 = imageView.getContext();
            imageView.setImageDrawable(ContextCompat.getDrawable(context2, R.drawable.icon_note_favorite));
            this.textView.setText(app.util.AppUtils.formatCount(this.noteBean.favo_count));
            ApiClient apiClient = ApiClient.getInstance();
            // The call is also stored in the singleton's addFavoriteCall field, replacing the one
            // kept from any earlier tap.
            Call<ResponseResult<Bean>> call = apiClient.addFavoriteCall = apiClient.retrofit.create(ApiService.class).addFavorite(this.noteBean.id);
            new ResponseCallback<>(call, new DataResult.Result<Bean>() {
                @Override
                public void onResult(DataResult<Bean> result) {
                    FavoriteResultListener.INSTANCE.onResult(result);
                    // Example: a tap sets state 1 and count 13, then the add fails. The rollback
                    // sets state 0 and count 12 and restores the unfavorite icon.
                    undoOnFailure(result, 0, R.drawable.icon_note_unfavorite);
                }
            });
        } else {
            // Reached for any favo_state other than 0, not only 1. The count drops by one, so 13
            // becomes 12.
            NoteBean noteBean2 = this.noteBean;
            noteBean2.favo_state = 0;
            noteBean2.favo_count--;
            ImageView imageView2 = this.imageView;
            Context context3 = imageView2.getContext();
            imageView2.setImageDrawable(ContextCompat.getDrawable(context3, R.drawable.icon_note_unfavorite));
            this.textView.setText(app.util.AppUtils.formatCount(this.noteBean.favo_count));
            ApiClient apiClient2 = ApiClient.getInstance();
            // Kept in removeFavoriteCall, the same way as the add call.
            Call<ResponseResult<Bean>> call2 = apiClient2.removeFavoriteCall = apiClient2.retrofit.create(ApiService.class).removeFavorite(this.noteBean.id);
            new ResponseCallback<>(call2, new DataResult.Result<Bean>() {
                @Override
                public void onResult(DataResult<Bean> result) {
                    FavoriteCancelResultListener.INSTANCE.onResult(result);
                    // The mirror case: a failed removal that left the count at 12 puts the state
                    // back to 1 and the count to 13.
                    undoOnFailure(result, 1, R.drawable.icon_note_favorite);
                }
            });
        }
    }

    /**
     * On a failed or rejected request, puts back the state from before the tap (favoState, with
     * its count, icon and label), unless a later tap has already put it back.
     */
    private void undoOnFailure(DataResult result, int favoState, int iconId) {
        // If the add failed after a second tap had already removed the favorite, favo_state is 0
        // and the count is already lowered. Undoing again would lower the count twice.
        if (result.getResponseStatus().isSuccess() || this.noteBean.favo_state == favoState) {
            return;
        }
        this.noteBean.favo_state = favoState;
        // Restoring 0 lowers the count and restoring 1 raises it, reversing the tap's change.
        this.noteBean.favo_count += favoState == 0 ? -1 : 1;
        this.imageView.setImageDrawable(ContextCompat.getDrawable(this.imageView.getContext(), iconId));
        this.textView.setText(AppUtils.formatCount(this.noteBean.favo_count));
    }

    public FavoriteToggleListener(ImageView imageView, NoteBean noteBean, TextView textView) {
        this.imageView = imageView;
        this.noteBean = noteBean;
        this.textView = textView;
    }
}

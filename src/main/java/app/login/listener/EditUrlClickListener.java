/*
 * Starts EditUrlActivityOther on each tap. It takes the context from the view given to the
 * constructor, not from the view that received the click.
 */
package app.login.listener;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.cyveren.douguolite.ui.activity.EditUrlActivityOther;

public final class EditUrlClickListener implements View.OnClickListener {
    public final View view;

    @Override
    public final void onClick(View view) {
        Context context = this.view.getContext();
        Intent intent = new Intent(context, EditUrlActivityOther.class);
        context.startActivity(intent);
    }

    public EditUrlClickListener(View view) {
        this.view = view;
    }
}

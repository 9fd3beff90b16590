/*
 * Abstract binding for a layout holding a PrivacyAuthorizationView; the constructor receives eight
 * views but keeps only the container, the authorization view and one text view as fields. Three
 * variables, a MainActivity.ClickProxy listener and two Boolean checked states, are public fields.
 * Their setters are abstract, so a concrete subclass decides how setting them marks views for
 * rebinding.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.cyveren.douguolite.MainActivity;
import com.cyveren.douguolite.ui.widget.PrivacyAuthorizationView;

public abstract class PrivacyAuthorizationBindingBase extends ViewDataBinding {
    public final FrameLayout containerLayout;
    public final PrivacyAuthorizationView pAuthorizationContainer;
    public final TextView pText1;

    public MainActivity.ClickProxy privacyListener;

    public Boolean agreementChecked;

    public Boolean refuseChecked;

    public PrivacyAuthorizationBindingBase(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout containerLayout, TextView cText1, PrivacyAuthorizationView pAuthorizationContainer, ScrollView pScrollView, TextView pTextAgree, TextView pTextRefuse, TextView pText1, TextView cText3) {
        super(_bindingComponent, _root, _localFieldCount);
        this.containerLayout = containerLayout;
        this.pAuthorizationContainer = pAuthorizationContainer;
        this.pText1 = pText1;
    }

    public abstract void setPrivacyListener(MainActivity.ClickProxy privacyListener);

    public abstract void setAgreementChecked(Boolean agreementChecked);

    public abstract void setRefuseChecked(Boolean refuseChecked);
}

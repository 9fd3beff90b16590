/*
 * Carries a verification request's name, source and callback, which VerifyResultListener reads
 * back when the request's result arrives.
 */
package app.login.verify;

import android.content.Context;

import java.io.Serializable;

public class VerifyRequest implements Serializable {
    public String name;
    public String detail;
    public String hint;
    public Callback callback;
    public String source;

    public VerifyRequest(Context context, String name, String source, Callback callback){
        this.name=name;
        this.detail=detail;
        this.hint=hint;
        this.callback=callback;
        this.source=source;
    }

    public interface Callback{}
}

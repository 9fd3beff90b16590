/*
 * Compares NameValuePair entries by name with String.compareTo, the same rule as
 * ParamNameComparator. SignInterceptor uses it to sort the parameters for the second signature.
 */
package app.network.api;

import com.cyveren.douguolite.data.bean.NameValuePair;

import java.util.Comparator;

public class SignParamNameComparator implements Comparator {

    @Override
    public int compare(Object object1, Object object2) {
        NameValuePair param1 = (NameValuePair) object1;
        NameValuePair param2 = (NameValuePair) object2;
        return param1.name.compareTo(param2.name);
    }
}

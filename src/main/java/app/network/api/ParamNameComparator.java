/*
 * Orders NameValuePair entries by name with String.compareTo, so '_' and upper-case letters sort
 * before lower-case ones. SignInterceptor uses it to fix the order before hashing.
 */
package app.network.api;

import com.cyveren.douguolite.data.bean.NameValuePair;

import java.util.Comparator;

public class ParamNameComparator implements Comparator {

    @Override
    public int compare(Object arg0, Object arg1) {
        NameValuePair param1 = (NameValuePair) arg0;
        NameValuePair param2 = (NameValuePair) arg1;
        return param1.name.compareTo(param2.name);
    }

}

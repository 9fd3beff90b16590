package app.viewmodel;

import androidx.databinding.ObservableField;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.cyveren.douguolite.data.bean.HomeBarItemBean;
import com.cyveren.douguolite.domain.request.AppConfigRequest;

import app.feed.adapter.TabFragmentAdapter;

import java.util.ArrayList;

/**
 * State of HomeActivity: the bottom bar items, the current tab and the pager adapter.
 */
public class HomeViewModel extends ViewModel {

    public static final String[] TITLES = {"首页", "我的"};

    /** The two bottom bar items; index 0 is selected at start. */
    public final ObservableField<ArrayList<HomeBarItemBean>> barItems = new ObservableField<>();

    /** Index of the shown tab (currentItem in HomeActivity). */
    public final MutableLiveData<Integer> currentIndex = new MutableLiveData<>();

    /** The pager adapter (fragmentAdapter in HomeActivity). */
    public final MutableLiveData<TabFragmentAdapter> dataAdapter = new MutableLiveData<>();

    public final AppConfigRequest appConfigRequest = new AppConfigRequest();

    public HomeViewModel() {
        ArrayList<HomeBarItemBean> items = new ArrayList<>();
        for (int i = 0; i < TITLES.length; i++) {
            HomeBarItemBean bean = new HomeBarItemBean();
            bean.title = TITLES[i];
            bean.isSelect = i == 0;
            items.add(bean);
        }
        barItems.set(items);
        currentIndex.setValue(0);
    }
}

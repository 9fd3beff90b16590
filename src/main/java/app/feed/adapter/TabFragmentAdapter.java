package app.feed.adapter;

import androidx.viewpager2.adapter.FragmentStateAdapter;

import d.n.b.p;

import java.util.ArrayList;
import java.util.List;

public class TabFragmentAdapter extends FragmentStateAdapter {
  public List<Class> fragmentClasses;


  public TabFragmentAdapter(p fragmentManager) {
    super(fragmentManager);
    // fragmentClasses has no initializer, so this always creates an empty list. The page count
    // follows its size.
    if (fragmentClasses == null) {
      fragmentClasses = new ArrayList<>();
    }
  }

  @Override
  public int e() {
    return fragmentClasses.size();
  }
}

/*
 * ViewPager2 adapter whose pages are fragment classes. fragmentClasses must be filled before the
 * pager asks for pages, since its size is the page count, and each page is created by reflection
 * when ViewPager2 needs it.
 */
package app.feed.adapter;

import androidx.viewpager2.adapter.FragmentStateAdapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

public class TabFragmentAdapter extends FragmentStateAdapter {
  public List<Class> fragmentClasses;


  public TabFragmentAdapter(FragmentActivity fragmentManager) {
    super(fragmentManager);
    // The field has no initializer, so this check always creates the empty list and callers then
    // add classes to it.
    if (fragmentClasses == null) {
      fragmentClasses = new ArrayList<>();
    }
  }

  @Override
  public int getItemCount() {
    return fragmentClasses.size();
  }

  /**
   * Each page is a new instance of its class in fragmentClasses, made with the public no-argument
   * constructor.
   */
  @Override
  public Fragment createFragment(int position) {
    try {
      return (Fragment) fragmentClasses.get(position).newInstance();
    } catch (IllegalAccessException | InstantiationException e) {
      // A missing or inaccessible no-argument constructor becomes an unchecked error that names
      // the failing page.
      throw new IllegalStateException("Cannot create page " + position, e);
    }
  }
}

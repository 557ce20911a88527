/*
 * Serves a fixed set of tutorial pages to a pager, building one fragment per page in the
 * constructor and returning the same instance on every getItem for that position.
 */
package app.ui.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.belvefen.youradio.io.model.TutorialPage;
import com.belvefen.youradio.ui.fragments.TutorialPageFragment;

import java.util.ArrayList;
import java.util.List;

public class TutorialPagerAdapter extends FragmentPagerAdapter {

    /**
     * Filled in page order, so position i shows element i of tutorialPages.
     */
    List<Fragment> fragments = new ArrayList<>();

    public TutorialPagerAdapter(FragmentManager fragmentManager, List<TutorialPage> tutorialPages) {
        super(fragmentManager);
        for (int i = 0; i < tutorialPages.size(); i++) {
            fragments.add(TutorialPageFragment.newInstance(tutorialPages.get(i)));
        }
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }
}

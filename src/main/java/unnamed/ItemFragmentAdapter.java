/*
 * Supplies one fragment per item to a CustomViewPager. Each built fragment is kept in a list at
 * its pager position, so activity results, touch events and swipe and back queries can be
 * forwarded by position. Items with an authenticate rule get an authentication fragment; others
 * get a fragment chosen by item type from an ItemActionHandler, with arguments it builds.
 * replaceFragment removes the old fragment, marks the adapter as replacing and notifies the pager.
 * getItemPosition then drops the old page, and the next getItem call returns the new fragment and
 * puts it into the old one's list slot.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.view.MotionEvent;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import mc.bluewave.cmap.models.Item;
import mc.bluewave.cmap.ui.animatedviewpager.CustomViewPager;

/** @category PagerAdapter */

public class ItemFragmentAdapter extends FragmentStatePagerAdapter {
    /**
     * Held weakly; it is read right away in the constructor to build the handler.
     */
    private WeakReference<Context> contextRef;
    private FragmentManager fragmentManager;
    private ItemActionHandler fragmentFactory;

    private CustomViewPager viewPager;
    private ArrayList<Fragment> fragments;
    private ArrayList<Item> items;
    private String groupId = "";

    /**
     * These three fields hold one pending replacement between replaceFragment and the getItem call
     * that consumes it.
     */
    private boolean isReplacing = false;
    private Fragment newFragment;
    private Fragment oldFragment;

    public ItemFragmentAdapter(Context context, ItemCache settings, FragmentManager fm, CustomViewPager tabPager, ArrayList<Item> items, String groupId) {
        super(fm);
        fragmentManager = fm;
        contextRef = new WeakReference<Context>(context);
        fragments = new ArrayList<Fragment>();
        viewPager = tabPager;
        this.items = items;
        this.groupId = groupId;
        fragmentFactory = new ItemActionHandler(contextRef.get(), null, settings);
    }

    private Fragment createFragment(int position, Fragment existingFragment) {
        Fragment fragment = existingFragment;
        // Any exception while building leaves the slot untouched and returns existingFragment,
        // which is null when called from getItem.
        try {
            Item item = items.get(position);
            if (item.getRuleByAction("authenticate") != null) {
                fragment = createAuthFragment(item, existingFragment);
            } else {
                fragment = createItemFragment(item, existingFragment);
            }
            // Each built fragment is kept at the index of its pager position.
            while (fragments.size() <= position)
                fragments.add(null);
            // The list is padded with nulls first, e.g. size 1 and position 3 grows it to four
            // entries.
            fragments.set(position, fragment);
        } catch (Exception e) {
        }
        return fragment;
    }

    private Fragment createAuthFragment(Item authItem, Fragment existingFragment) {
        Fragment authFragment = AppUtils.newAuthFragment(contextRef.get(), authItem, groupId,
                "- Authentiocation Is Required to Open this Document -", true,
                "Log On ?");
        return authFragment;
    }

    private void setFragmentArgs(Fragment fragment, int position) {
        if (fragment.getArguments() == null)
            fragment.setArguments(new Bundle());

        // Added to whatever bundle the fragment already has, including one built by the handler;
        // only pages after the first also get noUserTruck.
        fragment.getArguments().putBoolean("fromFlipView", true);
        if (position > 0)
            fragment.getArguments().putBoolean("noUserTruck", true);
    }

    private Fragment createItemFragment(Item item, Fragment existingFragment) {
        String itemType = item.getItemType();
        // A null fragment for an unknown type is returned as is.
        Fragment fragment = fragmentFactory.fragmentForType(itemType);
        if (fragment != null) {
            Bundle args = fragmentFactory.buildArgs(item, groupId);
            if (args != null)
                fragment.setArguments(args);
        }
        return fragment;
    }

    private void swapFragment() {
        // The new fragment takes the old one's index, so forwarding by position reaches it.
        int index = fragments.indexOf(oldFragment);
        fragments.set(index, newFragment);
    }

    private void resetReplacement() {
        oldFragment = null;
        newFragment = null;
        isReplacing = false;
    }

    @Override
    public int getItemPosition(Object object) {
        int position = PagerAdapter.POSITION_UNCHANGED;
        if (oldFragment != null) {
            // Only the fragment being replaced reports POSITION_NONE, which makes the pager drop
            // that page; all others stay where they are.
            if (object.equals(oldFragment))
                position = PagerAdapter.POSITION_NONE;
        }
        return position;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment result;
        // During a replacement the pending fragment is returned once and the state is cleared, so
        // later calls build fresh fragments.
        if (isReplacing && newFragment != null) {
            result = newFragment;
            swapFragment();
            resetReplacement();
        } else {
            result = createFragment(position, null);
        }

        if (result != null) {
            // Every returned fragment is registered with the pager at its position and given the
            // flip-view arguments.
            viewPager.addPage(result, position);
            setFragmentArgs(result, position);
        }
        return result;
    }

    public void forwardActivityResult(int fragmentid, int requestCode, int resultCode, Intent data) {
        Fragment f = null;
        // Unlike forwardTouchEvent, an index past the list is not caught here, so fragmentid must
        // be a position already built.
        f = fragments.get(fragmentid);
        if (f != null) {
            if (f instanceof ActivityCallbacks) {
                ((ActivityCallbacks)f).handleActivityResult(requestCode, resultCode, data);
            }
        }
    }

    public void forwardTouchEvent(int fragmentid, MotionEvent event) {
        Fragment f = null;
        try {
            f = fragments.get(fragmentid);
            if (f != null) {
                if (f instanceof ActivityCallbacks) {
                    ((ActivityCallbacks)f).onTouch(event);
                }
            }
        } catch (Exception e) {
        }
    }

    @SuppressLint("Recycle")
    public void replaceFragment(Fragment oldFrag, Fragment newFrag) {
        this.oldFragment = oldFrag;
        this.newFragment = newFrag;
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.remove(oldFrag);
        transaction.commit();
        isReplacing = true;
        notifyDataSetChanged();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(viewPager.getPageView(position));
        super.destroyItem(container, position, object);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // String concatenation turns a null caption into the text null.
        return "" + items.get(position).getItemCaption();
    }

    public ArrayList<Fragment> getFragments() {
        return fragments;
    }

    public boolean hasScrollableContent(int position) {
        Fragment f = null;
        try {
            f = fragments.get(position);
            if (f != null) {
                if (f instanceof ActivityCallbacks && ((ActivityCallbacks)f).isSwipeEnabled())
                    return true;
            }
        } catch (Exception e) {
        }
        return false;
    }

    public boolean isPageNavigable(int position) {
        // Same precondition as forwardActivityResult; a null slot or a fragment without
        // ActivityCallbacks gives false.
        Fragment f = fragments.get(position);
        boolean isNav = false;
        if (f != null) {
            if (f instanceof ActivityCallbacks)
                isNav = ((ActivityCallbacks)f).isBackHandled();
        }
        return isNav;
    }
}

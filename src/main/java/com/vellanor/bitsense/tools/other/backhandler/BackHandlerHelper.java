/*
 * The public entry starts at the activity's manager; the private overloads recurse, one walking a
 * manager's fragments, the other descending into a fragment's child manager before asking the
 * fragment. So the deepest visible fragment and deepest back stack act first, then their parents.
 */
package com.vellanor.bitsense.tools.other.backhandler;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.List;

/**
 * Hands a back press to the visible fragments, innermost first, and else pops the back stack.
 */
public class BackHandlerHelper {

    /**
     * @return true when a fragment or the back stack took the back press
     */
    public static boolean handleBackPress(FragmentActivity activity) {
        return handleBackPress(activity.getSupportFragmentManager());
    }

    private static boolean handleBackPress(FragmentManager fragmentManager) {
        List<Fragment> fragments = fragmentManager.getFragments();
        // Walks from the last fragment in the list backwards and skips hidden ones, so only what
        // is on screen can take the press.
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment fragment = fragments.get(i);
            if (fragment.isVisible() && handleBackPress(fragment)) {
                return true;
            }
        }
        // No child took the press, so this manager's back stack is popped; false leaves the
        // activity to do its default back.
        if (fragmentManager.getBackStackEntryCount() > 0) {
            fragmentManager.popBackStack();
            return true;
        }
        return false;
    }

    private static boolean handleBackPress(Fragment fragment) {
        // A child that handles the press, or a non-empty child back stack, ends the search before
        // this fragment is asked.
        if (handleBackPress(fragment.getChildFragmentManager())) {
            return true;
        }
        return fragment instanceof BackHandledFragment && ((BackHandledFragment) fragment).interceptBackPressed();
    }
}

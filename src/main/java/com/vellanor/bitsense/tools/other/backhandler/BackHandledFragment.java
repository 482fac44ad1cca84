/*
 * Subclasses override interceptBackPressed; this base returns false, so the press moves on to the
 * back stack.
 */
package com.vellanor.bitsense.tools.other.backhandler;

import androidx.fragment.app.Fragment;

/**
 * A fragment that may take the activity's back press: BackHandlerHelper asks it first.
 */
public class BackHandledFragment extends Fragment {

    /**
     * @return true when this fragment handled the back press itself
     */
    public boolean interceptBackPressed() {
        return false;
    }
}

/*
 * Each method casts the Context to FragmentActivity, so any other Context throws
 * ClassCastException. commitAllowingStateLoss runs transactions later and even after
 * onSaveInstanceState, though such a change is lost if the activity is recreated. findFragment may
 * miss a fragment added just before, until pending transactions have run.
 */
package com.vellanor.bitsense.tools.method;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.IdRes;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

/**
 * Puts fragments into a container of the activity (the Context must be a FragmentActivity),
 * through its support FragmentManager, under a tag that findFragment looks up.
 */
public class ShowFragmentMethod {

    /**
     * Replaces the container's fragment, without a back-stack entry.
     */
    public static void showFragment(Context context, Fragment fragment, @IdRes int containerId, String tag) {
        ((FragmentActivity) context).getSupportFragmentManager().beginTransaction()
                .replace(containerId, fragment, tag)
                .commitAllowingStateLoss();
    }

    /**
     * Hands the fragment its arguments and replaces the container's fragment with it; back (or
     * popBackStack) returns to the one before.
     */
    public static void showFragment_pop(Context context, Bundle args, Fragment fragment, @IdRes int containerId, String tag) {
        if (args != null) {
            // Null args leave any arguments the fragment already holds.
            fragment.setArguments(args);
        }
        ((FragmentActivity) context).getSupportFragmentManager().beginTransaction()
                .replace(containerId, fragment, tag)
                .addToBackStack(tag)
                .commitAllowingStateLoss();
    }

    public static Fragment findFragment(Context context, String tag) {
        return ((FragmentActivity) context).getSupportFragmentManager().findFragmentByTag(tag);
    }
}

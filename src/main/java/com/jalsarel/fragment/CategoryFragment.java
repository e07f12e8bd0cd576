/*
 * An empty support Fragment: onCreate only calls super and no view is created here.
 */
package com.jalsarel.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;

public class CategoryFragment extends Fragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}

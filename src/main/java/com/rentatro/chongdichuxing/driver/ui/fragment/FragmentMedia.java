/*
 * Shows the item_address_select layout as a fragment's view and adds nothing beyond the default
 * view-created handling.
 */
package com.rentatro.chongdichuxing.driver.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.rentatro.chongdichuxing.driver.R;

public class FragmentMedia extends Fragment {
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With a null root the inflated view is not attached, and the layout_ attributes on the
        // XML root are ignored instead of being resolved against container.
        return inflater.inflate(R.layout.item_address_select,null);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
}

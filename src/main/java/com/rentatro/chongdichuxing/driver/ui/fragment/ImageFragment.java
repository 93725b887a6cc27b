/*
 * Shows one drawable resource full-size, with the resource id and a last-page flag passed in as
 * arguments. The flag is read in onCreateView. The image is set and a click listener is attached
 * in onViewCreated, so only a fragment created with last true reacts to a tap.
 */
package com.rentatro.chongdichuxing.driver.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.rentatro.chongdichuxing.driver.R;
import com.rentatro.chongdichuxing.driver.ui.activity.login.Activity_Login;

public class ImageFragment extends Fragment {
    int res;
    boolean last;
    ImageView imageView;

    /**
     * Puts both values into the arguments Bundle, which the framework keeps when it recreates the
     * fragment, so they are read back from there rather than passed through fields.
     */
    public static ImageFragment newInstancce(int res, boolean last) {
        ImageFragment fragment = new ImageFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("res",res);
        bundle.putBoolean("last",last);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_image, null);
        // Arguments are only set by newInstancce; a fragment built with the plain constructor has
        // null arguments and throws a NullPointerException here.
        res = getArguments().getInt("res");
        last = getArguments().getBoolean("last");
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        imageView = view.findViewById(R.id.image);
        imageView.setImageResource(res);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the last image opens the login screen and finishes the host activity,
                // so back does not return to these images.
                if (last) {
                    Activity_Login.open(getActivity());
                    getActivity().finish();
                }
            }
        });
    }
}

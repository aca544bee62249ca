package com.ralnerel.swn.link.wizardpager.core.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralnerel.swn.link.wizardpager.core.model.PageStep;
import com.ralnerel.swn.smartwearnotification.R;

/**
 * Shows one tour step's title and tip. It keeps only the page key, and asks the activity
 * (PagerCallbacks) for the page, so it also works when the pager recreates it from saved state.
 */
public class StepFragment extends Fragment {

    public static StepFragment create(String key) {
        Bundle args = new Bundle();
        args.putString("key", key);
        StepFragment fragment = new StepFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.wizardpager_step, container, false);
        PageStep page = (PageStep) ((PagerCallbacks) getActivity()).getPage(getArguments().getString("key"));
        if (page != null) {
            ((TextView) rootView.findViewById(R.id.step_title)).setText(page.getTitleRes());
            ((TextView) rootView.findViewById(R.id.step_tip)).setText(page.getTipRes());
        }
        return rootView;
    }
}

/*
 * Stand-in base for the community's feed pages, which ran on the Umeng community SDK (not rebuilt).
 * Each page shows a plain text that says the community is not available here.
 */
package com.callevel.community.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evvalio.unlock.R;

public class CommunityUnavailableFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView text = new TextView(getActivity());
        text.setText(R.string.community_not_available);
        return text;
    }

    /** The feed has nothing to load without the community SDK. */
    public void firstLoad() {
    }
}

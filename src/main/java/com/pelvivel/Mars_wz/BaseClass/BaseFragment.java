package com.pelvivel.Mars_wz.BaseClass;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Base of the app's fragments: the view comes from initview, then the listeners and the data are
 * set up; clicks go to processView.
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initview must inflate the layout and fill the fields. initListener and initData run
        // before the view is handed back to the fragment.
        View view = initview(inflater, container, savedInstanceState);
        initListener();
        initData();
        return view;
    }

    @Override
    public void onClick(View v) {
        processView(v);
    }

    public abstract View initview(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    public abstract void initListener();

    public abstract void initData();

    public abstract void processView(View v);
}

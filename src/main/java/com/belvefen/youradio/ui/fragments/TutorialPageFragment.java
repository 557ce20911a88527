/*
 * Displays one TutorialPage. newInstance stores the page in the arguments bundle. After binding
 * the views, onViewCreated reads the page back and sets its image resource, title and description.
 * Because the page lives in the arguments, the framework can recreate the fragment with its page.
 */
package com.belvefen.youradio.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belvefen.youradio.R;
import com.belvefen.youradio.io.model.TutorialPage;

/**
 * One page of the tutorial pager: the page's image, title and description.
 */
public class TutorialPageFragment extends Fragment {

    @BindView(R.id.fr_tutorial_page_image)
    ImageView mImage;
    @BindView(R.id.fr_tutorial_page_title)
    TextView mTitle;
    @BindView(R.id.fr_tutorial_page_description)
    TextView mDescription;

    /**
     * Use this factory to supply the page; a fragment built with the bare constructor has no
     * arguments, and requireArguments then throws.
     */
    public static TutorialPageFragment newInstance(TutorialPage page) {
        Bundle args = new Bundle();
        args.putParcelable("page", page);
        TutorialPageFragment fragment = new TutorialPageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_tutorial_page, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come before the fields below are used, since they stay null until then.
        ButterKnife.bind(this, view);
        TutorialPage page = requireArguments().getParcelable("page");
        mImage.setImageResource(page.getImage());
        mTitle.setText(page.getTitle());
        mDescription.setText(page.getDescription());
    }
}

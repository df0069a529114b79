package com.pelvalia.thuzisurvey;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.telrenia.module.eventappmodule.R;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link BaseBlankFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class BaseBlankFragment extends Fragment {
    /**
     * Views are filled in by onCreateView and stay null until it has run, so subclasses may only
     * touch them from loadSurvey or later.
     */
    public View _rootView;
    public Button _submitButton;
    public ImageView _header;
    public FrameLayout _blankFrame;



    public BaseBlankFragment() {
        // Required empty public constructor

    }

    /**
     * Use this factory method to create a new instance of
     * this fragment.
     *
     */
    public static BaseBlankFragment newInstance() {
        return new BaseBlankFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        _rootView = inflater.inflate(R.layout.fragment_blank, container, false);
        _submitButton = _rootView.findViewById(R.id.submitbutton);
        _header = _rootView.findViewById(R.id.headerView);
        _blankFrame = _rootView.findViewById(R.id.blankFrameLayout);
        // The three views above are assigned before this call, so an override of loadSurvey can
        // style them.
        loadSurvey();
        return _rootView;
    }

   /**
    * Hook for subclasses; it runs once per view creation, after the views are found and before the
    * root view is returned.
    */
   public void loadSurvey(){
    }


}

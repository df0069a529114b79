// Stand-in for NexusDialog (not served on Maven Central): a fragment showing its FormController's form in a scrolling list.
package com.github.dkharrat.nexusdialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.fragment.app.Fragment;

public abstract class FormFragment extends Fragment {
    private FormController formController;
    private LinearLayout container;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        formController = new FormController();
        initForm(formController);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        ScrollView scrollView = new ScrollView(getActivity());
        container = new LinearLayout(getActivity());
        container.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(container);
        recreateViews();
        return scrollView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // the element views are kept by their controllers and go into the next view's list
        container.removeAllViews();
    }

    public abstract void initForm(FormController formController);

    public FormController getFormController() {
        return formController;
    }

    public FormModel getModel() {
        return formController.getModel();
    }

    public void recreateViews() {
        formController.recreateViews(container);
    }
}

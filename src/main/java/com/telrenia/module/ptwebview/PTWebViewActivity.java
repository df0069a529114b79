package com.telrenia.module.ptwebview;

/**
 * Supplies the layout that the base activity shows for the web view module.
 */
public class PTWebViewActivity extends PTWebViewBaseActivity {

    @Override
    public void setModuleContentView() {
        //the content view including placement of the fragment can be edited by updating ptwebview_activity.xml
        setContentView(R.layout.ptwebview_activity);
    }
}

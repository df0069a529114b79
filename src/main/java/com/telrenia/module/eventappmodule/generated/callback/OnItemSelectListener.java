/*
 * Adapts the schedule adapters' item-select callback into one shared listener call, tagging each
 * selected position with the source id fixed at construction.
 */
package com.telrenia.module.eventappmodule.generated.callback;

public final class OnItemSelectListener implements com.pelvalia.thuzieventschedule.viewmodels.PelvaliaBindingAdapters.OnItemSelectListener {
    final Listener mListener; final int mSourceId;
    public OnItemSelectListener(Listener listener, int sourceId) {  mListener = listener; mSourceId = sourceId;  }
    @Override
    public void onItemSelect(int position) { mListener._internalCallbackOnItemSelect(mSourceId, position); }
    public interface Listener {  void _internalCallbackOnItemSelect(int sourceId , int position); }
}

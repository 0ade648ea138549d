package com.dorratro.duipinmall.adapter.order;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.greenrobot.eventbus.EventBus;

/**
 * Keeps an adapter registered with EventBus while its list is on the window: it unregisters
 * while the list is off the window or when the adapter leaves the list, and registers again
 * when attached.
 */
class ListEventBusRegistration implements View.OnAttachStateChangeListener {

    private final Object mSubscriber;

    ListEventBusRegistration(Object subscriber) {
        mSubscriber = subscriber;
    }

    /** Called from the adapter's onAttachedToRecyclerView. */
    void attach(RecyclerView recyclerView) {
        setRegistered(true);
        recyclerView.addOnAttachStateChangeListener(this);
    }

    /** Called from the adapter's onDetachedFromRecyclerView. */
    void detach(RecyclerView recyclerView) {
        recyclerView.removeOnAttachStateChangeListener(this);
        setRegistered(false);
    }

    @Override
    public void onViewAttachedToWindow(View v) {
        setRegistered(true);
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        setRegistered(false);
    }

    private void setRegistered(boolean register) {
        boolean registered = EventBus.getDefault().isRegistered(mSubscriber);
        if (register && !registered) {
            EventBus.getDefault().register(mSubscriber);
        } else if (!register && registered) {
            EventBus.getDefault().unregister(mSubscriber);
        }
    }
}

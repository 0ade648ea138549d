/*
 * Shows the logged-in user's encourage records in a vertical list and passes the totals back to
 * the hosting UserEncourageActivity. onCreateView inflates the layout, initView gives the
 * RecyclerView a LinearLayoutManager, and initData sends one GET for the first page of up to 20
 * records. When the response's status flag is true, setData fills the list with a
 * UserEncourageAdapter. The all and cash amounts go to the activity given through setThis, so
 * setThis has to be called before the reply arrives.
 */
package com.dorratro.duipinmall.ui.me;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorratro.duipinmall.R;
import com.dorratro.duipinmall.activity.user.UserEncourageActivity;
import com.dorratro.duipinmall.adapter.me.tools.collect.UserEncourageAdapter;
import com.dorratro.duipinmall.application.DuiPinApplication;
import com.dorratro.duipinmall.bean.EncourageBean;
import com.dorratro.duipinmall.okgo.DialogCallback;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

public class EncourageFragment extends Fragment {


    private View mView;
    private RecyclerView mRecycler;
    /**
     * Host activity that receives the amount totals; it is set only by setThis and read only in
     * the success callback.
     */
    private UserEncourageActivity mThis;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        mView = inflater.inflate(R.layout.encourage_list, container, false);
        // initView must run before initData so mRecycler already exists when a response reaches
        // setData.
        initView();
        initData();
        return mView;
    }

    private void initView() {
        mRecycler = (RecyclerView) mView.findViewById(R.id.recycler);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mRecycler.setLayoutManager(manager);

    }


    public void initData() {

        // With no logged-in user, no request is sent and the list keeps no adapter.
        if (DuiPinApplication.userInfo != null) {
            // Asks for page 1 with 20 rows and type 1 for this member; DialogCallback parses the
            // body into EncourageBean.
            OkGo
                    .<EncourageBean>get("http://mall.example/?r=excitation/getamount")
                    .params("page","1")
                    .params("pagesize","20")
                    .params("member_id", DuiPinApplication.userInfo.getData().getMember_id())
                    .params("type","1")
                    .execute(new DialogCallback<EncourageBean>(getActivity(), EncourageBean.class) {
                        @Override
                        public void onSuccess(Response<EncourageBean> response) {
                            EncourageBean body = response.body();
                            // A false status flag leaves both the list and the activity's totals
                            // unchanged.
                            if (body.isStatus()) {
                                EncourageFragment.this.setData(body);
                                Log.i("520it", "11：" + body.getData().getAmount().getAll_amount());
                                Log.i("520it", "22：" + body.getData().getAmount().getCash_amount());
                                // Sends the total and cash amounts to the host activity, which
                                // must already have been passed in through setThis.
                                mThis.setData(body.getData().getAmount().getAll_amount(), body.getData().getAmount().getCash_amount());
                            }
                        }

                        @Override
                        public void onError(Response<EncourageBean> response) {
                            // The super call keeps DialogCallback's own error handling; the lines
                            // after it only log the code, exception and message.
                            super.onError(response);
                            Log.i("520it", "1111" + response.code());
                            Log.i("520it", "1111" + response.getException());
                            Log.i("520it", "1111" + response.message());

                        }

                    });
        }
    }

    /**
     * Each call builds a new adapter from the detail list and replaces any earlier one, so the
     * list shows only the latest page.
     */
    public void setData(EncourageBean data) {
        UserEncourageAdapter adapter = new UserEncourageAdapter(data.getData().getDetail().getList(), getActivity());
        mRecycler.setAdapter(adapter);

    }

    public void setThis(UserEncourageActivity userEncourageActivity) {
        mThis = userEncourageActivity;
    }
}

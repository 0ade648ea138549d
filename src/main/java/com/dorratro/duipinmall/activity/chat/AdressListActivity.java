/*
 * Shows the phone's contacts as an indexed, searchable list and marks which numbers belong to
 * platform users. When a merged list is cached under FINAL_CONSTACT in SPUtils, it is shown as is.
 * Otherwise raw contacts come from the CONSTACT cache, or from ContactUtil once READ_CONTACTS is
 * granted. They pass through mHandler message 1 to doResult, which joins their usernames and posts
 * them to the server. getAllConstactData merges the server's registered numbers with the
 * DemoHelper chat contacts, puts them on top under "↑", and the result is cached. mDatas holds the
 * full list, mSearchResultList the filtered one that the adapter, IndexBar and decoration show.
 */
package com.dorratro.duipinmall.activity.chat;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hyphenate.easeui.domain.EaseUser;
import com.dorratro.duipinmall.R;
import com.dorratro.duipinmall.activity.UserAddInfoActivity;
import com.dorratro.duipinmall.activity.chat.bean.AdressConstactBean;
import com.dorratro.duipinmall.activity.chat.contactlist.ContactUtil;
import com.dorratro.duipinmall.activity.chat.contactlist.PermissionUtil;
import com.dorratro.duipinmall.activity.chat.event.ReadConstactEvent;
import com.dorratro.duipinmall.adapter.chat.AdressListAdapter;
import com.dorratro.duipinmall.base.BaseActivity;
import com.dorratro.duipinmall.bean.AdressListBean;
import com.dorratro.duipinmall.bean.CodeBean;
import com.dorratro.duipinmall.controller.DividerItemDecoration;
import com.dorratro.duipinmall.okgo.DialogCallback;
import com.dorratro.duipinmall.utils.SPUtils;
import com.dorratro.duipinmall.utils.Trans2PinYinUtil;
import com.dorratro.duipinmall.widget.hxchat.DemoHelper;
import com.dorratro.duipinmall.widget.indexbar.SuspensionDecoration;
import com.dorratro.duipinmall.widget.indexbar.widget.IndexBar;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 通讯录列表页
 */
public class AdressListActivity extends BaseActivity {

    private ImageView mIvBack;
    private IndexBar mIndexBar;
    private TextView mTvSideBarHint;
    private SuspensionDecoration mDecoration;
    private RecyclerView mRv;
    private LinearLayoutManager mManager;
    /**
     * Full, unfiltered contact list. Search filters from it and doResult sends it to the server.
     * readContact replaces this reference with a new list.
     */
    private List<AdressListBean> mDatas=new ArrayList<>();
    private EditText mEdtSrarch;
    private TextView mTvSeearchHint;
    /**
     * Index tag given to registered users so they group together above the lettered sections.
     */
    private static final String INDEX_STRING_TOP = "↑";
    /**
     * Single-entry permission array passed to requestPermissions by isReadConstactPermission.
     */
    private static String[] PERMISSIONS_READ_CONTACT = {
            Manifest.permission.READ_CONTACTS
    };
    /**
     * The list the adapter is built on and always refilled in place. The item click handlers index
     * into it, so a clicked position matches what is on screen even while a search filter is
     * active.
     */
    private List<AdressListBean> mSearchResultList;
    private AdressListAdapter mAdapter;
    private TextView mTvTitle;
    private int contactRequestCode=2;
    /**
     * Loading overlay; it is hidden once a list is shown, on permission denial, on empty input, or
     * when the server call fails or reports a false status.
     */
    private RelativeLayout mRltProgress;
    boolean isReadContact;

    @Override
    public int getLayoutId() {
        return R.layout.activity_adress_list;
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void initViews() {
        // Registered here and unregistered in onDestroy, so ReadConstactEvent reaches
        // onEventMainThread only while the activity exists.
        EventBus.getDefault().register(this);
        mRv = (RecyclerView) findViewById(R.id.recycleview);
        mEdtSrarch = (EditText) findViewById(R.id.edt_search);
        mTvSeearchHint = (TextView) findViewById(R.id.tv_search_hint);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        findViewById(R.id.tv_right).setVisibility(View.GONE);
        mTvTitle.setText("通讯录");
        mSearchResultList = new ArrayList<>();
        // The same layout manager instance is handed to the IndexBar below through
        // setmLayoutManager.
        mRv.setLayoutManager(mManager = new LinearLayoutManager(this));
        mRltProgress = (RelativeLayout) findViewById(R.id.rlt_progress);
        // The adapter keeps this list instance; later loads clear and refill it, then call
        // notifyDataSetChanged, instead of handing over a new list.
        mAdapter = new AdressListAdapter(this, mSearchResultList);
        mAdapter.setOnConstactItemClickListener(new AdressListAdapter.OnConstactItemClickListener() {
            @Override
            public void onItemAddFirends(int position) {
                AdressListBean adressListBean=mSearchResultList.get(position);
                CodeBean codeBean=new CodeBean();
                // String concatenation turns a null avatar into the text "null" rather than
                // passing null on.
                codeBean.setAdvtar(""+adressListBean.getAvatar());
                codeBean.setUserName(adressListBean.getUsername());
                codeBean.setNickName(adressListBean.getNickname());
                codeBean.setType(0);
                Intent intent=new Intent();
                intent.putExtra("type",0);
                intent.putExtra("code",codeBean);
                intent.setClass(AdressListActivity.this,UserAddInfoActivity.class);
                AdressListActivity.this.startActivity(intent);
            }

            @Override
            public void onItemInvate(int position) {
                AdressListBean adressListBean=mSearchResultList.get(position);
                Intent sendIntent = new Intent(Intent.ACTION_SENDTO);
                // The username is used as the SMS recipient number; it is the same value that
                // getConstactList sends to the server as a mobile.
                sendIntent.setData(Uri.parse("smsto:"+adressListBean.getUsername()));
                String strMessage="Hey! 我最近在玩\"品兑\", 聊天、扫货、抢红包。点击 http://a.app.qq.com/o/simple.jsp?pkgname=com.telroria.pindui加入吧";
                // The sms_body extra pre-fills the message text, here with a trailing space
                // appended.
                sendIntent.putExtra("sms_body", strMessage+" ");
                AdressListActivity.this.startActivity(sendIntent);
            }

            @Override
            public void onItemSendMessage(int position) {
                // Builds exactly the same CodeBean and intent as onItemAddFirends, so both actions
                // open UserAddInfoActivity with type 0.
                AdressListBean adressListBean=mSearchResultList.get(position);
                CodeBean codeBean=new CodeBean();
                codeBean.setAdvtar(""+adressListBean.getAvatar());
                codeBean.setUserName(adressListBean.getUsername());
                codeBean.setNickName(adressListBean.getNickname());
                codeBean.setType(0);
                Intent intent=new Intent();
                intent.putExtra("type",0);
                intent.putExtra("code",codeBean);
                intent.setClass(AdressListActivity.this,UserAddInfoActivity.class);
                AdressListActivity.this.startActivity(intent);
            }
        });
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mIvBack.setOnClickListener(this);
        mRv.setAdapter(mAdapter);
        // The decoration starts on mDatas; each successful load points it at mSearchResultList
        // through setmDatas.
        mRv.addItemDecoration(mDecoration = new SuspensionDecoration(this, mDatas));
        mRv.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        //使用indexBar
        mTvSideBarHint = (TextView) findViewById(R.id.tvSideBarHint);//HintTextView
        mIndexBar = (IndexBar) findViewById(R.id.indexBar);//IndexBar
        mIndexBar.setmPressedShowTextView(mTvSideBarHint)//设置HintTextView
                .setNeedRealIndex(true)//设置需要真实的索引
                .setmLayoutManager(mManager);//设置RecyclerView的LayoutManager
        // Runs last because its load paths call into the adapter, IndexBar and decoration created
        // above.
        initContact();
    }

    /**
     * Picks a load path from two SPUtils values. If IS_READ_CONSTACT is true, a non-empty CONSTACT
     * is shown via getAlreadRead, and an empty one leaves the spinner visible. If it is false, a
     * CONSTACT other than empty or "[]" is shown the same way. Otherwise contacts are read from
     * the phone, but only if the permission is already held.
     */
    public void initContact() {
        boolean isReadConstact= SPUtils.getBoolean("IS_READ_CONSTACT",false);
        if(isReadConstact){
            //读取完了
            String json= SPUtils.getString("CONSTACT","");
          if(!TextUtils.isEmpty(json)){
              mRltProgress.setVisibility(View.GONE);
             getAlreadRead(json);
          }else{
              mRltProgress.setVisibility(View.VISIBLE);
          }

        }else{
            String json= SPUtils.getString("CONSTACT","");
            // "[]" is a serialized empty list, so it counts as nothing cached and the phone is
            // read again.
            if(!TextUtils.isEmpty(json)&&(!json.equals("[]"))){
                getAlreadRead(json);
            }else{
                // When the permission is missing, this call starts the request and returns false.
                // readContact then runs from onRequestPermissionsResult under the same code 90.
                if(isReadConstactPermission(this,90)){
                    readContact();
                }
            }

        }

    }


    /**
     * Below API 23 the permission is granted at install, so it returns true. On newer versions it
     * returns true only if already granted; otherwise it shows the system request and returns
     * false, and the answer arrives asynchronously in onRequestPermissionsResult with requestCode.
     */
    public static boolean isReadConstactPermission(Activity context, int requestCode) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int storagePermission = ActivityCompat.checkSelfPermission(context,
                    Manifest.permission.READ_CONTACTS);
            if (storagePermission != PackageManager.PERMISSION_GRANTED) {
                // 在下面的回调中输入
                ActivityCompat.requestPermissions(context,
                        PERMISSIONS_READ_CONTACT,
                        requestCode);
                return false;
            } else {
                return true;
            }
        }
        return true;

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 90) {
            //判断回调是否成功
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                SPUtils.putBoolean("IS_READ_CONSTACT",false);
                readContact();
            } else {
                // On denial nothing is read; the list stays as it was and only the spinner is
                // hidden.
                Toast.makeText(this,"获取联系人的权限申请失败",Toast.LENGTH_SHORT).show();
                if(mRltProgress!=null)
                mRltProgress.setVisibility(View.GONE);
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * When FINAL_CONSTACT holds a merged list, that list is shown directly with no network call
     * and the json argument is ignored. Otherwise json is parsed as raw contacts into mDatas and
     * handed to the server path through message 1.
     */
    public void getAlreadRead(String json) {
        Gson gson = new Gson();
        String finalConstact= SPUtils.getString("FINAL_CONSTACT","");
        if(!TextUtils.isEmpty(finalConstact)){
            List<AdressListBean> retList = gson.fromJson(finalConstact, new TypeToken<List<AdressListBean>>() {}.getType());
            mSearchResultList.clear();
            mDatas.clear();
            mDatas.addAll(retList);
            mSearchResultList.addAll(retList);
            // The adapter is given back the same list it already holds, then told to redraw.
            mAdapter.setDatas(mSearchResultList);
            mAdapter.notifyDataSetChanged();
            //数据加载完后一定要调用setmSourceDatas和invalidate两个方法
            mIndexBar.setmSourceDatas(mSearchResultList).invalidate();
            // From here the sticky section headers are computed from the filtered list.
            mDecoration.setmDatas(mSearchResultList);
            mRltProgress.setVisibility(View.GONE);
        }else{
            List<AdressListBean> retList = gson.fromJson(json, new TypeToken<List<AdressListBean>>() {
            }.getType());
            // If parsing yields null, nothing changes and the spinner keeps its current state.
            if(retList!=null){
                mDatas.clear();
                mDatas.addAll(retList);
                // Posting instead of calling doResult directly runs the server request on a later
                // turn of the main loop.
                Message message = mHandler.obtainMessage(1);
                mHandler.sendMessage(message);
            }

        }





    }

    private void readContact() {
        // Until the worker's message arrives, searches filter over this empty list.
        mDatas = new ArrayList<>();
        try {
            // Contacts are read on a worker thread. The result is copied into mDatas on the main
            // thread and sent on through mHandler message 1, which runs doResult. When reading throws, the
            // stack trace is printed and no message is sent.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        final List<AdressListBean> allContact = ContactUtil.getAllContact2(AdressListActivity.this);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // mDatas is filled on the main thread, the same thread on which
                                // the search watcher and doResult read it.
                                mDatas.clear();
                                mDatas.addAll(allContact);
                                Message message = mHandler.obtainMessage(1);
                                mHandler.sendMessage(message);
                            }
                        });
                    } catch (Throwable e) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                            }
                        });
                        e.printStackTrace();
                    }
                }
            }).start();
        } catch (Throwable e) {
            e.printStackTrace();
        }


    }

    /**
     * Runs on the main thread from mHandler message 1 and passes the raw contacts currently in
     * mDatas to getConstactList.
     */
    public void doResult() {
        getConstactList(mDatas);

    }


    @Override
    public void initData() {

    }

    @Override
    public void initListener() {
        setOnClick(findView(R.id.iv_back));
        mEdtSrarch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                // The hint hides as soon as the text has one or more characters. Empty text
                // shows it.
                if (charSequence.toString().length() > 0) {
                    mTvSeearchHint.setVisibility(View.GONE);
                } else {
                    mTvSeearchHint.setVisibility(View.VISIBLE);
                }


            }

            @Override
            public void afterTextChanged(Editable editable) {


                // An empty query restores the full list from mDatas and recomputes the index
                // letters.
                if (TextUtils.isEmpty(editable.toString())) {
                    mSearchResultList.clear();
                    mSearchResultList.addAll(mDatas);
                    mIndexBar.setmSourceDatas(mSearchResultList).invalidate();
                    mAdapter.notifyDataSetChanged();
                } else {
                    mSearchResultList.clear();
                    // A contact matches when the query is a substring of its name or the name's
                    // Trans2PinYinUtil form. Failing that, the nick or its form is tried.
                    // String.contains is case sensitive, and the else-if chain adds each contact
                    // at most once.
                    for (AdressListBean model : mDatas) {
                        String phoneName = "";
                        if (!TextUtils.isEmpty(model.getName())) {
                            phoneName = Trans2PinYinUtil.trans2PinYin(model
                                    .getName());
                        }
                        String laienName = "";
                        if (!TextUtils.isEmpty(model.getNick())) {
                            laienName = Trans2PinYinUtil.trans2PinYin(model
                                    .getNick());
                        }
                        if (!TextUtils.isEmpty(phoneName)) {
                            if (phoneName.contains(editable.toString()) || model.getName().contains(editable.toString())) {
                                mSearchResultList.add(model);
                            } else if (!TextUtils.isEmpty(laienName)&&(laienName.contains(editable.toString()) || model.getNick().contains(editable.toString()))) {
                                mSearchResultList.add(model);
                            }
                        } else {
                            if (!TextUtils.isEmpty(laienName)&&(laienName.contains(editable.toString()) || model.getNick().contains(editable.toString()))) {
                                mSearchResultList.add(model);
                            }
                        }

                    }
                    // The IndexBar is recomputed from the matches, so its letters reflect only the
                    // filtered contacts.
                    mIndexBar.setmSourceDatas(mSearchResultList).invalidate();
                    mAdapter.notifyDataSetChanged();
                }

            }
        });
    }

    @Override
    public void processClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            default:
                break;
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    public boolean checkPermission(String permission) {

        // Delegates to PermissionUtil; nothing in this class calls it.
        boolean hasPermission = PermissionUtil.checkPermissionWrapper(this, permission);
        return hasPermission;
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ReadConstactEvent event) {
        // Reloads from the CONSTACT cache via getAlreadRead on the main thread, so a cached
        // FINAL_CONSTACT still takes priority.
        String json= SPUtils.getString("CONSTACT","");
        getAlreadRead(json);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in initViews, so the bus no longer references this activity
        // after destruction.
        EventBus.getDefault().unregister(this);
    }

    /**
     * When given null, falls back to parsing the CONSTACT cache. It joins the usernames with
     * commas and sends them with the list to the server. An empty or missing list only hides the
     * spinner and logs.
     */
    public void getConstactList(List<AdressListBean> allContact) {
        if(allContact==null){
            String json= SPUtils.getString("CONSTACT","");
            if(!TextUtils.isEmpty(json)){
                Gson gson = new Gson();
                List<AdressListBean> retList = gson.fromJson(json, new TypeToken<List<AdressListBean>>() {}.getType());
                allContact=retList;
            }
        }
        if (allContact != null && allContact.size() > 0) {
            StringBuilder stringBuilder = new StringBuilder();
            // Commas go only between items. For example, usernames a, b and c join to "a,b,c" with
            // no trailing comma.
            for (int i=0;i<allContact.size();i++) {
                if(i==allContact.size()-1){
                    stringBuilder.append(allContact.get(i).getUsername());
                }else{
                    stringBuilder.append(allContact.get(i).getUsername());
                    stringBuilder.append(",");
                }

            }
            String strPhone = stringBuilder.toString();
            getConstactFromServie(strPhone,allContact);

        } else {
            if (mRltProgress != null) {
                mRltProgress.setVisibility(View.GONE);
                Log.e("sd", "通讯录数据为空");
            }
        }

    }

    /**
     * Posts the joined mobiles and handles the reply on the main thread. On status true with data
     * present, it merges the result and refills both lists. It then updates the adapter, IndexBar
     * and decoration, and caches the merge under FINAL_CONSTACT. A false status or null body only
     * hides the spinner; a null response or null data leaves everything unchanged.
     */
    public void getConstactFromServie(String mobiles, final List<AdressListBean> allContact) {
        OkGo.<AdressConstactBean>post("https://api.example/?r=huanxin/member-frends")
                 .params("mobiles", mobiles)
                .execute(new DialogCallback<AdressConstactBean>(this, AdressConstactBean.class) {
            @Override
            public void onSuccess(Response<AdressConstactBean> response) {
                if (response != null) {
                    AdressConstactBean body = response.body();
                    if (body != null) {
                        if (body.isStatus()) {
                            AdressConstactBean.DataBean data = body.getData();
                            if (data != null) {
                                //用户是否是平台用户
                                List<AdressConstactBean.DataBean.YesBean> yes = data.getYes();
                                //后台联系人和本地联系人集合
                                List<AdressListBean> allConstactData = getAllConstactData(allContact, yes);
                                // mDatas gets its own copy of the merged list, so later searches
                                // filter over registered and local contacts alike.
                                mSearchResultList.clear();
                                mSearchResultList.addAll(allConstactData);
                                mDatas.clear();
                                mDatas.addAll(mSearchResultList);
                                mAdapter.setDatas(mSearchResultList);
                                mAdapter.notifyDataSetChanged();
                                //数据加载完后一定要调用setmSourceDatas和invalidate两个方法
                                mIndexBar.setmSourceDatas(mSearchResultList).invalidate();
                                mDecoration.setmDatas(mSearchResultList);
                                Gson gson = new Gson();
                                String s = gson.toJson(allConstactData);
                                // With this cached, the next initContact shows the merged list
                                // through getAlreadRead's first branch without calling the server.
                                SPUtils.putString("FINAL_CONSTACT",s);
                                if (mRltProgress != null) {
                                    mRltProgress.setVisibility(View.GONE);
                                }
                            }
                        } else {
                            if (mRltProgress != null) {
                                mRltProgress.setVisibility(View.GONE);
                            }
                        }
                    } else {
                        if (mRltProgress != null) {
                            mRltProgress.setVisibility(View.GONE);
                        }
                    }
                }
            }

            // The cached response is not used, so the list changes only in onSuccess.
            @Override
            public void onCacheSuccess(Response<AdressConstactBean> response) {
                super.onCacheSuccess(response);
            }

            @Override
            public void onError(Response<AdressConstactBean> response) {
                // On failure only the spinner is hidden; whatever list was shown stays.
                super.onError(response);
                if (mRltProgress != null) {
                    mRltProgress.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * 获取所有联系人数据，包括已注册和未注册用户的
     *
     * @param allContact
     * @param yesDatas
     * @return
     */
    public List<AdressListBean> getAllConstactData(List<AdressListBean> allContact,List<AdressConstactBean.DataBean.YesBean> yesDatas) {
        // A null yes list returns allContact unchanged. Otherwise each registered mobile is
        // compared with every key of the chat contact map, and each registered record yields
        // exactly one top entry. Map keys are unique, so at most one matches; without a match, the
        // flag adds an unselected entry instead.
        if(yesDatas!=null){
            ArrayList<AdressListBean> adressYesLists = new ArrayList<>();
            Map<String, EaseUser> contactMap = DemoHelper.getInstance(). getContactList();
            //把所有注册用户取出来放在顶部
            for (int i=0;i<yesDatas.size(); i++) {
                boolean flag = false;
                Iterator<Map.Entry<String, EaseUser>> iterator = contactMap.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<String, EaseUser> next = iterator.next();
                    String member_mobile = yesDatas.get(i).getMember_mobile();
                    if (member_mobile.equals(next.getKey())) {
                        flag = true;
                        // The matched server record is also updated in place with the chat
                        // contact's avatar and nickname and marked as added.
                        yesDatas.get(i).setAdded(true);
                        yesDatas.get(i).setMember_avatar(""+next.getValue().getAvatar());
                        yesDatas.get(i).setMember_name(""+next.getValue().getNickname());
                        AdressListBean adressListBean = new AdressListBean();
                        adressListBean.setUserName(next.getValue().getUsername());
                        adressListBean.setName(next.getValue().getNickname());
                        adressListBean.setNickname(next.getValue().getNickname());
                        adressListBean.setAvatar(next.getValue().getAvatar());
                        adressListBean.setTop(true);
                        adressListBean.setSeleced(true);
                        adressListBean.setBaseIndexTag(INDEX_STRING_TOP);
                        adressYesLists.add(adressListBean);
                    }

                }
                // A registered mobile with no chat contact is still listed at the top, but
                // unselected. Its username comes from member_mobile.
                if (!flag) {
                    AdressListBean adressListBean = new AdressListBean();
                    adressListBean.setUserName(yesDatas.get(i).getMember_mobile());
                    adressListBean.setName(yesDatas.get(i).getMember_name());
                    adressListBean.setNickname(yesDatas.get(i).getMember_name());
                    adressListBean.setTop(true);
                    adressListBean.setSeleced(false);
                    adressListBean.setBaseIndexTag(INDEX_STRING_TOP);
                    adressYesLists.add(adressListBean);
                }
            }


            ArrayList<AdressListBean> adressAllLists = new ArrayList<>();
            adressAllLists.addAll(adressYesLists);
           // For example, yes holds A, which is in the chat map, and B; the local list is A and C.
           // The result is A (top, selected), B (top, unselected), then C. Local A is dropped
           // because its username matches, and the removal changes the caller's list in place.
           ListIterator<AdressListBean> adressListBeanIterator = allContact.listIterator();
            while(adressListBeanIterator.hasNext()){
                AdressListBean next = adressListBeanIterator.next();
                boolean sameBean = isSameBean(adressYesLists, next);
                if(sameBean){
                    adressListBeanIterator.remove();
                }
            }
            adressAllLists.addAll(allContact);
            return adressAllLists;
        }
        return allContact;
    }

    /**
     * 判断本地通讯录中，注册用户和非注册用户，返回true代表有注册用户。
     * @param adressYesLists
     * @param bean
     * @return
     */
    public boolean isSameBean(ArrayList<AdressListBean> adressYesLists, AdressListBean bean) {
        // Only the first top entry with an equal username is used. It takes the local contact's
        // nickname as its address name, name and nickname, so registered users appear as saved in
        // the phone book. Returning true makes the caller drop the local duplicate.
        for (int i = 0; i < adressYesLists.size(); i++) {
            boolean sameAddress = bean.getUsername()
                    .equals(adressYesLists.get(i).getUsername());
            if (sameAddress) {
                //同一个手机号，有api联系人里面，有服务端联系人里面
                AdressListBean adressListBean = adressYesLists.get(i);
                adressListBean.setAdressName(bean.getNickname());
                adressListBean.setName(bean.getNickname());
                adressListBean.setNickname(bean.getNickname());
                return true;
            }
        }
        return false;
    }

    /**
     * Created at field initialisation on the main thread, so it handles messages on the main
     * looper. Only message 1, which runs doResult, is acted on.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    doResult();
                    break;
                default:
                    break;
            }
        }
    };
}

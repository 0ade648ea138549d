/*
 * Shows a product's detail screen: it hosts a GoodsPrticularsFragment in the frament_goods
 * container and wires a bottom bar of phone, store, favourite, add-to-cart and buy controls.
 * Product data arrives as a NewGoodDeatail event on the EventBus. initdate keeps that event in
 * goodDetail and sets the favourite label and icon, and until then the store, cart and buy taps do
 * nothing. The favourite tap posts to the server with the saved token, and the local state flips
 * only on a successful reply. AddCarNumEvenBus events open the settlement screen and AddCarEvenBus
 * events open login; bus registration starts in initViews and ends in onDestroy.
 */
package com.dorratro.duipinmall.activity.good;

import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorratro.duipinmall.R;
import com.dorratro.duipinmall.activity.good.sku.Sku;
import com.dorratro.duipinmall.activity.store.StoreActivity;
import com.dorratro.duipinmall.activity.user.login.LoginActivity;
import com.dorratro.duipinmall.activity.user.order.SettlementCenterActivity;
import com.dorratro.duipinmall.base.BaseActivity;
import com.dorratro.duipinmall.bean.AddCarEvenBus;
import com.dorratro.duipinmall.bean.AddCarNumEvenBus;
import com.dorratro.duipinmall.bean.NewGoodDeatail;
import com.dorratro.duipinmall.bean.SimpleBean;
import com.dorratro.duipinmall.okgo.DialogCallback;
import com.dorratro.duipinmall.utils.SPUtils;
import com.dorratro.duipinmall.utils.ToastUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GoodsparticularsActivity extends BaseActivity {

    private TextView phone;
    private TextView goStore;
    private TextView star;
    private TextView addCart;
    private TextView btnPay;
    /**
     * Created once in initViews; the phone tap hands dialling to it.
     */
    private GoodsPrticularsFragment mGoodsPrticularsFragment;
    /**
     * Built on the first cart or buy tap and reused afterwards for both buttons, so its callback
     * comes from whichever button was pressed first.
     */
    private ProductSkuDialog dialog;
    /**
     * Null until the first NewGoodDeatail event; the store, cart and buy branches check it before
     * use.
     */
    private NewGoodDeatail goodDetail;
    /**
     * Taken from the launching intent's "goodId" extra and sent as goods_id with each favourite
     * request; it is null if the extra is absent.
     */
    private String goodId;
    private ImageView imagestar;
    /**
     * True while the product is shown as not favourited. initdate sets it from isfav, and each
     * successful favourite request flips it.
     */
    private boolean isNotCollected;
    private LinearLayout llStar;
    /**
     * Login token read once from SPUtils; an empty string counts as logged out.
     */
    private String token;


    @Override
    public int getLayoutId() {
        return R.layout.fragment_goods_prticulars;
    }

    @Override
    public void initViews() {
        phone = findView(R.id.detail_tv_phone);
        goStore = findView(R.id.detail_tv_goStore);
        star = findView(R.id.detail_tv_star);
        addCart = findView(R.id.detail_btn_addCart);
        btnPay = findView(R.id.detail_btn_pay);
        llStar = findView(R.id.ll_star);
        imagestar = findView(R.id.image_star);

        // The fragment is added, not replaced, and commit only schedules the transaction, so the
        // fragment is not yet attached when this method returns.
        mGoodsPrticularsFragment = new GoodsPrticularsFragment();
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();
        fragmentTransaction.add(R.id.frament_goods, mGoodsPrticularsFragment);
        fragmentTransaction.commit();

        goodId = getIntent().getStringExtra("goodId");
        Log.i("520it", "goodId=" + goodId);
        // Read only here, so a login made while this screen stays open is seen only once it is
        // created again.
        token = SPUtils.getString("token", "");

        //注册事件
        EventBus.getDefault().register(this);

    }

    @Override
    public void initListener() {
        // This activity is the listener for every control, so each tap ends in processClick. For
        // the favourite, the whole star row takes the tap, not just the text.
        phone.setOnClickListener(this);
        goStore.setOnClickListener(this);
        llStar.setOnClickListener(this);
        addCart.setOnClickListener(this);
        btnPay.setOnClickListener(this);

    }

    @Override
    public void initData() {

    }

    @Override
    public void processClick(View v) {
        switch (v.getId()) {
            case R.id.detail_tv_phone:
                mGoodsPrticularsFragment.callPhone();
                break;
            case R.id.detail_tv_goStore:
                // An early tap, before the detail event, is ignored here rather than reaching
                // getData on a null object.
                if (goodDetail != null) {
                    String store_id = goodDetail.getData().getStore_id();
                    Intent storeIntent = new Intent(this, StoreActivity.class);
                    storeIntent.putExtra("id", store_id);
                    startActivity(storeIntent);
                }
                break;
            case R.id.detail_btn_addCart:
                if (goodDetail != null) {
                    // The dialog gets the detail known at this moment; a later detail event does
                    // not change a dialog that already exists.
                    if (dialog == null) {
                        dialog = new ProductSkuDialog(this);
                        dialog.setData(goodDetail, new ProductSkuDialog.Callback() {
                            @Override
                            public void onAdded(Sku sku, int quantity) {

                            }
                        });
                    }
                    dialog.show();
                }
                break;
            case R.id.detail_btn_pay:
                if (goodDetail != null) {
                    if (dialog == null) {
                        dialog = new ProductSkuDialog(this);
                        dialog.setData(goodDetail, new ProductSkuDialog.Callback() {
                            @Override
                            public void onAdded(Sku sku, int quantity) {
                            }
                        });
                    }
                    dialog.show();
                }
                break;
            case R.id.ll_star:

                // With no token, the user sees a login prompt, is sent to LoginActivity, and this
                // screen closes. Otherwise the server is asked to toggle the favourite.
                if (!TextUtils.isEmpty(token)) {
                    // The token goes in the query string and the product id as a form field;
                    // DialogCallback turns the reply body into a SimpleBean.
                    OkGo.<SimpleBean>post("http://pd.store.example/?r=goods/favorites&token=" + token)
                            .params("goods_id", goodId)
                            .execute(new DialogCallback<SimpleBean>(GoodsparticularsActivity.this, SimpleBean.class) {
                                @Override
                                public void onSuccess(Response<SimpleBean> response) {

                                    SimpleBean simpleBean = response.body();
                                    // The server message is toasted either way, but the label,
                                    // icon and flag change only on success. Example:
                                    // isNotCollected true plus status true gives the collected
                                    // label and icon, and isNotCollected becomes false.
                                    if (simpleBean.isStatus()) {
                                        ToastUtils.showToast(GoodsparticularsActivity.this, simpleBean.getMsg());
                                        if (isNotCollected) {
                                            star.setText("已收藏");
                                            imagestar.setImageResource(R.drawable.iv_shouchang);
                                            isNotCollected = false;
                                        } else {
                                            star.setText("收藏");
                                            imagestar.setImageResource(R.drawable.ic_collection);
                                            isNotCollected = true;
                                        }
                                    } else {
                                        ToastUtils.showToast(GoodsparticularsActivity.this, simpleBean.getMsg());
                                    }
                                }
                            });
                } else {
                    ToastUtils.showToast(this, "请登录");
                    nextActivity(LoginActivity.class);
                    finish();
                }

                break;
            default:
                break;
        }
    }

    /**
     * Any AddCarEvenBus event, whatever it carries, opens login and closes this screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onaddcar(AddCarEvenBus messageEvent) {

        nextActivity(LoginActivity.class);
        finish();
    }

    /**
     * Passes the event's goodsinfo and tag strings unchanged to the settlement screen; this screen
     * is not finished and stays underneath.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void addCarview(AddCarNumEvenBus mAddCarNumEvenBus) {
        String goodsinfo = mAddCarNumEvenBus.getGoodsinfo();
        String tag = mAddCarNumEvenBus.getTag();
        //跳转到结算中心页面
        Intent goodsinfoIntent = new Intent(this, SettlementCenterActivity.class);
        goodsinfoIntent.putExtra("goodsinfo", goodsinfo);
        goodsinfoIntent.putExtra("tag", tag);
        startActivity(goodsinfoIntent);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void initdate(NewGoodDeatail mNewGoodDeatail) {

        goodDetail = mNewGoodDeatail;
        // Only an isfav of exactly "1" counts as favourited; null, empty or any other value shows
        // the plain state. Example: "0" gives the plain label and isNotCollected true.
        String isfav = goodDetail.getData().getIsfav();
        if (!TextUtils.isEmpty(isfav) && isfav.equals("1")) {
            star.setText("已收藏");
            imagestar.setImageResource(R.drawable.iv_shouchang);
            isNotCollected = false;
        } else {
            star.setText("收藏");
            imagestar.setImageResource(R.drawable.ic_collection);
            isNotCollected = true;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the register call in initViews; without it the bus would keep this destroyed
        // activity and keep delivering events to it.
        EventBus.getDefault().unregister(this);
    }

}

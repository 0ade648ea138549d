/*
 * Shows a bottom popup where the shopper picks a product variant (SKU), a quantity and a buying
 * mode (direct price or points price), then either adds the variant to the cart or goes to
 * settlement. The constructor inflates and wires the views. setData stores the product detail and
 * calls updateSkuData, which fills the SkuSelectScrollView for the current mode and auto-selects
 * the first SKU when it has stock. The scroll view's listener callbacks and onClick all share
 * selectedSku, buyType and goodsSuk. setData must run before the shopper interacts, because the
 * callbacks read goodsSuk and stockQuantityFormat, which only setData assigns.
 */
package com.dorratro.duipinmall.activity.good;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dorratro.duipinmall.R;
import com.dorratro.duipinmall.activity.good.sku.OnSkuListener;
import com.dorratro.duipinmall.activity.good.sku.Sku;
import com.dorratro.duipinmall.activity.good.sku.SkuAttribute;
import com.dorratro.duipinmall.activity.good.sku.SkuSelectScrollView;
import com.dorratro.duipinmall.activity.user.login.LoginActivity;
import com.dorratro.duipinmall.activity.user.order.SettlementCenterActivity;
import com.dorratro.duipinmall.application.DuiPinApplication;
import com.dorratro.duipinmall.bean.AddCarEvenBus;
import com.dorratro.duipinmall.bean.AddCarNumEvenBus;
import com.dorratro.duipinmall.bean.GoodCart;
import com.dorratro.duipinmall.bean.NewGoodDeatail;
import com.dorratro.duipinmall.okgo.DialogCallback;
import com.dorratro.duipinmall.utils.SPUtils;
import com.dorratro.duipinmall.utils.ToastUtils;
import com.dorratro.duipinmall.widget.GlideRoundTransform;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Listens for its own clicks: close, the two buying-mode tabs, the quantity minus and plus
 * buttons, and the two submit buttons.
 */
public class ProductSkuPop extends PopupWindow implements View.OnClickListener {
    /**
     * Held as an Activity rather than a plain Context because the popup changes the activity
     * window's alpha, reads its focused view and starts activities from it.
     */
    private Activity context;
    private TextView skuQuantityMinus;
    private TextView skuQuantityPlus;
    private EditText skuQuantityInput;
    private ImageButton skuClsoe;
    private ImageView skuLogo;
    private TextView skuSellingPrice;
    private TextView skUSellingUnit;
    private TextView skuQuantity;
    private TextView skuQuantitylael;
    private SkuSelectScrollView skulistView;
    private TextView skuinfo;
    private TextView jifenemn;
    private Button skuSubmit;
    private Button skusumitto;
    private View mViewSpace;
    private TextView mTvBuy;
    private TextView mTvBuyPoint;
    private TextView mTvPOint;
    private TextView mTvPointAdd;

    /**
     * The list matching buyType at the time setData ran; updateSkuData re-reads the list from
     * goodsSuk instead of using this field.
     */
    private List<NewGoodDeatail.DataBean.SkusBean> skuList;
    /**
     * Null until a full attribute combination is chosen or updateSkuData auto-selects the first
     * SKU; the quantity buttons and submit paths read its stock and id.
     */
    private NewGoodDeatail.DataBean.SkusBean selectedSku;
    private String priceFormat;
    /**
     * Resource format for the stock label, loaded in setData; every call to String.format with it
     * depends on setData having run first.
     */
    private String stockQuantityFormat;
    private android.view.inputmethod.InputMethodManager inputManager;
    private Callback callback;
    private NewGoodDeatail goodsSuk;
    /**
     * Stays -1 until setBuyType is called; 0 means direct purchase and every other value takes the
     * points branch in setData, updateSkuData and setBuyType, so the default -1 uses the point SKU
     * list.
     */
    private int buyType = -1;
    private TextView mTvBuyTypeName;
    private TextView skupopdesc;

    public ProductSkuPop(Activity context) {
        super(context);
        this.context = context;
        initView();
    }

    private void initView() {
        // Cached for hideKeyboard.
        inputManager = (android.view.inputmethod.InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = View.inflate(context, R.layout.dialog_product_sku3, null);
        setContentView(view);

        // ADJUST_RESIZE lets the window shrink so the quantity field stays visible above the soft
        // keyboard; focusable is needed for the EditText to accept typing.
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setAnimationStyle(R.style.CommonBottomDialogStyle2);
        // Transparent, so only the inflated layout's own background is visible.
        ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
        // 设置弹出窗体的背景
        setBackgroundDrawable(dw);
        // Treats the root view as a scrim: on finger-up outside the bounds of rlt_pop_main the
        // popup closes. The event coordinates are relative to the root while getTop/getLeft are
        // relative to the child's parent, so the test matches when rlt_pop_main sits directly in
        // the root.
        view.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int top = view.findViewById(R.id.rlt_pop_main).getTop();
                int bottom = view.findViewById(R.id.rlt_pop_main).getBottom();
                int left = view.findViewById(R.id.rlt_pop_main).getLeft();
                int right = view.findViewById(R.id.rlt_pop_main).getRight();
                int x = (int) event.getX();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < top || y > bottom || x < left || x > right) {
                        dismiss();
                    }
                }
                // Consumes every touch on the root, including ones that do not dismiss, so they do
                // not fall through to the activity underneath.
                return true;
            }
        });
        // 弹出时背景变暗
        WindowManager.LayoutParams params = context.getWindow().getAttributes();
        params.alpha = 0.8f;
        context.getWindow().setAttributes(params);

        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams params = context.getWindow().getAttributes();
                params.alpha = 1f;
                context.getWindow().setAttributes(params);
            }
        });
        mTvBuyTypeName = view.findViewById(R.id.tv_buy_type_name);
        mTvPointAdd = view.findViewById(R.id.tv_point_add);
        mTvPOint = view.findViewById(R.id.tv_points);
        skuinfo = view.findViewById(R.id.tv_sku_info);
        mTvBuyPoint = view.findViewById(R.id.tv_buy_points);
        mTvBuy = view.findViewById(R.id.tv_buy);
        skuClsoe = view.findViewById(R.id.ib_sku_close);
        skuSellingPrice = view.findViewById(R.id.tv_sku_selling_price);
        skUSellingUnit = view.findViewById(R.id.tv_sku_selling_price_unit);
        skuQuantitylael = view.findViewById(R.id.tv_sku_quantity_label);
        skuQuantityMinus = view.findViewById(R.id.btn_sku_quantity_minus);
        skuQuantityInput = view.findViewById(R.id.et_sku_quantity_input);
        skuQuantityPlus = view.findViewById(R.id.btn_sku_quantity_plus);
        skuLogo = view.findViewById(R.id.iv_sku_logo);
        skuSubmit = view.findViewById(R.id.btn_submit);
        skusumitto = view.findViewById(R.id.btn_submitto);
        skulistView = view.findViewById(R.id.scroll_sku_list);
        jifenemn = view.findViewById(R.id.tv_jifenfen);
        skuQuantity = view.findViewById(R.id.tv_sku_quantity);
        skupopdesc = view.findViewById(R.id.popSpecs_tv_desc);


        skuClsoe.setOnClickListener(this);
        skuQuantityMinus.setOnClickListener(this);
        skuQuantityPlus.setOnClickListener(this);
        // Receives selection changes from the SKU grid: onSelect for a partial choice,
        // onSkuSelected for a complete combination, and onUnselected when a choice is removed.
        skulistView.setListener(new OnSkuListener() {
            @Override
            public void onUnselected(SkuAttribute unselectedAttribute) {
                // Clearing the selection makes updateQuantityOperator below disable all quantity
                // controls, and the stock label falls back to the product-wide stock.
                selectedSku = null;
                // 显示库存数量
                skuQuantity.setText(String.format(stockQuantityFormat, goodsSuk.getData().getGoods_num()));
                String firstUnelectedAttributeName = skulistView.getFirstUnelectedAttributeName();
                skuinfo.setText("请选择：" + firstUnelectedAttributeName);
                // 禁用提交
                skuSubmit.setEnabled(false);
                skusumitto.setEnabled(false);
                String quantity = skuQuantityInput.getText().toString();
                if (!TextUtils.isEmpty(quantity)) {
                    updateQuantityOperator(Integer.valueOf(quantity));
                } else {
                    updateQuantityOperator(0);
                }

            }

            @Override
            public void onSelect(SkuAttribute selectAttribute) {
                // Only the prompt changes on a partial choice; price, image and stock keep showing
                // the last complete selection.
                String firstUnelectedAttributeName = skulistView.getFirstUnelectedAttributeName();
                skuinfo.setText("请选择：" + firstUnelectedAttributeName);

            }

            @Override
            public void onSkuSelected(NewGoodDeatail.DataBean.SkusBean sku) {
                // A complete combination was picked; image, price, points, summary and stock are
                // refreshed for this SKU and both submit buttons are enabled.
                selectedSku = sku;
                //GrideImage
                Object url = sku.getGoods_spec_image();
                // Empty image path shows the default drawable, a path without "http" is prefixed
                // with the image host (for example "a/b.jpg" becomes host + "a/b.jpg"), and a full
                // URL is loaded as is. The cast is needed because the getter returns Object.
                Glide.with(context).load(TextUtils.isEmpty((String) url) ? R.drawable.ic_default : !((String) url).contains("http") ? "http://img.shop.example/" + url : url)
                        .placeholder(R.drawable.ic_default)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .transform(new GlideRoundTransform(context, 5))
                        .into(skuLogo);
                //Selling Price Selected
                skuSellingPrice.setText(sku.getGoods_price() + "");
                //积分
                mTvPOint.setText(TextUtils.isEmpty(sku.getGoods_points()) ? "0积分" : sku.getGoods_points() + "积分");
                List<NewGoodDeatail.DataBean.SkusBean.AttributesBean> attributeList = selectedSku.getAttributes();
                StringBuilder stringBuilder = new StringBuilder();
                for (int i = 0; i < attributeList.size(); i++) {
                    if (i != 0) {
                        stringBuilder.append("　");
                    }
                    NewGoodDeatail.DataBean.SkusBean.AttributesBean attribute = attributeList.get(i);

                    stringBuilder.append("\"" + attribute.getValue() + "\"");
                }
                skuinfo.setText("已选：" + stringBuilder.toString());
                // 显示库存数量
                skuQuantity.setText(String.format(stockQuantityFormat, selectedSku.getGoods_num()));
                //启用提交
                skuSubmit.setEnabled(true);
                skusumitto.setEnabled(true);


                // Re-checks the quantity buttons against the new SKU's stock; an empty field
                // counts as 0.
                String quantity = skuQuantityInput.getText().toString();
                if (!TextUtils.isEmpty(quantity)) {
                    updateQuantityOperator(Integer.valueOf(quantity));
                } else {
                    updateQuantityOperator(0);
                }

            }
        });

        skusumitto.setOnClickListener(this);
        skuSubmit.setOnClickListener(this);
        mTvBuyPoint.setOnClickListener(this);
        mTvBuy.setOnClickListener(this);
    }

    /**
     * Returns early when the mode is unchanged unless isSelectFirst forces the labels to be
     * applied again. Type 0 selects the direct-purchase tab and hides the points fields; any other
     * value selects the points tab and shows them.
     */
    public void setBuyType(int type, boolean isSelectFirst) {
        if (!isSelectFirst && type == buyType) {
            return;
        }
        buyType = type;
        if (type == 0) {
            mTvBuy.setSelected(true);
            mTvBuyPoint.setSelected(false);
            mTvPointAdd.setVisibility(View.GONE);
            mTvPOint.setVisibility(View.GONE);
            mTvBuyTypeName.setText("直购价");
            jifenemn.setText("购买送积分");
            skupopdesc.setText("消费多少送多少积分哦！");
        } else {
            mTvBuyTypeName.setText("积分价");
            mTvBuyPoint.setSelected(true);
            mTvPointAdd.setVisibility(View.VISIBLE);
            mTvPOint.setVisibility(View.VISIBLE);
            mTvBuy.setSelected(false);
            jifenemn.setText("积分惠购");
            skupopdesc.setText("积分抵现享优惠后不再赠送积分哦！");
        }
    }

    @Override
    public void onClick(View v) {
        // Quantity and token are read for every click, even close; an empty field counts as 0.
        String quantity = skuQuantityInput.getText().toString();
        String token = SPUtils.getString("token", "");
        int quantityInt = TextUtils.isEmpty(quantity) ? 0 : Integer.parseInt(quantity);
        switch (v.getId()) {
            case R.id.ib_sku_close:
                this.dismiss();
                break;
            case R.id.tv_buy_points:
                // updateSkuData runs even when the tapped mode was already active, so the grid is
                // rebuilt and the first in-stock SKU is selected again.
                setBuyType(1, false);
                updateSkuData();
                break;
            case R.id.tv_buy:
                setBuyType(0, false);
                updateSkuData();
                break;
            case R.id.btn_sku_quantity_minus:
                // Keeps the quantity at 1 or more: an empty field or a value of 1 or less ignores
                // the tap.
                if (TextUtils.isEmpty(quantity) || quantityInt <= 1) {
                    // 无效的数量
                    break;
                }

                // For example 3 becomes 2, and the button states are recomputed for 2.
                String newQuantity = String.valueOf((quantityInt - 1));
                skuQuantityInput.setText(newQuantity);
                updateQuantityOperator(quantityInt - 1);
                break;

            case R.id.btn_sku_quantity_plus:
                // Needs a selected SKU and a quantity below its stock; with stock 5 and quantity 5
                // the tap is ignored.
                if (TextUtils.isEmpty(quantity)
                        || selectedSku == null
                        || quantityInt >= selectedSku.getGoods_num()) {
                    // 无效的数量
                    break;
                }

                skuQuantityInput.setText(String.valueOf((quantityInt + 1)));
                updateQuantityOperator(quantityInt + 1);
                break;


            // Adds the selected SKU to the cart. Without a stored token the shopper is sent to
            // login and the method returns with the popup still open.
            case R.id.btn_submit:
                final String goods_id = selectedSku.getGoods_id();
                String url = "http://pd.shop.example/?r=cart/add&token=" + token;
                if (TextUtils.isEmpty(token)) {
                    ToastUtils.showToast(DuiPinApplication.getContext(), "请登录");
                    hideKeyboard();
                    Intent intent = new Intent();
                    intent.setClass(context, LoginActivity.class);
                    context.startActivity(intent);
                    return;
                }
                // Accepts only 1 to stock; for example quantity 0 or 6 against stock 5 shows the
                // stock toast and sends nothing.
                if (quantityInt <= 0 || quantityInt > selectedSku.getGoods_num()) {
                    Toast.makeText(context, "商品数量超出库存，请修改数量", Toast.LENGTH_SHORT).show();
                    break;
                }

                // HTTP GET through OkGo with the SKU id and the quantity text as typed; a true
                // status closes the popup, a false status only shows a toast and leaves it open.
                OkGo.<GoodCart>get(url)
                        .params("id", goods_id)
                        .params("num", quantity)
                        .execute(new DialogCallback<GoodCart>(context, GoodCart.class) {

                            @Override
                            public void onSuccess(Response<GoodCart> response) {
                                GoodCart goodCart = response.body();
                                boolean status = goodCart.isStatus();
                                if (status) {
                                    Toast.makeText(context, "添加成功", Toast.LENGTH_SHORT).show();
                                    ProductSkuPop.this.dismiss();
                                } else {
                                    Toast.makeText(context, "添加失败", Toast.LENGTH_SHORT).show();
                                }
                            }

                            @Override
                            public void onCacheSuccess(Response<GoodCart> response) {
                                super.onCacheSuccess(response);
                                onSuccess(response);
                            }

                            @Override
                            public void onError(Response<GoodCart> response) {
                                super.onError(response);
                            }
                        });

                break;
            case R.id.btn_submitto:
                // Buy-now path; when not logged in it also posts AddCarEvenBus after starting
                // login and leaves the popup open.
                if (TextUtils.isEmpty(token)) {
                    hideKeyboard();
                    ToastUtils.showToast(DuiPinApplication.getContext(), "请登录");
                    Intent loginIntent = new Intent();
                    loginIntent.setClass(context, LoginActivity.class);
                    context.startActivity(loginIntent);
                    EventBus.getDefault().post(new AddCarEvenBus());
                    return;
                }
                // The stock check runs before the empty check, so an empty field (0) passes it and
                // then stops at the next check without any toast.
                if (quantityInt > selectedSku.getGoods_num()) {
                    Toast.makeText(context, "商品数量超出库存，请修改数量", Toast.LENGTH_SHORT).show();
                    break;
                }
                String num2 = skuQuantityInput.getText().toString().trim();
                if (TextUtils.isEmpty(num2)) {
                    break;
                }
                final String goods_id2 = selectedSku.getGoods_id();
                int numinty = Integer.parseInt(num2);
                // Proceeds only for 1 to stock; goodsinfo is "id:quantity", so id 88 with quantity
                // 2 gives "88:2". It is posted on EventBus with tag "1" and passed with the same
                // tag to SettlementCenterActivity.
                if (quantityInt > 0 && quantityInt <= selectedSku.getGoods_num()) {
                    final String goodsinfo = goods_id2 + ":" + numinty;

                    AddCarNumEvenBus addCarNumEvenBus = new AddCarNumEvenBus();
                    addCarNumEvenBus.setGoodsinfo(goodsinfo);
                    addCarNumEvenBus.setTag("1");
                    EventBus.getDefault().post(addCarNumEvenBus);
                    Intent addcart = new Intent(context, SettlementCenterActivity.class);
                    addcart.putExtra("goodsinfo", goodsinfo);
                    addcart.putExtra("tag", "1");
                    context.startActivity(addcart);

                    ProductSkuPop.this.dismiss();
                } else {
                    Toast.makeText(context, "商品数量超出库存，请修改数量", Toast.LENGTH_SHORT).show();
                }

                break;
            case R.id.view_space:
                this.dismiss();
                break;

        }
    }

    /**
     * Stores the product detail and callback, resolves the format strings, then builds the grid.
     * Call setBuyType first if the mode matters, since the list is chosen from buyType here.
     */
    public void setData(NewGoodDeatail goodsSUK, Callback callback) {
        goodsSuk = goodsSUK;
        if (buyType == 0) {
            skuList = goodsSUK.getData().getSkus().getNopoint();
        } else {
            skuList = goodsSUK.getData().getSkus().getPoint();
        }
        this.callback = callback;
        priceFormat = context.getString(R.string.comm_price_format);
        stockQuantityFormat = context.getString(R.string.product_detail_sku_stock);

        updateSkuData();

    }

    /**
     * Does nothing while goodsSuk is null or the list for the current mode is empty. Otherwise it
     * loads the grid and auto-selects the first SKU only when it has stock; if the first SKU is
     * out of stock it shows product-level data with submits disabled.
     */
    private void updateSkuData() {
        //Logo
        if (goodsSuk != null) {
            List<NewGoodDeatail.DataBean.SkusBean> skus = null;
            if (buyType == 0) {
                skus = goodsSuk.getData().getSkus().getNopoint();
            } else {
                skus = goodsSuk.getData().getSkus().getPoint();
            }

            if (skus.size() > 0) {

                skulistView.setSkuList(skus);
                NewGoodDeatail.DataBean.SkusBean defaultSku = skus.get(0);
                if (defaultSku.getGoods_num() > 0) {
                    selectedSku = defaultSku;
                    skulistView.setSelectedSku(selectedSku);
                    // The listener is called explicitly here so the price, image and buttons
                    // refresh the same way as a tap on the grid.
                    OnSkuListener listener = skulistView.getListener();
                    if (listener != null) {
                        listener.onSkuSelected(selectedSku);
                    }
                } else {
                    // Product-level image with the same empty and "http" rules as in
                    // onSkuSelected, but without rounded corners.
                    String glide_url = goodsSuk.getData().getGoods_spec_image();
                    Glide.with(context).load(TextUtils.isEmpty(glide_url) ? R.drawable.ic_default : !glide_url.contains("http") ? "http://img.shop.example/" + glide_url : glide_url)
                            .placeholder(R.drawable.ic_default)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(skuLogo);
                    //Selling Price Selected
                    skuSellingPrice.setText(goodsSuk.getData().getGoods_price() + "");
                    skUSellingUnit.setText("/件");
                    skuQuantity.setText(String.format(stockQuantityFormat, goodsSuk.getData().getGoods_num()));
                    skuSubmit.setEnabled(false);
                    skusumitto.setEnabled(false);
                    // The prompt names the key of the first attribute of the first SKU, which
                    // assumes that SKU has at least one attribute.
                    skuinfo.setText("请选择：" + skus.get(0).getAttributes().get(0).getKey());

                }
            }


        }


    }


    /**
     * No SKU disables every quantity control. Otherwise the "≤ 1" test comes first, then "≥
     * stock": with stock 5, quantity 1 turns minus off, 3 enables both, and 5 turns plus off and
     * shows the low-stock toast. With stock 1 and quantity 1 only minus is disabled and no toast
     * appears.
     */
    private void updateQuantityOperator(int newQuantity) {
        if (selectedSku == null) {
            skuQuantityMinus.setEnabled(false);
            skuQuantityPlus.setEnabled(false);
            skuQuantityInput.setEnabled(false);

        } else {

            if (newQuantity <= 1) {
                skuQuantityMinus.setEnabled(false);
                skuQuantityPlus.setEnabled(true);
            } else if (newQuantity >= selectedSku.getGoods_num()) {
                skuQuantityMinus.setEnabled(true);
                skuQuantityPlus.setEnabled(false);
                // Shown every time this runs at or above stock, including when a SKU is first
                // selected.
                Toast.makeText(context, "抱歉!,库存数不够!", Toast.LENGTH_SHORT).show();
            } else {
                skuQuantityMinus.setEnabled(true);
                skuQuantityPlus.setEnabled(true);
            }
            skuQuantityInput.setEnabled(true);
        }
    }


    public void hideKeyboard() {
        // Hides the keyboard only when the activity window is not in the hidden soft-input state
        // and has a focused view, whose window token it uses.
        if (context.getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                && context.getCurrentFocus() != null)
            inputManager.hideSoftInputFromWindow(context.getCurrentFocus().getWindowToken(), inputManager.HIDE_NOT_ALWAYS);

    }

    /**
     * Receiver passed to setData and kept in the callback field; the added SKU and quantity are
     * its parameters.
     */
    public static interface Callback {
        void onAdded(Sku sku, int quantity);
    }


}

/*
 * A bottom popup that lets the user pick a product SKU and a quantity, then either adds it to the
 * cart over the network or hands the choice to a listener. setData stores the product detail and
 * calls updateSkuData. That method fills the SKU list, choosing the points or non-points list by
 * buyType. It selects the first SKU when that SKU has stock; otherwise it shows the product-level
 * price, image and stock. The SKU scroll view's listener keeps selectedSku, the labels, the submit
 * buttons and the quantity steppers in step with the user's picks, and onClick reads the quantity
 * field on every tap before routing to the stepper, buy-type or submit paths.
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
import android.view.ViewGroup;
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
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dorratro.duipinmall.R;
import com.dorratro.duipinmall.activity.good.sku.OnSkuListener;
import com.dorratro.duipinmall.activity.good.sku.Sku;
import com.dorratro.duipinmall.activity.good.sku.SkuAttribute;
import com.dorratro.duipinmall.activity.good.sku.SkuSelectScrollView;
import com.dorratro.duipinmall.activity.good.sku.SkuSelectScrollView2;
import com.dorratro.duipinmall.activity.user.login.LoginActivity;
import com.dorratro.duipinmall.application.DuiPinApplication;
import com.dorratro.duipinmall.bean.AddCarEvenBus;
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

//线下选购PopupWindow
public class OfflineProductSkuPop extends PopupWindow implements View.OnClickListener{
    /**
     * A value of 0 selects the non-points SKU list and hides the points label; any other value,
     * including the initial -1, selects the points list, so setBuyType should run before setData
     * if the non-points list is wanted first.
     */
    private int buyType=-1;
    /**
     * Kept as an Activity rather than a plain Context because the popup dims its window and starts
     * the login screen from it.
     */
    private Activity context;
    private InputMethodManager inputManager;
    private ImageButton skuClsoe;
    private TextView skuSellingPrice,skUSellingUnit,skuQuantitylael,skuQuantityMinus,skuQuantityPlus,skuQuantity;
    private TextView skuinfo,mTvMarketPrice;
    private EditText skuQuantityInput;
    private ImageView skuLogo;
    private SkuSelectScrollView skulistView;
    private SkuSelectScrollView2 speSelectedScroolView2;
    private Button skuSubmit,skusumitto;
    private TextView mTvGoodsName;
    private String priceFormat;
    /**
     * Loaded in setData and used with String.format by the SKU listener and updateSkuData, so
     * those paths rely on setData having run first.
     */
    private String stockQuantityFormat;
    /**
     * The full product detail from setData; updateSkuData does nothing while this is null.
     */
    private NewGoodDeatail goodsSuk;
    private List<NewGoodDeatail.DataBean.SkusBean>skuList;
    private TextView mTvPOint,mTvBuyPoint,mTvBuy;
    private View mViewSpace;


    /**
     * Null whenever no complete SKU is chosen; updateQuantityOperator then disables every stepper
     * control, and the plus button checks it before comparing against stock.
     */
    private NewGoodDeatail.DataBean.SkusBean selectedSku;

    /**
     * All views are inflated and wired here, so the view fields are usable as soon as the
     * constructor returns.
     */
    public OfflineProductSkuPop(Activity context) {
        super(context);
        this.context = context;
        initView();
    }

    private Callback callback;

    private void initView() {

        inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);

        View view = View.inflate(context, R.layout.dialog_product_sku_offline, null);
        setContentView(view);
        // ADJUST_RESIZE lets the keyboard opened by the quantity field shrink the popup instead of
        // covering it.
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        setFocusable(true);
        setOutsideTouchable(true);
        setAnimationStyle(R.style.CommonBottomDialogStyle2);

        final ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
        this.setBackgroundDrawable(dw);
        // Dismiss when a touch is released outside the main panel
        view.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // The panel's bounds are in the root view's coordinates, the same space as the
                // event's x and y, so they compare directly; for example a panel with top 400 and
                // a release at y=200 dismisses. Returning true consumes every touch that reaches
                // the root.
                int top = view.findViewById(R.id.rlt_pop_main).getTop();
                int y=(int) event.getY();
                int bottom=view.findViewById(R.id.rlt_pop_main).getBottom();
                int left=view.findViewById(R.id.rlt_pop_main).getLeft();
                int right=view.findViewById(R.id.rlt_pop_main).getRight();
                int x= (int) event.getX();
                if(event.getAction()==MotionEvent.ACTION_UP){
                    if(y<top||y>bottom||x<left||x>right){
                        dismiss();
                    }
                }
                return true;
            }
        });

        // The host window is dimmed to alpha 0.8 as soon as the popup is built, not when it is
        // shown; the dismiss listener below restores full opacity.
        final WindowManager.LayoutParams params = context.getWindow()
                .getAttributes();
        params.alpha = 0.8f;
        context.getWindow().setAttributes(params);
        this.setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss() {
                WindowManager.LayoutParams params = context.getWindow()
                        .getAttributes();
                params.alpha = 1.0f;
                context.getWindow().setAttributes(params);
            }
        });


        mTvMarketPrice= (TextView) view.findViewById(R.id.tv_sku_markprice);
        mTvGoodsName= (TextView) view.findViewById(R.id.tv_good_name);
        mTvPOint= (TextView) view.findViewById(R.id.tv_points);
        skuinfo= (TextView) view.findViewById(R.id.tv_sku_info);
        mTvBuyPoint= (TextView) view.findViewById(R.id.tv_buy_points);
        mTvBuy = (TextView) view.findViewById(R.id.tv_buy);

        skuClsoe= (ImageButton) view.findViewById(R.id.ib_sku_close);
        skuSellingPrice= (TextView) view.findViewById(R.id.tv_sku_selling_price);
        skUSellingUnit= (TextView) view.findViewById(R.id.tv_sku_selling_price_unit);
        skuQuantitylael= (TextView) view.findViewById(R.id.tv_sku_quantity_label);
        skuQuantityMinus = (TextView) view.findViewById(R.id.btn_sku_quantity_minus);
        skuQuantityInput = (EditText) view.findViewById(R.id.et_sku_quantity_input);
        skuQuantityPlus = (TextView) view.findViewById(R.id.btn_sku_quantity_plus);
        skuLogo= (ImageView) view.findViewById(R.id.iv_sku_logo);
        skuSubmit= (Button) view.findViewById(R.id.btn_submit);
        skusumitto= (Button) view.findViewById(R.id.btn_submitto);
        skulistView= (SkuSelectScrollView) view.findViewById(R.id.scroll_sku_list);
        skuQuantity= (TextView) view.findViewById(R.id.tv_sku_quantity);
        speSelectedScroolView2= (SkuSelectScrollView2) view.findViewById(R.id.spe_scroolview);

        skuClsoe.setOnClickListener(this);
        skuQuantityMinus.setOnClickListener(this);
        skuQuantityPlus.setOnClickListener(this);
        // Every change of the SKU selection arrives through this listener, and updateSkuData also
        // calls onSkuSelected on it directly.
        skulistView.setListener(new OnSkuListener() {
            @Override
            public void onUnselected(SkuAttribute unselectedAttribute) {



                // Clearing the selection shows the product-level stock and disables both submit
                // buttons; because selectedSku is now null, the updateQuantityOperator call below
                // disables the steppers whatever number is in the field.
                selectedSku = null;
                skuQuantity.setText(String.format(stockQuantityFormat,
                        goodsSuk.getData().getGoods_num()));
                String skuTypeName = skulistView.getFirstUnelectedAttributeName();
                skuinfo.setText("请选择："+skuTypeName);
                skuSubmit.setEnabled(false);
                skusumitto.setEnabled(false);
                String skuQuantityStr = skuQuantityInput.getText()
                        .toString();
                if (!TextUtils.isEmpty(skuQuantityStr)) {
                    updateQuantityOperator(Integer.valueOf(skuQuantityStr));
                } else {
                    updateQuantityOperator(0);
                }
            }

            @Override
            public void onSelect(SkuAttribute selectAttribute) {
                // A partial pick only refreshes the prompt with the first attribute that is still
                // unselected; the selection and buttons stay as they were.
                String skuTypeName = skulistView.getFirstUnelectedAttributeName();
                skuinfo.setText("请选择："+skuTypeName);



            }

            @Override
            public void onSkuSelected(NewGoodDeatail.DataBean.SkusBean sku) {

                // A complete pick updates the image, prices, points, summary and stock, enables
                // both submit buttons and re-checks the steppers.
                selectedSku = sku;
                String skuimgturl=sku.getGoods_spec_image();
                Object o=skuimgturl;
                RequestManager manager = Glide.with(context);
                // The image source is the default drawable when the path is empty, the image host
                // plus the path when the path has no "http", and the path itself otherwise;
                // Glide's load accepts either a resource id or a string.
                if (TextUtils.isEmpty(skuimgturl)) {
                    o = R.drawable.ic_default;
                }
                else {
                    if (!skuimgturl.contains("http")) {
                        o = "http://img.store.example/" + skuimgturl;
                    }
                }
                manager.load(o)
                        .placeholder(R.drawable.ic_default)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .transform(new GlideRoundTransform(context, 5))
                        .into(skuLogo);
                skuSellingPrice.setText(""+sku.getGoods_price());
                mTvMarketPrice.setText(""+sku.getGoods_market_price());
                // Empty points are shown as zero rather than as a bare suffix.
                mTvPOint.setText(TextUtils.isEmpty(sku.getGoods_points())?"0积分":sku.getGoods_points()+"积分");
                List<NewGoodDeatail.DataBean.SkusBean.AttributesBean> attributeList = selectedSku.getAttributes();
                StringBuilder builder = new StringBuilder();
                for (int i = 0; i < attributeList.size(); i++) {
                    if (i != 0) {
                        builder.append("　");
                    }
                    NewGoodDeatail.DataBean.SkusBean.AttributesBean attribute = attributeList.get(i);
                    builder.append("\"" + attribute.getValue() + "\"");
                }
                skuinfo.setText("已选："+builder.toString());
                skuQuantity.setText(String.format(stockQuantityFormat,
                        selectedSku.getGoods_num()));
                skuSubmit.setEnabled(true);
                skusumitto.setEnabled(true);
                String skuQuantityStr = skuQuantityInput.getText()
                        .toString();
                // The typed quantity is not clamped to the new SKU's stock here; only the steppers
                // are re-evaluated, and the cart path checks stock again before sending.
                if (!TextUtils.isEmpty(skuQuantityStr)) {
                    updateQuantityOperator(Integer.valueOf(skuQuantityStr));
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

    //判断购买的哪种类型
    public void setBuyType(int type,boolean isFirst){
        // With isFirst true, the UI is updated even when the type is unchanged; otherwise a repeat
        // of the current type does nothing. This method does not reload SKUs, so the click
        // handlers call updateSkuData after it.
        if(isFirst || type!=buyType){
            buyType=type;
            if(type==0){
                mTvBuy.setSelected(true);
                mTvBuyPoint.setSelected(false);
                mTvPOint.setVisibility(View.GONE);
            }else{
                mTvBuyPoint.setSelected(true);
                mTvPOint.setVisibility(View.VISIBLE);
                mTvBuy.setSelected(false);
            }
        }

    }


    @Override
    public void onClick(View v) {

        // The quantity is parsed once for every click, and an empty field counts as 0.
        String skuQuantityStr = skuQuantityInput.getText().toString();
        String token = SPUtils.getString("token","");
        int skuQuantity = TextUtils.isEmpty(skuQuantityStr) ? 0 : Integer.parseInt(skuQuantityStr);
        switch (v.getId()) {
            case R.id.ib_sku_close:
                dismiss();
                break;

            case R.id.tv_buy_points:
                // Switching the buy type swaps the SKU list and re-selects that list's first SKU
                // through updateSkuData.
                setBuyType(1,false);
                updateSkuData();
                break;
            case R.id.tv_buy:
                setBuyType(0,false);
                updateSkuData();
                break;

            case R.id.btn_sku_quantity_minus:
                // Decrement only above 1, so the stepper never goes below 1; for example, 3
                // becomes 2.
                if (!TextUtils.isEmpty(skuQuantityStr) && skuQuantity > 1 ) {
                    String s = String.valueOf(skuQuantity - 1);
                    skuQuantityInput.setText(s);
                    updateQuantityOperator(skuQuantity - 1);
                }
                break;
            case R.id.btn_sku_quantity_plus:
                // Increment needs a selected SKU and a quantity below its stock; with stock 5,
                // quantity 4 becomes 5, and updateQuantityOperator(5) then disables plus and shows
                // the stock toast.
                if (!TextUtils.isEmpty(skuQuantityStr) && null !=selectedSku && skuQuantity < selectedSku.getGoods_num()) {
                    int s = skuQuantity + 1;
                    skuQuantityInput.setText(String.valueOf(s));
                    updateQuantityOperator(skuQuantity + 1);
                }
                break;
            // Adds the selected SKU to the cart with a GET request carrying the token in the URL
            // and id and num as parameters; without a token, it hides the keyboard and opens the
            // login screen instead.
            case R.id.btn_submit:
                String id=selectedSku.getGoods_id();
                String url="http://api.store.example/?r=cart/add&token="+token;
                if (TextUtils.isEmpty(token)){
                    ToastUtils.showToast(DuiPinApplication.getContext(),"请登录");
                    hideKeyboard();
                    Intent intent=new Intent();
                    intent.setClass(context,LoginActivity.class);
                    context.startActivity(intent);

                }
                else {
                    // The field can be typed directly, so the quantity is checked against stock
                    // again before the request is sent.
                    if (skuQuantity > selectedSku.getGoods_num()) {
                        Toast.makeText(context,"商品数量超出库存，请修改数量",Toast.LENGTH_SHORT).show();
                    } else {
                        OkGo.<GoodCart>get(url)
                                .params("id",id)
                                .params("num",skuQuantityStr)
                                .execute(new DialogCallback<GoodCart>(context,GoodCart.class) {
                                    @Override
                                    public void onSuccess(Response<GoodCart> response) {
                                        GoodCart goodCart = response.body();
                                        // The response's status flag decides the outcome, and the
                                        // popup closes only on success, so a failed add leaves the
                                        // selection in place for a retry.
                                        boolean isSuccess = goodCart.isStatus();
                                        if (isSuccess) {
                                            Toast.makeText(context, "添加成功", Toast.LENGTH_SHORT).show();
                                            dismiss();
                                        }else {
                                            Toast.makeText(context, "添加失败", Toast.LENGTH_SHORT).show();
                                        }
                                    }

                                    // Cached responses are handled exactly like network responses.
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
                    }
                }

                break;
            case R.id.btn_submitto:
                // Without a token, this opens the login screen and also posts an AddCarEvenBus
                // event. With a token, it passes the choice to mOnAddShopCarListener and closes
                // the popup. If no listener is set, nothing happens and the popup stays open.
                if (TextUtils.isEmpty(token)){
                    hideKeyboard();
                    ToastUtils.showToast(DuiPinApplication.getContext(),"请登录");
                    Intent intent=new Intent();
                    intent.setClass(context, LoginActivity.class);
                    context.startActivity(intent);
                    EventBus.getDefault().post(new AddCarEvenBus());
                } else{
                    if (mOnAddShopCarListener!=null){
                        // The extra attributes come from the second scroll view, which is filled
                        // from the product's trait list.
                        List<SkuAttribute> selectedAttributes=speSelectedScroolView2.getAllSelectedTese();
                        boolean hasSelectedAttribute = false;
                        // One non-empty value is enough; if every value is empty, null is passed
                        // instead of the list.
                        for (int i = 0;i<selectedAttributes.size();i++){
                            String value=selectedAttributes.get(i).getValue();
                            if(!TextUtils.isEmpty(value)){
                                hasSelectedAttribute = true;
                            }
                        }
                        if (hasSelectedAttribute){
                            // The quantity is raised to at least 1, so an empty field (parsed as
                            // 0) sends 1.
                            mOnAddShopCarListener.addSelected(selectedSku,selectedAttributes,Math.max(1, skuQuantity));
                        }
                           else
                          mOnAddShopCarListener.addSelected(selectedSku,null,Math.max(1, skuQuantity));
                        dismiss();
                    }

                }
                break;
            case R.id.view_space:
                dismiss();
                break;
        }
    }

    /**
     * Stores the product and callback, loads the format strings, then builds the SKU display. The
     * list kept in skuList follows the same buyType rule that updateSkuData applies.
     */
    public void setData( NewGoodDeatail sku, Callback callback) {
        goodsSuk = sku;

        if (buyType==0) {
            skuList = sku.getData().getSkus().getNopoint();
        }else{
            skuList = sku.getData().getSkus().getPoint();
        }

        this.callback = callback;
        priceFormat = context.getString(R.string.comm_price_format);
        stockQuantityFormat = context.getString(R.string.product_detail_sku_stock);
        updateSkuData();
    }


    /**
     * Rebuilds the SKU view for the current buyType. The first SKU is selected only when it has
     * stock; otherwise the product-level image, price and stock are shown with both submit buttons
     * disabled. An empty list leaves every view as it was.
     */
    private void updateSkuData() {

        if (goodsSuk!=null) {
            List<NewGoodDeatail.DataBean.SkusBean>su;

            if(buyType==0){
                su = goodsSuk.getData().getSkus().getNopoint();
            }else{
                su = goodsSuk.getData().getSkus().getPoint();
            }
            if(su.size()>0) {
                skulistView.setSkuList(su);
                speSelectedScroolView2.setSkuList(goodsSuk.getData().getTrait());
                NewGoodDeatail.DataBean.SkusBean sku= su.get(0);
                // Firing onSkuSelected directly sends the automatic pick through the same refresh
                // path as a user pick.
                if (sku.getGoods_num() > 0) {
                    selectedSku = sku;
                    skulistView.setSelectedSku(selectedSku);
                    OnSkuListener listener = skulistView.getListener();
                    if (listener != null) {
                        listener.onSkuSelected(selectedSku);
                    }
                }
                else{
                    // This product-level image uses the same source rules as a SKU image but has
                    // no rounded-corner transform.
                    String icon=goodsSuk.getData().getGoods_spec_image();
                    Object o=icon;
                    RequestManager manager = Glide.with(context);
                    if (TextUtils.isEmpty(icon)) {
                        o = R.drawable.ic_default;
                    }
                    else {
                        if (!icon.contains("http")) {
                            o = "http://img.store.example/" + icon;
                        }
                    }
                    manager.load(o)
                            .placeholder(R.drawable.ic_default)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(skuLogo);
                    skuSellingPrice.setText(""+goodsSuk.getData().getGoods_price());
                    mTvMarketPrice.setText(""+goodsSuk.getData().getGoods_market_price());
                    skUSellingUnit.setText("/件");

                    skuQuantity.setText(String.format(stockQuantityFormat,
                            goodsSuk.getData().getGoods_num()));
                    skuSubmit.setEnabled(false);
                    skusumitto.setEnabled(false);

                    // The prompt uses the key of the first SKU's first attribute, so this branch
                    // expects that SKU to have at least one attribute.
                    skuinfo.setText("请选择："+su.get(0).getAttributes().get(0).getKey());

                }
            }
        }
    }
    /**
     * Sets the stepper states from the quantity and the selected SKU's stock. With stock 5: 1
     * gives minus off and plus on, 3 gives both on, and 5 gives plus off plus a stock toast. The
     * first branch wins when stock is 1 and the quantity is 1, leaving plus enabled, but the plus
     * click handler still refuses to pass stock.
     */
    private void updateQuantityOperator(final int num) {
        if (selectedSku == null) {
            skuQuantityMinus.setEnabled(false);
            skuQuantityPlus.setEnabled(false);
            skuQuantityInput.setEnabled(false);
        } else {
            if (num <= 1) {
                skuQuantityMinus.setEnabled(false);
            skuQuantityPlus.setEnabled(true);
        } else if (num >= selectedSku.getGoods_num()) {
                skuQuantityMinus.setEnabled(true);
                skuQuantityPlus.setEnabled(false);
                Toast.makeText(context, "抱歉!,库存数不够!", Toast.LENGTH_SHORT).show();

        } else {
            skuQuantityMinus.setEnabled(true);
            skuQuantityPlus.setEnabled(true);
        }
        skuQuantityInput.setEnabled(true);
    }
}

    /**
     * Hides the keyboard only when the activity window's soft input mode is not STATE_HIDDEN and
     * some view has focus, since the focused view supplies the window token; it is called before
     * the login screen is opened.
     */
    public void hideKeyboard() {
        if(context.getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            if(context.getCurrentFocus() != null)
                inputManager.hideSoftInputFromWindow(context.getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
    /**
     * Pop's callback.
     *
     */
    public interface Callback {
         /**
          * An implementation is passed into setData and kept in the callback field.
          */
         void onAdded(Sku sku, int quantity);
    }

    /**
     * Must be set before the second submit button can do anything for a logged-in user.
     */
    public void setOnAddShopCarListener(OnAddShopCarListener listener){
        mOnAddShopCarListener=listener;
    }

    private OnAddShopCarListener mOnAddShopCarListener;

    public interface OnAddShopCarListener{
        /**
         * Receives the selected SKU, the chosen trait attributes or null when none has a value,
         * and a quantity of at least 1.
         */
        void addSelected(NewGoodDeatail.DataBean.SkusBean selectSkusBean, List<SkuAttribute> selectAttributes, int quantity);
    }
}

/*
 * Lists shop orders. Each row shows the ship name, creation date, total price, a nested list of
 * the order's products and one action button. The status passed to the constructor decides, for
 * every row alike, whether the button opens SendShopDetailsActvitiy for shipping or
 * OrderDetailsActivity for details. The clicked order reaches onClick as the button's tag. onClick
 * puts the order's id into the shared Bundle before goActivity hands it to Tools.intentClass with
 * the host activity.
 */
package com.alretra.shop.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alretra.shop.R;
import com.alretra.shop.bean.ShopOrdersBean;
import com.alretra.shop.ui.activity.OrderDetailsActivity;
import com.alretra.shop.ui.activity.SendShopDetailsActvitiy;
import com.alretra.shop.ui.widget.GuoListview;
import com.alretra.shop.utils.Tools;

import java.util.ArrayList;

/**
 * @msg 商家订单列表
 */
public class ShopGoodsAdapter extends BaseResultAdapter<ShopOrdersBean>
        implements View.OnClickListener {

    /**
     * Fixed status value compared against m_CurStates; a match selects the shipping action.
     */
    private String mStates = "0";
    /**
     * The status this adapter was built for. It is dereferenced in getView and onClick, so it must
     * not be null.
     */
    private String m_CurStates = "0";
    /**
     * One Bundle is reused by every click; onClick clears it before adding the order id, so no key
     * from an earlier click carries over.
     */
    private Bundle mBundles = new Bundle();

    private Activity mActivity;

    public ShopGoodsAdapter(Context context, Activity act, String states) {
        super(context);
        m_CurStates = states;
        mActivity = act;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.list_item_order_parent, null);
            ViewHoder viewHoder = new ViewHoder();
            viewHoder._listView = (GuoListview) convertView
                    .findViewById(R.id.list_item_parent_guolist);
            viewHoder._imgIcon = (ImageView) convertView
                    .findViewById(R.id.list_item_order_parent_icon);
            viewHoder._tvName = (TextView) convertView
                    .findViewById(R.id.list_item_order_parent_user);
            viewHoder._tvDate = (TextView) convertView
                    .findViewById(R.id.list_item_order_parent_date);
            viewHoder._tvAllprice = (TextView) convertView
                    .findViewById(R.id.list_item_order_parent_tv_allprice);
            viewHoder._tvSend = (TextView) convertView
                    .findViewById(R.id.list_item_order_parent_tv_send);
            convertView.setTag(viewHoder);
        }
        ViewHoder viewHoder = (ViewHoder) convertView.getTag();

        // A new product adapter is created and set on the nested list each time a row is bound, so
        // the nested list is rebound on every call.
        ShopProductsAdapter mShopProducts = new ShopProductsAdapter(mContext);

        viewHoder._listView.setAdapter(mShopProducts);
        ShopOrdersBean info = mItems.get(position);
        if (info != null) {
            viewHoder._tvName
                    .setText(!Tools.isEmpty(info.getShipName()) ? info
                            .getShipName() : "未知商户");

            viewHoder._tvDate
                    .setText(!Tools.isEmpty(info.getCreateDate()) ? "下单时间："
                            + info.getCreateDate() : "未知时间");

            viewHoder._tvAllprice
                    .setText(!Tools.isEmpty(info.getTotalPrice()) ? "￥"
                            + info.getTotalPrice() : "未知价格");
            viewHoder._tvSend.setVisibility(View.VISIBLE);

            // Example: built with "0", every row shows the shipping label and the start icon;
            // built with "1", every row shows the details label and the end icon.
            if (m_CurStates.equalsIgnoreCase(mStates)) {
                viewHoder._tvSend.setText("发货");
                viewHoder._imgIcon.setImageResource(R.drawable.img_order_icon_start);
            } else {
                viewHoder._tvSend.setText("订单详情");
                viewHoder._imgIcon.setImageResource(R.drawable.img_order_icon_end);
            }
            // Tagging the button with its order lets one listener, this adapter, serve all rows.
            viewHoder._tvSend.setTag(info);

            // A null or empty product list is replaced by a new empty list, so the nested adapter
            // still receives a list.
            mShopProducts
                    .setItemsAndUpdate(info.getProducts() != null
                            && info.getProducts().size() > 0 ? info
                            .getProducts() : new ArrayList<>());
            viewHoder._tvSend.setOnClickListener(this);
        }
        return convertView;
    }

    class ViewHoder {
        ImageView _imgIcon;
        TextView _tvName;
        TextView _tvDate;
        TextView _tvAllprice;
        TextView _tvSend;
        GuoListview _listView;
    }

    @Override
    public void onClick(View v) {
        Object obj = v.getTag();
        // Views without an order tag are ignored. Both branches put the order id under the key
        // product_id and differ only in the target activity.
        if (obj != null && obj instanceof ShopOrdersBean) {
            ShopOrdersBean info = (ShopOrdersBean) obj;
            mBundles.clear();
            if (m_CurStates.equalsIgnoreCase(mStates)) {// 发货
                mBundles.putSerializable("product_id", info.getId());
                goActivity(SendShopDetailsActvitiy.class, mBundles);
            } else {
                mBundles.putSerializable("product_id", info.getId());
                goActivity(OrderDetailsActivity.class, mBundles);
            }
        }
    }

    protected void goActivity(Class<?> cls, Bundle mBun) {
        Tools.intentClass(mActivity, cls, mBun);
    }
}

/*
 * Binds the products of one order into rows with a network image, name, unit price, quantity and
 * line total. ShopGoodsAdapter sets one instance on each order's nested list. Images load through
 * ApplicationData.globalContext.setImageView, and each text falls back to its own placeholder when
 * empty.
 */
package com.alretra.shop.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.alretra.shop.R;
import com.alretra.shop.bean.ShopProductBean;
import com.alretra.shop.ui.activity.ApplicationData;
import com.alretra.shop.utils.Tools;

/**
 * @msg 商品列表
 */
public class ShopProductsAdapter extends BaseResultAdapter<ShopProductBean> {

    public ShopProductsAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.list_item_order_child, null);
            ViewHoder viewHoder = new ViewHoder();
            viewHoder._imgIcon = (NetworkImageView) convertView
                    .findViewById(R.id.list_item_order_child_iv);
            viewHoder._tvName = (TextView) convertView
                    .findViewById(R.id.list_item_order_child_tv_name);
            viewHoder._tvPrice = (TextView) convertView
                    .findViewById(R.id.list_item_order_child_tv_price);
            viewHoder._tvAllprice = (TextView) convertView
                    .findViewById(R.id.list_item_order_child_tv_allprice);
            viewHoder._tvCount = (TextView) convertView
                    .findViewById(R.id.list_item_order_child_tv_count);
            convertView.setTag(viewHoder);
        }
        ViewHoder viewHoder = (ViewHoder) convertView.getTag();

        ShopProductBean info = mItems.get(position);
        // A null item skips all binding, leaving a recycled row's image and texts as they were.
        if (info != null) {
            // 商品图片，
            if (info.getProductImg() != null
                    && !Tools.isEmpty(info.getProductImg())) {
                // setImageView is called in both branches, with null when the path is null or
                // empty, so every bound row updates its image call.
                ApplicationData.globalContext.setImageView(viewHoder._imgIcon,
                        info.getProductImg());
            } else {
                ApplicationData.globalContext.setImageView(viewHoder._imgIcon, null);
            }
            viewHoder._tvName
                    .setText(!Tools.isEmpty(info.getProductName()) ? info
                            .getProductName() : "未知商品");

            // The price is shown as received, with the yuan sign in front; no number formatting is
            // done here.
            viewHoder._tvPrice.setText(!Tools.isEmpty(info.getProductprice()) ? "￥"
                    + info.getProductprice() : "未知价格");// 价格

            // The count passes through Tools.getSubString with "." before the "x" prefix is added;
            // an empty count shows "x0" rather than a placeholder.
            viewHoder._tvCount.setText(!Tools.isEmpty(info.getCount()) ? "x"
                    + Tools.getSubString(info.getCount(), ".") : "x0");// 数量

            // The line total is read from getTotalproductPrice rather than worked out here from
            // price and count.
            viewHoder._tvAllprice
                    .setText(!Tools.isEmpty(info.getTotalproductPrice()) ? "合计:￥"
                            + info.getTotalproductPrice()
                            : "未知价格");
        }
        return convertView;
    }

    class ViewHoder {
        NetworkImageView _imgIcon;
        TextView _tvName;
        TextView _tvPrice;
        TextView _tvCount;
        TextView _tvAllprice;
    }
}

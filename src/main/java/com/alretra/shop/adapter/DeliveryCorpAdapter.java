/*
 * Binds DeliverCompanyBean items into two-text rows that show each company's name and the serial
 * from getDeliveryCorpSn. Items and context come from BaseResultAdapter. The holder cached in the
 * row's tag keeps both text views, so recycled rows skip findViewById.
 */
package com.alretra.shop.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alretra.shop.R;
import com.alretra.shop.bean.DeliverCompanyBean;
import com.alretra.shop.utils.Tools;

/**
 * @msg 物流公司列表
 */
public class DeliveryCorpAdapter extends BaseResultAdapter<DeliverCompanyBean> {

    public DeliveryCorpAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only freshly inflated rows get a new holder; recycled rows already carry one in their
        // tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.list_item_deliver, null);
            ViewHoder viewHoder = new ViewHoder();
            viewHoder._TvName = (TextView) convertView
                    .findViewById(R.id.list_item_deliver_name);
            viewHoder._TvCode = (TextView) convertView
                    .findViewById(R.id.list_item_deliver_order);
            convertView.setTag(viewHoder);
        }
        ViewHoder viewHoder = (ViewHoder) convertView.getTag();

        DeliverCompanyBean info = mItems.get(position);
        // A null item skips both setText calls and leaves a recycled row's old values in place.
        if (info != null) {
            // Each field falls back to the placeholder on its own, so a company with a name but no
            // serial shows its name beside the placeholder.
            viewHoder._TvName
                    .setText(!Tools.isEmpty(info.getDeliveryCorpName()) ? info
                            .getDeliveryCorpName() : "未知");
            viewHoder._TvCode
                    .setText(!Tools.isEmpty(info.getDeliveryCorpSn()) ? info
                            .getDeliveryCorpSn() : "未知");
        }
        return convertView;
    }

    class ViewHoder {
        TextView _TvName;
        TextView _TvCode;
    }
}

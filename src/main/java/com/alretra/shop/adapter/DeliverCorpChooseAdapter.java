/*
 * Binds DeliverCompanyBean items into single-line rows that show each company's name, using the
 * list_item_call layout. A holder kept in the row's tag caches the text view, so recycled rows
 * skip the view lookup.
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
 * @msg 选择物流公司
 */
public class DeliverCorpChooseAdapter extends BaseResultAdapter<DeliverCompanyBean> {

    public DeliverCorpChooseAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A row is inflated and given a holder only when the list offers no recycled view;
        // otherwise the holder already in the tag is reused.
        if (convertView == null) {
            ViewHoder viewHoder = new ViewHoder();
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.list_item_call, null);
            viewHoder.tv = (TextView) convertView
                    .findViewById(R.id.list_item_tv_numer);
            convertView.setTag(viewHoder);
        }
        ViewHoder viewHoder = (ViewHoder) convertView.getTag();

        DeliverCompanyBean info = mItems.get(position);
        // A null item skips binding, so a recycled row keeps its earlier text.
        if (info != null) {
            if (!Tools.isEmpty(info.getDeliveryCorpName())) {
                viewHoder.tv.setText(info.getDeliveryCorpName());
            } else {
                viewHoder.tv.setText("未知");
            }
        }
        return convertView;
    }

    class ViewHoder {
        TextView tv;
    }

}

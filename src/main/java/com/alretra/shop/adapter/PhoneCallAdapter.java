/*
 * Shows a list of phone number strings, one per row, in the list_item_call layout. The text view
 * is cached in a holder stored as the row's tag.
 */
package com.alretra.shop.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alretra.shop.R;

/**
 * @msg 拨打电话的号码
 */
public class PhoneCallAdapter extends BaseResultAdapter<String> {

    public PhoneCallAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            ViewHoder viewHoder = new ViewHoder();
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.list_item_call, null);
            viewHoder.tv = (TextView) convertView
                    .findViewById(R.id.list_item_tv_numer);
            convertView.setTag(viewHoder);
        }
        ViewHoder viewHoder = (ViewHoder) convertView.getTag();

        // Each entry is shown as it is; unlike the other adapters, there is no placeholder for
        // empty entries.
        viewHoder.tv.setText(mItems.get(position));

        return convertView;
    }

    class ViewHoder {
        TextView tv;
    }
}

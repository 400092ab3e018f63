/*
 * Renders TickCodeBean entries whose status picks the icon and what the two lower text lines show.
 * Several branches write the same text view in turn, so the last matching write wins. The order of
 * the status checks therefore decides each row's final texts.
 */
package com.alretra.shop.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alretra.shop.R;
import com.alretra.shop.bean.TickCodeBean;
import com.alretra.shop.utils.Tools;

/**
 * @说明 电子码/已使用
 */
public class TickCodeAdapter extends BaseResultAdapter<TickCodeBean> {

    public TickCodeAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.list_item_code, null);
            ViewHoder mViewHolder = new ViewHoder();
            mViewHolder._ImgIcon = (ImageView) convertView
                    .findViewById(R.id.list_item_code_icon);
            mViewHolder._TvName = (TextView) convertView
                    .findViewById(R.id.list_item_code_tv_name);
            mViewHolder._TvUseTime = (TextView) convertView
                    .findViewById(R.id.list_item_code_tv_usetime);
            mViewHolder._TvUseCode = (TextView) convertView
                    .findViewById(R.id.list_item_code_tv_endtime);
            convertView.setTag(mViewHolder);

        }

        ViewHoder mViewHolder = (ViewHoder) convertView.getTag();
        TickCodeBean info = mItems.get(position);
        if (info != null) {
            // Status "0" gets the start icon; any other status, including an empty one, gets the
            // end icon.
            if (!Tools.isEmpty(info.getStatus())
                    && info.getStatus().equalsIgnoreCase("0")) {
                mViewHolder._ImgIcon
                        .setImageResource(R.drawable.img_order_icon_start);
            } else {
                mViewHolder._ImgIcon
                        .setImageResource(R.drawable.img_order_icon_end);
            }
            if (!Tools.isEmpty(info.getProductName())) {
                mViewHolder._TvName.setText(info.getProductName());
            } else {
                mViewHolder._TvName.setText("没有数据");
            }
            // Both lines are made visible first because a recycled row may have had its code line
            // hidden by a status "2" item.
            mViewHolder._TvUseTime.setVisibility(View.VISIBLE);
            mViewHolder._TvUseCode.setVisibility(View.VISIBLE);
            if (!Tools.isEmpty(info.getUseTime())) {
                mViewHolder._TvUseTime.setText("使用时间:"
                        + Tools.getSubString(info.getUseTime(), "."));
            } else {
                mViewHolder._TvUseTime.setText("没有数据");
            }

            // For status "0" the use-time line is overwritten with the expiry date when one is
            // present; otherwise the use time set above stays.
            if (!Tools.isEmpty(info.getStatus())
                    && info.getStatus().equalsIgnoreCase("0")) {
                if (!Tools.isEmpty(info.getEndTime())) {
                    mViewHolder._TvUseTime.setText("有效期至:"
                            + Tools.getSubString(info.getEndTime(), "."));
                }

            }
            // For status "2" the code moves to the first line and the second line is hidden; the
            // second line is still filled below but not shown.
            if (!Tools.isEmpty(info.getStatus())
                    && info.getStatus().equalsIgnoreCase("2")) { // 已使用
                mViewHolder._TvUseCode.setVisibility(View.GONE);
                String code = "兑换码:" + info.getCode();
                mViewHolder._TvUseTime.setText(code);
            }
            // 兑换码
            if (!Tools.isEmpty(info.getCode())) {
                String code = "兑换码:" + info.getCode();
                mViewHolder._TvUseCode.setText(code);
            } else {
                mViewHolder._TvUseCode.setText("没有数据");
            }
            // Example: status "0" with an end time and a phone shows the expiry on the first line
            // and the phone on the second; status "1" shows the use time and the code.
            if (!Tools.isEmpty(info.getStatus())
                    && info.getStatus().equalsIgnoreCase("0")) {
                if (!Tools.isEmpty(info.getPhone())) {
                    mViewHolder._TvUseCode.setText("手机号:" + info.getPhone());
                }
            }
        }
        return convertView;
    }

    class ViewHoder {
        private ImageView _ImgIcon;
        private TextView _TvName;
        private TextView _TvUseTime;
        private TextView _TvUseCode;

    }
}

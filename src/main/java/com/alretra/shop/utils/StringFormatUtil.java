/*
 * Holds a text, a set of words and a color resource. fillColor builds a SpannableStringBuilder
 * with a color span on each match, and getResult returns it.
 */
package com.alretra.shop.utils;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

/**
 * 给一段文字中的指定词语着色
 */
public class StringFormatUtil {

	private Context mContext;
	private String mWholeText;
	private String[] mWords;
	private int mColorId;
	private SpannableStringBuilder mResult;

	/**
	 * @param wholeText 全部文字
	 * @param words 要着色的词语
	 * @param colorId 颜色资源 id
	 */
	public StringFormatUtil(Context context, String wholeText, String[] words, int colorId) {
		mContext = context;
		mWholeText = wholeText;
		mWords = words;
		mColorId = colorId;
	}

	/**
	 * 着色，每个词语的每次出现都着色
	 */
	public void fillColor() {
		mResult = new SpannableStringBuilder(mWholeText);
		int color = mContext.getResources().getColor(mColorId);
		for (String word : mWords) {
			// Skipping empty words matters, because indexOf("") matches at the current index every
			// time and the loop below would never end.
			if (word == null || word.length() == 0) {
				continue;
			}
			int start = mWholeText.indexOf(word);
			while (start >= 0) {
				mResult.setSpan(new ForegroundColorSpan(color), start,
						start + word.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				// The search resumes after each match, so overlaps are not colored twice: "aa" in
				// "aaa" spans only 0 to 2.
				start = mWholeText.indexOf(word, start + word.length());
			}
		}
	}

	/**
	 * 着色后的文字，fillColor 之前为 null
	 */
	public SpannableStringBuilder getResult() {
		return mResult;
	}
}

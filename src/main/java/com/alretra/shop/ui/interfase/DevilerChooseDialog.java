/*
 * Callback reporting the index of the entry chosen in a chooser.
 */
package com.alretra.shop.ui.interfase;

public interface DevilerChooseDialog {
    /**得到选中对应的俱体下标*/
	public void onChoose(int index);
}

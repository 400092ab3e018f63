/*
 * Callback handing one input value back, typed only as Object.
 */
package com.alretra.shop.ui.interfase;

public interface MyTextInputBack {
    void callInPutBack(Object object);
}

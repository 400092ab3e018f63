/*
 * Shared helper that marks one child of a LinearLayout as the current choice by disabling it and
 * enabling the other children.
 */
package com.alretra.shop.utils;

import android.view.View;
import android.widget.LinearLayout;

/**
 * @describe 传父布局的LinearLayout
 */
public class ViewSelectTools {
    private static ViewSelectTools instance;
    public static ViewSelectTools getInstance(){
        if(instance==null){
            instance=new ViewSelectTools();
        }
        return instance;
    }

    /**
     * Matching is by view id: for children A, B and C with B passed as child, B is disabled and A
     * and C are enabled; a parent that is not a LinearLayout is left unchanged.
     */
    public void swithchSelectView(View parent, View child){
        if( parent  instanceof LinearLayout){
            LinearLayout liner= (LinearLayout) parent;

            if(liner!=null){
                for (int i = 0; i <liner.getChildCount() ; i++) {
                    if(child.getId()==liner.getChildAt(i).getId()){
                        child.setEnabled(false);
                    }else{
                        liner.getChildAt(i).setEnabled(true);
                    }
                }
            }
        }
    }
}

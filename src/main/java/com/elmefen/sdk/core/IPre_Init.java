package com.elmefen.sdk.core;

import android.app.Application;

/**
 * 预加载接口
 */
public class IPre_Init {
    
    /**
     * 初始化
     */
    public void init(Application app){};
   
}

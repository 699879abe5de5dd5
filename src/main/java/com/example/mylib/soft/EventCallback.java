package com.example.mylib.soft;

/**
 * L:com.example.mylib.soft.EventCallback
 * 作用：事件处理回调接口
 * */
public interface EventCallback {
}

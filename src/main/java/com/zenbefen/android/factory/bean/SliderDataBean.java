package com.zenbefen.android.factory.bean;

/**
 * One page of a slider.
 */
public class SliderDataBean extends ItemBaseBean {
}

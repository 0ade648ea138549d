package com.dorratro.duipinmall.activity.good.sku;

/**
 * The goods variant handed to the SKU pop-ups' add-to-cart callback.
 */
public class Sku {
}

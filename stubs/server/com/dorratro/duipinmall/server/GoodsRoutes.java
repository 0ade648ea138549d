// Part of the stand-in for the shop's server (test scope): the routes of J11-J14 (search, goods detail, SKU and online stores).
package com.dorratro.duipinmall.server;

/** Routes of J11-J14 search, goods detail, SKU and online stores. */
final class GoodsRoutes {

    private GoodsRoutes() {
    }

    static void install(ShopServer server) {
    }
}

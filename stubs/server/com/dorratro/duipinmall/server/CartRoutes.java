// Part of the stand-in for the shop's server (test scope): the routes of J15-J17 (cart, settlement and payment).
package com.dorratro.duipinmall.server;

/** Routes of J15-J17 cart, settlement and payment. */
final class CartRoutes {

    private CartRoutes() {
    }

    static void install(ShopServer server) {
    }
}

// Part of the stand-in for the shop's server (test scope): the routes of J30-J32 (offline orders and store reviews).
package com.dorratro.duipinmall.server;

/** Routes of J30-J32 offline orders and store reviews. */
final class AreaOrderRoutes {

    private AreaOrderRoutes() {
    }

    static void install(ShopServer server) {
    }
}

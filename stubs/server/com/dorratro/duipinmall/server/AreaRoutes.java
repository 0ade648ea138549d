// Part of the stand-in for the shop's server (test scope): the routes of J25-J29 (business district and offline stores).
package com.dorratro.duipinmall.server;

/** Routes of J25-J29 business district and offline stores. */
final class AreaRoutes {

    private AreaRoutes() {
    }

    static void install(ShopServer server) {
    }
}

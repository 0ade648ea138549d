// Part of the stand-in for the shop's server (test scope): the routes of J18-J24 (orders, logistics, refunds and reviews).
package com.dorratro.duipinmall.server;

/** Routes of J18-J24 orders, logistics, refunds and reviews. */
final class OrderRoutes {

    private OrderRoutes() {
    }

    static void install(ShopServer server) {
    }
}

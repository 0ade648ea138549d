// Part of the stand-in for the shop's server (test scope): the routes of J33-J37 (complaints, older store homepage and listings).
package com.dorratro.duipinmall.server;

/** Routes of J33-J37 complaints, older store homepage and listings. */
final class ListingRoutes {

    private ListingRoutes() {
    }

    static void install(ShopServer server) {
    }
}

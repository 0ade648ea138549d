// Part of the stand-in for the shop's server (test scope): the routes of J61-J64 (announcements, messages and the service provider).
package com.dorratro.duipinmall.server;

/** Routes of J61-J64 announcements, messages and the service provider. */
final class ProviderRoutes {

    private ProviderRoutes() {
    }

    static void install(ShopServer server) {
    }
}

// Part of the stand-in for the shop's server (test scope): the routes of J07-J10 (mall home and catalogue).
package com.dorratro.duipinmall.server;

/** Routes of J07-J10 mall home and catalogue. */
final class MallRoutes {

    private MallRoutes() {
    }

    static void install(ShopServer server) {
    }
}

// Part of the stand-in for the shop's server (test scope): the routes of J38-J44 (profile summary, assets, red packets, wallet, coupons, invitations).
package com.dorratro.duipinmall.server;

/** Routes of J38-J44 profile summary, assets, red packets, wallet, coupons, invitations. */
final class MeRoutes {

    private MeRoutes() {
    }

    static void install(ShopServer server) {
    }
}

// Part of the stand-in for the shop's server (test scope): the routes of J01-J06 (account and session).
package com.dorratro.duipinmall.server;

/** Routes of J01-J06 account and session. */
final class AccountRoutes {

    private AccountRoutes() {
    }

    static void install(ShopServer server) {
    }
}

// Part of the stand-in for the shop's server (test scope): the routes of J55-J60 (chat, friends and friend circle).
package com.dorratro.duipinmall.server;

/** Routes of J55-J60 chat, friends and friend circle. */
final class ChatRoutes {

    private ChatRoutes() {
    }

    static void install(ShopServer server) {
    }
}
